package com.talbera.bizlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbera.bizlibrary.activity.BaseActivity2;
import com.talbera.libutil.uiutil.BaseTimeCountUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The base activity shows its subclass's layout in its content frame; the countdown restores its views. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivity2Test {

    public static class Screen extends BaseActivity2 {
        TextView content;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public View initMainLayout() {
            content = new TextView(this);
            content.setText("content");
            return content;
        }
    }

    @Test
    public void baseActivityPutsItsLayoutIntoTheContentFrame() {
        Screen screen = Robolectric.setupActivity(Screen.class);

        ViewGroup frame = screen.findViewById(R.id.layout_content);
        assertSame(screen.content, frame.getChildAt(0));
        screen.finish();
    }

    @Test
    public void countdownShowsTheTimeThenGivesTheButtonBack() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        TextView time = new TextView(RuntimeEnvironment.getApplication());
        boolean[] finished = {false};
        BaseTimeCountUtil countdown = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "s", button, time, 3000, 1000) {
            @Override
            protected void afFinish() {
                finished[0] = true;
            }
        };
        countdown.setText("Resend");

        countdown.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, button.getVisibility());
        assertEquals("3s", time.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertTrue(finished[0]);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, time.getVisibility());
        assertEquals("Resend", button.getText().toString());
    }
}
