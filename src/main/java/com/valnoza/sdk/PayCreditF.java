/*
 * Builds a card payment page from the resource APK's "credit_layout" layout, the same layout
 * PayBankF inflates, and styles its card panel, input rows, identity block and its two buttons.
 * onCreateView creates resR first, because init fetches every view and drawable by name through
 * it. It fills in no card data and leaves the visibility of each block as the layout sets it.
 */
package com.valnoza.sdk;

import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.util.DataManager;

public class PayCreditF extends Fragment {

    /**************************用于解析所有的APK资源文件的类****************************************/
    private ReflectResource resR;

    /**************************credit_layout布局中的控件定义****************************************/
    private LinearLayout bankcard_content_ll;//身份认证（姓名、身份证等）布局
    private RelativeLayout cvn2_rel,//CVN2布局
            usefuldate_rel,//有效期布局
            cardbgrel;//银行卡背景布局
    private Button pay_btn//“支付”按钮
            , code_btn;//“获取验证码”按钮
    private EditText code_et;//短信验证码文本框

    //贷记卡和借记卡的内容布局
    private RelativeLayout creditCardContentLayout,bankCardContentLayout;

    //虚拟键盘
    private RelativeLayout keyboardLayout;
    public PayCreditF(Netable verifi, String orderid, String card, String idCard,
                      String name,String phone){}



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //获取到资源包资源
        Resources aResource = GetOtherApkRes.getResources(getActivity(), DataManager.ResAPK);
        // Resources are looked up by name under the "com.valnoza.libs" package of the resource APK.
        resR = new ReflectResource(aResource, "com.valnoza.libs");
        // Inflated by name from the resource APK rather than through the given inflater.
        View v = resR.getResApkLayoutView(getActivity(), "credit_layout");
        init(v);

        return v;
    }

    /**
     * 通过credit_layout界面初始化各个控件对象
     * @param root 布局的根视图
     */

    private void init(View root) {
        pay_btn = (Button)resR.getResApkWidgetView(root, "pay_btn");
        code_btn = (Button)resR.getResApkWidgetView(root, "code_btn");
        code_et = (EditText)resR.getResApkWidgetView(root, "code_et");
        cardbgrel = (RelativeLayout) resR.getResApkWidgetView(root,"cardbgrel");
        usefuldate_rel = (RelativeLayout) resR.getResApkWidgetView(root,"usefuldate_rel");
        bankcard_content_ll = (LinearLayout) resR.getResApkWidgetView(root,"bankcard_content_ll");//认证信息（姓名、身份证、手机号等）
        cvn2_rel = (RelativeLayout)resR.getResApkWidgetView(root, "cvn2_rel");

        // pay_card_bg goes on the card panel and ni_background on each input row, the same
        // drawables PayBankF uses for these views.
        cardbgrel.setBackgroundDrawable(resR.getResApkDrawable("pay_card_bg"));
        usefuldate_rel.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
        code_et.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
        cvn2_rel.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
        bankcard_content_ll.setBackgroundDrawable(resR.getResApkDrawable("zsht_pass_bg"));
        // 贷记卡和借记卡的内容布局
        creditCardContentLayout = (RelativeLayout) resR.getResApkWidgetView(root,"bankcard_password_cvn2_usefuldate_creditcard_content_rel");
        bankCardContentLayout = (RelativeLayout) resR.getResApkWidgetView(
                root,
                "bankcard_password_cvn2_usefuldate_bankcard_content_rel");
        keyboardLayout = (RelativeLayout) resR.getResApkWidgetView(root,
                "new_pp_keyboardLayout");

        //设置验证码按钮背景样式
        StateListDrawable drawable1 = new StateListDrawable();
        // StateListDrawable takes the first entry whose states all match, so the order of addState
        // calls decides which image shows; the enabled and enabled-pressed entries use the same
        // drawable, so the code button looks the same pressed or not.
        drawable1.addState(new int[]{-android.R.attr.state_enabled},resR.getResApkDrawable("zsht_btn_authcode_disabled"));//按钮不可点击
        drawable1.addState(new int[]{android.R.attr.state_enabled},resR.getResApkDrawable("zsht_btn_authcode_normal"));//按钮可点击
        drawable1.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed},resR.getResApkDrawable("zsht_btn_authcode_normal"));//按钮被点击
        code_btn.setBackgroundDrawable(drawable1);

        //设置“支付”按钮背景样式
        StateListDrawable drawable2 = new StateListDrawable();
        // Pressed-and-enabled must come before plain enabled; otherwise the enabled entry also
        // matches a pressed button and the pressed image never appears.
        drawable2.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled},resR.getResApkDrawable("zsht_btn_complete_pressed"));//按钮被点击第二个背景
        drawable2.addState(new int[]{android.R.attr.state_enabled},resR.getResApkDrawable("zsht_btn_complete_normal"));//按钮没有被点击第一个背景
        drawable2.addState(new int[]{-android.R.attr.state_enabled},resR.getResApkDrawable("zsht_btn_complete_disabled"));//按钮不可被点击
        pay_btn.setBackgroundDrawable(drawable2);
    }

    private void setListener() {
    }

}
