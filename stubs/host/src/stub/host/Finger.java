// The host's touch screen and a finger on it (stubs/host; used by the start command's device shell and
// by the job tests): the windows the window manager holds, bottom to top, and touches delivered to the
// top one at a place on screen, which hands them to whatever view is there, as a touch screen does.
// A view that has no visible part in its window, or lies in a window under the top one, is not on
// screen and can't be tapped. It holds no app logic.
package stub.host;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public final class Finger {
    private Finger() {
    }

    /** The windows on screen, bottom to top: the top screen's window and the dialogs and popups over it. */
    public static List<View> windows() {
        List<View> roots;
        try {
            Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
            Field views = wmg.getDeclaredField("mViews");
            views.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<View> all = (List<View>) views.get(wmg.getMethod("getInstance").invoke(null));
            roots = new ArrayList<>(all);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot list the windows", e);
        }
        List<View> shown = new ArrayList<>();
        for (View root : roots) {
            Activity owner = activityOf(root);
            if (!root.isAttachedToWindow() || !root.isShown() || root.getWidth() == 0 || root.getHeight() == 0
                || owner != null && (owner.isFinishing() || owner.isDestroyed()) || isHandle(root)) continue;
            // a screen's own window hides the windows under it
            if (isScreen(root)) shown.clear();
            shown.add(root);
        }
        // the app's task moved to the back (the phone's home screen shows): only windows over other apps stay
        Activity screen = shown.isEmpty() ? null : activityOf(shown.get(0));
        if (screen != null && shadowOf(screen).isTaskMovedToBack()) {
            shown.removeIf(w -> !isOverApps(w));
        }
        return shown;
    }

    /** Whether this window is one that an app shows over other apps (a float window). */
    public static boolean isOverApps(View root) {
        return root.getLayoutParams() instanceof WindowManager.LayoutParams lp && lp.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    /**
     * A text field's cursor or selection handle, or its floating text toolbar (Paste, Select all):
     * a small popup that lets touches beside it through.
     */
    private static boolean isHandle(View root) {
        for (View v = root; v != null; v = v instanceof ViewGroup g && g.getChildCount() == 1 ? g.getChildAt(0) : null) {
            String name = v.getClass().getName();
            if (name.startsWith("android.widget.Editor$") || name.startsWith("com.android.internal.widget.floatingtoolbar.")) return true;
        }
        return false;
    }

    /** The top window: the dialog or popup on top, else the screen. */
    public static View top() {
        List<View> windows = windows();
        if (windows.isEmpty()) throw new IllegalStateException("no window on screen");
        return windows.get(windows.size() - 1);
    }

    /** Whether this window is an activity's own (not a dialog's or a popup's). */
    public static boolean isScreen(View root) {
        Window window = windowOf(root);
        return window != null && window.getContext() instanceof Activity;
    }

    private static Window windowOf(View root) {
        for (Class<?> c = root.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("mWindow");
                f.setAccessible(true);
                return (Window) f.get(root);
            } catch (NoSuchFieldException ignored) {
                // the next superclass
            } catch (ReflectiveOperationException | ClassCastException e) {
                return null;
            }
        }
        return null;
    }

    private static Activity activityOf(View root) {
        Window window = windowOf(root);
        for (Context c = window != null ? window.getContext() : root.getContext(); c != null;
             c = c instanceof ContextWrapper w ? w.getBaseContext() : null) {
            if (c instanceof Activity a) return a;
        }
        return null;
    }

    /** The part of the view on screen, in its window's coordinates, or null when none of it is. */
    public static Rect onScreen(View view) {
        Rect r = new Rect();
        if (!view.isAttachedToWindow() || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
            || !view.getGlobalVisibleRect(r)) return null;
        View root = view.getRootView();
        return r.intersect(0, 0, root.getWidth(), root.getHeight()) && !r.isEmpty() ? r : null;
    }

    /** Where the window lies on screen. */
    public static int[] place(View root) {
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        return at;
    }

    /** What a failed tap names: the view's id (or class) and where it is. */
    public static String describe(View v) {
        String name = v.getClass().getSimpleName();
        try {
            if (v.getId() > 0) name = v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException ignored) {
            // an id of no resource
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return name + " (" + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1] + ")";
    }

    /** Waits a while (5 s at most), as a user does, for a window over the view's, such as a loading dialog, to go. */
    public static void awaitTop(View view) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!windows().contains(view.getRootView()) || top() == view.getRootView()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The words that a window shows, for a failed tap's message. */
    private static String words(View v) {
        if (v instanceof TextView t) return t.getText().toString();
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) {
                String w = words(g.getChildAt(i));
                if (!w.isEmpty()) all.append(all.length() > 0 ? " | " : "").append(w);
            }
        }
        return all.toString();
    }

    /** A finger's tap at the centre of the view's part on screen, delivered to the top window. */
    public static void tap(View view) {
        ready();
        View window = view.getRootView();
        if (window != top()) throw new AssertionError("not on screen, under the window " + top() + " (" + words(top()) + "): " + describe(view));
        Rect r = onScreen(view);
        if (r == null) throw new AssertionError("not on screen: " + describe(view));
        touchAt(window, r.exactCenterX(), r.exactCenterY());
    }

    /**
     * A tap on the words of a link (a ClickableSpan) inside a text, on its first letter where it shows on
     * screen, as a finger taps a link; false when the view shows no link with these words.
     */
    public static boolean tapLink(View view, String words) {
        ready();
        if (!(view instanceof TextView t) || !(t.getText() instanceof Spanned s) || t.getLayout() == null) return false;
        int at = s.toString().indexOf(words);
        if (at < 0 || s.getSpans(at, at + words.length(), ClickableSpan.class).length == 0) return false;
        if (view.getRootView() != top() || onScreen(view) == null) throw new AssertionError("not on screen: " + describe(view));
        Layout layout = t.getLayout();
        int line = layout.getLineForOffset(at);
        int[] in = new int[2];
        view.getLocationInWindow(in);
        float x = in[0] + t.getTotalPaddingLeft() - t.getScrollX()
            + layout.getPrimaryHorizontal(at) + t.getPaint().measureText(s, at, at + 1) / 2;
        float y = in[1] + t.getTotalPaddingTop() - t.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        touchAt(view.getRootView(), x, y);
        return true;
    }

    /** A frame as the screen draws it: each view's running scroll (a drawer sliding in, a fling) moves on to now. */
    public static void frame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) frame(g.getChildAt(i));
        }
    }

    /**
     * A second after the last touch, as a user's taps are: what was due by then has run, and the screen
     * shows its windows and views as they now are.
     */
    private static void ready() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Down and up at a place of the window. */
    private static void touchAt(View window, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(window, t, MotionEvent.ACTION_DOWN, x, y);
        ShadowSystemClock.advanceBy(Duration.ofMillis(60));
        touch(window, t, MotionEvent.ACTION_UP, x, y);
        // a moment passes after the finger lifts: a list row's click comes after its pressed state (125 ms here)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 40));
    }

    /** Taps the field to focus it, then types the text in place of what it holds. */
    public static void type(EditText field, String text) {
        tap(field);
        field.setText(text);
        field.setSelection(field.length());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger dragged across the middle of the top window: "up" moves the content up (to what lies
     * below), "left" on to the next page.
     */
    public static void swipe(String direction) {
        View top = top();
        // sideways across the middle part of the screen, where a pager that shows its neighbours at its
        // sides (large mode) has its page
        int side = direction.equals("left") || direction.equals("right") ? top.getWidth() / 6 : 0;
        drag(top, new Rect(side, 0, top.getWidth() - side, top.getHeight()), direction);
    }

    /** Swipes over the list or scroll view that holds the view until the view is wholly on screen. */
    public static void reveal(View view) {
        for (int i = 0; i < 30 && !wholly(view); i++) {
            View scroller = scroller(view);
            if (scroller == null) break;
            Rect area = onScreen(scroller);
            if (area == null) break;
            int[] v = new int[2], s = new int[2];
            view.getLocationInWindow(v);
            scroller.getLocationInWindow(s);
            boolean below = v[1] + view.getHeight() > s[1] + scroller.getHeight() || v[1] > area.centerY();
            drag(view.getRootView(), area, below ? "up" : "down");
            settle(view.getRootView());
            int[] after = new int[2];
            view.getLocationInWindow(after);
            if (after[1] == v[1]) break;
        }
        if (onScreen(view) == null) throw new AssertionError("not on screen, nor scrolled to: " + describe(view));
    }

    /**
     * Waits, as a user does, until a fling that a swipe started has run out: a touch on a list that still moves
     * only stops it, and taps nothing.
     */
    private static void settle(View window) {
        for (int i = 0; i < 40; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            shadowOf(Looper.getMainLooper()).idle();
            frame(window);
        }
    }

    private static boolean wholly(View view) {
        Rect r = onScreen(view);
        return r != null && r.width() == view.getWidth() && r.height() == view.getHeight();
    }

    private static View scroller(View view) {
        for (ViewParent p = view.getParent(); p instanceof View v; p = v.getParent()) {
            if (v.canScrollVertically(1) || v.canScrollVertically(-1)) return v;
        }
        return null;
    }

    private static void drag(View window, Rect area, String direction) {
        float cx = area.exactCenterX(), cy = area.exactCenterY();
        float dx = area.width() * 0.3f, dy = area.height() * 0.3f;
        float fx = cx, fy = cy, tx = cx, ty = cy;
        switch (direction) {
            case "up" -> { fy = cy + dy; ty = cy - dy; }
            case "down" -> { fy = cy - dy; ty = cy + dy; }
            case "left" -> { fx = cx + dx; tx = cx - dx; }
            case "right" -> { fx = cx - dx; tx = cx + dx; }
            default -> throw new IllegalArgumentException("swipe up|down|left|right, not " + direction);
        }
        long t0 = SystemClock.uptimeMillis();
        touch(window, t0, MotionEvent.ACTION_DOWN, fx, fy);
        for (int i = 1; i <= 10; i++) {
            // the wall clock passes with the finger too: some views time a fling by it
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            touch(window, t0, MotionEvent.ACTION_MOVE, fx + (tx - fx) * i / 10, fy + (ty - fy) * i / 10);
        }
        touch(window, t0, MotionEvent.ACTION_UP, tx, ty);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void touch(View window, long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(e);
        e.recycle();
    }
}
