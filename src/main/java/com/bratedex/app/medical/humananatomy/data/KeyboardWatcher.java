/*
 * Infers whether the soft keyboard is shown from the height of the activity's content view,
 * checked on each global layout pass. The tallest height for the current orientation is kept in
 * static fields that every watcher shares. Each listener keeps its own last height, so it can skip
 * passes where nothing changed.
 */
package com.bratedex.app.medical.humananatomy.data;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bratedex.app.medical.humananatomy.R;

public class KeyboardWatcher {
    static int maxHeight = 0;
    static int lastOrientation = -1;

    public static void watchKeyboard(final Activity activity, final VisibilityListener listener) {

        final View content = activity.findViewById(R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener l = new ViewTreeObserver.OnGlobalLayoutListener() {

            private int lastHeight;

            @Override
            public void onGlobalLayout() {

                int currHeight = content.getHeight();

                if (currHeight == lastHeight) return;

                lastHeight = currHeight;

                // The tallest height seen is tracked per orientation
                if (activity.getResources().getConfiguration().orientation != lastOrientation) {

                    lastOrientation = activity.getResources().getConfiguration().orientation;
                    maxHeight = 0;
                }
                if (currHeight >= maxHeight) {
                    maxHeight = currHeight;
                }

                if (currHeight == 0) {
                    return;
                }

                // Content shorter than its tallest height means the keyboard is shown
                if (maxHeight > currHeight) {
                    listener.onKeyboardToggled(true);

                } else {
                    listener.onKeyboardToggled(false);

                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(l);
    }
}
