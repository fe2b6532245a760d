/*
 * Holds the pause flag that the frame loop checks; resume clears it.
 */
package yc.view;

/**
 * 舞台：暂停时帧循环不更新场景
 */
public final class Stage {

    public static boolean paused;

    public static void resume() {
        paused = false;
    }
}
