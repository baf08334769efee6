/*
 * Lets SwipeMenuLayout rows with swipe-out right menus live inside a scrolling list. On each
 * ACTION_DOWN, dispatchTouchEvent snaps half-swiped rows shut. If any row has its menu open, it
 * also freezes the list and asks the inherited outer scroll parent not to intercept.
 * cloneAllRightMenu closes every visible menu and unfreezes the list, clearing that state.
 */
package com.talbera.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbera.bizlibrary.widget.HorizontalRecyclerView;
import com.talbera.libutil.uiutil.widget.SwipeMenuLayout;

/**
 * 滑动菜单RecyclerView
 *
 */
public class SwipeMenuRecyclerView extends HorizontalRecyclerView {

    public SwipeMenuRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true if at least one row had to be closed. Only currently attached children are
     * visited, so rows that are off screen are untouched.
     */
    public boolean cloneAllRightMenu() {
        boolean cloneRes = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuLayout) {
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) child;
                if (swipeMenuLayout.isRightMenuOpen() || swipeMenuLayout.getScrollX() != 0) {
                    swipeMenuLayout.smoothCloseRightMenu();
                    cloneRes = true;
                }
            }
        }
        // Unfreezes even when nothing was closed, undoing the freeze that dispatchTouchEvent sets
        // while a menu is open.
        setLayoutFrozen(false);
        return cloneRes;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            boolean isChildMenuOpened = false;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof SwipeMenuLayout) {
                    SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) child;
                    // A row left partly swiped (scrollX not 0) but not flagged open is snapped
                    // back closed.
                    if (!swipeMenuLayout.isRightMenuOpen() && swipeMenuLayout.getScrollX() != 0) {
                        swipeMenuLayout.smoothCloseRightMenu();
                    }
                    if (swipeMenuLayout.isRightMenuOpen()) {
                        isChildMenuOpened = true;
                    }
                }
            }

            // While frozen, the list ignores scrolling for this gesture; in the else branch, a
            // freeze left from an earlier gesture is lifted.
            if (isChildMenuOpened) {
                //当前的item菜单是打开状态
                if (mOuterScrollParent != null) {
                    mOuterScrollParent.requestDisallowInterceptTouchEvent(true);
                }
                setLayoutFrozen(true);
            } else {
                //反之
                if (mOuterScrollParent != null) {
                    mOuterScrollParent.requestDisallowInterceptTouchEvent(false);
                }
                setLayoutFrozen(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
