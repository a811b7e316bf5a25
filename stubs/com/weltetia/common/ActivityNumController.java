// Stand-in for the host app's activity stack (not served): BaseActivity registers each live page here, so that
// the code can close pages below the current one.
package com.weltetia.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityNumController {
    private static final List<Activity> STACK = new ArrayList<>();

    private ActivityNumController() {
    }

    static void addActivity(Activity activity) {
        STACK.add(activity);
    }

    static void removeActivity(Activity activity) {
        STACK.remove(activity);
    }

    /** The page on top, or null when no page lives. */
    public static Activity getTopActivity() {
        return STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
    }

    /** Finishes every live page of the given class name. */
    public static void removeActivity(String className) {
        for (Activity activity : new ArrayList<>(STACK)) {
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }

    /** Skips the top {@code skip} pages and finishes the {@code count} pages below them. */
    public static void removeActivity(int skip, int count) {
        List<Activity> pages = new ArrayList<>(STACK);
        for (int i = pages.size() - 1 - skip; i >= 0 && count > 0; i--, count--) {
            pages.get(i).finish();
        }
    }
}
