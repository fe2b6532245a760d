/*
 * Owns the shared scene state: a list of GameObject instances that updateScene advances and
 * paintScene draws in two layers, the animation tables that objects read by index, and the
 * progress fields that SaveData stores. The menu scene is built on the first paint after the
 * animations are set. startNewGame, continueGame and clearProgress move play on from the menu,
 * resetting in-memory progress and writing the role and level records where needed.
 */
package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import yc.engine.Assets;
import yc.game.Fate;
import yc.game.FloatingText;
import yc.game.Game;
import yc.game.Hero;
import yc.game.Records;

/**
 * 场景与游戏进度
 * 负责场景对象的绘制和更新、动画资源的加载和释放、开始或继续游戏
 */
public final class SpecialEffect {

    /** 场景对象列表（GameObject） */
    public static Vector effectList = new Vector();

    /** 主菜单场景是否已建立 */
    public static boolean sceneReady;

    /** 场景视图偏移 [x, y] */
    public static int[] viewOffset = new int[2];

    /** 顶层覆盖图片，为 null 时不绘制 */
    public static Image overlay;

    /**
     * Indexed by animation id; GameObject.getAnimation reads it through props[1].
     */
    public static Animation[] animations;

    /**
     * Indexed by animation id; GameObject.updateFrame reads frame counts from it.
     */
    public static AnimationData[] animationData;

    /** 各面板的数值，按面板ID存放 */
    public static int[] panelValues = new int[64];

    /** 各模板ID对应的单位类型 */
    public static byte[] unitTypes = new byte[35];

    /** 战斗阶段 */
    public static int phase;

    /** 游戏状态：4-游戏中 */
    public static byte state;

    /** 当前关卡 */
    public static int level;

    public static int smsState;

    public static int smsProgress;

    /** 各存档位是否激活 */
    public static boolean[] slotActive = new boolean[3];

    /** 每帧时间（毫秒） */
    public static long tickInterval = 50L;

    /** 当前消息已显示的帧数 */
    static int messageTime;

    /**
     * 绘制场景
     * @param g Graphics绘制上下文
     * @param layer 0-清屏并绘制场景对象，1-顶层：覆盖图片、飘字和消息
     */
    public static void paintScene(Graphics g, int layer) {
        if (layer == 0) {
            // The menu scene is built on the first frame after its animations are loaded: one
            // unit per asset table entry, whose index is its template id.
            if (!sceneReady && animations != null) {
                for (int i = 0; i < Assets.menuAssets.length; i++) {
                    short[] entry = Assets.menuAssets[i];
                    UnitSprite unit = new UnitSprite();
                    unit.props[0] = (short) i;
                    unit.props[1] = entry[0];
                    unit.x = entry[3];
                    unit.y = entry[4];
                    // unitTypes is indexed by template id and holds 35 entries, so the asset table
                    // can have at most that many.
                    unitTypes[i] = (byte) entry[5];
                    effectList.addElement(unit);
                }
                sceneReady = true;
            }
            g.setColor(0xFFFFFF);
            // Clears only the current clip rectangle to white before the objects draw.
            g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
            for (int i = 0; i < effectList.size(); i++) {
                GameObject object = (GameObject) effectList.elementAt(i);
                // World positions become screen positions by subtracting viewOffset.
                object.render(g, object.x - viewOffset[0], object.y - viewOffset[1]);
            }
        } else {
            if (overlay != null) {
                g.drawImage(overlay, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
            Font font = Font.getDefaultFont();
            g.setFont(font);
            // Floating texts rise for 25 frames above their anchor, then go.
            for (int i = Game.popups.size() - 1; i >= 0; i--) {
                // Walks backwards so that removing an expired entry does not skip the next one.
                FloatingText text = (FloatingText) Game.popups.elementAt(i);
                g.setColor(0xFFF600);
                g.drawString(text.text, text.anchor.x + text.dx - viewOffset[0],
                        text.anchor.y + text.dy - viewOffset[1] - 2 * text.life, Graphics.BOTTOM | Graphics.HCENTER);
                // life grows after each draw, so the text is drawn 0, 2, 4 and so on pixels higher
                // until life passes 25.
                if (++text.life > 25) {
                    Game.popups.removeElementAt(i);
                }
            }
            // The message stays for 50 frames.
            if (Game.showMessage && Game.message != null) {
                int centre = g.getClipX() + g.getClipWidth() / 2;
                // The box top sits one font height above the clip's vertical centre; the box is
                // the text width plus 20 pixels wide and the font height plus 10 tall.
                int top = g.getClipY() + g.getClipHeight() / 2 - font.getHeight();
                int width = font.stringWidth(Game.message) + 20;
                g.setColor(0);
                g.fillRect(centre - width / 2, top, width, font.getHeight() + 10);
                g.setColor(0xFFFFFF);
                g.drawString(Game.message, centre, top + 5, Graphics.TOP | Graphics.HCENTER);
                // messageTime is shared and is reset only when the message hides.
                if (++messageTime > 50) {
                    Game.showMessage = false;
                    messageTime = 0;
                }
            }
        }
    }

    /**
     * 每帧更新场景对象，移除已完成的对象
     */
    public static void updateScene() {
        // Iterates backwards so that removing a finished object does not skip the next one.
        for (int i = effectList.size() - 1; i >= 0; i--) {
            GameObject object = (GameObject) effectList.elementAt(i);
            object.onTick();
            if (object.isFinished()) {
                effectList.removeElementAt(i);
            }
        }
    }

    /**
     * 加载资源表中列出的动画，图片为 /anim/动画ID.png
     * @param ids 资源表，每项为 {动画ID, 动作数, 帧数, ...}
     * @param count count[0] 累加加载的动画数
     * @param anims 动画数组
     * @param data 动画数据数组
     */
    public static void loadAnimations(short[][] ids, int[] count, Animation[] anims, AnimationData[] data) {
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i][0];
            // Already-loaded ids are skipped, so repeated calls load only the missing entries and
            // count only new successes. A failed load leaves its slot null and is tried again on
            // the next call.
            if (data[id] == null) {
                try {
                    // Both arrays are indexed by animation id, so each must be longer than the
                    // largest id.
                    data[id] = new AnimationData("/anim/" + id + ".png", ids[i][1], ids[i][2]);
                    anims[id] = new Animation(id);
                    count[0]++;
                } catch (Exception e) {
                    System.out.println("动画加载失败: " + id);
                }
            }
        }
    }

