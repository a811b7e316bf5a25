// Stand-in for the host app's image loader (com.weltetia.app.util.image): why a load failed.
package com.weltetia.app.util.image.assist;

public class JDFailReason {
    public final Throwable cause;

    public JDFailReason(Throwable cause) {
        this.cause = cause;
    }
}
