// The server stand-in: the orders list, order detail, cancel, pay and parcel tracking.
package com.calrator.server;

class OrderHandlers {

    static void register(Server s, Store st) {
    }
}
