/*
 * Declares an abstract base type with no members for helper classes to extend.
 */
package com.talbera.basic.helper;

public abstract class BaseHelper {

}
