/*
 * Lists the posts saved offline in PostsDatabase using FastAdapter. A background task fills two
 * parallel lists: postList holds the Post objects and itemAdapter holds one DummyItem per post.
 * Clicks, drags and swipes use the adapter position as an index into postList, so both lists must
 * stay in the same order. Tapping opens DetailActivity in offline mode with a shared-element
 * transition, dragging reorders both lists, and swiping removes the row and deletes the post from
 * the database. A banner ad is also added to the fb layout.
 */
package com.peldatra.thetrendsvideos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.drag.ItemTouchCallback;
import com.mikepenz.fastadapter_extensions.drag.SimpleDragCallback;
import com.mikepenz.fastadapter_extensions.swipe.SimpleSwipeCallback;
import com.mikepenz.fastadapter_extensions.swipe.SimpleSwipeDragCallback;
import com.mikepenz.fastadapter_extensions.utilities.DragDropUtil;
import com.mikepenz.iconics.IconicsDrawable;
import com.peldatra.thetrendsvideos.database.PostsDatabase;
import com.peldatra.thetrendsvideos.models.DummyItem;
import com.peldatra.thetrendsvideos.models.post.Post;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives drag callbacks through ItemTouchCallback and swipe callbacks through ItemSwipeCallback
 * from the SimpleSwipeDragCallback built in onCreate.
 */
public class OfflinePosts extends AppCompatActivity implements ItemTouchCallback, SimpleSwipeCallback.ItemSwipeCallback {

    /**
     * Display items; position i here shows the post at index i of postList.
     */
    ItemAdapter itemAdapter = new ItemAdapter();
    FastAdapter fastAdapter;
    @BindView(R.id.offlineRecyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.offlineSwipeToRefresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbarOffline) Toolbar toolbar;

    LinearLayoutManager layoutManager;

    /**
     * Parallel to itemAdapter; every add, move or removal is applied to both.
     */
    private List<Post> postList = new ArrayList<>();

