package com.talbera.picturelib.config

/** What a session selects. Only images are asked for by the app. */
object SelectMimeType {
    private const val TYPE_IMAGE = 1

    @JvmStatic
    fun ofImage(): Int = TYPE_IMAGE

    /** The mime filter handed to the system picker for [chooseMode]. */
    internal fun filterOf(chooseMode: Int): String = "image/*"

    /** Whether an item of [mimeType] belongs to [chooseMode]; the picker's filter is only a hint to it. */
    internal fun accepts(chooseMode: Int, mimeType: String): Boolean =
        mimeType.startsWith(filterOf(chooseMode).removeSuffix("*"), ignoreCase = true)
}
