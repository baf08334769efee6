package com.talbera.bizlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbera.bizlibrary.databinding.BaseViewVerificationEditBinding;
import com.talbera.bizlibrary.dialog.BaseBottomDialog2;
import com.talbera.bizlibrary.utils.HanziToPinYin;
import com.talbera.bizlibrary.widget.LinearItemDecoration;
import com.talbera.bizlibrary.widget.MaxHeightLimitRecyclerView;
import com.talbera.bizlibrary.widget.UIUtils;
import com.talbera.bizlibrary.widget.VerificationEditView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** Rules of the bizlibrary widgets and utilities. */
@RunWith(RobolectricTestRunner.class)
public class BizLibraryWidgetsTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light);

    @Test
    public void verificationEditViewReportsEachInputAndTheFullCode() {
        VerificationEditView view = new VerificationEditView(context);
        List<String> events = new ArrayList<>();
        view.setOnInputListener(new VerificationEditView.OnInputListener() {
            @Override
            public void onInput() {
                events.add("input");
            }

            @Override
            public void onComplete(@NonNull String code) {
                events.add("complete " + code);
            }
        });
        EditText edit = view.findViewById(R.id.edit_text);
        for (char c : "1234567".toCharArray()) {
            edit.append(String.valueOf(c));
        }
        // the 7th digit is cut by the 6-box limit, so it changes nothing
        assertEquals(7, events.size());
        assertEquals("complete 123456", events.get(6));
        LinearLayout boxes = view.findViewById(R.id.ll_edit_view);
        assertEquals(6, boxes.getChildCount());
        assertEquals("4", ((TextView) boxes.getChildAt(3)).getText().toString());

        view.clearCode();
        assertEquals("input", events.get(7));
        assertEquals("", ((TextView) boxes.getChildAt(0)).getText().toString());
    }

    @Test
    public void maxHeightLimitRecyclerViewCapsItsHeight() {
        MaxHeightLimitRecyclerView rv = new MaxHeightLimitRecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(new FixedAdapter(20, 50));
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        rv.measure(width, unspecified);
        assertEquals(1000, rv.getMeasuredHeight());

        rv.setMaxHeight(300);
        rv.measure(width, unspecified);
        assertEquals(300, rv.getMeasuredHeight());
        rv.measure(width, View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        assertEquals(300, rv.getMeasuredHeight());
        rv.measure(width, View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.AT_MOST));
        assertEquals(120, rv.getMeasuredHeight());
    }

    @Test
    public void linearItemDecorationPutsTheGapBetweenItemsOnly() {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rv.addItemDecoration(new LinearItemDecoration(LinearLayout.HORIZONTAL, 7, 0xff000000));
        rv.setAdapter(new FixedAdapter(3, 50));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 50);
        assertEquals(3, rv.getChildCount());
        assertEquals(57, rv.getChildAt(1).getLeft());
        assertEquals(114, rv.getChildAt(2).getLeft());
        android.graphics.Rect last = new android.graphics.Rect();
        rv.getDecoratedBoundsWithMargins(rv.getChildAt(2), last);
        assertEquals(164, last.right);
    }

    @Test
    public void fastClickIsJudgedAgainstTheLastAcceptedClick() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertFalse(UIUtils.isFastDoubleClickCustomTime(600));
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        assertTrue(UIUtils.isFastDoubleClickCustomTime(600));
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        // 700 ms after the accepted click; the rejected one in between does not count
        assertFalse(UIUtils.isFastDoubleClickCustomTime(600));
        assertTrue(UIUtils.isFastDoubleClick());
    }

    @Test
    public void hanziBecomePinyinOtherCharactersStay() {
        assertEquals("zhongwena1.txt", HanziToPinYin.INSTANCE.getPingYin("中文a1.txt"));
    }

    /** A bottom dialog over the smallest binding there is. */
    public static class BottomDialog extends BaseBottomDialog2<BaseViewVerificationEditBinding> {
    }

    @Test
    public void bottomDialogSitsFullWidthAtTheBottom() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        BottomDialog dialog = new BottomDialog();
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager.LayoutParams lp = dialog.requireDialog().getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, lp.gravity);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, lp.width);
        assertTrue(dialog.getBinding().getRoot().isAttachedToWindow());
    }

    /** count items of width and height size. */
    private static final class FixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;
        private final int size;

        FixedAdapter(int count, int size) {
            this.count = count;
            this.size = size;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = new View(parent.getContext());
            v.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
