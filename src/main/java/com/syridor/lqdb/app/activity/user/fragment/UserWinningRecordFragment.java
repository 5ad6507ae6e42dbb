/*
 * Shows one user's winning records in a paged list, fetched from LoadUserCenter with type "2" and
 * the user id. The id is read from the host activity's intent in onAttach, the views and adapter
 * are built in onActivityCreated, and each onResume clears the list, resets the page number to 1
 * and fetches the first page again. Each page's JSON is parsed with Gson and appended to mData,
 * the same list the adapter holds, and the reported total decides whether more pages may be
 * loaded. Tapping a row starts the activity from getShopDetailsActivity, and the adapter's
 * callback starts the one from getIndianaDetailsActivity.
 */
package com.syridor.lqdb.app.activity.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.user.adapter.WinningRecordAdapter;
import com.syridor.lqdb.app.activity.user.bean.WinningRecordBean;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.fragment.BaseFragment;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.AnimationUtil;
import com.syridor.lqdb.app.util.OurSystem;
import com.syridor.lqdb.app.widget.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserWinningRecordFragment extends BaseFragment {

    /**
     * User id from the USER_ID intent extra. It is sent with every request, passed on as PRIZE_ID
     * on row clicks and as USER_ID from the adapter callback.
     */
    private String id = "";

    private View emptyview;
    private TextView empty_txt1;
    private TextView empty_txt2;

    private XListView xlistview;
    /**
     * Set to 1 by a refresh and 2 by a load-more, and handed to onComplete when each request ends.
     * It stays 0 until the first of either, so loads started from onResume pass 0 or the last
     * value set.
     */
    private int state;

    private List<WinningRecordBean> mData;
    private WinningRecordAdapter mAdapter;

    private LoadingDialog mLoadingDlg;
    /**
     * Page to request next. It starts at 1 and advances only after a response with code 200, so a
     * page that failed is asked for again on the next load.
     */
    private int pgnm = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_winning_record, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onActivityCreated and onResume, so id is set before the first
        // request goes out.
        this.id = activity.getIntent().getStringExtra("USER_ID");
    }

    @Override
    public void onResume() {
        super.onResume();
        xlistview.BottomVisible(false);
        xlistview.setPullLoadEnable(true);
        // Clearing the records and resetting the page on every resume makes a return to this
        // screen reload from page 1 rather than append a second copy of the first page.
        mData.clear();
        pgnm = 1;
        mAdapter.notifyDataSetChanged();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        mLoadingDlg.show();
        // Created here, before onResume first touches it. The adapter is built on this same list,
        // so later clear and addAll calls change what it shows.
        mData = new ArrayList<WinningRecordBean>();

        xlistview = (XListView) findViewById(R.id.xlistview);
        empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
        empty_txt2 = (TextView) findViewById(R.id.view_empty_txt_2);
        emptyview = findViewById(R.id.contanierEmpty);

        xlistview.setPullLoadEnable(true);

        mAdapter = new WinningRecordAdapter(mData, mContext);
        xlistview.setAdapter(mAdapter);
        xlistview.SetBottomText("");

        xlistview.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // A refresh empties the list and restarts from page 1 before loading.
                state = 1;
                pgnm = 1;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                xlistview.SetBottomText("");
                loadData();
            }

            @Override
            public void onLoadMore() {
                state = 2;
                // Load-more keeps the records already loaded and asks for page pgnm.
                initDatas();
            }
        });

        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = AppIntent.getShopDetailsActivity(mContext);
                // Click positions run one ahead of mData indices, so position 1 maps to
                // mData.get(0).
                intent.putExtra("SHOP_ID", mData.get(position - 1).getShopid());
                intent.putExtra("PRIZE_ID", UserWinningRecordFragment.this.id);
                //SHOP_TYPE 2：限购
                if (mData.get(position - 1).getXiangou().equals("1")) {
                    intent.putExtra("SHOP_TYPE", "2");
                }
                // This is checked after the xiangou flag, so a record with xiangou "1" and
                // yunjiage "10" ends with SHOP_TYPE "1". A record matching neither gets no
                // SHOP_TYPE extra.
                if (mData.get(position - 1).getYunjiage().equals("10")) {
                    intent.putExtra("SHOP_TYPE", "1");
                }
                startActivity(intent);

            }

        });

        mAdapter.setOnonWinningRecordListener(new WinningRecordAdapter.onWinningRecordListener() {

            @Override
            public void onLookMyNum(int position) {
                Intent intent = AppIntent.getIndianaDetailsActivity(mContext);
                // Here position comes from the adapter and is used directly as an mData index,
                // unlike the row click above.
                intent.putExtra("SHOP_ID", mData.get(position).getShopid());
                intent.putExtra("USER_ID", id);
                intent.putExtra("TA", "1");
                startActivity(intent);
            }

        });

    }

    @Override
    protected void initDatas() {
        loadData();
    }

    private void loadData() {
        AsyncHttpClientUtil.getInstance(mContext).LoadUserCenter(id, "2", pgnm, new DefaultAsyncCallback(mContext, mLoadingDlg) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                OurSystem.out("---------个人-中奖：" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    if (code == 200) {
                        String data = json.getString("data");
                        Type listType = new TypeToken<List<WinningRecordBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<WinningRecordBean> temp = gson.fromJson(data, listType);
                        // Each page is appended, so mData holds every page loaded since the last
                        // reset.
                        mData.addAll(temp);
                        //隐藏空数据视图
                        AnimationUtil.toggleEmptyView(emptyview, false);

                        if (json.getString("count") != null
                                && !json.getString("count").equals("")) {
                            String count = json.getString("count");

                            // Example: with count "25", page 1 brings 20 records, and since 20 <
                            // 25 load-more stays on. Page 2 then brings 5 more, 25 is not below
                            // 25, so the bottom bar is shown and load-more is turned off.
                            if (mData.size() < Integer.valueOf(count)) {
                                xlistview.setPullLoadEnable(true);
                            } else {
                                xlistview.BottomVisible(true);
                                xlistview.setPullLoadEnable(false);
                            }
                        }
                        mAdapter.updata(mData);
                        xlistview.setxListViewItemNum(mData.size());
                        // Once 20 or more records are loaded, the bottom text is set to a fixed
                        // notice.
                        if (mData.size() >= 20) {
                            xlistview.SetBottomText("只显示最近20条记录");
                        }
                        // 下一页
                        pgnm++;
                    } else {
                        // Any code other than 200 ends this load. With nothing loaded yet, the
                        // empty view is shown with its message. Otherwise the bottom bar is shown
                        // under the records already listed.
                        if (mData.size() <= 0) {
                            empty_txt1.setText("还没有中奖记录哦");
                            AnimationUtil.toggleEmptyView(emptyview, true);
                            goShopping(getView());
                            xlistview.BottomVisible(false);
                        } else {
                            xlistview.BottomVisible(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally, so onComplete runs after success, after a non-200 code
                    // and after a JSON parse error alike, always with the current state.
                    onComplete(xlistview, state);
                }

            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // A failed request also reaches onComplete, and pgnm is left unchanged.
                onComplete(xlistview, state);
            }
        });
    }

}
