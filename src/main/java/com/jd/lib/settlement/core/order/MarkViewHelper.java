/*
 * Applies a server-supplied mark to a product row's views. The row has a text tag, an optional
 * delete-line image and a product picture. One shared instance is used through getInstance. Each
 * applyMark call first hides the tag and delete line and restores full picture alpha, so reused
 * views never keep an earlier mark. Mark type 1 styles and shows the text tag. Mark type 2 shows
 * the delete line and dims the picture to half alpha.
 */
package com.jd.lib.settlement.core.order;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.common.entity.settlement.Mark;
import com.weltetia.common.entity.settlement.Style;
import com.weltetia.common.ui.RoundConerDrawable;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 打标的View 的数据封装处理器
 */
public class MarkViewHelper {
    private static final String TAG = "c";
    private static MarkViewHelper instance;
    private MarkViewHelper() {
    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static MarkViewHelper getInstance() {
        if (instance == null) {
            instance = new MarkViewHelper();
        }
        return instance;
    }

    /**
     * 结算设置打标
     */
    public void setMark(Mark mark, TextView markImage, ImageView markDeleteLine, ImageView markPic) {
        // Uses corner type 2 for the rounded background.
        applyMark(mark, markImage, markDeleteLine, markPic, 2);
    }

    /**
     * 结算设置打标
     */
    public void applyMark(Mark mark, TextView markView, ImageView deleteLineView, ImageView markPic, int conerType) {
        // Both the tag view and the picture are needed; the delete-line view may be null and is
        // then skipped.
        if (markView == null || markPic == null) {
            if (Log.D) {
                Log.e(TAG, "结算设置商品打标 markView、markPic 中存在引用为空对象");
            }
            return;
        }
        // This reset runs before the type check, so a null mark or an unknown type leaves
        // everything hidden and the picture opaque.
        markView.setVisibility(View.GONE);
        if (deleteLineView != null) {
            deleteLineView.setVisibility(View.GONE);
        }
        markPic.setAlpha(1f);
        if (mark == null) {
            markView.setVisibility(View.GONE);
        } else if (mark != null) {
            int type = mark.type;
            if (type == 1) {
                Style style = mark.style;
                if (style != null) {
                    markView.setText(style.markStr);
                    markView.setAlpha(style.transparency);
                    // A colour string that Color.parseColor rejects is caught and logged, leaving
                    // the previous text colour.
                    if (!TextUtils.isEmpty(style.markStrColor)) {
                        try {
                            markView.setTextColor(Color.parseColor(style.markStrColor));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(style.backColor)) {
                        try {
                            int backColor = Color.parseColor(style.backColor);
                            RoundConerDrawable backgroundDrawable = null;
                            // Corner types 0 to 2 get a drawable with a 3dp radius. Any other
                            // value, for example 5, falls back to a plain background colour.
                            if (conerType == 0
                                    || conerType == 1
                                    || conerType == 2) {
                                int round = DPIUtil.dip2px(3f);
                                backgroundDrawable = new RoundConerDrawable(backColor, round, conerType);
                            }
                            if (backgroundDrawable != null) {
                                markView.setBackgroundDrawable(backgroundDrawable);
                            } else {
                                markView.setBackgroundColor(backColor);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Shown only when a style exists; a type 1 mark with no style stays hidden.
                    markView.setVisibility(View.VISIBLE);
                }
            } else if (type == 2) {
                if (deleteLineView != null) {
                    deleteLineView.setVisibility(View.VISIBLE);
                }
                markView.setVisibility(View.GONE);
                markPic.setAlpha(0.5f);
            }
        }
    }



}
