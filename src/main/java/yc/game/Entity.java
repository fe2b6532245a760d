package yc.game;

/**
 * 游戏实体
 * props[0] 为模板ID，props[7] 为绘制的动作
 */
public class Entity {

    /** 属性 */
    public short[] props = new short[16];

    /** 数值：2/3 内力及上限，4/5 生命及上限，11 技能点，14/15 掉落种类及数量或ID */
    public int[] stats = new int[20];

    public int x;

    public int y;

    /** 标志位 */
    public int flags;

    public void setFlag(int flag) {
        flags |= flag;
    }

    public void clearFlag(int flag) {
        flags &= ~flag;
    }

    public boolean hasFlag(int flag) {
        // True when any bit of flag is set, not all: with flags holding 4, hasFlag(12) is true.
        return (flags & flag) != 0;
    }
}
