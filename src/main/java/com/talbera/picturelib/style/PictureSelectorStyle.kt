package com.talbera.picturelib.style

/**
 * Look of the selector, as the callers set it. The system picker draws its own screens, so apart
 * from the window animation (used when the picker opens) these are kept for the caller only.
 * Field names follow what the callers set in them.
 */
class PictureSelectorStyle {
    var titleBarStyle: TitleBarStyle? = null
    var bottomBarStyle: BottomNavBarStyle? = null
    var windowAnimationStyle: PictureWindowAnimationStyle? = null
    var selectMainStyle: SelectMainStyle? = null
}

class TitleBarStyle {
    var backgroundColor = 0
    var backIconResource = 0
    var subTextColor = 0
    var titleTextColor = 0
    var titleTextSize = 0
    var titleArrowResource = 0
    /** Option set with w(); its meaning is not shown by the callers. */
    var optionW = false

    fun w(on: Boolean) { optionW = on }
}

class BottomNavBarStyle {
    var height = 0
    var backgroundColor = 0
    var textColor = 0
    /** Option set with A(); its meaning is not shown by the callers. */
    var optionA = false

    fun A(on: Boolean) { optionA = on }
}

/** Animations of the selector's window: the enter one is played when the system picker opens. */
class PictureWindowAnimationStyle {
    private var enter = 0
    private var exit = 0
    val activityEnterAnimation: Int get() = enter
    val activityExitAnimation: Int get() = exit

    fun setActivityEnterAnimation(anim: Int) { enter = anim }
    fun setActivityExitAnimation(anim: Int) { exit = anim }
}

class SelectMainStyle {
    var selectResource = 0
    var previewSelectResource = 0
    var backgroundColor = 0
    var selectTextColor = 0
    var selectNormalTextColor = 0
    var previewTextColor = 0
    /** Text of the done button, e.g. ps_done_front_num2 ("Done (%1$d/%2$d)"). */
    var selectText: String? = null
    /** Option set with b0(); its meaning is not shown by the callers. */
    var optionB0 = false

    fun b0(on: Boolean) { optionB0 = on }
}
