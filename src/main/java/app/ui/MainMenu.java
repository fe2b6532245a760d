/*
 * Runs the main menu screen. enterMainMenu loads the menu art, the animations and the save-record
 * flags. paintMenu runs each frame to draw the scene and move panel animations along, and
 * onPointerPressed routes taps by screenState and menuSelection. Input and painting share only
 * static fields: a tap records an intent through selectMenuItem (switchingPanel, pendingSelection)
 * or pendingAction, and a later paintMenu call acts on it by collapsing one panel, expanding the
 * next, or starting or continuing the game. The settings, about and delete-archive panels are
 * numbered 1, 2 and 3 in menuSelection and are drawn as panels 16, 17 and 18.
 */
package app.ui;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import yc.audio.AudioManager;
import yc.audio.Sounds;
import yc.shop.PurchaseManager;
import yc.engine.Application;
import yc.engine.Assets;
import yc.engine.input.TouchHandler;
import yc.engine.sprite.SpriteSheet;

/**
 * 主菜单 UI 管理类
 * 负责主菜单界面的渲染、按键/触屏输入处理、交互逻辑等
 */
public final class MainMenu {

    /** 背景图片 */
    public static Image background;

    public static boolean showHelp;

    public static boolean showAbout;

    /**
     * While true, each paint of states 0, 2 or 5 sets exitConfirmed.
     */
    public static boolean pendingExit;

    public static boolean exitConfirmed;

    /** 菜单是否激活 */
    public static boolean menuActive;

    public static boolean showSettings;

    /**
     * Set to true on every drawBar call.
     */
    public static boolean dirty;

    /** 当前界面状态：0-菜单，2-设置，3-关于，4-帮助，5-删除确认 */
    public static byte screenState;

    /** 当前选中的选项索引 */
    public static int selectedIndex;

    /** 关闭面板时恢复的选项索引 */
    public static int savedIndex;

    /** 主菜单背景图片 */
    public static SpriteSheet menuBackground;

    /** 输入事件监听器 */
    public static TouchHandler inputListener;

    /** 更多游戏图标 */
    public static Image moreGameIcon;

    /** 是否正在确认删除存档 */
    public static boolean archiveConfirm;

    /** 帮助界面图片 */
    public static SpriteSheet helpImage;

    /** 收起当前面板的动画是否已结束 */
    public static boolean collapseDone;

    /** 展开目标面板的动画是否已结束 */
    public static boolean expandDone;

    /** 是否正在切换面板 */
    public static boolean switchingPanel;

    /** 主菜单文字 */
    public static String[] menuLabels = {"设置", "帮助", "开始游戏", "关于", "退出", "删除存档", "更多游戏"};

    /** 开始菜单文字 */
    public static String[] startMenuLabels = {"开始游戏", "设置", "关于", "帮助", "退出", "删除存档"};

    /** 菜单样式：0-新游戏，1-继续游戏 */
    public static byte menuStyle;

    /** 展开动画的当前半高 */
    public static int barHalfHeight = 8;

    public static int shadowColor = 0xAF0D002C;

    public static int highlightColor = 0xFFFFFF;

    public static int textColor = 0x252437;

    /** 滚动索引 */
    public static byte scrollIndex = 0;

    /** 滚动限制值 */
    public static byte scrollLimit = 100;

    /** 各菜单项在屏幕上的位置坐标 */
    public static final short[][] menuPositions = {
            {215, 180},
            {104, 234},
            {115, 305},
            {205, 360},
            {29, 380},
            {0, 160},
            {600, 436}
    };

    /** 当前打开的面板，-1 或 0 表示无 */
    public static int menuSelection = -1;

    /** 即将切换到的面板 */
    public static int pendingSelection = -1;

    public static boolean soundEnabled = false;

    static byte animSequence = 0;

    public static int lastKey = 0;

    public static short coinCount = 0;

    /** 待处理的菜单动作，-1表示无待处理动作 */
    public static byte pendingAction = -1;

    static boolean firstFrame = true;

    static int frameCounter = 0;

    static short[] spriteX = new short[2];

    static short[] spriteY = new short[2];

    static short[] spriteSpeed = new short[2];

    /** 网格单元格数据 [行][列] */
    static short[][] gridCells = new short[4][2];

