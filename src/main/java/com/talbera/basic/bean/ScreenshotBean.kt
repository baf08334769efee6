/*
 * Pairs an instance id with a URL in a Serializable plain class, so equality is by reference, not
 * by field.
 */
package com.talbera.basic.bean

import java.io.Serializable

class ScreenshotBean(
    var instanceId: Long,
    var url: String,
):Serializable
