package com.talbera.device.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The frame of the float window that holds the cloud phone's picture (layout_pad). It intercepts
 * the touches on the picture, which would otherwise go to the cloud phone, and takes none itself:
 * a tap falls through to the window (rlContent), which shows or hides its controls.
 */
public class FloatInterFrameLayout extends FrameLayout {

    public FloatInterFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