    static short[] gridRow = new short[2];

    static short[] gridColumn = new short[2];

    public static int lastTouchX = 0;

    public static int lastTouchY = 0;

    /** 是否有存档 */
    public static boolean hasArchive = false;

    /**
     * 进入主菜单
     * 初始化所有界面状态变量和资源
     */
    public static void enterMainMenu() {
        // Clears any queued action and panel switch, so the first paint starts with no panel open
        // (menuSelection -1) and no collapse or expand running.
        pendingAction = -1;
        switchingPanel = false;
        menuSelection = -1;
        collapseDone = false;
        expandDone = false;
        SpecialEffect.effectList.removeAllElements();
        selectedIndex = 0;
        SaveData.needsReload = true;
        frameCounter = 0;
        // New 35-slot arrays are allocated before loadAnimations fills them; exitMainMenu later
        // releases them and nulls animations.
        SpecialEffect.animations = new Animation[35];
        SpecialEffect.animationData = new AnimationData[35];
        SpecialEffect.loadAnimations(Assets.menuAssets, new int[1], SpecialEffect.animations, SpecialEffect.animationData);
        showHelp = false;
        showAbout = false;
        pendingExit = false;
        exitConfirmed = false;
        menuActive = false;
        showSettings = false;
        SpecialEffect.panelValues[44] = 0;
        menuBackground = SpriteSheet.load("mainmenu/mainmenu");
        moreGameIcon = ImageLoader.load("moregame", moreGameIcon);
        // hasArchive is the boolean result of loading record "RMS_YC_ROL_HD2" for the current
        // slot. It decides whether button 6 is drawn and tappable, and whether loadArchive starts
        // a new game or continues one.
        hasArchive = SaveData.load("RMS_YC_ROL_HD2", SaveData.slot);
        // Menu audio is entered for every SpecialEffect.state except 15.
        if (SpecialEffect.state != 15) {
            AudioManager.enterMenu();
        }
        SaveData.load("RMS_YC_SMS", SaveData.slot);
    }

    /**
     * 按键事件处理，按键码 327680 / 327681 调整滚动索引
     * @param keyCode 按键码
     */
    public static void onKeyAction(int keyCode) {
        // Worked cases with the default scrollLimit of 100. For 327681, a value of 100 jumps to 2;
        // otherwise it decrements and is floored at 0, so 2 becomes 1 and 0 stays 0. For 327680, a
        // value of 100 jumps to -2; otherwise it increments and is capped at 0, so -2 becomes -1
        // and 0 stays 0. Other key codes change nothing.
        switch (keyCode) {
            case 327681:
                if (scrollIndex == scrollLimit) {
                    scrollIndex = 2;
                } else if (--scrollIndex < 0) {
                    scrollIndex = 0;
                }
                break;
            case 327680:
                if (scrollIndex == scrollLimit) {
                    scrollIndex = -2;
                } else if (++scrollIndex > 0) {
                    scrollIndex = 0;
                }
                break;
        }
    }

