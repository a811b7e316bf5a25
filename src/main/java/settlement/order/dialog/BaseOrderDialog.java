/*
 * Abstract base for order-settlement dialogs. A subclass builds its Dialog in createDialog, keeps
 * it in the dialog field and passes it to setupDialog, which routes the two buttons to
 * onRightButtonClick and onLeftButtonClick. The constructor supplies the host activity, the
 * current order and the dialog entity, and all three are shared with subclasses. The helpers fill
 * a commodity list adapter with mark overlays, pick in-stock and out-of-stock commodity lists from
 * the order, and open the address list for the order. Click events go to JDMtaUtils tagged with
 * the runtime subclass name.
 */
package settlement.order.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.jd.lib.settlement.core.order.MarkViewHelper;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkAddressHelper;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.SubmitOrderInfo;
import com.weltetia.common.entity.UserInfo;
import com.weltetia.common.entity.settlement.DialogEntity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.MySimpleAdapter;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;

public abstract class BaseOrderDialog {
    /**
     * The log tag is always the base class name, while tracked click events use getClass(), the
     * subclass name.
     */
    private final String tag = BaseOrderDialog.class.getSimpleName();
    /**
     * 外部传值
     */
    protected BaseActivity activity;
    protected NewCurrentOrder order;
    protected DialogEntity dialogEntity;

    /**
     * This constructor leaves order null. getInStockCommodities, getNoStockCommodities and
     * openAddressList dereference order and throw NullPointerException unless it is set later.
     */
    public BaseOrderDialog(BaseActivity activity, DialogEntity dialogEntity) {
        this.activity = activity;
        this.dialogEntity = dialogEntity;
    }

    public BaseOrderDialog(BaseActivity activity, NewCurrentOrder order, DialogEntity dialogEntity) {
        this.activity = activity;
        this.order = order;
        this.dialogEntity = dialogEntity;
    }

    /**
     * Subclasses assign this; dismissDialog does nothing while it is null.
     */
    protected JDDialog dialog;

    public abstract Dialog createDialog();

    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the whole host activity, not just the dialog; a null activity is ignored.
     */
    protected void finishActivity(){
        if(activity != null) {
            activity.finish();
        }
    }

    /**
     * 点击弹窗外部时是否取消
     */
    public boolean cancelOnTouchOutside = false;

