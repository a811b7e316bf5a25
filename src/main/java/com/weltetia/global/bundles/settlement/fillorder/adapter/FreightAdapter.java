/*
 * Lists shipping fees per vendor in a RecyclerView, one FreightVenderViewHolder per
 * FreightVenderInfo. Order-wide data comes from the AllFreightSkuMap read from the order in the
 * constructor: fee titles, the fee tip, the fee note and the description URL. Per-row data comes
 * from the vendor info, and bindData combines the two. A row's position changes what it shows:
 * only the first row carries the excess-fee lines, and only the last row carries the fee note,
 * whose trailing icon opens the fee description page. Each row shows either the site fee items or
 * the simple base-fee line, then a horizontal strip of the vendor's SKUs fed by FreightSkuAdapter.
 */
package com.weltetia.global.bundles.settlement.fillorder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.settlement.global.AllFreightSkuMap;
import com.weltetia.common.entity.settlement.global.FreightSkuInfo;
import com.weltetia.common.entity.settlement.global.FreightVenderInfo;
import com.weltetia.common.entity.settlement.global.SiteFreightFee;
import com.weltetia.common.ui.HorizontalListView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 邮费列表
 */
public class FreightAdapter extends RecyclerView.Adapter {

    private Context context;
    private NewCurrentOrder currentOrder;
    /**
     * Taken once from currentOrder at construction; bindData skips every row while it is null.
     */
    private AllFreightSkuMap freightSkuMap;

    /**
     * Its size decides which position counts as the last row for the fee note.
     */
    private ArrayList<FreightVenderInfo> venderInfos = new ArrayList<>();

    /**
     * The order's freight map is read right away, so currentOrder must be non-null here.
     */
    public FreightAdapter(Context context, NewCurrentOrder currentOrder, ArrayList<FreightVenderInfo> venderInfos) {
        this.context = context;
        this.currentOrder = currentOrder;
        freightSkuMap = currentOrder.getAllFreightSkuMap();
        this.venderInfos = venderInfos;
    }

