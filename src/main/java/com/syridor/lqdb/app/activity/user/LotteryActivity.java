/*
 * Shows a prize wheel that draws against the server and reports the result in a dialog. At start,
 * loadInfo fetches the remaining draw count and a rule URL, which loads into the web view. Tapping
 * the pointer disables it and calls palyGame. A 200 reply maps jp_id to a stop angle and spins the
 * wheel. It also stores the reply's msg in msgString and posts a delayed task, which shows that
 * msg and reloads the info. Every other outcome of a draw re-enables the pointer, either directly
 * or when the dialog's OK is tapped, so only one draw request runs at a time.
 */
package com.syridor.lqdb.app.activity.user;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.dialog.MyDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallbackShare;
import com.syridor.lqdb.app.util.ScreenUtil;
import com.syridor.lqdb.app.widget.lottery.LotteryRotateView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转盘抽奖
 */
public class LotteryActivity extends BaseActivity {
    private WebView webview_rule;
    private TextView tv_Recharge,tv_opportunity;
    private LotteryRotateView lotteryView;
    private String rule_url;
    private LoadingDialog mLoadingDlg;
    private MyDialog mMsgDialog;
    private SoundPool soundPool;
    /**
     * Holds the jp_id from the last successful draw; palyGame overwrites it before each use.
     */
    private int num = 7;
    /**
     * Written by palyGame just before the delayed task is posted, and read by that task, so the
     * dialog shows the latest draw's message.
     */
    private String msgString = "";
    private Handler handler = new Handler();

