// Stand-in for the top snackbar library, which is not served here: a bar with a message and an icon,
// shown at the top of the screen that holds the given view, for about two seconds at -1.
package com.androidadvance.topsnackbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.R;

public class TSnackbar {

  private final ViewGroup screen;
  private final LinearLayout bar;
  private final TextView text;
  private final int duration;

  private TSnackbar(ViewGroup screen, CharSequence message, int duration) {
    this.screen = screen;
    this.duration = duration;
    bar = new LinearLayout(screen.getContext());
    text = new TextView(screen.getContext());
    text.setId(R.id.snackbar_text);
    text.setText(message);
    text.setGravity(Gravity.CENTER_VERTICAL);
    int padding = Math.round(16 * screen.getResources().getDisplayMetrics().density);
    text.setPadding(padding, padding, padding, padding);
    bar.addView(text);
  }

  public static TSnackbar make(View view, CharSequence message, int duration) {
    Context context = view.getContext();
    while (!(context instanceof Activity)) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return new TSnackbar((ViewGroup) ((Activity) context).findViewById(android.R.id.content), message, duration);
  }

  public TSnackbar setIconLeft(int drawable, float sizeDp) {
    Drawable icon = text.getContext().getDrawable(drawable);
    int size = Math.round(sizeDp * text.getResources().getDisplayMetrics().density);
    icon.setBounds(0, 0, size, size);
    text.setCompoundDrawables(icon, null, null, null);
    text.setCompoundDrawablePadding(size / 2);
    return this;
  }

  public View getView() {
    return bar;
  }

  public void show() {
    if (bar.getParent() != null) {
      return;
    }
    screen.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    // All durations except -1 end after 3.5 seconds here, including -2, which the library keeps
    // shown until dismissed; nor is the bar animated.
    new Handler(Looper.getMainLooper()).postDelayed(() -> screen.removeView(bar), duration == -1 ? 2000 : 3500);
  }
}
