package com.tencent.mm.sdk.modelbase;

/** Stand-in for WeChat's result: errCode 0 done, -2 cancelled by the user, other failed; type 5 is a payment. */
public class BaseResp {
	public static class ErrCode {
		public static final int ERR_OK = 0;
		public static final int ERR_COMM = -1;
		public static final int ERR_USER_CANCEL = -2;
	}

	private final int type;
	public int errCode;
	public String errStr;

	public BaseResp(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
