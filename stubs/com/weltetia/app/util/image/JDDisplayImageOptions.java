// Stand-in for the host app's image loader (com.weltetia.app.util.image): how an image is shown.
package com.weltetia.app.util.image;

import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;

public class JDDisplayImageOptions {
    public JDRoundedBitmapDisplayer displayer;

    public JDDisplayImageOptions displayer(JDRoundedBitmapDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }
}
