package com.talbera.bizlibrary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.talbera.bizlibrary.R.styleable
import com.talbera.bizlibrary.databinding.BaseViewVerificationEditBinding

/**
 * A code entered into a row of boxes (6 unless `edit_count` says otherwise): one hidden edit
 * text takes the typing and each box shows one character. Every change reports
 * [OnInputListener.onInput]; filling the last box then reports [OnInputListener.onComplete].
 * The box to be typed next gets `edit_foucs_background` and, while focused, a cursor bar.
 */
class VerificationEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnInputListener {
        fun onInput()
        fun onComplete(code: String)
    }

    private val binding =
        BaseViewVerificationEditBinding.inflate(LayoutInflater.from(context), this, true)
    private val boxes: List<TextView>
    private val backgroundRes: Int
    private val focusBackgroundRes: Int
    private val cursorPaint = Paint()
    private val cursorWidth: Float
    private val cursorHeight: Float
    private var listener: OnInputListener? = null

    init {
        val dm = resources.displayMetrics
        fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, dm)
        val a = context.obtainStyledAttributes(attrs, styleable.base_VerificationEditView, defStyleAttr, 0)
        val count = a.getInt(styleable.base_VerificationEditView_edit_count, 6)
        val width = a.getDimensionPixelSize(styleable.base_VerificationEditView_edit_width, dp(40f).toInt())
        val ratio = a.getFloat(styleable.base_VerificationEditView_edit_aspect_ratio, 1f)
        val height = a.getDimensionPixelSize(styleable.base_VerificationEditView_edit_height, (width * ratio).toInt())
        val spacing = a.getDimensionPixelSize(styleable.base_VerificationEditView_edit_spacing, dp(10f).toInt())
        val textColor = a.getColor(styleable.base_VerificationEditView_edit_text_color, Color.BLACK)
        val textSize = a.getDimension(styleable.base_VerificationEditView_edit_text_size,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, dm))
        backgroundRes = a.getResourceId(styleable.base_VerificationEditView_edit_background, 0)
        focusBackgroundRes = a.getResourceId(styleable.base_VerificationEditView_edit_foucs_background, 0)
        cursorPaint.color = a.getColor(styleable.base_VerificationEditView_cursor_color, textColor)
        cursorWidth = a.getDimension(styleable.base_VerificationEditView_cursor_width, dp(1.5f))
        cursorHeight = a.getDimension(styleable.base_VerificationEditView_cursor_height, height / 2f)
        a.recycle()

        boxes = List(count) { i ->
            TextView(context).apply {
                gravity = Gravity.CENTER
                setTextColor(textColor)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                binding.llEditView.addView(this, LinearLayout.LayoutParams(width, height).apply {
                    if (i > 0) leftMargin = spacing
                })
            }
        }
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(count))
        binding.editText.doAfterTextChanged { onCodeChanged(it?.toString().orEmpty()) }
        binding.editText.setOnFocusChangeListener { _, _ -> invalidate() }
        showCode("")
    }

    fun setOnInputListener(listener: OnInputListener?) {
        this.listener = listener
    }

    /** Empties every box; reported as an input. */
    fun clearCode() {
        binding.editText.setText("")
    }

    private fun onCodeChanged(code: String) {
        showCode(code)
        listener?.onInput()
        if (code.length == boxes.size) listener?.onComplete(code)
    }

    private fun showCode(code: String) {
        boxes.forEachIndexed { i, box ->
            box.text = code.getOrNull(i)?.toString() ?: ""
            box.background = boxBackground(i == code.length)
        }
        invalidate()
    }

    /** The attribute drawable, else a grey outline (in the cursor colour for the next box). */
    private fun boxBackground(next: Boolean): Drawable? {
        val res = if (next && focusBackgroundRes != 0) focusBackgroundRes else backgroundRes
        if (res != 0) return ContextCompat.getDrawable(context, res)
        return GradientDrawable().apply {
            cornerRadius = resources.displayMetrics.density * 4
            setStroke(resources.displayMetrics.density.toInt().coerceAtLeast(1),
                if (next) cursorPaint.color else Color.LTGRAY)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val box = boxes.getOrNull(binding.editText.length()) ?: return
        if (!binding.editText.hasFocus()) return
        // Box coordinates are relative to ll_edit_view, which sits in the inflated root.
        val cx = binding.root.left + binding.llEditView.left + (box.left + box.right) / 2f
        val cy = binding.root.top + binding.llEditView.top + (box.top + box.bottom) / 2f
        val w = cursorWidth / 2
        val h = cursorHeight / 2
        canvas.drawRect(cx - w, cy - h, cx + w, cy + h, cursorPaint)
    }
}
