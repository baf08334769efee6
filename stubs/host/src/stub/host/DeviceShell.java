// Device shell of the start command (stubs/host, run by ../../start; not a test: surefire never runs
// it): does a device's part for the app in Robolectric, its host. Robolectric creates the application
// the manifest names (CloudPhone); the shell starts the API server stand-in and the streaming gateway
// stand-in on loopback, stores the app's DIY host setting pointing at the server (as a device keeps
// it: the app reads it at each request and makes none before its first screen), opens the manifest's
// launcher activity, and then passes on what a user does, with a finger (Finger) on the top window.
// After each step it prints what is on screen: the texts of the screen and of the dialogs and popups on
// top, with [ids] of the views one can tap or type into and each one's place, and writes
// target/host/screen-N.png with the windows drawn over each other. Input, one a line, until EOF:
//   tap TEXT|ID    type ID TEXT    swipe up|down|left|right    back    wait SECONDS    away SECONDS
// The phone's system (shared storage, installed apps, the system screens and dialogs) is DeviceSystem's.
// It holds no app logic and plays no part of the app by itself.
package stub.host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;
import stub.server.gateway.Gateway;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceShell {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** What each of the system's screens was asked with: its answer goes to that request. */
    private final Map<Activity, Intent> asked = new HashMap<>();
    private ShadowActivity.PermissionsRequest permissionsAsked;
    /** The top screen when the app's task went to the back, until the app brings a screen up again. */
    private Activity movedBack;
    private int serviceStarts;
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
        // WorkManager starts with the app, as the packaged app's merged manifest starts it (androidx.startup);
        // the player hands its play log to it on a connection error
        androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
        DeviceSystem.setUp(app);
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
            case "tap" -> {
                String what = line.substring(4).trim();
                View view = find(what, false);
                if (!Finger.tapLink(view, what)) Finger.tap(view);
            }
            case "type" -> {
                if (parts.length < 3) throw new IllegalArgumentException("usage: type ID TEXT");
                View field = find(parts[1], true);
                if (!(field instanceof EditText)) throw new IllegalArgumentException(parts[1] + " takes no typing");
                Finger.type((EditText) field, parts[2]);
            }
            case "back" -> {
                View top = Finger.top();
                long t = SystemClock.uptimeMillis();
                top.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                top.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
            }
            case "swipe" -> Finger.swipe(parts.length > 1 ? parts[1] : "");
            case "wait" -> shadowOf(Looper.getMainLooper()).idleFor(seconds(parts));
            case "away" -> {
                // the Home key: the screen stops; the user comes back to it from the launcher (the app's
                // code reads the wall clock, the looper's timers the host's: both pass)
                top().pause().stop();
                shadowOf(Looper.getMainLooper()).idleFor(seconds(parts));
                sleep(seconds(parts).toMillis());
                top().restart().resume();
            }
            default -> throw new IllegalArgumentException("unknown input (tap TEXT|ID, type ID TEXT, swipe up|down|left|right, back, wait SECONDS, away SECONDS): " + line);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Duration seconds(String[] parts) {
        return Duration.ofMillis((long) (Double.parseDouble(parts[1]) * 1000));
    }

    // ---- the screens: the app starts them, the device brings them up

    private void open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> under = stack.isEmpty() || top().get() == movedBack ? null : top();
            if (under != null) under.pause();
            stack.add(Robolectric.buildActivity(type, intent).setup());
            if (under != null && !under.get().isFinishing()) under.stop();
            movedBack = null;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no such screen: " + intent, e);
        }
    }

    /** A system screen (DeviceSystem) for an intent that names none, or a line that tells where it would go. */
    private void openSystem(Intent intent) {
        // a runtime permission's request: its dialog comes from the request itself (settle)
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return;
        if (!DeviceSystem.opens(intent)) {
            say("device: the system opens " + intent.getAction() + (intent.getData() != null ? " " + intent.getData() : ""));
            return;
        }
        open(new Intent(intent).setClass(app, DeviceSystem.Screen.class));
        asked.put(top().get(), intent);
    }

    /** The screen under one that ended comes back, with the result it asked that one for, if it did. */
    private void back(Activity gone) {
        top().restart();
        try {
            shadowOf(top().get()).receiveResult(asked.containsKey(gone) ? asked.remove(gone) : gone.getIntent(), shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started without asking for a result
        }
        if (shadowOf(top().get()).isTaskMovedToBack()) {
            // the result sent the app's task to the back: its screen stays stopped
            movedBack = top().get();
            top().stop();
            return;
        }
        top().resume();
    }

    /** The device runs the services the app starts: one of each kind, handed each start's intent. */
    private void runService(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            services.computeIfAbsent(type.getName(), name -> Robolectric.buildService(type).create())
                .get().onStartCommand(intent, 0, ++serviceStarts);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no such service: " + intent, e);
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
                else openSystem(next);
            }
            // the app's task went to the back (moveTaskToBack): its screen stops, the home screen shows
            if (!stack.isEmpty() && top().get() != movedBack && shadowOf(top().get()).isTaskMovedToBack()) {
                movedBack = top().get();
                top().pause().stop();
                changed = true;
            }
            // a runtime permission that the top screen asks for: the system's dialog over it
            ShadowActivity.PermissionsRequest request = stack.isEmpty() ? null : shadowOf(top().get()).getLastRequestedPermission();
            if (request != null && request != permissionsAsked) {
                permissionsAsked = request;
                DeviceSystem.ask(top().get(), request);
                changed = true;
            }
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; changed = true) {
                if (next.getComponent() != null) runService(next);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    if (!gone.get().isDestroyed()) gone.pause().stop().destroy();
                    if (i == stack.size() && !stack.isEmpty()) back(gone.get());
                    changed = true;
                }
            }
            quiet = changed ? 0 : quiet + 1;
            Thread.sleep(25);
        }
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
        List<View> windows = Finger.windows();
        for (View window : windows) Finger.frame(window);
        boolean home = windows.isEmpty() || !Finger.isScreen(windows.get(0));
        if (home) say("== the phone's home screen: the app is in the background");
        for (View window : windows) {
            int[] at = Finger.place(window);
            say(Finger.isScreen(window) ? "== screen " + top().get().getClass().getSimpleName()
                : "-- " + (Finger.isOverApps(window) ? "window over other apps" : window.getClass().getSimpleName().contains("Popup") ? "popup" : "dialog")
                + " @" + at[0] + "," + at[1] + " " + window.getWidth() + "x" + window.getHeight());
            print(window, at);
        }
        png(windows, home);
    }

    /** The views that show on screen: texts, and the [ids] of what one can tap or type into, with their place. */
    private void print(View v, int[] window) {
        // the host has no web engine: a page shows as the address that it loaded
        if (v instanceof WebView web && v.isShown()) say("  web: " + web.getUrl());
        Rect r = Finger.onScreen(v);
        if (r == null) return;
        String id = v.getId() > 0 && v.getResources() != null ? idName(v) : null;
        boolean typable = v instanceof EditText;
        boolean tappable = v.isClickable() && v.isEnabled();
        String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
        if (typable && text.isEmpty() && ((TextView) v).getHint() != null) text = "(" + ((TextView) v).getHint() + ")";
        if (text.isEmpty() && v.getContentDescription() != null && (tappable || v instanceof ImageView)) text = "<" + v.getContentDescription() + ">";
        if (!text.isEmpty() || (id != null && (typable || tappable))) {
            say("  " + text.replace('\n', ' ') + (id != null && (typable || tappable) ? " [" + id + (typable ? ", type" : "") + "]" : "")
                + "  @" + (window[0] + r.left) + "," + (window[1] + r.top) + " " + r.width() + "x" + r.height());
        }
        if (v instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), window);
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The view on screen in the top window with this id, else the one showing this text (exactly, then in part). */
    private View find(String what, boolean byIdOnly) {
        View top = Finger.top();
        for (int pass = 0; pass < (byIdOnly ? 1 : 4); pass++) {
            View found = find(top, what, pass);
            if (found != null) return found;
        }
        throw new IllegalArgumentException("nothing on screen (in the top window) is " + what);
    }

    private View find(View v, String what, int pass) {
        if (Finger.onScreen(v) == null) return null;
        if (pass == 0 && v.getId() > 0 && what.equals(idName(v))) return v;
        if (pass == 1 || pass == 2) {
            String text = v instanceof TextView t ? t.getText().toString().trim() : "";
            if (pass == 1 ? text.equals(what) : !text.isEmpty() && text.contains(what)) return v;
        }
        if (pass == 3 && v.getContentDescription() != null && what.contentEquals(v.getContentDescription())) return v;
        // of several, the one that shows most (a neighbour page's edge loses), then the one drawn last
        View best = null;
        if (v instanceof ViewGroup g) {
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), what, pass);
                if (found != null && (best == null || shown(found) > shown(best))) best = found;
            }
        }
        return best;
    }

    private static int shown(View v) {
        Rect r = Finger.onScreen(v);
        return r == null ? 0 : r.width() * r.height();
    }

    /** The screen as it shows: each window drawn at its place, a dialog's dim over what lies under it. */
    private void png(List<View> windows, boolean home) {
        File file = new File("target/host/screen-" + step + ".png");
        try {
            View screen = top().get().getWindow().getDecorView();
            if (screen.getWidth() == 0 || screen.getHeight() == 0) throw new IllegalStateException("the screen has no size");
            int[] origin = Finger.place(screen);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (home) canvas.drawColor(Color.DKGRAY);
            for (View window : windows) {
                if (window.getLayoutParams() instanceof WindowManager.LayoutParams lp
                    && (lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
                int[] at = Finger.place(window);
                canvas.save();
                canvas.translate(at[0] - origin[0], at[1] - origin[1]);
                window.draw(canvas);
                canvas.restore();
            }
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
