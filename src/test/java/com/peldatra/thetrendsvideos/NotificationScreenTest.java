/*
 * Drives NotificationActivity over two stored notifications. The list loads them, a pull to
 * refresh reloads them and stops the spinner, a left swipe deletes the first row from both the
 * list and the database, and the back view finishes the screen.
 */
package com.peldatra.thetrendsvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldatra.thetrendsvideos.database.NotificationsDatabase;
import com.peldatra.thetrendsvideos.models.Notification;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationScreenTest extends AppTest {

    NotificationsDatabase.NotificationsDao dao() {
        return NotificationsDatabase.getAppDatabase(app).notificationsDao();
    }

    /**
     * Reads a text view of a laid-out row; an off-screen row has no holder and throws a
     * NullPointerException.
     */
    String row(RecyclerView list, int position, int view) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(view)).getText().toString();
    }

    @Test
    public void listsRefreshesSwipesAndCloses() throws Exception {
        for (String title : new String[] {"First", "Second"}) {
            Notification notification = new Notification();
            notification.setTitle(title);
            // The seconds follow the title's length: First has 5 letters, so its timestamp ends in
            // 05, and Second ends in 06.
            notification.setTimestamp("Tue, 1 Dec 2026 10:00:0" + title.length());
            offMain(() -> { dao().insertNotification(notification); return null; });
        }
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Lets the activity's queued load run before the rows are read.
        settle();
        RecyclerView list = activity.findViewById(R.id.notificationRecycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("First", row(list, 0, R.id.tvTitle));
        assertEquals("Tue, 1 Dec 2026 10:00:05", row(list, 0, R.id.tvDate));
        assertEquals("Second", row(list, 1, R.id.tvTitle));

        SwipeRefreshLayout refresh = activity.findViewById(R.id.notificationSwipeToRefresh);
        // The refresh listener is private, so it is read by reflection and then called as a pull
        // would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set first so that the check below shows the reload turns the spinner off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Second", row(list, 1, R.id.tvTitle));
        assertEquals(false, refresh.isRefreshing());

        swipeLeft(list, 0);
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Second", row(list, 0, R.id.tvTitle));
        // The swipe must have deleted the row from the database too, not only from the adapter.
        List<Notification> left = offMain(() -> dao().getAll());
        assertEquals(1, left.size());
        assertEquals("Second", left.get(0).getTitle());

        activity.findViewById(R.id.tvBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
