package com.telvalix.xiazmpdftool.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telvalix.xiazmpdftool.AD.MyApp;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }
}
