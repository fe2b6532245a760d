/*
 * Parses the layout resource once, on the first find or draw, into parallel arrays: one int row
 * per entry plus an optional trailing string. find maps a panel and item to a row index, which
 * PanelWidgets and TouchArea use for geometry and text. draw paints a panel's frame scaled by
 * PanelAnimator progress and, only when the panel is fully open, its non-button items; drawButtons
 * paints the 'B' rows in a separate call.
 */
package app.ui;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 面板类
 * 读取布局数据文件 /layout.txt，按展开进度绘制面板底框及其各项
 */
public final class Panel {

    /** 布局各行：{面板, 项, 种类, x, y, 宽, 高} */
    public static int[][] layout;

    /** 各行的文字或图片名，没有时为 null */
    static String[] texts;

    /**
     * 查找布局行，首次调用时读取布局文件
     * @param id 面板ID
     * @param item 项ID
     * @return 行号，没有时返回 -1
     */
    public static int find(int id, int item) {
        if (layout == null) {
            load();
        }
        // Linear scan that returns the first matching row, so a later row with the same panel and
        // item pair is never found.
        for (int i = 0; i < layout.length; i++) {
            if (layout[i][0] == id && layout[i][1] == item) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 读取布局文件，每行为 面板 项 种类 x y 宽 高，其后可跟文字
     */
    private static void load() {
        StringBuffer file = new StringBuffer();
        try {
            // If the resource is missing or unreadable, the exception is printed and parsing goes
            // on with whatever was read. That can leave an empty layout, in which case find
            // returns -1.
            Reader in = new InputStreamReader(Panel.class.getResourceAsStream("/layout.txt"), "UTF-8");
            for (int c = in.read(); c != -1; c = in.read()) {
                file.append((char) c);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Vector rows = new Vector();
        Vector words = new Vector();
        String all = file.toString();
        // Splits on newlines by hand. trim removes a trailing carriage return, and blank lines or
        // lines starting with # are skipped.
        for (int start = 0, end; start < all.length(); start = end + 1) {
            end = all.indexOf('\n', start);
            if (end < 0) {
                end = all.length();
            }
            String line = all.substring(start, end).trim();
            if (line.length() == 0 || line.charAt(0) == '#') {
                continue;
            }
            int[] row = new int[7];
            int p = 0;
            // Fields must be separated by exactly one space, and after the seventh field p points
            // past it. Example: "3 2 L 10 20 100 16 Start game" gives the row {3, 2, 'L', 10, 20,
            // 100, 16} and the text "Start game".
            for (int f = 0; f < 7; f++) {
                int q = line.indexOf(' ', p);
                if (q < 0) {
                    q = line.length();
                }
                String word = line.substring(p, q);
                // The third field is a kind letter, the others are numbers.
                row[f] = f == 2 ? word.charAt(0) : Integer.parseInt(word);
                p = q + 1;
            }
            rows.addElement(row);
            // With exactly seven fields, p ends at length + 1, so the text is null.
            words.addElement(p < line.length() ? line.substring(p) : null);
        }
        layout = new int[rows.size()][];
        texts = new String[rows.size()];
        rows.copyInto(layout);
        words.copyInto(texts);
    }

    /**
     * 按展开进度绘制面板底框，完全展开后绘制除按钮外的各项
     * @param g Graphics绘制上下文
     * @param id 面板ID
     */
    public static void draw(Graphics g, int id) {
        if (layout == null) {
            load();
        }
        int progress = PanelAnimator.progress[id];
        for (int i = 0; i < layout.length; i++) {
            int[] row = layout[i];
            // Buttons are skipped here and painted by drawButtons.
            if (row[0] != id || row[2] == 'B') {
                continue;
            }
            if (row[1] == 0) {
                // The frame grows from its middle line as the panel opens.
                int h = row[6] * progress / PanelAnimator.FULL;
                g.setColor(MainMenu.shadowColor);
                // Example: a height of 80 at progress 50 gives h 40, drawn 20 pixels below the
                // row's top.
                g.fillRect(row[3], row[4] + (row[6] - h) / 2, row[5], h);
            } else if (progress == PanelAnimator.FULL) {
                PanelWidgets.drawItem(g, id, row[1]);
            }
        }
    }

    /**
     * 绘制面板的按钮项
     * @param g Graphics绘制上下文
     * @param id 面板ID
     */
    public static void drawButtons(Graphics g, int id) {
        // Unlike draw, this does not load the layout, so it paints nothing until find or draw has
        // run.
        if (layout != null && PanelAnimator.progress[id] == PanelAnimator.FULL) {
            for (int i = 0; i < layout.length; i++) {
                if (layout[i][0] == id && layout[i][2] == 'B') {
                    PanelWidgets.drawItem(g, id, layout[i][1]);
                }
            }
        }
    }
}
