/*
 * Renders a window's decor view off-screen and writes it as a lossless PNG to target/<name>.png,
 * printing the absolute path. The one-argument form uses the activity's own window; the other lets
 * a dialog's window be captured, with the activity only supplying the display size.
 */
package com.renvolia.templateapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/** Draws an activity's window (or a dialog's) onto a bitmap and writes it as a PNG under target/. */
public final class Screenshots {
  public static void save(Activity activity, String name) throws Exception {
    save(activity, activity.getWindow(), name);
  }

  public static void save(Activity activity, android.view.Window window, String name) throws Exception {
    View root = window.getDecorView();
    int w = activity.getResources().getDisplayMetrics().widthPixels;
    int h = activity.getResources().getDisplayMetrics().heightPixels;
    // EXACTLY specs plus a layout at the display size give the view a real size even if it was
    // never laid out on screen, so draw has pixels to fill; a 1080×1920 display gives a 1080×1920
    // bitmap.
    root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, w, h);
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The target directory must already exist, because FileOutputStream throws if it does not; a
    // repeated name overwrites the earlier file.
    File out = new File("target", name + ".png");
    try (FileOutputStream stream = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("screenshot " + out.getAbsolutePath());
  }
}
