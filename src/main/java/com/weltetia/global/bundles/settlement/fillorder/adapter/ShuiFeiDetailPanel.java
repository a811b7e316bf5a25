/*
 * Builds a tax-fee detail panel: createView inflates a container list and gives it one row per
 * vendor detail, and each row holds a horizontal strip of item images fed by its own
 * SkuImageAdapter. The inner adapters use the panel's context, so they are created through a panel
 * instance. Detail rows find their children through ViewCache, which keeps an id-to-view map in
 * the row's tag, while image cells keep a holder object in their tag instead.
 */
package com.weltetia.global.bundles.settlement.fillorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.settlement.core.order.MarkViewHelper;
import com.weltetia.common.entity.ShuiFeiDetail;
import com.weltetia.common.entity.ShuiFeiShowSku;
import com.weltetia.common.ui.HorizontalListView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.settlement.feature.R;

import java.util.List;

/**
 * 税费详情
 */
public class ShuiFeiDetailPanel {
	private Context context;

	public ShuiFeiDetailPanel(Context context) {
		this.context = context;
	}

	/**
	 * Each call inflates a fresh panel and adapter, and the details list is kept by reference.
	 */
	public View createView(List<ShuiFeiDetail> details) {
		View view = LayoutInflater.from(this.context).inflate(R.layout.dt, null);
		ListView listView = (ListView) view.findViewById(R.id.t1);
		listView.setAdapter(new ShuiFeiDetailAdapter(details));
		return view;
	}

	public class ShuiFeiDetailAdapter extends BaseAdapter {
		private List<ShuiFeiDetail> details;

		public ShuiFeiDetailAdapter(List<ShuiFeiDetail> details) {
			this.details = details;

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
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.dv, null);
			}
			// findViewById runs only the first time a row is bound; a recycled row reads these
			// views from the map in its tag.
			TextView venderName = ViewCache.findCachedView(view, R.id.t5);
			TextView taxfei = ViewCache.findCachedView(view, R.id.t4);
			HorizontalListView horizontalListView = ViewCache.findCachedView(view, R.id.t6);
			View divider = ViewCache.findCachedView(view, R.id.t7);
			// The last row hides its divider: with three details, position 2 hides it and
			// positions 0 and 1 show it.
			if (details.size() - 1 == position) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
			ShuiFeiDetail shuiFeiDetail = details.get(position);
			if (shuiFeiDetail != null) {
				String vender = shuiFeiDetail.getVenderName();
				if (!TextUtils.isEmpty(vender)) {
					venderName.setText(vender);
				} else {
					// Cleared explicitly so a recycled row does not keep the previous vendor's
					// name.
					venderName.setText("");
				}

				List<ShuiFeiShowSku> skus = shuiFeiDetail.getShowSku();
				String taxfeiStr = shuiFeiDetail.getTaxfei();
				// The vendor's tax total is shown only when it has text and there are at least two
				// items; with a single item it is hidden.
				if (!TextUtils.isEmpty(taxfeiStr) && skus.size() > 1) {
					taxfei.setText(taxfeiStr);
					taxfei.setVisibility(View.VISIBLE);
				} else {
					taxfei.setVisibility(View.GONE);
				}
				// A new image adapter is made on every bind. An empty list gets an adapter with no
				// items.
				if (!skus.isEmpty()) {
					SkuImageAdapter adapter = new SkuImageAdapter(skus);
					adapter.setImagePrefix(shuiFeiDetail.imageDomain);
					horizontalListView.setAdapter(adapter);
				} else {
					horizontalListView.setAdapter(new SkuImageAdapter(skus));
				}
			}
			return view;
		}
	}

	public class SkuImageAdapter extends BaseAdapter {
		private List<ShuiFeiShowSku> skus;
		private String imagePrefix;

		public SkuImageAdapter(List<ShuiFeiShowSku> skus) {
			this.skus = skus;
		}

		public void setImagePrefix(String imagePrefix) {
			this.imagePrefix = imagePrefix;
		}

		@Override
		public int getCount() {
			return null == skus ? 0 : skus.size();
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
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			View view = convertView;
			SkuViewHolder holder = null;
			if (view == null) {
				holder = new SkuViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.du, null);
				holder.image = (SimpleDraweeView) view.findViewById(R.id.t3);
				holder.markIcon = (ImageView) view.findViewById(R.id.t2);
				holder.label = (TextView) view.findViewById(R.id.t8);
				view.setTag(holder);
			} else {
				holder = (SkuViewHolder) view.getTag();
			}
			ShuiFeiShowSku sku = skus.get(arg0);
			if (sku != null) {
				String path = sku.getSkuImgUrl();
				// An empty path gives no URL and no load; otherwise a null prefix counts as empty,
				// so prefix "a/" and path "b.jpg" give "a/b.jpg".
				String url = TextUtils.isEmpty(path) ? null : (imagePrefix == null ? "" : imagePrefix) + path;
				if (!TextUtils.isEmpty(url)) {
					JDImageUtils.displayImage(url, holder.image);
				}
				// A mark hands the label, icon and image to the shared helper; without one, the
				// label shows the item's tax fee text and is hidden when that text is empty.
				if (sku.mark != null) {
					MarkViewHelper.getInstance().setMark(sku.mark, holder.label, holder.markIcon, holder.image);
				} else {
					String label = sku.getTaxFee();
					if (!TextUtils.isEmpty(label)) {
						holder.label.setText(label);
						holder.label.setVisibility(View.VISIBLE);
					} else {
						holder.label.setVisibility(View.GONE);
					}
				}
			}
			return view;
		}

		/**
		 * Stored in the cell's tag when the cell is inflated, so a rebind skips the three
		 * findViewById calls.
		 */
		class SkuViewHolder {
			SimpleDraweeView image;
			ImageView markIcon;
			TextView label;
		}

	}

	/**
	 * Uses the row's tag as its store, so a row passed here must not carry another kind of tag
	 * object, or the cast fails.
	 */
	static class ViewCache {
		public static <T extends View> T findCachedView(View view, int id) {
			// On a row's first lookup there is no tag yet, so an empty map is installed; later
			// lookups reuse it.
			SparseArray<View> cache = (SparseArray<View>) view.getTag();
			if (cache == null) {
				cache = new SparseArray<View>();
				view.setTag(cache);
			}
			View childView = cache.get(id);
			if (childView == null) {
				childView = view.findViewById(id);
				cache.put(id, childView);
			}
			return (T) childView;
		}
	}

}
