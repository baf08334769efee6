/*
 * Hosts a floating playback window whose size, orientation and control overlay are driven from its
 * own measure and layout passes. After inflation the child controls are looked up and routed to
 * onClick. Each measure pass reads the persisted scale level (default 2), sizes the view from a
 * screen dimension and picks the horizontal or vertical operator row. Each layout pass copies the
 * resulting size onto the EasyFloat window tagged play_float_tag. The control overlay fades in and
 * out through alpha animations that update operatorVisible and animationDone, a countdown timer
 * hides it again, and user actions are reported through OnFloatWinListener.
 */
package com.talbera.device.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbera.bizlibrary.widget.UIUtils;
import com.talbera.device.R;
import com.talbera.device.helper.FloatLayerTimer;
import com.talbera.libutil.commonutil.ClickUtil;
import com.talbera.libutil.commonutil.Clog;
import com.talbera.libutil.commonutil.DpToPxUtil;
import com.talbera.libutil.commonutil.MMKVUtil;
import com.lzf.easyfloat.EasyFloat;

/**
 * 悬浮窗布局
 */
public class FloatWindowLayout extends FrameLayout implements View.OnClickListener,
        FloatLayerTimer.onFloatLayerTimerListener {

    /**
     * Rebuilt on every show or hide, so each fade starts from the overlay's current alpha property
     * rather than a fixed value.
     */
    private Animation showAnim;
    private Animation hideAnim;
    /**
     * May be null; every callback site checks it before calling.
     */
    private OnFloatWinListener listener;
    private ImageView closeBtn;
    /**
     * 是否关闭声音
     */
    private boolean soundOn = true;
    /**
     * 操作层布局
     */
    private ViewGroup operatorLayout;
    /**
     * 操作层显示状态
     */
    private boolean operatorVisible = false;
    /**
     * 锁屏按钮
     */
    private ImageView lockImv;
    private ImageView layoutBack;
    private ImageView soundImv;
    /**
     * 是否横竖屏
     */
    private boolean directVertical = false;
    private ViewGroup padLayout;
    private ViewGroup playView;
    private ImageView rotateImv;
    private ImageView scaleBtn;
    private ImageView layoutBackVer;
    private ImageView rotateImvVer;
    private ImageView scaleBtnVer;

    /**
     * 是否锁定
     */
    private boolean locked = false;
    private ImageView closeImv;
    /**
     * 横向操作层
     */
    private AutoFloatOperatorLayout operatorHorizontal;
    /**
     * 操作层的背景(用于显示锁屏时的不同透明层)
     */
    private View bgLayerOperator;
    /**
     * 竖向操作层
     */
    private AutoFloatOperatorLayout operatorVertical;

    /**
     * Set true only when a show fade ends, and the hide fade leaves it false. Most button branches
     * in onClick check it and, while it is false, toggle the overlay instead of performing their
     * action, so the first tap on a hidden or fading overlay only brings it back.
     */
    private boolean animationDone = true;

    private ViewGroup tipLayout;
    private TextView failOpeText;
    /**
     * While true, toggleOperator does nothing, so the overlay cannot be toggled until the fail
     * tip's action text is tapped with a listener attached.
     */
    private boolean tipShowing = false;
    /**
     * Fail status from the last showPlayFailTip; 804001 makes the tip action reconnect instead of
     * going back.
     */
    private int failCode = 0;
    private ViewGroup bottomOperatorLayout;
    /**
     * Lets onLayout fade the overlay out only on the first pass.
     */
    private boolean firstLayout = true;
    /**
     * Refreshed by updateOrientation during measuring; when true, getW scales from the screen
     * height instead of the width.
     */
    private boolean landscape = false;

    /**
     * Recorded by restartCountdown; onFinish compares against it only for logging.
     */
    private long timerStartTime;
    /**
     * Built with 3000 and 1000 ms values and this view as its listener; restartCountdown restarts
     * it and onFinish hides the overlay.
     */
    private FloatLayerTimer hideTimer = new FloatLayerTimer(3000L, 1000L, this);
    /**
     * 点击事件间隔
     */
    private static long lastClickTime;

    /**
     * Only the attribute-set constructors are provided; the child views are looked up in
     * onFinishInflate, which the measure, layout and click code all depend on.
     */
    public FloatWindowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatWindowLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scales the screen width, or the screen height when landscape is set, by oriSpec and
     * truncates. Example: a 1080 px portrait width with oriSpec 0.75 gives 810.
     */
    private int getW(double oriSpec) {
        int w = (int) (UIUtils.getScreenWidth(getContext()) * oriSpec);
        if (landscape) {
            w = (int) (UIUtils.getScreenHeight(getContext()) * oriSpec);
        }
        return w;
    }

    /**
     * Fades the overlay from its current alpha to 0 over 100 ms, then sets it GONE. The starting
     * alpha is clamped to 0..1, and an alpha of exactly 0 returns before any animation, leaving
     * operatorVisible and the visibility untouched.
     */
    private void hideOperator() {
        hideAnim = null;
        float alpha = operatorLayout.getAlpha();
        Clog.d(logTag, "获取到的透明度：" + alpha);
        if (alpha == 0) {
            return;
        }
        if (alpha < 0) {
            alpha = 0.0f;
        }
        if (alpha >= 1) {
            alpha = 1.0f;
        }
        hideAnim = new AlphaAnimation(alpha, 0);
        hideAnim.setInterpolator(new AnticipateInterpolator());
        hideAnim.setDuration(100);
        hideAnim.setFillAfter(true);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // operatorVisible is cleared as soon as the fade starts, so a toggle during the
                // fade shows the overlay again.
                animationDone = false;
                operatorVisible = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationDone = false;
                operatorLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Clog.d(logTag, "开始隐藏：" + alpha);
        operatorLayout.startAnimation(hideAnim);
    }

    /**
     * Single entry for both fades, used by toggleOperator and the first layout pass.
     */
    private void setOperatorShown(boolean shown) {
        if (shown) {
            Clog.d(logTag, "显示");
            showOperator();
        } else {
            Clog.d(logTag, "隐藏");
            hideOperator();
        }
    }


    /**
     * Persisted scale level under float_win_scale; 2 when nothing is stored.
     */
    private int getScaleLevel() {
        return MMKVUtil.decodeInt("float_win_scale", 2);
    }

    /**
     * Locking hides the close, back, sound, rotate and scale buttons of both rows but leaves
     * lockImv and closeImv, so the lock toggle stays reachable for unlocking; the overlay
     * background drawable changes with the state.
     */
    private void setLocked(boolean locked) {
        if (locked) {
            closeBtn.setVisibility(GONE);
            layoutBack.setVisibility(GONE);
            soundImv.setVisibility(GONE);
            rotateImv.setVisibility(GONE);
            scaleBtn.setVisibility(GONE);
            layoutBackVer.setVisibility(GONE);
            scaleBtnVer.setVisibility(GONE);
            rotateImvVer.setVisibility(GONE);
            lockImv.setImageDrawable(getResources().getDrawable(R.drawable.device_icon_float_locked));
            bgLayerOperator.setBackground(getResources().getDrawable(R.drawable.device_bg_float_win_layer_alpha_2));
        } else {
            closeBtn.setVisibility(VISIBLE);
            layoutBack.setVisibility(VISIBLE);
            soundImv.setVisibility(VISIBLE);
            rotateImv.setVisibility(VISIBLE);
            scaleBtn.setVisibility(VISIBLE);
            layoutBackVer.setVisibility(VISIBLE);
            scaleBtnVer.setVisibility(VISIBLE);
            rotateImvVer.setVisibility(VISIBLE);
            lockImv.setImageDrawable(getResources().getDrawable(R.drawable.device_icon_float_unlock));
            bgLayerOperator.setBackground(getResources().getDrawable(R.drawable.device_bg_float_win_layer_alpha_4));
        }
    }

    /**
     * Reads the current orientation into landscape, throttled through the static lastClickTime
     * shared by all instances. A call 1 to 499 ms after the last accepted one returns early and
     * keeps the earlier landscape value, which onMeasure then uses.
     */
    private void updateOrientation() {
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < 500 && clickTime - lastClickTime > 0) {
            return;
        }
        lastClickTime = clickTime;
        landscape = false;
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        }
    }

    /**
     * Sets equal left and right margins and a bottom margin on the bottom operator row by scale: 3
     * gives 10/8 dp, 2 gives 6/4 dp, 1 gives 2/2 dp, any other value 8/6 dp. The cast requires the
     * row's layout params to be FrameLayout.LayoutParams.
     */
    private void applyMargins(int scale) {
        int leftMargin = DpToPxUtil.dip2px(getContext(), 8);
        int bottomMargin = DpToPxUtil.dip2px(getContext(), 6);
        if (scale == 3) {
            leftMargin = DpToPxUtil.dip2px(getContext(), 10);
            bottomMargin = DpToPxUtil.dip2px(getContext(), 8);
        } else if (scale == 2) {
            leftMargin = DpToPxUtil.dip2px(getContext(), 6);
            bottomMargin = DpToPxUtil.dip2px(getContext(), 4);
        } else if (scale == 1) {
            leftMargin = DpToPxUtil.dip2px(getContext(), 2);
            bottomMargin = DpToPxUtil.dip2px(getContext(), 2);
        }
        Clog.d(logTag, "设置的margin:" + leftMargin);
        LayoutParams params = (LayoutParams) bottomOperatorLayout.getLayoutParams();
        params.leftMargin = leftMargin;
        params.rightMargin = leftMargin;
        params.bottomMargin = bottomMargin;
        bottomOperatorLayout.setLayoutParams(params);
    }

    /**
     * 同步悬浮窗大小
     */
    private void syncFloatWindowSize() {
        // Uses the size just laid out, so it only gives correct values after layout; onLayout
        // calls it on every pass.
        int w = getWidth();
        int h = getHeight();
        Clog.d(logTag, "宽高：" + w + "    " + h);
        View floatView = EasyFloat.getAppFloatView("play_float_tag");
        // With no floating window registered under this tag there is nothing to resize, and the
        // float_win_set flag is not written.
        if (floatView == null) {
            return;
        }
        MMKVUtil.encode("float_win_set", Boolean.TRUE);
        WindowManager.LayoutParams ps = (WindowManager.LayoutParams) floatView.getLayoutParams();
        ps.width = w;
        ps.height = h;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Pushes this view's size onto the system window so the floating window matches what
        // onMeasure computed.
        windowManager.updateViewLayout(floatView, ps);
        Clog.d(logTag, "设置了aaaa");
    }

    /**
     * Sets the height of the spacer view_spac in the tip layout from the scale and row
     * orientation, as a fraction of getW. Example: vertical at scale 2 on a 1080 px portrait width
     * gives 153 px (1080 × 0.142), while horizontal at scale 2 gives 276 px; other scales keep 8
     * dp.
     */
    private void applyOperatorHeight(int scale, boolean vertical) {
        View tipSpaceView = tipLayout.findViewById(R.id.view_spac);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tipSpaceView.getLayoutParams();
        int height = DpToPxUtil.dip2px(getContext(), 8);
        if (vertical) {
            if (scale == 3) {
                height = getW(0.222);
            } else if (scale == 2) {
                height = getW(0.142);
            } else if (scale == 1) {
                height = getW(0.0744);
            }
        } else {
            if (scale == 3) {
                height = getW(0.342);
            } else if (scale == 2) {
                height = getW(0.256);
            } else if (scale == 1) {
                height = getW(0.127);
            }
        }
        lp.height = height;
        tipSpaceView.setLayoutParams(lp);
    }

    /**
     * Persists the scale and requests layout, so the next onMeasure reads it and the window is
     * resized.
     */
    private void saveScaleLevel(int scale) {
        MMKVUtil.encode("float_win_scale", scale);
        requestLayout();
    }

    /**
     * Fades the overlay from its clamped current alpha to 1 over 100 ms. Unlike hiding, an alpha
     * of 0 still animates, and the overlay is made VISIBLE and marked visible when the animation
     * starts.
     */
    private void showOperator() {
        showAnim = null;
        float alpha = operatorLayout.getAlpha();
        Clog.d(logTag, "显示 获取到的透明度：" + alpha);
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha >= 1) {
            alpha = 1.0f;
        }
        showAnim = new AlphaAnimation(alpha, 1.0f);
        showAnim.setInterpolator(new AnticipateInterpolator());
        showAnim.setFillAfter(true);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationDone = false;
                operatorVisible = true;
                operatorLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationDone = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        showAnim.setDuration(100);
        Clog.d(logTag, "开始显示：" + alpha);
        operatorLayout.startAnimation(showAnim);
    }

    /**
     * Ignored while the fail tip is showing; otherwise shows or hides depending on
     * operatorVisible.
     */
    private void toggleOperator() {
        if (tipShowing) {
            return;
        }
        if (!operatorVisible) {
            setOperatorShown(true);
        } else {
            operatorVisible = false;
            setOperatorShown(false);
        }
    }

    /**
     * Stores the row orientation and requests layout; onMeasure then swaps width and height and
     * which operator row is visible.
     */
    private void setIsDirectVertical(boolean vertical) {
        directVertical = vertical;
        requestLayout();
    }

    /**
     * Both scale buttons get the icon for the given level; levels outside 1 to 3 fall to the final
     * branch.
     */
    private void setScaleImg(int scale) {
        if (scale == 3) {
            scaleBtn.setImageDrawable(getResources().getDrawable(R.drawable.device_icon_float_size_3));
            scaleBtnVer.setImageDrawable(getResources().getDrawable(R.drawable.device_icon_float_size_3));
        } else if (scale == 2) {
            scaleBtn.setImageDrawable(getResources().getDrawable(R.drawable.device_icon_float_size_2));
            scaleBtnVer.setImageDrawable(getResources().getDrawable(R.drawable.device_icon_float_size_2));
        } else if (scale == 1) {
            scaleBtn.setImageDrawable(getResources().getDrawable(R.drawable.device_icon_float_size_1));
            scaleBtnVer.setImageDrawable(getResources().getDrawable(R.drawable.device_icon_float_size_1));
        } else {
            scaleBtn.setImageDrawable(getResources().getDrawable(R.drawable.device_icon_float_size_2));
            scaleBtnVer.setImageDrawable(getResources().getDrawable(R.drawable.device_icon_float_size_3));
        }
    }

    /**
     * Tick callback from hideTimer; it only logs.
     */
    @Override
    public void onTick2(long time) {
        Clog.d(logTag, "倒计时：" + time);
    }

    /**
     * Shows the failure tip as description plus code, for example "Timeout" with code 5 reads
     * "Timeout(5)", and blocks overlay toggling until its action text is tapped. tipShowing is set
     * even when tipLayout is null.
     */
    public void showPlayFailTip(int code, int failStatus, String statusDesc) {
        failCode = failStatus;
        if (tipLayout != null) {
            tipLayout.setVisibility(VISIBLE);
            TextView tv = tipLayout.findViewById(R.id.tv_float_status_tip);
            TextView opeText = tipLayout.findViewById(R.id.tv_play_fail_ope);
            tv.setText(statusDesc + "(" + code + ")");
            // 804001 时提示重新连接
            if (failStatus == 804001) {
                opeText.setText(getResources().getString(R.string.device_reconnection));
            } else {
                opeText.setText(getResources().getString(R.string.device_back_app));
            }
        }
        tipShowing = true;
    }

    /**
     * Records the start time, then cancels and restarts hideTimer; when it finishes, onFinish
     * hides the overlay if it is still visible.
     */
    public void restartCountdown() {
        timerStartTime = System.currentTimeMillis();
        hideTimer.cancel();
        hideTimer.start();
        hideTimer.setListener(this);
    }

    /**
     * One handler for every registered control and for this view itself, guarded by a
     * fast-double-click check before any branch runs.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Clog.d(logTag, "云手机size:" + padLayout.getWidth() + "    " + padLayout.getHeight
                () + "    " + playView.getWidth() + "   " + playView.getHeight());
        if (ClickUtil.isFastDoubleClick()) {
            Clog.d(logTag, "点击太快了,忽略");
            return;
        }
        if (id == R.id.close_btn) {
            if (!animationDone) {
                toggleOperator();
                return;
            }
            if (listener != null) {
                listener.onFloatWinClose();
            }
        } else if (id == R.id.layout_back || id == R.id.layout_back_ver) {
            if (!animationDone) {
                toggleOperator();
                return;
            }
            if (listener != null) {
                listener.onFloatWinBack();
            }
        } else if (id == R.id.sound_imv) {
            if (!animationDone) {
                toggleOperator();
                return;
            }
            soundOn = !soundOn;
            updateSoundState();
        } else if (id == R.id.lock_imv) {
            if (!animationDone) {
                toggleOperator();
                return;
            }
            locked = !locked;
            setLocked(locked);
        } else if (id == R.id.rlContent) {
            float alph = operatorLayout.getAlpha();
            Clog.d(logTag, "操作栏隐藏或显示：" + operatorVisible + "   alph:" + alph);
            toggleOperator();
        } else if (id == R.id.rorate_screen_imv || id == R.id.rorate_screen_imv_ver) {
            if (!animationDone) {
                toggleOperator();
                return;
            }
            directVertical = !directVertical;
            setIsDirectVertical(directVertical);
        } else if (id == R.id.scale_btn || id == R.id.scale_btn_ver) {
            if (!animationDone) {
                toggleOperator();
                return;
            }
            // Cycles the level 3 → 2 → 1 → 3; a stored value outside 1 to 3 is saved back
            // unchanged.
            int scale = getScaleLevel();
            if (scale == 3) {
                scale = 2;
            } else if (scale == 2) {
                scale = 1;
            } else if (scale == 1) {
                scale = 3;
            }
            setScaleImg(scale);
            saveScaleLevel(scale);
        } else if (id == R.id.tv_play_fail_ope) {
            if (listener != null) {
                if (failCode == 804001) {
                    listener.onRestartConnect();
                } else {
                    listener.onFloatWinBack();
                }
                tipShowing = false;
            }
            tipLayout.setVisibility(GONE);
        } else if (id == R.id.close_imv) {
            if (listener != null) {
                listener.onFloatWinClose();
            }
        }
    }

    /**
     * Called when hideTimer finishes; hides the overlay if it is still marked visible. The
     * elapsed-time check only adds a log line.
     */
    @Override
    public void onFinish() {
        if (System.currentTimeMillis() - timerStartTime > 3000) {
            Clog.d(logTag, "倒计时结束，隐藏:");
        }
        if (operatorVisible) {
            hideOperator();
        }
        Clog.d(logTag, "倒计时结束");
    }

    private String logTag = "FLOAT\u2014WIN\u2014LOG";

    /**
     * Looks up the children and registers this view as their click listener; measure, layout and
     * click handling dereference these fields, so this must have run first. The scale icons are
     * set from the stored level here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeBtn = findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);

        closeImv = findViewById(R.id.close_imv);
        closeImv.setOnClickListener(this);

        layoutBack = findViewById(R.id.layout_back);
        layoutBack.setOnClickListener(this);

        soundImv = findViewById(R.id.sound_imv);
        soundImv.setOnClickListener(this);

        operatorLayout = findViewById(R.id.layout_float_operator);

        lockImv = findViewById(R.id.lock_imv);
        lockImv.setOnClickListener(this);
        this.setOnClickListener(this);

        padLayout = findViewById(R.id.layout_pad);
        playView = findViewById(R.id.playview);

        rotateImv = findViewById(R.id.rorate_screen_imv);
        rotateImv.setOnClickListener(this);

        scaleBtn = findViewById(R.id.scale_btn);
        scaleBtn.setOnClickListener(this);

        operatorHorizontal = findViewById(R.id.layout_operator);
        bgLayerOperator = findViewById(R.id.bg_layer_operator);

        operatorVertical = findViewById(R.id.layout_operator_vertical);
        layoutBackVer = findViewById(R.id.layout_back_ver);
        layoutBackVer.setOnClickListener(this);
        scaleBtnVer = findViewById(R.id.scale_btn_ver);
        scaleBtnVer.setOnClickListener(this);
        rotateImvVer = findViewById(R.id.rorate_screen_imv_ver);
        rotateImvVer.setOnClickListener(this);
        tipLayout = findViewById(R.id.float_tip_layout);

        bottomOperatorLayout = findViewById(R.id.bottom_operator_layout);
        failOpeText = findViewById(R.id.tv_play_fail_ope);
        failOpeText.setOnClickListener(this);

        setScaleImg(getScaleLevel());
    }

    /**
     * On the first pass the overlay is faded out; every pass then resizes the floating window to
     * match and sends the sound state to the listener again.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Clog.d(logTag, "调用onLayout");
        if (firstLayout) {
            setOperatorShown(false);
        }
        syncFloatWindowSize();
        updateSoundState();
        firstLayout = false;
    }

    /**
     * Ignores the parent's constraints and sizes from the screen instead. Scale 1 gives a ratio of
     * 0.5 of getW, scale 2 gives 0.75, and scale 3 or any other value gives 1. Example: portrait
     * 1080 px at scale 2 gives w = 810, so the view is 469 × 810 with directVertical false and 810
     * × 469 with it true.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int scale = MMKVUtil.decodeInt("float_win_scale", 2);
        double ratio = 1;
        if (scale == 1) {
            ratio = 0.5;
        } else if (scale == 2) {
            ratio = 0.75;
        } else if (scale == 3) {
            ratio = 1;
        }
        applyMargins(scale);
        // Runs before getW so the width source follows the current orientation, subject to the 500
        // ms throttle.
        updateOrientation();
        int w = getW(ratio);
        Clog.d(logTag, "横竖屏：" + directVertical);
        if (!directVertical) {
            setMeasuredDimension((int) (w * 0.58), w);
        } else {
            setMeasuredDimension(w, (int) (w * 0.58));
        }
        // directVertical true shows the horizontal row and false the vertical row; the listener
        // receives the flag on every measure pass.
        if (directVertical) {
            operatorHorizontal.setVisibility(VISIBLE);
            operatorHorizontal.setMargins(scale, directVertical);
            operatorVertical.setVisibility(GONE);
        } else {
            operatorVertical.setVisibility(VISIBLE);
            operatorVertical.setMargins(scale, directVertical);
            operatorHorizontal.setVisibility(GONE);
        }
        applyOperatorHeight(scale, directVertical);
        if (listener != null) {
            listener.onDirect(directVertical);
        }
    }

    /**
     * 更新声音
     */
    public void updateSoundState() {
        // Does nothing until both the listener and the sound icon exist; otherwise it reports
        // soundOn and swaps the icon.
        if (listener != null && soundImv != null) {
            listener.onFloatSound(soundOn);
            if (soundOn) {
                soundImv.setImageDrawable(getResources().getDrawable(R.drawable.device_icon_float_sound_off));
            } else {
                soundImv.setImageDrawable(getResources().getDrawable(R.drawable.device_icon_float_sound_on));
            }
        }
    }

    /**
     * Callbacks fired before this is set are skipped; the next measure and layout passes report
     * orientation and sound to the new listener.
     */
    public void setListener(OnFloatWinListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks fired from onClick, onMeasure and updateSoundState; onDirect can arrive several
     * times per change because it fires on every measure pass.
     */
    public interface OnFloatWinListener {
        /**
         * 返回键事件
         */
        void onFloatWinBack();

        /**
         * 设置声音
         *
         * @param soundOn 是否打开声音
         */
        void onFloatSound(boolean soundOn);

        /**
         * 横竖屏
         *
         * @param vertical 为true时横向显示
         */
        void onDirect(boolean vertical);

        /**
         * 悬浮窗关闭
         */
        void onFloatWinClose();

        /**
         * 重新连接
         */
        void onRestartConnect();
    }

}
