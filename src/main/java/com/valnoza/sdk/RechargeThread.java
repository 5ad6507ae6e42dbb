/*
 * Fetches recharge-card options for home.verifi off the main thread, using the same MD5 token
 * scheme as PlayNumberThread. It stores them in home.result, then posts RechargeResultTask to
 * home's handler.
 */
package com.valnoza.sdk;

import com.valnoza.sdk.util.encode.CryptTool;

final class RechargeThread extends Thread {
    final HomeF home;

    RechargeThread(HomeF home) {
        this.home = home;
    }

    @Override
    public final void run() {
        String token = "merid=" + home.verifi.getMerinfo().getMerid() + "&paymoney=" + home.verifi.getPaymoney() + home.verifi.getMd5key();
        try {
            token = CryptTool.md5Digest(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        home.result = home.conn.rechargeNumber(home.verifi, token);
        home.mAliHandler.post(new RechargeResultTask(this));

    }
}
