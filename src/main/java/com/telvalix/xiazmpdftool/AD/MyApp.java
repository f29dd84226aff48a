package com.telvalix.xiazmpdftool.AD;

import android.app.Activity;
import android.app.Application;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {

    private static MyApp sInstance;
    /**
     * Every open activity, registered by BaseActivity, so that exit can finish them all.
     */
    private final List<Activity> mActivityList = new ArrayList<>();

    public static MyApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        PDFBoxResourceLoader.init(this);
        YYSDK.init(this);
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    public void exit() {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }
}
