// The server stand-in: the enterprise (company) API.
package com.calrator.server;

class CompanyHandlers {

    static void register(Server s, Store st) {
    }
}
