/*
 * Stand-in for EasyFloat (io.github.princekin-f:EasyFloat), which the registry here does not serve:
 * the default enter and exit animation of an app-wide float window. The app only passes it to the
 * builder; the stand-in's windows appear and go without animation.
 */
package com.lzf.easyfloat.anim;

public class AppFloatDefaultAnimator {
}
