package yc.game;

import java.util.Vector;

/**
 * 玩家角色：等级、数值和背包
 */
public class Hero extends Entity {

    /** 等级上限 */
    public static final int MAX_LEVEL = 60;

    public int level = 1;

    /** 背包中各消耗品的数量，按消耗品ID */
    public int[] itemCounts = new int[ItemData.consumables.length];

    /** 背包中的装备（Item） */
    public Vector equipment = new Vector();

    public Hero() {
        x = 400;
        y = 360;
        // The maxima must be set first; the next two lines then fill the hero up, so level 1
        // starts at 60 and 120.
        updateAttributes((byte) 0);
        stats[2] = stats[3];
        stats[4] = stats[5];
    }

    public boolean isMaxLevel() {
        return level >= MAX_LEVEL;
    }

    /**
     * 提升等级，不超过等级上限
     * @param count 提升的级数
     */
    public void addLevels(int count) {
        // Capped at the top: level 58 plus 5 gives 60.
        level = Math.min(level + count, MAX_LEVEL);
        updateAttributes((byte) 0);
    }

    /**
     * 把装备放入背包
     * @param item 装备
     * @param announce 是否在来源上方飘字提示
     * @param source 来源，为 null 时在角色上方提示
     */
    public void addEquipment(Item item, boolean announce, Entity source) {
        equipment.addElement(item);
        if (announce) {
            Game.popups.addElement(new FloatingText(4, item.getName(), 0, 0, source != null ? source : this));
        }
    }

    /**
     * 把消耗品放入背包
     * @param item 消耗品
     * @param count 数量
     */
    public void addItems(Item item, int count) {
        // Counts add up with no upper cap; an id outside itemCounts throws.
        itemCounts[item.id] += count;
    }

    /**
     * @param action 动作
     */
    public void setAction(short action) {
        props[7] = action;
    }

    /**
     * 按等级重新计算内力和生命上限，当前值不超过上限
     * @param kind 变化来源，未使用
     */
    public void updateAttributes(byte kind) {
        // Level 16 gives maxima 210 and 420; current values above a new maximum are cut down,
        // never raised.
        stats[3] = 50 + 10 * level;
        stats[5] = 100 + 20 * level;
        stats[2] = Math.min(stats[2], stats[3]);
        stats[4] = Math.min(stats[4], stats[5]);
    }
}
