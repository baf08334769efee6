/*
 * Stand-in for EasyFloat (io.github.princekin-f:EasyFloat), which the registry here does not serve:
 * app-wide float windows, only the members the app calls. show() inflates the layout, hands it to
 * the app, and adds it to the WindowManager as an application overlay (which needs the overlay
 * permission, see PermissionUtils), centred or at a given position; the window follows a dragging
 * finger, and every touch, drag, show and dismiss is reported to the registered callbacks.
 * Windows are kept by tag; enter and exit animations are not played.
 */
package com.lzf.easyfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.anim.AppFloatDefaultAnimator;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;

import java.util.HashMap;
import java.util.Map;

public final class EasyFloat {

    private static final String DEFAULT_TAG = "default";
    private static final Map<String, FloatWindow> WINDOWS = new HashMap<>();

    private EasyFloat() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Removes the window shown under the tag, if any, and tells its callbacks. */
    public static void dismissAppFloat(String tag) {
        FloatWindow window = WINDOWS.remove(tag == null ? DEFAULT_TAG : tag);
        if (window != null) {
            window.remove();
        }
    }

    /** The view of the window shown under the tag (the one added to the WindowManager), or null. */
    public static View getAppFloatView(String tag) {
        FloatWindow window = WINDOWS.get(tag == null ? DEFAULT_TAG : tag);
        return window == null ? null : window.root;
    }

    public static final class Builder {
        private final Context context;
        private String tag = DEFAULT_TAG;
        private int layoutId;
        private OnInvokeView invokeView;
        private OnFloatCallbacks callbacks;
        private int gravity = Gravity.TOP | Gravity.START;
        private int x;
        private int y;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setTag(String tag) {
            this.tag = tag == null ? DEFAULT_TAG : tag;
            return this;
        }

        public Builder setShowPattern(ShowPattern pattern) {
            return this;
        }

        public Builder setSidePattern(SidePattern pattern) {
            return this;
        }

        public Builder setAnimator(DefaultAnimator animator) {
            return this;
        }

        public Builder setAppFloatAnimator(AppFloatDefaultAnimator animator) {
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            this.x = 0;
            this.y = 0;
            return this;
        }

        public Builder setLocation(int x, int y) {
            this.gravity = Gravity.TOP | Gravity.START;
            this.x = x;
            this.y = y;
            return this;
        }

        public void show() {
            if (!PermissionUtils.checkPermission(context)) {
                if (callbacks != null) {
                    callbacks.createdResult(false, "No permission exception. You need to turn on overlay permissions.", null);
                }
                return;
            }
            if (WINDOWS.containsKey(tag)) {
                if (callbacks != null) {
                    callbacks.createdResult(false, "Tag exception. You need to set different EasyFloat tag.", null);
                }
                return;
            }
            FloatWindow window = new FloatWindow(this);
            WINDOWS.put(tag, window);
            window.add();
        }
    }

    /** One shown window: a frame holding the app's layout, moved by drags. */
    private static final class FloatWindow {
        private final Builder config;
        private final WindowManager windowManager;
        private final FrameLayout root;
        private View layoutView;

        FloatWindow(Builder config) {
            this.config = config;
            this.windowManager = (WindowManager) config.context.getSystemService(Context.WINDOW_SERVICE);
            this.root = new DragFrame(config.context);
        }

        void add() {
            layoutView = LayoutInflater.from(config.context).inflate(config.layoutId, root, false);
            root.addView(layoutView);
            if (config.invokeView != null) {
                config.invokeView.invoke(layoutView);
            }
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = config.gravity;
            params.x = config.x;
            params.y = config.y;
            windowManager.addView(root, params);
            if (config.callbacks != null) {
                config.callbacks.createdResult(true, null, layoutView);
                config.callbacks.show(layoutView);
            }
        }

        void remove() {
            if (root.getParent() != null || root.isAttachedToWindow()) {
                windowManager.removeViewImmediate(root);
            }
            if (config.callbacks != null) {
                config.callbacks.dismiss();
            }
        }

        private final class DragFrame extends FrameLayout {
            private final int touchSlop;
            private float downX;
            private float downY;
            private int startX;
            private int startY;
            private boolean dragging;

            DragFrame(Context context) {
                super(context);
                touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                if (config.callbacks != null) {
                    config.callbacks.touchEvent(layoutView, event);
                }
                return track(event);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return track(event) || super.onTouchEvent(event);
            }

            /** Moves the window with the finger once it has gone beyond the touch slop. */
            private boolean track(MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
                        startX = lp.x;
                        startY = lp.y;
                        dragging = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (!dragging && Math.hypot(dx, dy) < touchSlop) {
                            return false;
                        }
                        dragging = true;
                        WindowManager.LayoutParams moved = (WindowManager.LayoutParams) getLayoutParams();
                        moved.x = startX + (int) dx;
                        moved.y = startY + (int) dy;
                        windowManager.updateViewLayout(this, moved);
                        if (config.callbacks != null) {
                            config.callbacks.drag(layoutView, event);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        boolean wasDragging = dragging;
                        dragging = false;
                        if (wasDragging && config.callbacks != null) {
                            config.callbacks.dragEnd(layoutView);
                        }
                        return wasDragging;
                    default:
                        return dragging;
                }
            }
        }
    }
}
