/*
 * Builds the item tables at class load. Consumable i is {i}, and equipment i below 47 is {i,
 * 10·(i+1), 0}, so row 4 is {4, 50, 0}.
 */
package yc.game;

/**
 * 物品数据，第 0 列为图标
 */
public final class ItemData {

    /** 消耗品：{图标} */
    public static short[][] consumables = new short[6][];

    /** 装备：{图标, 攻击, 暴击} */
    public static short[][] equipment = new short[48][];

    static {
        for (short i = 0; i < consumables.length; i++) {
            consumables[i] = new short[]{i};
        }
        for (short i = 0; i < 47; i++) {
            equipment[i] = new short[]{i, (short) (10 * (i + 1)), 0};
        }
        // 屠龙刀
        equipment[47] = new short[]{47, 600, 30};
    }
}
