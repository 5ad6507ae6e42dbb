/*
 * Builds the parameter map for a payment order from fixed and caller-supplied fields, adds an md5
 * entry computed over them, and formats amounts with two decimals.
 */
package com.syridor.lqdb.app.util;

import android.util.Log;

import com.valnoza.sdk.util.encode.CryptTool;

import java.text.DecimalFormat;
import java.util.HashMap;

public class ValnoZaUtils {
	public static void main(String[] args) {

	}

	/**
	 * The signature string joins fourteen fields as name=value pairs separated by & in a fixed
	 * order. md5key is then appended with no separator, and the whole string is hashed with
	 * CryptTool.md5Digest; the result is stored under md5.
	 */
	public static HashMap<String, String> initTable(String goodsname,
			String money, String merids, String mername, String trades,
			String md5key) {
		String merid = merids;
		String registerkey = md5key;
		String merorderid = trades;
		HashMap<String, String> ht = new HashMap<String, String>();
		ht.put("version", "1.0");
		ht.put("merid", merid);
		ht.put("mername", mername);
		ht.put("policyid", "000001");
		ht.put("merorderid", merorderid);
		ht.put("paymoney", money);
		ht.put("productname", goodsname);
		ht.put("productdesc", "应用内支付");
		ht.put("userid", "123456");//用户id
		ht.put("username", "username");//username 用户姓名
		ht.put("email", "test@google.com");//email 用户邮箱
		ht.put("phone", "18800000000");//phone 用户电话号码
		ht.put("extra", "extra");//extra 回传扩展
		ht.put("custom", "custom");//custom 自定义扩展
		// 签名原串：各参数按固定顺序拼接，末尾追加密钥
		String mac = "version=" + ht.get("version") + "&" + "merid="
				+ ht.get("merid") + "&" + "mername=" + ht.get("mername") + "&"
				+ "policyid=" + ht.get("policyid") + "&" + "merorderid="
				+ ht.get("merorderid") + "&" + "paymoney=" + ht.get("paymoney")
				+ "&" + "productname=" + ht.get("productname") + "&"
				+ "productdesc=" + ht.get("productdesc") + "&" + "userid="
				+ ht.get("userid") + "&" + "username=" + ht.get("username")
				+ "&" + "email=" + ht.get("email") + "&" + "phone="
				+ ht.get("phone") + "&" + "extra=" + ht.get("extra") + "&"
				+ "custom=" + ht.get("custom");
		Log.d("", "--------------------------");
		Log.d("", "mac原值:" + mac);
		// The key is appended after the log lines, so the logged string does not contain it.
		mac = mac + registerkey;
		try {
			mac = CryptTool.md5Digest(mac);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ht.put("md5", mac);
		return ht;
	}
	public static String toDec(float scale) {
	    // Always gives two decimals and at least one integer digit: 3.14159f gives "3.14" and 0.5f
	    // gives "0.50". DecimalFormat rounds half-even by default, and the decimal separator
	    // follows the default locale.
	    DecimalFormat fnum = new DecimalFormat("##0.00");
	    String temp=  fnum.format(scale);
	   
	    return temp;
	}
}
