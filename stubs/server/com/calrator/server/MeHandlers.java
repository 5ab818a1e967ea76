// The server stand-in: the Me tab, banner and settings calls.
package com.calrator.server;

class MeHandlers {

    static void register(Server s, Store st) {
    }
}
