package com.valnoza.sdk.wxapi;

final class QueryResultThread extends Thread {
	final WXPayEntryActivity activity;
    QueryResultThread(WXPayEntryActivity activity) {
        super();
        this.activity = activity;
    }

 

  @Override
  public final void run() {
	// Cancels the dialog from a worker thread before the network query starts.
	activity.pd.cancel();
	activity.result = activity.conn.getWxOrAliResult(activity.verifi);
	activity.mHandler.post(new QueryResultRunnable(this));
  }
}
