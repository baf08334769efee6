// Device shell of the start command (stubs/host, run by ../../start; not a test: surefire never runs
// it): does a device's part for the app in Robolectric, its host. Robolectric creates the application
// the manifest names (CloudPhone); the shell starts the API server stand-in and the streaming gateway
// stand-in on loopback, stores the app's DIY host setting pointing at the server (as a device keeps
// it: the app reads it at each request and makes none before its first screen), opens the manifest's
// launcher activity, and then passes on what a user does. After each step it prints the visible texts
// of the screen and of any dialog on top, with [ids] of the views one can tap or type into, and writes
// target/host/screen-N.png where the host's graphics can draw it. Input, one a line, until EOF:
//   tap TEXT|ID    type ID TEXT    swipe left|right    back    wait SECONDS
// It holds no app logic and plays no part of the app by itself.
package stub.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talbera.basic.AppHostUtil;
import com.talbera.basic.global.Constants;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;
import stub.server.gateway.Gateway;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceShell {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private CharSequence lastToast;
    private int step;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(DeviceShell.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 0));
        Gateway gateway = Gateway.start(server);
        AppHostUtil.INSTANCE.setManualHost(Constants.SWITCH_HOST_ADDRESS_DIY, server.url());
        say("device: API server stand-in at " + server.url() + ", gateway at " + gateway.host()
            + " (verification codes are in the server's log lines)");
        try {
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            show();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) continue;
                say("> " + line);
                try {
                    perform(line);
                } catch (RuntimeException e) {
                    say("device: " + e.getMessage());
                }
                show();
            }
        } finally {
            gateway.close();
            server.stop();
        }
    }

    private void perform(String line) {
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "tap" -> tap(find(line.substring(4).trim(), false));
            case "type" -> {
                if (parts.length < 3) throw new IllegalArgumentException("usage: type ID TEXT");
                View field = find(parts[1], true);
                if (!(field instanceof EditText)) throw new IllegalArgumentException(parts[1] + " takes no typing");
                field.requestFocus();
                ((EditText) field).setText(parts[2]);
            }
            case "back" -> {
                View top = windows().get(windows().size() - 1);
                long t = SystemClock.uptimeMillis();
                top.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                top.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
            }
            case "swipe" -> swipe(parts.length > 1 && parts[1].equals("right"));
            case "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(parts[1]) * 1000)));
            default -> throw new IllegalArgumentException("unknown input (tap TEXT|ID, type ID TEXT, swipe left|right, back, wait SECONDS): " + line);
        }
    }

    /** A finger's tap on the view: down and up, as the touch screen passes them on. */
    private void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger's swipe across the top window, left (on to the next page) or right. */
    private void swipe(boolean right) {
        View top = windows().get(windows().size() - 1);
        float y = top.getHeight() / 2f, from = top.getWidth() * (right ? 0.2f : 0.8f), to = top.getWidth() * (right ? 0.8f : 0.2f);
        long t0 = SystemClock.uptimeMillis();
        top.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            top.dispatchTouchEvent(MotionEvent.obtain(t0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        top.dispatchTouchEvent(MotionEvent.obtain(t0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
    }

    // ---- the screens: the app starts them, the device brings them up

    private void open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) top().pause();
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no such screen: " + intent, e);
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the main looper for a while (answers from the server arrive), starting and ending screens. */
    private void settle() throws InterruptedException {
        for (int quiet = 0; quiet < 40; ) {
            ShadowLooper.idleMainLooper();
            boolean changed = false;
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
                if (next.getComponent() != null) open(next);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    if (!gone.get().isDestroyed()) gone.pause().stop().destroy();
                    if (i == stack.size() && !stack.isEmpty()) top().start().resume();
                    changed = true;
                }
            }
            quiet = changed ? 0 : quiet + 1;
            Thread.sleep(25);
        }
    }

    /** The windows on screen, bottom to top: the current screen's and the dialogs over it. */
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        if (stack.isEmpty()) return shown;
        View screen = top().get().getWindow().getDecorView();
        shown.add(screen);
        try {
            Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
            Field views = wmg.getDeclaredField("mViews");
            views.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<View> roots = new ArrayList<>((List<View>) views.get(wmg.getMethod("getInstance").invoke(null)));
            for (int i = roots.indexOf(screen) + 1; i > 0 && i < roots.size(); i++) {
                if (roots.get(i).isShown()) shown.add(roots.get(i));
            }
        } catch (ReflectiveOperationException e) {
            say("device: cannot list the windows: " + e);
        }
        return shown;
    }

    private void show() throws InterruptedException {
        settle();
        step++;
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) say("toast: " + toast);
        lastToast = toast;
        if (stack.isEmpty()) {
            say("== no screen: the app has ended");
            return;
        }
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            say(i == 0 ? "== screen " + top().get().getClass().getSimpleName() : "-- dialog");
            print(windows.get(i));
        }
        png(windows.get(0));
    }

    private void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 && v.getResources() != null ? idName(v) : null;
        boolean typable = v instanceof EditText;
        boolean tappable = v.isClickable() && v.isEnabled();
        String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
        if (typable && text.isEmpty() && ((TextView) v).getHint() != null) text = "(" + ((TextView) v).getHint() + ")";
        if (!text.isEmpty() || (id != null && (typable || tappable))) {
            say("  " + text.replace('\n', ' ') + (id != null && (typable || tappable) ? " [" + id + (typable ? ", type" : "") + "]" : ""));
        }
        if (v instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The view with this id, else the one showing this text (exactly, then in part), top window first. */
    private View find(String what, boolean byIdOnly) {
        List<View> windows = windows();
        for (int pass = 0; pass < (byIdOnly ? 1 : 3); pass++) {
            for (int i = windows.size() - 1; i >= 0; i--) {
                View found = find(windows.get(i), what, pass);
                if (found != null) return found;
            }
        }
        throw new IllegalArgumentException("nothing on screen is " + what);
    }

    private View find(View v, String what, int pass) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (pass == 0 && v.getId() > 0 && what.equals(idName(v))) return v;
        if (pass > 0 && v instanceof TextView t) {
            String text = t.getText().toString().trim();
            if (pass == 1 ? text.equals(what) : text.contains(what)) return v;
        }
        if (v instanceof ViewGroup g) {
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), what, pass);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void png(View screen) {
        File file = new File("target/host/screen-" + step + ".png");
        try {
            if (screen.getWidth() == 0 || screen.getHeight() == 0) throw new IllegalStateException("the screen has no size");
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            say("   (" + file + ")");
        } catch (Exception | LinkageError e) {
            say("   (no PNG: " + e + ")");
        }
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
