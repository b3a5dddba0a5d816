/*
 * Drives pushes through the push SDK as Robolectric broadcasts. push delivers one and waits for it
 * to be stored; open taps the posted notification and returns the one screen it started. Together
 * they check that each payload type is stored with its fields and routed to DetailActivity,
 * WebViewActivity, MainActivity or a toast.
 */
package com.peldatra.thetrendsvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.onesignal.NotificationOpenedActivity;
import com.peldatra.thetrendsvideos.database.NotificationsDatabase;
import com.peldatra.thetrendsvideos.models.Notification;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PushTest extends AppTest {

    /**
     * Additional-data payloads: post, web and message map to stored types 1, 2 and 3, while any
     * other type, or no data at all, stores 0.
     */
    static final String POST = "{\"type\":\"post\",\"value\":42}";
    static final String WEB = "{\"type\":\"web\",\"value\":\"https://news.example/a\"}";
    static final String MESSAGE = "{\"type\":\"message\",\"title\":\"Hi\",\"message\":\"Read this\"}";
    static final String UNKNOWN = "{\"type\":\"video\"}";

    /**
     * Delivers a push as FCM brings it to the SDK's receiver; data null sends none.
     */
    void push(String body, String data) {
        // The alert extra becomes the notification's text and its stored title, and bicon becomes
        // its stored img; each push gets a fresh random id, so no two pushes share one.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName())
                .putExtra("alert", body)
                .putExtra("bicon", "picture.png")
                .putExtra("custom", "{\"i\":\"" + UUID.randomUUID() + "\""
                        + (data == null ? "" : ",\"a\":" + data) + "}");
        app.sendOrderedBroadcast(intent, null);
        // Lets the background handling finish so the row is stored before push returns.
        settle();
    }

    /**
     * Opens the posted notification with this body, as a tap on it does, and returns what that
     * started.
     */
    Intent open(String body) {
        // Set to true so that the check below proves opening a notification resets both flags.
        MainApplication.isFirstPostLoaded = true;
        MainApplication.isViewPagerLoaded = true;
        // Finds the posted notification by its text and replays its content intent into the SDK's
        // opened activity, as a tap would.
        for (android.app.Notification posted : shadowOf((NotificationManager) app.getSystemService("notification")).getAllNotifications()) {
            if (body.equals(posted.extras.getString(android.app.Notification.EXTRA_TEXT)))
                Robolectric.buildActivity(NotificationOpenedActivity.class, shadowOf(posted.contentIntent).getSavedIntent()).create();
        }
        settle();
        assertFalse(MainApplication.isFirstPostLoaded || MainApplication.isViewPagerLoaded);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Exactly one screen may start per open; Odd starts none, so open returns null.
        assertNull(shadowOf(app).getNextStartedActivity());
        return started;
    }

    @Test
    public void receivedPushesAreStoredByType() {
        push("<b>Big</b> news", POST);
        push("Web", WEB);
        push("Message", MESSAGE);
        push("Odd", UNKNOWN);
        push("Plain", null);

        List<Notification> stored = offMain(() -> NotificationsDatabase.getAppDatabase(app).notificationsDao().getAll());
        assertEquals(5, stored.size());
        // Markup in the alert is stripped: <b>Big</b> news is stored as Big news.
        assertEquals("Big news", stored.get(0).title);
        assertEquals("picture.png", stored.get(0).img);
        // The timestamp text is a three-letter weekday, the day of the month, a three-letter
        // month, a four-digit year and hh:mm:ss.
        assertTrue(stored.get(0).timestamp.matches("\\w{3}, \\d{1,2} \\w{3} \\d{4} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals(1, stored.get(0).type);
        assertEquals(42, stored.get(0).postId);
        assertEquals(2, stored.get(1).type);
        assertEquals("https://news.example/a", stored.get(1).url);
        assertEquals(3, stored.get(2).type);
        assertEquals("Hi", stored.get(2).msgTitle);
        assertEquals("Read this", stored.get(2).msgBody);
        // A type the app doesn't know and a push with no data both store type 0.
        assertEquals(0, stored.get(3).type);
        assertEquals(0, stored.get(4).type);
    }

    @Test
    public void openedPushesAreRoutedAndShown() {
        push("Post", POST);
        push("Web", WEB);
        push("Message", MESSAGE);
        push("Odd", UNKNOWN);

        Intent post = open("Post");
        assertEquals(DetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(42, post.getIntExtra("ARG_POSTID", 0));

        Intent web = open("Web");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web route sets a package on the intent in addition to the WebViewActivity component.
        assertEquals("com.android.chrome", web.getPackage());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView webView = (WebView) ((FrameLayout) page.findViewById(android.R.id.content)).getChildAt(0);
        // The URL reaches the WebView through the URL extra.
        assertEquals("https://news.example/a", shadowOf(webView).getLastLoadedUrl());

        Intent message = open("Message");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, message).setup().get();
        assertEquals("Hi", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Read this", ((TextView) main.findViewById(R.id.tvMessage)).getText().toString());

        // Type 0 starts nothing and shows a None Selected toast instead.
        assertNull(open("Odd"));
        assertEquals("None Selected", ShadowToast.getTextOfLatestToast());
    }
}
