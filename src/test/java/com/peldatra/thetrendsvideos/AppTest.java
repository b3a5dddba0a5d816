/*
 * Base for the Robolectric tests. Before each test it routes AsyncTasks to a paused executor and
 * empties both databases, and settle later drains that executor and the main looper together. The
 * helpers run Room work off the main thread and reach a list's swipe callback directly.
 */
package com.peldatra.thetrendsvideos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.peldatra.thetrendsvideos.database.NotificationsDatabase;
import com.peldatra.thetrendsvideos.database.PostsDatabase;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.BackgroundExecutor;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts each test with empty databases, and runs the app's AsyncTasks when a test settles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    /**
     * Holds AsyncTask work until settle runs it, so a test decides when background loads happen.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void emptyDatabases() {
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Room rejects queries on the main thread, so the clearing runs in the background; the
        // call returns only when the tables are empty.
        BackgroundExecutor.runInBackground(() -> {
            NotificationsDatabase.getAppDatabase(app).clearAllTables();
            PostsDatabase.getAppDatabase(app).clearAllTables();
        });
    }

    /**
     * Runs the queued background work and what it hands back to the main thread.
     */
    void settle() {
        // Loops because a finished task can post to the main looper, and that can start another
        // task. It stops after a pass that runs no background work.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    static <T> T offMain(Callable<T> work) {
        return BackgroundExecutor.runInBackground(work);
    }

    /**
     * The callback of the ItemTouchHelper attached to the list, which swipes and drags go through.
     */
    static ItemTouchHelper.Callback touchCallback(RecyclerView list) throws Exception {
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        // Assumes the ItemTouchHelper is the list's first item decoration, which is how it
        // attaches itself to the list.
        return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0));
    }

    /**
     * A left swipe on a row, handed to the list's ItemTouchHelper callback.
     */
    static void swipeLeft(RecyclerView list, int position) throws Exception {
        touchCallback(list).onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
    }
}
