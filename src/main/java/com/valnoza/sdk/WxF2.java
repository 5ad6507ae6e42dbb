/*
 * WeChat Pay fragment. It inflates its layout from resources loaded out of a separate APK, shows
 * the product name and amount from verifi, and sets up the WeChat API. genProductArgs builds and
 * MD5-signs the order XML, and decodeXml turns a flat XML reply into a map. genPayReq builds and
 * signs a PayReq from the prepay_id in resultunifiedorder, and sendPayReq sends whatever req
 * holds, so genPayReq must run first. APP_ID, MCH_ID and API_KEY are copied from verifi in init,
 * so onCreateView must have run before any signing.
 */
package com.valnoza.sdk;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.util.DataManager;
import com.valnoza.sdk.util.Tools;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * <p>
 * 类描述：微信支付的界面
 * </p>
 */
public class WxF2 extends Fragment {

    // 微信支付的支付渠道
    public static String paychannel = "100005";
    private static final String TAG = "WxF2";
    private Button button;

    TextView show;

    /**
     * Order data given at construction. It supplies the WeChat ids and key, product name, amount,
     * notify URL and order id used below.
     */
    private Netable verifi;
    private RelativeLayout bankcard_rel;
    private TextView name_tv;
    private TextView tv_pay_money;

    private WebDialogF agree;
    private String url;
    private FragmentManager manager;
    /**
     * Looks up layouts, views and drawables by name in the external resources. It is set in
     * onCreateView before init uses it.
     */
    private ReflectResource resR;

    public WxF2(Netable verifi, String url2) {
        this.verifi = verifi;
        this.url = url2;

    }

    // 微信接口

    IWXAPI msgApi;

    PayReq req;
    // API密钥
    private String API_KEY;
    // 应用ID
    private String APP_ID;
    // 商家Id
    private String MCH_ID;

