package yc.game;

/**
 * 掉落物
 */
public class Drop extends Entity {

    /** 银两掉落的模板ID */
    public static int moneyTemplate = 0;

    /** 物品掉落的模板ID */
    public static int itemTemplate = 1;
}
