/*
 * Drives the order-settlement floor that lets a user apply bean points to an order. showData pulls
 * a NewCurrentOrder out of the template and passes it to refreshViewData, which either hides the
 * floor or fills the name, checkbox and count views. initView binds the views and wires the
 * listeners in handleClickEvent; refreshViewData writes to those views, so they must be bound
 * first. Apart from the order's use flag, which the checkbox sets directly, user choices are
 * posted as named events with a Bundle, such as "modify_3002" carrying isChecked and JDBeanCount.
 * The rule dialog is fetched over the network and then shown through the activity's post.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.settlement.core.OrderUtil;
import com.jd.lib.settlement.core.data.api.CouponApi;
import com.jd.lib.settlement.core.card.SettlementCardPresenter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.EntryMsgMap;
import com.weltetia.common.entity.JDUseRule;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.UsedJdbean;
import com.weltetia.common.entity.UserInfoJDBeanEntity;
import com.weltetia.common.entity.settlement.ElementNameMap;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.JDListDialog;
import com.weltetia.common.ui.ListDialogEntity;
import com.weltetia.common.utils.DecimalFormatUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description: 京豆
 */

public class JDBeanFloor extends BaseNewFillOrderFloor {

    /**
     * Context from the constructor, used for resources and dialogs; showNewUseJDRule casts it to
     * BaseActivity for the request.
     */
    private Context mContext;

    /**
     * Checked state is set both by the user and by refreshViewData. Either way the listener from
     * handleClickEvent runs whenever the state changes.
     */
    private CheckBox checkboxJdbean;

    private LinearLayout mLayoutNewRuleSelectJDCount;

    private TextView mTextViewNewRuleUseJDCount;

    private TextView mTextViewNewRuleDeduction;

    private View mLayoutNewRuleExplain;

    private TextView mTextViewDeduction;

    private RelativeLayout mLayoutEditJDbean;

    private TextView textViewJdBeanName;

    private TextView textViewJdBean;

    private TextView mTextViewJDbean;

    private RelativeLayout mLayoutUseJDbeanEdit;

    private RelativeLayout mLayoutUseJDbeanEditNew;

    private View jdBeanExceptionLayout;

    private NewCurrentOrder mNewCurrentOrder;

    /**
     * False until the first refreshViewData pass completes. While false, checkbox changes skip the
     * real-name dialog and the modify_3002 event, so the initial render posts no request.
     */
    private boolean hasInitJDbean;
    private ElementNameMap elementNameMap;
    private HashMap<String,EntryMsgMap> entryMsgMap;

    private View mLine;

    /**
     * Time in milliseconds of the last click that isRepeatClick accepted; starting at 0 lets the
     * first click through.
     */
    private long currentTime = 0;

    private SettlementCardPresenter baseNotice;

    public JDBeanFloor(Context context, NewFillOrderFloorData floorData, String tag, ViewGroup parent) {
        super(context, floorData, tag, parent);
        mContext = context;
    }

