// Stand-in for the maker's MVP presenter (not served): holds its view and, while attached, receives the
// interactors' events from the default (greenrobot 2) event bus in onEvent / onEventMainThread.
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

public abstract class BasePresenter<V extends IBaseUI> {
    private V ui;

    /** The view to call while none is attached. */
    protected abstract IBaseUI createNullObject();

    @SuppressWarnings("unchecked")
    public V getUI() {
        return ui != null ? ui : (V) createNullObject();
    }

    public void attachUI(V view) {
        if (view == ui) {
            return;
        }
        if (ui != null) {
            onDetach(ui);
        }
        ui = view;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onAttach(view);
    }

    /** Detaches the view and stops receiving events. */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (ui != null) {
            V view = ui;
            ui = null;
            onDetach(view);
        }
    }

    protected void onAttach(V view) {
    }

    protected void onDetach(V view) {
    }

    /** The view went to the background. */
    protected void onSuspend() {
    }

    public void onEvent(BaseEvent event) {
    }

    public void onEventMainThread(BaseEvent event) {
    }
}
