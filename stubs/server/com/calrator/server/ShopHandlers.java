// The server stand-in: the shop: products, comments, shop orders.
package com.calrator.server;

class ShopHandlers {

    static void register(Server s, Store st) {
    }
}
