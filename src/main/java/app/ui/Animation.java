package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * 动画，绘制共享动画数据中的一格
 */
public final class Animation {

    /** 共享的动画数据，绘制前由主菜单设置 */
    public static AnimationData[] sharedData;

    /** 在共享动画数据中的下标 */
    public int id;

    public Animation(int id) {
        this.id = id;
    }

    /**
     * 以脚底中点为锚点绘制一格
     * @param g Graphics绘制上下文
     * @param action 动作（行）
     * @param frame 帧（列）
     * @param x X坐标
     * @param y Y坐标
     * @param mirrored 是否水平翻转
     */
    public void draw(Graphics g, int action, int frame, int x, int y, boolean mirrored) {
        // Nothing is drawn until the main menu sets sharedData, and id must still be inside that
        // array.
        if (sharedData == null || sharedData[id] == null) {
            return;
        }
        AnimationData data = sharedData[id];
        // The cell is cut at column frame and row action. With 32-pixel cells, frame 2 of action 1
        // starts at (64, 32).
        g.drawRegion(data.image, frame * data.cellWidth, action * data.cellHeight, data.cellWidth, data.cellHeight,
                mirrored ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x, y, Graphics.BOTTOM | Graphics.HCENTER);
    }
}
