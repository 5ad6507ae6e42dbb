/*
 * Fetches game-card denominations for the home fragment off the main thread, using an MD5 token.
 * It groups the reply into home.typeResult and home.numberResult, then posts PlayNumberResultTask.
 */
package com.valnoza.sdk;

import com.valnoza.sdk.util.encode.CryptTool;

import java.util.ArrayList;

final class PlayNumberThread extends Thread {
    final HomeF home;

    PlayNumberThread(HomeF home) {
        this.home = home;
    }

    @Override
    public final void run() {
        // The token input is "merid=<id>&paymoney=<amount>" with the MD5 key appended directly,
        // without a separator.
        String token = "merid=" + home.verifi.getMerinfo().getMerid() + "&paymoney=" + home.verifi.getPaymoney() + home.verifi.getMd5key();
        try {
            token = CryptTool.md5Digest(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        home.netableResult = home.conn.playNumber(home.verifi, token);
        if (home.netableResult != null) {
            if (home.netableResult.getGamecardtype() != null) {
                // 按卡种分组面额
                String typeName = "";
                // Groups consecutive entries that share a stock name. Names A, A, B with values
                // 10, 20, 50 give typeResult [A, B] and numberResult [[10, 20], [50]]. A name that
                // comes back later, as in A, B, A, starts a new group.
                for (int i = 0; i < home.netableResult.getGamecardtype().length; i++) {
                    String name = home.netableResult.getGamecardtype()[i].getStockname();
                    if (name.equals(typeName)) {
                        home.numberResult.get(home.numberResult.size() - 1).add("" + home.netableResult.getGamecardtype()[i].getQuotavalue());
                    } else {
                        home.typeResult.add(name);
                        typeName = name;
                        home.numberResult.add(new ArrayList<String>());
                        home.numberResult.get(home.numberResult.size() - 1).add("" + home.netableResult.getGamecardtype()[i].getQuotavalue());
                    }
                }
            }
        }
        home.mAliHandler.post(new PlayNumberResultTask(this));
    }
}
