/*
 * Drives the main menu through the headless Program helper. Each test starts from a fresh menu
 * with no records, then taps panel items, presses keys or paints frames. It then checks menu
 * state, save records and pixels. Cases cover item visibility, starting new or saved games, sound,
 * help, archive deletion, about text, soft keys, dragging and releasing menu resources.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import yc.audio.AudioManager;
import yc.engine.Assets;
import yc.game.Game;
import yc.shop.PurchaseManager;
import yc.shop.SmsBilling;
import yc.rxjhzcyzh.appmm.Program;

public class MainMenuTest {

    @Before
    public void menu() throws Exception {
        Program.freshMenu();
    }

    /** 有角色记录后回到主菜单 */
    private static void menuWithArchive() {
        SaveData.save("RMS_YC_ROL_HD2", SaveData.slot);
        Program.menu();
    }

    @Test
    public void menuShowsItemsAndSceneAndItemSixOnlyWithArchive() {
        Image frame = Program.frames(1);
        assertNotNull(MainMenu.menuBackground);
        assertEquals(Assets.menuAssets.length, SpecialEffect.effectList.size());
        // The first unit's placeholder box stands at the place the asset table gives.
        assertEquals(0x5A8CC8, Program.pixel(frame, Assets.menuAssets[0][3], Assets.menuAssets[0][4] - 10));
        // Items 1 to 5, 7 and 8 of panel 44 must show ink. Item 6 stays blank until a role record
        // exists.
        int[] shown = {1, 2, 3, 4, 5, 7, 8};
        for (int i = 0; i < shown.length; i++) {
            assertTrue("item " + shown[i], Program.inked(frame, 44, shown[i]));
        }
        assertFalse(Program.inked(frame, 44, 6));
        menuWithArchive();
        assertTrue(Program.inked(Program.frames(1), 44, 6));
    }

    @Test
    public void startWithoutArchiveBeginsAndSavesANewGame() {
        // With no role record, item 2 begins a new game: it reaches state 4 with a 40 ms tick at
        // level 0 and writes the role record.
        Program.tapItem(44, 2);
        Program.frames(3);
        assertEquals(4, SpecialEffect.state);
        assertEquals(40L, SpecialEffect.tickInterval);
        assertEquals(0, SpecialEffect.level);
        assertTrue(SaveData.load("RMS_YC_ROL_HD2", SaveData.slot));
    }

    @Test
    public void startWithArchiveReadsTheRecordsAndGoesOn() {
        Game.silver = 321;
        SpecialEffect.level = 3;
        SaveData.save("RMS_YC_SEN_HD2", SaveData.slot);
        menuWithArchive();
        // Silver is cleared after the scene record was saved, so the final 321 proves start read
        // it back.
        Game.silver = 0;
        Program.tapItem(44, 2);
        Program.frames(3);
        assertEquals(4, SpecialEffect.state);
        assertEquals(321, Game.silver);
        assertEquals(3, SpecialEffect.level);
    }

    @Test
    public void startWithRoleRecordGoneShowsEmptyArchive() {
        menuWithArchive();
        // The menu was built while the archive existed, but the role record is gone before start.
        // The game therefore stays in state 0 and shows the empty-archive message.
        SaveData.delete("RMS_YC_ROL_HD2", SaveData.slot);
        Program.tapItem(44, 2);
        Program.frames(3);
        assertEquals(0, SpecialEffect.state);
        assertEquals("存档为空", Game.message);
    }

    @Test
    public void settingsLightTheSoundChoiceAndSaveIt() {
        // Sound starts off; items 3 and 4 of panel 16 turn it on and then off.
        AudioManager.soundOn = false;
        Program.tapItem(44, 3);
        Program.frames(5);
        assertEquals(1, MainMenu.menuSelection);
        assertEquals(1, MainMenu.selectedIndex);
        Program.tapItem(16, 3);
        assertTrue(AudioManager.soundOn);
        Program.tapItem(16, 4);
        assertFalse(AudioManager.soundOn);
        // soundOn is forced back to true so the load below must restore false from the record.
        AudioManager.soundOn = true;
        // What the next start reads.
        assertTrue(SaveData.load("RMS_YC_SOUND", SaveData.slot));
        assertFalse(AudioManager.soundOn);
        Program.tapItem(16, 5);
        Program.frames(6);
        assertEquals(0, MainMenu.menuSelection);
        assertFalse(MainMenu.switchingPanel);
    }

    @Test
    public void helpShowsItsPictureUntilATap() {
        // Help moves the screen to state 4. A second tap returns to state 0, drops the help image
        // and paints the menu items again.
        Program.tapItem(44, 4);
        Image frame = Program.frames(4);
        assertEquals(4, MainMenu.screenState);
        assertEquals(0x283C5A, Program.pixel(frame, 400, 240));
        Program.tapItem(44, 5);
        assertEquals(0, MainMenu.screenState);
        assertNull(MainMenu.helpImage);
        assertTrue(Program.inked(Program.frames(1), 44, 2));
    }

    @Test
    public void deleteConfirmClearsTheArchiveButLevelActivation() {
        // Purchases 3 and 9 of group 0 are marked and saved with the SMS record, and two more
        // records are written, so deletion can be checked record by record.
        PurchaseManager.purchased[0][3] = true;
        PurchaseManager.purchased[0][9] = true;
        SaveData.save("RMS_YC_SMS", SaveData.slot);
        SaveData.save("RMS_YC_PUB_HD2", SaveData.slot);
        TrainingData.levels[0] = 5;
        SaveData.save("RMS_YC_PEIYANG", SaveData.slot);
        menuWithArchive();
        Program.tapItem(44, 6);
        Image frame = Program.frames(5);
        assertEquals(3, MainMenu.menuSelection);
        assertTrue(Program.inked(frame, 18, 5));
        // Confirming deletes the ROL, PUB and PEIYANG records and resets training level 0, but
        // keeps the SMS record. In memory only purchase 3 is cleared, while purchase 9 stays set.
        Program.tapItem(18, 3);
        assertFalse(SaveData.load("RMS_YC_ROL_HD2", SaveData.slot));
        assertFalse(SaveData.load("RMS_YC_PUB_HD2", SaveData.slot));
        assertFalse(SaveData.load("RMS_YC_PEIYANG", SaveData.slot));
        assertEquals(0, TrainingData.levels[0]);
        assertTrue(SaveData.load("RMS_YC_SMS", SaveData.slot));
        assertFalse(PurchaseManager.purchased[0][3]);
        assertTrue(PurchaseManager.purchased[0][9]);
        assertEquals("已删除存档！", Game.message);
        assertFalse(Program.inked(Program.frames(6), 44, 6));
    }

    @Test
    public void deleteCancelKeepsTheArchive() {
        menuWithArchive();
        // Each pair is a cancel control, and either one must return to selection 0 and keep the
        // role record.
        int[][] cancels = {{18, 4}, {10, 3}};
        for (int i = 0; i < cancels.length; i++) {
            Program.tapItem(44, 6);
            Program.frames(5);
            Program.tapItem(cancels[i][0], cancels[i][1]);
            Program.frames(6);
            assertEquals(0, MainMenu.menuSelection);
            assertTrue(SaveData.load("RMS_YC_ROL_HD2", SaveData.slot));
        }
    }

    @Test
    public void moreGamesCancelsAPurchaseInFlight() {
        // State 50 is a purchase waiting; item 7 must return billing to idle.
        SmsBilling.state = 50;
        Program.tapItem(44, 7);
        assertEquals(0, SmsBilling.state);
    }

    @Test
    public void aboutTextScrollsUntilClosed() {
        Program.tapItem(44, 8);
        Program.frames(5);
        assertEquals(2, MainMenu.menuSelection);
        // Three painted frames add 3 to scroll slot 17, one step per frame.
        int scrolled = PanelWidgets.scroll[17];
        Program.frames(3);
        assertEquals(scrolled + 3, PanelWidgets.scroll[17]);
        Program.tapItem(17, 4);
        Program.frames(6);
        assertEquals(0, MainMenu.menuSelection);
    }

    @Test
    public void softKeysMoveScrollIndexTowardZero() {
        // Each case is {starting scrollIndex, key code, expected scrollIndex}. For example, 3 with
        // -7 becomes 2, and 0 with -7 stays 0.
        int[][] cases = {{3, -7, 2}, {-1, -6, 0}, {0, -7, 0}, {100, -7, 2}, {100, -6, -2}};
        for (int i = 0; i < cases.length; i++) {
            MainMenu.scrollIndex = (byte) cases[i][0];
            Program.key(cases[i][1]);
            assertEquals(cases[i][2], MainMenu.scrollIndex);
        }
    }

    @Test
    public void dragReachesTheInputListener() {
        Program.drag(12, 34);
        assertEquals(12, MainMenu.lastTouchX);
        assertEquals(34, MainMenu.lastTouchY);
    }

    @Test
    public void leavingTheMenuReleasesItsPicturesAndAnimations() {
        // The array is captured first so its slot can be checked after release. The second
        // exitMainMenu shows that leaving twice does not throw.
        AnimationData[] data = SpecialEffect.animationData;
        MainMenu.exitMainMenu();
        assertNull(MainMenu.menuBackground);
        assertNull(SpecialEffect.animations);
        assertNull(ImageLoader.cache);
        assertNull(data[0]);
        MainMenu.exitMainMenu();
    }

    @Test
    public void barForAKeyCode() {
        assertArrayEquals(new int[]{-1, 242, 384, 428, 30}, MainMenu.getFrameData(327680)[0]);
        assertNull(MainMenu.getFrameData(1));
        Image image = Image.createImage(800, 480);
        // From a half height of 8, the first draw sets it to 16 and the next lowers it to 15. The
        // shadow colour lands at (250, 390).
        MainMenu.barHalfHeight = 8;
        MainMenu.drawFrame(image.getGraphics(), 327680);
        assertEquals(16, MainMenu.barHalfHeight);
        MainMenu.drawFrame(image.getGraphics(), 327680);
        assertEquals(15, MainMenu.barHalfHeight);
        assertEquals(MainMenu.shadowColor & 0xFFFFFF, Program.pixel(image, 250, 390));
    }
}
