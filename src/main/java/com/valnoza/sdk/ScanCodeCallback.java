/*
 * Picks the scan-to-pay screen after ScanCodeThread has fetched both channels, running on the
 * HomeF's handler once the progress dialog is closed. Both results must be non-null before any
 * code is read.
 */
package com.valnoza.sdk;

import android.widget.Toast;

import com.valnoza.sdk.util.T;

final class ScanCodeCallback implements Runnable {
    private final ScanCodeThread thread;

    ScanCodeCallback(ScanCodeThread thread) {
        this.thread = thread;
    }

    /**
     * Fragment 7 opens when both the Alipay and WeChat requests succeed, fragment 6 or 5 when only
     * one does; their message fields (the QR images' addresses) are passed on.
     */
    @Override
    public final void run() {
        thread.home.pd.cancel();
        if (null != thread.home.aliResult && null != thread.home.wxResult) {
            if ("0000".equals(thread.home.aliResult.getCode()) && "0000".equals(thread.home.wxResult.getCode())) {
                ((PayActivity) thread.home.getActivity()).changeFrament(PayActivity.Flag_jhp, new JhpF(
                        thread.home.verifi, thread.home.aliResult.getMessage(), thread.home.wxResult.getMessage()));
            } else if ("0000".equals(thread.home.aliResult.getCode())) {
                // 只有一个渠道的二维码：单独的扫码页（5 微信，6 支付宝）
                ((PayActivity) thread.home.getActivity()).changeFrament(PayActivity.Flag_ali, new AliF(thread.home.verifi, thread.home.aliResult.getMessage()));
            } else if ("0000".equals(thread.home.wxResult.getCode())) {
                ((PayActivity) thread.home.getActivity()).changeFrament(PayActivity.Flag_wx, new WxF(thread.home.verifi, thread.home.wxResult.getMessage()));
            } else {
                // When both channels fail, only the Alipay message is shown.
                T.show(thread.home.getActivity(), thread.home.aliResult.getMessage(), Toast.LENGTH_LONG);
            }
        } else {
            // If either request returned null, no screen opens, even if the other one succeeded.
            T.show(thread.home.getActivity(), "网络不给力", Toast.LENGTH_LONG);
        }
    }
}
