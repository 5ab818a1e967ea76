// The server stand-in: balance, top-ups, records, invoices, coupons and invitations.
package com.calrator.server;

class WalletHandlers {

    static void register(Server s, Store st) {
    }
}
