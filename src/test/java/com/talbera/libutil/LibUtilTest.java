package com.talbera.libutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.talbera.libutil.commonutil.ClickUtil;
import com.talbera.libutil.commonutil.MMKVUtil;
import com.talbera.libutil.listener.OnNotDoubleClickListener;
import com.talbera.libutil.uiutil.ActivityStackMgr;
import com.talbera.libutil.uiutil.widget.ToastHelper;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** libutil: the MMKV store, the double-click guards, toasts and the activity stack. */
@RunWith(RobolectricTestRunner.class)
public class LibUtilTest {

    public static class FirstActivity extends Activity {
    }

    public static class SecondActivity extends Activity {
    }

    @Before
    public void setUp() {
        MMKVUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void mmkvStoresEachTypeAndGivesDefaultsForMissingKeys() {
        MMKVUtil.encode("s", "text");
        MMKVUtil.encode("i", 7);
        MMKVUtil.encode("l", 1L << 40);
        MMKVUtil.encode("b", true);
        MMKVUtil.encode("f", 1.5f);
        MMKVUtil.encode("set", new HashSet<>(Arrays.asList("a.log", "b.log")));
        Bundle bundle = new Bundle();
        bundle.putString("day", "2024-05-01");
        bundle.putInt("random_hour", 13);
        MMKVUtil.encodeParcelable("parcel", bundle);

        assertEquals("text", MMKVUtil.decodeString("s", "x"));
        assertEquals(7, MMKVUtil.decodeInt("i", -1));
        assertEquals(7L, MMKVUtil.decodeLong("i", 0));
        assertEquals(1L << 40, MMKVUtil.decodeLong("l"));
        assertTrue(MMKVUtil.decodeBoolean("b", false));
        assertEquals(new HashSet<>(Arrays.asList("a.log", "b.log")), MMKVUtil.decodeStringSet("set"));
        Bundle back = MMKVUtil.decodeParcelable("parcel", Bundle.class);
        assertEquals("2024-05-01", back.getString("day"));
        assertEquals(13, back.getInt("random_hour"));
        assertTrue(new HashSet<>(Arrays.asList(MMKVUtil.getAllKeys()))
                .containsAll(Arrays.asList("s", "i", "l", "b", "f", "set", "parcel")));

        assertEquals("d", MMKVUtil.decodeString("none", "d"));
        assertNull(MMKVUtil.decodeString("none", null));
        assertEquals("", MMKVUtil.decodeString("none"));
        assertEquals(-1, MMKVUtil.decodeInt("none", -1));
        assertEquals(0L, MMKVUtil.decodeLong("none"));
        assertTrue(MMKVUtil.decodeBoolean("none", true));
        assertTrue(MMKVUtil.decodeStringSet("none").isEmpty());
        assertNull(MMKVUtil.decodeParcelable("none", Bundle.class));

        MMKVUtil.removeKey("s");
        MMKVUtil.encode("i", (Object) null);
        assertEquals("gone", MMKVUtil.decodeString("s", "gone"));
        assertEquals(3, MMKVUtil.decodeInt("i", 3));
        // the values live in the app's preferences, so a new binding reads them back
        MMKVUtil.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(1L << 40, MMKVUtil.decodeLong("l", 0));
    }

    @Test
    public void aSecondClickWithin500msIsDropped() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertFalse(ClickUtil.isFastDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        assertTrue(ClickUtil.isFastDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertFalse(ClickUtil.isFastDoubleClick());

        int[] clicks = {0};
        OnNotDoubleClickListener listener = new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                clicks[0]++;
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(listener);
        view.performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        view.performClick();
        assertEquals(1, clicks[0]);
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        view.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void toastsNeedNoContextFromTheCaller() {
        ToastHelper.show("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activitiesAreFinishedByName() {
        ActivityStackMgr stack = ActivityStackMgr.getInstance();
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Activity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
        Activity third = Robolectric.buildActivity(SecondActivity.class).setup().get();
        for (Activity activity : new Activity[]{first, second, third}) {
            stack.addActivity(activity);
        }

        stack.finishActivityByName("SecondActivity");
        assertArrayEquals(new boolean[]{false, true, true},
                new boolean[]{first.isFinishing(), second.isFinishing(), third.isFinishing()});

        Activity fourth = Robolectric.buildActivity(SecondActivity.class).setup().get();
        stack.addActivity(fourth);
        stack.exitToActivity(FirstActivity.class.getName());
        assertTrue(fourth.isFinishing());
        assertFalse(first.isFinishing());

        stack.finishAllActivities();
        assertTrue(first.isFinishing());
    }
}
