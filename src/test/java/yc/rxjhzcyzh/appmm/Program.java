/*
 * Runs the MIDlet inside a headless emulator with in-memory record stores and keeps a handle on
 * its canvas. Tests then paint frames onto an 800×480 image and send taps, drags and keys
 * themselves. start boots once per JVM and pauses the frame loop, and runLoop resumes the loop
 * briefly. Panel items are located through Panel.layout rows, using columns 3 to 6 as x, y, width
 * and height.
 */
package yc.rxjhzcyzh.appmm;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

import app.ui.MainMenu;
import app.ui.Panel;
import app.ui.SpecialEffect;

/**
 * 测试用：无窗口启动程序，由测试自己绘制帧、点击和按键
 */
public final class Program {

    static GameActivity.Screen screen;

    /** 启动程序（每个 JVM 一次），并暂停帧循环，使帧只由测试驱动 */
    public static void start() throws InterruptedException {
        if (screen == null) {
            Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "yc.rxjhzcyzh.appmm.GameActivity"});
            // The canvas registers itself as MainMenu.inputListener in its constructor, and that
            // is how the screen is found here.
            screen = (GameActivity.Screen) MainMenu.inputListener;
            GameActivity.instance.pauseApp();
            Thread.sleep(200);
        }
    }

    /** 像宿主那样恢复 MIDlet，让帧循环运行一段时间，再暂停 */
    public static void runLoop(long millis) throws InterruptedException {
        // Calls startApp as the host would, which clears the pause without booting again.
        GameActivity.instance.startApp();
        Thread.sleep(millis);
        GameActivity.instance.pauseApp();
        Thread.sleep(200);
    }

    /** 删除全部记录，回到主菜单并绘制一帧 */
    public static void freshMenu() throws Exception {
        start();
        String[] names = RecordStore.listRecordStores();
        for (int i = 0; names != null && i < names.length; i++) {
            RecordStore.deleteRecordStore(names[i]);
        }
        menu();
    }

    /** 离开当前画面，重新进入主菜单并绘制一帧 */
    public static void menu() {
        MainMenu.exitMainMenu();
        // Both states are reset so enterMainMenu starts from the plain menu, whatever the previous
        // test left.
        SpecialEffect.state = 0;
        MainMenu.screenState = 0;
        MainMenu.enterMainMenu();
        frames(1);
    }

    /** 面板项的矩形内是否有非白色像素 */
    public static boolean inked(Image image, int id, int item) {
        int[] row = Panel.layout[Panel.find(id, item)];
        int[] rgb = new int[row[5] * row[6]];
        image.getRGB(rgb, 0, row[5], row[3], row[4], row[5], row[6]);
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xFFFFFF) != 0xFFFFFF) {
                return true;
            }
        }
        return false;
    }

    /** 绘制 n 帧，返回最后一帧 */
    public static Image frames(int n) {
        Image image = Image.createImage(800, 480);
        for (int i = 0; i < n; i++) {
            screen.paint(image.getGraphics());
        }
        return image;
    }

    /** 点击面板项的中点 */
    public static void tapItem(int id, int item) {
        int[] row = Panel.layout[Panel.find(id, item)];
        // Taps the centre: a row at x 100 with width 40 is tapped at x 120.
        screen.pointerPressed(row[3] + row[5] / 2, row[4] + row[6] / 2);
    }

    public static void drag(int x, int y) {
        screen.pointerDragged(x, y);
    }

    public static void key(int keyCode) {
        screen.keyPressed(keyCode);
    }

    /** 一个像素的 RGB */
    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
