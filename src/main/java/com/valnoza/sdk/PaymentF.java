/*
 * Shows a bank-card payment form whose layout, widgets and drawables are all looked up by name
 * from a separate resource APK, fills it with saved card details, and passes input handling and
 * submission to helper listener and thread classes in this package. onCreateView restores the
 * order data from the arguments bundle, init binds and styles the widgets, initData back-fills the
 * fields and sets the submit button's initial enabled state, and setListener then attaches the
 * watchers and click handlers. Because the listeners are attached only after this first fill, the
 * text written by init and initData does not reach the watchers. doBankRequest and doCreditRequest
 * each show the shared progress dialog before starting their request thread, so the modal dialog
 * is already up while the request runs.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.model.ExistingBank;
import com.valnoza.sdk.net.NetConnection;
import com.valnoza.sdk.util.BankConstants;
import com.valnoza.sdk.util.DataManager;

import java.util.List;

public class PaymentF extends Fragment {
    Netable verifi;
    String orderid;
    /**
     * Compared with PayActivity.Flag_bank in initData to decide whether the validity-date and CVV2
     * rows are hidden or shown.
     */
    int actionFlag;

    EditText useful_et, cvn2_et, card_et, idcard_et, name_et, phone_et;
    WebDialogF agree;
    Button step_btn;
    ProgressDialog pd;
    CheckBox checkbox_cb;
    NetConnection conn;
    /**
     * Static, so a single value is shared by every instance and can be read without a fragment.
     */
    public static String paychannel = "100002";
    Netable bankResult;
    Netable creditResult;
    FragmentManager manager;
    private ReflectResource resR;
    private RelativeLayout idcard_rel;
    private RelativeLayout usefuldate_rel;
    private RelativeLayout name_rel;
    private RelativeLayout number_rel;
    private RelativeLayout bankcard_rel;
    private RelativeLayout agree_rel;
    private TextView agree_tv;
    private RelativeLayout cvn2_rel;
    private TextView tv_pay_money;
    Spinner sp_merchant_province_region;
    Handler mHandler = new Handler();
    private TextView name_tv;

    /**
     * The system recreates the fragment through this constructor; the data comes back from the
     * arguments.
     */
    public PaymentF() {
    }

    /**
     * Stores everything in the arguments bundle rather than in fields, so that onCreateView reads
     * the same values whether the fragment was built here or recreated by the system through the
     * no-argument constructor. putSerializable compiles only because Netable is Serializable.
     */
    public PaymentF(Netable verifi, String orderid, int actionFlag) {
        super();
        Bundle args = new Bundle();
        args.putSerializable("verifi", verifi);
        args.putString("orderid", orderid);
        args.putInt("actionFlag", actionFlag);
        setArguments(args);
    }

    /**
     * Requires arguments to have been set, as the three-argument constructor does; a fragment
     * built with the no-argument constructor and given no arguments fails at the first
     * getArguments() call.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        verifi = (Netable) getArguments().getSerializable("verifi");
        orderid = getArguments().getString("orderid");
        actionFlag = getArguments().getInt("actionFlag");
        // Every layout, widget and drawable below is resolved by its string name inside the
        // package "com.valnoza.libs" of the APK named by DataManager.ResAPK, so a misspelled name
        // is not caught at compile time.
        Resources mResources = GetOtherApkRes.getResources(getActivity(), DataManager.ResAPK);
        resR = new ReflectResource(mResources, "com.valnoza.libs");
        View v = resR.getResApkLayoutView(getActivity(), "paymentf");
        init(v);
        this.setListener();
        return v;
    }

    /**
     * Must run before initData and setListener, because both use the widget fields assigned here.
     */
    private void init(View v) {
        manager = getFragmentManager();
        agree = new WebDialogF();
        conn = new NetConnection(getActivity(), 60000, 60000);
        useful_et = (EditText) resR.getResApkWidgetView(v, "useful_et");
        cvn2_et = (EditText) resR.getResApkWidgetView(v, "cvn2_et");
        card_et = (EditText) resR.getResApkWidgetView(v, "card_et");
        idcard_et = (EditText) resR.getResApkWidgetView(v, "idcard_et");
        name_et = (EditText) resR.getResApkWidgetView(v, "name_et");
        phone_et = (EditText) resR.getResApkWidgetView(v, "phone_et");
        agree_tv = (TextView) resR.getResApkWidgetView(v, "agree_tv");
        step_btn = (Button) resR.getResApkWidgetView(v, "step_btn");
        sp_merchant_province_region = (Spinner) resR.getResApkWidgetView(v, "sp_merchant_province_region");
        bankcard_rel = (RelativeLayout) resR.getResApkWidgetView(v, "bankcard_rel");
        idcard_rel = (RelativeLayout) resR.getResApkWidgetView(v, "idcard_rel");
        usefuldate_rel = (RelativeLayout) resR.getResApkWidgetView(v, "usefuldate_rel");
        cvn2_rel = (RelativeLayout) resR.getResApkWidgetView(v, "cvn2_rel");
        name_rel = (RelativeLayout) resR.getResApkWidgetView(v, "name_rel");
        number_rel = (RelativeLayout) resR.getResApkWidgetView(v, "number_rel");
        checkbox_cb = (CheckBox) resR.getResApkWidgetView(v, "checkbox_cb");
        agree_rel = (RelativeLayout) resR.getResApkWidgetView(v, "agree_rel");
        sp_merchant_province_region.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
        bankcard_rel.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
        idcard_rel.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
        name_rel.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
        number_rel.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
        usefuldate_rel.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
        cvn2_rel.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
        // A StateListDrawable uses the first state set that matches, so pressed+enabled has to be
        // added before enabled alone, or the pressed image would never be shown.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                resR.getResApkDrawable("zsht_btn_complete_pressed"));
        drawable.addState(new int[]{android.R.attr.state_enabled},
                resR.getResApkDrawable("zsht_btn_complete_normal"));
        // A negated attribute matches when that state is absent, so this entry covers the disabled
        // button.
        drawable.addState(new int[]{-android.R.attr.state_enabled},
                resR.getResApkDrawable("zsht_btn_complete_disabled"));
        step_btn.setBackgroundDrawable(drawable);
        StateListDrawable drawable1 = new StateListDrawable();
        drawable1.addState(new int[]{android.R.attr.state_checked},
                resR.getResApkDrawable("zsht_checkbox_selected"));
        drawable1.addState(new int[]{-android.R.attr.state_checked},
                resR.getResApkDrawable("zsht_checkbox_normal"));
        checkbox_cb.setBackgroundDrawable(resR.getResApkDrawable("zsht_null"));
        checkbox_cb.setButtonDrawable(drawable1);
        tv_pay_money = (TextView) resR.getResApkWidgetView(v, "tv_pay_money");
        name_tv = (TextView) resR.getResApkWidgetView(v, "name_tv");
        // Requires verifi.getMerinfo() to be non-null; the product name is shown after a fixed
        // label.
        name_tv.setText("商品名称" + ":" + verifi.getMerinfo().getProductname());
        tv_pay_money.setText(verifi.getPaymoney());

        // Neither the back key nor a touch outside can cancel this dialog, so it stays up until
        // code dismisses it.
        pd = new ProgressDialog(getActivity());
        pd.setTitle("");
        pd.setMessage("加载中,请稍候");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);

        initData();
    }

    /**
     * Values are taken from the static fields of BankConstants. Whatever is written here is
     * overwritten at the end of this method if the first bank already has a saved card.
     */
    private void initData() {
        //数据回填--银行卡信息
        card_et.setText(BankConstants.CardNumber);
        idcard_et.setText(BankConstants.PersonID);
        name_et.setText(BankConstants.AccountName);
        phone_et.setText(BankConstants.PhoneNumber);
        //判断是否需要填写"有效期","cvv2"两项信息
        if (actionFlag == PayActivity.Flag_bank) {
            // In the debit flow the hidden validity and CVV2 fields get the placeholder "1", so
            // the emptiness check below still passes without any input from the user.
            useful_et.setText("1");
            cvn2_et.setText("1");
            usefuldate_rel.setVisibility(View.GONE);
            cvn2_rel.setVisibility(View.GONE);
        } else {//需要
            // In the credit flow both rows stay visible and are pre-filled with any saved values.
            useful_et.setText(BankConstants.VALIDTHRU);
            cvn2_et.setText(BankConstants.CVV2);
            usefuldate_rel.setVisibility(View.VISIBLE);
            cvn2_rel.setVisibility(View.VISIBLE);
        }

        //初始化按钮触点状态
        boolean enable = false;
        // The button is enabled only when all six fields are non-empty and the agreement box is
        // checked. For example, in the debit flow with a saved card, ID, name and phone but an
        // unchecked box, the button starts disabled.
        if (idcard_et.getText().toString().length() > 0 && card_et.getText().toString().length() > 0 && name_et.getText().toString().length() > 0
                && phone_et.getText().toString().length() > 0 && useful_et.getText().toString().length() > 0 && cvn2_et.getText().toString().length() > 0
                && checkbox_cb.isChecked()) {
            enable = true;
        } else {
            enable = false;
        }
        step_btn.setEnabled(enable);

        // Requires at least one entry in verifi.getBankNames(); with an empty list, get(0) two
        // lines below throws.
        PaymentFSpinnerAdapter adapter = new PaymentFSpinnerAdapter(getActivity(), "spinner_item_address", verifi.getBankNames(), resR);
        sp_merchant_province_region.setAdapter(adapter);
        sp_merchant_province_region.setSelection(0, true);
        // If the first bank has saved cards, the first one replaces the four values copied from
        // BankConstants above.
        List<ExistingBank> datas = verifi.getBankNames().get(0).getCardinfo();
        if (datas != null && !datas.isEmpty()) {
            callBackInfos(datas.get(0));
        }
    }

    /**
     * Each helper is given this fragment and, since they share a package, can reach its
     * package-private fields.
     */
    private void setListener() {
        // Attached after initData, so only later text changes, including those made by
        // callBackInfos, reach these watchers.
        useful_et.addTextChangedListener(new PaymentFormWatcherValidThruFirst(this));
        cvn2_et.addTextChangedListener(new PaymentFormWatcherCvv2First(this));
        card_et.addTextChangedListener(new PaymentFormWatcherCardFirst(this));
        idcard_et.addTextChangedListener(new PaymentFormWatcherIdCardFirst(this));
        name_et.addTextChangedListener(new PaymentFormWatcherNameFirst(this));
        phone_et.addTextChangedListener(new PaymentFormWatcherPhoneFirst(this));

        //提交按钮提交借\贷记卡请求
        step_btn.setOnClickListener(new PaymentSubmitListener(this));

        //是否同意协议
        agree_rel.setOnClickListener(new PaymentAgreeCheckListener(this));

        //点击协议弹出对话框
        agree_tv.setOnClickListener(new PaymentAgreementClickListener(this));
        // This listens to the checkbox's own state changes, separately from the click handler on
        // agree_rel.
        checkbox_cb.setOnCheckedChangeListener(new AgreeCheckedListener(this));

        //回填已有
        sp_merchant_province_region.setOnItemSelectedListener(new BankSpinnerListener(this));
    }

    final void doBankRequest(
            String cardNum, String personId, String accountName, String phoneNumber, String bankNo, String bankName) {
        // The dialog is shown on the calling thread before the worker starts. The debit request
        // sends no validity date or CVV2.
        pd.show();
        (new DebitRequestThread(this, cardNum, personId, accountName, phoneNumber, bankNo, bankName)).start();
    }


    final void doCreditRequest(
            String cardNum, String personId, String accountName, String phoneNumber, String validThru, String cvv2, String bankNo, String bankName) {
        // The same as doBankRequest, with the validity date and CVV2 added for a credit card.
        pd.show();
        (new CreditRequestThread(this, cardNum, personId, accountName, phoneNumber, validThru, cvv2, bankNo, bankName)).start();
    }

    /**
     * Copies four fields from a saved card; the validity and CVV2 fields are left as they are.
     * Once setListener has run, each setText here also triggers that field's watcher.
     */
    final void callBackInfos(ExistingBank existingBank) {
        card_et.setText(existingBank.getBankcardnum());
        idcard_et.setText(existingBank.getIdcardno());
        name_et.setText(existingBank.getCardholdername());
        phone_et.setText(existingBank.getBankphone());
    }


}
