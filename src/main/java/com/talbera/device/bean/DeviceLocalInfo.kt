/*
 * Serializes a HoverBtnInfo to JSON with a new Gson.
 */
package com.talbera.device.bean

import com.google.gson.Gson

fun HoverBtnInfo.toJson(): String {
    return Gson().toJson(this)
}
