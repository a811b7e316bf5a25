/*
 * Reads a window back for the start command. visibleTexts walks the view tree for on-screen text,
 * and save renders the decor view into a PNG. save draws twice with the main looper idled in
 * between, so animations started by the first draw have ended before the picture is kept.
 */
package com.weltetia.global.bundles.settlement.feature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the start command shows: the texts on screen and a PNG of the window (needs @GraphicsMode(NATIVE)). */
public final class Screens {
  public static List<String> visibleTexts(View root) {
    List<String> texts = new ArrayList<>();
    collect(root, texts);
    return texts;
  }

  private static void collect(View v, List<String> texts) {
    // A view that is not VISIBLE is pruned together with its whole subtree, so texts inside an
    // invisible or gone group are left out.
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView) {
      CharSequence t = ((TextView) v).getText();
      // Empty and whitespace-only texts are skipped; the rest are trimmed and put on one line.
      if (t != null && t.toString().trim().length() > 0) texts.add(t.toString().trim().replace('\n', ' '));
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
    }
  }

  public static File save(Activity activity, File file) throws IOException {
    View root = activity.getWindow().getDecorView();
    // The decor view must already be laid out, because a zero width or height makes createBitmap
    // throw.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));   // the first draw starts pending transitions (Fresco's fade-in) ...
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // ... let them finish
    // Clears the first frame to transparent so that the second draw does not land on its
    // leftovers.
    bitmap.eraseColor(0);
    root.draw(new Canvas(bitmap));
    file.getAbsoluteFile().getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }
}
