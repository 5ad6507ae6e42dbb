/*
 * Fetches the "6" and then the "5" scan-code payments, one after another, into aliResult and
 * wxResult, then posts ScanCodeCallback.
 */
package com.valnoza.sdk;

final class ScanCodeThread extends Thread {

    final HomeF home;

    ScanCodeThread(HomeF home) {
        this.home = home;
    }

    @Override
    public final void run() {
        home.aliResult = home.conn.scanCodePayment(home.verifi, "6");
        home.wxResult = home.conn.scanCodePayment(home.verifi, "5");
        home.mAliHandler.post(new ScanCodeCallback(this));
    }
}
