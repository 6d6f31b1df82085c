/*
 * Provides a test screen that opens the chat screen with argument 3, a web page from a typed URL,
 * or the feature chooser. A switch posts event 501 through EventBusUtil with 1 when checked and 2
 * when unchecked.
 */
package com.quanevel.rm.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.quanevel.rm.R;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.EventBusUtil;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.utils.ToastUtils;

/**
 *
 *  测试专用
 */

public class TestActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        findViewById(R.id.chat_service).setOnClickListener(v -> SkipActivityService.toChativity(this, 3));

        EditText et = (EditText) findViewById(R.id.et);
        findViewById(R.id.goweb).setOnClickListener(v -> {
            String url = et.getText().toString();
            // An empty field shows a toast prompt instead of opening the web screen.
            if (TextUtils.isEmpty(url)) {
                ToastUtils.show(this, "请输入网址");
            } else {
                SkipActivityService.toWebActivity(this, url);
            }
        });

        findViewById(R.id.gochoose).setOnClickListener(v -> {

            SkipActivityService.toChooseFeatureAct(this);
        });


        SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.viewswitch);
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.e("ischecked: " + isChecked);
            // Maps the switch state to an integer payload: checked sends 1, unchecked sends 2.
            EventBusUtil.postEvent(501, isChecked ? 1 : 2);

        });


    }




}
