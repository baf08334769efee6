/*
 * Stand-in for EasyFloat (io.github.princekin-f:EasyFloat), which the registry here does not serve:
 * hands the inflated layout of a float window to the app before the window is added.
 */
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
