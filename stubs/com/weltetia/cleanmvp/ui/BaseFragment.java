// Stand-in for the maker's MVP base fragment (not served): an androidx Fragment that builds its view in
// onCreateViews, keeps its host activity in thisActivity and looks views up once.
package com.weltetia.cleanmvp.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.weltetia.common.BaseActivity;

public abstract class BaseFragment extends Fragment {
    public BaseActivity thisActivity;
    private final SparseArray<View> cachedViews = new SparseArray<>();

    public abstract View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        thisActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cachedViews.clear();
        return onCreateViews(inflater, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        cachedViews.clear();
        super.onDestroyView();
    }

    /** The view of this id in the fragment's view, found once. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getCachedView(int id) {
        View view = cachedViews.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            cachedViews.put(id, view);
        }
        return (T) view;
    }

    /** A key press the host activity hands on; true when the fragment used it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
