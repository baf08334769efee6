/*
 * A floating control that sits in a RelativeLayout and moves by changing its own leftMargin and
 * topMargin. Touches on the close image drive it. A press records the finger offset, and moves
 * beyond 20 px drag the view. A release either snaps the view to the nearest edge or, for a tap,
 * expands or dismisses it through the TimeCallBack. ControlMode decides which gestures act and
 * alignWindow records the edge chosen. idleCounter, raised from outside through incrementCounter
 * and reset on interaction, works with a cached Wi-Fi check to pick the signal icon in
 * setNetworkSpeed.
 */
package com.talbera.device.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.talbera.bizlibrary.R;
import com.talbera.bizlibrary.widget.UIUtils;
import com.talbera.libutil.commonutil.AbstractNetworkHelper;
import com.talbera.libutil.commonutil.Clog;
import com.talbera.libutil.commonutil.DpToPxUtil;

public class PlayerFloatView extends LinearLayout {

    /**
     * Movement in pixels, on either axis, at or below which a touch still counts as a tap rather
     * than a drag; see isDragged.
     */
    private static final int CLICK_MAX_OFFSET = 20;

    public enum MegneticGravity {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        NONE;
    }

    public enum Direction{
        LEFT,
        RIGHT
    }

    private float touchStartX;
    private float touchStartY;
    private View floatView;
    private int screenWidth;
    private int screenHeight;
    /**
     * 移动窗口的位置
     */
    private int alignWindow = 3;
    private TimeCallBack timerCallBack;
    /**
     * isWifiConnected reuses wifiConnected for 3000 ms after each real check, timed from
     * lastWifiCheckTime.
     */
    private static final long wifiCheckInterval = 3 * 1000;
    private long lastWifiCheckTime = 0;
    private boolean wifiConnected = false;
    /**
     * 标记近多长时间没有操作
     */
    private int idleCounter = 0;

    private View menuView;
    private ViewGroup controlContainer;
    /**
     * Natural size of the control container, measured once in the constructor and used as the
     * view's size in all bounds and snapping math.
     */
    private int controlWidth, controlHeight;
    /**
     * Decides whether a drag moves the view and whether a tap expands or dismisses it.
     */
    private ControlMode controlMode;

    private enum ControlMode {
        HIDE, IDLE, MOVE, EXPANDED
    }

    public PlayerFloatView(Context context, int screenW, int screenH) {
        super(context);
        this.floatView = this;

        Clog.d("menu", "w:" + screenW + ";h" + screenH);

        this.screenWidth = screenW;
        this.screenHeight = screenH;

        // Inflates the menu with no parent and measures its container with unspecified specs
        // (0,0), so controlWidth and controlHeight hold its wrap-content size before any layout
        // pass.
        menuView = LayoutInflater.from(context).inflate(R.layout.base_play_view_float_menu, null);
        controlContainer = (ViewGroup) menuView.findViewById(R.id.control_container);
        controlContainer.measure(0,0);

        controlWidth = controlContainer.getMeasuredWidth();
        controlHeight = controlContainer.getMeasuredHeight();

        controlMode =  ControlMode.MOVE;
        addView(menuView);

        bindCloseButton(menuView);
    }

    /**
     * These constructors inflate no menu, so closeImage stays null and controlWidth and
     * controlHeight stay 0.
     */
    public PlayerFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView closeImage;

    /**
     * 关闭自身
     */
    public void dismiss() {
        // Notifies onCloseClicked before switching to HIDE; while hidden, drags are ignored and a
        // later tap expands the view again.
        if (timerCallBack != null) {
            timerCallBack.onCloseClicked();
        }
        markHidden();
    }

    private void bindCloseButton(View port_view) {
        closeImage = (ImageView) port_view.findViewById(R.id.imageView_close);
        closeImage.setOnTouchListener((view, event) -> onCloseTouch(view, event));
    }

    /**
     * Callers pair each start offset with the current raw coordinate minus the margin recorded at
     * press, so this measures raw finger travel since ACTION_DOWN; for example, a press at x 300
     * and a finger now at 325 give 25 > 20, which is a drag.
     */
    private boolean isDragged(float dx, float rawX, float dy, float rawY) {
        return Math.abs(rawX - dx) > CLICK_MAX_OFFSET || Math.abs(rawY - dy) > CLICK_MAX_OFFSET;
    }

