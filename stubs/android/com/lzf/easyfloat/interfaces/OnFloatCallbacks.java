/*
 * Stand-in for EasyFloat (io.github.princekin-f:EasyFloat), which the registry here does not serve:
 * the callbacks of a float window, as the app implements them.
 */
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

public interface OnFloatCallbacks {
    /** The window was added (true, with its layout view) or could not be (false, with the reason). */
    void createdResult(boolean isCreated, String msg, View view);

    void show(View view);

    void hide(View view);

    void dismiss();

    /** Every touch that reaches the window. */
    void touchEvent(View view, MotionEvent event);

    /** The window follows a finger that moved beyond the touch slop. */
    void drag(View view, MotionEvent event);

    void dragEnd(View view);
}
