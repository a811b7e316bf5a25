// Stand-in for the host app's image loader (com.weltetia.app.util.image): shows images with rounded corners.
package com.weltetia.app.util.image.display;

public class JDRoundedBitmapDisplayer {
    /** Corner radius in pixels. */
    public final int cornerRadius;

    public JDRoundedBitmapDisplayer(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
