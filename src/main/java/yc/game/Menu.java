/*
 * Keeps menu state for gifts and fate points. showGift queues a floating text 60 pixels above the
 * player naming gift m, and getAllocatedPoints sums all six Fate.allocated entries.
 */
package yc.game;

import yc.shop.PurchaseManager;

/**
 * 游戏菜单数据：礼包提示与命格分配
 */
public final class Menu {

    /** 可领取的礼包，-1 表示无 */
    public static int giftIndex = -1;

    /** 菜单中待分配的命格点 */
    public static int[] pointAllocations = new int[6];

    public static int pointsUsed;

    /**
     * 提示玩家礼包可领取
     * @param m 礼包下标
     */
    public static void showGift(int m) {
        Game.popups.addElement(new FloatingText(4, "可领取" + PurchaseManager.itemNames[1][m], 0, -60, Game.player));
    }

    /**
     * @return 已分配的命格点总数
     */
    public static int getAllocatedPoints() {
        int sum = 0;
        for (int i = 0; i < Fate.allocated.length; i++) {
            sum += Fate.allocated[i];
        }
        return sum;
    }
}
