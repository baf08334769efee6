/*
 * Holds a reassignable spec name and picture link, serializable through java.io.
 */
package com.talbera.transaction.bean

import java.io.Serializable

data class SpecBean(var specName: String, var specPicUrl: String) : Serializable
