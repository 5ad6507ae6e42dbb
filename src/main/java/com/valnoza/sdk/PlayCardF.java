/*
 * Shows a card-payment form in which the user chooses a card type and a bill entry from two list
 * dialogs, enters a password and ID number, accepts the agreement and pays, with layouts and
 * drawables looked up by name from a separate resource APK. onCreateView restores the data from
 * the arguments bundle, init binds and styles the widgets and builds both dialogs, and setListener
 * then wires helper classes to the widgets and dialogs. setListener has to run after init, because
 * it attaches listeners to dialog objects that init creates. currIndex and currIndexNumber start
 * at 0, matching the first type and first bill entry that init displays.
 */
package com.valnoza.sdk;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.net.NetConnection;
import com.valnoza.sdk.util.DataManager;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayCardF extends Fragment {
    EditText psw_et, idcard_et;
    TextView bc_tv, bills_tv;
    Button pay_btn;
    Netable verifi;
    WebDialogF agree;
    ProgressDialog pd;
    CheckBox checkbox_cb;
    CommonListDialog dialog;
    CommonListDialog dialogNumber;
    NetConnection conn;
    Netable[] netableResult = null;
    FragmentManager manager;
    /**
     * Static, so a single value is shared by every instance.
     */
    public static String paychannel = "100004";
    HashMap<String, String> cardTable = new HashMap<String, String>();
    Handler mHandler = new Handler();
    Netable payResult = new Netable();
    ArrayList<String> typeResult = new ArrayList<String>();
    /**
     * init pairs numberResult.get(0) with typeResult.get(0), using that inner list for the bill
     * dialog and its first entry for the label.
     */
    ArrayList<ArrayList<String>> numberResult = new ArrayList<ArrayList<String>>();
    private RelativeLayout number_rel;
    int currIndex = 0;
    int currIndexNumber = 0;
    private RelativeLayout psw_ll;
    private TextView agree_tv;
    private RelativeLayout agree_rel;
    private ReflectResource resR;
    private RelativeLayout card_rel;
    private RelativeLayout code_rel;
    private TextView tv_pay_money;
    private TextView name_tv;
    private ImageView arrowsnum_iv;
    private ImageView arrows_iv;

    /**
     * The system recreates the fragment through this constructor; the data comes back from the
     * arguments.
     */
    public PlayCardF() {
    }

    /**
     * Everything goes into the arguments bundle so a recreated fragment can restore it; an array
     * of Serializable Netable objects and the nested ArrayList can both be stored with
     * putSerializable.
     */
    public PlayCardF(Netable[] netableResult, Netable verifi, ArrayList<String> typeResult, ArrayList<ArrayList<String>> numberResult) {
        super();
        Bundle args = new Bundle();
        args.putSerializable("netableResult", netableResult);
        args.putSerializable("verifi", verifi);
        args.putStringArrayList("typeResult", typeResult);
        args.putSerializable("numberResult", numberResult);
        setArguments(args);
    }

    /**
     * The suppression covers the unchecked cast of numberResult back to a nested list type.
     */
    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        netableResult = (Netable[]) getArguments().getSerializable("netableResult");
        verifi = (Netable) getArguments().getSerializable("verifi");
        typeResult = getArguments().getStringArrayList("typeResult");
        numberResult = (ArrayList<ArrayList<String>>) getArguments().getSerializable("numberResult");
        Resources mResources = GetOtherApkRes.getResources(getActivity(), DataManager.ResAPK);
        resR = new ReflectResource(mResources, "com.valnoza.libs");
        View v = resR.getResApkLayoutView(getActivity(), "playcard_layout");
        init(v);
        this.setListener();
        return v;
    }

    private void init(View v) {
        agree = new WebDialogF();
        conn = new NetConnection(getActivity(), 600000, 600000);
        agree_tv = (TextView) resR.getResApkWidgetView(v, "agree_tv");
        psw_et = (EditText) resR.getResApkWidgetView(v, "psw_et");
        idcard_et = (EditText) resR.getResApkWidgetView(v, "idcard_et");
        bills_tv = (TextView) resR.getResApkWidgetView(v, "bills_tv");
        bc_tv = (TextView) resR.getResApkWidgetView(v, "bc_tv");
        arrowsnum_iv = (ImageView) resR.getResApkWidgetView(v, "arrowsnum_iv");
        arrows_iv = (ImageView) resR.getResApkWidgetView(v, "arrows_iv");
        number_rel = (RelativeLayout) resR.getResApkWidgetView(v, "number_rel");
        psw_ll = (RelativeLayout) resR.getResApkWidgetView(v, "psw_ll");
        card_rel = (RelativeLayout) resR.getResApkWidgetView(v, "card_rel");
        // code_rel is bound to the widget named "code_ll".
        code_rel = (RelativeLayout) resR.getResApkWidgetView(v, "code_ll");
        checkbox_cb = (CheckBox) resR.getResApkWidgetView(v, "checkbox_cb");
        agree_rel = (RelativeLayout) resR.getResApkWidgetView(v, "agree_rel");
        // Selected and unselected images are chosen by the checked state; the null-named drawable
        // is set as the background.
        StateListDrawable drawable1 = new StateListDrawable();
        drawable1.addState(new int[]{android.R.attr.state_checked},
                resR.getResApkDrawable("zsht_checkbox_selected"));
        drawable1.addState(new int[]{-android.R.attr.state_checked},
                resR.getResApkDrawable("zsht_checkbox_normal"));
        checkbox_cb.setBackgroundDrawable(resR.getResApkDrawable("zsht_null"));
        checkbox_cb.setButtonDrawable(drawable1);
        pay_btn = (Button) resR.getResApkWidgetView(v, "pay_btn");
        card_rel.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
        code_rel.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
        psw_ll.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
        number_rel.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
        arrows_iv.setImageDrawable(resR.getResApkDrawable("arrows_n"));
        arrowsnum_iv.setImageDrawable(resR.getResApkDrawable("arrows_n"));
        // The pressed+enabled entry comes first, because a StateListDrawable uses the first state
        // set that matches.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                resR.getResApkDrawable("zsht_btn_complete_pressed"));
        drawable.addState(new int[]{android.R.attr.state_enabled},
                resR.getResApkDrawable("zsht_btn_complete_normal"));
        drawable.addState(new int[]{-android.R.attr.state_enabled},
                resR.getResApkDrawable("zsht_btn_complete_disabled"));
        pay_btn.setBackgroundDrawable(drawable);
        tv_pay_money = (TextView) resR.getResApkWidgetView(v, "tv_pay_money");
        name_tv = (TextView) resR.getResApkWidgetView(v, "name_tv");
        name_tv.setText("商品名称" + ":" + verifi.getMerinfo().getProductname());
        tv_pay_money.setText(verifi.getPaymoney());
        manager = getFragmentManager();
        // Requires typeResult, numberResult and numberResult.get(0) to be non-empty, or the get(0)
        // calls here and below throw. For example, with types ["A","B"] and bills
        // [["x","y"],["z"]], the type label shows "A", the bill label shows "x" and the bill
        // dialog lists x and y.
        dialog = new CommonListDialog(typeResult.toArray(new String[typeResult.size()]));
        dialogNumber = new CommonListDialog(numberResult.get(0).toArray(new String[numberResult.get(0).size()]));
        bc_tv.setText(typeResult.get(0));
        bills_tv.setText(numberResult.get(0).get(0));
        // Neither the back key nor an outside touch can cancel this dialog, so it stays up until
        // code dismisses it.
        pd = new ProgressDialog(getActivity());
        pd.setTitle("");
        pd.setMessage("加载中,请稍候");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
    }

    /**
     * Runs after init, because dialog and dialogNumber must already exist before their item
     * listeners can be set. Each helper receives this fragment and can reach its package-private
     * fields.
     */
    private void setListener() {
        //点击协议-弹出对话框
        agree_tv.setOnClickListener(new PlayCardAgreementClickListener(this));
        //数据改变事件监听-密码
        psw_et.addTextChangedListener(new PlayCardPasswordWatcher(this));
        //数据改变事件监听-身份证
        idcard_et.addTextChangedListener(new PlayCardIdCardWatcher(this));
        //点击卡类型，显示选择对话框
        card_rel.setOnClickListener(new PlayCardDialogOpener(this));
        //点击出账单显示选择对话框
        number_rel.setOnClickListener(new PlayCardNumberDialogOpener(this));
        //监听账单选择事件--从弹出的对话框中选择
        dialogNumber.setOnItemCheckListener(new PlayCardNumberSelector(this));
        //监听卡类型选择事件--从弹出的对话框中选择
        dialog.setOnItemCheckListener(new PlayCardTypeSelector(this));
        //监听点击支付事件
        pay_btn.setOnClickListener(new PlayCardPayClickListener(this));
        //同意协议
        agree_rel.setOnClickListener(new PlayCardAgreeToggleListener(this));
        //状态改变监听
        checkbox_cb.setOnCheckedChangeListener(new PlayCardCheckedChangeListener(this));
    }
}
