/*
 * Dispatches a payment by numeric type. It first checks that the type's channel code appears among
 * the channels listed in the Netable order, then opens the matching screen or starts a worker
 * thread. Worker threads make their network calls through conn and post results back through
 * mAliHandler, so PaymentUtil must be built on a thread with a Looper, normally the main thread.
 * The package-private fields are shared with PaymentHandler and the thread and task classes.
 * mContext must be an Activity, because most paths cast it.
 */
package com.valnoza.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.valnoza.sdk.BillPaymentActivity;
import com.valnoza.sdk.ValnoZaInterface;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.entities.Paychannelinfo;
import com.valnoza.sdk.net.NetConnection;
import com.valnoza.sdk.wxapi.PayNoSelectionActivity;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Map;

public class PaymentUtil {
    private final String TAG = "AliF2";

    /**
     * These match the what values PaymentHandler handles: 1 is a pay result and 2 is a check
     * result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private String APPID;

    Context mContext;
    Netable verifi;

    /**
     * Last pay status, written by PaymentHandler; it stays 0 until a result arrives.
     */
    int code = 0;
    String resmsg = "";
    ProgressDialog pd;

    /**
     * Created during construction, so it binds to the constructing thread's Looper, and posted
     * tasks run on that thread.
     */
    Handler mAliHandler = new PaymentHandler(this);

    /**
     * Request code for the startActivityForResult calls in PaymentUtil, QueryResultTask and
     * QuickPayResultTask.
     */
    static final int START_CODE = 17;

    public PaymentUtil(Context context, Netable verifi) {
        this.mContext = context;
        this.verifi = verifi;
        // The dialog is already showing before startPayment is called, so every path must end by
        // cancelling it.
        pd = new ProgressDialog(mContext);
        pd.setTitle("");
        pd.setMessage("加载中,请稍候");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        conn = new NetConnection(mContext, 10000, 10000);

    }

    //显示不同的支付界面
    public void startPayment(int type) {

        // Stays false for any type outside 1 to 8, so an unknown type is treated as unsupported.
        boolean isVerify = false;
        ArrayList<Paychannelinfo> ar = verifi.getPaychannelinfo();
        //验证界面
        if (1 == type || 2 == type) {
            // Bank card (1) and credit card (2) share channel "100002". For example, type 5 passes
            // only if some Paychannelinfo has the paychannel "100005".
            isVerify = verify(ar, "100002");
        } else if (4 == type) {//手机充值
            isVerify = verify(ar, "100003");
        } else if (3 == type) {//手机卡支付
            isVerify = verify(ar, "100004");
        } else if (5 == type) {//微信
            isVerify = verify(ar, "100005");
        } else if (6 == type) {//支付宝
            isVerify = verify(ar, "100006");
        } else if (7 == type) {//钱包
            isVerify = verify(ar, "100022");
        } else if (8 == type) {//账单支付
            isVerify = verify(ar, "100013");
        }
        //不通过
        if (!isVerify) {
            // On rejection the dialog closes and the Activity finishes, so the caller must not use
            // the screen after this returns.
            if (pd != null)
                pd.cancel();
            T.show(mContext, "暂不支持此种支付方式", Toast.LENGTH_SHORT);
            ((Activity) mContext).finish();
            return;
        }

        start(type);
    }

    private boolean verify(ArrayList<Paychannelinfo> ar, String paychannel) {
        // An empty list gives false; a null list would throw NullPointerException.
        if (ar.isEmpty()) {
            return false;
        }

        for (Paychannelinfo item : ar) {
            // TextUtils.equals does not throw on a null paychannel.
            if (TextUtils.equals(paychannel, item.getPaychannel())) {
                return true;
            }
        }
        return false;
    }

