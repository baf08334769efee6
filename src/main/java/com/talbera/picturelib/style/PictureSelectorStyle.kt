package com.talbera.picturelib.style

/**
 * Look of the selector, as the callers set it. The system picker draws its own screens, so apart
 * from the window animation (used when the picker opens) these are kept for the caller only.
 * Field names follow what the callers pass to each setter.
 */
class PictureSelectorStyle {
    var titleBarStyle: TitleBarStyle? = null
    var bottomBarStyle: BottomNavBarStyle? = null
    var windowAnimationStyle: PictureWindowAnimationStyle? = null
    var selectMainStyle: SelectMainStyle? = null

    fun h(style: TitleBarStyle) { titleBarStyle = style }
    fun f(style: BottomNavBarStyle) { bottomBarStyle = style }
    fun i(style: PictureWindowAnimationStyle) { windowAnimationStyle = style }
    fun g(style: SelectMainStyle) { selectMainStyle = style }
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

    fun x(color: Int) { backgroundColor = color }
    fun A(resource: Int) { backIconResource = resource }
    fun y(color: Int) { subTextColor = color }
    fun B(color: Int) { titleTextColor = color }
    fun C(sizeSp: Int) { titleTextSize = sizeSp }
    fun w(on: Boolean) { optionW = on }
    fun z(resource: Int) { titleArrowResource = resource }
}

class BottomNavBarStyle {
    var height = 0
    var backgroundColor = 0
    var textColor = 0
    /** Option set with A(); its meaning is not shown by the callers. */
    var optionA = false

    fun y(heightPx: Int) { height = heightPx }
    fun x(color: Int) { backgroundColor = color }
    fun z(color: Int) { textColor = color }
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

    fun d0(resource: Int) { selectResource = resource }
    fun e0(resource: Int) { previewSelectResource = resource }
    fun c0(color: Int) { backgroundColor = color }
    fun i0(color: Int) { previewTextColor = color }
    fun h0(color: Int) { selectTextColor = color }
    fun f0(color: Int) { selectNormalTextColor = color }
    fun g0(text: String) { selectText = text }
    fun b0(on: Boolean) { optionB0 = on }
}
