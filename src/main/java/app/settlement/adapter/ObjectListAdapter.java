/*
 * Base list adapter over an ArrayList that supplies count and item lookup, leaving row views to
 * subclasses such as GiftCartAdapter.
 */
package app.settlement.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ObjectListAdapter<T> extends BaseAdapter {

    ArrayList<T> items;

    protected boolean checkable = true;

    public ObjectListAdapter(ArrayList<T> items, boolean checkable) {
        this.items = items;
        this.checkable = checkable;
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public T getItem(int position) {
        // A null list or a position past the end gives null; every item id is 0.
        return (items != null && items.size() > position) ? items.get(position) : null;
    }

    public long getItemId(int position) {
        return 0;
    }

}
