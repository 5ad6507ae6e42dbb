/*
 * Loads the Resources of the package file at DataManager.ResAPK and wraps them in a
 * ReflectResource for "com.valnoza.libs", keeping the latest one in a static field. A DataManager
 * must be constructed first so that ResAPK is set.
 */
package com.valnoza.sdk.util;

import android.app.Activity;
import android.content.res.Resources;

import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;

public class GetResource {
    private static ReflectResource resR;

    public static ReflectResource initResource(Activity mActivity) {
        Resources res = GetOtherApkRes.getResources(mActivity, DataManager.ResAPK);
        resR = new ReflectResource(res, "com.valnoza.libs");
        return resR;

    }
}
