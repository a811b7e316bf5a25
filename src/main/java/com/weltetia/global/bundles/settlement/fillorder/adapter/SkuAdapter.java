/*
 * Shows one cell per BaseShowSku with the product image and either a mark or a quantity label.
 * DeliveryServiceAdapter uses it for the SKU strip of each delivery row, refilling it through
 * setList when a row is recycled.
 */
package com.weltetia.global.bundles.settlement.fillorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.settlement.core.adapter.BaseListAdapter;
import com.jd.lib.settlement.core.order.MarkViewHelper;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.settlement.BaseShowSku;
import com.weltetia.common.ui.ViewHolder;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.settlement.feature.R;

import java.util.List;

public class SkuAdapter extends BaseListAdapter<BaseShowSku> {

    public SkuAdapter(List<BaseShowSku> list, Context context) {
        super(list, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ImageUtil.inflate(context, R.layout.a2, null);
        }

        SimpleDraweeView shopCartImg = ViewHolder.get(convertView, R.id.cz);
        TextView shopCartNum = ViewHolder.get(convertView, R.id.cy);
        BaseShowSku showSku = getItem(position);
        if (null != showSku) {
                // The image URL is the shared image domain followed by the SKU's stored path.
                JDImageUtils.displayImage(NewCurrentOrder.imageDomain + showSku.skuImgUrl, shopCartImg);
                // A mark hands the quantity view to MarkViewHelper. Otherwise a count shows only
                // above 1: buyNum 3 shows "3" followed by the R.string.i8 text, while 1 or less
                // hides the label.
                if (showSku.mark != null) {
                    MarkViewHelper.getInstance().setMark(showSku.mark, shopCartNum, null, shopCartImg);
                } else {
                    if (showSku.buyNum > 1) {
                        shopCartNum.setText(showSku.buyNum + context.getString(R.string.i8));
                        shopCartNum.setVisibility(View.VISIBLE);
                    } else {
                        shopCartNum.setVisibility(View.GONE);
                    }
                }
        }

        return convertView;
    }
}
