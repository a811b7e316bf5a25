/*
 * Feeds a horizontal strip of product images for one freight row, one cell per FreightSkuInfo.
 * FreightAdapter either creates it or swaps its list through setSkuInfos, then calls
 * notifyDataSetChanged itself. Each cell caches its views in a SkuViewHolder stored as the view's
 * tag. The image URL is combined with the shared NewCurrentOrder.imageDomain when the stored path
 * lacks an http or https prefix.
 */
package com.weltetia.global.bundles.settlement.fillorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.settlement.global.FreightSkuInfo;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.settlement.feature.R;

import app.text.TextHelper;

import java.util.ArrayList;

public class FreightSkuAdapter extends BaseAdapter {
    private ArrayList<FreightSkuInfo> skuInfos;
    private Context context;

    public FreightSkuAdapter(ArrayList<FreightSkuInfo> skuInfos, NewCurrentOrder currentOrder, Context context) {
        this.skuInfos = skuInfos;
        this.context = context;
    }

    /**
     * Replaces the list without refreshing; callers must call notifyDataSetChanged afterwards.
     */
    public void setSkuInfos(ArrayList<FreightSkuInfo> skuInfos) {
        this.skuInfos = skuInfos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the strip shows no cells.
        if (skuInfos != null) {
            return skuInfos.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return skuInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkuViewHolder holder = null;
        // A new view gets a holder in its tag and a recycled view reuses that holder, so
        // findViewById runs once per view.
        if (convertView == null) {
            convertView = ImageUtil.inflate(context, R.layout.ad, null);
            holder = new SkuViewHolder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.pc);
            holder.markView = (ImageView) convertView.findViewById(R.id.pd);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.pe);
            TextView numView = (TextView) convertView.findViewById(R.id.pb);
            convertView.setTag(holder);
        } else {
            holder = (SkuViewHolder) convertView.getTag();
        }
        FreightSkuInfo skuInfo = skuInfos.get(position);
        // Both overlays are hidden on every bind, so recycled cells never show them.
        holder.markView.setVisibility(View.GONE);
        holder.subtitleView.setVisibility(View.GONE);

        String url = skuInfo.getSkuImgUrl();

        // A null path becomes an empty URL. A path without an http or https prefix is joined to
        // the image domain through TextHelper.appendStrings. A null domain is first replaced by an
        // empty string in the shared static field, which affects every later reader.
        if (url == null) {
            url = "";
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (NewCurrentOrder.imageDomain == null) {
                NewCurrentOrder.imageDomain = "";
            }
            StringBuilder sbr = new StringBuilder();
            url = TextHelper.appendStrings(sbr, NewCurrentOrder.imageDomain, url);
        }

        JDImageUtils.displayImage(url, holder.image);
        return convertView;
    }

    static class SkuViewHolder {
        SimpleDraweeView image;
        ImageView markView;
        TextView subtitleView;
    }

}
