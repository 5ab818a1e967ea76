// The server stand-in: the user's messages.
package com.calrator.server;

class MessageHandlers {

    static void register(Server s, Store st) {
    }
}
