/*
 * Shows a list of items as rows with one text view each, recycling rows through a holder stored in
 * each view's tag.
 */
package app.invoice.suggest;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltetia.global.bundles.settlement.feature.R;

import java.util.ArrayList;
import java.util.List;

public class TextListAdapter extends BaseAdapter {

    /**
     * Never null, because the constructor falls back to an empty list.
     */
    private List<Object> items;
    private Context context;

    public TextListAdapter(List<Object> list, Context context) {
        super();
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (list != null){
            this.items = list;
        }else {
            this.items = new ArrayList<>();
        }
    }
      
    @Override  
    public int getCount() {  
        return items.size();
    }  
  
    @Override  
    public Object getItem(int position) {  
        return  items.get(position);
    }  
  
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        final ItemViewHolder itemViewHolder;
        Object obj = items.get(position);  
        // Each item must be a String or null, or this cast throws ClassCastException.
        String typeStr = (String) obj;  
        // Inflation and the findViewById lookup happen only for new rows; recycled rows reuse the
        // tagged holder.
        if (convertView == null) {
            itemViewHolder = new ItemViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.dm, null);  

            itemViewHolder.textView = (TextView) view.findViewById(R.id.j_);
            view.setTag(itemViewHolder);
        } else {  
            view = convertView;
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        // Null or empty text leaves the row blank.
        if(!TextUtils.isEmpty(typeStr)) {
            itemViewHolder.textView.setText(typeStr);
        } else {
            itemViewHolder.textView.setText("");
        }
        return view;
    }  
  
    @Override  
    public long getItemId(int position) {  
        // The position doubles as the row id.
        return position;  
    }  

    /**
     * Caches the row's text view for reuse across binds.
     */
    static class ItemViewHolder {
        TextView textView;
    }
}
