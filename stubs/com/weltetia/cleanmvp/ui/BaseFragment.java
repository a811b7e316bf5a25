// Stand-in for the maker's MVP base fragment (not served): an androidx Fragment that builds its view in
// onCreateViews and keeps its host activity in thisActivity.
package com.weltetia.cleanmvp.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.weltetia.common.BaseActivity;

public abstract class BaseFragment extends Fragment {
    public BaseActivity thisActivity;

    public abstract View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        thisActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViews(inflater, savedInstanceState);
    }

    /** A key press the host activity hands on; true when the fragment used it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