    /**
     * This Thread is never started; it is only posted to the main-thread handler as a Runnable, so
     * run() executes on the UI thread and may touch the dialog and views.
     */
    final Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            showMsg(msgString);
            loadInfo();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        initNav("充值抽奖");
        initViews();
        initDatas();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a still-pending result task, so no dialog or reload is attempted after the
        // activity is gone.
        handler.removeCallbacks(thread);
        if (mMsgDialog != null) {
            mMsgDialog.dismiss();
            mMsgDialog = null;
        }
        if (mLoadingDlg != null) {
            mLoadingDlg.dismiss();
            mLoadingDlg = null;
        }
        // Assumes initViews ran, since soundPool is created there.
        soundPool.release();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        // Shown before the first request and handed to the network callbacks along with mContext.
        mLoadingDlg.show();
        mMsgDialog = new MyDialog(mContext);
        mMsgDialog.setMylogCancelable(false);
        tv_opportunity = (TextView) findViewById(R.id.tv_opportunity);
        tv_Recharge = (TextView) findViewById(R.id.tv_Recharge);
        // Up to 10 simultaneous streams on the system audio stream; both sounds are loaded up
        // front, before any spin.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(this, R.raw.right, 1);
        soundPool.load(this,R.raw.fail,2);
        lotteryView = (LotteryRotateView) findViewById(R.id.lotteryView);
        lotteryView.setLotteryImg(R.drawable.icon_lottery_rotary);
        lotteryView.setCursorImg(R.drawable.icon_lottery_point);
        // The wheel is sized as a square 4/5 of the screen width, e.g. a 1080-pixel-wide screen
        // gives an 864×864 view.
        int w = ScreenUtil.getScreenWidth(mContext);
        int h = w;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w * 4 / 5, h * 4 / 5);

        lotteryView.setLayoutParams(lp);
        webview_rule = (WebView) findViewById(R.id.webview_rule);
        WebSettings webSettings = webview_rule.getSettings();
        webSettings.setJavaScriptEnabled(true);
        lotteryView.setLotteryListener(new LotteryRotateView.LotteryListener() {
            @Override
            public void lottery(float totalAngle) {
                // Plays sample ID 1 at full left/right volume, no looping, normal rate, whenever
                // the wheel reports a spin.
                soundPool.play(1, 1, 1, 0, 0, 1);
            }

            @Override
            public void cursorClick() {
                // Disabling the pointer before the request prevents a second draw from being sent
                // while one is pending or the wheel is turning.
                lotteryView.setCursorImgEnable(false);
                /** 点击游戏指针时，向服务器请求抽奖结果 **/
                palyGame();
            }
        });

        tv_Recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AppIntent.getRechargeActivity(mContext);
                startActivity(intent);
                // Closing this screen means the user returns to a fresh instance, which reloads
                // the draw count.
                finish();
            }
        });


    }

    @Override
    protected void initDatas() {
        loadInfo();
    }
    /**
     * Runs on start and again after each shown draw result, so the displayed remaining count
     * follows the server.
     */
    private void loadInfo(){
        AsyncHttpClientUtil.getInstance(mContext).loadLotteryInfo(new DefaultAsyncCallbackShare(mContext, mLoadingDlg){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject json = new JSONObject(s);
                    int code = json.getInt("code");
                    System.out.println("获取抽奖信息"+s);
                    if(code == 200){
                        // "data" is read as a string and parsed again as its own JSON object. The
                        // "number" field fills the count and the "tishi" field gives the rule page
                        // URL.
                        String data = json.getString("data");
                        JSONObject dataJSON = new JSONObject(data);
                        tv_opportunity.setText(dataJSON.getString("number"));
                        rule_url = dataJSON.getString("tishi");
                        webview_rule.loadUrl(rule_url);

                    }else if(code == 302){
                        // Code 302 sends the user to log in again and closes the wheel. Malformed
                        // JSON is only logged, leaving the count and rules unset.
                        loginAgain();
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void palyGame() {
        AsyncHttpClientUtil.getInstance(mContext).loadLotteryPlay(new DefaultAsyncCallbackShare(mContext, mLoadingDlg) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject json = new JSONObject(s);
                    System.out.println("开始抽奖"+s);
                    int code = json.getInt("code");
                    if(code == 200){
                        String data = json.getString("data");
                        JSONObject dataJSON = new JSONObject(data);
                        num = dataJSON.getInt("jp_id");
                        /** 各奖项对应的转盘停止角度 **/
                        float angle = 0;
                        // A jp_id outside 1–7 leaves the angle at 0.
                        if(num == 1){
                            angle = 3213;
                        }else if(num == 2){
                            angle = 3162;
                        }else if(num == 3){
                            angle = 3468;
                        }else if(num == 4){
                            angle = 3417;
                        }else if(num == 5){
                            angle = 3366;
                        }else if(num == 6){
                            angle = 3315;
                        }else if(num == 7){
                            angle = 3264;
                        }
                        // The target angle must be set before start() so the spin ends on the
                        // chosen prize.
                        lotteryView.setAngle(angle);
                        lotteryView.start();
                        /** 指针停下后显示抽奖结果 **/
                        msgString = json.getString("msg");
                        // The 4500 ms delay lets the spin finish before the result dialog appears.
                        // The pointer stays disabled until that dialog's OK is tapped.
                        handler.postDelayed(thread, 4500);
                    }else if(code == 302){
                        loginAgain();
                        finish();
                    }else if(json.getString("msg") != null && !"".equals(json.getString("msg"))){
                        mMsgDialog.show();
                        mMsgDialog.setBtns("确定");
                        mMsgDialog.setMsg(json.getString("msg"));
                        mMsgDialog.setTishiGone();
                        mMsgDialog.setImage(R.drawable.icon_lottery_dialog_no);
                        mMsgDialog.setOnOkClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMsgDialog.dismiss();
                                lotteryView.setCursorImgEnable(true);
                            }
                        });

                    }else{
                        // With no message to show, the pointer is re-enabled at once so the user
                        // can try again.
                        lotteryView.setCursorImgEnable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    lotteryView.setCursorImgEnable(true);
                }
            }

            @Override
            public void onFail(int i, String s) {
                super.onFail(i, s);
                // Network failure also re-enables the pointer, so a failed request never locks the
                // wheel.
                lotteryView.setCursorImgEnable(true);
            }
        });
    }
   /**
    * Success dialog used by the delayed result task. Its OK button is the only path that
    * re-enables the pointer after a successful draw.
    */
   private void showMsg(String string){
       mMsgDialog.show();
       mMsgDialog.setBtns("确定");
       mMsgDialog.setImage(R.drawable.icon_lottery_dialog_yes);
       mMsgDialog.setMsg(string);
       mMsgDialog.setTishiGone();
       mMsgDialog.setOnOkClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               mMsgDialog.dismiss();
               lotteryView.setCursorImgEnable(true);
           }
       });
   }


}
