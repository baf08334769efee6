/*
 * Selects whether CommonDialog shows one confirm button or a confirm-and-cancel pair.
 */
package com.talbera.bizlibrary.dialog

enum class DialogButtonModel {
    SINGLE_BUTTON,
    DOUBLE_BUTTON
}
