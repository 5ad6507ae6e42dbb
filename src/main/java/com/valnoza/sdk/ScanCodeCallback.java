package com.valnoza.sdk;

import android.widget.Toast;

import com.valnoza.sdk.util.T;

final class ScanCodeCallback implements Runnable {
    private final ScanCodeThread thread;

    ScanCodeCallback(ScanCodeThread thread) {
        this.thread = thread;
    }

    /**
     * Fragment 7 opens only when both the Alipay and WeChat requests succeed; their message fields
     * are passed on to it.
     */
    @Override
    public final void run() {
        thread.home.pd.cancel();
        if (null != thread.home.aliResult && null != thread.home.wxResult) {
            if ("0000".equals(thread.home.aliResult.getCode()) && "0000".equals(thread.home.wxResult.getCode())) {
                ((PayActivity) thread.home.getActivity()).changeFrament(7, new JhpF(
                        thread.home.verifi, thread.home.aliResult.getMessage(), thread.home.wxResult.getMessage()));
            } else {
                // On a partial failure only the Alipay message is shown, even when it is the
                // WeChat request that failed.
                T.show(thread.home.getActivity(), thread.home.aliResult.getMessage(), Toast.LENGTH_LONG);
            }
        } else {
            T.show(thread.home.getActivity(), "网络不给力", Toast.LENGTH_LONG);
        }
    }
}
