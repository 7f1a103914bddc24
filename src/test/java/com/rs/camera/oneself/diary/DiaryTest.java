/*
 * Drives the diary calendar and the write screen under Robolectric, and tests one MonthView on its
 * own. Helpers find a day cell by its tag in the month grid, the CalendarView's first child. Each
 * tap waits for a second of looper time, and lists are laid out by hand so their items can be
 * clicked. Each WriteDiaryActivity is built from the intent the calendar started, and diaries
 * persist through DiaryStore, which the first test reads to check edits and deletes.
 */
package com.rs.camera.oneself.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.rs.camera.oneself.R;
import com.rs.camera.oneself.diary.calcore.view.CalendarView;
import com.rs.camera.oneself.diary.calcore.view.MonthView;

import app.diary.picker.DiaryBean;
import app.diary.picker.DiaryStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lib.selfie.core.common.diary.calendar.bean.CalendarAttrs;
import lib.selfie.core.common.diary.calendar.bean.CalendarDay;

// RxUtils is instrumented so that its tap window runs on the test's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.rs.camera.oneself.util")
public class DiaryTest {

    /**
     * Three diaries on two days of last month: both days marked, the day lists them, an edit (title,
     * weather, mood and background through the pickers) and a
     * delete, and a sixth diary on one day refused.
     */
    @Test
    public void writeMarkListEditDeleteAndLimit() {
        DiaryCalendarActivity calendar = Robolectric.buildActivity(DiaryCalendarActivity.class).setup().get();
        // Every diary below is written in the month that iv_left moves to.
        tap(calendar.findViewById(R.id.iv_left));

        // Day 1 gets two diaries and day 2 gets one.
        chooseDay(calendar, 1);
        write(calendar, "one", "first");
        write(calendar, "two", "second");
        chooseDay(calendar, 2);
        write(calendar, "three", "third");

        assertEquals(View.VISIBLE, mark(calendar, 1));
        assertEquals(View.VISIBLE, mark(calendar, 2));
        // A day with no diary keeps its mark INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, mark(calendar, 3));
        RecyclerView dayList = calendar.findViewById(R.id.rcv_diary);
        // One item, as day 2 is still the chosen day.
        assertEquals(1, dayList.getAdapter().getItemCount());
        chooseDay(calendar, 1);
        assertEquals(View.VISIBLE, dayList.getVisibility());
        assertEquals(2, dayList.getAdapter().getItemCount());

        // Edit the first diary's title.
        WriteDiaryActivity view = open(calendar, dayList, 0);
        // On an opened diary, iv_save shows a dialog; its iv_edit is used here and its iv_delete
        // further down.
        tap(view.findViewById(R.id.iv_save));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_edit).performClick();
        ((EditText) view.findViewById(R.id.et_title)).setText("one, edited");
        // The feel picker's list also has the id rcv_weather; position 3 of the image picker gives
        // diary_bg_4.
        pick(view, R.id.ll_select_weather, R.id.rcv_weather, 1);
        pick(view, R.id.ll_select_feel, R.id.rcv_weather, 2);
        pick(view, R.id.ll_img, R.id.rcv_image, 3);
        tap(view.findViewById(R.id.iv_save));
        // Still three diaries: the edit replaced the first one rather than adding another.
        List<DiaryBean> stored = DiaryStore.loadDiaries();
        assertEquals(3, stored.size());
        // The title is read back through getDateText.
        DiaryBean edited = stored.stream().filter(d -> d.getDateText().equals("one, edited")).findFirst().get();
        assertEquals("多云", edited.getWeather().getName());
        assertEquals("得意", edited.getFeel().getName());
        assertEquals(R.mipmap.diary_bg_4, edited.getBackground().getId());

