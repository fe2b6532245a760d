/*
 * Shuts the app down by running the MIDlet's destroyApp cleanup and then telling the platform the
 * MIDlet is destroyed.
 */
package yc.engine;

import yc.rxjhzcyzh.appmm.GameActivity;

/**
 * 应用程序控制
 */
public final class Application {

    /**
     * 结束 MIDlet
     */
    public static void exit() {
        GameActivity activity = GameActivity.instance;
        activity.destroyApp(true);
        activity.notifyDestroyed();
    }
}
