/*
 * Shows a static layout whose back view closes the activity; onDestroy only calls the superclass.
 */
package com.quanevel.rm.activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevel.rm.R;

public class ProtocoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protoco);


        findViewById(R.id.back).setOnClickListener(v->{
            finish();
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
