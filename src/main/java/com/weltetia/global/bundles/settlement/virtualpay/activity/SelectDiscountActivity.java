/*
 * Screen that lists a commodity's selectable promotions as radio buttons. onCreate takes the
 * OrderCommodity passed as the serializable "promotionList" extra and builds one RadioButton and a
 * 1-pixel divider per promotion in the RadioGroup. It checks the button for each promotion whose
 * selectStatus is set. Back, confirm and checked-change handling are separate listener classes
 * that receive this activity. The presenter, navigator and card-presenter factories all return
 * null, so the screen works from the intent data alone.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jd.lib.settlement.core.activity.SettlementMvpBaseActivity;
import com.jd.lib.settlement.core.card.SettlementCardPresenter;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.utils.EditTextUtils;
import com.weltetia.global.bundles.settlement.feature.R;

import java.util.List;

public class SelectDiscountActivity extends SettlementMvpBaseActivity<Object, BaseNavigator> {
    private RadioGroup group;
    List<OrderCommodity.SelectPromotionList> promotions;
    OrderCommodity commodity;
    private TextView confirmView;
    /**
     * selectedId is a package-visible field; nothing in onCreate writes it.
     */
    long selectedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The intent must carry an OrderCommodity under "promotionList", because the next line
        // calls getSelectPromotionList on it without a null check.
        commodity = (OrderCommodity) getIntent().getSerializableExtra("promotionList");
        promotions = commodity.getSelectPromotionList();

        EditTextUtils.setTextViewText((TextView) (findViewById(com.weltetia.common.R.id.titleText)), getIntent(), getString(R.string.j5));

        ImageView backView = (ImageView) findViewById(com.weltetia.common.R.id.title_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new FinishActivityClickListener(this));
        group = (RadioGroup) findViewById(R.id.qn);
        confirmView = (TextView) findViewById(R.id.yf);
        confirmView.setOnClickListener(new SubmitPromotionClickListener(this));
        // The listener is registered before the buttons are built, so the group.check calls below
        // already fire it.
        group.setOnCheckedChangeListener(new PromotionCheckedChangeListener(this));

        RadioButton rb;

        // A null or empty promotion list leaves the group with no buttons.
        if (promotions != null && promotions.size() != 0) {
            for (int i = 0; i < promotions.size(); i++) {
                OrderCommodity.SelectPromotionList promotion = promotions.get(i);

                // A button is created even for a null promotion and still added, but it gets no
                // text, styling or assigned id.
                rb = new RadioButton(this);

                if (promotion != null) {
                    RadioGroup.LayoutParams params = new
                            RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // setMargins and setPadding take raw pixels, so these spacings do not scale
                    // with screen density.
                    params.setMargins(0, 26, 0, 26);
                    rb.setLayoutParams(params); //将布局参数应用到RadioButton上

                    //注释掉如下属性，将不会显示按钮图片，这就是控制RadioButton圆圈的图片
                    rb.setButtonDrawable(com.weltetia.common.R.drawable.button_i);

                    rb.setText(TextUtils.isEmpty(promotion.proDesc) ? "" : promotion.proDesc);

                    rb.setPadding(15, 0, 0, 10);  	//设置文字距离按钮四周的距离
                    rb.setGravity(Gravity.CENTER_VERTICAL);

                    // The button id equals the promotion's list index. With three promotions the
                    // children are button, line, button, line, button, line; the buttons have ids
                    // 0, 1 and 2 while their child positions are 0, 2 and 4.
                    rb.setId(i);   //为RadioButton设置一个id
                }

                //依次将设置过的RadioButton加入到RadioGroup中
                group.addView(rb);

                // A 1-pixel divider follows every entry, including the last one.
                View lineView = new View(this);
                RadioGroup.LayoutParams params = new
                        RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        1);
                lineView.setLayoutParams(params);

                lineView.setBackgroundColor(getResources().getColor(R.color.m)); //设置背景
                group.addView(lineView);
                // If several promotions have selectStatus set, the RadioGroup keeps only the last
                // one checked.
                if (promotion != null && promotion.selectStatus) {
                    group.check(rb.getId());
                }
            }
        }

    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    public boolean isRetain() {
        return false;
    }

    @Override
    protected SettlementCardPresenter createCardPresenter() {
        return null;
    }

    protected int createLayout() {
        return R.layout.dp;
    }

    protected BaseNavigator createNavigator() {
        return null;
    }

    protected BasePresenter createPresenter() {
        return null;
    }
}
