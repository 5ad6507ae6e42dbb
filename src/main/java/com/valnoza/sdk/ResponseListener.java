package com.valnoza.sdk;

/**
 * The host's payment listener, set by ValnoZaInterface.refreshCallBack: code 2 paid, 3 not paid
 * (failed or given up), with a message.
 */
public interface ResponseListener {
	/**
	 * paramError sends 3 with the same text it shows as a toast.
	 */
	void responseData(int code, String msg);
}
