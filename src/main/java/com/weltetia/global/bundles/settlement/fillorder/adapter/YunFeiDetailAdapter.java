/*
 * Lists freight details per vendor: each row shows one line per freight entry, added at bind time,
 * and a horizontal strip of the vendor's items fed by a YunFeiSkuAdapter. Rows are recycled, so
 * the freight lines are rebuilt and the item strip is refilled on each bind. The detail list is
 * held by reference and replaced through setDetails.
 */
package com.weltetia.global.bundles.settlement.fillorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.weltetia.common.entity.YunFeiDetail;
import com.weltetia.common.entity.YunFeiFreight;
import com.weltetia.common.entity.YunFeiShowSku;
import com.weltetia.common.ui.HorizontalListView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

import app.constants.JumpHelper;

public class YunFeiDetailAdapter extends BaseAdapter {
	private ArrayList<YunFeiDetail> details;
	private Context context;
	public void setDetails(ArrayList<YunFeiDetail> details) {
		this.details = details;
	}
	public YunFeiDetailAdapter(Context context , ArrayList<YunFeiDetail> details) {
		this.context=context;
		this.details=details;
	}
	@Override
	public int getCount() {
		return details == null ? 0 : details.size();
	}
	@Override
	public Object getItem(int arg0) {
		return details.get(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View view=arg1;
		if(view==null){
			view=ImageUtil.inflate(context, R.layout.e1, null);
		}
		// Cached lookups through JumpHelper keep repeated binds of a recycled row from searching
		// the view tree again.
		ViewGroup ll_yunfei_detail=(ViewGroup) JumpHelper.findViewCached(view,R.id.a09);
		View v_item_divider=JumpHelper.findViewCached(view, R.id.a06);
		HorizontalListView skuList=(HorizontalListView) JumpHelper.findViewCached(view, R.id.a08);
		// Spacing between item cells, 10dp converted to pixels, reapplied on each bind.
		skuList.setDividerWidth(DPIUtil.dip2px(10));
		
		YunFeiDetail yunFeiDetail=details.get(arg0);
		if(yunFeiDetail!=null){
			List<YunFeiFreight> freights=yunFeiDetail.getFreights();
			// A recycled row still holds the previous vendor's freight lines, so they are
			// removed before the new ones are added, also when the new vendor has none.
			ll_yunfei_detail.removeAllViews();
			if(freights!=null&&freights.size()>0){
				for(int i=0,datasize=freights.size();i<datasize;i++){
					YunFeiFreight freight=freights.get(i);
					// Null entries are skipped but still use up their index, so if entry 0 is
					// null, no line shows the vendor name.
					if(freight!=null){
						View freightItemView=ImageUtil.inflate(context, R.layout.dz, null);
						TextView v_warehouse=(TextView) freightItemView.findViewById(R.id.a0a);
						TextView v_yunfei_messgae=(TextView) freightItemView.findViewById(R.id.a0b);
						TextView v_yufei_explain=(TextView) freightItemView.findViewById(R.id.a0_);
						if(i==0){
							v_warehouse.setText(yunFeiDetail.getVenderName());
							v_warehouse.setVisibility(View.VISIBLE);
						}else{
							v_warehouse.setVisibility(View.GONE);
						}
						v_yunfei_messgae.setText(freight.yunfeiMessage);
						String yunfeiExplain=freight.yunfeiExplain;
						if(!TextUtils.isEmpty(yunfeiExplain)){
							v_yufei_explain.setText(yunfeiExplain);
							v_yufei_explain.setVisibility(View.VISIBLE);
						}else{
							v_yufei_explain.setVisibility(View.GONE);
						}
				
						ll_yunfei_detail.addView(freightItemView);
					}
				}
			}
			ListAdapter baseAdapter = skuList.getAdapter();
			List<YunFeiShowSku> yunFeiShowSkus=yunFeiDetail.getShowSku();
			// A recycled row already has a strip adapter, so only its list is swapped and
			// refreshed; a new row gets an adapter that also carries the vendor's image prefix.
			if(baseAdapter!=null&&baseAdapter instanceof YunFeiSkuAdapter){
				YunFeiSkuAdapter yunFeiSkuAdapter=(YunFeiSkuAdapter) baseAdapter;
				yunFeiSkuAdapter.setSkus(yunFeiShowSkus);
				yunFeiSkuAdapter.notifyDataSetChanged();
			}else{
				YunFeiSkuAdapter yunFeiSkuAdapter=new YunFeiSkuAdapter(context,yunFeiShowSkus);
				yunFeiSkuAdapter.setImagePrefix(yunFeiDetail.imageDomain);
				skuList.setAdapter(yunFeiSkuAdapter);
			}
			// The last row hides its divider: with four details, position 3 gives 4 == 3 + 1.
			if(this.getCount()==arg0+1){
				v_item_divider.setVisibility(View.GONE);
			}else{
				v_item_divider.setVisibility(View.VISIBLE);
			}
		}
		
		return view;
	}
	

}
