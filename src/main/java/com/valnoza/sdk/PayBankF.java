/*
 * Shows the payment page for one bank card: the card, holder and order details go into the
 * arguments Bundle, and onCreateView reads them back, inflates the "credit_layout" layout from the
 * resource APK and fills in the bank name, card-type label and last four digits. Every view and
 * drawable is looked up by name through resR, so resR must exist before init runs. init must run
 * before setListener, which attaches listeners to the views init found. The listener and thread
 * classes are each handed this fragment and can reach its package-private fields, such as the
 * dialog, the connection and the result objects. Each request method shows the progress dialog,
 * then starts one new background thread per call.
 */
package com.valnoza.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Card;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.net.NetConnection;
import com.valnoza.sdk.util.DataManager;

import java.util.ArrayList;

/**
 * Payment page for a bank card whose details come in through the constructor's arguments. The
 * layout and drawables are loaded by name from the resource APK rather than from this app's own
 * resources.
 */
public class PayBankF extends Fragment {

	/**************************用于解析所有的APK资源文件的类*********************************/
	private ReflectResource resR;

	/**************************credit_layout布局中的控件定义********************************/
	private LinearLayout bankcard_content_ll;//认证信息布局
	/**
	 * Feeds the nine Card entries of cardList to the grid of the on-screen keyboard.
	 */
	private CreditAdapter adapter;
	private GridView gridview_home;
	private ImageButton backup_btn, keyboard_btn;
	private Button last_btn,confirm_btn;
	private TextView cardnum_tv,//充值银行卡号
	cardtype_tv,//卡类型：借记卡或贷记卡
	bankname_tv;//银行名称
	private RelativeLayout cardbgrel,cvn2_rel,usefuldate_rel;

	/**
	 * Starts empty; init adds nine entries named "1" to "9", in that order, before handing the
	 * list to the keyboard adapter.
	 */
	private ArrayList<Card> cardList = new ArrayList<Card>();

	/**
	 * Package-private, like the fields below, so classes in this package that are given this
	 * fragment can read and change them directly.
	 */
	Button pay_btn,//“支付”按钮
	code_btn;//获取短信验证码
	EditText code_et;//短信验证码
	NetConnection conn;//网络连接
	Netable bankResult;//借记卡返回结果对象
	Netable creditResult;//贷记卡返回结果对象
	Netable payResult;//充值返回结果对象
	ProgressDialog pd;//加载条
	/**
	 * Bound to the Looper of the thread that constructs the fragment, so Runnables posted to it
	 * run on that thread.
	 */
	Handler mHandler = new Handler();
	
	//传递进来的参数
	Netable verifi;
	String orderid;
	String card;
	String idCard;
	String name;
	String phone;
	String validthru;
	String cvv2;
	String bankCode;
	String bankName;
	int cardType;

	//贷记卡和借记卡的内容布局
	private RelativeLayout creditCardContentLayout,bankCardContentLayout;

	//虚拟键盘
	RelativeLayout keyboardLayout;
	//虚拟键盘是否已经打开
	boolean isOpen;
	//展开、收起的部分（ExpandClickListener）
	View ce;
	
	//系统重建时用无参构造函数，参数从 arguments 取回
	public PayBankF() {
	}

	//通过构造函数传递参数
	public PayBankF(Netable verifi,String orderid, String card, String idCard,
			String name,String phone, String validthru, String cvv2,
			String bankName, String bankCode,int cardType) {
		// Values go into the arguments Bundle rather than fields because the system keeps a
		// fragment's arguments when it recreates it through the no-argument constructor;
		// onCreateView reads every key back. putSerializable accepts verifi only because Netable
		// is Serializable, and onCreateView casts it back.
		Bundle args = new Bundle();
		args.putString("bankName", bankName);
		args.putSerializable("verifi", verifi);
		args.putString("orderid", orderid);
		args.putString("card", card);
		args.putString("idCard", idCard);
		args.putString("name", name);
		args.putString("phone", phone);
		args.putString("validthru", validthru);
		args.putString("cvv2", cvv2);
		args.putString("bankCode", bankCode);
		args.putInt("cardType", cardType);
		setArguments(args);
	}
	
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// getArguments() is null for a fragment built through the no-argument constructor without
		// setArguments, and the next line then throws; a key never put comes back as null, or 0
		// for cardType.
		Bundle args = getArguments();
		bankName = args.getString("bankName");
		verifi = (Netable) args.getSerializable("verifi");
		orderid = args.getString("orderid");
		card = args.getString("card");
		idCard = args.getString("idCard");
		name = args.getString("name");
		phone = args.getString("phone");
		validthru = args.getString("validthru");
		cvv2 = args.getString("cvv2");
		bankCode = args.getString("bankCode");
		cardType = args.getInt("cardType");
		//获取到资源包资源
		Resources aResource = GetOtherApkRes.getResources(getActivity(), DataManager.ResAPK);
		// Views and drawables are looked up by name under the "com.valnoza.libs" package of the
		// resource APK.
		resR = new ReflectResource(aResource, "com.valnoza.libs");
		// Inflated by name from the resource APK rather than through the given inflater.
		View v = resR.getResApkLayoutView(getActivity(), "credit_layout");
		init(v);
		setListener();

