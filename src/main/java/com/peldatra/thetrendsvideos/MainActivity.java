/*
 * Sets both text views once in onCreate from the title and message extras, and wires the two
 * buttons to start NotificationActivity and OfflinePosts. When started from the launcher with no
 * extras, both views stay empty.
 */
package com.peldatra.thetrendsvideos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The launcher. Shows the title and message of a pushed message it was started with, and opens
 * the stored notifications and the offline posts.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tvMessage)).setText(getIntent().getStringExtra("message"));

        // Each listener only starts the next screen, so this activity stays on the back stack
        // beneath it.
        findViewById(R.id.btnNotifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, NotificationActivity.class));
            }
        });
        findViewById(R.id.btnOffline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, OfflinePosts.class));
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump must wrap the base context before setContentView so that the layout inflates
        // through it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
