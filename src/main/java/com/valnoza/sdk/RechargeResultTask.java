/*
 * Main-thread step after RechargeThread has fetched recharge-card amounts into home.result. It
 * closes the dialog. On code "0000" with a non-empty getPhonecardmoney() array, it switches
 * PayActivity to RechargeF with that array and verifi; with an empty array it toasts that the
 * amount is too large. Other codes toast the server message, and a null result toasts a network
 * error.
 */
package com.valnoza.sdk;

import android.widget.Toast;

import com.valnoza.sdk.util.T;

final class RechargeResultTask implements Runnable {
    final RechargeThread rechargeThread;

    RechargeResultTask(RechargeThread rechargeThread) {
        this.rechargeThread = rechargeThread;
    }

    @Override
    public final void run() {
        rechargeThread.home.pd.cancel();
        if (rechargeThread.home.result != null) {
            if ("0000".equals(rechargeThread.home.result.getCode())) {
                if (rechargeThread.home.result.getPhonecardmoney().length > 0) {
                    ((PayActivity) rechargeThread.home.getActivity()).changeFrament(PayActivity.Flag_phone, new RechargeF(rechargeThread.home.result.getPhonecardmoney(), rechargeThread.home.verifi));
                } else {
                    T.show(rechargeThread.home.getActivity(), "金额太大,不适合此类支付方式", Toast.LENGTH_LONG);
                }

            } else {
                T.show(rechargeThread.home.getActivity(), rechargeThread.home.result.getMessage(), Toast.LENGTH_LONG);
            }
        } else {
            T.show(rechargeThread.home.getActivity(), "网络不给力", Toast.LENGTH_LONG);
        }
    }
}
