package com.talbera.bizlibrary.widget.androidx

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/** The AppCompat check box that layouts declare; it takes checkboxStyle like a plain CheckBox. */
class CheckBoxX @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr)
