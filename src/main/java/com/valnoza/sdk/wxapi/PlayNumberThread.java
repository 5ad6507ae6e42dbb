/*
 * Background thread that fetches the play-card options for the current order. It groups them by
 * stock name into the activity's typeResult and numberResult, then posts PlayNumberResultRunnable
 * to the main thread. The request token is the MD5 digest of the merid and paymoney pairs followed
 * directly by the md5 key.
 */
package com.valnoza.sdk.wxapi;

import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.util.encode.CryptTool;

import java.util.ArrayList;

/**
 * @ClassName: PlayNumberThread
 * @Description:线程开启获取充值卡的金额选项
 */
final class PlayNumberThread extends Thread {
	final PayNoSelectionActivity activity;
    PlayNumberThread(PayNoSelectionActivity activity) {
        super();
        this.activity = activity;
    }

 

    @Override
	public final void run() {
		String token = "merid=" + activity.verifi.getMerinfo().getMerid() + "&paymoney=" + activity.verifi.getPaymoney()
				+ activity.verifi.getMd5key();
		try {
			token = CryptTool.md5Digest(token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Netable result = activity.conn.playNumber(activity.verifi, token);
		if (result != null && result.getGamecardtype() != null) {
			// Grouping only merges adjacent entries with the same stock name. For example, names
			// A,A,B,A with values v1 to v4 give types [A,B,A] and values [[v1,v2],[v3],[v4]].
			String key = "";
			for (int i = 0; i < result.getGamecardtype().length; i++) {
				String subKey = result.getGamecardtype()[i].getStockname();
				if (subKey.equals(key)) {
					activity.numberResult.get(activity.numberResult.size() - 1)
							.add(result.getGamecardtype()[i].getQuotavalue()+"");
				} else {
					key = subKey;
					activity.typeResult.add(key);
					activity.numberResult.add(new ArrayList<String>());
					activity.numberResult.get(activity.numberResult.size() - 1)
							.add(result.getGamecardtype()[i].getQuotavalue()+"");
				}
			}
		}
		// Posted even when result is null, so the runnable can still close the dialog and report
		// the failure.
		activity.mHandler.post(new PlayNumberResultRunnable(this,result));
	}
}
