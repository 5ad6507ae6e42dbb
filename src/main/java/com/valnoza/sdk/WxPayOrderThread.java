/*
 * Places an order with channel "5" off the main thread into home.wxResult, then posts
 * WxPayOrderCallback to home's handler.
 */
package com.valnoza.sdk;

final class WxPayOrderThread extends Thread {
    final HomeF home;

    WxPayOrderThread(HomeF home) {
        this.home = home;
    }

    @Override
    public final void run() {
        home.wxResult = home.conn.thirdPartyPayOrders(home.verifi, "5", "android");
        home.mAliHandler.post(new WxPayOrderCallback(this));
    }
}
