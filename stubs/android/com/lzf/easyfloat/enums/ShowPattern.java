/*
 * Stand-in for EasyFloat (io.github.princekin-f:EasyFloat), which the registry here does not serve:
 * when a float window shows. Only the pattern the app uses: always, in the foreground and the
 * background alike.
 */
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    ALL_TIME
}
