/*
 * Toast helper built around one static Toast. The first call creates it with the given context;
 * later calls only change its text and duration and show it again, so a new message replaces the
 * one on screen instead of queueing behind it.
 */
package com.valnoza.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class T {

    private static Toast toast = null;

    public static void showLong(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        } else{
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public static void showShort(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }else{
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }


    public static void show(Context context, String msg, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, duration);
        }else{
            toast.setText(msg);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * Hides the toast but keeps the instance, so the next show call reuses it.
     */
    public static void cancel(){
        if(toast!=null){
            toast.cancel();
        }
    }
}
