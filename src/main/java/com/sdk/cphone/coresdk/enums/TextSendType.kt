package com.sdk.cphone.coresdk.enums

/**
 * How text goes to the cloud phone; the ordinal is the type DataSource2.sendText takes
 * (0: through the clipboard, optionally pasted).
 */
enum class TextSendType {
    CLIPBOARD,
}
