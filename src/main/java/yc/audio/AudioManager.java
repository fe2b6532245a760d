/*
 * Keeps the global sound switch that Sounds checks and SaveData stores, and owns the looping menu
 * music player.
 */
package yc.audio;

import javax.microedition.media.Player;

/**
 * 声音管理类：声音开关与菜单音乐
 */
public final class AudioManager {

    /** 声音是否开启 */
    public static boolean soundOn = true;

    /** 音效 */
    public static Sounds effects = new Sounds();

    /** 正在播放的菜单音乐 */
    static Player music;

    /**
     * 进入菜单时在声音开启时循环播放菜单音乐
     */
    public static void enterMenu() {
        // Starts music only when no player is held, so repeated calls do not stack players; a
        // failed start leaves music null, and the next call tries again.
        if (soundOn && music == null) {
            music = Sounds.start("menu", -1);
        }
    }

    /**
     * 设置声音开关：关闭时停止音乐，开启时播放菜单音乐
     * @param on 是否开启
     */
    public static void setSound(boolean on) {
        soundOn = on;
        if (on) {
            enterMenu();
        } else if (music != null) {
            // Closing the player releases it, and clearing the field lets enterMenu start a new
            // one.
            music.close();
            music = null;
        }
    }
}
