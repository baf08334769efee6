/*
 * Marker annotation with no members, kept at source level only and absent at runtime.
 */
package com.sdk.cphone.media.utils

@Retention(AnnotationRetention.SOURCE)
annotation class YuvType
