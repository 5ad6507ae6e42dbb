/*
 * Main-thread step after AliPayQueryThread has fetched the order state into home.result. It closes
 * the progress dialog. State "4" reports code 2, shows a success toast and finishes the activity;
 * any other state reports code 3 and stays. A null result reports code 3 and asks the user to
 * check the status.
 */
package com.valnoza.sdk;

import com.valnoza.sdk.util.T;

final class AliPayQueryTask implements Runnable {
    final AliPayQueryThread queryThread;

    AliPayQueryTask(AliPayQueryThread queryThread) {
        this.queryThread = queryThread;
    }

    @Override
    public final void run() {
        queryThread.handler.home.pd.cancel();
        if (queryThread.handler.home.result != null) {
            if (queryThread.handler.home.result.getState().equals("4")) {// 交易成功

                T.showShort(queryThread.handler.home.getActivity(),
                        "支付成功");
                ValnoZaInterface.response.responseData(2, "支付成功");
                queryThread.handler.home.getActivity().finish();
            } else {

                ValnoZaInterface.response.responseData(3, "支付失败");
                T.showShort(queryThread.handler.home.getActivity(),
                        "支付失败，请您重新尝试或选取其他支付方式！");

            }
        } else {
            ValnoZaInterface.response.responseData(3, "网络不给力,请查询支付状态");
            T.showShort(queryThread.handler.home.getActivity(),
                    "网络不给力，您受累了，请重试！");

        }
    }
}
