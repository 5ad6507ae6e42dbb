/*
 * Application subclass that holds a process-wide key/value map. The host app must declare this
 * class as its Application, because PaymentUtil.wxpay casts getApplicationContext() to it.
 */
package com.valnoza.sdk.util;

import android.app.Application;

import java.util.HashMap;

public class MyApplication extends Application {
    private HashMap<String, Object> map = new HashMap<>();

    public void putObject(String key, Object value) {
        map.put(key, value);
    }

    public Object getObject(String key) {
        return map.get(key);
    }

    public void clearObject(String key){
        map.remove(key);
    }

    public void clearAllObject(){
        map.clear();
    }
}
