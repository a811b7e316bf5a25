/*
 * Builds the freight notice view for the order screen. The constructor inflates the layout,
 * renders the order's warning message with a trailing icon and, when a warning URL exists,
 * attaches a FreightDetailClickListener, which opens that URL through the package-visible activity
 * field. bindFreightList then fills the list with freight details, creating the adapter on the
 * first call only.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.YunFeiDetail;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.adapter.YunFeiDetailAdapter;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 运费警告view
 *
 */
public class FreightWarningView {

    /**
     * 订单开始化view
     */
    public FreightWarningView(BaseActivity activity, NewCurrentOrder order) {
        this.activity = activity;
        rootView = ImageUtil.inflate(activity, R.layout.dy, null);
        listView = (ListView) rootView.findViewById(R.id.a02);
        warningText = (TextView) rootView.findViewById(R.id.a07);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.gg);
        String msg = order.getYunfeiWarnMsg();
        // On an empty message nothing is set on the text, but the list and root view already exist
        // for bindFreightList.
        if (TextUtils.isEmpty(msg) || drawable == null || this.warningText == null) {
            return;
        }
        // The icon replaces the last of the two added spaces: "abc" becomes "abc  " (length 5) and
        // the span covers index 4 to 5, leaving one space before the icon.
        msg += "  ";
        SpannableString span = new SpannableString(msg);
        // A drawable's bounds start empty, so without this the ImageSpan would draw nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        span.setSpan(imageSpan, msg.length() - 1, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        warningText.setText(span);
        String url = order.getYunfeiWarnUrl();
        if (!TextUtils.isEmpty(url)) {
            this.warningText.setOnClickListener(new FreightDetailClickListener(this, url));
        }
    }

    /**
     * 初始化运费详情数据
     *
     * @param list 运费详情数据
     * @return
     */
    public View bindFreightList(ArrayList<YunFeiDetail> list) {
        if (listView == null) {
            return null;
        }
        // 第一次
        if (adapter == null) {
            this.adapter = new YunFeiDetailAdapter(activity, list);
            listView.setAdapter(adapter);
            try {
                final ListView listView = this.listView;
                ListAdapter listAdapter = listView.getAdapter();
                if (null == listAdapter) {
                    return rootView;
                }
                int totalHeight = 0;
                int size = listAdapter.getCount();
                if (size <= 0) {
                    return rootView;
                }
                final int sizeByCode = DPIUtil.dip2px(110);
                final int maxHeightByCode = (int) activity.getResources().getDimension(com.weltetia.common.R.dimen.base_ui_jd_dialog_content_maxheight);
                // Each row is counted as 110 dp, so the height is capped only when the rows would
                // fill the maximum dialog height; e.g. with a 330 px maximum and 110 px rows, two
                // rows keep the layout height while three or more get exactly 330 px and scroll.
                if (size < maxHeightByCode / sizeByCode) {
                    return rootView;
                }
                totalHeight = maxHeightByCode;
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = totalHeight;
                listView.setLayoutParams(params);
                listView.requestLayout();
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        } else {

            // Later calls swap the data only; the height cap is not recomputed.
            adapter.setDetails(list);
            adapter.notifyDataSetChanged();
        }
        return rootView;
    }

    BaseActivity activity;
    private ListView listView;
    private YunFeiDetailAdapter adapter;
    private View rootView;
    private TextView warningText;
}
