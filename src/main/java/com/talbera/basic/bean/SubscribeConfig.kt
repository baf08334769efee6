/*
 * Wraps one mutable string path in a data class with generated equality.
 */
package com.talbera.basic.bean

data class SubscribeConfig(var subscribePicPath: String)
