/*
 * Sets up process-wide state when the app starts. It reads saved preferences into static Config
 * fields and rebuilds the tab and section lists from SharedPreferences. It then initializes the ad
 * SDK, a default font through ViewPump, and OneSignal push handling. Each received notification
 * becomes a Notification record that addToDB stores off the main thread. An opened notification is
 * routed to DetailActivity, WebViewActivity or MainActivity according to the "type" key of its
 * additional data, after resetSession clears the static load flags.
 */
package com.peldatra.thetrendsvideos;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.peldatra.thetrendsvideos.database.NotificationsDatabase;
import com.peldatra.thetrendsvideos.models.Notification;
import com.peldatra.thetrendsvideos.models.settings.SectionsItem;
import com.peldatra.thetrendsvideos.network.ApiClient;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Application subclass whose onCreate runs once per process, before any activity, so the static
 * fields below are ready for every screen.
 */
public class MainApplication extends MultiDexApplication {


    /**
     * Ids of posts gathered by other screens; OfflinePosts.getPostList appends here without
     * clearing or removing duplicates.
     */
    public static List<Integer> post_id = new ArrayList<>();
    /**
     * Filled by fetchSections and never cleared there, so each call adds its entries after any
     * already present.
     */
    public static  List<SectionsItem> sections = new ArrayList<>();
    /**
     * These four flags are set elsewhere and all return to false in resetSession, which runs when
     * a notification is opened.
     */
    public static boolean isViewPagerLoaded = false;
    public static boolean isFirstPostLoaded = false;
    public static boolean isMainFragmentLoaded = false;
    public static boolean isSimpleHomeWithSliderLoaded = false;

    /**
     * Assigned at the start of onCreate; fetchTabs and fetchSections read it, so they must run
     * after that assignment.
     */
    SharedPreferences sharedPreferences;




