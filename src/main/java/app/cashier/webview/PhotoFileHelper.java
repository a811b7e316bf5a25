/*
 * Returns a File with the given name inside a photo folder under the app's external files
 * directory, creating that folder if missing but not the file itself.
 */
package app.cashier.webview;

import android.content.Context;

import app.text.TextHelper;

import java.io.File;

public class PhotoFileHelper {
    public PhotoFileHelper() {
    }

    public static File getPhotoFile(Context context, String fileName) {
        File downloadPath = context.getExternalFilesDir("");
        File file = new File(downloadPath, "photo");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(TextHelper.appendStrings(new StringBuilder().append(file.getPath()), File.separator, fileName));
    }
}
