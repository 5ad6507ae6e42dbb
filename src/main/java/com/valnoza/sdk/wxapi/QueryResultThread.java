package com.valnoza.sdk.wxapi;

final class QueryResultThread extends Thread {
	final WXPayEntryActivity activity;
    QueryResultThread(WXPayEntryActivity activity) {
        super();
        this.activity = activity;
    }

 

  @Override
  public final void run() {
	// The dialog stays up during the query; QueryResultRunnable cancels it.
	activity.result = activity.conn.getWxOrAliResult(activity.verifi);
	activity.mHandler.post(new QueryResultRunnable(this));
  }
}