    @Override
    public int getItemCount() {
        return venderInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates FreightVenderViewHolder, so any holder passed here
        // is of that type.
        if (holder instanceof FreightVenderViewHolder) {
            FreightVenderInfo venderInfo = venderInfos.get(position);
            ((FreightVenderViewHolder) holder).bindData(venderInfo, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType.
        View itemView = LayoutInflater.from(context).inflate(R.layout.g, null);
        return new FreightVenderViewHolder(itemView);
    }

    /**
     * Holds the views of one vendor row, looked up once in the constructor and refilled by each
     * bindData call.
     */
    public class FreightVenderViewHolder extends RecyclerView.ViewHolder {

        private HorizontalListView skuList;
        private ImageView venderIcon;
        private TextView storeNameView;
        private TextView baseFeeView; //首重运费
        private TextView excessFeeView;  //续重运费
        private TextView excessMsgView;
        private TextView feeNoteView;
        private ArrayList<FreightSkuInfo> skuInfos = new ArrayList<>();
        private FreightSkuAdapter skuAdapter;
        /**
         * Written in bindData and read when the fee note link is tapped, so the link opens the URL
         * from this holder's latest bind.
         */
        private String feeDescUrl;
        private RelativeLayout simpleFeeLayout;
        /**
         * Holds one inflated item per non-empty site fee value; it is rebuilt on every bind that
         * has a site fee.
         */
        private LinearLayout siteFeeContainer;

        public FreightVenderViewHolder(@NonNull View itemView) {
            super(itemView);
            skuList = itemView.findViewById(R.id.pa);
            // The divider width is set once per holder, converted from 5 dp to pixels.
            skuList.setDividerWidth(DPIUtil.dip2px(5));
            venderIcon = itemView.findViewById(R.id.ay);
            storeNameView = itemView.findViewById(R.id.vl);
            baseFeeView = itemView.findViewById(R.id.ve);
            excessFeeView = itemView.findViewById(R.id.vi);
            excessMsgView = itemView.findViewById(R.id.vj);
            feeNoteView = itemView.findViewById(R.id.w8);
            simpleFeeLayout = itemView.findViewById(R.id.qs);
            siteFeeContainer = itemView.findViewById(R.id.m5);
            // The ClickableSpan in the fee note only receives taps when the TextView has this
            // movement method.
            feeNoteView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        public void bindData(FreightVenderInfo venderInfo, int position) {
            // If any of the three is null, the row's views keep whatever they showed before.
            if (currentOrder == null || freightSkuMap == null || venderInfo == null) {
                return;
            }
            feeDescUrl = freightSkuMap.feeDescUrl; //运费说明
            if (!TextUtils.isEmpty(venderInfo.venderIcon)) {
                JDImageUtils.displayImage(venderInfo.venderIcon, venderIcon);
            } else {
                // Clearing the image keeps a recycled row from showing the previous vendor's icon.
                venderIcon.setImageDrawable(null);
            }
            // The store name is preferred, with the vendor name as fallback.
            if (!TextUtils.isEmpty(venderInfo.storeName)) {
                storeNameView.setText(venderInfo.storeName);
            } else if (!TextUtils.isEmpty(venderInfo.venderName)) {
                storeNameView.setText(venderInfo.venderName);
            }
            // Only the first row shows the excess fee and message; other rows hide both so
            // recycled views do not carry them over.
            if (position == 0) {
                //续重运费
                if (!TextUtils.isEmpty(venderInfo.getExcessFee())) {
                    excessFeeView.setVisibility(View.VISIBLE);
                    // A missing title still leaves the separator, so a fee of 5.00 with no title
                    // reads ": 5.00".
                    String excessTitle = TextUtils.isEmpty(freightSkuMap.getFeeExcessTitle()) ? "" : freightSkuMap.getFeeExcessTitle();
                    String feeText = excessTitle + ": " + venderInfo.getExcessFee();
                    excessFeeView.setText(feeText);
                } else {
                    excessFeeView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(venderInfo.getExcessMsg())) {
                    excessMsgView.setVisibility(View.VISIBLE);
                    excessMsgView.setText(venderInfo.getExcessMsg());
                } else {
                    excessMsgView.setVisibility(View.GONE);
                }
            } else {
                excessFeeView.setVisibility(View.GONE);
                excessMsgView.setVisibility(View.GONE);
            }
            SiteFreightFee freightFee = venderInfo.getSiteFreightFee(); //新型邮费展示(多项邮费)
            // A site fee object switches the row to the multi-item layout and hides the simple
            // base-fee layout.
            if (freightFee != null) {
                simpleFeeLayout.setVisibility(View.GONE);
                siteFeeContainer.setVisibility(View.VISIBLE);
                // The holder is reused, so earlier items are removed before adding up to four new
                // ones in the order base, distance, period, weight; empty values are skipped.
                siteFeeContainer.removeAllViews();
                if (!TextUtils.isEmpty(freightFee.getSiteBaseFee())) {
                    RelativeLayout freightItem = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.e, null);
                    TextView siteFeeText = freightItem.findViewById(R.id.wq);
                    siteFeeText.setText(freightFee.getSiteBaseFee());
                    siteFeeContainer.addView(freightItem);
                }
                if (!TextUtils.isEmpty(freightFee.getSiteDistanceFee())) {
                    RelativeLayout freightItem = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.e, null);
                    TextView siteFeeText = freightItem.findViewById(R.id.wq);
                    siteFeeText.setText(freightFee.getSiteDistanceFee());
                    siteFeeContainer.addView(freightItem);
                }
                if (!TextUtils.isEmpty(freightFee.getSitePeriodFee())) {
                    RelativeLayout freightItem = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.e, null);
                    TextView siteFeeText = freightItem.findViewById(R.id.wq);
                    siteFeeText.setText(freightFee.getSitePeriodFee());
                    siteFeeContainer.addView(freightItem);
                }
                if (!TextUtils.isEmpty(freightFee.getSiteWeightFee())) {
                    RelativeLayout freightItem = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.e, null);
                    TextView siteFeeText = freightItem.findViewById(R.id.wq);
                    siteFeeText.setText(freightFee.getSiteWeightFee());
                    siteFeeContainer.addView(freightItem);
                }
            } else {
                simpleFeeLayout.setVisibility(View.VISIBLE);
                siteFeeContainer.setVisibility(View.GONE);
                //旧方法(邮费)
                if (!TextUtils.isEmpty(freightSkuMap.getFeeTip()) && !TextUtils.isEmpty(venderInfo.getBaseFee())) {
                    // Reached only when both the order-wide fee tip and the vendor's base fee are
                    // non-empty; the line reads tip + ": " + fee.
                    baseFeeView.setVisibility(View.VISIBLE);
                    String feeText = freightSkuMap.getFeeTip() + ": " + venderInfo.getBaseFee();
                    baseFeeView.setText(feeText);
                } else {
                    baseFeeView.setVisibility(View.GONE);
                }
            }
            // The vendor's SKU list replaces this holder's reference on every bind.
            skuInfos = venderInfo.getShowSkuVOList();
            if (skuInfos != null && skuInfos.size() > 0) {
                if (skuList != null) {
                    skuList.setVisibility(View.VISIBLE);
                    android.widget.ListAdapter listAdapter = skuList.getAdapter();
                    // The strip's existing FreightSkuAdapter is reused with the new list. If
                    // updating it throws, a fresh adapter replaces it.
                    if (listAdapter instanceof FreightSkuAdapter) {
                        try {
                            skuAdapter = (FreightSkuAdapter) listAdapter;
                            skuAdapter.setSkuInfos(skuInfos);
                            skuAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            skuAdapter = new FreightSkuAdapter(skuInfos, currentOrder, context);
                            skuList.setAdapter(skuAdapter);
                        }
                    } else {
                        // This holder's first bind, or the strip holds a different adapter type: a
                        // new adapter is created.
                        skuAdapter = new FreightSkuAdapter(skuInfos, currentOrder, context);
                        skuList.setAdapter(skuAdapter);
                    }
                }
            } else if (skuList != null) {
                // A null or empty SKU list hides the strip.
                skuList.setVisibility(View.GONE);
            }
            //邮费说明(最后一项显示底部说明文案)
            if (position == venderInfos.size() - 1) {
                // Only the last row shows the fee note. Three spaces are appended, and the final
                // one is covered by both an icon ImageSpan and feeDescLinkSpan, so the icon is the
                // tappable part. For a note of "abc", the text becomes "abc   " of length 6, and
                // both spans cover index 5 only.
                SpannableString spString;
                // A local with the same name as the adapter field, holding the same object used
                // earlier in bindData.
                AllFreightSkuMap freightSkuMap = FreightAdapter.this.freightSkuMap;
                if (TextUtils.isEmpty(freightSkuMap.getFeeNote())) {
                    // An empty note still sets empty text, and the view stays visible.
                    spString = new SpannableString("");
                } else {
                    String feeContent = freightSkuMap.getFeeNote();
                    feeContent = feeContent + "   ";
                    spString = new SpannableString(feeContent);
                    int strLen = spString.length();
                    int imgStart = strLen - 1;
                    Drawable d = ContextCompat.getDrawable(context, R.drawable.dy);
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                    //使用这个setSpan的时候为了让图片全部显示需要设置bounds
                    spString.setSpan(span, imgStart, strLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spString.setSpan(feeDescLinkSpan, imgStart, strLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                feeNoteView.setText(spString);
                feeNoteView.setVisibility(View.VISIBLE);
            } else {
                feeNoteView.setVisibility(View.GONE);
            }
        }

        /**
         * Created per holder; it opens a web page with the feeDescUrl stored by this holder's
         * latest bindData call.
         */
        private ClickableSpan feeDescLinkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", feeDescUrl);
                DeepLinkCommonHelper.startWebActivity(context, bundle, true);
            }
        };

    }
}
