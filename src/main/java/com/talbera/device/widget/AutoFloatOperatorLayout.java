package com.talbera.device.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbera.libutil.commonutil.DpToPxUtil;

/**
 * A bar of the float window's operator buttons (back, size, rotate) that spaces them by the
 * window's size level: 2, 6 and 10 dp between buttons for levels 1, 2 and 3, 8 dp otherwise,
 * laid out along the bar's own orientation.
 */
public class AutoFloatOperatorLayout extends LinearLayout {

    public AutoFloatOperatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMargins(int scale, boolean directVertical) {
        int dp = 8;
        if (scale == 3) {
            dp = 10;
        } else if (scale == 2) {
            dp = 6;
        } else if (scale == 1) {
            dp = 2;
        }
        int margin = DpToPxUtil.dip2px(getContext(), dp);
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int gap = first ? 0 : margin;
            first = false;
            int left = getOrientation() == HORIZONTAL ? gap : 0;
            int top = getOrientation() == HORIZONTAL ? 0 : gap;
            // Called on every measure of the window: only a change asks for a new layout.
            if (lp.leftMargin != left || lp.topMargin != top) {
                lp.leftMargin = left;
                lp.topMargin = top;
                child.setLayoutParams(lp);
            }
        }
    }
}
