/*
 * Binds one row per delivery service entry. Each row shows the vendor name, the delivery fee text,
 * an optional second fee line and a horizontal strip of the entry's SKUs. It plugs into
 * BaseListAdapter through getItemView. Each row's strip is fed by a SkuAdapter that is kept and
 * refilled when the row view is recycled. Rows are inflated without a parent view, and their child
 * views are looked up through ViewHolder.get.
 */
package com.weltetia.global.bundles.settlement.fillorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jd.lib.settlement.core.adapter.BaseListAdapter;
import com.weltetia.common.entity.settlement.BaseShowSku;
import com.weltetia.common.entity.settlement.DeliveryServiceDetail;
import com.weltetia.common.ui.HorizontalListView;
import com.weltetia.common.ui.ViewHolder;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 派送服务类型Adapter
 */
public class DeliveryServiceAdapter extends BaseListAdapter<DeliveryServiceDetail> {
    public DeliveryServiceAdapter(List<DeliveryServiceDetail> list, Context context) {
        super(list, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ImageUtil.inflate(context, R.layout.a1, null);
        }

        TextView serviceNameTv = (TextView) ViewHolder.get(convertView, R.id.zz);
        TextView deliveryFeeTv = (TextView) ViewHolder.get(convertView, R.id.cw);
        TextView leaveDeliveryFeeTv = (TextView) ViewHolder.get(convertView, R.id.cv);
        HorizontalListView skuListV = (HorizontalListView) ViewHolder.get(convertView, R.id.j8);
        // Set on every bind; 10 dp is converted to pixels for the current screen density.
        skuListV.setDividerWidth(DPIUtil.dip2px(10));

        // Fields are written only for a non-null entry.
        DeliveryServiceDetail serviceDetail = getItem(position);
        if (null != serviceDetail) {
            serviceNameTv.setText(serviceDetail.venderName);
            deliveryFeeTv.setText(serviceDetail.deliveryfeiStr);
            String leaveDeliveryFeeStr = serviceDetail.leaveDeliveryfei;
            // The second fee line is shown only when its text is non-empty and hidden otherwise,
            // so a recycled row does not keep a previous entry's text on screen.
            if (!TextUtils.isEmpty(leaveDeliveryFeeStr)) {
                leaveDeliveryFeeTv.setText(leaveDeliveryFeeStr);
                leaveDeliveryFeeTv.setVisibility(View.VISIBLE);
            } else {
                leaveDeliveryFeeTv.setVisibility(View.GONE);
            }
            List<BaseShowSku> showSkuList = serviceDetail.getShowSku();
            if (null != showSkuList && !showSkuList.isEmpty()) {
                // A recycled row may already carry a SkuAdapter. Swapping its list and notifying
                // it avoids building a new adapter on each bind; any other adapter, or none, is
                // replaced by a fresh SkuAdapter.
                ListAdapter adapter = skuListV.getAdapter();
                if (null != adapter && adapter instanceof SkuAdapter) {
                    SkuAdapter skuAdapter = (SkuAdapter) adapter;
                    skuAdapter.setList(showSkuList);
                    skuAdapter.notifyDataSetChanged();
                } else {
                    skuListV.setAdapter(new SkuAdapter(showSkuList, context));
                }
                skuListV.setVisibility(View.VISIBLE);
            } else {
                // With a null or empty SKU list the strip is hidden rather than left showing the
                // last bound list.
                skuListV.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
