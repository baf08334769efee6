/*
 * Stand-in for EasyFloat (io.github.princekin-f:EasyFloat), which the registry here does not serve:
 * the answer to a request for the overlay permission.
 */
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
