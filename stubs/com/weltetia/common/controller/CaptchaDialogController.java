// Stand-in for the host app's captcha dialog (not served): shows the captcha image and the server's message on the
// page on top, and hands the code typed, with the captcha's key (the URL's "captchaKey"), to submit.
package com.weltetia.common.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weltetia.common.ActivityNumController;
import com.weltetia.common.utils.JDImageUtils;

public abstract class CaptchaDialogController {
    protected CaptchaDialogController(String captchaUrl, String message) {
        Activity activity = ActivityNumController.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final String captchaKey = Uri.parse(captchaUrl).getQueryParameter("captchaKey");
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(activity);
        JDImageUtils.displayImage(captchaUrl, image);
        final EditText input = new EditText(activity);
        content.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 160));
        content.addView(input);
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> submit(input.getText().toString().trim(), captchaKey))
                .show();
    }

    protected abstract void submit(String captcha, String captchaKey);
}
