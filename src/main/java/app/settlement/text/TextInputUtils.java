/*
 * Helpers for settlement text: regex-driven bold and size spans on numbers or number ranges, a
 * one-button dialog, and length limits on EditText input. limitInput compares the text length with
 * a per-type maximum, shows a toast and hands off to removeLastChar. removeLastChar posts the trim
 * through a main-looper Handler that is created on first use and kept in a static field.
 */
package app.settlement.text;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextInputUtils {
    private static final String TAG = "a";
    public static final int NONE = 0;
    /**
     * Matches a digit run with an optional percent sign, such as "50" or "50%".
     */
    private static final Pattern numberPattern = Pattern.compile("\\d+%?");
    /**
     * Matches two such numbers joined by a hyphen, such as "10%-20%".
     */
    private static final Pattern rangePattern = Pattern.compile("\\d+%?-\\d+%?");
    private static Handler handler;

    /**
     * Styles only the first range: it is made bold at highlightSize, text after it gets
     * remainingSize, and text before it is left as is. "Save 10%-20% today" highlights "10%-20%"
     * and shrinks " today". Empty input returns null, and any exception returns the text with no
     * spans.
     */
    public static SpannableString applyRangeStyle(CharSequence source, int highlightSize, int remainingSize) {
        SpannableString spannableString = null;
        if (TextUtils.isEmpty(source)) return spannableString;
        spannableString = new SpannableString(source);
        try {
            Matcher formatMatcher = rangePattern.matcher(source);
            if (formatMatcher.find()) {
                int start = formatMatcher.start();
                int end = formatMatcher.end();
                if (start < 0 || end < 0)
                    return spannableString;
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(highlightSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(remainingSize), end, source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            spannableString = new SpannableString(source);
        }
        return spannableString;
    }

    /**
     * Styles every number match. Each match also adds a remainingSize span from its end to the end
     * of the text, so in "3 items for 50%" both "3" and "50%" are bold and the later span ranges
     * overlap.
     */
    public static SpannableString applyNumberStyle(CharSequence source, int highlightSize, int remainingSize) {
        SpannableString spannableString = null;
        if (TextUtils.isEmpty(source)) return spannableString;
        spannableString = new SpannableString(source);
        try {
            Matcher formatMatcher = numberPattern.matcher(source);
            while (formatMatcher.find()) {
                int start = formatMatcher.start();
                int end = formatMatcher.end();
                if (start < 0 || end < 0) continue;
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(highlightSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(remainingSize), end, source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            spannableString = new SpannableString(source);
        }
        return spannableString;
    }

    public static void showDialog(BaseActivity activity, String title, String message) {
        // Nothing is shown unless both title and message are non-empty.
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) return;
        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(activity, title, message);
        dialog.setMessagePosition(3);
        // The left button only cancels the dialog.
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }


    /**
     * Type 1 caps input at 20 characters and type 2 at 12 when isLifeBuy, else 10; any other type
     * is not checked. Each call that is over the limit removes a single character, so 21
     * characters in type 1 become 20.
     */
    public static void limitInput(Context context, final EditText editText, final CharSequence text, int type, boolean isLifeBuy) {
        if (context == null) return;
        if (Log.D) {
            Log.d(TAG, "String length==" + text.length());
        }
        switch (type) {
            case 1:
                // 最大字数 20
                if (text.length() > 20) {
                    ToastUtils.showToast(context.getString(R.string.a2));
                    removeLastChar(editText, text);
                }
                break;
            case 2:
                // 最大字数 12 或 10
                if (isLifeBuy) {
                    if (text.length() > 12) {
                        ToastUtils.shortToast(context.getString(R.string.g2));
                        removeLastChar(editText, text);
                    }
                } else {
                    if (text.length() > 10) {
                        ToastUtils.shortToast(context.getString(R.string.g2));
                        removeLastChar(editText, text);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The trim is posted to the main looper, so it runs on the main thread after the current work
     * there finishes, whichever thread calls this.
     */
    private static void removeLastChar(final EditText editText, final CharSequence text) {
        if (editText == null || text.length() < 1) return;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the text captured at call time, so any edits made before the post runs are
                // replaced by that text minus its last character.
                editText.setText(text.subSequence(0, text.length() - 1));
                Editable editable = editText.getText();
                // Puts the cursor at the end of the shortened text, since setText would otherwise
                // leave it elsewhere.
                Selection.setSelection(editable, editable.length());
            }
        });

    }
}
