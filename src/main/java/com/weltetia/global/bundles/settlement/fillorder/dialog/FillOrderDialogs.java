/*
 * Builds and shows the modal dialogs of the order-filling screen: address choice or creation, a
 * mixed-payment note, password verification, freight and tax details, a store-holiday notice,
 * auto-fill receipt, exit, a checkable item list, address problems, service add-ons and an
 * agreement prompt. Each method reads its texts from resources or from the current order, attaches
 * button listeners that usually send a click event and dismiss, and reports choices back through
 * NewFillOrderActivity methods, an AsyncAction, a SerializableCallback or a TextCallback. Where a
 * method shows its own dialog, the show call is guarded by isOnFillOrderPage, so nothing appears
 * once another activity is on top.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.settlement.DialogEntity;
import com.weltetia.common.entity.settlement.global.AllFreightSkuMap;
import com.weltetia.common.serviceplus.entity.ServicePlusCategory;
import com.weltetia.common.serviceplus.entity.ServicePlusInfo;
import com.weltetia.common.serviceplus.entity.ServicePlusItem;
import com.weltetia.common.serviceplus.entity.ServicePlusProduct;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.JDGlobalDialogFactory;
import com.weltetia.common.utils.CommonBridge;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity;
import com.weltetia.global.bundles.settlement.fillorder.adapter.AddressAdapter;
import com.weltetia.global.bundles.settlement.fillorder.adapter.FreightAdapter;
import com.weltetia.global.bundles.settlement.fillorder.adapter.ShuiFeiDetailPanel;
import com.weltetia.global.bundles.settlement.fillorder.listener.SerializableCallback;
import com.weltetia.global.bundles.settlement.fillorder.listener.TextCallback;
import com.weltetia.global.bundles.settlement.fillorder.partview.ServicePlusDialogView;
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;
import com.weltetia.global.plugin.address.AddressManagerProxy;
import com.weltetia.global.sdk.ui.dialog.BottomWithButtonsDialog;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so each call builds a new dialog and nothing is shared
 * between calls; methods that return the dialog leave it to the caller to keep or dismiss.
 */
