/*
 * Shows a placeholder layout, waits 200 ms, then starts MainActivity and finishes itself, so the
 * user lands on a fresh main screen.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.base.BaseActivity;

public class SwitchLanguageTempActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_language_temp);

        // The Handler uses the main looper because it is created in onCreate; the delay lets the
        // placeholder layout be drawn first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SwitchLanguageTempActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 200);

    }
}
