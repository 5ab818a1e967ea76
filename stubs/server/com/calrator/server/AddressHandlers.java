// The server stand-in: sender and receiver addresses.
package com.calrator.server;

class AddressHandlers {

    static void register(Server s, Store st) {
    }
}