    /**
     * Attached by getJDbeanIconSpan to the trailing icon character. A tap logs the shared event id
     * with "NO" and opens the rule dialog; the explain layout logs the same id with "YES".
     */
    private ClickableSpan clickableSpan = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            FillOrderHelper.sendCommonClickEvent("Neworder_JDBeanDefaultOff", "NO", "", "SettleAccounts_OrderNew");
            showNewUseJDRule();
        }
    };

    /**
     * 根据用户选择的单位，和用户可使用的积分， 生成单位数量
     * 例如 当前用户有1000个积分， 单位是500，则返回值会是 500，1000
     */
    private ArrayList<String> createJDUseList(double unit, double total) {
        // Returns null when unit exceeds total, and the caller treats null and empty alike.
        // Example: unit 500 and total 1200 give count 2, so the list is "500","1000" and the
        // leftover 200 is dropped.
        ArrayList<String> list = null;
        if (unit <= total) {
            list = new ArrayList<>();
            int count = (int) (total / unit);
            DecimalFormat decimalFormat = new DecimalFormat("#");
            decimalFormat.format(unit);
            for (int i = 1; i <= count; i++) {
                double jdeanUnit = i * unit;
                // The "#" pattern prints whole numbers with no grouping. The dialog code formats
                // the current count the same way to find the preselected entry, and the confirm
                // handler parses the chosen string with Integer.valueOf.
                String temp = decimalFormat.format(jdeanUnit);
                list.add(temp);
            }
        }
        return list;
    }

    private void dealNewRuleEditJDBeanViewEvents(UsedJdbean jdBean) {

        // The edit row shows only when the bean is in use with a positive count. The deduction is
        // count divided by 100, truncated to an int and prefixed with a resource string. For
        // example, 1250 beans gives 12.5, which is shown as "12".
        if (jdBean.getIsUseJdbean() && jdBean.useJdBeanCount > 0) {
            String countFormat = DecimalFormatUtils.format(jdBean.useJdBeanCount, "#");
            mTextViewNewRuleUseJDCount.setText(countFormat);

            String jdbeanPrice = mContext.getResources().getString(R.string.ie);
            double percent = 100;// 京豆百分比
            double conversionRate = (jdBean.useJdBeanCount / percent);
            String price = String.valueOf((int) conversionRate);
            String deduction = jdbeanPrice + price;
            mTextViewNewRuleDeduction.setText(deduction);

            mLayoutEditJDbean.setVisibility(View.VISIBLE);
        } else {
            mLayoutEditJDbean.setVisibility(View.GONE);
        }

    }

    /**
     * An empty name returns an empty span, which refreshViewData uses as a sign to keep the old
     * text. When isShowJdbn is false, three spaces are appended and the last one is replaced by
     * the icon and made clickable. For example, "ABC" becomes length 6 with both spans on index 5
     * to 6.
     */
    private SpannableString getJDbeanIconSpan(String jdBeanName, boolean isShowJdbn) {
        if (TextUtils.isEmpty(jdBeanName)) {
            return new SpannableString("");
        }

        if (isShowJdbn) {
            return new SpannableString(jdBeanName);
        } else {
            // ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
            textViewJdBean.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString ss = new SpannableString(jdBeanName + "   ");
            int length = ss.length();
            Drawable d = ContextCompat.getDrawable(mContext, R.drawable.gg);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(imageSpan, length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // 设置点击事件
            int startIndex = length - 1;
            int endIndex = length;
            ss.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }
    }


    /**
     * 处理点击事件
     */
    private void handleClickEvent() {

        // Every toggle is tracked first. The listener then either reverts the box and posts a
        // dialog event, or stores the use flag and, after initialization, posts modify_3002.
        checkboxJdbean.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mNewCurrentOrder == null) {
                    return;
                }

                UsedJdbean currJdBean = mNewCurrentOrder.getCurrJdbean();
                if (currJdBean == null) {
                    return;
                }

                String onOrOff = isChecked ? "on" : "off";
                String orderType = OrderUtil.getOrderType(mNewCurrentOrder);
                FillOrderHelper.sendCommonClickEvent("Neworder_JDBean", onOrOff, orderType, "SettleAccounts_OrderNew");
                //判断是否开启支付密码
                if (isChecked && !mNewCurrentOrder.getIsOpenPaymentPassword() && mNewCurrentOrder.isJdBean()) {
                    checkboxJdbean.setChecked(false);
                    String mOpenPasswordTip = mNewCurrentOrder.getOpenPasswordTip();
                    if (TextUtils.isEmpty(mOpenPasswordTip)) {
                        // Fallback tip when the order supplies none.
                        mOpenPasswordTip = mContext.getString(R.string.f2);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("mOpenPasswordTip", mOpenPasswordTip);
                    post("fillOrderDialog_1000", bundle);
                    return;
                } else {
                    UserInfoJDBeanEntity userInfoEntity = mNewCurrentOrder.getUserInfo();
                    boolean isNeedJdBeanRealName = userInfoEntity != null && userInfoEntity.isNeedJdBeanRealName();
                    // The real-name check runs only after initialization, so the first refresh
                    // keeps whatever state the bean data sets.
                    if (hasInitJDbean && isChecked && isNeedJdBeanRealName) {
                        checkboxJdbean.setChecked(false);
                        post("fillOrderDialog_1005");
                    } else {
                        mNewCurrentOrder.setIsUseJdBean(isChecked);
                        if (mNewCurrentOrder.getIsNewJDBeanRule() == 1) {
                            // 新规则，显示‘编辑’
                            mLayoutUseJDbeanEdit.setVisibility(View.GONE);
                            mLayoutUseJDbeanEditNew.setVisibility(View.VISIBLE);
                            dealNewRuleEditJDBeanViewEvents(currJdBean);
                        }
                        if (hasInitJDbean) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isChecked", isChecked);
                            // Carries the maximum usable count, not a user-selected amount; the
                            // count dialog posts the chosen amount instead.
                            bundle.putDouble("JDBeanCount", currJdBean.getCanUseJdBeanCount());
                            post("modify_3002", bundle);
                        }
                    }
                }
            }
        });

        //新规则 选择京豆数量
        mLayoutNewRuleSelectJDCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps within 500 ms of the last accepted one.
                if (isRepeatClick()) {
                    return;
                }
                if (Log.D) {
                    Log.d(TAG, " onClick  ---> mLayoutNewRuleSelectJDCount : ");
                }
                FillOrderHelper.sendClickEventWithPageId("Neworder_JDBeanQttyDown", "SettleAccounts_OrderNew");
                if (mNewCurrentOrder == null) {
                    return;
                }

                UsedJdbean currJdBean = mNewCurrentOrder.getCurrJdbean();
                if (currJdBean == null) {
                    return;
                }

                double minUseCount = currJdBean.minUseUnit;
                double beanTotal = currJdBean.getCanUseJdBeanCount();
                // The choices are multiples of minUseUnit up to the usable total; nothing opens if
                // the unit is larger than the total.
                ArrayList<String> jdUseList = createJDUseList(minUseCount, beanTotal);
                if (jdUseList == null || jdUseList.isEmpty()) {
                    return;
                }
                String titleDialog = mContext.getResources().getString(R.string.fg);
                String handlerLeft = mContext.getResources().getString(R.string.pp);
                String handlerRight = mContext.getResources().getString(R.string.dz);
                JDCheckDialog checkDialog = JDDialogFactory.getInstance().createJdDialogWithStyle4(mContext, titleDialog, jdUseList, handlerLeft, handlerRight);

                int size = jdUseList.size();
                double currUseJdBean = currJdBean.useJdBeanCount;
                DecimalFormat decimalFormat = new DecimalFormat("#");
                // Preselects the entry whose text equals the current count. If the current count
                // is not a listed multiple, nothing is preselected.
                String defaultSelectDesc = decimalFormat.format(currUseJdBean);
                for (int i = 0; i < size; i++) {
                    if (defaultSelectDesc.equals(jdUseList.get(i))) {
                        HashMap<Integer, String> defaultItemMap = new HashMap<Integer, String>();
                        defaultItemMap.put(i, jdUseList.get(i));
                        checkDialog.setDefaultSelectItem(defaultItemMap);
                        break;
                    }
                }
                checkDialog.setOnLeftButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkDialog != null) {
                            checkDialog.dismiss();
                        }
                        FillOrderHelper.sendCommonClickEvent("Neworder_JDBeanQttyDownCancel", "" + currJdBean.useJdBeanCount, "", "SettleAccounts_OrderNew");
                    }
                });
                checkDialog.setOnRightButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkDialog != null) {
                            try {
                                // The selection is cast to String and parsed. A cast or parse
                                // failure is caught and logged, and the dialog is still dismissed.
                                // The floor's own views change only when a new order reaches
                                // refreshViewData.
                                Object select = checkDialog.getSingleResult();
                                if (select != null) {
                                    Integer integer = Integer.valueOf((String) select);
                                    if (integer != null) {
                                        int value = integer.intValue();
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isChecked", true);
                                        bundle.putDouble("JDBeanCount", value);
                                        post("modify_3002", bundle);
                                    }
                                }
                            } catch (Exception e) {
                                if (Log.I) {
                                    Log.i(TAG, new StringBuilder().append("Exception-->").append(e.getMessage()).toString());
                                }
                            }
                            checkDialog.dismiss();
                        }
                        // Reports the count from before this choice, since currJdBean is not
                        // updated here.
                        FillOrderHelper.sendCommonClickEvent("Neworder_JDBeanQttyDownConfirm", "" + currJdBean.useJdBeanCount, "", "SettleAccounts_OrderNew");
                    }
                });
                if (Log.D) {
                    Log.d(TAG, " onClick  ---> mLayoutNewRuleSelectJDCount  : show ");
                }
                checkDialog.show();

            }
        });

        //京豆输入框
        mTextViewNewRuleUseJDCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes taps on the count text through the same handler, so the debounce and
                // dialog logic are shared.
                mLayoutNewRuleSelectJDCount.performClick();
            }
        });

        mLayoutNewRuleExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillOrderHelper.sendCommonClickEvent("Neworder_JDBeanDefaultOff", "YES", "", "SettleAccounts_OrderNew");
                showNewUseJDRule();
            }
        });

    }

    /**
     * 构建弹层列表数据
     * @param jdUseRule 数据
     */
    private List<ListDialogEntity> prepareListDialogEntity(JDUseRule jdUseRule) {
        // Pairs titles and contents by index, and extra items in the longer list are dropped.
        // Example: three titles and two contents give two entries. A null list on either side
        // returns an empty list.
        ArrayList<ListDialogEntity> entityList = new ArrayList<>();
        List<String> titles = jdUseRule.getTitle();
        List<String> contents = jdUseRule.getContent();
        if (titles == null || contents == null) {
            return entityList;
        }

        int size = Math.min(titles.size(), contents.size());
        for (int i = 0; i < size; i++) {
            ListDialogEntity entity = new ListDialogEntity(titles.get(i), contents.get(i));
            entityList.add(entity);
        }
        return entityList;
    }

    /**
     * 请求并展示京豆使用规则弹层
     */
    private void showNewUseJDRule() {
        // onEnd reads the "jdUseRule" object, builds the entries and posts a runnable to the
        // activity that shows a list dialog. Nothing is shown for empty entries, and onError does
        // nothing. Exceptions during parsing are caught and printed only in debug builds.
        CouponApi.queryJdUseRule((BaseActivity) mContext, 0, new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    JDJSONObject fastJsonObject = httpResponse.getFastJsonObject();
                    if (fastJsonObject != null) {
                        if (mContext != null) {
                            JDJSONObject tmpJsonObj = fastJsonObject.optJSONObject("jdUseRule");
                            JDUseRule jdRule = new JDUseRule(tmpJsonObj);
                            List<ListDialogEntity> entries = prepareListDialogEntity(jdRule);
                            if (mContext instanceof BaseActivity) {
                                ((BaseActivity) mContext).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (entries == null || entries.isEmpty()) {
                                            return;
                                        }
                                        // Text comes from the application's base context rather
                                        // than mContext.
                                        String title = JdSdk.getInstance().getApplication().getBaseContext().getResources().getString(R.string.em);
                                        String confirmText = JdSdk.getInstance().getApplication().getBaseContext().getResources().getString(R.string.ik);
                                        JDListDialog commonDialog = JDDialogFactory.getInstance().createJdDialogWithStyle8(mContext, title, entries, confirmText);
                                        commonDialog.setCanceledOnTouchOutside(true);
                                        commonDialog.show();
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    if (Log.D) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(HttpError httpError) {

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });
    }

    /**
     * This floor and the submit-stage hooks below have empty bodies, so the floor adds nothing at
     * those stages.
     */
    @Override
    public void setOrderMat(MatBase mat) {

    }

    protected void onDestroyView() {

    }

    @Override
    public void setBeforeSubmitOrderMat(BeforeSubmitOrderMat beforeSubmitOrderMat) {

    }

    @Override
    public void setSubmitOrderMat(SubmitOrderMat submitOrderMat) {

    }

    @Override
    public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat afterSubmitOrderSuccessMat) {

    }



    @Override
    public void setAutoSubmitOrderMat(AutoSubmitOrderMat autoSubmitOrderMatt) {

    }

    /**
     * Binds every view the floor uses. When DPIUtil.getWidth() is below 720, the bean text size is
     * set from px2sp of 16.
     */
    protected void initView() {
        textViewJdBeanName = (TextView) findViewById(R.id.gs);
        textViewJdBean = (TextView) findViewById(R.id.eg);
        if (DPIUtil.getWidth() < 720) {
            textViewJdBean.setTextSize(DPIUtil.px2sp(JdSdk.getInstance().getApplication(), 16.0f));
        }
        checkboxJdbean = (CheckBox) findViewById(R.id.ks);

        mTextViewNewRuleUseJDCount = ((TextView) findViewById(R.id.gh));
        mLayoutNewRuleSelectJDCount = (LinearLayout) findViewById(R.id.lu);
        mTextViewNewRuleDeduction = ((TextView) findViewById(R.id.zh));
        mLayoutNewRuleExplain = findViewById(R.id.zj);

        mLayoutEditJDbean = (RelativeLayout) findViewById(R.id.er);
        mTextViewJDbean = (TextView) findViewById(R.id.gg);
        mTextViewDeduction = (TextView) findViewById(R.id.zd);

        mLayoutUseJDbeanEdit = (RelativeLayout) findViewById(R.id.gf);
        mLayoutUseJDbeanEditNew = (RelativeLayout) findViewById(R.id.gi);
        jdBeanExceptionLayout = findViewById(R.id.ey);


        // Must come after the lookups above, because handleClickEvent installs listeners on these
        // views.
        handleClickEvent();

    }

    /**
     * Reads mNewCurrentOrder, so that field must be set first, as refreshViewData does. Returns
     * true for a missing current bean or an order that forbids beans.
     */
    public boolean isHideJDBeanLayout(UsedJdbean jdBean) {
        if (jdBean == null) {
            return true;
        }

        boolean forbid = mNewCurrentOrder.getForbidJdBean();
        if (forbid) {
            return true;
        }
        return false;
    }

    @Override
    protected int createLayout() {
        return R.layout.aj;
    }



    /**
     * The window is measured from the last accepted click, not the last attempt. Example: a click
     * at 1000 ms is accepted, 1300 is rejected, and 1600 is accepted.
     */
    protected boolean isRepeatClick() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - currentTime < 500) {
            return true;// 重复点击
        } else {
            currentTime = System.currentTimeMillis();
        }
        return false;
    }

    /**
     * Stores the order for the click handlers, then renders it; any exception stops the remaining
     * steps.
     */
    public void refreshViewData(NewCurrentOrder currentOrder) {
        mNewCurrentOrder = currentOrder;
        entryMsgMap = mNewCurrentOrder.entryMsgMaps;
        elementNameMap = mNewCurrentOrder.elementNameMap;

        try {
            UsedJdbean jdBean = mNewCurrentOrder.getCurrJdbean();
            if (isHideJDBeanLayout(jdBean)) {
                hideFloor();
                // A hidden floor never leaves beans in use on the order.
                mNewCurrentOrder.setIsUseJdBean(false);
            } else {
                if (!mNewCurrentOrder.getIsOpenPaymentPassword()) {
                    // Without a payment password, the order's use flag is cleared before the views
                    // are set.
                    mNewCurrentOrder.setIsUseJdBean(false);
                }

                String stringDate = mContext.getResources().getString(R.string.en);
                // A non-empty jdBeanName from the order's element map overrides the default label
                // resource.
                if (elementNameMap != null && !TextUtils.isEmpty(elementNameMap.jdBeanName)) {
                    stringDate = elementNameMap.jdBeanName;
                }

                String jdBeanName1 = stringDate;
                textViewJdBeanName.setText(jdBeanName1);

                if (mNewCurrentOrder.getIsNewJDBeanRule() == 1) {
                    // 新规则，显示‘编辑’
                    checkboxJdbean.setChecked(jdBean.getIsUseJdbean());
                    if (jdBean.getIsShowJdbean()) {
                        checkboxJdbean.setVisibility(View.VISIBLE);
                    } else {
                        checkboxJdbean.setVisibility(View.GONE);
                    }
                    SpannableString spanName = getJDbeanIconSpan(jdBean.jdbeanName, jdBean.getIsShowJdbean());
                    // An empty span keeps whatever text the view already shows.
                    if (!TextUtils.isEmpty(spanName.toString())) {
                        textViewJdBean.setText(spanName);
                    }
                    mLayoutUseJDbeanEditNew.setVisibility(View.VISIBLE);
                    mLayoutUseJDbeanEdit.setVisibility(View.GONE);
                    dealNewRuleEditJDBeanViewEvents(jdBean);
                }

                String jdBeanRealNameMessage = mNewCurrentOrder.getJdBeanRealNameMessage();
                UserInfoJDBeanEntity userInfo = mNewCurrentOrder.getUserInfo();
                boolean isRealName = true;
                if (userInfo != null) {
                    isRealName = userInfo.isRealName();
                }
                // 京豆总数达到限额且未实名认证时提示
                if (!TextUtils.isEmpty(jdBeanRealNameMessage) && (jdBean.getTotalJdBeanCount() >= mNewCurrentOrder.jdBeanLimit) && !isRealName) {
                    Bundle bundle = new Bundle();
                    bundle.putString("jdBeanRealNameMessage", jdBeanRealNameMessage);
                    bundle.putString("functionID", "jdBeanRealNameMessage");
                    post("action_2006", bundle);
                }
            }
            // Set even when the floor was hidden, but not reached if an earlier step throws.
            hasInitJDbean = true;
        } catch (Exception e) {
            if (Log.D) {
                Log.d(TAG, new StringBuilder().append("showJdbeanView").append(".Exception-->").append(e.getMessage()).toString());
            }

        }

    }

    /**
     * Only a template whose mData is a NewCurrentOrder is rendered; a null template or any other
     * data hides the floor.
     */
    @Override
    public void showData(NewFillOrderFloorTemplate template) {
        NewCurrentOrder currentOrder = null;
        if (template != null) {
            Object data = ((BaseTemplateEntity) template).mData;
            if (data != null && (data instanceof NewCurrentOrder)) {
                currentOrder = (NewCurrentOrder) data;
            }
        }

        if (currentOrder != null) {
            refreshViewData(currentOrder);
        } else {
            hideFloor();
        }
    }

}
