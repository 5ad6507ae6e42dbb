/*
 * Builds list rows from FindBean items in two layouts. Items whose type is "2" get a row with
 * three thumbnails, and every other item gets a row with a single thumbnail. A new row view is
 * inflated on every getView call, and convertView is never reused. updata swaps in a new list and
 * records whether it holds any type "3" item, which decides whether the three-thumbnail rows show
 * their divider.
 */
package com.syridor.lqdb.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.bean.FindBean;
import com.syridor.lqdb.app.util.ScreenUtil;
import com.syridor.lqdb.app.widget.circleimageview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FindAdapter extends BaseAdapter {

    private Context mContext;
    private List<FindBean> mData;

    /**
     * Stays false until updata runs, because the constructor does not scan its list. A list given
     * only through the constructor therefore leaves the divider visible on every type "2" row.
     */
    private boolean isThird = false;

    public FindAdapter(Context mContext, List<FindBean> mData) {
        super();
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Type "3" and any other type, including null, go to createView. Only type "2" goes to
        // createFirstView.
        return mData != null ?
                "2".equals(mData.get(position).getType()) ?
                        //二级 type=2
                        createFirstView(position)
                        :
                        //三级 type=3
                        "3".equals(mData.get(position).getType()) ?
                                createView(position)
                                :
                                createView(position)
                : null;
    }

    private View createFirstView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_find_item_first, null);
        RoundImageView img1 = (RoundImageView) view.findViewById(R.id.find_item_img_01);
        RoundImageView img2 = (RoundImageView) view.findViewById(R.id.find_item_img_02);
        RoundImageView img3 = (RoundImageView) view.findViewById(R.id.find_item_img_03);
        TextView title = (TextView) view.findViewById(R.id.find_item_title);
        TextView info = (TextView) view.findViewById(R.id.find_item_info);
        int w = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.getPixel(mContext, 30)) * 1 / 7;
        int h = w;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        List<String> images = mData.get(position).getThumbs();
        // Expects at least three entries in thumbs, and the first three fill the three images in
        // order.
        ImageLoader.getInstance().displayImage(images.get(0).toString(), img1);
        ImageLoader.getInstance().displayImage(images.get(1).toString(), img2);
        ImageLoader.getInstance().displayImage(images.get(2).toString(), img3);
        title.setText(mData.get(position).getTitle());
        info.setText(mData.get(position).getErji_title());
        View view_line = view.findViewById(R.id.view_line);
        // The divider is hidden on every type "2" row while the list holds a type "3" item.
        view_line.setVisibility(isThird ? View.GONE : View.VISIBLE);
        return view;
    }

    private View createView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_find_item, null);
        ImageView img = (ImageView) view.findViewById(R.id.find_item_img);
        TextView title = (TextView) view.findViewById(R.id.find_item_title);
        TextView info = (TextView) view.findViewById(R.id.find_item_info);
        // The thumbnail side is a fifth of the screen width less getPixel(mContext, 30), in
        // integer math. With a 1080-pixel screen and getPixel returning 90, that is (1080 - 90) /
        // 5 = 198.
        int w = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.getPixel(mContext, 30)) * 1 / 5;
        int h = w;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        // setMargins takes pixels, so these margins do not scale with screen density.
        lp.setMargins(25, 10, 10, 15);
        img.setLayoutParams(lp);
        String path = mData.get(position).getThumb();
        ImageLoader.getInstance().displayImage(path, img);
        title.setText(mData.get(position).getTitle());
        info.setText(mData.get(position).getErji_title());
        TextView tv_line = (TextView) view.findViewById(R.id.tv_line);
        // Only type "3" rows show this line. Rows of other types that reach createView hide it.
        tv_line.setVisibility("3".equals(mData.get(position).getType()) ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * isThird is true while the list holds a type "3" item.
     */
    public void updata(List<FindBean> fdata) {
        mData = fdata;
        // The flag is reset before the scan so that a list without type "3" items clears a flag
        // left by an earlier list.
        isThird = false;
        for (int i = 0; i < mData.size(); i++) {
            if ("3".equals(mData.get(i).getType())) {
                isThird = true;
            }
        }
        notifyDataSetChanged();
    }

}
