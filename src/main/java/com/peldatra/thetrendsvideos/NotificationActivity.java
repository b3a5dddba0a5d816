/*
 * Shows the push notifications stored in NotificationsDatabase as a list. A background task loads
 * every row and appends it to notificationsList, the list the NotificationAdapter displays.
 * Swiping an item left removes it from the adapter and deletes it from the database on another
 * task. Pull-to-refresh empties the list and runs the same load again, and the back text view
 * finishes the activity.
 */
package com.peldatra.thetrendsvideos;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldatra.thetrendsvideos.adapters.NotificationAdapter;
import com.peldatra.thetrendsvideos.database.NotificationsDatabase;
import com.peldatra.thetrendsvideos.models.Notification;
import com.peldatra.thetrendsvideos.others.RecyclerItemTouchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the touch-helper listener so RecyclerItemTouchHelper reports left swipes to onSwiped.
 */
public class NotificationActivity extends Activity implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The adapter receives this same list object, so every change here must be followed by a
     * notify call for the list to redraw.
     */
    private List<Notification> notificationsList = new ArrayList<>();
    private NotificationAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvBack;


    public static NotificationActivity newInstance() {
        return new NotificationActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notification_fragments);

        recyclerView = findViewById(R.id.notificationRecycler);
        swipeRefreshLayout = findViewById(R.id.notificationSwipeToRefresh);
        tvBack = findViewById(R.id.tvBack);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.md_green_500),
                getResources().getColor(R.color.md_deep_purple_500),
                getResources().getColor(R.color.md_deep_orange_500),
                getResources().getColor(R.color.md_yellow_500));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the list and notifying before the reload makes the fetched rows replace
                // the old ones instead of following them.
                notificationsList.clear();
                adapter.notifyDataSetChanged();
                new fetchNotificationsFromDatabase().execute();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        final LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom);
        recyclerView.setLayoutAnimation(animationController);

        adapter = new NotificationAdapter(notificationsList, this);
        recyclerView.setAdapter(adapter);


        // No drag directions (0) and only left swipes are enabled.
        RecyclerItemTouchHelper simpleCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(simpleCallback).attachToRecyclerView(recyclerView);


        // First load when the screen opens; refreshes repeat it.
        new fetchNotificationsFromDatabase().execute();

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Reads all notifications on a background thread and appends them on the main thread in
     * onPostExecute.
     */
    private class fetchNotificationsFromDatabase extends AsyncTask<Void, Void, List<Notification>> {

        @Override
        protected List<Notification> doInBackground(Void... voids) {
            NotificationsDatabase db = NotificationsDatabase.getAppDatabase(NotificationActivity.this);
            return db.notificationsDao().getAll();
        }

        @Override
        protected void onPostExecute(List<Notification> notifications) {
            super.onPostExecute(notifications);
            notificationsList.addAll(notifications);
            for (Notification notification: notificationsList) {
                Log.e("Notification", "ID: " + notification.getId());
            }
            // Start index is the size before the append, e.g. an empty list plus 5 loaded rows
            // notifies positions 0 to 4.
            adapter.notifyItemRangeInserted(notificationsList.size() - notifications.size(), notifications.size());

            // Only a pull-to-refresh turns the spinner on, so it is stopped only in that case.
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof NotificationAdapter.NotificationViewHolder) {
            // The item is read from the list before the adapter removes it, so the same object can
            // then be deleted from the database.
            Notification notification = notificationsList.get(position);
            adapter.removeItem(viewHolder.getAdapterPosition());
            new removeNotificationFromDatabase().execute(notification);

        }
    }

    /**
     * Deletes the single Notification passed to execute on a background thread.
     */
    private class removeNotificationFromDatabase extends AsyncTask<Notification, Void, Void> {

        @Override
        protected Void doInBackground(Notification... notifications) {
            NotificationsDatabase db = NotificationsDatabase.getAppDatabase(NotificationActivity.this);
            db.notificationsDao().deleteNotification(notifications[0]);
            return null;
        }
    }
}
