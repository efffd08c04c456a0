/*
 * Launcher presenter that, when asked to start the app, tells its view to open main.
 */
package com.jalsavo.newimgedit1.ui.mime.launcher;

public class LauncherPresenterImpl implements LauncherPresenter {
    private final LauncherView view;

    public LauncherPresenterImpl(LauncherView view) {
        this.view = view;
    }

    @Override
    public void startApp() {
        view.toMain();
    }
}
