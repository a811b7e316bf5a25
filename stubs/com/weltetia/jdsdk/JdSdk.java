// Stand-in for the maker's SDK entry (not served): holds the running Application for code without a Context.
package com.weltetia.jdsdk;

import android.app.Application;
import android.content.Context;

public final class JdSdk {
    private static final JdSdk INSTANCE = new JdSdk();

    private Application application;

    private JdSdk() {
    }

    public static JdSdk getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getApplicationContext() {
        return application.getApplicationContext();
    }
}
