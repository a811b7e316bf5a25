/*
 * Shows order items in a list, each row holding a product image and an optional label. getView
 * reuses a recycled row when one is given and loads the item's image URL into the image view. It
 * then picks the label: a mark takes precedence and is drawn by MarkViewHelper. Otherwise the
 * un-use-coupons type "1", "2" or "3" selects one of three string resources, and any other value
 * hides the label. setCommodities swaps the list reference.
 */
package app.settlement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.settlement.core.order.MarkViewHelper;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.ui.ViewHolder;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.settlement.feature.R;

import java.util.ArrayList;

public class OrderCommodityAdapter extends BaseAdapter {
	private ArrayList<OrderCommodity> commodities;
	private Context context;
	public OrderCommodityAdapter(ArrayList<OrderCommodity> commodities, Context context) {
		this.commodities = commodities;
		this.context = context;
	}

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
		// A null list, or a position outside 0 to size - 1, gives null.
		if (commodities != null) {
            int size = commodities.size();
			if (position >=0 && position < size) {
				return commodities.get(position);
			}
			
		}else {
			return null;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ImageUtil.inflate(context, R.layout.dw, null);
		}
		ImageView commodityImage = (ImageView) ViewHolder.get(convertView, R.id.z8);
		TextView commodityLabel = (TextView) ViewHolder.get(convertView, R.id.z9);

		OrderCommodity orderCommodity = commodities.get(position);
		if (orderCommodity != null) {
			//设置图片
			JDImageUtils.displayImage(orderCommodity.getImageUrl(), commodityImage);
			//设置标签
			if (orderCommodity.mark != null) {
				// When a mark is set, MarkViewHelper receives the label and the image together,
				// and the coupon type is not checked.
				MarkViewHelper.getInstance().setMark(orderCommodity.mark, commodityLabel, null,
						commodityImage);
			} else if ("1".equals(orderCommodity.getUnUseCouponsType())) {
				commodityLabel.setText(context.getResources().getText(R.string.d3));
				commodityLabel.setVisibility(View.VISIBLE);
			}else if ("2".equals(orderCommodity.getUnUseCouponsType())) {
				commodityLabel.setText(context.getResources().getText(R.string.d5));
				commodityLabel.setVisibility(View.VISIBLE);
			}else if ("3".equals(orderCommodity.getUnUseCouponsType())) {
				commodityLabel.setText(context.getResources().getText(R.string.d4));
				commodityLabel.setVisibility(View.VISIBLE);
			}else {
				// Hiding the label keeps a recycled row from showing a label left by an earlier
				// item.
				commodityLabel.setVisibility(View.GONE);
			}
			
			
		}
		
		return convertView;
	
	}
	
}
