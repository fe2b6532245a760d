package app.ui;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * 动画数据：一张 PNG，每行是一个动作，每列是一帧
 */
public final class AnimationData {

    public Image image;

    /** 每个动作的帧数 */
    public int frames;

    public int cellWidth;

    public int cellHeight;

    /**
     * @param name 图片路径
     * @param actions 动作数（行数）
     * @param frames 帧数（列数）
     */
    public AnimationData(String name, int actions, int frames) throws IOException {
        image = Image.createImage(name);
        this.frames = frames;
        // This is integer division, so frames and actions must be positive. A 128-pixel-wide image
        // with 4 frames gives 32-pixel cells.
        cellWidth = image.getWidth() / frames;
        cellHeight = image.getHeight() / actions;
    }
}
