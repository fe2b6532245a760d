/*
 * Draws single layout items looked up through Panel.find, choosing the style from the kind letter
 * in field 2, and clips wrapped text into an item's rectangle. refreshItem advances a per-panel
 * scroll offset that drawItem passes to drawText for 'T' items, so calling it each frame moves the
 * text up through the box.
 */
package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 面板项绘制
 * 按布局数据绘制文字、按钮、文字框、图片及选中框
 */
public final class PanelWidgets {

    /** 各面板文字框的滚动量（像素） */
    static int[] scroll = new int[64];

    /**
     * 绘制面板的一项
     * @param g Graphics绘制上下文
     * @param id 面板ID
     * @param item 项ID
     */
    public static void drawItem(Graphics g, int id, int item) {
        int i = Panel.find(id, item);
        if (i < 0) {
            return;
        }
        int[] row = Panel.layout[i];
        String text = Panel.texts[i];
        Font font = Font.getDefaultFont();
        g.setFont(font);
        int cx = row[3] + row[5] / 2;
        // cy centres one font line vertically in the row's height: a height of 20 with a 14-pixel
        // font starts 3 pixels down.
        int cy = row[4] + (row[6] - font.getHeight()) / 2;
        switch (row[2]) {
            case 'L':
                g.setColor(MainMenu.shadowColor);
                // A shadow copy is drawn one pixel down and right, then the text on top of it.
                g.drawString(text, cx + 1, cy + 1, Graphics.TOP | Graphics.HCENTER);
                g.setColor(MainMenu.textColor);
                g.drawString(text, cx, cy, Graphics.TOP | Graphics.HCENTER);
                break;
            case 'B':
                g.setColor(MainMenu.highlightColor);
                // Width and height minus one make the outline cover exactly the row's rectangle,
                // because drawRect spans width + 1 pixels.
                g.drawRect(row[3], row[4], row[5] - 1, row[6] - 1);
                // A button is a label in a box.
            case 'P':
                g.setColor(MainMenu.highlightColor);
                g.drawString(text, cx, cy, Graphics.TOP | Graphics.HCENTER);
                break;
            case 'T':
                if (text != null) {
                    // The scroll offset is shared by every text box on the same panel.
                    drawText(g, text, id, item, Graphics.TOP | Graphics.HCENTER, MainMenu.highlightColor, scroll[id]);
                }
                break;
            case 'I':
                // The text field holds the image name. ImageLoader caches the image, so drawing it
                // every frame loads it only once.
                Image image = ImageLoader.load(text, null);
                if (image != null) {
                    g.drawImage(image, row[3], row[4], Graphics.TOP | Graphics.LEFT);
                }
                break;
        }
    }

    /**
     * 面板完全展开时，在一项周围绘制选中框
     * @param g Graphics绘制上下文
     * @param id 面板ID
     * @param item 项ID
     */
    public static void drawHighlight(Graphics g, int id, int item) {
        int i = Panel.find(id, item);
        if (i >= 0 && PanelAnimator.progress[id] == PanelAnimator.FULL) {
            int[] row = Panel.layout[i];
            g.setColor(MainMenu.highlightColor);
            // Enlarged so the outline leaves a 2-pixel gap on every side of the item's rectangle.
            g.drawRect(row[3] - 2, row[4] - 2, row[5] + 3, row[6] + 3);
        }
    }

    /**
     * 在面板项的矩形内按宽度折行绘制文字，超出矩形的部分不绘制
     * @param g Graphics绘制上下文
     * @param text 文字
     * @param id 面板ID
     * @param item 项ID
     * @param anchor 对齐方式
     * @param colour 颜色
     * @param offset 向上滚动的像素数
     */
    public static void drawText(Graphics g, String text, int id, int item, int anchor, int colour, int offset) {
        int i = Panel.find(id, item);
        if (i < 0) {
            return;
        }
        int[] row = Panel.layout[i];
        Font font = Font.getDefaultFont();
        Vector lines = wrap(text, font, row[5]);
        // Centre-anchored text starts at the rectangle's middle; any other anchor starts at its
        // left edge.
        int x = (anchor & Graphics.HCENTER) != 0 ? row[3] + row[5] / 2 : row[3];
        g.setFont(font);
        g.setColor(colour);
        // The current clip is saved here and restored after drawing, so the narrowed clip does not
        // affect later drawing.
        int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
        g.clipRect(row[3], row[4], row[5], row[6]);
        for (int n = 0; n < lines.size(); n++) {
            // Each wrapped line sits one font height below the previous one and is shifted up by
            // offset; a negative offset pushes the text down.
            g.drawString((String) lines.elementAt(n), x, row[4] - offset + n * font.getHeight(), anchor);
        }
        g.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * 每帧滚动面板项的文字，滚完后从文字框底部重新开始
     * @param id 面板ID
     * @param item 项ID
     */
    public static void refreshItem(int id, int item) {
        int i = Panel.find(id, item);
        if (i < 0 || Panel.texts[i] == null) {
            return;
        }
        Font font = Font.getDefaultFont();
        // The total height of all wrapped lines at the item's width.
        int height = wrap(Panel.texts[i], font, Panel.layout[i][5]).size() * font.getHeight();
        // Once the text has scrolled past its last line, the offset jumps to minus the box height,
        // so the text comes back in from the bottom edge. Example: 3 lines of 12 pixels in a
        // 40-pixel box reset at 37 to -40.
        if (++scroll[id] > height) {
            scroll[id] = -Panel.layout[i][6];
        }
    }

    /**
     * 按宽度把文字分成多行
     */
    private static Vector wrap(String text, Font font, int width) {
        Vector lines = new Vector();
        int start = 0;
        for (int end = 1; end <= text.length(); end++) {
            // Measures one character more than the pending line; if that exceeds width, the line
            // ends before that character. The length check short-circuits, so the measured range
            // never runs past the string. Example: with width 30 and 10-pixel characters, "abcdef"
            // gives "abc" and "def". Empty text gives no lines.
            if (end == text.length() || font.substringWidth(text, start, end - start + 1) > width) {
                lines.addElement(text.substring(start, end));
                start = end;
            }
        }
        return lines;
    }
}
