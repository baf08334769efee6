/*
 * Mutable serializable pair of a model's numeric id and its name.
 */
package com.talbera.device.bean

import java.io.Serializable

data class ModelBean(
    var modelId: Long,
    var modelName: String,
) : Serializable
