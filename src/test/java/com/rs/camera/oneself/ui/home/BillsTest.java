/*
 * Tests the bill book through its three screens under Robolectric. BillListActivity shows a month
 * header and bill rows as TextViews in ll_bills. AppendBillActivity takes a category button, digit
 * keys and an optional date. BillDetailsActivity edits a bill through AppendBillActivity started
 * for a result, and deletes it after a confirm dialog. Every read-back builds a fresh list
 * activity, so rows come from stored bills rather than from the screen that made them. The helpers
 * drive screens only by clicking views and passing each started intent on to the next activity
 * they build.
 */
package com.rs.camera.oneself.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.camera.oneself.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    /** Two bills on two days, their totals, an edited amount and a delete, read back by a new list. */
    @Test
    public void addEditDeleteAndListAgain() {
        Calendar today = Calendar.getInstance();
        // The second bill's day must differ from today while staying in this month: the 1st when
        // today is not the 1st, else the 2nd.
        int otherDay = today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        String month = new SimpleDateFormat("yyyy-MM").format(today.getTime());

        BillListActivity list = Robolectric.buildActivity(BillListActivity.class).setup().get();
        addBill(list, R.id.rb_expend_food, "30", 0);
        addBill(list, R.id.rb_expend_shopping, "20", otherDay);

        list = Robolectric.buildActivity(BillListActivity.class).setup().get();
        List<String> rows = rows(list);
        // Expenses 30 + 20 = 50 under the current month's header, with no income.
        assertEquals(month + "  收入 0  支出 50", rows.get(0));
        assertTrue(rows.contains("餐饮  支出 30"));
        assertTrue(rows.contains("购物  支出 20"));
        // Five rows: the month header plus two per day for the two days, one of each pair being
        // the bill itself.
        assertEquals(5, rows.size());

        // Edit the 30 into 45 through the details screen.
        BillDetailsActivity details = openDetails(list, "餐饮  支出 30");
        details.findViewById(R.id.tv_editor).performClick();
        // The editor is started for a result, so its intent is taken from the for-result queue and
        // built into its own activity.
        Intent editIntent = shadowOf(details).getNextStartedActivityForResult().intent;
        AppendBillActivity edit = Robolectric.buildActivity(AppendBillActivity.class, editIntent).setup().get();
        edit.findViewById(R.id.tv_4).performClick();
        // Pressing 4 then 5 must yield 45, not 3045, so typed keys replace the loaded amount.
        edit.findViewById(R.id.tv_5).performClick();
        edit.findViewById(R.id.tv_finish).performClick();
        assertTrue(edit.isFinishing());
        // Robolectric doesn't carry the editor's result back by itself; receiveResult hands over
        // its code and intent so the details screen can show the new amount.
        shadowOf(details).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("45", ((TextView) details.findViewById(R.id.tv_amount)).getText().toString());

        // delete builds a fresh list to find its row, so that list already reflects the stored 45.
        delete("购物  支出 20");

        rows = rows(Robolectric.buildActivity(BillListActivity.class).setup().get());
        assertEquals(month + "  收入 0  支出 45", rows.get(0));
        assertTrue(rows.contains("餐饮  支出 45"));
        // Three rows: the header and the two rows of the one day left.
        assertEquals(3, rows.size());
    }

    /** A bill added after a delete gets an id of its own, so deleting it leaves the others. */
    @Test
    public void billAddedAfterADeleteIsTheOneDeleted() {
        BillListActivity list = Robolectric.buildActivity(BillListActivity.class).setup().get();
        addBill(list, R.id.rb_expend_food, "1", 0);
        addBill(list, R.id.rb_expend_shopping, "2", 0);
        delete("餐饮  支出 1");
        addBill(list, R.id.rb_expend_fruit, "3", 0);
        delete("水果  支出 3");

        List<String> rows = rows(Robolectric.buildActivity(BillListActivity.class).setup().get());
        // Only the 2 is left: the header's expense total ends in 2 and the bill is the third of
        // three rows.
        assertTrue(rows.get(0).endsWith("支出 2"));
        assertEquals("购物  支出 2", rows.get(2));
        assertEquals(3, rows.size());
    }

    /** A bill edited to another day and month is deleted where it now stands; the others stay. */
    @Test
    public void billMovedToAnotherMonthIsDeletedThere() {
        BillListActivity list = Robolectric.buildActivity(BillListActivity.class).setup().get();
        addBill(list, R.id.rb_expend_shopping, "20", 4);
        addBill(list, R.id.rb_expend_food, "30", 5);
        // The 5 lies on the 3rd of last month, a month away from the other two bills.
        addBill(list, R.id.rb_expend_fruit, "5", 1, 3);

        // The 30 on the 5th moves to last month's 3rd, next to the 5 there: a new month, day and id.
        BillDetailsActivity details = openDetails(Robolectric.buildActivity(BillListActivity.class).setup().get(), "餐饮  支出 30");
        details.findViewById(R.id.tv_editor).performClick();
        Intent editIntent = shadowOf(details).getNextStartedActivityForResult().intent;
        AppendBillActivity edit = Robolectric.buildActivity(AppendBillActivity.class, editIntent).setup().get();
        pickDate(edit, 1, 3);
        edit.findViewById(R.id.tv_finish).performClick();
        shadowOf(details).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Delete is pressed on the same details screen that received the edit, so it must act on
        // the bill at its new month and day.
        details.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        List<String> rows = rows(Robolectric.buildActivity(BillListActivity.class).setup().get());
        assertFalse(rows.contains("餐饮  支出 30"));
        // Last month is listed first: its header now totals 5 and the fruit bill sits at index 2;
        // index 3 is this month's header at 20, with the 30 gone from both months.
        assertTrue(rows.get(0).endsWith("支出 5"));
        assertEquals("水果  支出 5", rows.get(2));
        assertTrue(rows.get(3).endsWith("支出 20"));
        assertEquals(6, rows.size());
    }

    /** An operator typed and taken back again leaves the amount as typed, and the finish key saves it. */
    @Test
    public void amountWhoseOperatorIsDeletedIsSavedAsTyped() {
        BillListActivity list = Robolectric.buildActivity(BillListActivity.class).setup().get();
        list.findViewById(R.id.tv_add).performClick();
        AppendBillActivity add = Robolectric.buildActivity(AppendBillActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Keys in order: food, 1, 2, plus, then rl_clear taking back the plus, and finish; the
        // saved amount must read 12.
        for (int key : new int[]{R.id.rb_expend_food, R.id.tv_1, R.id.tv_2, R.id.tv_plus, R.id.rl_clear, R.id.tv_finish}) {
            add.findViewById(key).performClick();
        }
        assertTrue(add.isFinishing());
        assertTrue(rows(Robolectric.buildActivity(BillListActivity.class).setup().get()).contains("餐饮  支出 12"));
    }

    /** Deletes a bill through its details screen, opened from a new list. */
    private static void delete(String row) {
        BillDetailsActivity details = openDetails(Robolectric.buildActivity(BillListActivity.class).setup().get(), row);
        details.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The details screen finishing shows the confirm went through.
        assertTrue(details.isFinishing());
    }

    private static void addBill(BillListActivity list, int category, String amount, int day) {
        // monthsBack 0 means the day is picked in the current month.
        addBill(list, category, amount, 0, day);
    }

    /** Adds an expense through the add screen opened from the list; day 0 keeps today's date. */
    private static void addBill(BillListActivity list, int category, String amount, int monthsBack, int day) {
        list.findViewById(R.id.tv_add).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        AppendBillActivity add = Robolectric.buildActivity(AppendBillActivity.class, intent).setup().get();
        add.findViewById(category).performClick();
        for (char c : amount.toCharArray()) {
            // Each character maps to the key whose id name is tv_ followed by it, looked up at run
            // time, so "30" presses tv_3 then tv_0.
            add.findViewById(add.getResources().getIdentifier("tv_" + c, "id", add.getPackageName())).performClick();
        }
        // monthsBack is ignored when day is 0, so the bill keeps today's date whatever monthsBack
        // is.
        if (day > 0) {
            pickDate(add, monthsBack, day);
        }
        add.findViewById(R.id.tv_finish).performClick();
        assertTrue(add.isFinishing());
    }

    /** Picks a day of this month, or of a month monthsBack before it, in the add screen. */
    private static void pickDate(AppendBillActivity add, int monthsBack, int day) {
        add.findViewById(R.id.tv_time).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar date = Calendar.getInstance();
        // Months are subtracted on a Calendar before year and month are read, so going back from
        // January yields December of the year before.
        date.add(Calendar.MONTH, -monthsBack);
        // The DatePicker is found by searching the dialog's view tree; Calendar.MONTH is
        // zero-based, as updateDate expects.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the positive button posted before the caller goes on to press
        // finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BillDetailsActivity openDetails(Activity list, String row) {
        LinearLayout bills = list.findViewById(R.id.ll_bills);
        for (int i = 0; i < bills.getChildCount(); i++) {
            // Every child of ll_bills is cast to TextView, here and in rows; each row whose text
            // matches is clicked.
            if (((TextView) bills.getChildAt(i)).getText().toString().equals(row)) {
                bills.getChildAt(i).performClick();
            }
        }
        // The intent started by the click becomes the details activity's launch intent.
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(BillDetailsActivity.class, intent).setup().get();
    }

    private static List<String> rows(Activity list) {
        LinearLayout bills = list.findViewById(R.id.ll_bills);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < bills.getChildCount(); i++) {
            rows.add(((TextView) bills.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, checking a view before its children; returns the first match, or null when
        // there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
