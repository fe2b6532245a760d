package yc.game;

/**
 * 命格
 */
public final class Fate {

    /** 未分配的命格点 */
    public static int points;

    /** 六项属性各自已分配的命格点 */
    public static int[] allocated = new int[6];
}
