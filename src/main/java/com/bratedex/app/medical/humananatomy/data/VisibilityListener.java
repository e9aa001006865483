/*
 * Callback through which KeyboardWatcher reports the soft keyboard as shown or hidden.
 */
package com.bratedex.app.medical.humananatomy.data;

public interface VisibilityListener {

    void onKeyboardToggled(boolean visible);

}
