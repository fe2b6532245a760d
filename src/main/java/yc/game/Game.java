/*
 * Keeps global game state in static fields: the hero list, whose first element is the player,
 * along with silver, flags, the popup queue and the current message. spawn builds a new entity by
 * reflection from a template's class. It copies the template's props, stats and flags and places
 * the entity at the player's position.
 */
package yc.game;

import java.util.Vector;

import app.ui.SpecialEffect;

/**
 * 游戏全局数据
 */
public final class Game {

    /** 角色列表，heroes[0] 为玩家 */
    public static Hero[] heroes = {new Hero()};

    /**
     * This is set once at class initialisation, so it keeps pointing at the first hero even if
     * heroes is later replaced.
     */
    public static Hero player = heroes[0];

    /** 银两 */
    public static int silver;

    /** 游戏标志 */
    public static byte[] flags = new byte[64];

    /** 飘字（FloatingText） */
    public static Vector popups = new Vector();

    /** 当前消息 */
    public static String message;

    /** 是否显示当前消息 */
    public static boolean showMessage;

    public static boolean playerDead;

    /** 实体模板，按模板ID */
    public static Entity[] templates = {new MoneyDrop(), new Drop()};

    /**
     * @param state 游戏状态
     */
    public static void setState(byte state) {
        SpecialEffect.state = state;
    }

    /**
     * 显示提示消息
     * @param text 提示文字
     */
    public static void showTip(String text) {
        message = text;
        showMessage = true;
    }

    public static Entity getTemplate(int id) {
        return templates[id];
    }

    /**
     * 按模板生成新实体，位置在玩家处
     * @param template 模板
     * @param b 未使用
     * @return 新实体，失败时返回 null
     */
    public static Entity spawn(Entity template, boolean b) {
        try {
            // newInstance needs a public no-argument constructor. Any exception here or in the
            // copies below falls through to the catch, and the caller gets null.
            Entity entity = (Entity) template.getClass().newInstance();
            System.arraycopy(template.props, 0, entity.props, 0, template.props.length);
            System.arraycopy(template.stats, 0, entity.stats, 0, template.stats.length);
            entity.flags = template.flags;
            entity.x = player.x;
            entity.y = player.y;
            return entity;
        } catch (Exception e) {
            return null;
        }
    }
}
