/*
 * Lists two payment kinds: a card type and Alipay.
 */
package com.example.tianhongpaysdk;

public enum PayType 
{
	THCard,
	Alipay,                   //支付宝
}
