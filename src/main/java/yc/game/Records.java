package yc.game;

/**
 * 游戏记录：各类事件的次数
 */
public final class Records {

    /** 各类记录的次数 */
    public static int[] counts = new int[16];

    /**
     * @param kind 记录类型
     */
    public static void update(byte kind) {
        // kind must be 0 to 15; any other value throws.
        counts[kind]++;
    }
}
