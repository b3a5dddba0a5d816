/*
 * Room database of stored notifications, reached through one lazily built shared instance whose
 * NotificationsDao inserts, lists and deletes rows.
 */
package com.peldatra.thetrendsvideos.database;

import android.content.Context;

import androidx.room.Dao;
import androidx.room.Database;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.peldatra.thetrendsvideos.models.Notification;

import java.util.List;

/**
 * The stored pushes. Queries must run off the main thread.
 */
@Database(entities = {Notification.class}, version = 1, exportSchema = false)
public abstract class NotificationsDatabase extends RoomDatabase {

    private static NotificationsDatabase INSTANCE;

    public abstract NotificationsDao notificationsDao();

    // Synchronized so that two threads can't each build an instance. Using the application context
    // keeps the database from holding an activity alive.
    public static synchronized NotificationsDatabase getAppDatabase(Context context) {
        if (INSTANCE == null)
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), NotificationsDatabase.class, "notifications").build();
        return INSTANCE;
    }

    @Dao
    public interface NotificationsDao {

        /**
         * A notification whose id is 0 gets a newly generated id on insert.
         */
        @Insert
        void insertNotification(Notification notification);

        @Query("SELECT * FROM Notification")
        List<Notification> getAll();

        /**
         * Deletes the row whose id matches; the other fields are ignored.
         */
        @Delete
        void deleteNotification(Notification notification);
    }
}
