/*
 * Shows the GiftCartInfo entries of a NewCurrentOrder in two tabs, entries whose Yn equals 1 under
 * the usable tab and all others under the unusable tab, and lets the user toggle selection of
 * usable entries. onCreate reads the order from the Intent, empties its gift list and asks
 * JdCardPresenter to load it with useJdCard. The presenter answers through ConfirmView callbacks:
 * showPayOrder and showOrderFailure ignore their parameter and redraw from the order field in
 * applyGiftData, while showConfirmOrder replaces that field and requests again. Item clicks go
 * back to the presenter through useGiftCard. Leaving by the back key or title back first sets an
 * activity result that finishWithResult picks from the order state and the flags giftsEdited and
 * isResetPassword.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.settlement.core.activity.SettlementMvpBaseActivity;
import com.jd.lib.settlement.core.helper.PageHelper;
import com.jd.lib.settlement.core.presenter.JdCardPresenter;
import com.jd.lib.settlement.core.view.callback.ConfirmView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.entity.GiftCartInfo;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.JDListDialog;
import com.weltetia.common.ui.ListDialogEntity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.dialog.FillOrderDialogs;
import com.weltetia.global.bundles.settlement.fillorder.listener.SerializableCallback;
import com.weltetia.jdsdk.widget.ToastUtils;

import app.settlement.adapter.GiftCartAdapter;
import app.productdetail.view.CouponLayerView;
import app.settlement.popup.BottomTipView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class EditJDCardActivity extends SettlementMvpBaseActivity<JdCardPresenter, BaseNavigator> implements AdapterView.OnItemClickListener, ConfirmView {

    private RelativeLayout contentLayout;
    private ListView listView;
    private TextView infoButton;
    private Button confirmButton;
    private Button titleRightButton;
    private TextView titleText;

    private View footerView;
    private View emptyView;
    private TextView emptyText;

    private View usableTab;
    private View unusableTab;
    private TextView usableCountText;
    private TextView unusableCountText;

    private LinearLayout exceptionLayout;
    private TextView exceptionMsgText;
    private TextView exceptionMainText;
    private TextView exceptionButton;

    /**
     * Shown below R.id.g8 by showBottomTip; onCreate gives it an EditJDCardRetryListener as its
     * action listener.
     */
    BottomTipView cardLoadingHelper;

    // 是否在可用tab下
    private boolean isUsableTab = false;
    // 缓存各tab的position
    private int unusableFirstPosition = 0;
    /**
     * switchTab(true) restores from unusableFirstPosition/unusableTop, and the tab listener and
     * onItemClick save the usable list's scroll into that same pair, so the unusable* pair tracks
     * the usable list and the usable* pair tracks the unusable list.
     */
    private int usableFirstPosition = 0;
    // 缓存各tab的top信息
    private int usableTop = 0;
    private int unusableTop = 0;

    /**
     * Both lists are cleared and refilled in place by applyGiftData on each response rather than
     * replaced.
     */
    private ArrayList<GiftCartInfo> usableGifts = new ArrayList<GiftCartInfo>();
    private ArrayList<GiftCartInfo> unusableGifts = new ArrayList<GiftCartInfo>();
    // 礼品卡最大可选数量
    private int maxSelectNum = 49;
    /**
     * Code used by setResultWithOrder; no shown code changes it from 6. maxSelectNum's 49 is only
     * a default until applyGiftData copies order.getMaxSelectNum().
     */
    private int resultCode = 6;
    /**
     * Recounted from zero in applyGiftData as the number of selected usable entries.
     */
    int selectedCount;

    /**
     * True from onCreate until the first applyGiftData call that sees a non-empty gift list, which
     * then fills originalGifts.
     */
    private boolean firstLoad;
    /**
     * Set only by onRetry; makes finishWithResult put originalGifts back into the order and return
     * result 12.
     */
    private boolean giftsEdited;
    /**
     * Set by showConfirmOrder; sent as the "isReSetPassWord" extra and selects result 10 when the
     * gifts were not edited.
     */
    private boolean isResetPassword;

    /**
     * Copies of the entries as first loaded, so exiting after onRetry can hand the entry-time
     * selection back to the caller.
     */
    private ArrayList<GiftCartInfo> originalGifts = new ArrayList<GiftCartInfo>();
    NewCurrentOrder order;
    public SubmitOrderProductInfo productInfo;
    private GiftCartAdapter usableAdapter;
    private GiftCartAdapter unusableAdapter;

    /**
     * Packs the current order and the reset flag into the result under the resultCode field.
     */
    final void setResultWithOrder() {
        Intent i = new Intent();
        i.putExtra("ExtraNewCurrentOrder", order);
        i.putExtra("isReSetPassWord",isResetPassword);
        setResult(resultCode, i);
    }

    /**
     * Branch order decides the code: with gifts present and both giftsEdited and isResetPassword
     * true the result is 12, not 10, because the edited check comes first; an empty gift list with
     * a card exception gives resultCode (6) whatever the flags. hasJdCardException reads order, so
     * the null check has to come before it.
     */
    private void finishWithResult() {
        if (order != null && order.getAllGiftInfo().isEmpty() && hasJdCardException()) {
            setResultWithOrder();
        } else if (giftsEdited && order != null) {
            order.setAllGiftInfo(originalGifts);
            Intent i = new Intent();
            i.putExtra("ExtraNewCurrentOrder", order);
            i.putExtra("isReSetPassWord",isResetPassword);
            setResult(12, i);
            return;
        } else if (isResetPassword) {
            Intent i = new Intent();
            i.putExtra("ExtraNewCurrentOrder", order);
            i.putExtra("isReSetPassWord",isResetPassword);
            setResult(10, i);
        } else {
            setResult(RESULT_CANCELED);
        }
    }

    /**
     * Appends each list's current size in parentheses to the tab label; three usable entries give
     * the R.string.hi text followed by "(3)".
     */
    private void refreshTabTitles() {
        String usable = getString(R.string.hi) + "(" + usableGifts.size() + ")";
        String unusable = getString(R.string.hj) + "(" + unusableGifts.size() + ")";

        usableCountText.setText(usable);
        unusableCountText.setText(unusable);
    }

    /**
     * Footer visibility is left to switchTab, which shows it only on the usable tab.
     */
    private void showGiftList() {
        listView.setVisibility(View.VISIBLE);
        infoButton.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        exceptionLayout.setVisibility(View.GONE);
    }

    /**
     * Two outcomes: with a card exception the exception layout replaces content and footer, its
     * button labelled by exception type 1 or 2 and wired to close the page; otherwise the list and
     * footer are hidden and the empty view shows the R.string.hk text.
     */
    private void showExceptionView() {
        if (order != null && hasJdCardException()) {
            // The cast relies on the page helper being the CouponLayerView built by
            // createPageHelper.
            if (super.pageHelper != null) {
                ((CouponLayerView) super.pageHelper).setExceptionShown(true);
            }
            exceptionLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            exceptionMainText.setText(order.jdCardExceptionMainMsg);
            exceptionMsgText.setText(order.jdCardExceptionMsg);
            if (1 == order.jdCardExceptionType) {
                exceptionButton.setText(getResources().getString(R.string.cq));
            } else if (2 == order.jdCardExceptionType) {
                exceptionButton.setText(getResources().getString(R.string.cr));
            }
            exceptionButton.setOnClickListener(new EditJDCardCloseListener(this));
        } else {
            exceptionLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.hk));
        }
    }

    /**
     * Marks the chosen tab selected, then shows the exception or empty view when that tab's list
     * is empty; otherwise creates the tab's adapter on first use (flag true for usable, false for
     * unusable), restores the saved scroll position and offset, and shows the footer only for the
     * usable tab.
     */
    private void switchTab(boolean isUsableTab) {
        if (isUsableTab) {
            this.isUsableTab = true;
            usableTab.setSelected(true);
            unusableTab.setSelected(false);
            if (usableGifts == null || usableGifts.isEmpty()) {
                showExceptionView();
            } else {
                if (usableAdapter == null) {
                    ArrayList<GiftCartInfo> data = usableGifts;
                    this.order.iseCardAvailable();
                    usableAdapter = new GiftCartAdapter(data, true, this);
                }
                listView.setAdapter(usableAdapter);
                // Restores the pair saved when the usable list was last left or clicked.
                listView.setSelectionFromTop(unusableFirstPosition, unusableTop);
                showGiftList();
                footerView.setVisibility(View.VISIBLE);
            }
        } else {
            usableTab.setSelected(false);
            unusableTab.setSelected(true);
            this.isUsableTab = false;
            if (unusableGifts == null || unusableGifts.isEmpty()) {
                showExceptionView();
            } else {
                if (unusableAdapter == null) {
                    ArrayList<GiftCartInfo> data = unusableGifts;
                    this.order.iseCardAvailable();
                    unusableAdapter = new GiftCartAdapter(data, false, this);
                }
                listView.setAdapter(unusableAdapter);
                listView.setSelectionFromTop(usableFirstPosition, usableTop);
                showGiftList();
                footerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs for every presenter response: copies the selection limit, posts a notice bar when the
     * order has a notify message, snapshots originalGifts on first load, splits entries by Yn
     * while counting selected usable ones, then refreshes titles and adapters. Example: entries
     * with Yn 1 (selected), 1 and 0 give two usable, one unusable and selectedCount 1. Returns
     * true only when the order has no gifts and the exception or empty view was shown; the callers
     * here ignore the value.
     */
    private boolean applyGiftData() {
        maxSelectNum = order.getMaxSelectNum();
        String notifyMessage=order.getNotifyMessage();
        String functionId=order.getFunctionId();
        if(!TextUtils.isEmpty(notifyMessage)) {
            post(new NoticeBarRunnable(EditJDCardActivity.this, functionId));
        }
        ArrayList<GiftCartInfo> gifts = order.getAllGiftInfo();
        if (gifts != null && !gifts.isEmpty()) {
            if (firstLoad) {
                for (GiftCartInfo gift : gifts) {
                    GiftCartInfo clone;
                    // Each entry is copied into the snapshot rather than referenced; if clone
                    // throws, a new GiftCartInfo keeps only Id, Key and selected.
                    try {
                        clone = (GiftCartInfo) gift.clone();
                    } catch (Exception e) {
                        clone = new GiftCartInfo();
                        clone.Id = gift.Id;
                        clone.Key = gift.Key;
                        clone.selected = gift.selected;
                    }
                    originalGifts.add(clone);
                }

                firstLoad = false;
            }
            usableGifts.clear();
            unusableGifts.clear();
            selectedCount = 0;
            for (GiftCartInfo gift : gifts) {
                //可用
                if (1 == gift.Yn) {
                    if (gift.selected) {
                        selectedCount++;
                    }
                    usableGifts.add(gift);
                } else {
                    unusableGifts.add(gift);
                }
            }
        }
        if (order.getAllGiftInfo().isEmpty()) {
            showExceptionView();
            return true;
        }
        // Once the list has an adapter, the existing adapters get the refilled lists and are
        // notified; before that, refreshAdapters picks the first tab. Any exception drops both
        // adapters and rebuilds them through refreshAdapters, and a second failure is only logged.
        try {
            refreshTabTitles();
            if (listView.getAdapter() != null) {
                if (usableAdapter != null && usableGifts != null) {
                    this.order.iseCardAvailable();
                    usableAdapter.setItems(usableGifts);
                    usableAdapter.notifyDataSetChanged();

                }
                if (unusableAdapter != null && unusableGifts != null) {
                    this.order.iseCardAvailable();
                    unusableAdapter.setItems(unusableGifts);
                    unusableAdapter.notifyDataSetChanged();
                }
            } else {
                refreshAdapters();
            }
        } catch (Exception exception) {
            try {
                usableAdapter = null;
                unusableAdapter = null;
                refreshAdapters();
            } catch (Exception e) {
                if (Log.I) {
                    Log.i("EditJDCardActivity", "Exception-->" + e.getMessage());
                }
            }
        }
        // Re-enabled after each response that has gifts, undoing an earlier
        // setSubmitEnabled(false).
        if (confirmButton != null && !confirmButton.isEnabled()) {
            confirmButton.setEnabled(true);
        }
        return false;
    }

    /**
     * Opens the unusable tab only when the usable list is empty and the unusable one is not; in
     * every other case, both empty included, the usable tab is chosen and switchTab shows the
     * exception or empty view as needed. Does nothing before onCreate has found the list view.
     */
    private void refreshAdapters() {
        if (listView == null) {
            return;
        }
        refreshTabTitles();

        if (usableGifts.isEmpty() && !unusableGifts.isEmpty()) {
            switchTab(false);
        } else {
            switchTab(true);
        }
    }

    /**
     * Serves both tabs and the info button. A click on the tab already showing is ignored;
     * otherwise the first visible position and the first child's top offset (0 when the list has
     * no children) are saved before switching, so coming back restores the scroll.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.rv) {
                if (isUsableTab) {
                    return;
                }

                usableFirstPosition = listView.getFirstVisiblePosition();
                View v1 = listView.getChildAt(0);
                usableTop = (v1 == null ? 0 : v1.getTop());

                switchTab(true);
                onClickEventWithPageId("UseJDCard_UsableCardTab", "NeworderJDCardECardInformation");
            } else if (viewId == R.id.rz) {
                if (!isUsableTab) {
                    return;
                }

                unusableFirstPosition = listView.getFirstVisiblePosition();
                View v2 = listView.getChildAt(0);
                unusableTop = (v2 == null ? 0 : v2.getTop());

                switchTab(false);

                onClickEventWithPageId("UseJDCard_UnusableCardTab", "NeworderJDCardECardInformation");
            } else if (viewId == R.id.t0) {
                //点击礼品卡提问提示
                String id = isUsableTab ? "UseJDCard_UsableCardInfo" : "UseJDCard_UnusableCardInfo";
                onClickEventWithPageId(id, "NeworderJDCardECardInformation");
                // After logging with a key that depends on the current tab, the info button asks
                // the presenter to load card data.
                getPresenter().loadJdCard(EditJDCardActivity.this);
            }
        }
    };


    @Override
    protected int createLayout() {
        return R.layout.dq;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public void hideProgress() {

    }

    @Override
    protected PageHelper createPageHelper() {
        return new CouponLayerView(this, this);
    }

    /**
     * Takes the presenter's order as the new state, flags the password reset for the exit result,
     * and requests the card data again.
     */
    @Override
    public void showConfirmOrder(NewCurrentOrder order) {
        isResetPassword=true;
        this.order = order;
        getPresenter().useJdCard(EditJDCardActivity.this, this.order, productInfo);
    }

    /**
     * Only marks the gifts as edited; on exit finishWithResult then restores originalGifts and
     * returns 12.
     */
    @Override
    public void onRetry() {
        giftsEdited = true;
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new JdCardPresenter();
    }

    /**
     * An empty list shows nothing; the dialog can be dismissed by touching outside it.
     */
    @Override
    public void showAddressList(List<ListDialogEntity> dataList) {
        String title = getResources().getString(R.string.hn);
        String cancelText = getResources().getString(R.string.ik);
        if (!dataList.isEmpty()) {
            JDListDialog listDialog = JDDialogFactory.getInstance().createJdDialogWithStyle8(this, title, dataList, cancelText);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.show();
        }
    }

    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    /**
     * Deferred through post; clickability, enabled state and list fast scrolling all follow the
     * one flag, and the null checks cover a call before the views are found.
     */
    @Override
    public void setSubmitEnabled(boolean enabled) {
        post(new Runnable() {
            @Override
            public void run() {
                if (confirmButton != null) {
                    confirmButton.setClickable(enabled);
                    confirmButton.setEnabled(enabled);
                }
                if (listView != null) {
                    listView.setFastScrollEnabled(enabled);
                }
            }
        });
    }

    /**
     * True when the main exception message is non-empty and the type is 1 or 2, the two types
     * showExceptionView has button labels for. order must not be null; the callers here check it
     * first.
     */
    public boolean hasJdCardException() {
        return !TextUtils.isEmpty(order.jdCardExceptionMainMsg)
            && (1 == order.jdCardExceptionType
            || 2 == order.jdCardExceptionType);
    }

    /**
     * A result code of 200 triggers a fresh useJdCard request with the current order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            getPresenter().useJdCard(this, this.order, productInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before the window's content is set, so it comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The UI is attached before any presenter request is made below.
        getPresenter().attachUI(this);
        titleText = (TextView) findViewById(com.weltetia.common.R.id.titleText);
        contentLayout = (RelativeLayout) findViewById(R.id.kq);
        listView = (ListView) findViewById(R.id.bp);
        listView.setOnItemClickListener(this);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        emptyView = findViewById(R.id.s5);
        emptyText = (TextView) findViewById(R.id.s6);
        infoButton = (TextView) findViewById(R.id.t0);

        setTitleBack((ImageView) findViewById(com.weltetia.common.R.id.title_back));
        initTitle();
        titleRightButton = (Button) findViewById(com.weltetia.common.R.id.titleRightButton);
        titleRightButton.setBackgroundColor(0);
        footerView = findViewById(R.id.ek);
        confirmButton = (Button) findViewById(R.id.a0);
        footerView.setVisibility(View.GONE);

        usableTab = findViewById(R.id.rv);
        unusableTab = findViewById(R.id.rz);
        usableCountText = (TextView) findViewById(R.id.rw);
        unusableCountText = (TextView) findViewById(R.id.s0);
        usableTab.setOnClickListener(tabClickListener);
        unusableTab.setOnClickListener(tabClickListener);
        infoButton.setOnClickListener(tabClickListener);

        cardLoadingHelper = new BottomTipView(this);

        exceptionLayout = (LinearLayout) findViewById(R.id.l0);
        exceptionMsgText = (TextView) findViewById(R.id.w5);
        exceptionMainText = (TextView) findViewById(R.id.w4);
        exceptionButton = (TextView) findViewById(R.id.w3);

        confirmButton.setOnClickListener(new EditJDCardConfirmListener(this));
        titleRightButton.setOnClickListener(new EditJDCardNewCardListener(this));

        cardLoadingHelper.setActionClickListener(new EditJDCardRetryListener(this));

        Intent intent = getIntent();
        intent.getIntExtra("virtual_type", -1);
        order = (NewCurrentOrder) intent.getSerializableExtra("ExtraNewCurrentOrder");
        productInfo = (SubmitOrderProductInfo) intent.getParcelableExtra("selectedCartResponseInfo");
        // Set before the first request so the first response carrying gifts fills originalGifts.
        firstLoad = true;
        // Without an order the page closes at once; otherwise the gift list, function id and
        // notify infos are reset so that what is shown comes only from the presenter's reply.
        if (order == null) {
            finish();
        } else {
            order.getAllGiftInfo().clear();
            order.setFunctionId("");
            order.notifyInfos=null;
            getPresenter().useJdCard(this, order, productInfo);
        }
        titleRightButton.setTextColor(getResources().getColor(com.weltetia.common.R.color.common_title_right_textview_color));
        titleRightButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.hm);
        titleRightButton.setText(R.string.hu);
        // Both labels read "(0)" here, as the lists stay empty until the first response.
        refreshTabTitles();
        setUseBasePV(true);
        setPageId("NeworderJDCardECardInformation");
    }

    /**
     * Built for dialog id 0; once the password dialog reports a value, the selection is submitted
     * through submitJdCard using the async pool.
     */
    private Dialog createOpenPayPaddngDialog() {
        return FillOrderDialogs.createOpenPasswordDialog(this, order, new SerializableCallback() {
            @Override
            public void onValue(Serializable serializable) {
                getPresenter().submitJdCard(EditJDCardActivity.this, getHttpGroupaAsynPool(), productInfo, order);
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                return createOpenPayPaddngDialog();
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    public void showBottomTip() {
        if (cardLoadingHelper != null) {
            cardLoadingHelper.showBelow(R.id.g8);
        }
    }

    /**
     * Acts only on the usable tab. When the order has no payment password open and the entry's
     * type, as text, is in getLiPinKaType(), dialog 0 is shown instead of toggling. Selecting is
     * refused past maxSelectNum: with the default 49 and 49 already selected, 49 + 1 > 49 logs the
     * limit event and shows a toast. Deselecting is never limited.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isUsableTab && parent != null) {
            Object item = parent.getItemAtPosition(position);
            if (item != null && item instanceof GiftCartInfo) {
                GiftCartInfo gift = ((GiftCartInfo) item);
                if (order != null && !order.getIsOpenPaymentPassword() && order.getLiPinKaType().contains("" + gift.type)) {
                    showDialog(0);
                } else {
                    //勾选
                    if (!gift.selected) {
                        int num = 0;
                        for (GiftCartInfo g : usableGifts) {
                            if (g.selected) {
                                num++;
                            }
                        }
                        if (num + 1 > maxSelectNum) {
                            onClickEventWithPageId("UseJDCard_CardNumberLimit", "NeworderJDCardECardInformation");
                            ToastUtils.shortToast(R.string.i0);
                            return;
                        }
                    }
                    // Saves the usable list's scroll into the pair that switchTab(true) restores.
                    unusableFirstPosition = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    unusableTop = (v == null ? 0 : v.getTop());

                    // Sends the opposite of the entry's current state; the list is redrawn by
                    // applyGiftData when showPayOrder or showOrderFailure is called.
                    getPresenter().useGiftCard(this, this.order, productInfo, gift, !gift.selected);
                }
            }
        }
    }

    /**
     * The back key sets the result before finishing and is consumed, so the default back handling
     * does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The result is set before the base handler runs.
     */
    @Override
    public void onTitleBack() {
        finishWithResult();
        super.onTitleBack();
    }

    /**
     * The parameter is unused; applyGiftData redraws from the order field.
     */
    @Override
    public void showPayOrder(NewCurrentOrder order) {
        applyGiftData();
    }

    /**
     * Handled the same way as showPayOrder, redrawing from the order field.
     */
    @Override
    public void showOrderFailure(NewCurrentOrder order) {
        applyGiftData();
    }
}
