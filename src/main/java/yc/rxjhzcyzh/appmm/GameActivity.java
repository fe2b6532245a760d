/*
 * Boots the game. The first startApp loads the sound record, shows a full-screen canvas, enters
 * the main menu and starts the canvas's frame loop on its own thread. Every startApp then clears
 * the pause. pauseApp sets Stage.paused so the loop skips its work, and destroyApp nulls instance,
 * which ends the loop at its next check. Each unpaused frame first polls purchase results and then
 * repaints and waits for the paint to finish.
 */
package yc.rxjhzcyzh.appmm;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import app.ui.MainMenu;
import app.ui.SaveData;
import app.ui.SpecialEffect;
import yc.engine.input.TouchHandler;
import yc.shop.PurchaseManager;
import yc.view.Stage;

/**
 * 游戏 MIDlet
 * 读取声音设置，显示全屏画布并进入主菜单，之后由帧循环每帧处理计费结果并重绘
 */
public class GameActivity extends MIDlet {

    /** 运行中的 MIDlet，结束后为 null */
    public static GameActivity instance;

    protected void startApp() {
        // Without this guard, a startApp after a pause would rerun setup and start a second frame
        // loop.
        if (instance == null) {
            instance = this;
            SaveData.load("RMS_YC_SOUND", SaveData.slot);
            Screen screen = new Screen();
            Display.getDisplay(this).setCurrent(screen);
            MainMenu.enterMainMenu();
            new Thread(screen).start();
        }
        Stage.resume();
    }

    protected void pauseApp() {
        Stage.paused = true;
    }

    public void destroyApp(boolean unconditional) {
        // Clearing the instance ends the frame loop.
        instance = null;
    }

    /**
     * 全屏画布：绘制主菜单或游戏场景，把触屏和软键交给主菜单
     */
    static final class Screen extends Canvas implements TouchHandler, Runnable {

        Screen() {
            setFullScreenMode(true);
            // Registering here lets MainMenu reach this canvas, and the headless test helper also
            // finds the screen through this field.
            MainMenu.inputListener = this;
        }

        /**
         * 帧循环：每 tickInterval 毫秒处理计费结果并重绘，暂停时不更新
         */
        public void run() {
            while (instance != null) {
                long start = System.currentTimeMillis();
                if (!Stage.paused) {
                    PurchaseManager.onPurchaseResult();
                    repaint();
                    serviceRepaints();
                }
                // Sleeps for the rest of the tick. If a frame overran, for example 45 ms against a
                // 40 ms tick, wait is zero or negative and the loop sleeps 1 ms instead.
                long wait = SpecialEffect.tickInterval - (System.currentTimeMillis() - start);
                try {
                    Thread.sleep(wait > 0 ? wait : 1);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        protected void paint(Graphics g) {
            // The menu is painted until the game state is 4 (playing), then the game scene.
            if (SpecialEffect.state != 4) {
                MainMenu.paintMenu(g);
            } else {
                SpecialEffect.paintScene(g, 0);
                SpecialEffect.updateScene();
            }
            // Layer 1 is painted last in both branches, so it lies over the menu or the scene.
            SpecialEffect.paintScene(g, 1);
        }

        protected void pointerPressed(int x, int y) {
            MainMenu.onPointerPressed(x, y);
        }

        protected void pointerDragged(int x, int y) {
            MainMenu.onPointerDragged(x, y);
        }

        protected void keyPressed(int keyCode) {
            // The left and right soft keys.
            if (keyCode == -6) {
                MainMenu.onKeyAction(327680);
            } else if (keyCode == -7) {
                MainMenu.onKeyAction(327681);
            }
        }

        public void onTouch(int x, int y) {
            MainMenu.lastTouchX = x;
            MainMenu.lastTouchY = y;
        }
    }
}
