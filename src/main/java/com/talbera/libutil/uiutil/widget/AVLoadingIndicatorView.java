package com.talbera.libutil.uiutil.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.talbera.libutil.R;
import com.talbera.libutil.commonutil.Clog;

/**
 * Loading indicator: three balls pulsing one after another ("BallPulseIndicator", the indicator
 * this view draws; other names are logged and drawn the same). Animates only while shown.
 * Attributes: indicatorName, indicatorColor, min/maxWidth, min/maxHeight.
 */
public class AVLoadingIndicatorView extends View {
    private static final String BALL_PULSE = "BallPulseIndicator";
    private static final long CYCLE_MS = 750;
    private static final long[] BALL_DELAYS_MS = {120, 240, 360};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final int minWidth;
    private final int maxWidth;
    private final int minHeight;
    private final int maxHeight;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView, defStyleAttr, 0);
        minWidth = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_minWidth, dp(24));
        maxWidth = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_maxWidth, dp(48));
        minHeight = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_minHeight, dp(24));
        maxHeight = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_maxHeight, dp(48));
        paint.setColor(a.getColor(R.styleable.AVLoadingIndicatorView_indicatorColor, Color.WHITE));
        String name = a.getString(R.styleable.AVLoadingIndicatorView_indicatorName);
        a.recycle();
        setIndicator(name);
        animator.setDuration(CYCLE_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> invalidate());
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Chooses the indicator by class name, simple ("BallPulseIndicator") or qualified. */
    public void setIndicator(String indicatorName) {
        if (!TextUtils.isEmpty(indicatorName) && !indicatorName.endsWith(BALL_PULSE)) {
            Clog.w("AVLoadingIndicatorView", indicatorName + " is drawn as " + BALL_PULSE);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int natural = dp(30);
        int width = Math.max(minWidth, Math.min(maxWidth, natural)) + getPaddingLeft() + getPaddingRight();
        int height = Math.max(minHeight, Math.min(maxHeight, natural)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float spacing = Math.min(width, height) / 12f;
        float radius = (Math.min(width, height) - spacing * 2) / 6f;
        float x = getPaddingLeft() + width / 2f - (radius * 2 + spacing);
        float y = getPaddingTop() + height / 2f;
        long playTime = animator.isStarted() ? animator.getCurrentPlayTime() : 0;
        for (int i = 0; i < BALL_DELAYS_MS.length; i++) {
            // each ball shrinks to 30% and grows back once per cycle, starting a little after the previous one
            float phase = ((playTime - BALL_DELAYS_MS[i]) % CYCLE_MS + CYCLE_MS) % CYCLE_MS / (float) CYCLE_MS;
            float scale = 0.3f + 0.7f * Math.abs((float) Math.cos(Math.PI * phase));
            canvas.drawCircle(x + i * (radius * 2 + spacing), y, radius * scale, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (animator == null) {
            return; // onVisibilityChanged can come from the View constructor, before the fields are set
        }
        if (isAttachedToWindow() && isShown()) {
            if (!animator.isStarted()) {
                animator.start();
            }
        } else {
            animator.cancel();
        }
    }
}
