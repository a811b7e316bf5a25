/*
 * Fills one vendor's horizontal item strip in the freight panel. Each cell loads the prefixed item
 * image and passes the item's mark to the shared helper, which sets the description text, tag icon
 * and image. The list and prefix are stored by reference and read at bind time, so a caller that
 * swaps the list must call notifyDataSetChanged.
 */
package com.weltetia.global.bundles.settlement.fillorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.settlement.core.order.MarkViewHelper;
import com.weltetia.common.entity.YunFeiShowSku;
import com.weltetia.common.ui.ViewHolder;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.settlement.feature.R;

import java.util.List;

public class YunFeiSkuAdapter extends BaseAdapter {
	private List<YunFeiShowSku> skus;
	private Context context;
	private String imagePrefix;
	
	public void setImagePrefix(String imagePrefix) {
		this.imagePrefix = imagePrefix;
	}

	public void setSkus(List<YunFeiShowSku> skus) {
		this.skus = skus;
	}

	public YunFeiSkuAdapter(Context context,List<YunFeiShowSku> skus) {
		this.skus=skus;
		this.context=context;
	}
	@Override
	public int getCount() {
		return skus==null ? 0 : skus.size();
	}
	@Override
	public Object getItem(int arg0) {
		return skus.get(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View view=arg1;
		if(view==null){
			view=ImageUtil.inflate(context, R.layout.e0, null);
		}
		ImageView v_iv_image=(ImageView) ViewHolder.get(view, R.id.a05);
		ImageView v_iv_img_tag=(ImageView) ViewHolder.get(view, R.id.a04);
		TextView v_tv_img_desc=(TextView) ViewHolder.get(view, R.id.wg);
		YunFeiShowSku sku=skus.get(arg0);
		if(sku!=null){
			// The prefix is joined to the path as stored, so prefix "a/" and path "b.jpg" give
			// "a/b.jpg".
			String url = imagePrefix + sku.skuImgUrl;
			JDImageUtils.displayImage(url, v_iv_image);
			if (!TextUtils.isEmpty(url)) {
				// The tag icon is hidden before the mark is applied, so a recycled cell does not
				// keep the previous item's icon unless the helper shows it again.
				v_iv_img_tag.setVisibility(View.GONE);
				MarkViewHelper.getInstance().setMark(sku.mark, v_tv_img_desc, v_iv_img_tag, v_iv_image);
			} else {
				v_iv_img_tag.setVisibility(View.GONE);
				v_tv_img_desc.setVisibility(View.GONE);
				v_iv_image.setAlpha(1f);
			}
		}
		return view;
	}

}
