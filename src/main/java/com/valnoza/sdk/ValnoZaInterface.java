/*
 * Static entry points. Both start methods put the caller's parameter map into an intent for
 * WaitingActivity. startPayment sets has_selection to true; the other sets it to false and passes
 * a payTag. refreshCallBack sets the static listener through which the payment screens report
 * result codes, and startSafe opens the DataManager database.
 */
package com.valnoza.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valnoza.sdk.util.DataManager;

import java.util.HashMap;

public class ValnoZaInterface {
	public ValnoZaInterface() {
	}
	/**
	 * Null until refreshCallBack runs. The payment screens call it without a null check, so it
	 * must be set before any payment starts.
	 */
	public static ResponseListener response;
	public static void startPayment(Activity context, HashMap<String, String> verification) {
		Intent local_skip = new Intent();
		Bundle data = new Bundle();
		data.putSerializable("params", verification);
		data.putBoolean("has_selection", true);
		local_skip.putExtras(data);
		// Targets the class by name, so WaitingActivity must be declared in the host app's
		// manifest.
		local_skip.setClassName(context, "com.valnoza.sdk.WaitingActivity");
		context.startActivity(local_skip);
	}
	public static void startPaymentNoSelectionInterface(Activity context, HashMap<String, String> verification,int payTag){
		Intent local_skip = new Intent();
		Bundle data = new Bundle();
		data.putSerializable("params", verification);
		data.putBoolean("has_selection", false);
		data.putInt("payTag", payTag);
		local_skip.putExtras(data);
		local_skip.setClassName(context, "com.valnoza.sdk.WaitingActivity");
		context.startActivity(local_skip);
	}
	public static void startSafe(Context context){
		DataManager dm = new DataManager(context);
		dm.openDatabase();
	}
	public static void refreshCallBack(ResponseListener response_) {
		response = response_;
	}
}
