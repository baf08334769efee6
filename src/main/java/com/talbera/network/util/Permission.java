/*
 * Declares Permission with no fields or methods.
 */
package com.talbera.network.util;

public class Permission {
}