public class FillOrderDialogs {
    /**
     * Picks one of two dialogs by the size of the address list: one or more entries give a
     * checkable list for choosing an address, and an empty list gives a two-button prompt to
     * create one. Returns null when addresses is null, when the activity is finishing, or when any
     * exception is thrown while building; otherwise it returns the dialog even if the page check
     * kept it hidden.
     */
    public static Dialog createAddressDialog(final NewFillOrderActivity activity, final NewCurrentOrder currentOrder, ArrayList<UserAddress> addresses, final AddressGlobal globaladdress) {
        if (addresses != null && !activity.isFinishing()) {
            try {
                // The same resource string labels a button in both branches.
                String leftText = activity.getResources().getString(R.string.il);
                String title, message;
                if (addresses.size() > 0) {
                    title = activity.getResources().getString(R.string.ed);
                    // Server text may contain the two characters backslash and n; replacing them
                    // turns "a\nb" written that way into two real lines, and an empty message
                    // falls back to a resource string.
                    message = currentOrder.getAddressMessage2();
                    if (TextUtils.isEmpty(message)) {
                        message = activity.getResources().getString(R.string.dl);
                    } else {
                        message = message.replace("\\n", "\n");
                    }
                    final AddressAdapter adapter = new AddressAdapter(activity
                            .getApplicationContext(), addresses);
                    final JDCheckDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle4
                            (activity, message, adapter, leftText, title);
                    dialog.setOnRightButtonClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The checked item is cast to UserAddress and handed to the
                                // activity; any exception from the cast or the update is caught,
                                // so the click event below is still sent and the dialog still
                                // closes.
                                final UserAddress data = (UserAddress) adapter.getCheckedItem();
                                activity.onAddressUpdated(data);
                            } catch (Exception e) {
                            }

                            FillOrderHelper.sendClickEventWithPageId("Neworder_AddressSwitch", "SettleAccounts_OrderNew");
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnLeftButtonClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FillOrderHelper.sendClickEventWithPageId("Neworder_AddressSwitchCancel", "SettleAccounts_OrderNew");
                            dialog.dismiss();
                        }
                    });
                    // The exposure event after this guard is sent whether or not the dialog was
                    // actually shown.
                    if (isOnFillOrderPage(activity)) {
                        dialog.show();
                    }
                    FillOrderHelper.sendClickEventWithPageId("Neworder_SwitchAddress_Popup", "SettleAccounts_OrderNew");
                    return dialog;
                } else {
                    // No saved addresses, so the texts come from getAddressMessage1 instead of
                    // getAddressMessage2, with the same unescaping and fallback rules as above.
                    title = activity.getResources().getString(R.string.dn);
                    message = currentOrder.getAddressMessage1();
                    if (TextUtils.isEmpty(message)) {
                        message = activity.getResources().getString(R.string.dm);
                    } else {
                        message = message.replace("\\n", "\n");
                    }

                    final JDDialog dialog = JDGlobalDialogFactory.Companion.getInstance().createJdDialogWithHorizontalButtons
                            (activity, message, "", title, leftText);
                    dialog.setOnPosButtonClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FillOrderHelper.sendClickEventWithPageId("Neworder_NewAddressCreate", "SettleAccounts_OrderNew");
                            // The address manager proxy is called first, then the editor is opened
                            // with the globaladdress passed into this method.
                            AddressManagerProxy.INSTANCE.getGlobalAddress();
                            activity.openAddressEditWithGlobal(globaladdress);
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnNegButtonClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FillOrderHelper.sendClickEventWithPageId("Neworder_NewAddressCancel", "SettleAccounts_OrderNew");
                            dialog.dismiss();
                        }
                    });
                    if (isOnFillOrderPage(activity)) {
                        dialog.show();
                    }
                    FillOrderHelper.sendClickEventWithPageId("Neworder_NewAddress_Popup", "SettleAccounts_OrderNew");
                    return dialog;
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Sends an exposure event first, then shows a single-button note whose only button sends a
     * confirm event and closes it; currentOrder must be non-null because its mainSkuNum is read at
     * once.
     */
    public static void showMixPaymentDialog(final BaseActivity activity, final NewCurrentOrder currentOrder, String message) {
        // The payload is a JSON object with a single key, for example {"skuNum":3} when mainSkuNum
        // is 3.
        final JDJSONObject json = new JDJSONObject();
        json.put("skuNum", currentOrder.mainSkuNum);
        JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Neworder_MixPaymentInstructionExpo", NewFillOrderActivity.class.getSimpleName(), json.toJSONString(), "SettleAccounts_OrderNew");
        final JDDialog dialog = JDGlobalDialogFactory.Companion.getInstance().createJdDialogWithSingleButton
                (activity, activity.getString(R.string.i3), message, activity.getString(R.string.i2));
        dialog.setOnPosButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Neworder_ClickMixPaymentInstructionOk", NewFillOrderActivity.class.getSimpleName(), "", "SettleAccounts_OrderNew");
                dialog.dismiss();
            }
        });
        // Left alignment keeps a long multi-line message readable instead of centering it.
        dialog.setMessagePosition(Gravity.LEFT);
        if (isOnFillOrderPage(activity)) {
            dialog.show();
        }

    }

    /**
     * Returns null when currentOrder is null; otherwise it packs the button labels and prompt into
     * a DialogEntity, passes it with the callback to SecurityVerifyDialog, and returns whatever
     * that object's createDialog builds, without showing it here.
     */
    public static Dialog createOpenPasswordDialog(BaseActivity activity, NewCurrentOrder currentOrder, SerializableCallback callback) {
        if (currentOrder != null) {
            String message = currentOrder.getOpenPasswordTip();
            if (TextUtils.isEmpty(message)) {
                message = activity.getResources().getString(R.string.hl);
            }
            DialogEntity dialogEntity = new DialogEntity();
            dialogEntity.leftText = activity.getResources().getString(R.string.eg);
            dialogEntity.rightText = activity.getResources().getString(R.string.ef);
            // The tip text, or its resource fallback when empty, is what SecurityVerifyDialog
            // receives as its title.
            dialogEntity.titleText = message;
            SecurityVerifyDialog dialog = new SecurityVerifyDialog(activity, currentOrder, dialogEntity, callback);
            return dialog.createDialog();
        }
        return null;
    }

    /**
     * Fills a vertical list with freight entries and shows it in a detail dialog. When
     * isSinglenumber is true the list holds one entry, the order's vendor freight info; otherwise
     * it holds every entry of mFreightDetail's shipping fee list. mFreightDetail is read for the
     * title in both cases, so it must be non-null either way.
     */
    public static void showFreightDetailDialog(BaseActivity activity, NewCurrentOrder currentOrder, boolean isSinglenumber, AllFreightSkuMap mFreightDetail) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.a4, null);
        RecyclerView revyclerview = (RecyclerView) view.findViewById(R.id.r5);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(activity);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        revyclerview.setLayoutManager(layoutmanager);
        ArrayList list = new ArrayList<>();
        if (isSinglenumber) {
            list.add(currentOrder.getFreightVenderInfo());
        } else {
            list.addAll(mFreightDetail.getShippingFeeSkUVOList());
        }
        // The adapter also receives the order, next to the entries chosen above.
        FreightAdapter adapter = new FreightAdapter(activity, currentOrder, list);
        revyclerview.setAdapter(adapter);
        // An empty fee-detail title leaves the dialog title as the empty string.
        String title = "";
        if (!TextUtils.isEmpty(mFreightDetail.getFeeDetailTitle())) {
            title = mFreightDetail.getFeeDetailTitle();
        }
        String rightBtnText = activity.getResources().getString(R.string.a3);
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle10(activity,
                title, "", view, rightBtnText);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        // Touching outside the dialog closes it, in addition to its button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessagePosition(Gravity.LEFT);
        if (isOnFillOrderPage(activity)) {
            dialog.show();
        }
    }

    /**
     * Formats the store name into a resource template with String.format, then shows a dialog
     * whose single button sends a back event, closes the dialog and finishes the activity, leaving
     * the order page. Both events carry a payload such as {"store_id":"42"} for storeId "42".
     */
    public static void showStoreHolidayDialog(final NewFillOrderActivity activity, final String store, final String storeId) {
        String message = String.format(activity.getResources().getString(R.string.fk), store);
        String rightBtnText = activity.getResources().getString(R.string.ic);
        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(activity, message, rightBtnText);
        dialog.setOnLeftButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonJSONObject = new JSONObject();
                try {
                    jsonJSONObject.put("store_id", storeId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FillOrderHelper.sendCommonClickEvent("Neworder_StoreOnHoliday_Back", jsonJSONObject.toString(), "", "SettleAccounts_OrderNew");
                dialog.dismiss();
                // Dismissing before finish closes the dialog before its activity goes away.
                activity.finish();
            }
        });
        // Unlike the address dialogs, the exposure event is inside the guard, so it is sent only
        // when the dialog is really shown.
        if (isOnFillOrderPage(activity)) {
            JSONObject jsonJSONObject = new JSONObject();
            try {
                jsonJSONObject.put("store_id", storeId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Neworder_StoreOnHolidayPopup_Expo", "", jsonJSONObject.toString(), "SettleAccounts_OrderNew");
            dialog.show();
        }
    }

    /**
     * The left button runs onBefore and the right runs execute; action may be null.
     */
    public static void showAutoFillReceiptDialog(BaseActivity activity, final AsyncAction action) {
        // Builds a two-button dialog around an inflated layout; each button runs its AsyncAction
        // step first, then sends its own click event, then dismisses.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.a5, null);
        // A new factory object is built here, while other methods in this class use the shared
        // getInstance.
        final JDDialogFactory factory = new JDDialogFactory();
        String title = activity.getResources().getString(R.string.fo);
        String leftText = activity.getResources().getString(R.string.fn);
        String rightText = activity.getResources().getString(R.string.fm);
        final JDDialog dialog = factory.createJdDialogWithStyleA(activity, title, view, leftText, rightText);
        // The negative button gets its own background drawable in place of the style's default.
        dialog.negButton.setBackgroundResource(R.drawable.m);
        dialog.setOnLeftButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.onBefore();
                }
                JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Neworder_EditAutoFillReceipt", NewFillOrderActivity.class.getSimpleName(), "", "SettleAccounts_OrderNew");
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.execute();
                }
                JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Neworder_ConfirmAutoFillReceipt", NewFillOrderActivity.class.getSimpleName(), "", "SettleAccounts_OrderNew");
                dialog.dismiss();
            }
        });
        if (isOnFillOrderPage(activity)) {
            dialog.show();
        }
        // This exposure event is sent whether or not the page check let the dialog show.
        JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Neworder_ConfirmAutoFillReceiptExpo", NewFillOrderActivity.class.getSimpleName(), "", "SettleAccounts_OrderNew");
    }

    /**
     * Shows a single-button dialog whose button finishes the fill-order activity and then
     * dismisses; the dialog is returned even when the page check keeps it hidden.
     */
    public static Dialog showExitDialog(final NewFillOrderActivity activity) {
        final String rightbtntext = activity.getString(R.string.eh);
        final JDDialog dialog = JDGlobalDialogFactory.Companion.getInstance().createJdDialogWithSingleButton(activity, rightbtntext, "", activity.getString(R.string.ir));
        dialog.setOnPosButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                dialog.dismiss();
            }
        });
        if (isOnFillOrderPage(activity)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Builds a checkable list dialog from the common style-4 layout and returns it unshown, so the
     * caller must call show. Arguments are checked in order context, message, leftButtonText,
     * rightButtonText, items, and the first failure throws IllegalArgumentException; for example,
     * a null context with an empty message reports the context.
     */
    public static CheckItemDialog createStyle4Dialog(final Context context, CharSequence message, ArrayList<String> items, String leftButtonText, String rightButtonText, TextCallback callback) throws IllegalArgumentException {

        if (context == null) {
            throw new IllegalArgumentException("the param context can not be null in this dialog style");
        }

        if (TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException("the param message can not be empty in this dialog style");
        }

        if (TextUtils.isEmpty(leftButtonText)) {
            throw new IllegalArgumentException("the param leftButtonText can not be empty in this dialog style");
        }

        if (TextUtils.isEmpty(rightButtonText)) {
            throw new IllegalArgumentException("the param rightButtonText can not be empty in this dialog style");
        }

        // At least one item is required; a null list and an empty list are rejected alike.
        if (items == null || items.size() < 1) {
            throw new IllegalArgumentException("the param items can not be empty in this dialog style");
        }

        CheckItemDialog dialog = new CheckItemDialog(context);
        dialog.setContentView(com.weltetia.common.R.layout.jd_common_dialog_style_4);
        dialog.messageView = (TextView) dialog.findViewById(com.weltetia.common.R.id.jd_dialog_message);
        dialog.setMessage(message, true);
        dialog.posButton = (Button) dialog.findViewById(com.weltetia.common.R.id.jd_dialog_pos_button);
        // The left label goes on posButton and the right label on negButton, and both buttons only
        // cancel the dialog.
        dialog.posButton.setText(leftButtonText);
        dialog.useCancelClickEvent(dialog.posButton);
        dialog.negButton = (Button) dialog.findViewById(com.weltetia.common.R.id.jd_dialog_neg_button);
        dialog.negButton.setText(rightButtonText);
        dialog.useCancelClickEvent(dialog.negButton);
        // Item selection is reported through the TextCallback, which setupListView receives
        // together with the "style4" tag.
        dialog.setupListView(context, null, items, "style4", callback);
        final LinearLayout contentView = (LinearLayout) dialog.findViewById(com.weltetia.common.R.id.contentView);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 取消进入布局监听器,防止多次调用
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Caps the height after the first layout pass: with a measured 900 px and a 600 px
                // maximum the height is fixed at 600 px, while a 400 px layout is left unchanged.
                int layoutheight = contentView.getHeight();
                int maxheight = context.getResources().getDimensionPixelSize(com.weltetia.common.R.dimen.base_ui_jd_dialog_content_maxheight);
                if (layoutheight > maxheight) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                    params.height = maxheight;
                    contentView.requestLayout();
                }
            }
        });
        return dialog;
    }

    /**
     * Chooses texts by type and cache size: type 1 uses the incomplete-information texts, and any
     * other type uses one of two pairs depending on whether addressCacheSize is above zero. The
     * click reacts further only for types 0 and 1.
     */
    public static Dialog showAddressProblemDialog(final NewFillOrderActivity activity, int addressCacheSize, final int type) {
        String message;
        String title;

        if (type != 1) {
            if (addressCacheSize > 0) {
                message = activity.getString(R.string.ey);
                title = activity.getString(R.string.fe);
            } else {
                message = activity.getString(R.string.ev);
                title = activity.getString(R.string.fd);
            }
        } else {
            message = activity.getString(R.string.fc);
            title = activity.getString(R.string.ig);
        }

        final int addrTmp = addressCacheSize;

        // The second string fills the same argument slot that showStoreHolidayDialog uses for its
        // button text.
        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(activity, message, title);
        dialog.setOnLeftButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the dynamic address list when cached addresses exist and the
                // address select page otherwise; type 1 only sends an event. Any other type just
                // dismisses, so type 2 with a cache of 3 shows the cached-address texts but
                // navigates nowhere.
                if (type == 0) {
                    if (addrTmp > 0) {
                        FillOrderHelper.sendClickEventWithPageId("Neworder_AddressCacheProblem", "SettleAccounts_OrderNew");
                        activity.openAddressListDynamic();
                    } else {
                        activity.openAddressSelectPage();
                    }
                } else if (type == 1) {
                    FillOrderHelper.sendClickEventWithPageId("Neworder_IncompleteInformation", "SettleAccounts_OrderNew");
                }
                dialog.dismiss();
            }
        });
        if (isOnFillOrderPage(activity)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Returns null unless the bundle holds an OrderCommodity under "data" with a non-null
     * optionalFwjs. Otherwise it shows a bottom sheet whose view is bound to those options, and on
     * confirm it turns the selection into a cart switch request, closing the sheet when the
     * request ends or fails.
     */
    public static Dialog showServicePlusDialog(final NewFillOrderActivity activity, Bundle data) {
        if (data == null || data.getSerializable("data") == null || !(data.getSerializable("data") instanceof OrderCommodity)) {
            return null;
        }

        OrderCommodity orderCommodity = (OrderCommodity) data.getSerializable("data");
        if (orderCommodity == null || orderCommodity.optionalFwjs == null) {
            return null;
        }

        FillOrderHelper.sendCommonClickEvent("Neworder_ServiceWindowExpro", "", "", "SettleAccounts_OrderNew");
        final BottomWithButtonsDialog dialog = new BottomWithButtonsDialog(activity);
        dialog.setTitle(activity.getString(com.weltetia.common.R.string.lib_service_plus_title));
        dialog.setCancelIcon(true);
        dialog.clearButtons();
        ServicePlusDialogView confirmView = new ServicePlusDialogView(activity, null);
        final OrderCommodity finalOrderCommodity = orderCommodity;
        confirmView.bindOptionals(orderCommodity.optionalFwjs);
        confirmView.setConfirmListener(new ServicePlusDialogView.ConfirmListener() {
            @Override
            public void onConfirm(List<ServicePlusCategory> data) {
                // One pack is created lazily from the mainSkuId of the first bind entry met, and
                // later entries add only service SKUs to it. With a commodity count of 2 and two
                // categories each holding one selected product, the result is one pack of 2 and
                // two service SKUs of 2 each.
                CartPackSummary cartPackSummary = null;
                ArrayList<CartSkuSummary> fwjsSkus = new ArrayList<>();
                ArrayList<CartPackSummary> packSkus = new ArrayList<>();
                int skuNum = finalOrderCommodity.num_int;

                if (data != null && data.size() > 0) {
                    for (ServicePlusCategory servicePlusCategory : data) {
                        ServicePlusItem servicePlusItem = servicePlusCategory.fuWuItem;
                        if (servicePlusItem != null && servicePlusItem.bindSkuInfoList != null && servicePlusItem.bindSkuInfoList.size() > 0) {
                            for (ServicePlusInfo bindSkuInfoList : servicePlusCategory.fuWuItem.bindSkuInfoList) {
                                if (cartPackSummary == null) {
                                    cartPackSummary = new CartPackSummary(bindSkuInfoList.mainSkuId + "", skuNum, "1");
                                }
                                for (ServicePlusProduct product : bindSkuInfoList.serviceSkuDetailList) {
                                    // Only products flagged isSelected become service SKUs, each
                                    // carrying the commodity count and the service ext flag set to
                                    // "1".
                                    if (product.isSelected) {
                                        CartSkuSummary cartSkuSummary = new CartSkuSummary();
                                        cartSkuSummary.setSkuId(product.bindSkuId + "");
                                        cartSkuSummary.setNum(skuNum);
                                        cartSkuSummary.getExtFlag().service = "1";
                                        fwjsSkus.add(cartSkuSummary);
                                    }
                                }
                            }
                        }
                    }
                }

                // Without any category that has bind entries no pack is built, and packSkus stays
                // empty.
                if (cartPackSummary != null) {
                    cartPackSummary.setServicePlus(fwjsSkus);
                    packSkus.add(cartPackSummary);
                }

                // The flag is "2" when no product is selected and "1" otherwise; a user who clears
                // every option still sends the pack, now with an empty service list and flag "2".
                String isServiceAll = "1";
                if (fwjsSkus.size() == 0) {
                    isServiceAll = "2";
                }

                ShoppingBaseController.cartSwitch(activity, null, packSkus, isServiceAll, new ShoppingBaseController.ShoppingListener() {
                    @Override
                    public void onReady() {

                    }

                    // Success and error both dismiss the sheet: success first notifies the
                    // presenter, error first shows the message as a long toast.
                    @Override
                    public void onEnd(CartResponse response) {
                        activity.getPresenter().onSubmitSuccess(); // reloads the order
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String err) {
                        ToastUtils.longToast(err);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });

        // The content view is set only after the confirm listener is attached, and before the page
        // check decides whether to show it.
        dialog.setContentView(confirmView);
        if (isOnFillOrderPage(activity)) {
            dialog.show();
        }

        return dialog;
    }

    /**
     * Shows the order agreement: the message comes from the share-buy info, and OrderAgreementUrl
     * holds a comma-separated title and link. Tapping the inflated header view opens the link in a
     * web activity and closes the dialog; the buttons drive the AsyncAction.
     */
    public static void showAgreementDialog(final BaseActivity activity, final NewCurrentOrder order, final AsyncAction action) {
        String message = order.getShareBuyInfo().OrderAgreementMsg;
        String title = activity.getResources().getString(R.string.il);
        String btntext = activity.getResources().getString(R.string.ix);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dx, null);
        JDDialogFactory factory = JDDialogFactory.getInstance();
        final JDDialog dialog = factory.createJdDialogWithStyle9(activity, "", message, view, title, btntext);
        TextView header = (TextView) view.findViewById(R.id.yv);
        String agreementurl = order.getShareBuyInfo().OrderAgreementUrl;
        String agreementtitle = "";
        // The header text is the part before the first comma; for "Terms,page" the header is
        // "Terms", and an empty first part leaves the header empty.
        if (!TextUtils.isEmpty(agreementurl) && !TextUtils.isEmpty(agreementurl.split(",")[0])) {
            agreementtitle = agreementurl.split(",")[0];
        }
        header.setText(agreementtitle);
        // The link is the second comma part, so "Terms,page" gives "page", while "Terms" alone or
        // an empty value gives the empty string.
        final String finalAgreementurl = TextUtils.isEmpty(agreementurl) || agreementurl.split(",").length < 2 ? "" : agreementurl.split(",")[1];
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkMHelper.startWebActivity(activity, finalAgreementurl);
                dialog.dismiss();
            }
        });
        // The inflated agreement view is centered in the content area.
        dialog.contentLayout.setGravity(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses first and then runs onBefore, and it leaves OrderedOnce
                // untouched.
                dialog.dismiss();
                if (action != null) {
                    action.onBefore();
                }
            }
        });
        dialog.setOnRightButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismissing and before execute, so the callback already
                // sees the order marked as ordered once. Cancel leaves it unchanged.
                order.getShareBuyInfo().OrderedOnce = true;
                dialog.dismiss();
                if (action != null) {
                    action.execute();
                }
            }
        });
        if (isOnFillOrderPage(activity)) {
            dialog.show();
        }
    }

    /**
     * 进口商品订单提示内容
     */
    public static void showTaxWarnDialog(final BaseActivity activity, final NewCurrentOrder currentOrder) {
        // Nothing is shown for a null order or for missing or empty ShuiFei details, so callers
        // can invoke this without checking.
        if (currentOrder == null) {
            return;
        }

        List details = currentOrder.getShuiFeiDetails();
        if (details == null || details.isEmpty()) {
            return;
        }

        String message = currentOrder.getTaxWarnMsg();
        final String url = currentOrder.getTaxWarnUrl();
        String title = activity.getResources().getString(R.string.a7);
        String content = activity.getResources().getString(R.string.ik);

        // ShuiFeiDetailPanel turns the detail list into the view placed in the dialog body, under
        // the message and its drawable.
        View view = new ShuiFeiDetailPanel(activity).createView(details);
        JDDialogFactory factory = JDDialogFactory.getInstance();
        final JDDialog dialog = factory.createJdDialogWithStyle10(activity, title, message, activity.getResources().getDrawable(R.drawable.gg), view, content, null);
        // Tapping the message sends a click event and opens the tax warning page, leaving the
        // dialog open.
        dialog.messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FillOrderHelper.sendCommonClickEvent("Neworder_GlobalBuy_Info_Detail", "", "international", "SettleAccounts_OrderNew");
                CommonBridge.goToMWithUrl(activity, url);
            }
        });

        // Touching outside closes the dialog as well as its button.
        dialog.setCanceledOnTouchOutside(true);
        if (isOnFillOrderPage(activity)) {
            dialog.show();
        }
    }

    /**
     * Asks the ActivityManager for the top activity of the first running task and checks whether
     * its class name contains "NewFillOrderActivity". The match is on a substring, so any class
     * name containing that text also counts; every show call in this class depends on this check.
     */
    public static boolean isOnFillOrderPage(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        final String className = cn.getClassName();
        if (className.contains("NewFillOrderActivity")) {
            return true;
        }
        return false;
    }
}
