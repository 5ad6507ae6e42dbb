/*
 * Shows a grid of categories fetched from the server and sends each tap on to the next screen.
 * initViews shows the loading dialog, creates the empty list shared with the adapter, and wires
 * the search bar and grid taps. initDatas then requests the categories; the callback receives the
 * same dialog, moves type "2" entries to the front, appends the result to the shared list and
 * refreshes the adapter. Tapping a type "3" entry with no MyApp.uid opens login, and any other tap
 * opens the category list with its title, id and a type flag.
 */
package com.syridor.lqdb.app.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.MyApp;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.home.adapter.ClassifyAdapter;
import com.syridor.lqdb.app.activity.home.bean.ClassifyBean;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.OurSystem;
import com.syridor.lqdb.app.widget.autogridview.AutoGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页分类
 */
public class ClassifyActivity extends BaseActivity {
    /**
     * Shown in initViews before any request starts, then handed to the request callback in
     * loadData.
     */
    private LoadingDialog mLoadingDlg;
    private LinearLayout layout_search;
    /**
     * The adapter is built over this same list object, and the click handler indexes it by the
     * tapped grid position.
     */
    private List<ClassifyBean> mData;
    private ClassifyAdapter mAdapter;
    private AutoGridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        initNav("分类");
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(this);
        // The dialog is visible before initDatas sends the request in onCreate.
        mLoadingDlg.show();
        mData = new ArrayList<ClassifyBean>();
        layout_search = (LinearLayout) findViewById(R.id.layout_search);
        gridView = (AutoGridView) findViewById(R.id.xlistview);
        mAdapter = new ClassifyAdapter(mContext, mData);
         gridView.setAdapter(mAdapter);

         //搜索
        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=AppIntent.getSearchActivity(mContext);
                startActivity(intent);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The uid check comes first, so only logged-out users are sent to login for type
                // "3"; logged-in users fall through to the list screen.
                if (MyApp.uid == null && mData.get(position).getType().equals("3")) {
                    Intent intent = AppIntent.getLoginActivity(mContext);
                    startActivity(intent);
                } else {
                    Intent intent = AppIntent.getClassifyListActivity(mContext);
                    intent.putExtra("CLASSIFY_TITLE", mData.get(position).getName());
                    intent.putExtra("CLASSIFY_CATE_ID", mData.get(position).getCateid());
                    // Only "3" is passed on unchanged; every other type, including "2", opens the
                    // list as type "1".
                    if (mData.get(position).getType().equals("3")) {
                        intent.putExtra("CLASSIFY_CATE_TYPE", "3");
                    } else {
                        intent.putExtra("CLASSIFY_CATE_TYPE", "1");
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        loadData();
    }

    private void loadData() {
        AsyncHttpClientUtil.getInstance(mContext).loadClassify(
                new DefaultAsyncCallback(mContext,mLoadingDlg){

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // Logs the raw response before parsing.
                    OurSystem.out("首页分类：" + result);
                    List<ClassifyBean> data = new ArrayList<ClassifyBean>();
                    List<ClassifyBean> data1 = new ArrayList<ClassifyBean>();
                    List<ClassifyBean> data2 = new ArrayList<ClassifyBean>();
                    JSONObject response = new JSONObject(result);
                    // On any other code, data stays the empty list, the split loop does nothing,
                    // and mData keeps its contents.
                    if (response.getInt("code") == 200) {
                        Type typeOfCateBean = new TypeToken<List<ClassifyBean>>() {
                        }.getType();
                        data = new Gson().fromJson(response.getString("data"), typeOfCateBean);
                    }
                    //类型为2的排在前面，其余在后
                    for(int i=0;i<data.size();i++){
                        // This keeps server order within each group, so types [1,2,3,2] become
                        // [2,2,1,3].
                        if(data.get(i).getType().equals("2")){
                            data1.add(data.get(i));
                        }else{
                            data2.add(data.get(i));
                        }
                    }
                    // Appends rather than replaces, and loadData runs once per onCreate, so mData
                    // starts out empty here.
                    mData.addAll(data1);
                    mData.addAll(data2);
                    mAdapter.updata(mData);
                } catch (JSONException e) {
                }
            };
        });
    }

}
