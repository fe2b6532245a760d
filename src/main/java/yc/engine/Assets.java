package yc.engine;

/**
 * 资源表
 */
public final class Assets {

    /** 主菜单场景：每项 {动画ID, 动作数, 帧数, x, y, 单位类型}，下标为模板ID */
    public static short[][] menuAssets = {
            {0, 3, 4, 470, 410, 0},
            {1, 3, 4, 580, 410, 0},
            {2, 3, 4, 690, 410, 0}
    };
}
