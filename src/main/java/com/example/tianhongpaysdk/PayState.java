package com.example.tianhongpaysdk;

/**
 * Payment outcomes. Reordering the constants changes their ordinal() values.
 */
public enum PayState
{	
	Success,					//成功支付
	Pass,
	Pause,
	Error,					    //支付错误
	Fail,						//支付失败
	Cancel						//支付取消
}
