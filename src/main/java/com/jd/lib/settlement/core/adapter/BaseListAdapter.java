/*
 * Backs a ListView with a list that is never null: the constructor and setList swap null for an
 * empty list, getView hands each row to the subclass's getItemView, and item ids are plain
 * positions.
 */
package com.jd.lib.settlement.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items; subclasses make the view of one item.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected List<T> list;

    public BaseListAdapter(List<T> list, Context context) {
        this.list = list != null ? list : new ArrayList<T>();
        this.context = context;
    }

    /**
     * Neither setList nor setData calls notifyDataSetChanged, so the caller must do so for the
     * list view to redraw.
     */
    public void setList(List<T> list) {
        this.list = list != null ? list : new ArrayList<T>();
    }

    public void setData(List<T> list) {
        setList(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions, such as -1 or the list size, give null instead of throwing.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);
}
