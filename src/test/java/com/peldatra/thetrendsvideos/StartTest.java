/*
 * Checks MainApplication's start. With no saved settings, Config gets only a Latest tab with id 0
 * and keeps SITE_URL; after settings are saved, a second onCreate copies in the site, theme, night
 * mode, site URL, tabs and sections. It also checks that the launcher screen's buttons open the
 * two other screens.
 */
package com.peldatra.thetrendsvideos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void startCopiesSavedSettingsIntoConfig() {
        // Cleared and reset first so that values left by earlier runs can't make the checks pass.
        MainApplication.sections.clear();
        Config.SITE_URL = "http://english.news-portal.example";
        app.onCreate();
        assertEquals(Arrays.asList("Latest"), Config.tab_names);
        assertEquals(Arrays.asList(0), Config.tab_ids);
        assertEquals("http://english.news-portal.example", Config.SITE_URL);

        app.getSharedPreferences(Config.DEF_SHAREF_PREF, Context.MODE_PRIVATE).edit()
                .putInt("site_url_index", 2).putInt("arg_theme_color", 3).putBoolean("night_mode", true)
                .putString("demo_site_url", "http://tamil.news-portal.example")
                .putInt("tab_size", 2).putString("tab_name_0", "Sports").putInt("tab_id_0", 7)
                .putString("tab_name_1", "World").putInt("tab_id_1", 9)
                .putInt("section_size", 2).putString("section_0category", "4").putString("section_1category", "5")
                .commit();
        // Three tabs, not four: the second onCreate rebuilds the tab lists with Latest and id 0
        // first, then tab_name_0 and tab_name_1 with their ids.
        app.onCreate();
        assertEquals(2, Config.DEF_SITE);
        assertEquals(3, Config.DEF_THEME);
        // Both DEF_THEME and TEMP_THEME take the saved arg_theme_color.
        assertEquals(3, Config.TEMP_THEME);
        assertEquals(true, Config.nightModeOn);
        assertEquals("http://tamil.news-portal.example", Config.SITE_URL);
        assertEquals(Arrays.asList("Latest", "Sports", "World"), Config.tab_names);
        assertEquals(Arrays.asList(0, 7, 9), Config.tab_ids);
        // A saved section_size of 2 yields two sections.
        assertEquals(2, MainApplication.sections.size());
    }

    @Test
    public void launcherOpensNotificationsAndOfflinePosts() {
        // The launcher entry must resolve to MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.findViewById(R.id.btnNotifications).performClick();
        assertEquals(NotificationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btnOffline).performClick();
        assertEquals(OfflinePosts.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