    /**
     * 弹窗设置----------处理一般性操作
     */
    protected void setupDialog(final JDDialog jdDialog) {

        if (jdDialog == null) {
            return;
        }
        // Returning false leaves every key, Back included, to the dialog's default handling.
        jdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        TextView messageView = jdDialog.messageView;
        if (messageView != null) {
            messageView.setGravity(Gravity.CENTER);
        }
        // The listener dismisses jdDialog itself once more when it is dismissed.
        jdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                jdDialog.dismiss();
            }
        });
        jdDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

        // Each button is forwarded on its own to the matching abstract hook, so subclasses decide
        // what a click does, including dismissing.
        jdDialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick(v);
            }
        });
        jdDialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftButtonClick(v);
            }
        });
    }

    public abstract void onRightButtonClick(View v);

    public abstract void onLeftButtonClick(View v);


    /**
     * Returns null for a null or empty list, so callers must handle a missing adapter. The keys
     * imageUrl, name and num are bound, in that order, to the three ids given for layout
     * R.layout.aa.
     */
    protected MySimpleAdapter createAdapter(final ArrayList<OrderCommodity> orderCommodities) {
        if (Log.D) {
            Log.d(tag, "getCustomAdapter -->> ");
        }
        if (orderCommodities == null || orderCommodities.size() == 0) {
            return null;
        }
        MySimpleAdapter myAdapter = new MySimpleAdapter(activity, orderCommodities, R.layout.aa, new String[]{
            "imageUrl", "name", "num"},
            new int[]{R.id.fg, R.id.fh, R.id.fl}) {
            // RequiresApi only tells lint the API level; it adds no check at run time.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter binds the mapped fields first, and the mark is then applied on
                // top of that bound row view.
                View view = super.getView(position, convertView, parent);
                // 添加 商品图片下标
                try {
                    OrderCommodity mOrderCommodity = (OrderCommodity) getItem(position);
                    if (mOrderCommodity != null) {
                        // Only commodities with a non-null mark reach applyMark, which receives
                        // the row's mark text view and its two image views.
                        if (mOrderCommodity.mark != null) {
                            TextView mOrderMarkTextView
                                = (TextView) view.findViewById(R.id.fm);
                            ImageView mLabelImageView
                                = (ImageView) view.findViewById(R.id.fi);
                            ImageView mImageView
                                = (ImageView) view.findViewById(R.id.fg);
                            MarkViewHelper.getInstance().applyMark(
                                mOrderCommodity.mark, mOrderMarkTextView, mLabelImageView, mImageView, -1);
                        }
                    }
                } catch (Exception e) {
                    // Any failure in mark rendering, such as a failed cast, is printed and
                    // swallowed, so the row is still returned.
                    e.printStackTrace();
                }

                if (Log.D) {
                    Log.d(tag, "position -->> " + position);
                }
                return view;
            }
        };
        if (Log.D) {
            Log.d(tag, "getCount -->> " + myAdapter.getCount());
        }
        return myAdapter;
    }

    /**
     * Besides skipping null entries and entries whose id is "-", a commodity counts as in stock
     * only with stockStatusId 34. For example, a(34), b(33) gives [a], and a(33), b(33) gives [a,
     * b].
     */
    protected ArrayList<OrderCommodity> getInStockCommodities() {
        NewCurrentOrder mNewCurrentOrder = order;

        // 如果orderCommodities里面的 有货商品 大于0 ，  则 返回 orderCommodities里面的有货商品
        // 如果等于0，则 返回orderCommodities全部 商品
        ArrayList<OrderCommodity> orderCommodityArrayList = new ArrayList<>();

        // order must be non-null here; a null commodity list yields an empty list.
        ArrayList<OrderCommodity> tempOrderCommodityArrayList = mNewCurrentOrder
            .getOrderCommodityArrayList();


        if (tempOrderCommodityArrayList != null) {
            for (int i = 0; i < tempOrderCommodityArrayList.size(); i++) {
                OrderCommodity mOrderCommodity = tempOrderCommodityArrayList.get(i);
                if (mOrderCommodity == null || TextUtils.equals(mOrderCommodity.getId(), "-")) {
                    continue;
                }
                if (mOrderCommodity.stockStatusId == 34) {
                    orderCommodityArrayList.add(mOrderCommodity);
                }
            }
            if (orderCommodityArrayList.size() == 0) {
                // The fallback is the order's own list instance, not a copy, and it still contains
                // the null and "-" entries skipped above. Changing the result therefore changes
                // the order.
                orderCommodityArrayList = tempOrderCommodityArrayList;
            }

        }
        return orderCommodityArrayList;
    }

    /**
     * Returns null when the order has no submit info. Otherwise it returns the list that info
     * holds, which may itself be null.
     */
    protected ArrayList<OrderCommodity> getNoStockCommodities() {
        SubmitOrderInfo submitOrderInfo = order
            .getSubmitOrderInfo();
        if (submitOrderInfo == null) {
            return null;
        }


        ArrayList<OrderCommodity> orderCommodityArrayList = submitOrderInfo
                .getShowNoStockOrderCommodityList();
        return orderCommodityArrayList;
    }

    /**
     * Puts the order's user info (converted with toOldModelForUserInfo), its transferJson and the
     * O2O flag in the Bundle, then starts the address list. The click is reported afterwards with
     * the order's source type as page id.
     */
    protected void openAddressList(final boolean isO2O) {
        final Bundle bundle = new Bundle();
        bundle.putInt("retract_dialog_update_address", 1002);
        bundle.putInt("type_to_address_list", 1);
        bundle.putParcelable(UserInfo.class.getSimpleName(), order.toOldModelForUserInfo());
        bundle.putString("transferJson", order.transferJson);
        bundle.putBoolean("isO2O", isO2O);
        DeepLinkAddressHelper.startEditOrderAddressListDynamic(activity, bundle, true, 1000);

        onClickEventWithPageIds("Neworder_OutofStockChangeAddress", order.mSourceType + "", "SettleAccounts_OrderNew");
    }

    /**
     * Sends nothing when activity is null; the event carries clickId, the runtime subclass name
     * and pageId.
     */
    protected void onClickEvent(String clickId, String pageId) {
        if (Log.D) {
            Log.d(tag, "onClickEvent clickId-->> " + clickId);
        }
        if (activity != null) {
            JDMtaUtils.onClick(activity.getBaseContext(), clickId, getClass()
                .getSimpleName(), pageId);
        }

    }

    /**
     * Same guard and arguments as onClickEvent, but sent through onClickWithPageId.
     */
    protected void onClickEventWithPageId(String clickId, String pageId) {
        if (Log.D) {
            Log.d(tag, "onClickEvent clickId-->> " + clickId);
            Log.d(tag, "onClickEvent pageId-->> " + pageId);
        }
        if (activity != null) {
            JDMtaUtils.onClickWithPageId(activity.getBaseContext(), clickId,
                getClass().getSimpleName(), pageId);
        }

    }

    /**
     * Passes pageId and mtaPageId through unchanged. openAddressList calls this with the order's
     * source type as pageId.
     */
    protected void onClickEventWithPageIds(String clickId, String pageId,
                                           String mtaPageId) {
        if (Log.D) {
            Log.d(tag, "onClickEvent clickId-->> " + clickId);
            Log.d(tag, "onClickEvent pageId-->> " + mtaPageId);
        }
        if (activity != null) {
            JDMtaUtils.onClickWithPageId(activity.getBaseContext(), clickId,
                getClass().getSimpleName(), pageId, mtaPageId);
        }

    }
}
