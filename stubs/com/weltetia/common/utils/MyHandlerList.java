// Stand-in for the host app's step chain (not served): runs its steps one after another; a step hands on with
// doNext().
package com.weltetia.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MyHandlerList {
    public interface MyHandler {
        void run();
    }

    private final List<MyHandler> handlers = new ArrayList<>();
    private final boolean onMainThread;
    private int next;

    /** onMainThread: the steps run on the main thread, whichever thread hands on. */
    public MyHandlerList(boolean onMainThread) {
        this.onMainThread = onMainThread;
    }

    public void add(MyHandler handler) {
        handlers.add(handler);
    }

    public void start() {
        next = 0;
        doNext();
    }

    public void doNext() {
        if (next >= handlers.size()) {
            return;
        }
        MyHandler handler = handlers.get(next++);
        if (onMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(handler::run);
        } else {
            handler.run();
        }
    }
}
