package yc.engine.input;

/**
 * 触屏事件监听器
 */
public interface TouchHandler {

    /**
     * @param x 触屏X坐标
     * @param y 触屏Y坐标
     */
    void onTouch(int x, int y);
}
