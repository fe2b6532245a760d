package yc.game;

import java.util.Random;

/**
 * 工具方法
 */
public final class Util {

    private static Random random = new Random();

    /**
     * @return min 到 max 之间（含两端）的随机整数
     */
    public static int randomInt(int min, int max) {
        // max below min throws; min 3, max 5 gives 3, 4 or 5.
        return min + random.nextInt(max - min + 1);
    }
}
