/*
 * Renders a game unit with its animation and an overhead element, and picks the animation's frame
 * value for units of type 16. Units of type 12 are hidden during phases 8 and 9. The frame
 * advances only inside render, and onTick delegates to updateBase without ever reporting the
 * sprite as finished.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * 单位精灵类
 */
public final class UnitSprite extends GameObject
{
    boolean initialized = false;

    public UnitSprite()
    {
    }

    /**
     * @param count 未使用
     */
    public UnitSprite(byte count)
    {
        initialized = false;
    }

    /**
     * 更新精灵状态
     */
    @Override
    public final void update()
    {
    }

    /**
     * 渲染精灵到画布
     * @param g 图形上下文
     * @param x X坐标
     * @param y Y坐标
     */
    @Override
    public final void render(Graphics g, int x, int y)
    {
        // Units of type 12 are not drawn while phase is 8 or 9, so their frames do not advance
        // then either.
        if(SpecialEffect.unitTypes[props[0]] == 12 && (SpecialEffect.phase == 8 || SpecialEffect.phase == 9))
            return;
        Animation animation = getAnimation();
        if(animation == null)
            return;
        animation.draw(g, props[7], frames[0], x, y, hasFlag(1));
        // The overhead element is drawn 50 pixels above the unit unless flag 8192 is set.
        if(!hasFlag(8192))
            drawOverhead(g, x, y - 50);
        // The frame advances only when neither flag 8 nor flag 4 is set.
        if(!hasFlag(8) && !hasFlag(4))
            updateFrame();
    }

    /**
     * 处理事件
     * @param event 事件类型
     */
    @Override
    public final void onEvent(short event)
    {
    }

    /**
     * 类型为 16 时按面板数值与自身数值的比较结果设置帧
     */
    @Override
    public final void refreshState()
    {
        if(16 == SpecialEffect.unitTypes[props[0]])
        {
            // Example: panelValues[8] = 5 with props[15] = 3 gives 2, equal values give 1, and a
            // smaller panel value gives 0.
            if(SpecialEffect.panelValues[8] == props[15])
                props[7] = 1;
            else
            if(SpecialEffect.panelValues[8] > props[15])
                props[7] = 2;
            else
                props[7] = 0;
        }
    }

    /**
     * 获取额外数据
     * @return 始终为 null
     */
    @Override
    public final byte[][] getExtraData()
    {
        return null;
    }

    /**
     * 检查是否完成
     * @return 始终为 false
     */
    @Override
    public final boolean isFinished()
    {
        return false;
    }

    /**
     * 每帧更新处理
     * @return 始终为 false
     */
    @Override
    public final boolean onTick()
    {
        // The base update runs each tick; returning false never reports the sprite as done.
        updateBase();
        return false;
    }

    @Override
    public final void reset()
    {
    }

}
