/*
 * Starts a screen that closes itself as soon as the base creation step has run, so it never stays
 * visible.
 */
package com.quanevel.rm.activitys.holder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseHolderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
