// Stand-in for the host app's themed title bar (com.weltetia.global.sdk.ui.title.theme.JdThemeTitle): the
// jd_common_title bar with its back button, title and right button, in the one (default) theme there is here.
package com.weltetia.global.sdk.ui.title.theme;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.common.R;

public class JdThemeTitle extends FrameLayout {
    private final ImageView back;
    private final TextView title;
    private String moduleId;
    private boolean customOpen;
    private boolean statusBarHint;

    public JdThemeTitle(Context context) {
        super(context);
        inflate(context, R.layout.jd_common_title, this);
        back = findViewById(R.id.title_back);
        title = findViewById(R.id.titleText);
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /** Whether the module's own theme is used. */
    public void setCustomOpen(boolean customOpen) {
        this.customOpen = customOpen;
    }

    /** Whether the bar sits under a status bar it must keep clear of. */
    public void setStatusBarHint(boolean statusBarHint) {
        this.statusBarHint = statusBarHint;
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setTitleText(int resId) {
        title.setText(resId);
    }

    /** The back button shows when its drawable id ("back") is set. */
    public void setLeft1DrawableId(String drawableId) {
        back.setVisibility(drawableId == null ? View.GONE : View.VISIBLE);
    }

    public void setLeftIv1ClickListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    /** Applies the theme: the default one, whose colours come from the layout. */
    public void loadTheme() {
        setFitsSystemWindows(statusBarHint);
    }

    /** The module's theme changed: applies it again. */
    public void notifyChange() {
        loadTheme();
    }
}
