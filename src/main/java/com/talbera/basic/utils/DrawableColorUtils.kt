/*
 * Produces recolored copies of drawable resources. changeSolidColor and changeStrokeColor load the
 * resource, build a separate mutated instance from its constant state and, when that instance is a
 * GradientDrawable, apply a parsed color to it; other drawable types come back unchanged. Before
 * setting a stroke, the stroke path reads the current fill color and dash settings through compat
 * helpers that fall back to reflection, so setStroke keeps them. Unparseable color strings become
 * transparent, and on any exception the original drawable is reloaded, or IllegalStateException is
 * thrown if it cannot be found.
 */
package com.talbera.basic.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

object DrawableColorUtils {

    // Float.dpToPx() 独立方法
    private fun Float.dpToPx(context: Context): Int {
        val density = context.resources.displayMetrics.density
        // toInt truncates rather than rounds, e.g. 1.5dp at density 2.75 gives 4.125, returned as
        // 4.
        return (this * density).toInt()
    }

    // Drawable获取填充色兼容方法
    private fun GradientDrawable.getSolidColorCompat(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getColor returns a ColorStateList that is null when no solid fill was set, so that
            // case falls back to transparent.
            color?.defaultColor ?: Color.TRANSPARENT
        } else {
            try {
                // Below N, the paint is read from a private field through reflection, and any
                // failure yields transparent.
                val field = javaClass.getDeclaredField("mFillPaint")
                field.isAccessible = true
                (field.get(this) as? Paint)?.color ?: Color.TRANSPARENT
            } catch (e: Exception) {
                Log.w("DrawableColorUtils", "Couldn't get solid color", e)
                Color.TRANSPARENT
            }
        }
    }

    // Drawable获取描边虚线参数兼容方法（返回Pair避免嵌套）
    private fun GradientDrawable.getStrokeDashInfoCompat(): Pair<Float, Float> {
        return try {
            var dashWidth = 0f
            var dashGap = 0f

            // 尝试所有可能的字段名
            val possibleFields = listOf(
                "mStrokeDashWidth" to "mStrokeDashGap",
                "mDashWidth" to "mDashGap",
                "mStrokeDashLength" to "mStrokeDashSpacing"
            )

            // Without a constant state there is nothing to read, so no dash is reported.
            val state: Any = constantState ?: return 0f to 0f
            // Name pairs are tried in order, and a pair with a missing field is skipped; the loop
            // stops at the first pair where the width or the gap is non-zero.
            for ((widthName, gapName) in possibleFields) {
                try {
                    val widthField = state.javaClass.getDeclaredField(widthName)
                    widthField.isAccessible = true
                    dashWidth = widthField.getFloat(state)

                    val gapField = state.javaClass.getDeclaredField(gapName)
                    gapField.isAccessible = true
                    dashGap = gapField.getFloat(state)

                    if (dashWidth != 0f || dashGap != 0f) break
                } catch (e: NoSuchFieldException) {
                    continue
                }
            }

            // A 0 to 0 result makes setStroke draw a solid line.
            dashWidth to dashGap
        } catch (e: Exception) {
            Log.w("DrawableColorUtils", "Couldn't get stroke dash info", e)
            0f to 0f
        }
    }

    // 异常捕获的Color解析方法
    private fun parseColorSafe(colorStr: String): Int {
        return try {
            // On an unparseable string the color is transparent, so the shape is drawn invisible
            // instead of the call throwing.
            Color.parseColor(colorStr)
        } catch (e: IllegalArgumentException) {
            Log.e("DrawableColorUtils", "Invalid color string: $colorStr")
            Color.TRANSPARENT
        }
    }

    /**
     * 从Drawable资源修改填充色
     * @param context Context对象，用于获取资源
     * @param drawableResId Drawable资源ID
     * @param colorStr 颜色字符串(如"#FF0000")
     * @return 修改后的Drawable，如果无法修改则返回原Drawable
     */
    fun changeSolidColor(context: Context, @DrawableRes drawableResId: Int, colorStr: String): Drawable? {
        try {
            val drawable = AppCompatResources.getDrawable(context, drawableResId)
            // newDrawable().mutate() gives an instance with its own state, so recoloring it does
            // not change other users of the same resource. Non-gradient drawables cast to null
            // here.
            val gradientDrawable = drawable?.constantState?.newDrawable()?.mutate() as? GradientDrawable

            // 使用安全的Color解析方法设置颜色
            if (gradientDrawable != null) {
                gradientDrawable.setColor(parseColorSafe(colorStr))
            }
            // A drawable that is not a GradientDrawable is returned as loaded, without a color
            // change.
            return gradientDrawable ?: drawable
        } catch (e: Exception) {
            // 在异常情况下，尝试直接获取原Drawable实例而非其常量状态
            Log.e("DrawableColorUtils", "Error changing solid color", e)
            // Reloads the resource; a missing drawable turns into IllegalStateException instead of
            // a null result.
            return AppCompatResources.getDrawable(context, drawableResId) ?: throw IllegalStateException("Drawable not found")
        }
    }

    /**
     * 从Drawable资源修改描边颜色
     * @param context Context对象，用于获取资源
     * @param drawableResId Drawable资源ID
     * @param colorStr 颜色字符串(如"#FF0000")
     * @param strokeWidthDp 描边宽度(dp)
     * @return 修改后的Drawable，如果无法修改则返回原Drawable
     */
    fun changeStrokeColor(context: Context, @DrawableRes drawableResId: Int, colorStr: String, strokeWidthDp: Float): Drawable? {
        try {
            val drawable = context.getDrawable(drawableResId)
            val gradientDrawable = drawable?.constantState?.newDrawable()?.mutate() as? GradientDrawable

            if (gradientDrawable != null) {
                // 先获取原填充色（使用兼容方法）
                val originalSolidColor = gradientDrawable.getSolidColorCompat()

                // 获取原虚线参数（使用兼容方法）
                val (dashWidth, dashGap) = gradientDrawable.getStrokeDashInfoCompat()

                // The stroke width is truncated to whole pixels, e.g. 1dp at density 1.5 becomes
                // 1px.
                val width = strokeWidthDp.dpToPx(context)

                // 使用安全的Color解析方法并设置描边
                gradientDrawable.setStroke(
                    width,
                    parseColorSafe(colorStr),
                    dashWidth,
                    dashGap
                )

                // 恢复原填充色（如果原填充色不是透明）
                if (originalSolidColor != Color.TRANSPARENT) {
                    gradientDrawable.setColor(originalSolidColor)
                }
            }
            return gradientDrawable ?: drawable
        } catch (e: Exception) {
            // 在异常情况下，尝试直接获取原Drawable实例而非其常量状态
            Log.e("DrawableColorUtils", "Error changing stroke color", e)
            // Reloads the resource; a missing drawable turns into IllegalStateException instead of
            // a null result.
            return context.getDrawable(drawableResId) ?: throw IllegalStateException("Drawable not found")
        }
    }
}
