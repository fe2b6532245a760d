/*
 * Holds one floating text: its type, string, offset from an anchor entity, and a frame counter
 * that starts at zero.
 */
package yc.game;

/**
 * 飘字：在实体上方升起的文字，由场景顶层绘制
 */
public class FloatingText {

    public int type;

    public String text;

    public int dx;

    public int dy;

    /** 跟随的实体 */
    public Entity anchor;

    /** 已显示的帧数 */
    public int life;

    public FloatingText(int type, String text, int dx, int dy, Entity anchor) {
        this.type = type;
        this.text = text;
        this.dx = dx;
        this.dy = dy;
        this.anchor = anchor;
    }
}
