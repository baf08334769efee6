/*
 * Empty abstract base for HTTP helper classes.
 */
package com.talbera.basic.data.http.helper;

public abstract class BaseHttpHelper {

}
