package com.talbera.device.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The frame of the float window that holds the cloud phone's picture (layout_pad).
 */
public class FloatInterFrameLayout extends FrameLayout {

    public FloatInterFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
