/*
 * Wraps one shared loopj AsyncHttpClient and gives each server endpoint its own method. Each
 * method builds RequestParams from its arguments and, where needed, from the static fields
 * MyApp.uid and MyApp.code. It then fires an asynchronous GET or POST whose outcome reaches the
 * caller only through the callback passed in. Callers get the object through getInstance, which
 * builds the client once with a persistent cookie store and a 20 second timeout. Every request is
 * tagged with the context from that first construction, so cancelRequests stops all of them
 * together. The request methods return nothing and never block, so any ordering between calls has
 * to be arranged in the callbacks.
 */
package com.syridor.lqdb.app.net;

import android.content.Context;

import com.syridor.lqdb.app.MyApp;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.util.OurSystem;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.InputStream;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class AsyncHttpClientUtil {

	/**
	 * Set by getInstance and never cleared in this class. Once created, the same object is handed
	 * to every later caller.
	 */
	private static AsyncHttpClientUtil instance;
	/**
	 * Static and assigned only inside the constructor's null check, so all callers share one
	 * client, one cookie store and one timeout setting.
	 */
	private static AsyncHttpClient client;
	/**
	 * Assigned only in the constructor call that also creates client. It is the same context the
	 * sendRequest override puts on each request, which is what lets cancelRequests match them.
	 */
	private Context mContext;
	private LoadingDialog mLoadingDialog;

	/**
	 * Lazy singleton. The context argument matters only on the call that actually constructs the
	 * object. Example: getInstance(a) followed by getInstance(b) returns the same object, whose
	 * cookies and cancellation tag still come from a.
	 */
	public static AsyncHttpClientUtil getInstance(Context context) {
		// client is checked as well, so a missing static client forces a fresh construction, and
		// the constructor then builds one.
		if (instance == null || client == null) {
			instance = new AsyncHttpClientUtil(context);
		}
		return instance;
	}

	/**
	 * All setup sits inside the null check on client, so it runs only when no client exists yet,
	 * at most once per process in the shown code.
	 */
	private AsyncHttpClientUtil(final Context context) {
		if (client == null) {
			// The library funnels every get and post overload through sendRequest, and its last
			// argument is the context used to group requests. None of the calls in this class pass
			// a context, so without this override they would all carry null and cancelRequests
			// could not find them.
			client = new AsyncHttpClient() {
				// every request is started with the context, so that cancelRequests finds it
				@Override
				protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
						String contentType, ResponseHandlerInterface responseHandler, Context requestContext) {
					return super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler,
							requestContext == null ? context : requestContext);
				}
			};
			// PersistentCookieStore saves cookies to storage tied to the context. Cookies the
			// server sets on login or any other call are sent again automatically on later
			// requests, even after the app restarts.
			PersistentCookieStore myCookieStore = new PersistentCookieStore(
					context);
			client.setCookieStore(myCookieStore);
			// The value is in milliseconds: 20 * 1000 = 20000, that is 20 seconds. The library
			// applies it to both connecting and waiting for the response.
			client.setTimeout(20 * 1000);
			mContext = context;
		}
	}

	/**
	 * Cancels every queued or running request tagged with mContext, and the true flag allows
	 * running ones to be interrupted. Every request made here carries that one context, so this
	 * stops all traffic from this class, not just one screen's.
	 */
	public void cancelRequests() {
		client.cancelRequests(mContext, true);
	}

	// 广告首页
	public void loadAds(DefaultAsyncCallback Callback) {
		// Plain GET with no parameters. loadAds, loadCates and loadMsg are the only GET calls in
		// this class; every other endpoint is reached by POST.
		client.get("http://m.shop.example/?/app/mobile/slides", Callback);
	}

	// 分类页广告
	public void loadCates(DefaultAsyncCallback Callback) {
		client.get("http://m.shop.example/?/app/mobile/yyxb_column", Callback);
	}

	// 取得公告文档
	public void loadMsg(DefaultAsyncCallback Callback) {
		client.get("http://m.shop.example/?/app/mobile/notice", Callback);
	}

	// 商品推荐
	public void LoadNewShopRecommend(DefaultAsyncCallbackShare Callback) {
		// Bare POST with no form fields. Both DefaultAsyncCallback and DefaultAsyncCallbackShare
		// are accepted by client.post, so both must implement the library's
		// ResponseHandlerInterface.
		client.post("http://m.shop.example/?/app/mobile/newproduct", Callback);
	}

	// 商品列表
	public void loadShopList(String Order, String p,
			DefaultAsyncCallback Callback) {
		// Order and p are sent as given. The same glist endpoint also serves loadSearchList and
		// the non-"3" branch of loadClassifyList, and those calls differ only in which fields are
		// present: order, search or cateid.
		RequestParams par = new RequestParams();
		par.put("order", Order);
		par.put("p", p);
		// RequestParams.toString renders the fields as key=value pairs joined by &. Each log line
		// therefore shows the exact form payload as it stood when printed.
		OurSystem.out("-------商品列表par ："+par);
		client.post("http://m.shop.example/?/app/mobile/glist", par, Callback);
	}

	// 文章
	public void loadQuestion(DefaultAsyncCallback Callback) {
		client.post("http://m.shop.example/?/app/mobile/article", Callback);
	}

	// 夺宝商品详情
	public void loadShopDetails(String id, String prizeId, String qishu,
			String sid, String biaoshi, DefaultAsyncCallback Callback) {
		// Only id is always sent. Each other argument is added only when it is non-null, so
		// callers pass null for whatever they lack. prizeId travels under yhid, the key most other
		// methods fill from MyApp.uid, while the logged-in value goes here as logonuid.
		RequestParams par = new RequestParams();
		par.put("id", id);
		if (prizeId != null)
			par.put("yhid", prizeId);
		if (biaoshi != null)
			par.put("biaoshi", biaoshi);
		if (sid != null)
			par.put("sid", sid);
		if (qishu != null)
			par.put("qishu", qishu);
		// When MyApp.uid is null, logonuid is left out of the form entirely rather than sent
		// empty.
		if (MyApp.uid != null) {
			par.put("logonuid", MyApp.uid);
		}
		OurSystem.out("----------商品详情par："+par);
		client.post("http://m.shop.example/?/app/mobile/detail", par, Callback);
	}

	// 全部参与记录
	public void loadAllRecord(String shopid, int p, DefaultAsyncCallback Callback) {
		// The int page number is turned into its decimal string, so p = 2 becomes the field p=2.
		// loadBefore below uses the same two-field shape, keyed by sid and posted to agoshop.
		RequestParams par = new RequestParams();
		par.put("shopid", shopid);
		par.put("p", String.valueOf(p));

		OurSystem.out("-----------所有参与记录par："+par);
		client.post("http://m.shop.example/?/app/mobile/buyrecords", par, Callback);
	}

	// 往期揭晓
	public void loadBefore(String sid, int p, DefaultAsyncCallback Callback) {
		RequestParams par = new RequestParams();
		par.put("sid", sid);
		par.put("p", String.valueOf(p));
		OurSystem.out("-----------往期揭晓par："+par);
		client.post("http://m.shop.example/?/app/mobile/agoshop", par, Callback);
	}

	// 热搜
	public void loadHotSearch(DefaultAsyncCallback Callback) {

		// No RequestParams object is built, so the POST carries no form fields at all. loadFind,
		// loadClassify and the other bare posts behave the same way.
		client.post("http://m.shop.example/?/app/mobile/search", Callback);
	}
	
	// 发现
	public void loadFind(DefaultAsyncCallback Callback) {

		client.post("http://m.shop.example/?/app/mobile/find", Callback);
	}

	// 晒单分享
	public void loadBaskList(int p, String sid,
			DefaultAsyncCallback Callback) {
		// The endpoint depends on sid. With a non-null sid, the request carries sid and goes to
		// sp_shaidan; without it, the request goes to shaidan. Example: loadBaskList(1, null, cb)
		// posts p=1, plus yhid when logged in, to shaidan.
		RequestParams par = new RequestParams();
		par.put("p", String.valueOf(p));
		
		//判断是否有登录账号，将yhid传给后台
		if (MyApp.uid != null) {
			par.put("yhid", MyApp.uid);
		}
		
		// 若有商品编号,则网络加载商品相关晒单
		if (sid != null) {
			par.put("sid", sid);
			client.post("http://m.shop.example/?/app/shaidan/sp_shaidan", par, Callback);
		} else {
			client.post("http://m.shop.example/?/app/shaidan/shaidan", par, Callback);
		}
		// Logging runs after the post is queued. Because the request runs asynchronously, the
		// order of these two lines does not change what is sent.
		OurSystem.out("-----------晒单分享par ："+ par);
	}

	// 晒单详情
	@SuppressWarnings("deprecation")
	public void loadBaskDetails(String id, DefaultAsyncCallback Callback) {
		// yhid is optional here and code is never sent. loadBaskAddComment and loadBaskParise, by
		// contrast, always put both MyApp.uid and MyApp.code.
		RequestParams par = new RequestParams();
		par.put("sd_id", id);
		
		if (MyApp.uid != null) {
			par.put("yhid", MyApp.uid);
		}
		OurSystem.out("-----------晒单详情par ："+ par);
		client.post("http://m.shop.example/?/app/shaidan/detail", par, Callback);
	}
	
	// 晒单评论列表
	@SuppressWarnings("deprecation")
	public void loadBaskComment(String sdId, int p,
			DefaultAsyncCallbackShare Callback) {
		// Pairs sd_id with a page number converted to a string. The response goes to a
		// DefaultAsyncCallbackShare rather than the usual callback type.
		RequestParams par = new RequestParams();
		par.put("sd_id", sdId);
		par.put("p", String.valueOf(p));
		OurSystem.out("-----------晒单评论列表par ："+ par);
		client.post("http://m.shop.example/?/app/shaidan/comment", par, Callback);
	}

	// 晒单添加评论
	@SuppressWarnings("deprecation")
	public void loadBaskAddComment(String sdId, String content,
			DefaultAsyncCallback Callback) {
		// No null check is made on MyApp.uid or MyApp.code; this call is written for a state where
		// both have been set. The same credentials pair recurs in most account-bound methods
		// below.
		RequestParams par = new RequestParams();
		par.put("sd_id", sdId);
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("content", content);
		OurSystem.out("-----------晒单添加评论par ："+ par);
		client.post("http://m.shop.example/?/app/shaidan/addcomment", par, Callback);
	}

	// 晒单点赞
	@SuppressWarnings("deprecation")
	public void loadBaskParise(String sdId, DefaultAsyncCallback Callback) {
		// Same credentials as loadBaskAddComment. Only sd_id identifies the target, and there is
		// no content field.
		RequestParams par = new RequestParams();
		par.put("sd_id", sdId);
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		OurSystem.out("-----------晒单点赞par ："+ par);
		client.post("http://m.shop.example/?/app/shaidan/dian_zan", par, Callback);
	}
	

	// 用户API==========================================================
	// 发送验证码
	@SuppressWarnings("deprecation")
	public void SendSMS(String mobile, DefaultAsyncCallback Callback) {
		// Posts only mobile to sendCode. LoadSendImgCode posts to the same endpoint and adds
		// imgcode and numid.
		RequestParams par = new RequestParams();
		par.put("mobile", mobile);
		OurSystem.out("------------发送验证par："+ par);
		client.post("http://m.shop.example/?/app/user/sendCode", par, Callback);
	}

	// 注册
	public void reg(String phone, String password, String name, String acode,
			String recommend, DefaultAsyncCallback Callback) {
		// name and recommend must not be null, because equals is called on them. An empty string
		// leaves nickname or tid out of the form, while mobile, password and code are always sent.
		RequestParams par = new RequestParams();
		// 昵称
		if (!name.equals("")) {
			par.put("nickname", name);
		}
		// 手机号
		par.put("mobile", phone);
		// 密码
		par.put("password", password);
		// 验证码
		par.put("code", acode);
		// 推荐人
		if (!recommend.equals("")) {
			par.put("tid", recommend);
		}
		// Only phone is printed, not par, so the password field does not reach the log output.
		OurSystem.out("-----------注册par ："+phone);
		// reg, login and fixPwd are the only calls sent over https; every other endpoint here uses
		// http.
		client.post("https://m.shop.example/?/app/user/addUser", par, Callback);
	}

	// 登陆
	public void login(String loginName, String password,
			DefaultAsyncCallback Callback) {
		// loginName is sent under the key mobile. Any cookies in the response are kept by the
		// PersistentCookieStore set in the constructor and sent on later calls.
		RequestParams par = new RequestParams();
		par.put("mobile", loginName);
		par.put("password", password);
		OurSystem.out("---------登陆par："+loginName);
		client.post("https://m.shop.example/?/app/user/userLogin", par, Callback);
	}

	// 注销登录（退出用户账号）
	public void logout(String uid, String code,
			DefaultAsyncCallback Callback) {
		// Unlike most account-bound methods, logout takes uid and code as arguments instead of
		// reading MyApp.uid and MyApp.code.
		RequestParams par = new RequestParams();
		par.put("yhid", uid);
		par.put("code", code);
		
		client.post("http://m.shop.example/?/app/user/cook_end", par, Callback);
	}

	// 发送短信，检查手机号码是否存在
	public void sendSMSfind(String phone, DefaultAsyncCallback Callback) {
		// Sends just the mobile number to findpass. sendSMScode below posts the same single field
		// to send_code instead.
		RequestParams par = new RequestParams();
		par.put("mobile", phone);
		OurSystem.out("-----------修改，检查号码par："+par);
		client.post("http://m.shop.example/?/app/user/findpass", par, Callback);

	}

	// 发验证码
	public void sendSMScode(String phone, DefaultAsyncCallback Callback) {
		RequestParams par = new RequestParams();
		par.put("mobile", phone);
		OurSystem.out("-----------修改，发验证码par："+par);
		client.post("http://m.shop.example/?/app/user/send_code", par, Callback);
	}

	// 检查验证码
	public void CheckCode(String phone, String acode,
			DefaultAsyncCallback Callback) {
		// The verification code goes under yzm here, as in fixPwd and ModifyPhoneNum. reg sends
		// its code under the key code, which other methods fill with MyApp.code.
		RequestParams par = new RequestParams();
		par.put("mobile", phone);
		par.put("yzm", acode);
		OurSystem.out("---------------检测验证码par："+par);
		client.post("http://m.shop.example/?/app/user/_checkcode", par, Callback);
	}

	// 修改密码
	public void fixPwd(String acode, String phone, String password,
			DefaultAsyncCallback Callback) {
		// Three fields: yzm, mobile and pass. The password key here is pass, not password as in
		// reg and login. As in reg, only phone is logged.
		RequestParams par = new RequestParams();

		par.put("yzm", acode);
		par.put("mobile", phone);
		par.put("pass", password);
		OurSystem.out("-----------修改，修改密码par："+phone);
		client.post("https://m.shop.example/?/app/user/editpass", par, Callback);
	}

	// 修改昵称
	public void modifyNickName(String nickname, DefaultAsyncCallback Callback) {
		// The nickname argument is sent under the key username, next to the credentials pair.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("username", nickname);
		OurSystem.out("---------------修改昵称par："+par);
		client.post("http://m.shop.example/?/app/home/nickname", par, Callback);
	}

	// 修改手机号码 发验证码
	public void ModifyPhoneNumSendCode(String phonenumber,
			DefaultAsyncCallback Callback) {
		// Posts the new mobile with credentials to phone. ModifyPhoneNum repeats the same three
		// fields and adds yzm, posting to editPhone.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("mobile", phonenumber);
		OurSystem.out("-----------修改手机号码 发送验证码" + par);
		client.post("http://m.shop.example/?/app/home/phone", par, Callback);
	}

	// 修改手机号码
	public void ModifyPhoneNum(String phonenumber, String acode,
			DefaultAsyncCallback Callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("mobile", phonenumber);
		par.put("yzm", acode);
		OurSystem.out("-----------修改手机号码" + par);
		client.post("http://m.shop.example/?/app/home/editPhone", par, Callback);
	}

	// 加载我的晒单
	public void MyBaskList(int pgnm, DefaultAsyncCallback Callback) {
		// The page number pgnm is sent under p as a decimal string.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", String.valueOf(pgnm));
		client.post("http://m.shop.example/?/app/home/myShaidan", par, Callback);
	}

	// 修改头像
	@SuppressWarnings("deprecation")
	public void FixHeadImg(InputStream is, DefaultAsyncCallback Callback) {
		// Passing an InputStream adds a stream part, so the library sends the body as multipart
		// form data alongside yhid and code. The stream is read while the request body is written,
		// not during this call.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("img", is);
		OurSystem.out("----------修改头像："+par);
		client.post("http://m.shop.example/?/app/home/editPhoto", par, Callback);
	}
	
	
	// 发表晒单 上传图片
	@SuppressWarnings("deprecation")
	public void UpLoadImg(InputStream is, DefaultAsyncCallback Callback) {
		// Sends only the img stream, with no yhid or code field.
		RequestParams par = new RequestParams();
		par.put("img", is);
		OurSystem.out("----------上传图片："+par);
		client.post("http://m.shop.example/?/app/home/uploadimg", par, Callback);
	}

	// 添加新的地址|修改地址
	public void SaveAddress(String Adname, String Adnumber, String Adaddress,
			String province, String city, String area, String remark,
			String isDefalAd, String type, String id, String status,
			String sheng_id, String shi_id, String xian_id,
			DefaultAsyncCallback Callback) {
		// Maps each argument to a form field and renames several. Adname goes as shouhuoren,
		// Adnumber as mobile, Adaddress as jiedao and isDefalAd as moren. province, city and area
		// go as sheng, shi and xian. LoadBeanShouHuoInfo posts to the same modification endpoint
		// with a larger field set.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("sheng", province);
		par.put("shi", city);
		par.put("xian", area);
		par.put("shouhuoren", Adname);
		par.put("mobile", Adnumber);
		par.put("jiedao", Adaddress);
		par.put("moren", isDefalAd);
		par.put("type", type);
		par.put("id", id);
		par.put("status", status);
		par.put("remark", remark);

		par.put("sheng_id", sheng_id);
		par.put("shi_id", shi_id);
		par.put("xian_id", xian_id);
		OurSystem.out("----------保存/修改 par:"+par);
		client.post("http://m.shop.example/?/app/home/modification", par, Callback);
	}

	// 夺宝，兑换，中奖记录等
	public void IndianaList(String type, int pgnm, DefaultAsyncCallback Callback) {
		// type and pgnm pass through unchanged alongside the credentials pair, all posted to
		// myBuyList.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("type", type);
		par.put("p", String.valueOf(pgnm));
		OurSystem.out("----------夺宝记录"+par);
		client.post("http://m.shop.example/?/app/home/myBuyList", par, Callback);
	}

	//搜索列表
	public void loadSearchList(String search, int pgnm, DefaultAsyncCallback Callback){
	
		// Posts to glist, the endpoint loadShopList uses, but with a search field instead of
		// order. yhid is added only when MyApp.uid is non-null.
		RequestParams par = new RequestParams();
		par.put("search", search);
		par.put("p", String.valueOf(pgnm));
		
		//判断是否有登录账号，将yhid传给后台
		if (MyApp.uid != null) {
			par.put("yhid", MyApp.uid);
		} 

			client.post("http://m.shop.example/?/app/mobile/glist", par, Callback);
	}

	// 分类列表
	public void loadClassifyList(String cateid, int pgnm,String type, DefaultAsyncCallback Callback){
		RequestParams par = new RequestParams();
		par.put("cateid", cateid);
		par.put("p", String.valueOf(pgnm));
		// The log line runs before the branch, so the printed par never shows the yhid and code
		// that the vipShop branch adds.
		OurSystem.out("----------分类列表par："+par);
	
			// The comparison is written as "3".equals(type), so a null type takes the glist branch
			// without throwing. Example: type "3" posts cateid, p, yhid and code to vipShop, while
			// type "1" posts only cateid and p to glist.
			if("3".equals(type)){
				par.put("yhid", MyApp.uid);
				par.put("code", MyApp.code);
				client.post("http://m.shop.example/?/app/mobile/vipShop", par, Callback);
			}else{
				client.post("http://m.shop.example/?/app/mobile/glist", par, Callback);
			}
		}

	// 个人资料
	public void LoadInfo(DefaultAsyncCallback Callback) {
		// Posts only the credentials pair to myhome. loadInfo, further down, differs from this
		// name only in the case of its first letter.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		OurSystem.out("----------个人资料par"+par);
		client.post("http://m.shop.example/?/app/home/myhome", par, Callback);
	}
	
	//分类
	public void loadClassify(DefaultAsyncCallback Callback) {
		client.post("http://m.shop.example/?/app/mobile/category", Callback);
	}

	// 夺宝活动详情
	public void LoadIndanaDetailData(String shop_id, String user_id, String ta,
			DefaultAsyncCallback Callback) {
		// ta must not be null, because equals is called on it. When ta is "1", the yhid sent is
		// user_id; any other value sends MyApp.uid and ignores user_id. Example: ("9", "42", "1")
		// sends shopid=9 and yhid=42.
		RequestParams par = new RequestParams();
		par.put("shopid", shop_id);
		if (ta.equals("1")) {
			par.put("yhid", user_id);
		} else {
			par.put("yhid", MyApp.uid);
		}
		OurSystem.out("-----------夺宝详情par"+par);
		client.post("http://m.shop.example/?/app/mobile/buyDetail", par, Callback);

	}

	// 夺宝号码
	public void LoadIndanaNumberData(String id, DefaultAsyncCallback Callback) {
		RequestParams par = new RequestParams();
		par.put("id", id);
		OurSystem.out("-------夺宝号码par"+par);
		client.post("http://m.shop.example/?/app/mobile/buynumber", par, Callback);
	}

	// 中奖纪录

	public void LoadWinRecord(int p, DefaultAsyncCallback Callback) {
		// LoadWinRecord and LoadWinRecordDetails both post to orderlist with the credentials pair.
		// The list call adds p, and the detail call adds id instead.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", String.valueOf(p));
		OurSystem.out("-------中奖纪录par"+par);
		client.post("http://m.shop.example/?/app/home/orderlist", par, Callback);
	}

	// 中奖纪录详情
	public void LoadWinRecordDetails(String id, DefaultAsyncCallback Callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id", id);
		OurSystem.out("----++++中奖纪录详情par"+par);
		client.post("http://m.shop.example/?/app/home/orderlist", par, Callback);

	}

	// 版本自动更新
	public void LoadVersion(String version, DefaultAsyncCallback Callback) {
		// type is fixed at "1" and sent alongside the caller's version string.
		RequestParams par = new RequestParams();
		par.put("version", version);
		par.put("type", "1");
		OurSystem.out("----------升级par："+par);
		client.post("http://m.shop.example/?/app/home/version", par, Callback);
	}
	
	//个人中心
	public void LoadUserCenter (String id, String type,int pgnm, DefaultAsyncCallback Callback){
		// Two user fields are sent here: now_yhid carries MyApp.uid, and yhid carries the id
		// argument rather than MyApp.uid.
		RequestParams par = new RequestParams();
		par.put("now_yhid", MyApp.uid);
		par.put("yhid", id);
		par.put("type", type);
		par.put("p", String.valueOf(pgnm));
		OurSystem.out("----------个人中心par："+par);
		client.post("http://m.shop.example/?/app/mobile/getUserBuyList", par, Callback);
	}

	// 最新揭晓
	public void LoadNew(String p, String cateID, DefaultAsyncCallbackShare Callback) {
		// cateid is added only when cateID is non-null. p arrives as a string and is sent
		// unchanged.
		RequestParams par = new RequestParams();
		
		if (cateID != null)
			par.put("cateid", cateID);
		par.put("p", p);
		OurSystem.out("----------最新揭晓par："+par);
		client.post("http://m.shop.example/?/app/mobile/lottery", par, Callback);
	}

	// 猜你喜欢
	public void LoadGuess(DefaultAsyncCallbackShare Callback) {
		client.post("http://m.shop.example/?/app/mobile/userlike",Callback);
	}

	// 购物车清单页
	public void LoadCarList(String shopid, DefaultAsyncCallback Callback) {
		// shopid is always sent. yhid is added only when MyApp.uid is non-null, so this call also
		// works without the credentials pair.
		RequestParams par = new RequestParams();
		par.put("shopid", shopid);
		if (MyApp.uid != null) {
			par.put("yhid", MyApp.uid);
		}
		OurSystem.out("----------购物车清单页par："+ par);
		client.post("http://m.shop.example/?/app/cart/cartlist", par, Callback);

	}

	// 通知
	public void loadInfo(DefaultAsyncCallback Callback) {
		// Differs from LoadInfo only in the case of its name. It posts the same credentials pair,
		// but to tongzhi instead of myhome.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		client.post("http://m.shop.example/?/app/home/tongzhi", par, Callback);
	}

	// 地址列表
	public void LoadAddress(String id, String status,
			DefaultAsyncCallback Callback) {
		// Sends id and status with the credentials pair. SaveAddress uses the same id and status
		// keys.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id", id);
		par.put("status", status);
		OurSystem.out("----------地址列表"+ par);
		client.post("http://m.shop.example/?/app/home/site", par, Callback);
	}
	
	// 删除地址
	public void DeleteAddress(String id, DefaultAsyncCallback Callback) {
		// id alone selects the entry to remove; there are no other fields beyond the credentials.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id", id);
		OurSystem.out("----------删除地址"+ par);
		client.post("http://m.shop.example/?/app/home/remove", par, Callback);
	}

	// 充值记录
	public void LoadRechargeRecord(int p, DefaultAsyncCallback Callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", String.valueOf(p));
		OurSystem.out("----------充值记录par："+ par);
		client.post("http://m.shop.example/?/app/home/getUserRecharge", par, Callback);
	}

	// 我的红包
	public void LoadMyPacketInfo(int p, String type, DefaultAsyncCallback Callback) {
		// The type argument travels under the key status, not type, and p is converted to a
		// string.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("status", type);
		par.put("p", String.valueOf(p));
		OurSystem.out("-----我的红包" + par);
		client.post("http://m.shop.example/?/app/home/hongbao", par, Callback);
	}

	
	// 图文详情
	public void LoadContentDet(String id, DefaultAsyncCallback Callback) {
		// The id argument is sent under the key shopid.
		RequestParams par = new RequestParams();
		par.put("shopid", id);
		OurSystem.out("--------图文详情par:"+ par);
		client.post("http://m.shop.example/?/app/mobile/content", par, Callback);
	}
	
	// 别人个人中心
	public void LoadUserCenterInfo(String id, DefaultAsyncCallback Callback) {
		// Sends only yhid, taken from the id argument. There is no code field, unlike the
		// account-bound calls.
		RequestParams par = new RequestParams();
		par.put("yhid", id);
		
		OurSystem.out("---------------别人的个人中心par："+par);
		client.post("http://m.shop.example/?/app/mobile/userindex", par, Callback);
	}

	// 兑换积分
	public void LoadExchangScore(String score, DefaultAsyncCallback Callback) {
		// score goes under jifen. In the next method, exchangeNum goes under number, each with the
		// credentials pair.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("jifen", score);
		OurSystem.out("------------兑换积分par："+ par);
		client.post("http://m.shop.example/?/app/home/getjifen", par, Callback);
	}

	// 兑换红包
	public void LoadExchangeRedBeg(String exchangeNum,
			DefaultAsyncCallback Callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("number", exchangeNum);
		OurSystem.out("------------兑换红包par："+par);
		client.post("http://m.shop.example/?/app/home/gethongbao", par, Callback);
	}

	// 我的兑换
	public void LoadMyExchangRecord(String p, DefaultAsyncCallback Callback) {
		// p is already a String here and is sent without conversion.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", p);
		OurSystem.out("++++++我的兑换par"+par);
		client.post("http://m.shop.example/?/app/home/record", par, Callback);
	}

	
	// 关于我们
	public void loadAbout(DefaultAsyncCallback Callback) {
		// Sends MyApp.uid alone, without code. loadGeneralizeShare and loadShareSuccess do the
		// same.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		
		client.post("http://m.shop.example/?/app/home/about", par, Callback);
	}
	
	// 计算详情
	public void LoadCount(String shopid, DefaultAsyncCallback Callback) {
		RequestParams par = new RequestParams();
		par.put("shopid", shopid);
		OurSystem.out("---------计算详情par："+par);
		client.post("http://m.shop.example/?/app/mobile/calResult", par, Callback);
	}
	
	// 获取链接地址
  	public void loadOpenPirze( DefaultAsyncCallback Callback) {
		client.post("http://m.shop.example/?/app/mobile/getURL", Callback);
  	}
	
	// 分享商品详情以及跳转首页
	public void loadGeneralizeShare(DefaultAsyncCallbackShare Callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		
		client.post("http://m.shop.example/?/app/home/share", par, Callback);
	}

	// 上传收货信息并验证
	public void UpLoadShouHuoInfo(String site_id, String record_id,
			DefaultAsyncCallback Callback) {
		// record_id goes as id and site_id as siteid. The argument order puts the site first,
		// while the fields are added with id first.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id", record_id);
		par.put("siteid", site_id);
		OurSystem.out("++++++确定地址par"+par);
		client.post("http://m.shop.example/?/app/home/peisong", par, Callback);

	}

	// 保存手机号
	public void SaveMobile(String shopid, String aid, DefaultAsyncCallback Callback) {
		// aid and shopid are sent with the credentials pair. The log prefix matches
		// UpLoadShouHuoInfo, so only the fields tell the two log lines apart.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("shopid", shopid);
		par.put("aid", aid);
		OurSystem.out("++++++确定地址par"+par);
		client.post("http://m.shop.example/?/app/home/save_mobile", par, Callback);
	}
	
	// 确定完成订单
	public void LoadAccomplishOrder(String record_id,
			DefaultAsyncCallback Callback) {
		// record_id is sent under id with the credentials pair to accomplish.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id", record_id);
		client.post("http://m.shop.example/?/app/home/accomplish", par, Callback);
	}
	
	//简单晒单
	public void SubmitShareBask(String id, String imgPath, String shopID, String title, String content,
			DefaultAsyncCallback Callback) {
		// imgPath is sent as the plain text field fileurl_tmp, not as a stream like the img field
		// in UpLoadImg.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("fileurl_tmp", imgPath);
		par.put("shopid", shopID);
		par.put("title", title);
		par.put("content", content);
		par.put("id", id);
		
		OurSystem.out("++++++添加晒单par" + par);
		client.post("http://m.shop.example/?/app/home/singleinsert", par, Callback);
	}
	
	// 购物车清单结算
	public void LoadCarJiesuan(String shopinfo, DefaultAsyncCallback Callback) {
		// shopinfo goes under cart as one string, so whatever structure it holds is the caller's
		// own encoding.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("cart", shopinfo);
		OurSystem.out("----------购物清单结算par："+par);
		client.post("http://m.shop.example/?/app/cart/pay", par, Callback);

	}
	
	// 订单提交
	public void loadOrderSubmit(String shopinfo, String hongbaoID, String payID,
			String moneyID, DefaultAsyncCallback Callback) {
		// Same cart field as LoadCarJiesuan. hongbaoID, payID and moneyID map to hid, pid and mid.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("cart", shopinfo);
		par.put("hid", hongbaoID);
		par.put("pid", payID);
		par.put("mid", moneyID);
		OurSystem.out("----------结算支付提交par："+par);
		client.post("http://m.shop.example/?/app/cart/paysubmit", par, Callback);

	}

	// 订单提交回调
	public void loadCallBack(String ordernumber, int status, String shopid,
			String hongbaoID, String payID, String moneyID,
			DefaultAsyncCallback Callback) {
		// Beyond the credentials pair, ordernumber is sent under its own name and shopid under id.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("ordernumber", ordernumber);
		par.put("id", shopid);

		OurSystem.out("----------订单提交回调par："+ par);
		client.post("http://m.shop.example/?/app/cart/qiantai", par, Callback);
	}
	
	// 充值支付列表
	public void loadRechargePayList(DefaultAsyncCallback Callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		OurSystem.out("-----------充值支付列表par ："+ par);
		client.post("http://m.shop.example/?/app/home/userrecharge", par, Callback);
	}

	// 充值支付列表提示
	public void loadRechargePayListTishi(DefaultAsyncCallbackShare Callback) {
		// An empty RequestParams is still passed, so the params overload of post is used with no
		// fields. loadComputeDetailTishi does the same.
		RequestParams par = new RequestParams();

		OurSystem.out("-----------充值支付列表par ："+ par);
		client.post("http://m.shop.example/?/app/mobile/recharge", par, Callback);
	}
	
	// 充值提交订单
		public void loadRechargeSubmit(String money, String zhifu,
				DefaultAsyncCallback Callback) {
			// money and zhifu pass through as strings with the credentials pair to addmoney.
			RequestParams par = new RequestParams();

			par.put("yhid", MyApp.uid);
			par.put("code", MyApp.code);
			par.put("money", money);
			par.put("zhifu", zhifu);
			OurSystem.out("----------充值提交par："+ par);
			client.post("http://m.shop.example/?/app/home/addmoney", par, Callback);

		}

		// 充值订单回调
		public void loadRechargeCallBack(String ordernumber, int status,
				DefaultAsyncCallback Callback) {
			// Unlike loadCallBack, the order number goes under order. The int status is converted
			// to its decimal string, so 1 becomes "1".
			RequestParams par = new RequestParams();

			par.put("yhid", MyApp.uid);
			par.put("code", MyApp.code);
			par.put("order", ordernumber);
			par.put("status", String.valueOf(status));
			OurSystem.out("----------充值提交回调par："+ par);
			client.post("http://m.shop.example/?/app/home/appcalback", par, Callback);
		}
		
		//  赠送积分
		public void LoadScoreValue(DefaultAsyncCallback Callback) {
			client.post("http://m.shop.example/?/app/home/duihuan", Callback);
		}
		
		//个人中心分享
		public void loadMyIncome(String p, DefaultAsyncCallback Callback) {
			// p is taken as a String here and sent without conversion.
			RequestParams par = new RequestParams();
			par.put("yhid", MyApp.uid);
			par.put("code", MyApp.code);
			par.put("p", p);
			client.post("http://m.shop.example/?/app/home/shareList", par, Callback);
			
		}
		//第三方登陆
		public void ThirdLogin(String openid, String uid, String nickname,
				String profileImage, int loginType,
				DefaultAsyncCallback Callback) {
			// uid here is the argument, not MyApp.uid. loginType is converted to its decimal
			// string, and the other three strings pass through unchanged.
			RequestParams par = new RequestParams();
			par.put("openid", openid);
			par.put("uid", uid); 
			 par.put("nickname", nickname);
			 par.put("profileImage", profileImage);
			par.put("loginType", String.valueOf(loginType));
			OurSystem.out("---------第三方登录par："+ par);
			client.post("http://m.shop.example/?/app/user/callback", par, Callback);
		
		}
		
		//个人中心签到信息加载
				public void LoadSignOnInfo(DefaultAsyncCallback Callback) {
					RequestParams par = new RequestParams();
					par.put("yhid", MyApp.uid);
					par.put("code", MyApp.code);
					client.post("http://m.shop.example/?/app/home/dj_qiandao", par, Callback);
				}

				// 每日签到提示文字
				public void LoadSignOnVlaue(DefaultAsyncCallbackShare Callback) {
					// Fixed type "1" is sent with no credentials.
					RequestParams par = new RequestParams();
					par.put("type", "1");
					client.post("http://m.shop.example/?/app/home/tishi", par, Callback);
				}
		
				//每日签到
				public void LoadSignOn(String type, DefaultAsyncCallback Callback) {
					// The type argument is sent with the credentials pair to qiandao.
					RequestParams par = new RequestParams();
					par.put("yhid", MyApp.uid);
					par.put("code", MyApp.code);
					par.put("type", type);
					OurSystem.out("每日签到par："+ par);
					client.post("http://m.shop.example/?/app/home/qiandao", par, Callback);
				}
		
				//新手红包
				public void loadNewBag(DefaultAsyncCallback Callback) {
					RequestParams par = new RequestParams();
					par.put("yhid", MyApp.uid);
					par.put("code", MyApp.code);
					client.post("http://m.shop.example/?/app/home/new_bag", par, Callback);
				}
				
				// 点击分享是否成功，增加积分
				public void loadShareSuccess(String status, DefaultAsyncCallback Callback) {
					// Sends status with MyApp.uid but no code field.
					RequestParams par = new RequestParams();
					par.put("yhid", MyApp.uid);
					par.put("status", status);
					OurSystem.out("分享是否成功par："+par);
					client.post("http://m.shop.example/?/app/home/addTuiGuang", par, Callback);
				}
				
				
				//无限极招募首页
				public  void loadRecruit(DefaultAsyncCallback Callback){
					// loadRecruit, loadRecruitRuleMessage, loadRecruitRule and loadRecruitRanking
					// each send only the credentials pair and differ only in endpoint.
					// loadRecruitRecord adds a page number.
					RequestParams par = new RequestParams();
					par.put("yhid", MyApp.uid);
					par.put("code", MyApp.code);
					client.post("http://m.shop.example/?/app/mobile/zhaomu", par, Callback);
				}
				
				//无限极招募规则文字内容
				public void loadRecruitRuleMessage (DefaultAsyncCallback Callback){
					RequestParams par = new RequestParams();
					par.put("yhid", MyApp.uid);
					par.put("code", MyApp.code);
					client.post("http://m.shop.example/?/app/mobile/td_article", par, Callback);
				}
				
				
				//无限级招募规则
				public void loadRecruitRule (DefaultAsyncCallback Callback){
					RequestParams par = new RequestParams();
					par.put("yhid", MyApp.uid);
					par.put("code", MyApp.code);
					client.post("http://m.shop.example/?/app/mobile/zhaorule", par, Callback);
				}
				
				//无限级收益记录
				public void loadRecruitRecord (int p, DefaultAsyncCallback Callback){
					RequestParams par = new RequestParams();
					par.put("yhid", MyApp.uid);
					par.put("code", MyApp.code);
					par.put("p", String.valueOf(p));
					client.post("http://m.shop.example/?/app/mobile/tdrecord", par, Callback);
				}
				
				//无限极排行榜
				public void loadRecruitRanking (DefaultAsyncCallback Callback){
					RequestParams par = new RequestParams();
					par.put("yhid", MyApp.uid);
					par.put("code", MyApp.code);
					client.post("http://m.shop.example/?/app/mobile/tdlist", par, Callback);
				}
				
				
				//开启红包或领取返利金
				public void loadGetHongbao (DefaultAsyncCallback Callback){
					// Sends only the credentials pair to get_hongbao.
					RequestParams par = new RequestParams();
					par.put("yhid", MyApp.uid);
					par.put("code", MyApp.code);
					client.post("http://m.shop.example/?/app/home/get_hongbao", par, Callback);
				}
				
				//获取设置信息
				public void loadSetInfo(DefaultAsyncCallback Callback)
				{
					client.post("http://m.shop.example/?/app/home/setup", Callback);

				}
				
				//意见反馈
				public void loadFeedBack(String type, 
						String mobile,
						String content,
						DefaultAsyncCallback Callback)
				{
					// No credentials are sent; type, mobile and content go exactly as given.
					RequestParams par = new RequestParams();
					par.put("type", type);
					par.put("mobile", mobile);
					par.put("content", content);
					OurSystem.out("---------意见反馈par："+ par);
					client.post("http://m.shop.example/?/app/home/feedback",par ,Callback);

				}
				
				
				//服务协议
				public void loadServiceContract(DefaultAsyncCallback Callback)
				{
					client.post("http://m.shop.example/?/app/home/service", Callback);

				}
				
				//心愿清单
				public void loadWishList(int p, DefaultAsyncCallback Callback)
				{
					// Sends a page number with the credentials pair, as the other paged account
					// lists do.
					RequestParams par = new RequestParams();
					par.put("yhid", MyApp.uid);
					par.put("code", MyApp.code);
					par.put("p", String.valueOf(p));
					
					OurSystem.out("---------心愿清单par："+par);
					client.post("http://m.shop.example/?/app/home/wish", par, Callback);

				}
				
				//添加心愿
				public void loadAddWish(String title, String content , 
						DefaultAsyncCallback Callback)
				{
					// title and content are sent with the credentials pair to addwish.
					RequestParams par = new RequestParams();
					par.put("yhid", MyApp.uid);
					par.put("code", MyApp.code);
					par.put("title", title);
					par.put("content", content);
					OurSystem.out("---------添加心愿par："+par);
					client.post("http://m.shop.example/?/app/home/addwish", par, Callback);

				}
				
				//计算详情提示
				public void loadComputeDetailTishi(DefaultAsyncCallbackShare Callback){
					RequestParams par = new RequestParams();


					OurSystem.out("-----------计算详情提示par ："+ par);
					client.post("http://m.shop.example/?/app/mobile/tishi", par, Callback);
				}
				
				//商品详情分享
				public void loadShare(String sid, DefaultAsyncCallback Callback)
				{
					// MyApp.uid goes as yhid next to sid, with no code field.
					RequestParams par = new RequestParams();
					par.put("yhid", MyApp.uid);
					par.put("sid", sid);
					OurSystem.out("---------商品详情分享par："+par);
					client.post("http://m.shop.example/?/app/home/detaile_share", par, Callback);
					
				}
				
				//完善商品收货地址收货人信息
				public void LoadBeanShouHuoInfo(String dizhiID, String sheng,
						String shi, String xian, String shouhuoren, String mobile,
						String jiedao, String moren, String type, String status,
						String qq, String game_name, String game_number, String game_zone,
						String game_nickname, String remark, DefaultAsyncCallback Callback){
					// Starts from the SaveAddress field names and adds qq, the four game_ fields
					// and remark, all posted to the same modification endpoint. dizhiID is sent
					// under id.
					RequestParams par = new RequestParams();
					par.put("code", MyApp.code);
					par.put("yhid", MyApp.uid);
					
					par.put("id", dizhiID);
					par.put("sheng", sheng);
					par.put("shi", shi);
					par.put("xian", xian);
					par.put("shouhuoren", shouhuoren);
					par.put("mobile", mobile);
					par.put("jiedao", jiedao);
					par.put("moren", moren);
					par.put("type", type);
					par.put("status", status);
					
					par.put("qq", qq);
					par.put("game_name", game_name);
					par.put("game_number", game_number);
					par.put("game_zone", game_zone);
					par.put("game_nickname", game_nickname);
					par.put("remark", remark);
					OurSystem.out("-------商品收货信息par："+par);
					client.post("http://m.shop.example/?/app/home/modification", par, Callback);

				}
				
				//获取省
				public void LoadSheng(DefaultAsyncCallback Callback)
				{
					// LoadSheng, LoadShi and LoadXian all post to sheng. They differ only in how
					// many of shengid and shiid they carry: none, shengid alone, or both.
					client.post("http://m.shop.example/?/app/home/sheng",  Callback);

				}
				
				
				//获取市
				public void LoadShi(String shengId, DefaultAsyncCallback Callback)
				{
					RequestParams par = new RequestParams();
					par.put("shengid", shengId);
					OurSystem.out("---------市idpar："+par);
					client.post("http://m.shop.example/?/app/home/sheng", par, Callback);

				}
				
				//获取县
				public void LoadXian(String shengId, String shiId, DefaultAsyncCallback Callback)
				{
					RequestParams par = new RequestParams();
					par.put("shengid", shengId);
					par.put("shiid", shiId);
					OurSystem.out("---------县idpar："+par);
					client.post("http://m.shop.example/?/app/home/sheng", par, Callback);
				}

				//推送等配置
				public void LoadKey(String ver,  DefaultAsyncCallback Callback){
					// type is fixed at "1" and ver passes through.
					RequestParams par = new RequestParams();
					par.put("type", "1");
					par.put("ver", ver);
					OurSystem.out("---------推送等par："+par);
					client.post("http://m.shop.example/?/app/mobile/prompt",par ,Callback);
				}
				
				//中奖提示
				public void LoadWinningTishi(DefaultAsyncCallback Callback)
				{
					RequestParams par = new RequestParams();
					par.put("code", MyApp.code);
					par.put("yhid", MyApp.uid);
					OurSystem.out("---------中奖提示："+par);
					
					client.post("http://m.shop.example/?/app/home/zjdhy", par, Callback);

				}
				
				//第三方登陆开关 查询
				public void ThirdLoginSwitch(String ver, DefaultAsyncCallback Callback)
				{
					// device is fixed at "1" and ver passes through, with no credentials.
					RequestParams par = new RequestParams();
					par.put("ver", ver);
					par.put("device", "1");
					OurSystem.out("---------第三方登录开关par："+par);
					client.post("http://m.shop.example/?/app/mobile/morevalid", par, Callback);

				}
				
				//加载搜索记录
				public void loadSearchRecord(DefaultAsyncCallback Callback){
					// Both MyApp.uid and MyApp.code must be non-null for the credentials to be
					// sent. If either is null, the same endpoint gets a bare POST with no fields.
					// Example: uid set but code null gives a request with no yhid.
					if ((MyApp.uid != null) && (MyApp.code != null)) {
						RequestParams par = new RequestParams();
						par.put("yhid", MyApp.uid);
						par.put("code", MyApp.code);
						OurSystem.out("---------搜索记录par："+ par);
						client.post("http://m.shop.example/?/app/home/find_search_record", par,Callback);

					}else{
						client.post("http://m.shop.example/?/app/home/find_search_record", Callback);
					}
				}
				
				//清空搜索记录
				public void loadDeleteSearchRecord(DefaultAsyncCallback Callback){
					// Makes the same two-way choice as loadSearchRecord, posting to
					// delete_search_record.
					if ((MyApp.uid != null) && (MyApp.code != null)) {
						RequestParams par = new RequestParams();
						par.put("yhid", MyApp.uid);
						par.put("code", MyApp.code);
						OurSystem.out("---------清空搜索记录par："+ par);
						client.post("http://m.shop.example/?/app/home/delete_search_record", par,Callback);

					}else{
						client.post("http://m.shop.example/?/app/home/delete_search_record", Callback);
					}
				}
				
				
				//加载三级分销邀请好友页面
				public void LoadInviteFriendsInfo(int p, int type, DefaultAsyncCallback Callback)
				{
					// p and type are always sent as decimal strings. The credentials are added
					// only when both MyApp.uid and MyApp.code are non-null, but unlike
					// loadSearchRecord the params overload is used either way.
					RequestParams par = new RequestParams();
					par.put("p", String.valueOf(p));
					par.put("type", String.valueOf(type));
					
                    if (MyApp.uid != null && MyApp.code != null) {
                        par.put("yhid", MyApp.uid);
                        par.put("code", MyApp.code);
					}

					OurSystem.out("---------三级分销邀请好友par："+ par);
					client.post("http://m.shop.example/?/app/home/three_distribution",par ,Callback);
				}
				
				//三级分销规则说明
				public void LoadInviteExplain( DefaultAsyncCallback Callback)
				{

					client.post("http://m.shop.example/?/app/home/distribution_role", Callback);
				}
				
				//三级分销排行榜
				public void LoadInviteFriendsRankList(DefaultAsyncCallback Callback)
				{

					client.post("http://m.shop.example/?/app/home/distribution_ranking", Callback);
				}
				
				//发现分享
				public void LoadFindShare(String id, DefaultAsyncCallback Callback)
				{
					// Sends only id to find_share.
					RequestParams par = new RequestParams();
					par.put("id", id);
					OurSystem.out("---------发现分享："+ par);
					client.post("http://m.shop.example/?/app/home/find_share", par, Callback);
				}

				//进入转盘
				public void loadLotteryInfo(DefaultAsyncCallbackShare Callback)
				{
					// Sends the same credentials pair as loadLotteryPlay below; the two differ
					// only in endpoint, jiang_jinru versus jiang_jisuan.
					RequestParams par = new RequestParams();
					par.put("yhid", MyApp.uid);
					par.put("code", MyApp.code);
					OurSystem.out("---------进入转盘par："+ par);
					client.post("http://m.shop.example/?/app/home/jiang_jinru", par, Callback);
				}
				
				//开始转盘
				public void loadLotteryPlay(DefaultAsyncCallbackShare Callback)
				{
					RequestParams par = new RequestParams();
					par.put("yhid", MyApp.uid);
					par.put("code", MyApp.code);
					OurSystem.out("---------开始转盘par："+ par);
					client.post("http://m.shop.example/?/app/home/jiang_jisuan", par, Callback);
				}
				
				//发现揭晓分享
				public void loadNewBeanForShopId(String shopid, DefaultAsyncCallbackShare Callback)
				{
					// The shopid argument is sent under the key id.
					RequestParams par = new RequestParams();
					par.put("id", shopid);
					OurSystem.out("---------获取最新揭晓某条数据par："+ par);
					client.post("http://m.shop.example/?app/mobile/lottery_detail", par, Callback);
				}
				


				//我的卡密
				public void LoadKami(String shopid, DefaultAsyncCallback Callback)
				{
					// Sends the same three fields as ExchangeBalance below, code, yhid and shopid,
					// but posts to huoqukami instead of duihuanyue.
					RequestParams par = new RequestParams();
					par.put("code", MyApp.code);
					par.put("yhid", MyApp.uid);
					par.put("shopid", shopid);					
					OurSystem.out("---------获取卡密par："+ par);
					client.post("http://m.shop.example/?/app/home/huoqukami", par, Callback);
				}
				
				//我的卡密兑换余额
				public void ExchangeBalance(String shopid, DefaultAsyncCallback Callback)
				{
					RequestParams par = new RequestParams();
					par.put("code", MyApp.code);
					par.put("yhid", MyApp.uid);
					par.put("shopid", shopid);					
					OurSystem.out("---------虚拟兑换余额par："+ par);
					client.post("http://m.shop.example/?/app/home/duihuanyue", par, Callback);
				}
				
				//个人中心发送验证码前，加载图形验证码
				public void LoadImageCode(DefaultAsyncCallback Callback)
				{
					// Bare POST with no form fields.
					client.post("http://m.shop.example/?/app/user/imageCode", Callback);
				}

				
				//个人中心发送验证码
				//numid为加载图形验证码时返回的值
				public void LoadSendImgCode(String mobile,String imgcode,String numid,DefaultAsyncCallback Callback)
				{
					// Uses the same sendCode endpoint as SendSMS, adding imgcode and numid to the
					// mobile field.
					RequestParams par = new RequestParams();
					par.put("imgcode", imgcode);
					par.put("mobile", mobile);
					par.put("numid", numid);
					OurSystem.out("----------发送图形码par："+ par);
					client.post("http://m.shop.example/?/app/user/sendCode", par,Callback);
				}
				
}