    /**
     * Margins captured at ACTION_DOWN; the same value is subtracted from both the start and the
     * current coordinate, so it cancels out and the view's own movement during the gesture does
     * not change the measured travel.
     */
    int downLeftMargin, downTopMargin;
    /**
     * 处理拖动、点击，松手后让悬浮窗靠边
     */
    private boolean onCloseTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // The cast requires the parent to be a RelativeLayout. touchStartX/Y become the
                // finger's offset from the margin origin: rawX 400 with leftMargin 350 gives 50,
                // so moving to rawX - 50 keeps the finger on the same spot of the view.
                RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) floatView.getLayoutParams();
                downLeftMargin = llp.leftMargin;
                downTopMargin = llp.topMargin;

                touchStartX = event.getRawX() - downLeftMargin;
                touchStartY = event.getRawY() - downTopMargin;

                Clog.d("menu", "按下rawX:" + event.getRawX() );
                Clog.d("menu", "按下rawY:" + event.getRawY() );
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only act in IDLE or MOVE; an expanded or hidden view stays put while the
                // finger moves.
                if (controlMode == ControlMode.IDLE || controlMode == ControlMode.MOVE) {
                    if (isDragged(touchStartX, event.getRawX() - downLeftMargin, touchStartY, event.getRawY()- downTopMargin)) {
                        Clog.d("menu", "11移动rawX:" + event.getRawX() );
                        Clog.d("menu", "11移动rawY:" + event.getRawY() );
                        moveFloatView(floatView, event.getRawX() - touchStartX, event.getRawY() - touchStartY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Travel of at most 20 px on both axes is a tap. A fast double tap is swallowed,
                // EXPANDED or IDLE dismisses the view, and MOVE or HIDE expands it.
                if (!isDragged(touchStartX, event.getRawX() - downLeftMargin, touchStartY, event.getRawY()- downTopMargin)) {
                    if (UIUtils.isFastDoubleClick()) {
                        return true;
                    }
                    if (controlMode == ControlMode.EXPANDED || controlMode == ControlMode.IDLE) {
                        dismiss();
                    } else {
                        // Expand control
                        expand(true);
                    }
                } else {
                    if (controlMode == ControlMode.MOVE) {
                        controlMode = ControlMode.IDLE;
                    }

                    // wMaxTop and wMaxLeft are the gaps from the view's bottom and right edges to
                    // the screen's bottom and right. With a 1080x1920 screen, a 100x100 control
                    // and margins 200,500, wMaxTop is 1320 and wMaxLeft is 780.
                    RelativeLayout.LayoutParams ffllpp = (RelativeLayout.LayoutParams) floatView.getLayoutParams();
                    int wMaxTop = screenHeight - controlHeight - ffllpp.topMargin;
                    int wMaxLeft = screenWidth - controlWidth - ffllpp.leftMargin;
                    // 靠上=1，靠下=2，靠左=3，靠右=4
                    if (ffllpp.leftMargin <= screenWidth / 2) {
                        if (ffllpp.topMargin <= wMaxTop){
                            //点贴近上下左右的那一边,哪边对应的距离更小，就靠哪边
                            if (ffllpp.leftMargin <= ffllpp.topMargin){
                                ffllpp.leftMargin = 0;
                                alignWindow = 3;
                                Clog.d("menu", "alignwindow0");
                            } else {
                                Clog.d("menu", "alignwindow1");
                                alignWindow = 1;
                                ffllpp.topMargin = 0;
                            }
                        } else {
                            // When the view is closer to the bottom than the top, it snaps left if
                            // the left gap is no larger than the bottom gap, and is lifted to 86
                            // dp above the bottom if it sits lower than that. Otherwise it moves
                            // to 86 dp above the bottom with alignWindow 2.
                            if (ffllpp.leftMargin <= wMaxTop)
                            {//点贴近左边，并且靠下
                                ffllpp.leftMargin = 0;
                                alignWindow = 3;
                                if (wMaxTop <= DpToPxUtil.dip2px(getContext(), 86)){
                                    ffllpp.topMargin = screenHeight - controlHeight - DpToPxUtil.dip2px(getContext(), 86);
                                }
                                Clog.d("menu", "alignwindow2");
                                Clog.d("menu", "leftMargin:" + ffllpp.leftMargin);
                            } else //点贴近下边
                            { ffllpp.topMargin = screenHeight - controlHeight - DpToPxUtil.dip2px(getContext(), 86);
                                alignWindow = 2;
                                Clog.d("menu", "alignwindow3");
                                Clog.d("menu", "topMargin:" + ffllpp.topMargin);
                            }
                        }

                    } else {
                        // The right half mirrors this, using the right gap wMaxLeft in place of
                        // leftMargin and snapping flush right, where leftMargin is screenWidth
                        // minus controlWidth, with alignWindow 4.
                        if (ffllpp.topMargin <= wMaxTop){
                            //点贴近上下左右中哪一边,哪边对应的距离更小，就靠哪边
                            if (wMaxLeft <= ffllpp.topMargin){
                                ffllpp.leftMargin = screenWidth - controlWidth;
                                alignWindow = 4;
                                Clog.d("menu", "alignwindow4");
                                Clog.d("menu", "1leftMargin:" + ffllpp.leftMargin);
                            } else {
                                Clog.d("menu", "alignwindow5");
                                alignWindow = 1;
                                ffllpp.topMargin = 0;
                                Clog.d("menu", "2topMargin:" + ffllpp.topMargin);
                            }
                        } else {
                            // In both branches here the view lands 86 dp above the bottom; it is
                            // also flush right when the right gap is no larger than the bottom
                            // gap.
                            if (wMaxLeft <= wMaxTop)
                            {//点贴近右边，并且靠下
                                ffllpp.leftMargin = screenWidth - controlWidth;
                                ffllpp.topMargin = screenHeight - controlHeight - DpToPxUtil.dip2px(getContext(), 86);
                                alignWindow = 4;
                                Clog.d("menu", "alignwindow6");
                                Clog.d("menu", "3leftMargin:" + ffllpp.leftMargin);
                                Clog.d("menu", "3screenWidth:" + screenWidth);
                                Clog.d("menu", "3floatView_control_width:" + controlWidth);
                            } else //点贴近下边
                            { Clog.d("menu", "alignwindow7");
                                ffllpp.topMargin = screenHeight - controlHeight - DpToPxUtil.dip2px(getContext(), 86);
                                alignWindow = 2;
                                Clog.d("menu", "4topMargin:" + ffllpp.topMargin);
                            }
                        }
                    }

                    Clog.d("menu", "11移动rawX:" + event.getRawX() );
                    Clog.d("menu", "11移动rawY:" + event.getRawY() );
                    // Every release after a drag ends in MOVE. The new margins are applied, then
                    // listeners get onStateChanged and onAligned and idleCounter resets, but only
                    // when a callback is set.
                    controlMode =  ControlMode.MOVE;
                    floatView.setLayoutParams(ffllpp);
                    if (timerCallBack != null) {
                        timerCallBack.onStateChanged();
                        timerCallBack.onAligned();
                        idleCounter = 0;
                    }
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so the image keeps receiving the rest of the gesture.
        return true;
    }

    /*
     * 将悬浮窗移动到指定位置，距离屏幕边缘很近时直接贴边
     * */
    private void moveFloatView(View floatView, float x, float y) {
        // Snap threshold of 10, applied directly as pixels.
        final int dp2px = 10;

        if (controlMode == ControlMode.EXPANDED) {
            return;
        }
        // A target that would put any part of the control off screen is dropped rather than
        // clamped, so the view stays at the last accepted position.
        if (x < 0 || x > screenWidth - controlWidth || y < 0 || y > screenHeight - controlHeight) {
            return;
        }
        // Within 10 px of an edge the coordinate snaps flush: x 7 becomes 0, and on a 1080-wide
        // screen with a 100-wide control, x 975 becomes 980.
        if (x < dp2px) {
            x = 0;
        }
        if (x > screenWidth - controlWidth - dp2px) {
            x = screenWidth - controlWidth;
        }

        if (y < dp2px) {
            y = 0;
        }
        if (y > screenHeight - controlHeight - dp2px) {
            y = screenHeight - controlHeight;
        }

        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) floatView.getLayoutParams();
        llp.leftMargin = (int) x;
        llp.topMargin = (int) y;

        controlMode =  ControlMode.MOVE;
        floatView.setLayoutParams(llp);
    }

    public void incrementCounter() {
        idleCounter++;
    }

    /**
     * 标记为隐藏状态
     */
    public void markHidden() {
        controlMode = ControlMode.HIDE;
    }

    /**
     * 是否连接Wifi，为后续的查询信号的图标切换提供支持
     *
     * @return 是否连接Wifi
     */
    public boolean isWifiConnected() {
        // Queries AbstractNetworkHelper at most once per 3 s and returns the cached answer in
        // between. The first call always queries, because lastWifiCheckTime starts at 0.
        long curTime = System.currentTimeMillis();
        if (curTime - lastWifiCheckTime < wifiCheckInterval) {
            return wifiConnected;
        } else {
            lastWifiCheckTime = curTime;
            wifiConnected = AbstractNetworkHelper.isWifi(getContext());
            return wifiConnected;
        }
    }

    public int getAlignWindow() {
        return alignWindow;
    }

    public int getFloatViewControlHeight() {
        return controlHeight;
    }

    public int getFloatViewControlWidth() {
        return controlWidth;
    }

    /**
     * 展开悬浮窗
     *
     * @param expanded 传给回调的标志，为 true 时重置空闲计数
     */
    public void expand(boolean expanded) {
        // The mode becomes EXPANDED either way, which blocks dragging. The flag is passed to
        // onExpand and, when true, resets idleCounter.
        controlMode = ControlMode.EXPANDED;
        if (timerCallBack != null) {
            timerCallBack.onExpand(expanded);
            if (expanded) {
                idleCounter = 0;
            }
            timerCallBack.onStateChanged();
        }

    }

    public void setAlignWindow(int alignWindow) {
        // Replaces the edge code written by onCloseTouch; the value is stored without checks.
        this.alignWindow = alignWindow;
    }

    public void setFloatViewOrientation(float degree) {
        closeImage.setRotation(degree);
    }

    /**
     * 根据网速修改图标
     *
     * @param netSpeed - 网速
     */
    public void setNetworkSpeed(int netSpeed) {
        // Returns early when the view was built without its menu.
        if (closeImage == null) {
            return;
        }
        boolean isWifiNetwork = isWifiConnected();

        // A speed up to 60 picks the better icon, up to 150 the weak icon, and above that the bad
        // icon. Wi-Fi chooses the wf set over signal, and idleCounter at 5 or more chooses the
        // transparent variant; for example, 100 on Wi-Fi after 6 idle ticks gives the transparent
        // weak Wi-Fi icon.
        int newImage;
        if (netSpeed <= 60) {
            newImage = isWifiNetwork ? (idleCounter >= 5 ? com.talbera.device.R.mipmap.device_hover_wf_better_transparent : com.talbera.device.R.mipmap.device_hover_wf_better) :
                    (idleCounter >= 5 ? com.talbera.device.R.mipmap.device_hover_signal_better_transparent : com.talbera.device.R.mipmap.device_hover_signal_better);
        } else if (netSpeed <= 150) {
            newImage = isWifiNetwork ? (idleCounter >= 5 ? com.talbera.device.R.mipmap.device_hover_wf_weak_transparent : com.talbera.device.R.mipmap.device_hover_wf_weak) :
                    (idleCounter >= 5 ? com.talbera.device.R.mipmap.device_hover_signal_weak_transparent : com.talbera.device.R.mipmap.device_hover_signal_weak);
        } else {
            newImage = isWifiNetwork ? (idleCounter >= 5 ? com.talbera.device.R.mipmap.device_hover_wf_bad_transparent : com.talbera.device.R.mipmap.device_hover_wf_bad) :
                    (idleCounter >= 5 ? com.talbera.device.R.mipmap.device_hover_signal_bad_transparent : com.talbera.device.R.mipmap.device_hover_signal_bad);
        }
        closeImage.setImageResource(newImage);
    }

    public void setScreenHeight(int screenHeight) {
        // Values set here replace the constructor's for all later bounds checks and snap targets.
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setTimerCallBack(TimeCallBack timerCallBack) {
        this.timerCallBack = timerCallBack;
    }

    public void setViewImage(int id) {
        closeImage.setImageResource(id);
    }

    /**
     * onAligned follows an edge snap, onCloseClicked comes from dismiss, onStateChanged follows
     * snaps and expands, and onExpand receives expand's flag.
     */
    public interface TimeCallBack {

        void onAligned();
        void onCloseClicked();

        void onStateChanged();

        void onExpand(boolean expanded);
    }
}
