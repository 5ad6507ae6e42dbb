/*
 * Debug logging wrapper: while isD is true, every call goes to Log.d, and the one-argument form
 * uses the tag "--".
 */
package com.valnoza.sdk.util;

import android.util.Log;

public class L {

    private static boolean isD = true;

    public static void D(String text) {
        if(isD)
        Log.d("--", text);
    }

    public static void D(String tag, String text) {
        if(isD)
        Log.d(tag, text);
    }

}