    @Override
    public void onCreate() {
        super.onCreate();



        sharedPreferences = getSharedPreferences(Config.DEF_SHAREF_PREF, Context.MODE_PRIVATE);
        // Missing keys fall back to index 0, theme 0 and night mode off, while the site URL keeps
        // the value Config already holds.
        Config.DEF_SITE = sharedPreferences.getInt("site_url_index", 0);

        Config.DEF_THEME = sharedPreferences.getInt("arg_theme_color", 0);
        Config.nightModeOn = sharedPreferences.getBoolean("night_mode", false);
        Config.SITE_URL = sharedPreferences.getString("demo_site_url", Config.SITE_URL);

        // Both read sharedPreferences, which is only non-null from the line above onward.
        fetchTabs();
        fetchSections();


        // TEMP_THEME starts equal to the theme just loaded from preferences.
        Config.TEMP_THEME = Config.DEF_THEME;

        AppCompatDelegate.getDefaultNightMode();

        AudienceNetworkAds.initialize(this);

        // Sets a default font path for text views, applied to contexts wrapped with
        // ViewPumpContextWrapper, as OfflinePosts does in attachBaseContext.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/DefaultFont.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // Notifications arriving while the app is in front are still shown as system
        // notifications, and the device is unsubscribed when the user disables notifications.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationReceivedHandler(new OneSignal.NotificationReceivedHandler() {
                    @Override
                    public void notificationReceived(OSNotification notification) {


                        // Local time in the default locale, written as weekday abbreviation, day,
                        // month abbreviation, year and 24-hour time with seconds.
                        String dateString = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss").format(Calendar.getInstance().getTime());

                        Notification notification1 = new Notification();
                        if (notification.payload.body != null)
                            notification1.setTitle(Jsoup.parse(notification.payload.body).text());
                        if (notification.payload.bigPicture != null)
                            notification1.setImg(notification.payload.bigPicture);
                        notification1.setTimestamp(dateString);
                        JSONObject data = notification.payload.additionalData;

                        // Notifications sent without custom data have no type to store
                        if (data != null) {
                            // optString gives "" for a missing key, so the switch receives a
                            // non-null value; any type other than the three below leaves the
                            // record's type unset.
                            String notificationType = data.optString("type");
                            switch (notificationType) {
                                case "post":
                                    // Type codes stored with the record: 1 for a post, 2 for a web
                                    // link, 3 for a plain message.
                                    notification1.setType(1);
                                    // optInt gives 0 when "value" is missing or not a number.
                                    notification1.setPostId(data.optInt("value"));
                                    break;
                                case "web":
                                    String url = data.optString("value");
                                    if (url != null)
                                        notification1.setUrl(url);
                                    notification1.setType(2);
                                    break;
                                case "message":
                                    String title = data.optString("title");
                                    String message = data.optString("message");
                                    notification1.setType(3);
                                    notification1.setMsgTitle(title);
                                    notification1.setMsgBody(message);
                                    break;
                            }
                        }
                        // The record is saved even without additional data, then holding only
                        // title, image and timestamp; the insert runs on a background thread.
                        new addToDB().execute(notification1);

                    }
                })
                .setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
                    @Override
                    public void notificationOpened(OSNotificationOpenResult result) {
                        // Clears the load flags first so screens reached from the notification
                        // start as if newly opened.
                        MainApplication.resetSession();
                        OSNotificationAction.ActionType actionType = result.action.type;
                        JSONObject data = result.notification.payload.additionalData;


                        if (data != null) {

                            String notificationType = data.optString("type");


                            switch (notificationType) {
                                case "post":
                                    int postId = data.optInt("value");
                                    Log.i("OneSignalExample", "customkey set with value: " + postId);
                                    Intent i = new Intent(getApplicationContext(), DetailActivity.class);
                                    i.putExtra("ARG_POSTID", postId);
                                    // NEW_TASK is needed because the activity is started from the
                                    // application context, not from an activity.
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(i);
                                    break;
                                case "web":
                                    String url = data.optString("value");
                                    Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                                    intent.putExtra("URL", url);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The first attempt is limited to the named package; if no
                                    // matching activity exists there, the catch clears the
                                    // restriction and starts the same intent again.
                                    intent.setPackage("com.android.chrome");
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        intent.setPackage(null);
                                        startActivity(intent);
                                    }
                                    break;
                                case "message":
                                    String title = data.optString("title");
                                    String message = data.optString("message");

                                    Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
                                    intent1.putExtra("title", title);
                                    intent1.putExtra("message", message);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent1);
                                    break;
                                default:
                                    // Reached for any other type, including "" when the data has
                                    // no "type" key.
                                    Toast.makeText(getApplicationContext(), "None Selected", Toast.LENGTH_SHORT).show();

                            }

                        }

                        // ActionTaken means a button on the notification was pressed rather than
                        // its body.
                        if (actionType == OSNotificationAction.ActionType.ActionTaken)
                            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
                    }
                })
                .init();
    }

    /**
     * Rebuilds Config.tab_names and Config.tab_ids as parallel lists: index 0 is always the
     * built-in first tab with id 0, then one entry per saved tab. For example, tab_size 2 gives
     * three names, read from keys tab_name_0 and tab_name_1. A missing name becomes "NULL" and a
     * missing id 0.
     */
    private void fetchTabs() {

        int count = sharedPreferences.getInt("tab_size", 0);
        Log.e("TabSize", "Count: " + count);

        Config.tab_ids.clear();
        Config.tab_names.clear();

        Config.tab_names.add(getResources().getString(R.string.first_tab_name));
        Config.tab_ids.add(0);

        for (int i = 0; i < count; i++) {
            Config.tab_names.add(sharedPreferences.getString("tab_name_" + i, "NULL"));
            Config.tab_ids.add(sharedPreferences.getInt("tab_id_" + i, 0));
        }

    }

    /**
     * Builds one SectionsItem per saved section, reading keys formed as "section_" + index +
     * field, so index 0 uses "section_0title", "section_0img" and so on. The category is saved as
     * a string and parsed to an int.
     */
    private void fetchSections() {
        int count = sharedPreferences.getInt("section_size", 0);
        for (int i=0; i<count; i++) {
            SectionsItem section = new SectionsItem();
            section.setTitle(sharedPreferences.getString("section_" + i + "title", "Example Title"));
            section.setImage(sharedPreferences.getString("section_" + i + "img", "Example Title"));
            section.setType(sharedPreferences.getInt("section_" + i + "type", 0));
            section.setPostCount(sharedPreferences.getInt("section_" + i + "count", 0));
            section.setCategoryId(Integer.parseInt(sharedPreferences.getString("section_" + i + "category", "aa")));
            sections.add(section);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Maps an index from 0 to 5 to one of six fixed site addresses, with any other index getting
     * the same address as 0. It then points ApiClient at that site's "/wp-json/" path and sets
     * ApiClient.retrofit to null along with the change.
     */
    private void selectUrl(int position) {
        switch (position) {
            case 0:
                Config.SITE_URL = "http://english.news-portal.example";
                break;
            case 1:
                Config.SITE_URL = "http://hindi.news-portal.example";
                break;
            case 2:
                Config.SITE_URL = "http://tamil.news-portal.example";
                break;
            case 3:
                Config.SITE_URL = "http://telgu.news-portal.example";
                break;
            case 4:
                Config.SITE_URL = "http://malayalam.news-portal.example";
                break;
            case 5:
                Config.SITE_URL = "http://kannadam.news-portal.example";
                break;
            default:
                Config.SITE_URL = "http://english.news-portal.example";
                break;

        }

        ApiClient.BASE_URL = Config.SITE_URL + "/wp-json/";
        ApiClient.retrofit = null;

        Log.e("Site URL", Config.SITE_URL);
    }

    /**
     * Sets all four load flags back to false; called from the notification-opened handler.
     */
    public static void resetSession(){

        isFirstPostLoaded = false;
        isViewPagerLoaded = false;
        isMainFragmentLoaded = false;
        isSimpleHomeWithSliderLoaded = false;
    }

    /**
     * Inner class so it can reach the application's getApplicationContext; it inserts only the
     * first Notification passed to execute.
     */
    class addToDB extends AsyncTask<Notification, Void, Void> {

        @Override
        protected Void doInBackground(Notification... notifications) {
            NotificationsDatabase.getAppDatabase(getApplicationContext()).notificationsDao()
                    .insertNotification(notifications[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("Notification", "Notification saved");
        }
    }
}