    /**
     * Map of the unified-order reply. genPayReq reads its prepay_id, so it must be non-null before
     * that call.
     */
    Map<String, String> resultunifiedorder;
    StringBuffer sb;
    TextView tv_tip;

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout comes from a separate resource APK, so the views below are found by name
        // rather than by R ids.
        Resources res = GetOtherApkRes.getResources(getActivity(), DataManager.ResAPK);
        resR = new ReflectResource(res, "com.valnoza.libs");
        View view = resR.getResApkLayoutView(getActivity(), "wx_pay");
        Log.i(TAG, "初始化微信支付:" + verifi);
        init(view);
        return view;
    }

    private void init(View view) {

        manager = getFragmentManager();
        agree = new WebDialogF();
        bankcard_rel = (RelativeLayout) resR.getResApkWidgetView(view, "bankcard_rel");
        bankcard_rel.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
        button = (Button) resR.getResApkWidgetView(view, "pay_btn");
        tv_tip = (TextView) resR.getResApkWidgetView(view, "tv_tip");
        req = new PayReq();
        sb = new StringBuffer();
        // The credentials are copied before the API is created, because createWXAPI and both
        // signing methods read them.
        APP_ID = verifi.getAppid();
        MCH_ID = verifi.getMchId();
        API_KEY = verifi.getApikey();

        // 微信初始化
        msgApi = WXAPIFactory.createWXAPI(getActivity(), APP_ID);
        msgApi.registerApp(APP_ID);

        button.setOnClickListener(new WxPayClickListener(this));

        tv_pay_money = (TextView) resR.getResApkWidgetView(view, "tv_pay_money");
        name_tv = (TextView) resR.getResApkWidgetView(view, "name_tv");
        name_tv.setText("商品名称:" + verifi.getMerinfo().getProductname());
        tv_pay_money.setText(verifi.getPaymoney());

    }

    // 生成package的签名
    private String genPackageSign(List<NameValuePair> params) {

        // 存放微信交易签名信息
        StringBuilder orionStr = new StringBuilder();

        // 依次拼接参数
        for (int i = 0; i < params.size(); i++) {
            // Pairs are joined in list order with no sorting, each followed by '&', e.g.
            // appid=a&body=b&. The caller's add order is therefore the signed order;
            // genProductArgs adds pairs in ascending name order.
            orionStr.append(params.get(i).getName());
            orionStr.append('=');
            orionStr.append(params.get(i).getValue());
            orionStr.append('&');
        }
        // The key goes last with no trailing '&', giving ...&trade_type=APP&key=<API_KEY>. That
        // string is then MD5-digested and upper-cased.
        orionStr.append("key=");
        orionStr.append(API_KEY);
        // MD5摘要
        String packageSign = net.sourceforge.simcpux.MD5.getMessageDigest(orionStr.toString().getBytes())
                .toUpperCase();
        Log.i(TAG, packageSign);
        return packageSign;
    }

    // 生成签名
    private String genAppSign(List<NameValuePair> params) {

        // 存排第二次的签名
        StringBuilder orionStr = new StringBuilder();
        // Same concatenation as genPackageSign, over the six PayReq fields that genPayReq adds in
        // ascending name order.
        for (int i = 0; i < params.size(); i++) {
            orionStr.append(params.get(i).getName());
            orionStr.append('=');
            orionStr.append(params.get(i).getValue());
            orionStr.append('&');
        }
        orionStr.append("key=");
        orionStr.append(API_KEY);

        this.sb.append("sign str\n" + orionStr.toString() + "\n\n");
        // MD5摘要
        String appSign = net.sourceforge.simcpux.MD5.getMessageDigest(orionStr.toString().getBytes()).toUpperCase();
        Log.i(TAG, appSign);
        return appSign;
    }

    private String toXml(List<NameValuePair> params) {
        StringBuilder orionStr = new StringBuilder();
        // Wraps each pair as <name>value</name> inside one <xml> root, e.g. [(a,1),(b,2)] gives
        // <xml><a>1</a><b>2</b></xml>.
        orionStr.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            orionStr.append("<" + params.get(i).getName() + ">");
            orionStr.append(params.get(i).getValue());
            orionStr.append("</" + params.get(i).getName() + ">");
        }
        orionStr.append("</xml>");
        Log.i(TAG, orionStr.toString());
        return orionStr.toString();
    }

    /**
     * Parses flat XML into a tag-to-text map, skipping the root named xml, e.g.
     * <xml><prepay_id>p</prepay_id></xml> gives {prepay_id=p}. A repeated tag keeps its last
     * value. Any parse error is logged and returns null.
     */
    public Map<String, String> decodeXml(String content) {
        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:

                        if (!"xml".equals(nodeName)) {
                            // nextText moves the parser to the element's end tag, so next()
                            // continues with the following sibling. An element that holds child
                            // elements makes it throw, which ends in the null return.
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }

            return xml;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;

    }

    // 生成随机数，用来提高生成的签名安全性
    private String genNonceStr() {
        // The nonce is the MD5 digest of a random long's decimal text, e.g. of "-42" for -42, and
        // is new on each call.
        SecureRandom random = new SecureRandom();
        return net.sourceforge.simcpux.MD5.getMessageDigest(String.valueOf(random.nextLong()).getBytes());
    }

    // 生成时间戳
    private long genTimeStamp() {
        // Seconds since the epoch, truncated: 1500 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }

    // 生成订单号
    private String genOutTradNo() {
        SecureRandom random = new SecureRandom();
        return net.sourceforge.simcpux.MD5.getMessageDigest(String.valueOf(random.nextLong()).getBytes());
    }

    final String genProductArgs() {
        StringBuffer xml = new StringBuffer();
        try {
            String nonceStr = genNonceStr();

            xml.append("</xml>");
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("appid", APP_ID));
            packageParams.add(new BasicNameValuePair("body", verifi.getMerinfo().getProductname()));
            packageParams.add(new BasicNameValuePair("mch_id", MCH_ID));
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url", verifi.getNotifyurl()));
            packageParams.add(new BasicNameValuePair("out_trade_no", verifi.getOrderid()));
            packageParams
                    .add(new BasicNameValuePair("spbill_create_ip", Tools.getLocalIpAddress()));
            // The amount string is scaled by 100 to whole units for total_fee: "12.34" gives 1234,
            // and intValue drops any fraction, so "0.015" gives 1. A non-numeric amount throws,
            // which ends in the null return.
            BigDecimal price = new BigDecimal(verifi.getPaymoney());
            int intPrice = price.multiply(new BigDecimal("100")).intValue();
            packageParams.add(new BasicNameValuePair("total_fee", String.valueOf(intPrice)));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));

            // Signed before sign is added, so the signature covers exactly the nine pairs above.
            String sign = genPackageSign(packageParams);
            packageParams.add(new BasicNameValuePair("sign", sign));

            String xmlstring = toXml(packageParams);

            // The XML's bytes in the platform default charset are read back as ISO-8859-1, one
            // char per byte. Any exception returns null.
            return new String(xmlstring.toString().getBytes(), "ISO8859-1");

        } catch (Exception e) {
            Log.e(TAG, "genProductArgs fail, ex = " + e.getMessage());
            return null;
        }

    }

    final void genPayReq() {

        req.appId = APP_ID;
        req.partnerId = MCH_ID;
        req.prepayId = resultunifiedorder.get("prepay_id");
        req.packageValue = "Sign=WXPay";
        // A new nonce and timestamp are made per call, and both are copied into req and into the
        // signed list so the two match.
        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(genTimeStamp());

        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        // The sign covers the six pairs in the order added, so changing any req field afterwards
        // would leave sign stale.
        req.sign = genAppSign(signParams);

        sb.append("sign\n" + req.sign + "\n\n");

        Log.i(TAG, signParams.toString());

    }

    final void sendPayReq() {
        msgApi.registerApp(APP_ID);
        msgApi.sendReq(req);
    }

}
