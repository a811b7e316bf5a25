// Stand-in for the maker's MVP base activity (not served): lays out createLayout(), makes the presenter and the
// navigator, attaches itself to the presenter and releases it when the page goes.
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.widget.ToastUtils;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class MvpBaseActivity<P, N> extends BaseActivity implements IBaseUI {
    private P presenter;
    protected N navigator;

    protected abstract int createLayout();

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = createLayout();
        if (layout != 0) {
            setContentView(layout);
        }
        presenter = (P) createPresenter();
        navigator = (N) createNavigator();
        if (presenter != null) {
            ((BasePresenter) presenter).attachUI(this);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null && !isRetain()) {
            ((BasePresenter) presenter).release();
        }
        super.onDestroy();
    }
}
