/*
 * Room database of saved posts: one shared, lazily built instance whose PostsDao lists and deletes
 * them.
 */
package com.peldatra.thetrendsvideos.database;

import android.content.Context;

import androidx.room.Dao;
import androidx.room.Database;
import androidx.room.Delete;
import androidx.room.Query;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.peldatra.thetrendsvideos.models.post.Post;

import java.util.List;

/**
 * The posts saved for offline reading. Queries must run off the main thread.
 */
@Database(entities = {Post.class}, version = 1, exportSchema = false)
public abstract class PostsDatabase extends RoomDatabase {

    private static PostsDatabase INSTANCE;

    public abstract PostsDao postsDao();

    // Built once, on the application context, under the name posts; later calls with any context
    // return the same instance.
    public static synchronized PostsDatabase getAppDatabase(Context context) {
        if (INSTANCE == null)
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), PostsDatabase.class, "posts").build();
        return INSTANCE;
    }

    @Dao
    public interface PostsDao {

        @Query("SELECT * FROM Post")
        List<Post> getAll();

        /**
         * Matches the row by the post's id, so a Post that carries only its id is enough.
         */
        @Delete
        void delete(Post post);
    }
}
