/*
 * Checks that PermissionAdapter fills a ListView with one row per Permission, keeps each row's
 * PermissionViewHolder as the view's tag, and binds new data into a recycled row.
 */
package com.vivo.ad.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.vivo.ad.model.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListView;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionAdapterTest {

    /** A list of two permissions shows each title with its description, and a reused row is bound again. */
    @Test
    public void listsTwoPermissions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        PermissionAdapter adapter = new PermissionAdapter(Arrays.asList(new Permission("Camera", "Takes photos"), new Permission("Storage", "Saves files")), activity);
        list.setAdapter(adapter);
        // Has the shadow create the child rows now, since no layout pass has run on this list.
        shadowOf(list).populateItems();

        assertEquals(2, list.getChildCount());
        PermissionViewHolder second = (PermissionViewHolder) list.getChildAt(1).getTag();
        assertEquals("Storage", second.titleView.getText().toString());
        // The adapter shows the description followed by a newline, so the expected text includes
        // it.
        assertEquals("Saves files\n", second.describeView.getText().toString());

        // Row 1 is passed as convertView for position 0, so the same view must come back with
        // position 0's title bound into its existing holder.
        View reused = adapter.getView(0, list.getChildAt(1), list);
        assertSame(second.getView(), reused);
        assertEquals("Camera", second.titleView.getText().toString());
    }
}
