package yc.audio;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * 音效，声音关闭时不播放
 */
public final class Sounds {

    /** 按钮音效，/sound/0.wav */
    public static int button = 0;

    /** 上一个音效的播放器 */
    private Player last;

    /**
     * 播放音效
     * @param id 音效ID
     */
    public void play(int id) {
        if (AudioManager.soundOn) {
            // Closing the previous player keeps only one effect alive at a time.
            if (last != null) {
                last.close();
            }
            last = start(String.valueOf(id), 1);
        }
    }

    /**
     * 播放 /sound/名字.wav；没有声音设备时返回 null，不影响游戏
     * @param name 声音名
     * @param loops 播放次数，-1 为循环
     * @return 播放器，失败时返回 null
     */
    static Player start(String name, int loops) {
        try {
            Player player = Manager.createPlayer(Sounds.class.getResourceAsStream("/sound/" + name + ".wav"), "audio/x-wav");
            // A loop count of -1 loops indefinitely. Any failure, including a missing file, yields
            // null instead of an exception.
            player.setLoopCount(loops);
            player.start();
            return player;
        } catch (Exception e) {
            System.out.println("无法播放声音: " + name);
            return null;
        }
    }
}
