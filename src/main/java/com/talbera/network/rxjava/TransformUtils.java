/*
 * Declares TransformUtils with no fields or methods.
 */
package com.talbera.network.rxjava;

public class TransformUtils {
}
