/*
 * Restores a saved copy of the app's data folder, launches the app the way the tests do,
 * optionally fills in and submits one screen, and prints what is visible. The copy in happens
 * before launch so the app opens its stored database and preferences; the copy out happens only
 * after pending preference writes are flushed, so the next run continues from the same state. The
 * view tree is walked once in depth-first order and that order decides both which fields get the
 * typed values and which button is tapped.
 */
package e.raju.passvault;

import android.app.Activity;
import android.app.Dialog;
import android.app.QueuedWork;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * The README's start command, not a test: starts the app from its launcher under Robolectric, doing the host's
 * part only, and prints the screen it reaches. The app's storage is kept in target/device between runs (a fresh
 * install when it is missing). With -Dinput="a|b|c" it then types those values into the screen's fields, in
 * order, taps its first button and prints the screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
  @Test
  public void start() throws IOException {
    Path device = Paths.get("target/device");
    Path data = RuntimeEnvironment.getApplication().getDataDir().toPath();
    copy(device, data);
    // Turns off CloseGuard's reports of resources that are dropped without being closed.
    CloseGuard.setEnabled(false);
    Activity screen = App.launch();
    print(screen);
    String input = System.getProperty("input");
    if (input != null) {
      List<View> views = new ArrayList<>();
      collect(screen.findViewById(android.R.id.content), views);
      // The bar is escaped because split takes a regex; "a||c" gives three values with an empty
      // middle one, but trailing empties are dropped, so "a||" gives one.
      String[] values = input.split("\\|");
      int typed = 0;
      // Fields are filled in tree order; extra values are ignored, and fields beyond the last
      // value keep their text.
      for (View view : views) {
        if (view instanceof EditText && typed < values.length) {
          ((EditText) view).setText(values[typed++]);
        }
      }
      // Only the first Button in tree order is tapped, whatever it is labelled.
      for (View view : views) {
        if (view instanceof Button) {
          view.performClick();
          break;
        }
      }
      App.wait(0);
      Activity next = App.next(screen);
      // If the tap opened no activity, the same screen is printed again, with any dialog it
      // raised.
      print(next == null ? screen : next);
    }
    // Blocks until SharedPreferences writes queued by apply() reach disk, so the copy below
    // includes them.
    QueuedWork.waitToFinish();
    copy(data, device);
  }

  static void print(Activity screen) {
    System.out.println("== Screen: " + screen.getClass().getSimpleName());
    print(screen.findViewById(android.R.id.content));
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("== Dialog:");
      print(dialog.getWindow().getDecorView());
    }
  }

  static void print(View root) {
    List<View> views = new ArrayList<>();
    collect(root, views);
    for (View view : views) {
      // Visibility is checked on the view alone, so a visible view inside a hidden parent is still
      // printed; EditText is tested before Button since both are TextViews.
      if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
        TextView text = (TextView) view;
        String kind = view instanceof EditText ? "field" : view instanceof Button ? "button" : "text";
        // An empty field that has a hint prints the hint in parentheses; a field with text, or
        // with no hint, prints its text.
        System.out.println("  " + kind + ": " + (text.length() > 0 || text.getHint() == null ? text.getText() : "(" + text.getHint() + ")"));
      }
    }
  }

  static void collect(View view, List<View> views) {
    // Pre-order walk: a parent precedes its children, so the root is always the first element.
    views.add(view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), views);
      }
    }
  }

  static void copy(Path from, Path to) throws IOException {
    if (!Files.exists(from)) {
      return;
    }
    // Files.walk lists a directory before its contents, so folders are created before their files;
    // existing files are overwritten, and files found only in the target are kept.
    try (Stream<Path> paths = Files.walk(from)) {
      for (Path path : (Iterable<Path>) paths::iterator) {
        Path target = to.resolve(from.relativize(path).toString());
        if (Files.isDirectory(path)) {
          Files.createDirectories(target);
        } else {
          Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }
}
