// Stand-in for the host app's list adapter (not served): like android.widget.SimpleAdapter, but the rows are beans
// (or maps): each name of "from" is read from the item (map key, field or getter) and shown in the view of "to" —
// text in a TextView, an image URL in an ImageView.
package com.weltetia.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class MySimpleAdapter extends BaseAdapter {
    private final Context context;
    private final List<?> data;
    private final int resource;
    private final String[] from;
    private final int[] to;

    public MySimpleAdapter(Context context, List<?> data, int resource, String[] from, int[] to) {
        this.context = context;
        this.data = data;
        this.resource = resource;
        this.from = from;
        this.to = to;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(resource, parent, false);
        Object item = getItem(position);
        for (int i = 0; i < from.length && i < to.length; i++) {
            View target = view.findViewById(to[i]);
            Object value = valueOf(item, from[i]);
            if (target instanceof TextView) {
                ((TextView) target).setText(value == null ? "" : value.toString());
            } else if (target instanceof ImageView && value instanceof String) {
                JDImageUtils.displayImage((String) value, (ImageView) target);
            }
        }
        return view;
    }

    /** The item's value of that name: a map's entry, a public field, or a getter; null if it has none. */
    private static Object valueOf(Object item, String name) {
        if (item == null) {
            return null;
        }
        if (item instanceof Map) {
            return ((Map<?, ?>) item).get(name);
        }
        try {
            Field field = item.getClass().getField(name);
            return field.get(item);
        } catch (ReflectiveOperationException ignored) {
            // no such public field: try the getter
        }
        try {
            Method getter = item.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
            return getter.invoke(item);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
