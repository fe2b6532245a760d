package app.ui;

/**
 * 面板展开/收起动画
 * 记录每个面板的展开进度，Panel.draw 按此进度绘制
 */
public final class PanelAnimator {

    /** 完全展开时的进度 */
    public static final int FULL = 100;

    /** 每帧变化的进度 */
    static final int STEP = 25;

    /** 各面板的展开进度，未播放过动画的面板为完全展开 */
    public static int[] progress = new int[64];

    static {
        // Panels that were never started draw fully open straight away.
        for (int i = 0; i < progress.length; i++) {
            progress[i] = FULL;
        }
    }

    /**
     * 开始面板动画
     * @param id 面板ID
     * @param from 起始进度，0 表示收起
     */
    public static void start(int id, int from) {
        // from is not clamped, and id must be below 64.
        progress[id] = from;
    }

    /**
     * 动画前进一步
     * @param id 面板ID
     * @param smooth 未使用
     * @param skip 未使用
     * @param closing true 为收起，false 为展开
     * @return 到达完全收起或完全展开时返回 true
     */
    public static boolean step(int id, boolean smooth, boolean skip, boolean closing) {
        int target = closing ? 0 : FULL;
        // At 25 per step, progress goes from 0 to 100 in four steps. Any overshoot is clamped to
        // the target.
        progress[id] += closing ? -STEP : STEP;
        if (closing ? progress[id] <= target : progress[id] >= target) {
            progress[id] = target;
            return true;
        }
        return false;
    }
}
