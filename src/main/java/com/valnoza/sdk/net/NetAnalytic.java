/*
 * Turns a raw response string into a Netable: responseFilter first rejects empty text and fixed
 * error markers, and only then is the text given to Gson.
 */
package com.valnoza.sdk.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.util.L;

import java.lang.reflect.Type;

/***
 * Netable	解析类
 */
public class NetAnalytic {

	
	/**返回解析完成可以使用的对象，若传递的string与格式不符合解析异常*/
	public Netable jsonObj(String response) {
		// Stays null both when the filter rejects the text and when Gson fails, so callers cannot
		// tell those cases apart by the result.
		Netable netble = null;
		boolean isnor = responseFilter(response);

		if (isnor) {
			 Type type =
			 new TypeToken<Netable>(){}.getType();
			 Gson gson = new Gson();
			 try {
			    // Parse errors are printed and swallowed rather than thrown.
			    netble = gson.fromJson(response, type);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		return netble;
	}

	private String TAG = "NetAnalytic";
	/**自定义的网络请求错误判断 如果为no此方法传递回false*/
	public boolean responseFilter(String response) {
		boolean isnor = false;
		// A null response throws NullPointerException here; an empty string returns false.
		if (!response.equals("")) {

			// Markers compare after lowercasing, so NO or NetWrong are rejected too; any other
			// non-empty text, even non-JSON, passes.
			if(response.toLowerCase().equals("netwrong")){
				//自定义的网络异常
				L.D(TAG,"网络异常:yzsd-netwrong");
			}else if(response.toLowerCase().equals("netmissing")){
				//自定义的网络验证不通过
				L.D(TAG,"网络异常:yzsd-netmissing");
			}else if (response.toLowerCase().equals("requestfailed")) {
				L.D(TAG,"网络异常:requestfailed");
			} else if (response.toLowerCase().equals("no")) {

				L.D(TAG,"网络异常:no");
			} else {

				isnor = true;
			};
		}

		L.D(TAG,"解析后网络情况:"+isnor);

		return isnor;
	}


}
