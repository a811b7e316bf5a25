// Stand-in for the host app's floor framework (com.weltetia.sdk.platform.floor): one floor of a page, a view that
// holds the layout its subclass names (mRootView) and shows templates of its kind. VM and N are the host's view
// model and navigator types, unused here.
package com.weltetia.sdk.platform.floor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.sdk.platform.floor.entity.BaseFloorData;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

public abstract class BaseFloor<D extends BaseFloorData, T extends BaseTemplateEntity, VM, N> extends FrameLayout {
    /** Log tag of the floor: its class name. */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected D mFloorData;
    protected String mPanelId;
    protected ViewGroup mParent;
    protected int mLayoutId;
    protected View mRootView;

    public BaseFloor(Context context, D data, String panelId, ViewGroup parent) {
        super(context);
        mContext = context;
        mFloorData = data;
        mPanelId = panelId;
        mParent = parent;
    }

    /** Builds the floor's views; the adapter calls it once the floor object is complete. */
    public void createView() {
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        onCreatedView();
        if (mLayoutId != 0) {
            mRootView = LayoutInflater.from(mContext).inflate(mLayoutId, this, false);
            addView(mRootView);
        }
        initView();
    }

    /** Shows a template: the floor is visible again unless showData hides it. */
    @SuppressWarnings("unchecked")
    public void bind(BaseTemplateEntity template) {
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
        showData((T) template);
        template.isShow = true;
    }

    /** Sets mLayoutId. */
    protected void onCreatedView() {
    }

    protected void initView() {
    }

    public abstract void showData(T template);

    protected void onDestroyView() {
    }

    /** Takes the floor off the page until it shows the next template. */
    public void hideFloor() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    public void onAttachToWindow() {
    }

    public void onDetachFromWindow() {
    }

    /** Page events sent to this floor. */
    public void onEvent(String event, Object obj) {
    }

    /** The name that page events for this floor are posted under. */
    public String getActionName() {
        return TAG;
    }

    public boolean isValid() {
        return true;
    }

    /** The adapter is done with the floor. */
    public void destroy() {
        onDestroyView();
    }
}
