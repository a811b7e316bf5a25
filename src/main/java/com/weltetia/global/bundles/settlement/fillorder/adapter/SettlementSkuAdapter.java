/*
 * Shows one image cell per settlement item, loading each item's image URL with 3dp rounded
 * corners. The list is held by reference and can be swapped through setSkus, and getCount treats a
 * null list as empty.
 */
package com.weltetia.global.bundles.settlement.fillorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.entity.SettlementSku;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class SettlementSkuAdapter  extends BaseAdapter {

	private List<SettlementSku> skus;

	private Context context;
	
	/**
	 * Built once and shared by every row, so the 3dp-to-pixel conversion and the displayer are not
	 * redone on each bind.
	 */
	private JDDisplayImageOptions displayOptions = new JDDisplayImageOptions().displayer(new JDRoundedBitmapDisplayer(
            DPIUtil.dip2px(3)));
	
	/**
	 * The new list is only read on the next layout pass, so rows already on screen refresh only
	 * after notifyDataSetChanged.
	 */
	public void setSkus(List<SettlementSku> skus) {
		this.skus = skus;
		
	}

	public SettlementSkuAdapter(Context context,List<SettlementSku> skus) {
		super();
		this.context=context;
		this.skus= skus;
	}

	@Override
	public int getCount() {
		return skus != null ? skus.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list, so getView skips the image load instead of reading a
		// missing element.
		return skus != null && skus.size() > 0 ?  skus.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img;
		View view;
		SettlementSku sku=(SettlementSku) getItem(position);

		if (convertView == null) {
			view = android.view.View.inflate(context, R.layout.dh, null);
			img = (ImageView) view.findViewById(R.id.hv);
		} else {
			view = (View) convertView;
			img = (ImageView) view.findViewById(R.id.hv);
		}
		if (sku != null) {
			String url =sku.skuImgUrl;
			JDImageUtils.displayImage(url, img, displayOptions, false);
		}
		return view;
		
	}

}
