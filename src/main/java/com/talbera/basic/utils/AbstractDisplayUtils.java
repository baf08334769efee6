/*
 * Empty abstract class with no members; subclasses inherit nothing from it.
 */
package com.talbera.basic.utils;

public abstract class AbstractDisplayUtils {
}
