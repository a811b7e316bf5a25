/*
 * Binds gift card entries to list rows, filling each row's name, amount, scope, discount, expiry
 * and hint text and styling it by the entry's type. getView inflates a row only when no recycled
 * view is passed in and looks up child views through ViewHolder. It then reads the entry at that
 * position; a null entry leaves the row untouched. The hint is measured and built once, cached in
 * emptyHint and reused for later rows. The checkable flag from the base class decides whether a
 * row shows a checkbox or a disabled message.
 */
package app.settlement.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.text.TextHelper;

import com.weltetia.common.entity.GiftCartInfo;
import com.weltetia.common.ui.ViewHolder;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.settlement.feature.R;

import java.util.ArrayList;

public class GiftCartAdapter extends ObjectListAdapter<GiftCartInfo> {
	private Context context;
	/**
	 * Cached hint text: null until the first row with an entry is bound, then reused for every row
	 * after it.
	 */
	private String emptyHint;
	public GiftCartAdapter(ArrayList objs, boolean canSelected, Context context) {
		super(objs, canSelected);
		this.context = context;
	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the list view shows the new
	 * items only after a refresh is triggered.
	 */
	public void setItems(ArrayList objs){
		this.items = objs;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ImageUtil.inflate(context, R.layout.df, null);
		}
		CheckBox checkBox = (CheckBox) ViewHolder.get(convertView, R.id.l1);
		TextView giftCardName = (TextView) ViewHolder.get(convertView, R.id.kf);
		TextView giftCardMoney = (TextView) ViewHolder.get(convertView,R.id.kw);
		TextView giftCardScope = (TextView) ViewHolder.get(convertView, R.id.kg);
		TextView giftCardDescribe = (TextView) ViewHolder.get(convertView, R.id.kk);
		TextView giftCardTips = (TextView) ViewHolder.get(convertView, R.id.km);
		TextView giftCardTime = (TextView) ViewHolder.get(convertView, R.id.kj);
		TextView giftCardNoti = (TextView) ViewHolder.get(convertView, R.id.kp);
		RelativeLayout giftParent = (RelativeLayout) ViewHolder.get(convertView, R.id.kl);
		RelativeLayout backgoundRoot = (RelativeLayout) ViewHolder.get(convertView, R.id.kz);
		View rootViewMin = ViewHolder.get(convertView, R.id.ko);

		GiftCartInfo giftCartInfo = getItem(position);
		if (giftCartInfo != null) {
			giftCardName.setText(giftCartInfo.name);
			String _leaveMoney = giftCartInfo.getLeaveMoneyShow();
			SpannableString leaveMoneySpannableString;
			if (!TextUtils.isEmpty(_leaveMoney)) {
				leaveMoneySpannableString = new SpannableString(_leaveMoney);
				// Only the part before the first dot is enlarged. For "12.50", characters 0 to 2
				// ("12") draw at 1.83 times the size and ".50" keeps the normal size; a value with
				// no dot gets no span.
				int _cent_index = _leaveMoney.indexOf(".");
				if (_cent_index != -1) {
					float _size_ratio = (float)1.83;
					leaveMoneySpannableString.setSpan(new RelativeSizeSpan(_size_ratio),	0, _cent_index,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}else {
				leaveMoneySpannableString = new SpannableString("");
			}

			giftCardMoney.setText(leaveMoneySpannableString);
			giftCardScope.setText(giftCartInfo.scope);
			giftCardDescribe.setText(giftCartInfo.getDiscountName());
			String expiresTime = giftCartInfo.getTimeShow();
			String effectiveDays = giftCartInfo.expiredMsg;
			// When an expiry message is present, the text is built from the time, "(", the message
			// and ")".
			if (!TextUtils.isEmpty(effectiveDays)) {
				expiresTime = TextHelper.appendStrings(new StringBuilder().append(expiresTime).append("("), giftCartInfo.expiredMsg, ")");
			}
			giftCardTime.setText(expiresTime);

			if(TextUtils.isEmpty(emptyHint)){
				String _giftEmpty = context.getResources().getString(R.string.hp);
				//根据提示文字宽度计算需要补的空格数量
				String _blankSpace = "";
				TextPaint paint = giftCardTips.getPaint();
				// 判断getPaint为null时候的情况
				if(paint != null){
					// Pads the formatted hint with as many spaces as fill half the plain hint's
					// width. A 200 px hint with 5 px spaces gives 100 / 5 = 20 spaces; if the
					// count rounds down to zero, the plain hint is kept.
					float allHintTextWidth = paint.measureText(_giftEmpty);
					float blankSpaceTextWidth = paint.measureText(" ");
					float maxElements =  allHintTextWidth / 2.0f;
					int totalBlankElements = (int)(maxElements / blankSpaceTextWidth);

					int modifyTotalBlankElements = totalBlankElements;
					if (totalBlankElements > 0) {
						int blankSpaceCount = 0;
						while (blankSpaceCount < modifyTotalBlankElements) {
							_blankSpace = _blankSpace + " ";
							blankSpaceCount++;
						}
						_giftEmpty = context.getResources().getString(R.string.hq, _blankSpace);
					}
				} else {
					_giftEmpty = context.getResources().getString(R.string.hp);
				}
				emptyHint = _giftEmpty;
			}
			giftCardTips.setText(emptyHint);

			int _giftType = giftCartInfo.type;
			// Types other than 3 and 2 get no background, so a recycled view does not keep the
			// previous item's background.
			if(3 == _giftType){
				backgoundRoot.setBackgroundResource(R.drawable.fy);
			}else if(2 == _giftType){
				backgoundRoot.setBackgroundResource(R.drawable.fx);
			}else{
				backgoundRoot.setBackgroundResource(0);
			}

			// Selectable rows show a checkbox holding the entry's selected state and hide the
			// notice. Other rows hide the checkbox and show the disable description only when it
			// is non-empty.
			if (this.checkable) {
				if(3 == _giftType){
					checkBox.setBackgroundResource(R.drawable.cf);
				}else if(2 == _giftType){
					checkBox.setBackgroundResource(R.drawable.ch);
				}

				checkBox.setChecked(giftCartInfo.selected);
				checkBox.setVisibility(View.VISIBLE);
				giftCardNoti.setVisibility(View.GONE);
				giftParent.setBackgroundResource(R.drawable.cj);
			} else {
				String giftDisableDesc = giftCartInfo.disableDesc;
				if(!TextUtils.isEmpty(giftDisableDesc)){
					giftCardNoti.setText(giftDisableDesc);
					rootViewMin.setVisibility(View.VISIBLE);
					if(3 == _giftType){
						rootViewMin.setBackgroundResource(R.drawable.g8);
					}else if(2 == _giftType){
						rootViewMin.setBackgroundResource(R.drawable.g2);
					}
				}else{
					rootViewMin.setVisibility(View.GONE);
				}
				checkBox.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
