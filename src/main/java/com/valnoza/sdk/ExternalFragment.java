/*
 * Fragment whose whole view is the "ali_pay_external" layout obtained through GetResource for the
 * host activity.
 */
package com.valnoza.sdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnoza.sdk.util.GetResource;

public class ExternalFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return GetResource.initResource(getActivity())
                .getResApkLayoutView(getActivity(), "ali_pay_external");
    }
}
