/*
 * Static fields that any class reads or writes directly. Reads made before MainApplication's
 * onCreate see the initial values below, and a second onCreate overwrites them.
 */
package com.peldatra.thetrendsvideos;

import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide settings. MainApplication fills them from the saved preferences at start.
 */
public class Config {

    /**
     * Name of the preferences file that holds the saved settings.
     */
    public static final String DEF_SHAREF_PREF = "settings";

    public static int DEF_SITE = 0;
    public static int DEF_THEME = 0;
    public static int TEMP_THEME = 0;
    public static boolean nightModeOn = false;
    /**
     * Code that copies SITE_URL when its class loads, such as ApiClient.BASE_URL, keeps the value
     * it saw at that moment.
     */
    public static String SITE_URL = "http://english.news-portal.example";

    /**
     * Tab ids and names, index for index.
     */
    public static List<Integer> tab_ids = new ArrayList<>();
    /**
     * Both lists are rebuilt at each start: first a Latest tab with id 0, then the saved tabs in
     * order.
     */
    public static List<String> tab_names = new ArrayList<>();

    /**
     * Lays the context's views out in the direction of its locale, right to left for such
     * languages.
     */
    public static void switchLayoutDirection(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLayoutDirection(configuration.getLocales().get(0));
    }
}
