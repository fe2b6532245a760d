package yc.engine.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图集：一张整图
 */
public final class SpriteSheet {

    public Image image;

    /**
     * 加载图集 /名字.png
     * @param name 图集名
     * @return 图集，加载失败时返回 null
     */
    public static SpriteSheet load(String name) {
        try {
            SpriteSheet sheet = new SpriteSheet();
            sheet.image = Image.createImage("/" + name + ".png");
            return sheet;
        } catch (Exception e) {
            System.out.println("图集加载失败: " + name);
            // Callers must handle null, which draw and release both accept.
            return null;
        }
    }

    /**
     * 以左上角为锚点绘制图集
     * @param g Graphics绘制上下文
     * @param sheet 图集，为 null 或已释放时不绘制
     * @param x X坐标
     * @param y Y坐标
     * @param frame 帧号，整图只有第 0 帧
     */
    public static void draw(Graphics g, SpriteSheet sheet, int x, int y, int frame) {
        if (sheet != null && sheet.image != null) {
            // frame is ignored, and the whole image is drawn.
            g.drawImage(sheet.image, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * 释放图集的图片
     * @param sheet 图集
     */
    public static void release(SpriteSheet sheet) {
        if (sheet != null) {
            // Only the image is dropped. The sheet object stays, and later draws skip it.
            sheet.image = null;
        }
    }
}
