/*
 * Base for the scene objects that SpecialEffect keeps in its list and draws each frame; props[1]
 * picks the animation and frames[0] counts the current frame, while subclasses supply per-frame
 * logic through the abstract methods. The overhead bar reads stats[4] as the current value and
 * stats[5] as the maximum.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

import yc.game.Entity;

/**
 * 场景对象基类
 * props[1] 为动画下标，props[7] 为动作，frames[0] 为当前帧
 */
public abstract class GameObject extends Entity {

    /** 帧数据，frames[0] 为当前帧 */
    public int[] frames = new int[1];

    /**
     * @return 对象的动画，动画未加载时返回 null
     */
    public Animation getAnimation() {
        return SpecialEffect.animations == null ? null : SpecialEffect.animations[props[1]];
    }

    /**
     * 绘制头顶层：有生命上限时绘制血条
     * @param g Graphics绘制上下文
     * @param x 中点X坐标
     * @param y 血条底边Y坐标
     */
    public void drawOverhead(Graphics g, int x, int y) {
        if (stats[5] > 0) {
            g.setColor(0xFF0000);
            // The bar width scales a 40-pixel slot by current over maximum: 30 of 60 gives 20
            // pixels, starting at x - 20. The guard above avoids dividing by zero.
            g.fillRect(x - 20, y - 4, 40 * stats[4] / stats[5], 4);
        }
    }

    /**
     * 前进到当前动作的下一帧，最后一帧后回到第一帧
     */
    public void updateFrame() {
        if (getAnimation() != null) {
            // Wraps using the frame count of the animation data at the same index: with 4 frames,
            // frame 3 steps to 0.
            frames[0] = (frames[0] + 1) % SpecialEffect.animationData[props[1]].frames;
        }
    }

    /**
     * 所有对象每帧共有的更新
     */
    public void updateBase() {
        update();
        // refreshState always runs after the subclass update in the same frame.
        refreshState();
    }

    public abstract void update();

    public abstract void render(Graphics g, int x, int y);

    public abstract void onEvent(short event);

    public abstract void refreshState();

    public abstract byte[][] getExtraData();

    public abstract boolean isFinished();

    public abstract boolean onTick();

    public abstract void reset();
}
