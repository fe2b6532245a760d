/*
 * Keeps six battle progress counters, which SaveData stores and clearProgress empties.
 */
package app.ui;

/**
 * 战斗数据
 */
public final class BattleData {

    /** 各项战斗进度 */
    public static int[] progress = new int[6];

    /**
     * 清空战斗进度
     */
    public static void reset() {
        progress = new int[progress.length];
    }
}