        // Delete the second day's diary.
        chooseDay(calendar, 2);
        // Day 2's only diary.
        view = open(calendar, dayList, 0);
        tap(view.findViewById(R.id.iv_save));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_delete).performClick();
        assertEquals(2, DiaryStore.loadDiaries().size());
        // Deleting a day's last diary clears its mark.
        assertEquals(View.INVISIBLE, mark(calendar, 2));

        // Five on one day at most.
        chooseDay(calendar, 1);
        // Day 1 holds two diaries, so these three bring it to five.
        for (int i = 3; i <= 5; i++) {
            write(calendar, "day one " + i, "text");
        }
        tap(calendar.findViewById(R.id.iv_add));
        // The sixth add is refused: no screen starts, the limit toast shows and the list stays at
        // five.
        assertNull(shadowOf(calendar).getNextStartedActivity());
        assertEquals("同一天内，最多可写5篇日记", ShadowToast.getTextOfLatestToast());
        assertEquals(5, dayList.getAdapter().getItemCount());
    }

    /** The back key on a new diary with a title and text asks first, and the screen stays open. */
    @Test
    public void backKeyOnAFilledNewDiaryAsksFirst() {
        DiaryCalendarActivity calendar = Robolectric.buildActivity(DiaryCalendarActivity.class).setup().get();
        tap(calendar.findViewById(R.id.iv_add));
        WriteDiaryActivity write = Robolectric.buildActivity(WriteDiaryActivity.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
        ((EditText) write.findViewById(R.id.et_title)).setText("title");
        ((EditText) write.findViewById(R.id.et_content)).setText("text");
        // Counted first, so the assert sees only a dialog that the back key adds.
        int shown = ShadowDialog.getShownDialogs().size();
        // Both down and up are sent, as with a real key press.
        write.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        write.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertFalse(write.isFinishing());
    }

    /** Days before minDate and after maxDate are greyed out and untagged; the bounds themselves stay. */
    @Test
    public void daysOutsideTheBoundsAreDisabled() {
        // The bounds are day 10 and day 20 of the same year and month, over a 31-day run of days.
        CalendarAttrs attrs = new CalendarAttrs();
        attrs.setMinDate(new int[]{2024, 5, 10});
        attrs.setMaxDate(new int[]{2024, 5, 20});
        MonthView month = new MonthView(RuntimeEnvironment.getApplication());
        month.setAttrsBean(attrs);
        List<CalendarDay> days = new ArrayList<>();
        for (int day = 1; day <= 31; day++) {
            days.add(new CalendarDay(1, new int[]{2024, 5, day}));
        }
        // Each child here holds one day in order, so child i is day i + 1. Child 8 (day 9) and
        // child 20 (day 21) fall outside and are tagged -1, while children 9 and 19 keep tags 10
        // and 20.
        month.populateDays(days, 2024);
        assertEquals(-1, month.getChildAt(8).getTag());
        assertEquals(10, month.getChildAt(9).getTag());
        assertEquals(20, month.getChildAt(19).getTag());
        assertEquals(-1, month.getChildAt(20).getTag());
    }

    /** A click after the 800 ms in which a second tap is ignored. */
    private static void tap(View view) {
        // Idling first also runs any main-looper work left by the previous step before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    private static ViewGroup monthView(DiaryCalendarActivity calendar) {
        CalendarView calendarView = calendar.findViewById(R.id.calendarView);
        // The month grid is the CalendarView's first child.
        return (ViewGroup) calendarView.getChildAt(0);
    }

    private static View day(DiaryCalendarActivity calendar, int day) {
        ViewGroup month = monthView(calendar);
        for (int i = 0; i < month.getChildCount(); i++) {
            // Integer equality doesn't throw on null or other tags; disabled cells carry -1 and
            // never match a day.
            if (Integer.valueOf(day).equals(month.getChildAt(i).getTag())) {
                return month.getChildAt(i);
            }
        }
        // A day missing from the shown month fails the test.
        throw new AssertionError("no day " + day);
    }

    private static void chooseDay(DiaryCalendarActivity calendar, int day) {
        day(calendar, day).performClick();
    }

    private static int mark(DiaryCalendarActivity calendar, int day) {
        return day(calendar, day).findViewById(R.id.tv_day_mark).getVisibility();
    }

    private static void write(DiaryCalendarActivity calendar, String title, String text) {
        tap(calendar.findViewById(R.id.iv_add));
        // A null intent here means the add was refused, as for the sixth diary on one day.
        Intent intent = shadowOf(calendar).getNextStartedActivity();
        assertNotNull(intent);
        WriteDiaryActivity write = Robolectric.buildActivity(WriteDiaryActivity.class, intent).setup().get();
        ((EditText) write.findViewById(R.id.et_title)).setText(title);
        ((EditText) write.findViewById(R.id.et_content)).setText(text);
        // Saving also goes through tap, so the tap window has passed since the add.
        tap(write.findViewById(R.id.iv_save));
    }

    /** Opens a picker dialog and taps its item at [position]. */
    private static void pick(WriteDiaryActivity write, int opener, int list, int position) {
        // The opener is clicked without tap's idle; the dialog it opens is the latest one.
        write.findViewById(opener).performClick();
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(list);
        // Without a layout pass the list has no view holders, and findViewHolderForAdapterPosition
        // returns null.
        layout(items);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void layout(RecyclerView list) {
        // 1080 wide with unbounded height, so every item is measured and then laid out in full.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    private static WriteDiaryActivity open(DiaryCalendarActivity calendar, RecyclerView dayList, int position) {
        layout(dayList);
        // The item click starts WriteDiaryActivity, and its intent builds the screen that is
        // returned.
        dayList.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(calendar).getNextStartedActivity();
        return Robolectric.buildActivity(WriteDiaryActivity.class, intent).setup().get();
    }
}
