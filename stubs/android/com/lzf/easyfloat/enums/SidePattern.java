/*
 * Stand-in for EasyFloat (io.github.princekin-f:EasyFloat), which the registry here does not serve:
 * where a float window goes after a drag. Only the pattern the app uses: it stays where it was
 * dropped.
 */
package com.lzf.easyfloat.enums;

public enum SidePattern {
    DEFAULT
}