    /**
     * 触屏点击事件入口
     * 根据当前状态分发到不同的处理方法
     * @param x 触屏X坐标
     * @param y 触屏Y坐标
     */
    public static void onPointerPressed(int x, int y) {
        // In state 0 every tap goes to inputListener first. The menu acts on it only after
        // paintMenu has set menuActive and while no panel switch is running.
        switch (screenState) {
            case 0: // 主菜单
                if (inputListener != null) {
                    inputListener.onTouch(x, y);
                }
                if (menuActive && !switchingPanel) {
                    // While archiveConfirm is set, taps reach only the delete dialog and the menu
                    // buttons are not tested.
                    if (archiveConfirm) {
                        handleDeleteArchive(x, y);
                        return;
                    }
                    // The open panel sees the tap first, and its handler may call
                    // selectMenuItem(0). The menu buttons below are still tested against the same
                    // tap afterwards.
                    switch (menuSelection) {
                        case 1:
                            handleSettingsInput(x, y);
                            break;
                        case 2:
                            handleAboutInput(x, y);
                            break;
                        case 3:
                            handleDeleteArchive(x, y);
                            break;
                    }
                    // Closes any panel and queues action 1. Example from menuSelection -1: the
                    // first paint collapses nothing and sets menuSelection to 0, the second ends
                    // the switch, and the third finds menuSelection 0 and runs loadArchive. With
                    // menuSelection already 0, selectMenuItem does nothing and the next paint runs
                    // the action.
                    if (TouchArea.hit(44, 2, x, y)) {
                        pendingAction = 1;
                        selectMenuItem(0);
                        return;
                    } else if (TouchArea.hit(44, 3, x, y)) {
                        selectMenuItem(1);
                        return;
                    } else if (TouchArea.hit(44, 4, x, y)) {
                        // The help sheet is loaded at tap time; the queued action 4 later makes
                        // paintMenu switch to screenState 4, where that sheet is drawn.
                        pendingAction = 4;
                        helpImage = SpriteSheet.load("help");
                        selectMenuItem(0);
                        return;
                    } else if (TouchArea.hit(44, 5, x, y)) {
                        Application.exit();
                        return;
                    } else if (TouchArea.hit(44, 6, x, y)) {
                        // Matches paintMenu, which draws item 6 only when an archive exists, so a
                        // hidden button never opens the dialog.
                        if (hasArchive) {
                            selectMenuItem(3);
                            return;
                        }
                        return;
                    } else if (TouchArea.hit(44, 7, x, y)) {
                        PurchaseManager.cancelPendingPurchase();
                        return;
                    } else if (TouchArea.hit(44, 8, x, y)) {
                        selectMenuItem(2);
                        return;
                    }
                }
                break;
            case 2: // 设置界面
                handleSettingsInput(x, y);
                break;
            case 3: // 关于界面
                handleAboutInput(x, y);
                break;
            case 4: // 帮助界面
                // Any tap on the help screen closes it and releases the help sheet.
                AudioManager.effects.play(Sounds.button);
                resetToMenu();
                break;
            case 5: // 删除确认界面
                handleDeleteArchive(x, y);
                break;
        }
    }

