/*
 * Fills the title and date views from the intent's string extras once, in onCreate. A missing
 * extra leaves its view empty, because TextView shows null as empty text.
 */
package com.peldatra.thetrendsvideos;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * One post, opened by its ARG_POSTID. Shows the ARG_TITLE and ARG_DATESTRING it is handed; ARG_IMAGE
 * and ARG_OFFLINE come with a saved post.
 */
public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("ARG_TITLE"));
        ((TextView) findViewById(R.id.tvDate)).setText(getIntent().getStringExtra("ARG_DATESTRING"));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped here, before onCreate inflates the layout, so that inflation
        // goes through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
