/*
 * Lists the products in an order, one row per OrderCommodity with name, price and image. The list
 * can be swapped through setCommodities, after which the caller must call notifyDataSetChanged.
 * getCount and getItem treat a null list as empty, and getItem returns null for a position outside
 * 0 to size minus 1.
 */
package com.weltetia.global.bundles.settlement.fillorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.ui.ViewHolder;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.settlement.feature.R;

import java.util.ArrayList;

/**
 * 订单内商品
 */
public class OrderCommodityAdapter extends BaseAdapter {
    private ArrayList<OrderCommodity> commodities;
    private Context context;

    public OrderCommodityAdapter(Context context, ArrayList<OrderCommodity> commodities) {
        this.context = context;
        this.commodities = commodities;
    }

    /**
     * Does not refresh the list; a notifyDataSetChanged call is still needed.
     */
    public void setCommodities(ArrayList<OrderCommodity> commodities) {
        this.commodities = commodities;
    }

    @Override
    public int getCount() {
        if (commodities == null) {
            return 0;
        }
        return commodities.size();
    }

    @Override
    public Object getItem(int position) {
        if (commodities != null) {
            int count = commodities.size();
            if (position >= 0 && position < count) {
                return commodities.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then recycled; ViewHolder.get looks up the child views on the
        // given row.
        if (convertView == null) {
            convertView = ImageUtil.inflate(context, R.layout.n, null);
        }
        TextView textNameTv = ViewHolder.get(convertView, R.id.bv);
        TextView textPriceTv = ViewHolder.get(convertView, R.id.bw);
        SimpleDraweeView textImage = ViewHolder.get(convertView, R.id.bu);
        OrderCommodity com = commodities.get(position);
        // A null entry in the list is skipped without touching the row's views.
        if (com != null) {
            textNameTv.setText(com.getName());
            textPriceTv.setText(com.getJdPrice());
            JDImageUtils.displayImage(com.getImageUrl(), textImage);
        }

        return convertView;
    }

}
