// The server stand-in: sending a parcel: orders taken, pickup times, couriers.
package com.calrator.server;

class SendHandlers {

    static void register(Server s, Store st) {
    }
}