    private SimpleDragCallback touchCallback;
    private ItemTouchHelper touchHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the direction is set before any view is created.
        Config.switchLayoutDirection(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_posts);
        // Binding has to follow setContentView, because the bound views only exist after the
        // layout is inflated and the code below uses them.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_chevron_left));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.md_green_500),
                getResources().getColor(R.color.md_deep_purple_500),
                getResources().getColor(R.color.md_deep_orange_500),
                getResources().getColor(R.color.md_yellow_500));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both lists are emptied so the reloaded posts are not appended after the old ones.
                postList.clear();
                itemAdapter.clear();
                new fetchFromDatabase().execute();
            }
        });

        final LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_animation_from_bottom);
        // Leave-behind icons: the delete icon for a left swipe, the save icon on the right-swipe
        // background.
        final IconicsDrawable dDelete = new IconicsDrawable(this).icon("Delete").color(Color.RED).sizeDp(24);
        final IconicsDrawable dSave = new IconicsDrawable(this).icon("Save").color(Color.GREEN).sizeDp(24);

        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutAnimation(animationController);
        fastAdapter = FastAdapter.with(itemAdapter);
        fastAdapter.withSelectable(true);

        fastAdapter.withOnClickListener(new OnClickListener() {
            @Override
            public boolean onClick(View v, IAdapter adapter, IItem item, int position) {
                Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                // The click position indexes postList directly, which depends on both lists
                // keeping the same order.
                intent.putExtra("ARG_POSTID", postList.get(position).getId());
                // The featured image is optional; ARG_IMAGE is only added when it exists.
                if (postList.get(position).getBetterFeaturedImage() != null)
                    intent.putExtra("ARG_IMAGE", postList.get(position).getBetterFeaturedImage().getPostThumbnail());
                intent.putExtra("ARG_TITLE", postList.get(position).getTitle().getRendered());
                intent.putExtra("ARG_DATESTRING", postList.get(position).getDate());

                // Tells DetailActivity the post comes from local storage.
                intent.putExtra("ARG_OFFLINE", true);
                // Animates the clicked row's featImg view into the view with the transition name
                // "featImg" in the next screen.
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(OfflinePosts.this, v.findViewById(R.id.featImg), "featImg");
                startActivity(intent, options.toBundle());
                return false;
            }
        });
        recyclerView.setAdapter(fastAdapter);

        recyclerView.scheduleLayoutAnimation();
        // Left swipes show the delete icon on a red background; the right-swipe background and
        // save icon are set by the chained calls.
        touchCallback = new SimpleSwipeDragCallback(
                this,
                this,
                dDelete,
                ItemTouchHelper.LEFT,
                ContextCompat.getColor(this, R.color.md_red_600)).withBackgroundSwipeRight(ContextCompat.getColor(this, R.color.md_red_600)).withLeaveBehindSwipeRight(dSave);
        touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(recyclerView);

        LinearLayout layout = findViewById(R.id.fb);

        // Ad creation or loading errors are only printed, so the rest of the screen still works
        // without the banner.
        try {
            AdView adView = new AdView(this, getString(R.string.fb_banner_ad_plcaement_id), AdSize.BANNER_320_50);
            layout.addView(adView);
            adView.loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }


        // First load when the screen opens; a refresh clears both lists and runs it again.
        new fetchFromDatabase().execute();

    }

    /**
     * Appends each post's id to the shared MainApplication.post_id list, keeping any ids already
     * there.
     */
    private void getPostList(List<Post> posts) {
        for (Post post: posts) {
            MainApplication.post_id.add(post.getId());
        }
    }

    @Override
    public boolean itemTouchOnMove(int oldPosition, int newPosition) {
        // Moves the adapter item; the next line repeats the move on postList. For example, a move
        // from 0 to 2 turns [A,B,C] into [B,C,A] in both.
        DragDropUtil.onMove(itemAdapter, oldPosition, newPosition);
        // Keep postList aligned with the adapter positions
        postList.add(newPosition, postList.remove(oldPosition));
        return true;
    }

    /**
     * Nothing happens on drop, because both lists were already reordered during the drag in
     * itemTouchOnMove.
     */
    @Override
    public void itemTouchDropped(int oldPosition, int newPosition) {

    }

    @Override
    public void itemSwiped(int position, int direction) {
        // The direction is not checked, so every swipe deletes. The adapter row goes first, then
        // the Post removed from postList at the same position is handed to the delete task.
        itemAdapter.remove(position);
        // Keep postList aligned with the adapter positions
        new deleteFromDatabase().execute(postList.remove(position));
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so the default font set up in MainApplication applies to this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Appends rather than replaces; callers that reload must clear postList and itemAdapter first,
     * as onRefresh does.
     */
    public class fetchFromDatabase extends AsyncTask<Void, Integer, List<Post>> {

        @Override
        protected List<Post> doInBackground(Void... voids) {
            PostsDatabase db = PostsDatabase.getAppDatabase(getApplicationContext());
            Log.e("PostsDao", "Fetching posts");
            return db.postsDao().getAll();
        }

        @Override
        protected void onPostExecute(List<Post> posts) {
            super.onPostExecute(posts);
            // The spinner is only on after a pull-to-refresh, so it is stopped only then.
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            postList.addAll(posts);
            for (Post post : posts) {
                // One DummyItem per post, added in the same order as postList.addAll above so
                // positions match.
                itemAdapter.add(new DummyItem(post, getApplicationContext(), 2));
            }
            Log.e("PostsDao", "Fetched posts " + posts.size());
        }
    }

    /**
     * Deletes the single Post passed to execute on a background thread.
     */
    public class deleteFromDatabase extends AsyncTask<Post, Void, Void> {

        @Override
        protected Void doInBackground(Post... posts) {
            PostsDatabase database = PostsDatabase.getAppDatabase(getApplicationContext());
            database.postsDao().delete(posts[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

}
