/*
 * Two static helpers: one hides the soft keyboard for an activity's focused view, and one
 * upper-cases the first letter of a name.
 */
package com.bratedex.app.medical.humananatomy.data;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHider {

    public static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    // Upper-cases the first letter, e.g. "left lung" becomes "Left lung"
    public static String formatName(String name) {
        // Needs at least one character, because an empty name makes substring(0, 1) throw.
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }
}
