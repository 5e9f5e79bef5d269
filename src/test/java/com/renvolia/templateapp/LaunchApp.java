/*
 * Walks through app start-up in Robolectric. Each started activity is launched in its own
 * ActivityScenario, and the main looper is idled until that activity starts the next one, with
 * permission requests and pickers answered along the way. The loop stops after six screens, waits
 * at most 20 seconds per screen, and saves a screenshot of each. It ends at the first activity
 * whose class name ends in .HomeActivity, where the optional debug panel steps run.
 */
package com.renvolia.templateapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

/**
 * The start as a user's tap makes it: the stub server runs, the manifest's launcher activity
 * starts, and each screen the start-up opens is started in turn until Home (on a picker, the first
 * row is tapped as a user would, and an asked permission allowed); each one's window is
 * written under target/ as start-N-Name.png. Surefire's default run leaves this class out:
 * mvn -o -q test -Dtest=LaunchApp
 * With -Ddebuggable=true it runs as a debuggable build: on Home the debug control is tapped, the debug panel
 * shown (start-debug-panel.png), its stream test started and its login opened (start-debug-login.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
  @Test
  public void launch() throws Exception {
    StubServer.start();
    Application app = ApplicationProvider.getApplicationContext();
    boolean debuggable = Boolean.getBoolean("debuggable");
    // The flag is set on the running application's info before anything launches, so code that
    // checks FLAG_DEBUGGABLE at run time takes the debug path.
    if (debuggable) app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertNotNull("the manifest has a launcher activity", next);
    String shown = "";
    // At most six start-up screens. next becomes null when a screen starts nothing within its
    // time, which ends the loop.
    for (int step = 1; next != null && step <= 6; step++) {
      System.out.println("start-up: " + next.getComponent().getClassName());
      // try-with-resources closes each scenario before the next is launched, so one start-up
      // screen runs at a time.
      try (ActivityScenario<Activity> scenario = ActivityScenario.launch(next)) {
        next = null;
        // A one-element array so the lambda can set it; the first row is tapped at most once per
        // screen.
        boolean[] tapped = {false};
        long end = System.currentTimeMillis() + 20_000;
        while (next == null && System.currentTimeMillis() < end) {
          shadowOf(Looper.getMainLooper()).idle();
          // getNextStartedActivity takes the oldest recorded start off the queue, so each start is
          // seen once.
          next = shadowOf(app).getNextStartedActivity();
          // A permission request shows up as a started activity with this action. It is answered
          // on the current screen and not launched as a screen of its own.
          if (next != null && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            scenario.onActivity(LaunchApp::allowAskedPermissions);
            next = null;
          }
          // Tried only while nothing has started, since a picker screen moves on only after a row
          // is tapped.
          if (next == null && !tapped[0]) scenario.onActivity(a -> tapped[0] = tapFirstRow(a.getWindow().getDecorView()));
          if (next == null) Thread.sleep(20);
        }
        // An effectively final copy of step for use inside the lambda.
        int n = step;
        scenario.onActivity(a -> {
          try {
            Screenshots.save(a, "start-" + n + "-" + a.getClass().getSimpleName());
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
        });
        // Empty when the screen timed out without starting anything; the final assertion then
        // fails.
        shown = next == null ? "" : next.getComponent().getClassName();
      }
      // Home is launched from the intent the last screen started and screenshotted, and the walk
      // ends there.
      if (shown.endsWith(".HomeActivity")) {
        try (ActivityScenario<Activity> home = ActivityScenario.launch(next)) {
          shadowOf(Looper.getMainLooper()).idle();
          home.onActivity(a -> {
            try {
              Screenshots.save(a, "start-home");
              if (debuggable) assertTrue("Home shows the debug control", tap(a.getWindow().getDecorView(), "Debug"));
            } catch (Exception e) {
              throw new RuntimeException(e);
            }
          });
          if (debuggable) debugPanel(home);
        }
        break;
      }
    }
    assertTrue("the start-up reached Home", shown.endsWith(".HomeActivity"));
  }

  /** On the debug panel as a user: its stream test is started (its first station plays), then its login opened. */
  private static void debugPanel(ActivityScenario<Activity> home) {
    // Three passes, each taking a screenshot and then tapping the button named at that index; null
    // means screenshot only. Pass 0 captures the panel, pass 1 the stream test after its tap, pass
    // 2 the login.
    String[] step = {"Stream test", "Log in", null};
    for (int i = 0; i < step.length; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      int n = i;
      home.onActivity(a -> {
        // The panel is looked up by its tag, debug, on every pass, so it must still be shown after
        // both taps.
        DialogFragment panel = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("debug");
        assertNotNull("the debug control opened the panel", panel);
        try {
          Screenshots.save(a, panel.requireDialog().getWindow(), n == 0 ? "start-debug-panel" : n == 2 ? "start-debug-login" : "start-debug-stream-test");
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
        // After the stream test tap, the controller's current service is the station it plays.
        if (n == 1) System.out.println("stream test plays: " + player.PlaybackController.INSTANCE.getCurrentService().getTitle());
        if (step[n] != null) assertTrue(step[n], tap(panel.requireDialog().getWindow().getDecorView(), step[n]));
      });
    }
  }

  /** Taps the shown button whose text is [text]. */
  private static boolean tap(View root, String text) {
    java.util.ArrayList<View> found = new java.util.ArrayList<>();
    // findViewsWithText matches views whose text contains the given text, ignoring case. Only a
    // shown Button among them is clicked, the first one found.
    root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    for (View v : found) if (v instanceof android.widget.Button && v.isShown()) return v.performClick();
    return false;
  }

  /** As a user on the system's permission screen (the start-up's notifications): allows what is asked. */
  private static void allowAskedPermissions(Activity a) {
    org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
    // With no recorded request, nothing is granted or delivered.
    if (asked == null) return;
    System.out.println("asked: " + String.join(", ", asked.requestedPermissions) + " - allowed");
    shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
    // A new int array is all zeros, which is PERMISSION_GRANTED for every entry.
    int[] granted = new int[asked.requestedPermissions.length];
    // Delivers the result to the activity as the system would after the user allowed.
    a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
  }

    /** As a user on an onboarding picker (default station, area): taps the list's first row once it shows. */
  private static boolean tapFirstRow(View v) {
    // Depth-first: the first RecyclerView with a laid-out child gets that child clicked. A false
    // click result lets the parent go on to later siblings.
    if (v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0) {
      return ((RecyclerView) v).getChildAt(0).performClick();
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        if (tapFirstRow(((ViewGroup) v).getChildAt(i))) return true;
      }
    }
    return false;
  }
}
