/*
 * Stand-in for the ad SDK's page manager, which can't be had here: ad containers stay empty, the
 * check before a feature always passes, and the personalised-content switch is kept in
 * SharedPreferences.
 */
package com.brarefen.basecore;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();
    private static final String PREFS = "core_manager";
    private static final String KEY_NEWS_NOTIFY = "news_notify";

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
    }

    public void showInContainer(Activity activity, ViewGroup container) {
    }

    public void onPageResume(Activity activity, PagePosition position) {
    }

    public boolean getNewsNotifyConfig(Activity activity) {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_NEWS_NOTIFY, true);
    }

    public void setNewsNotifyConfig(Activity activity, boolean enabled) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_NEWS_NOTIFY, enabled).apply();
    }

    public void runAfterCheck(Activity activity, CheckCallback callback) {
        callback.onPassed();
    }

    public interface CheckCallback {
        void onPassed();
    }
}
