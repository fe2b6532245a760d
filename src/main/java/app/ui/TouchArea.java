package app.ui;

/**
 * 触屏区域判断，区域取自布局数据文件
 */
public final class TouchArea {

    /**
     * 判断触点是否落在面板项的矩形内
     * @param id 面板ID
     * @param item 项ID
     * @param x 触屏X坐标
     * @param y 触屏Y坐标
     * @return 落在矩形内返回 true，布局中没有该项时返回 false
     */
    public static boolean hit(int id, int item, int x, int y) {
        int i = Panel.find(id, item);
        if (i < 0) {
            return false;
        }
        int[] row = Panel.layout[i];
        // The rectangle is half-open, so a cell at x 10 with width 100 covers x 10 to 109.
        return x >= row[3] && x < row[3] + row[5] && y >= row[4] && y < row[4] + row[6];
    }
}
