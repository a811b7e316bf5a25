/*
 * Supplies email-suffix suggestions for a list. Once the typed text holds exactly one '@', its
 * Filter picks the stored suffixes that start with '@' plus the text after it. It then publishes
 * them into the list that getCount, getItem and getView read. Clicking a row passes the row's text
 * to the listener set through setListener. The shown list starts empty, so no rows appear until a
 * non-empty result is published.
 */
package app.invoice.suggest;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.receipt.activity.InvoiceActivity;
import com.weltetia.global.bundles.settlement.receipt.view.InvoiceBlockView;

import java.util.ArrayList;
import java.util.List;

public class EmailSuffixAdapter<T> extends BaseAdapter implements Filterable {

    /**
     * Candidate suffixes; the caller's list itself is kept, so later changes to it show up in the
     * next filtering.
     */
    private List<String> allItems = new ArrayList<>();
    /**
     * Rows currently shown; replaced only in publishResults.
     */
    private List<String> filteredItems = new ArrayList<>();
    private Context context;
    /**
     * Receiver of row clicks; while null, clicks do nothing.
     */
    private InvoiceBlockView.Marker listener;

    public EmailSuffixAdapter(Context context, List<String> items) {
        super();
        this.context = context;
        this.allItems = items;
    }

    public void setListener(InvoiceBlockView.Marker listener){
        this.listener = listener;
    }

    /**
     * True when the text is non-empty and holds exactly one '@'.
     */
    private boolean isEmail(String text) {
        if (TextUtils.isEmpty(text) || !text.contains("@")) {
            return false;
        }
        // Example: "a@b" counts one '@' and passes, while "a@b@c" counts two and fails.
        int atCount = 0;
        for (char ch : text.toCharArray()) {
            if (ch == '@') {
                atCount++;
            }
        }
        return atCount == 1;
    }

    @Override
    public int getCount() {
        return filteredItems == null ? 0 : filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();

                // Matching always starts from the full allItems list; the shown list is only
                // changed in publishResults.
                List<String> results = new ArrayList<String>();
                if (charSequence != null && charSequence.length() != 0) {
                    if (isEmail(charSequence.toString())) {
                        // split drops trailing empty strings: "@" gives length 0, "john@" gives
                        // ["john"], and "john@gm" gives ["john", "gm"].
                        String[] str = charSequence.toString().split("@");
                        if(str.length == 0 || str.length == 1){
                            // Nothing is typed after the '@' yet, so every suffix is offered.
                            results.addAll(allItems);
                        } else {
                            // Example: "john@gm" builds "@gm", which matches "@gmail.com"; items
                            // without a leading '@' never match.
                            String prefix = "@" + str[1];
                            for(String suffixStr : allItems){
                                // An exact match is left out, so once the full suffix is typed the
                                // result is empty and publishResults keeps the old list.
                                if(suffixStr.startsWith(prefix) && !suffixStr.equals(prefix)){
                                    results.add(suffixStr);
                                }
                            }
                        }
                    } else {
                        // Input that is not an email yields no results; publishResults then
                        // empties the shown list.
                    }
                }
                // Null or empty input also ends here, with an empty result.
                filterResults.values = results;
                filterResults.count = results.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // With zero matches for an email the previous list is kept, otherwise it is
                // emptied; the view is only invalidated.
                if (filterResults != null && filterResults.count != 0) {
                    // Filter runs performFiltering on a worker thread and this method on the UI
                    // thread, so the shown list is swapped only on the UI thread.
                    filteredItems = (List<String>) filterResults.values;
                    notifyDataSetChanged();
                } else {
                    if (charSequence == null || !isEmail(charSequence.toString())) {
                        filteredItems = new ArrayList<>();
                    }
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public Object getItem(int i) {
        if (filteredItems != null && filteredItems.size() > 0) {
            // Returns null while no rows are filtered.
            return filteredItems.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        View view = null;
        final SuggestViewHolder holder;
        // A row is inflated only when no recycled view is passed in; the holder caches its text
        // view in the row's tag.
        if (convertView == null) {
            holder = new SuggestViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.am, null);
            holder.textView = (TextView) view.findViewById(R.id.wd);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SuggestViewHolder) convertView.getTag();
        }

        // A position past the list end shows blank text, for example after the list has shrunk.
        holder.textView.setText(i < filteredItems.size() ? (String) filteredItems.get(i) : "");
        // The click handler is replaced on every bind and reads the text currently shown, so a
        // recycled row reports its present suffix.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must also be an InvoiceActivity.EmailSuffixSelectListener, or the cast
                // throws ClassCastException.
                if(listener != null && holder.textView != null && holder.textView.getText() != null){
                    ((InvoiceActivity.EmailSuffixSelectListener) listener).onEmailSuffixSelected(holder.textView.getText().toString());
                }
            }
        });

        return view;
    }

    /**
     * Holds the row's text view so findViewById runs once per inflated row.
     */
    public class SuggestViewHolder {
        TextView textView;
    }
}
