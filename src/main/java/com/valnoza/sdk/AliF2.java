/*
 * Shows an Alipay payment page for one order and starts the payment. The constructor stores the
 * order data (verifi). onCreateView loads the "ali_pay" layout from an external resource APK and
 * copies the merchant id, seller and private key out of verifi, then init binds the widgets and
 * the pay button. pay builds a quoted key=value order string with getOrderInfo and RSA-signs it
 * through SignUtils. It appends the URL-encoded signature and the sign type, then hands the result
 * to an AliPayRunnable on a new thread. pay relies on onCreateView having filled PARTNER, SELLER
 * and RSA_PRIVATE.
 */
package com.valnoza.sdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.net.NetConnection;
import com.valnoza.sdk.util.DataManager;
import com.valnoza.sdk.util.MyApplication;
import com.valnoza.sdk.util.encode.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/** 支付宝 支付界面 */
@SuppressLint("ValidFragment")
public class AliF2 extends Fragment {

	/**
	 * Keeps the order data and url; verifi must not be null because onCreateView and init read
	 * from it.
	 */
	public AliF2(Netable verifi, String url) {
		super();
		this.verifi = verifi;
		this.url = url;
	}

	public static String paychannel = "100006";

	MyApplication app;
	
	private RelativeLayout bankcard_rel;
	
	private View view;
	
	private TextView tv_pay_money; // 支付金额
	
	private Button button;
	
	private FragmentManager manager;
	
	private WebDialogF agree;
	
	private TextView name_tv;
	
	private ImageView imageView;
	
	NetConnection conn;
	
	private ReflectResource resR;
	
	
	ProgressDialog pd;
	Netable result;
	int code = 0;
	String resmsg = "";
	
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	
	private String url;
	
	
    private final String TAG = "AliF2";
    
	// 商户PID	
	private String PARTNER;
	// 商户收款账号	
	public String SELLER;
	// 商户私钥
	 public       String RSA_PRIVATE;
	
	Netable verifi;
	
	   Handler mHandler = new AliPayHandler2(this);

	@SuppressLint("NewApi")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup arg1, @Nullable Bundle arg2) {
		// Resources come from the APK named by DataManager.ResAPK and are looked up by name under
		// com.valnoza.libs; resR must exist before init, which fetches every widget through it.
		Resources resources =  GetOtherApkRes.getResources(getActivity(),DataManager.ResAPK);
		resR =  new ReflectResource(resources, "com.valnoza.libs");
		  view = resR.getResApkLayoutView(getActivity(), "ali_pay");
		  
		  // init value
		  PARTNER =  verifi.getMchId();
		  // PARTNER, SELLER and RSA_PRIVATE stay null until these lines run, and TextUtils.isEmpty
		  // treats null as empty, so pay would stop at its warning dialog.
		  SELLER = verifi.getAppid();
		  RSA_PRIVATE = verifi.getApikey();
		  init(view);
		  
		return view;
	}
	
    private void init(View view) {
  	  manager = getFragmentManager();
  	  agree = new WebDialogF();
  	  conn = new NetConnection(getActivity(), 60000, 60000);
    	
    	bankcard_rel = (RelativeLayout) resR.getResApkWidgetView(view, "bankcard_rel");
    	bankcard_rel.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
    	
    	tv_tip = (TextView) resR.getResApkWidgetView(view, "tv_tip");
    	
    	button = (Button) resR.getResApkWidgetView(view, "pay_btn");
    	tv_pay_money = (TextView) resR.getResApkWidgetView(view, "tv_pay_money");
    	name_tv = (TextView) resR.getResApkWidgetView(view, "name_tv");
    	name_tv.setText("商品名称:" + verifi.getMerinfo().getProductname());
    	tv_pay_money.setText(verifi.getPaymoney());
		// Neither the back key nor an outside touch dismisses this dialog; it stays up until code
		// dismisses it.
		pd = new ProgressDialog(getActivity());
		pd.setTitle("");
		pd.setMessage("加载中,请稍候");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
    	button.setOnClickListener(new AliPayClickListener(this, view));
         
    }
    
    /**
     * call alipay sdk pay. 调用SDK支付
     * 
     */
    public void pay(View v) {
        // Any missing merchant value stops here with a warning dialog, and no order string is
        // built or signed.
        if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(RSA_PRIVATE) || TextUtils.isEmpty(SELLER)) {
            new AlertDialog.Builder(getActivity()).setTitle("警告")
                    .setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
                    .setPositiveButton("确定", new FinishDialogListener(this)).show();
            return;
        }

        // 订单
        String orderInfo = getOrderInfo(verifi.getMerinfo().getProductname(), verifi.getMerinfo().getProductdesc(), verifi.getPaymoney(), verifi.getOrderid(), verifi.getNotifyurl());

        // 对订单做RSA 签名
        String sign = sign(orderInfo);
        // If UTF-8 were rejected, the exception is only printed and the unencoded signature is
        // used as is.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        
        // The signature covers exactly orderInfo; the sign and sign_type parts are appended
        // afterwards and are not part of the signed text, giving
        // orderInfo&sign="ENC"&sign_type="RSA".
        Runnable payRunnable = new AliPayRunnable(this, payInfo);
        // 必须异步调用
   	 	Thread payThread = new Thread(payRunnable);
   	 	payThread.start();
    }
    
    /**
     * get the sdk version. 获取SDK版本号
     * 
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(getActivity());
        String version = payTask.getVersion();
        Toast.makeText(getActivity(), version, Toast.LENGTH_SHORT).show();
    }


    /**
     * create the order info. 创建订单信息
     * 
     */
    public String getOrderInfo(String subject, String body, String price,String outTradeNo,String backnotifyurl) {

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + backnotifyurl + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"45m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
         orderInfo += "&return_url=\"m.alipay.com\"";

        // Every value is wrapped in double quotes and the fields are joined with & in a fixed
        // order; PARTNER P, SELLER S and order A1 start the string as
        // partner="P"&seller_id="S"&out_trade_no="A1".
        return orderInfo;
    }

    /**
     * get the out_trade_no for an order. 生成商户订单号
     * 
     */
    public String getOutTradeNo() {
        // A 10-character month-day-hour-minute-second stamp is followed by a random int's decimal
        // text, which may start with a minus sign, and the result is cut to 15 characters:
        // 0314153045 plus 1234567890 gives 031415304512345.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    /**
     * sign the order info. 对订单信息进行签名
     * 
     * @param content
     *            待签名订单信息
     */
    public String sign(String content) {
        // Signs with the key copied from verifi in onCreateView; pay URL-encodes whatever this
        // returns.
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * get the sign type we use. 获取签名方式
     * 
     */
    public String getSignType() {
        // Already in key="value" form, so pay can append it directly after the signature.
        return "sign_type=\"RSA\"";
    }
    

	TextView tv_tip;
	
}
