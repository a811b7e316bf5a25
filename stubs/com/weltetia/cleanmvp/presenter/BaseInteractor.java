// Stand-in for the maker's MVP interactor (not served): data work whose results go to presenters as events on the
// default (greenrobot 2) event bus.
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

public abstract class BaseInteractor {
    public abstract void cancleIO();

    public abstract void clearState(int type);

    public void postEvent(BaseEvent event) {
        EventBus.getDefault().post(event);
    }
}