    /**
     * 释放全部动画
     * @param count count[0] 置为 0
     * @param anims 动画数组
     * @param data 动画数据数组
     */
    public static void releaseAnimations(int[] count, Animation[] anims, AnimationData[] data) {
        // Loops over anims.length and also clears data, so data must be at least as long as anims.
        for (int i = 0; i < anims.length; i++) {
            anims[i] = null;
            data[i] = null;
        }
        count[0] = 0;
    }

    /**
     * 开始新游戏：离开主菜单，新建角色并保存角色和关卡记录
     * @param level 关卡
     */
    public static void startNewGame(int level) {
        // Progress is cleared before the level is set and the role record is saved, so the new
        // save holds a fresh hero; saving the role also writes the hero item record.
        MainMenu.exitMainMenu();
        clearProgress();
        SpecialEffect.level = level;
        SaveData.save("RMS_YC_ROL_HD2", SaveData.slot);
        SaveData.save("RMS_YC_SEN_HD2", SaveData.slot);
        Game.setState((byte) 4);
    }

    /**
     * 继续游戏：离开主菜单，按已读取的记录继续
     * @param level 关卡
     */
    public static void continueGame(int level) {
        // Progress is not cleared here; play continues from the records already loaded.
        MainMenu.exitMainMenu();
        SpecialEffect.level = level;
        Game.setState((byte) 4);
    }

    /**
     * 读取存档前清空内存中的游戏进度
     */
    public static void clearProgress() {
        // The new hero is assigned to both heroes[0] and player, so both refer to the same object.
        Game.heroes[0] = Game.player = new Hero();
        Game.silver = 0;
        // Arrays are recreated at their old lengths, which keeps the record layout used by
        // SaveData unchanged.
        Game.flags = new byte[Game.flags.length];
        Fate.points = 0;
        Fate.allocated = new int[Fate.allocated.length];
        Records.counts = new int[Records.counts.length];
        TrainingData.levels = new int[TrainingData.levels.length];
        BattleData.reset();
        resetBattle();
        level = 0;
    }

    /**
     * 结束进行中的战斗
     */
    public static void resetBattle() {
        phase = 0;
    }

    /**
     * 在顶层显示一条短消息
     * @param text 消息文字
     */
    public static void showMessage(String text) {
        Game.showTip(text);
    }
}
