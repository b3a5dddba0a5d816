/*
 * Checks OfflinePosts over two saved posts, 7 with a featured image and 8 without. Tapping a row
 * opens DetailActivity with that post's extras, a left swipe deletes the post, and after a drag,
 * taps and swipes act on the post that is now in that row.
 */
package com.peldatra.thetrendsvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.peldatra.thetrendsvideos.database.PostsDatabase;
import com.peldatra.thetrendsvideos.models.post.Post;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class OfflinePostsTest extends AppTest {

    OfflinePosts activity;
    RecyclerView list;

    @Before
    public void openWithTwoSavedPosts() {
        offMain(() -> {
            // Rows go in by raw SQL on Room's columns, where the embedded title and image are
            // flattened to rendered and postThumbnail. Post 8's null postThumbnail makes Room read
            // its betterFeaturedImage as null.
            PostsDatabase.getAppDatabase(app).getOpenHelper().getWritableDatabase().execSQL(
                    "INSERT INTO Post (id, date, rendered, postThumbnail) VALUES (?, ?, ?, ?), (?, ?, ?, ?)",
                    new Object[] {7, "2026-12-01", "With image", "https://news.example/7.jpg", 8, "2026-12-02", "Without", null});
            return null;
        });
        activity = Robolectric.buildActivity(OfflinePosts.class).setup().get();
        // Runs the activity's queued load so that both rows are bound before the tests read them.
        settle();
        list = activity.findViewById(R.id.offlineRecyclerView);
    }

    /**
     * Clicks a bound row and returns the intent it started, or null if it started none.
     */
    Intent tap(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsAndOpensSavedPosts() {
        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTitle);
        assertEquals("Without", title.getText().toString());

        Intent withImage = tap(0);
        assertEquals(DetailActivity.class.getName(), withImage.getComponent().getClassName());
        assertEquals(7, withImage.getIntExtra("ARG_POSTID", 0));
        assertEquals("https://news.example/7.jpg", withImage.getStringExtra("ARG_IMAGE"));
        assertTrue(withImage.getBooleanExtra("ARG_OFFLINE", false));
        // Feeding the same intent to DetailActivity shows the title and date it carried.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, withImage).setup().get();
        assertEquals("With image", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("2026-12-01", ((TextView) detail.findViewById(R.id.tvDate)).getText().toString());

        Intent without = tap(1);
        assertEquals(8, without.getIntExtra("ARG_POSTID", 0));
        assertEquals("Without", without.getStringExtra("ARG_TITLE"));
        // A post without a featured image adds no ARG_IMAGE extra at all.
        assertFalse(without.hasExtra("ARG_IMAGE"));

        assertTrue(((LinearLayout) activity.findViewById(R.id.fb)).getChildAt(0) instanceof AdView);
        ((Toolbar) activity.findViewById(R.id.toolbarOffline)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leftSwipeDeletesThePost() throws Exception {
        // Swiping row 0 removes post 7, leaving post 8 in both the adapter and the database.
        swipeLeft(list, 0);
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        List<Post> left = offMain(() -> PostsDatabase.getAppDatabase(app).postsDao().getAll());
        assertEquals(1, left.size());
        assertEquals(8, left.get(0).getId());
    }

    @Test
    public void draggedPostIsTheOneTappedAndSwiped() throws Exception {
        // After row 0 is dragged onto row 1, post 8 is shown first. So tapping row 0 opens post 8,
        // and swiping it deletes post 8, leaving post 7.
        touchCallback(list).onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        settle();
        assertEquals(8, tap(0).getIntExtra("ARG_POSTID", 0));

        swipeLeft(list, 0);
        settle();
        List<Post> left = offMain(() -> PostsDatabase.getAppDatabase(app).postsDao().getAll());
        assertEquals(1, left.size());
        assertEquals(7, left.get(0).getId());
    }
}
