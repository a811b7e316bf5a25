/*
 * Inflates a layout with a commodity list and a message line once, then on each call fills the
 * list with the given order commodities and shows or hides the message. It returns the same root
 * view every time, so a caller can embed it as dialog content.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.adapter.OrderCommodityAdapter;

import java.util.ArrayList;

public class CommodityListHolder {

    private BaseActivity activity;
    private View rootView;
    private ListView listView;
    private TextView messageView;

    /**
     * Inflates the layout and finds the list and message views once; each later call to
     * showCommodities reuses them.
     */
    public CommodityListHolder(BaseActivity activity){
        this.activity = activity;

        rootView = ImageUtil.inflate(activity, R.layout.m, null);
        listView = (ListView) rootView.findViewById(R.id.bt);
        messageView = (TextView) rootView.findViewById(R.id.z3);

    }

    /**
     * An empty list leaves the list and the message as they were. The previous or freshly inflated
     * root is still returned. A null list throws at isEmpty.
     */
    public View showCommodities(ArrayList<OrderCommodity> commodities, String message){

        if(!commodities.isEmpty()){
            // set listView data

            ListAdapter adapter = listView.getAdapter();
            // Reuses an existing OrderCommodityAdapter by swapping in the new data. If that update
            // throws, a new adapter is built and set instead.
            if (adapter != null&&adapter instanceof OrderCommodityAdapter) {
                try{
                    ((OrderCommodityAdapter)adapter).setCommodities(commodities);
                    ((OrderCommodityAdapter)adapter).notifyDataSetChanged();
                }catch (Exception e){
                    OrderCommodityAdapter commodityAdapter = new OrderCommodityAdapter(activity, commodities);
                    listView.setAdapter(commodityAdapter);
                }

            } else {
                OrderCommodityAdapter commodityAdapter = new OrderCommodityAdapter(activity, commodities);
                listView.setAdapter(commodityAdapter);
            }

            // set messageView info
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            }else{
                messageView.setVisibility(View.GONE);
            }
        }

        return rootView;
    }

}