    //开始进入自己的SDK支付界面
    private void start(int type) {
        //银行卡支付
        if (1 == type) {
            // The codes are swapped relative to the type numbers: type 1 sends "2" and type 2
            // sends "1", and QuickPayResultTask treats "1" as credit.
            doBankCardInit("2");
            //信用卡支付
        } else if (2 == type) {
            doBankCardInit("1");
            //手机充值
        } else if (4 == type) {
            typeRecharge();
            //手机卡支付
        } else if (3 == type) {
            typePlay();
            //微信支付
        } else if (5 == type) {
            typeWX();
            //支付宝支付
        } else if (6 == type) {
            typeAli();
            //钱包
        } else if (7 == type) {
            typeJhp();
            //账单支付
        } else if (8 == type) {
            typeBillPayment();
        }
    }

    /**
     * Declared here but assigned in the constructor, before any worker thread can read it.
     */
    NetConnection conn;

    private void typeJhp() {
        pd.show();
        // Network work runs on a worker thread, and its result comes back through mAliHandler.
        new ScanCodePaymentThread(this).start();
    }


    /*===============================手机卡支付***begin=============================*/

    //手机卡支付
    private void typePlay() {
        // This path opens the selection screen directly, so the dialog is closed first.
        if (pd != null)
            pd.cancel();

        Intent intent = new Intent(mContext, PayNoSelectionActivity.class);
        Bundle data = new Bundle();
        data.putInt("action_flag", PayNoSelectionActivity.Flag_play);
        data.putSerializable("verifi", verifi);
        intent.putExtras(data);
        ((Activity) mContext).startActivityForResult(intent, START_CODE);
    }

    /*===============================手机卡支付***end=============================*/

    /*===============================微信****begin=============================*/

    IWXAPI msgApi;
    /**
     * Must hold a "token_id" entry by the time wxpay runs.
     */
    Map<String, String> resultunifiedorder;
    private PayReq req;

    private void typeWX() {
        pd.show();
        new WxPayOrderThread(this).start();
    }

    public void wxpay(){
        // 微信支付结果页 wxapi.WXPayEntryActivity 从这里取订单和支付页
        ((MyApplication) mContext.getApplicationContext()).putObject("org_order", verifi);
        ((MyApplication) mContext.getApplicationContext()).putObject("home_f", mContext);
        // msgApi must be set before this call. A reported API level below the fixed minimum takes
        // the not-supported branch.
        boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 570425345;

        if (isPaySupported) {
            Toast.makeText(mContext, "当前手机支持微信支付", Toast.LENGTH_SHORT).show();
            RequestMsg msg = new RequestMsg();
            msg.setTokenId(resultunifiedorder.get("token_id"));
            msg.setTradeType(MainApplication.PAY_WX_WAP);
            PayPlugin.unifiedH5Pay((Activity) mContext, msg);

        } else {
            Toast.makeText(mContext, "当前手机未安装微信或版本太低", Toast.LENGTH_SHORT).show();
            // Reports code 3 to the host callback, the same code the other failure paths use.
            ValnoZaInterface.response.responseData(3, "当前手机未安装微信或版本太低");
            ((Activity) mContext).finish();
        }

    }

    /*===============================微信****end=============================*/

    /*=====================支付宝*****start*****************************/
    private void typeAli() {
        pd.show();
        new AliPayOrderThread(this).start();
    }

    public void pay() {
        //定单信息
        String orderInfo = verifi.getAlipayorderinfo();
        // AliPayRunnable receives this PaymentUtil along with the order string taken from the
        // Netable.
        final Runnable payRunnable = new AliPayRunnable(this, orderInfo);
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /*=========================================支付宝****end************************/


    private void typeRecharge() {

        pd.show();
        new RechargeThread(this).start();

    }

    private void typeBillPayment() {
        // This path starts a plain activity and finishes the current one at once, so no result
        // comes back under START_CODE.
        pd.cancel();
        Intent intent = new Intent(mContext, BillPaymentActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("verifi", verifi);
        intent.putExtras(data);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

    //信用卡和银行卡
    private void doBankCardInit(String type) {

        // No new dialog is shown here; the one shown by the constructor stays up until
        // QuickPayResultTask cancels it.
        new QuickPayThread(this, type).start();

    }


}