    /**
     * 主绘制方法
     * 根据当前界面状态渲染对应的UI元素
     * @param g Graphics绘制上下文
     */
    public static void paintMenu(Graphics g) {
        // States 0, 2 and 5 share the full menu scene and panel logic. States 3 and 4 draw only
        // their own content.
        switch (screenState) {
            case 0: // 主菜单
            case 2: // 设置
            case 5: // 删除确认
                SpecialEffect.paintScene(g, 0);
                // The shared animation data must point at the menu's arrays before updateScene
                // runs.
                Animation.sharedData = SpecialEffect.animationData;
                SpecialEffect.updateScene();
                SpriteSheet.draw(g, menuBackground, SpecialEffect.viewOffset[0], SpecialEffect.viewOffset[1], 0);
                PanelWidgets.drawItem(g, 44, 1);
                PanelWidgets.drawItem(g, 44, 2);
                PanelWidgets.drawItem(g, 44, 3);
                PanelWidgets.drawItem(g, 44, 4);
                PanelWidgets.drawItem(g, 44, 5);
                if (hasArchive) {
                    PanelWidgets.drawItem(g, 44, 6);
                }
                PanelWidgets.drawItem(g, 44, 7);
                PanelWidgets.drawItem(g, 44, 8);
                if (pendingExit) {
                    exitConfirmed = true;
                }
                // Taps are ignored until this first paint has set menuActive.
                menuActive = true;
                // A panel switch runs in two phases. First the current panel collapses until
                // collapseDone is true, then pendingSelection expands until expandDone is
                // true.
                if (switchingPanel) {
                    if (!collapseDone) {
                        // 先收起当前面板
                        switch (menuSelection) {
                            case 1:
                                // The collapse phase passes true as the last argument to step, and
                                // the expand phase below passes false. The returned flag ends the
                                // phase.
                                collapseDone = PanelAnimator.step(16, true, false, true);
                                drawSettings(g);
                                break;
                            case 2:
                                collapseDone = PanelAnimator.step(17, true, false, true);
                                drawAbout(g);
                                break;
                            case 3:
                                collapseDone = PanelAnimator.step(18, true, false, true);
                                drawDeleteConfirm(g);
                                break;
                        }
                        // With no panel open (0 or -1) there is nothing to collapse, so the phase
                        // finishes at once.
                        if (menuSelection == 0 || menuSelection == -1) {
                            collapseDone = true;
                        }
                        // As soon as collapse finishes, menuSelection takes the target. The
                        // animator is started again so that the expand phase begins from its
                        // start.
                        if (collapseDone) {
                            menuSelection = pendingSelection;
                            switch (menuSelection) {
                                case 1:
                                    updateSoundSelection();
                                    PanelAnimator.start(16, 0);
                                    break;
                                case 2:
                                    PanelAnimator.start(16, 0);
                                    break;
                                case 3:
                                    PanelAnimator.start(16, 0);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // 再展开目标面板
                        switch (pendingSelection) {
                            case 1: // 设置
                                expandDone = PanelAnimator.step(16, true, false, false);
                                drawSettings(g);
                                break;
                            case 2: // 关于
                                expandDone = PanelAnimator.step(17, true, false, false);
                                drawAbout(g);
                                break;
                            case 3: // 删除存档确认
                                expandDone = PanelAnimator.step(18, true, false, false);
                                drawDeleteConfirm(g);
                                break;
                        }
                        // When both source and target mean no panel, nothing expands and the
                        // switch ends here. This is how a selectMenuItem(0) switch completes,
                        // since expandDone was already preset to true.
                        if ((menuSelection == 0 || menuSelection == -1) && (pendingSelection == 0 || pendingSelection == -1)) {
                            switchingPanel = false;
                        }
                        // A finished expand commits the target and clears collapseDone so the next
                        // switch begins with a collapse.
                        if (expandDone) {
                            switchingPanel = false;
                            collapseDone = false;
                            menuSelection = pendingSelection;
                        }
                    }
                } else {
                    switch (menuSelection) {
                        case 0:
                            // Queued actions run only when menuSelection is exactly 0, that is,
                            // after a close switch has completed.
                            if (pendingAction != -1) {
                                if (pendingAction == 1) {
                                    // The action is cleared before loadArchive runs, so the load
                                    // happens once even when it only shows the empty-archive
                                    // message.
                                    pendingAction = -1;
                                    loadArchive();
                                }
                                if (pendingAction == 4) {
                                    screenState = 4;
                                    pendingAction = -1;
                                }
                            }
                            break;
                        case 1: // 设置
                            drawSettings(g);
                            break;
                        case 2: // 关于
                            drawAbout(g);
                            break;
                        case 3: // 删除存档确认
                            drawDeleteConfirm(g);
                            break;
                    }
                }
                break;
            case 3: // 关于
                PanelWidgets.refreshItem(17, 3);
                break;
            case 4: // 帮助
                // The help sheet is drawn at the origin with no menu scene behind it.
                if (helpImage != null) {
                    SpriteSheet.draw(g, helpImage, 0, 0, 0);
                }
                break;
        }
    }

    /**
     * 绘制按键码对应的第一条背景条
     * @param g Graphics绘制上下文
     * @param keyCode 按键码
     */
    public static final void drawFrame(Graphics g, int keyCode) {
        // keyCode must be one of 327680 to 327683; for any other code getFrameData returns null.
        // Only the first bar of the group is used.
        int[] frame = getFrameData(keyCode)[0];
        drawBar(g, frame);
    }

    /**
     * 绘制背景条（带展开动画效果）
     * @param g Graphics绘制上下文
     * @param frame 帧数据数组
     */
    public static final void drawBar(Graphics g, int[] frame) {
        // The half-height grows by 8 per call until it reaches half of frame[4], then snaps to
        // that value. Example with frame[4] = 30, a target of 15: 8 becomes 16, then because 16 is
        // not below 15 it becomes 15 and stays there. The drawing itself goes through Panel 12.
        if (barHalfHeight < frame[4] >> 1) {
            barHalfHeight += 8;
        } else {
            barHalfHeight = frame[4] >> 1;
        }
        dirty = true;
        Panel.draw(g, 12);
    }

    /**
     * 退出主菜单，释放资源
     */
    public static void exitMainMenu() {
        // The sheet is released and then nulled, so later code sees no background.
        SpriteSheet.release(menuBackground);
        menuBackground = null;
        selectedIndex = 0;
        SpecialEffect.sceneReady = false;
        frameCounter = 0;
        ImageLoader.cache = null;
        // Release runs only when both arrays exist. Nulling animations makes a repeated call skip
        // the release.
        if (SpecialEffect.animations != null && SpecialEffect.animationData != null) {
            SpecialEffect.releaseAnimations(new int[1], SpecialEffect.animations, SpecialEffect.animationData);
            SpecialEffect.animations = null;
        }
    }

    /**
     * 处理触屏拖动事件
     * @param x 触屏X坐标
     * @param y 触屏Y坐标
     */
    public static void onPointerDragged(int x, int y) {
        // Drags reach only inputListener and never trigger menu buttons.
        if (inputListener != null) {
            inputListener.onTouch(x, y);
        }
    }

    /**
     * 绘制设置界面
     * @param g Graphics绘制上下文
     */
    private static void drawSettings(Graphics g) {
        Panel.draw(g, 16);
        // The highlight item is selectedIndex + 3. Index 0 highlights item 3 (sound on) and index
        // 1 highlights item 4 (sound off), the same items handleSettingsInput tests.
        PanelWidgets.drawHighlight(g, 16, selectedIndex + 3);
    }

    /**
     * 获取按键码对应的条数据
     * @param keyCode 按键码 (327680-327683)
     * @return 条数据，其他按键码返回 null
     */
    public static final int[][] getFrameData(int keyCode) {
        // The stored group array itself is returned, so changes made by a caller alter frameData.
        switch (keyCode) {
            case 327680: return frameData[0];
            case 327681: return frameData[1];
            case 327682: return frameData[2];
            case 327683: return frameData[3];
            default: return null;
        }
    }

    /** 条数据数组 [组][条][字段] */
    private static int[][][] frameData = new int[][][]{
            {{-1, 242, 384, 428, 30}, {-1, 2, 414, 103, 16}},
            {{-1, 150, 315, 640, 60}, {-1, 683, 414, 103, 16}},
            {{-1, 0, 422, 800, 58}, {-1, 0, 406, 16, 16}},
            {{-1, 152, 200, 498, 78}}
    };

    /**
     * 加载存档
     * 如果没有存档则初始化新游戏，否则加载已有存档
     */
    public static void loadArchive() {
        // Without an archive, the public and SMS records are loaded before startNewGame, and the
        // tick interval is set to 40 for the new game.
        if (!hasArchive) {
            // 无存档，开始新游戏
            resetSelection();
            SpecialEffect.level = 0;
            menuStyle = 0;
            SpecialEffect.smsState = 0;
            SaveData.load("RMS_YC_PUB_HD2", SaveData.slot);
            SaveData.load("RMS_YC_SMS", SaveData.slot);
            SpecialEffect.tickInterval = 40L;
            SpecialEffect.startNewGame(SpecialEffect.level);
        } else {
            // 有存档，加载存档
            SpecialEffect.clearProgress();
            SaveData.open();
            SpecialEffect.smsState = 0;
            SaveData.slotProgress[SaveData.slot - 1] = 0;
            SpecialEffect.slotActive[SaveData.slot - 1] = false;
            SaveData.save("RMS_YC_PUB_HD2", SaveData.slot);
            // The role record is loaded again after the public record is saved. If it no longer
            // loads, a message is shown and no game starts.
            hasArchive = SaveData.load("RMS_YC_ROL_HD2", SaveData.slot);
            if (!hasArchive) {
                SpecialEffect.showMessage("存档为空");
            } else {
                resetSelection();
                menuStyle = 1;
                // All slot records are loaded in this order before continueGame.
                SaveData.load("RMS_YC_SEN_HD2", SaveData.slot);
                SaveData.load("RMS_YC_ROL_HD2", SaveData.slot);
                SaveData.load("RMS_YC_PUB_HD2", SaveData.slot);
                SaveData.load("RMS_YC_PEIYANG", SaveData.slot);
                SaveData.load("RMS_YC_BATTLE", SaveData.slot);
                SaveData.load("RMS_YC_SMS", SaveData.slot);
                SaveData.load("RMS_YC_HEROSMS", SaveData.slot);
                SpecialEffect.continueGame(SpecialEffect.level);
            }
        }
    }

    /**
     * 选择菜单项并开始面板切换动画，与当前面板相同时不做处理
     * @param menuId 菜单项ID，0 表示关闭面板
     */
    private static void selectMenuItem(int menuId) {
        // Choosing the panel already open does nothing. Choosing 0 from -1 still runs a switch,
        // because 0 differs from -1.
        if (menuId != menuSelection) {
            switchingPanel = true;
            if (menuId == 0) {
                // 关闭当前面板
                collapseDone = false;
                pendingSelection = menuId;
                // Closing presets expandDone to true, so the expand phase ends on the paint after
                // the collapse.
                expandDone = true;
            } else {
                // From the -1 state there is no panel to collapse, so collapseDone is set true
                // and the expand phase begins at once.
                if (menuSelection == -1) {
                    collapseDone = true;
                    pendingSelection = menuId;
                } else {
                    collapseDone = false;
                    pendingSelection = menuId;
                }
                expandDone = false;
                // The target panel's animator starts here. Opening settings also syncs
                // selectedIndex with the current sound setting.
                switch (menuId) {
                    case 1: // 设置
                        updateSoundSelection();
                        PanelAnimator.start(16, 0);
                        return;
                    case 2: // 关于
                        PanelAnimator.start(17, 0);
                        return;
                    case 3: // 删除存档确认
                        PanelAnimator.start(18, 0);
                        return;
                }
            }
        }
    }

    /**
     * 处理删除存档界面的触屏输入
     * @param x 触屏X坐标
     * @param y 触屏Y坐标
     */
    private static void handleDeleteArchive(int x, int y) {
        // Each record is deleted only when its load reports it present for the slot. The SMS
        // record is rewritten rather than deleted.
        if (TouchArea.hit(18, 3, x, y)) {
            // 点击确认删除
            SaveData.open();
            if (SaveData.load("RMS_YC_ROL_HD2", SaveData.slot)) {
                SaveData.delete("RMS_YC_ROL_HD2", SaveData.slot);
            }
            if (SaveData.load("RMS_YC_PUB_HD2", SaveData.slot)) {
                SaveData.delete("RMS_YC_PUB_HD2", SaveData.slot);
            }
            if (SaveData.load("RMS_YC_PEIYANG", SaveData.slot)) {
                SaveData.delete("RMS_YC_PEIYANG", SaveData.slot);
                // Training levels are replaced by a zeroed array of the same length.
                TrainingData.levels = new int[TrainingData.levels.length];
            }
            if (SaveData.load("RMS_YC_BATTLE", SaveData.slot)) {
                SaveData.delete("RMS_YC_BATTLE", SaveData.slot);
                SpecialEffect.resetBattle();
                BattleData.reset();
            }
            if (SaveData.load("RMS_YC_SMS", SaveData.slot)) {
                // Every purchase flag is cleared except [0][9]. That flag is set true when
                // isLevelUnlocked returns true, and otherwise keeps its value.
                for (int i = 0; i < PurchaseManager.purchased.length; i++) {
                    for (int j = 0; j < PurchaseManager.purchased[i].length; j++) {
                        if (i == 0 && j == 9) {
                            if (PurchaseManager.isLevelUnlocked()) {
                                PurchaseManager.purchased[i][j] = true;
                            }
                        } else {
                            PurchaseManager.purchased[i][j] = false;
                        }
                    }
                }
                SpecialEffect.smsState = 0;
                SpecialEffect.smsProgress = 0;
                SaveData.save("RMS_YC_SMS", SaveData.slot);
            }
            // hasArchive is recomputed from whether the role record still loads; this hides button
            // 6 on the next paint.
            hasArchive = SaveData.load("RMS_YC_ROL_HD2", SaveData.slot);
            screenState = 0;
            SpecialEffect.showMessage("已删除存档！");
            archiveConfirm = false;
            selectMenuItem(0);
        } else if (TouchArea.hit(18, 4, x, y) || TouchArea.hit(10, 3, x, y)) {
            // 点击取消
            screenState = 0;
            selectMenuItem(0);
        }
    }

    /**
     * 绘制关于界面
     * @param g Graphics绘制上下文
     */
    private static void drawAbout(Graphics g) {
        Panel.draw(g, 17);
        PanelWidgets.refreshItem(17, 3);
    }

    /**
     * 重置菜单选择和界面状态
     */
    private static void resetSelection() {
        // Restores the index saved for when a panel closes.
        selectedIndex = savedIndex;
        screenState = 0;
    }

    /**
     * 处理关于面板的关闭按钮
     * @param x 触屏X坐标
     * @param y 触屏Y坐标
     */
    private static void handleAboutInput(int x, int y) {
        // Only the close button, item 4 of panel 17, is handled here; other taps on the panel do
        // nothing.
        if (TouchArea.hit(17, 4, x, y)) {
            AudioManager.effects.play(Sounds.button);
            resetToMenu();
            AudioManager.effects.play(Sounds.button);
            selectMenuItem(0);
        }
    }

    /** 2x2 整数数组 */
    public static int[][] intCache1 = new int[2][2];

    /** 2x2 整数数组 */
    public static int[][] intCache2 = new int[2][2];

    static int rowOffsetA = 0;

    static int rowOffsetB = 0;

    static int rowOffsetC = 0;

    static int rowOffsetD = 0;

    static int rowOffsetE = 0;

    static int rowOffsetF = 0;

    static int frameIndex = 0;

    static boolean scrollEnabled = true;

    /**
     * 绘制删除存档确认弹窗
     * @param g Graphics绘制上下文
     */
    private static void drawDeleteConfirm(Graphics g) {
        Panel.draw(g, 18);
        Panel.drawButtons(g, 18);
        PanelWidgets.drawText(g, "开始新的征程，游戏内金币及其他已购买项目将全部重置，是否开始新的征程？", 18, 5, 17, 0xFFF600, 0);
    }

    /**
     * 按当前声音开关更新选中项
     */
    private static void updateSoundSelection() {
        // Index 0 means sound on and 1 means off, matching touch items 3 and 4 in
        // handleSettingsInput.
        selectedIndex = AudioManager.soundOn ? 0 : 1;
    }

    /**
     * 处理设置界面触屏输入
     * @param x 触屏X坐标
     * @param y 触屏Y坐标
     */
    private static void handleSettingsInput(int x, int y) {
        // Loop index 0 maps to touch item 3 (sound on) and index 1 to item 4 (sound off).
        for (int i = 0; i < 2; i++) {
            if (TouchArea.hit(16, i + 3, x, y)) {
                if (i == 0) {
                    selectedIndex = 0;
                    AudioManager.soundOn = true;
                } else {
                    selectedIndex = 1;
                    AudioManager.soundOn = false;
                }
                // The click is played after setSound, so it follows the new setting. The choice is
                // then saved to record "RMS_YC_SOUND".
                AudioManager.setSound(AudioManager.soundOn);
                AudioManager.effects.play(Sounds.button);
                SaveData.save("RMS_YC_SOUND", SaveData.slot);
                // Returning after a sound hit means the close button is not tested for the same
                // tap.
                return;
            }
        }
        // Item 5 closes the settings panel back to the menu.
        if (TouchArea.hit(16, 5, x, y)) {
            AudioManager.effects.play(Sounds.button);
            screenState = 0;
            AudioManager.effects.play(Sounds.button);
            selectMenuItem(0);
        }
    }

    /** 图片缓存 */
    private static Image[] imageCache = new Image[2];

    public static boolean soundToggled = false;

    public static boolean archiveToggled = false;

    private static int maxRows = 21;

    /** 声音标签文本 */
    private static final String[] soundLabels = {
            "声音开启",
            "声音关闭"
    };

    private static int soundIndex = 0;

    static short[] spriteIndex = new short[2];

    /**
     * 关闭帮助图片并回到主菜单
     */
    private static void resetToMenu() {
        // Returns from the help screen: the overlay and background are cleared and the index saved
        // for closing is restored.
        screenState = 0;
        SpecialEffect.overlay = null;
        selectedIndex = savedIndex;
        // Releases the help sheet loaded by onPointerPressed for action 4.
        if (helpImage != null) {
            SpriteSheet.release(helpImage);
            helpImage = null;
        }
        background = null;
    }

    private static short lastX = 255;

    private static short lastY = 255;

    private static byte pressedState = 0;

    public static Hashtable cacheByName = new Hashtable();

    public static Hashtable cacheByKey = new Hashtable();
}