		return v;
	}

	private void init(View root) {
		conn = new NetConnection(getActivity(),60000,60000);

		//获取界面上的控件对象
		bankname_tv = (TextView) resR.getResApkWidgetView(root,"bankname_tv");
		backup_btn = (ImageButton) resR.getResApkWidgetView(root,"backup_btn");
		keyboard_btn = (ImageButton) resR.getResApkWidgetView(root,"keyboard_btn");
		confirm_btn = (Button) resR.getResApkWidgetView(root,"confirm_btn");
		last_btn = (Button) resR.getResApkWidgetView(root,"last_btn");
		cardnum_tv = (TextView) resR.getResApkWidgetView(root,"cardnum_tv");
		cardtype_tv = (TextView) resR.getResApkWidgetView(root,"cardtype_tv");
		
		code_btn = (Button) resR.getResApkWidgetView(root, "code_btn");
		pay_btn = (Button) resR.getResApkWidgetView(root, "pay_btn");
		code_et = (EditText) resR.getResApkWidgetView(root, "code_et");

		cardbgrel = (RelativeLayout) resR.getResApkWidgetView(root,"cardbgrel");
		usefuldate_rel = (RelativeLayout) resR.getResApkWidgetView(root,"usefuldate_rel");
		bankcard_content_ll = (LinearLayout) resR.getResApkWidgetView(root,"bankcard_content_ll");//认证信息（姓名、身份证、手机号等）
		cvn2_rel = (RelativeLayout)resR.getResApkWidgetView(root, "cvn2_rel");
		ce = resR.getResApkWidgetView(root, "ce");
		
		cardbgrel.setBackgroundDrawable(resR.getResApkDrawable("pay_card_bg"));
		usefuldate_rel.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
		cvn2_rel.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
		code_et.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
		bankcard_content_ll.setBackgroundDrawable(resR.getResApkDrawable("zsht_pass_bg"));
		// The identity block starts hidden; setListener attaches ExpandClickListener to clicks on
		// it.
		bankcard_content_ll.setVisibility(View.GONE);
		// 贷记卡和借记卡的内容布局
		creditCardContentLayout = (RelativeLayout) resR.getResApkWidgetView(root,"bankcard_password_cvn2_usefuldate_creditcard_content_rel");
		bankCardContentLayout = (RelativeLayout) resR.getResApkWidgetView(
				root,
				"bankcard_password_cvn2_usefuldate_bankcard_content_rel");
		keyboardLayout = (RelativeLayout) resR.getResApkWidgetView(root,
				"new_pp_keyboardLayout");
		
		//获取验证码按钮背景
		StateListDrawable drawable1 = new StateListDrawable();
        // StateListDrawable picks the first entry whose states all match, so entries are checked
        // in the order they are added.
        drawable1.addState(new int[]{-android.R.attr.state_enabled},resR.getResApkDrawable("zsht_btn_authcode_disabled"));//按钮不可点击
        drawable1.addState(new int[]{android.R.attr.state_enabled},resR.getResApkDrawable("zsht_btn_authcode_normal"));//按钮可点击
        drawable1.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed},resR.getResApkDrawable("zsht_btn_authcode_normal"));//按钮被点击
        code_btn.setBackgroundDrawable(drawable1);
		
		//设置“支付”按钮的背景
        StateListDrawable drawable2 = new StateListDrawable();
        // Pressed-and-enabled comes before plain enabled; the other way round, the enabled entry
        // would also match a pressed button and the pressed image would never show.
        drawable2.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled},resR.getResApkDrawable("zsht_btn_complete_pressed"));//按钮被点击第二个背景
        drawable2.addState(new int[]{android.R.attr.state_enabled},resR.getResApkDrawable("zsht_btn_complete_normal"));//按钮没有被点击第一个背景
        drawable2.addState(new int[]{-android.R.attr.state_enabled},resR.getResApkDrawable("zsht_btn_complete_disabled"));//按钮不可被点击
        pay_btn.setBackgroundDrawable(drawable2);
        
		//显示银行卡信息
		bankname_tv.setText(bankName);
		// cardType 2 (as PaymentF's debit step hands it) is a savings card, 1 a credit card.
		if (cardType==2) {
			cardtype_tv.setText("储蓄卡");
		}
		else {
			cardtype_tv.setText("信用卡");
		}
		//显示银行卡号
		cardnum_tv.setText(cardnum_tv.getText().toString().replace("9999", card.substring(card.length()-4)));

		// Both content layouts and the keyboard start hidden, which matches isOpen's default of
		// false.
		creditCardContentLayout.setVisibility(View.GONE);
		bankCardContentLayout.setVisibility(View.GONE);
		keyboardLayout.setVisibility(View.GONE);
		
		// From here on, card is this local Card, which shadows the card-number field.
		Card card = new Card();
		card.setName("1");
		cardList.add(card);
		card = new Card();
		card.setName("2");
		cardList.add(card);
		card = new Card();
		card.setName("3");
		cardList.add(card);
		card = new Card();
		card.setName("4");
		cardList.add(card);
		card = new Card();
		card.setName("5");
		cardList.add(card);
		card = new Card();
		card.setName("6");
		cardList.add(card);
		card = new Card();
		card.setName("7");
		cardList.add(card);
		card = new Card();
		card.setName("8");
		cardList.add(card);
		card = new Card();
		card.setName("9");
		cardList.add(card);

		//虚拟键盘中的9个键
		gridview_home = (GridView) resR.getResApkWidgetView(root,
				"keyboard_gv");
		// The item layout is named by string and resolved in the resource APK through resR, like
		// every other view here.
		adapter = new CreditAdapter(getActivity(), "idcard_keyboard_gridview_item",
				cardList, resR);
		gridview_home.setAdapter(adapter);

		//虚拟键盘中9个按键下面的四个按键
		confirm_btn.setBackgroundDrawable(resR
				.getResApkDrawable("zsht_keyboard_bg_confirm_btn"));
		backup_btn.setBackgroundDrawable(resR.getResApkDrawable("zsht_btn_password_gray"));
		backup_btn.setImageDrawable(resR.getResApkDrawable("zsht_keyboard_backup_portrait"));

		keyboard_btn.setBackgroundDrawable(resR.getResApkDrawable("zsht_btn_password_gray"));
		keyboard_btn.setImageDrawable(resR.getResApkDrawable("zsht_hide_keyboard_landscape"));
		last_btn.setBackgroundDrawable(resR
				.getResApkDrawable("zsht_btn_password_white"));

		// Back presses and outside touches don't dismiss it, so once shown it stays until code
		// calls dismiss.
		pd = new ProgressDialog(getActivity());
		pd.setTitle("");
		pd.setMessage("加载中,请稍候");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		
		//倒计时
		smsCountdown();
	}

	private void setListener() {
		// Each listener receives this fragment and works on its fields directly.
		bankcard_content_ll.setOnClickListener(new ExpandClickListener(this));//展开布局
		
		//获取短信验证码
		code_btn.setOnClickListener(new SubmitClickListener(this));
		code_et.addTextChangedListener(new CodeTextWatcher(this));
	
		//充值
		pay_btn.setOnClickListener(new PayClickListener(this));
	}

	
	/**
	 * 发送短信验证码请求到服务器
	 * @param card 卡号
	 * @param idCard 身份证号
	 * @param name 用户姓名
	 * @param phone 手机号
	 */
	final void doBankRequest(String card, String idCard, String name,String phone) {
		// The dialog is shown on the calling thread before the request thread starts.
		pd.show();
		new DebitCodeThread(this,card, idCard, name, phone).start();
	}

	/**
	 * 发送短信验证码请求到服务器
	 * @param card 卡号
	 * @param idCard 身份证号
	 * @param name 用户姓名
	 * @param phone 手机号
	 * @param validthru 有效期
	 * @param cvv2 cvv2码
	 */
	final void doCreditRequest(String card, String idCard, String name,
			String phone, String validthru, String cvv2) {
		pd.show();
		new CreditCodeThread(this,card, idCard, name, phone, validthru, cvv2).start();
	}

	/**
	 * 向服务器发送充值请求
	 * @param orderid 订单号
	 */
	final void doBankPayment(String orderid) {
		pd.show();
		new BankPayThread(this, orderid).start();
	}
	
	/**
     * 倒计时控件的工作
     */
    final void smsCountdown() {
    	// The button is disabled before the countdown thread starts; because init ends with this
    	// call, the page opens with the code button disabled.
    	code_btn.setEnabled(false);
    	new CountdownThread(this).start();
    }
    
    /**
     * 输入法隐藏方法
     */
    public void hideInputMethod() {
        // getCurrentFocus() is null when no view has focus, and getActivity() is null once the
        // fragment is detached; the resulting exception is caught and printed, so the soft
        // keyboard is left as it is.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
