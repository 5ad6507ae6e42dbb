/*
 * Queries the order result for home.verifi off the main thread, stores it in home.result, then
 * posts AliPayQueryTask to home's handler to act on it.
 */
package com.valnoza.sdk;

final class AliPayQueryThread extends Thread {
    final AliPayHandler handler;

    AliPayQueryThread(AliPayHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.home.result = handler.home.conn.getWxOrAliResult(handler.home.verifi);
        handler.home.mAliHandler.post(new AliPayQueryTask(this));
    }
}
