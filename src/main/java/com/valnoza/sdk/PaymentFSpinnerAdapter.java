/*
 * Supplies bank names to the payment form's spinner. Each row is inflated by layout name through
 * ReflectResource, and its text view is cached in a holder on the row's tag, so a recycled row
 * skips the widget lookup. getCount and getView read the same list, while getItem and getItemId
 * both return the position itself.
 */
package com.valnoza.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.model.BankName;

import java.util.List;

public class PaymentFSpinnerAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * A layout name that is resolved through reflectResource, not an R id.
     */
    private String layoutId;
    private List<BankName> list;
    private ReflectResource reflectResource;


    public PaymentFSpinnerAdapter(Context mContext, String layoutId, List<BankName> list, ReflectResource reflectResource) {
        super();
        this.mContext = mContext;
        this.layoutId = layoutId;
        this.list = list;
        this.reflectResource = reflectResource;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, so a caller maps a selection back through its own list of
        // BankName objects.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentFSpinnerViewHolder holder = null;
        if (convertView == null) {
            convertView = reflectResource.getResApkLayoutView(mContext, layoutId);
            holder = new PaymentFSpinnerViewHolder();
            holder.tvContent = (TextView) reflectResource.getResApkWidgetView(convertView, "tvContent");
            convertView.setTag(holder);
        } else {
            // A reused row always carries the holder that was set on it at creation, because every
            // row comes from this branch.
            holder = (PaymentFSpinnerViewHolder) convertView.getTag();
        }
        //填充数据
        holder.tvContent.setText(list.get(position).getBankname());
        return convertView;
    }
}
