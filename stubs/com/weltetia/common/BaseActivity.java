// Stand-in for the host app's base activity (not served): request group, main-thread posts, page-view and
// click events, title back button, soft input, resume listeners.
package com.weltetia.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.frame.IResumeListener;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements IMyActivity {
    /** When true, onResume reports a page view under the page id. */
    protected boolean isUseBasePV = true;
    /** Set before onCreate to draw the page under a transparent status bar. */
    protected boolean statusBarTransparentEnable;
    private String pageId;
    private HttpGroup httpGroup;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IResumeListener> resumeListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNumController.addActivity(this);
        if (statusBarTransparentEnable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUseBasePV) {
            JDMtaUtils.sendPagePv(this, this, "", getPageId(), "");
        }
        for (IResumeListener listener : new ArrayList<>(resumeListeners)) {
            listener.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        ActivityNumController.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public HttpGroup getHttpGroupaAsynPool() {
        if (httpGroup == null) {
            httpGroup = new HttpGroup(this);
        }
        return httpGroup;
    }

    public BaseActivity getThisActivity() {
        return this;
    }

    /** The main-thread handler that {@link #post} uses. */
    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable action) {
        handler.post(action);
    }

    public void post(Runnable action, int delayMillis) {
        handler.postDelayed(action, delayMillis);
    }

    public void addResumeListener(IResumeListener listener) {
        resumeListeners.add(listener);
    }

    public void removeResumeListener(IResumeListener listener) {
        resumeListeners.remove(listener);
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId != null ? pageId : getClass().getSimpleName();
    }

    public void setUseBasePV(boolean useBasePV) {
        isUseBasePV = useBasePV;
    }

    public void onClickEvent(String eventId) {
        onClickEvent(eventId, "");
    }

    public void onClickEvent(String eventId, String param) {
        JDMtaUtils.onClick(this, eventId, getClass().getSimpleName(), param);
    }

    public void onClickEventWithPageId(String eventId, String pageId) {
        onClickEventWithPageId(eventId, "", "", pageId);
    }

    public void onClickEventWithPageId(String eventId, String param, String pageParam, String pageId) {
        JDMtaUtils.onClickWithPageId(this, eventId, getClass().getSimpleName(), param, pageId, pageParam);
    }

    /** Shows the title bar's back button; a tap calls {@link #onTitleBack()}. */
    public void setTitleBack(View back) {
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(v -> onTitleBack());
        }
    }

    public void onTitleBack() {
        finish();
    }

    public void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Starts the page if some app can show it; otherwise does nothing. */
    public void startActivityNoException(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            com.weltetia.corelib.utils.Log.e(getClass().getSimpleName(), "no page for " + intent, e);
        }
    }

    public void startActivityForResultNoException(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            com.weltetia.corelib.utils.Log.e(getClass().getSimpleName(), "no page for " + intent, e);
        }
    }
}
