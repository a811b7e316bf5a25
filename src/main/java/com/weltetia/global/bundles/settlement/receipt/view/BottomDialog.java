/*
 * Wraps one inflated layout in a dialog pinned to the bottom of the screen at full display width.
 * The constructor inflates the content view once; each show call builds a new dialog around that
 * same view, and dismiss closes the latest one.
 */
package com.weltetia.global.bundles.settlement.receipt.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.weltetia.global.bundles.settlement.feature.R;

public class BottomDialog {

    private Context context;
    private int animation;

    private Dialog dialog;

    private View view;

    public BottomDialog(Context context, int style, int contentViewId){
        this.context = context;
        view = View.inflate(context, contentViewId, null);
    }

    /**
     * Does nothing if show was never called.
     */
    public void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }

    }


    public View getView(){
        return view;
    }


    /**
     * Stored only and applied on the next show; zero means no window animation is set.
     */
    public void setAnimation(int animationStyleId) {
        this.animation = animationStyleId;

    }

    public void show(boolean canShowOnOutTouch) {
        dialog = new Dialog(context, R.style.c);

        dialog.setCanceledOnTouchOutside(canShowOnOutTouch);
        Window window = dialog.getWindow();
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // The same view is reused on every show and a view can have only one parent, so it is
        // first detached from the previous dialog.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog.setContentView(view);
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.gravity = Gravity.BOTTOM;

        if(animation != 0){
            window.setWindowAnimations(animation);
        }
        window.setAttributes(layoutParams);
        dialog.show();


    }

}
