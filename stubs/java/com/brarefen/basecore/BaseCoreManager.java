/*
 * Stand-in for the ad SDK's start-up manager, which can't be had here: init completes at once and
 * the splash finishes at once, showing nothing.
 */
package com.brarefen.basecore;

import android.app.Activity;
import android.view.ViewGroup;

public class BaseCoreManager {
    private static final BaseCoreManager INSTANCE = new BaseCoreManager();

    public static BaseCoreManager getInstance() {
        return INSTANCE;
    }

    public boolean isSplashShowing() {
        return false;
    }

    public void init(Activity activity, String channel, InitListener listener) {
        listener.onComplete();
    }

    public void showSplash(Activity activity, ViewGroup container, SplashListener listener) {
        listener.onFinish();
    }

    public interface InitListener {
        void onComplete();
    }

    public interface SplashListener {
        void onFinish();
    }
}
