/*
 * Empty abstract base with only a public no-argument constructor and no state.
 */
package com.talbera.bizlibrary.fragment;

public abstract class BaseFragmentUtil {
    public BaseFragmentUtil() {
    }
}
