/*
 * Checks purchases and gifts from inside a new game. Each test starts from a fresh menu, clears
 * purchases, spending and billing, sets the pay service to answer unpaid, then taps start. Cases
 * cover refusals, owned items, an unpaid order, paying for all thirteen items and restarting, the
 * five gifts, and which gift is offered.
 */
package yc.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import app.ui.SpecialEffect;
import billing.SmsPayService;
import yc.game.Fate;
import yc.game.Game;
import yc.game.Hero;
import yc.game.Item;
import yc.game.Menu;
import yc.rxjhzcyzh.appmm.Program;

public class PurchaseManagerTest {

    /** 从主菜单开始新游戏，计费空闲、未购买任何道具 */
    @Before
    public void newGame() throws Exception {
        Program.freshMenu();
        PurchaseManager.purchased = new boolean[][]{new boolean[13], new boolean[5]};
        PurchaseManager.totalSpent = 0;
        SmsBilling.state = 0;
        SmsPayService.answerPaid(false);
        SmsPayService.lastPayCode = null;
        Program.tapItem(44, 2);
        Program.frames(3);
    }

    private static int lastEquipment() {
        return ((Item) Game.player.equipment.lastElement()).id;
    }

    @Test
    public void refusedAtTopLevelBelowGiftThresholdAndWhileBusy() {
        // At the level cap, item 2 is refused with the full-level message. Gift 1 below its
        // threshold returns idle without billing. While billing waits at 50, a purchase reports
        // started but sends no code.
        Game.player.level = Hero.MAX_LEVEL;
        assertEquals(PurchaseManager.STATUS_MAXED, PurchaseManager.tryPurchase(0, 2));
        assertEquals("等级已满", Game.message);
        assertEquals(PurchaseManager.STATUS_IDLE, PurchaseManager.tryPurchase(1, 1));
        assertEquals(0, SmsBilling.state);
        SmsBilling.state = 50;
        assertEquals(PurchaseManager.STATUS_STARTED, PurchaseManager.tryPurchase(0, 1));
        assertNull(SmsPayService.lastPayCode);
    }

    @Test
    public void ownedItemPlacesNoOrderAndLeavesBillingIdle() {
        // Owned items report started without touching billing, while an unowned item 1 sends its
        // code.
        PurchaseManager.purchased[0][4] = true;
        PurchaseManager.purchased[1][0] = true;
        PurchaseManager.totalSpent = 4;
        assertEquals(PurchaseManager.STATUS_STARTED, PurchaseManager.tryPurchase(0, 4));
        assertEquals(PurchaseManager.STATUS_STARTED, PurchaseManager.tryPurchase(1, 0));
        assertEquals(0, SmsBilling.state);
        assertNull(SmsPayService.lastPayCode);
        PurchaseManager.tryPurchase(0, 1);
        assertEquals("30000910962205", SmsPayService.lastPayCode);
    }

    @Test
    public void unpaidOrderTakesBackLevelActivationOnTheNextFrame() throws Exception {
        // The unpaid answer leaves billing at -1. The real frame loop's onPurchaseResult then
        // resets it to 0, locks levels again and sets flag 51 to 2.
        assertEquals(PurchaseManager.STATUS_STARTED, PurchaseManager.tryPurchase(0, 9));
        assertEquals("30000910962201", SmsPayService.lastPayCode);
        assertEquals(-1, SmsBilling.state);
        Program.runLoop(500);
        assertEquals(0, SmsBilling.state);
        assertFalse(PurchaseManager.isLevelUnlocked());
        assertEquals(2, Game.flags[51]);
    }

    @Test
    public void paidItemsGrantTheirRewardsAndSurviveARestart() {
        SmsPayService.answerPaid(true);
        // The player starts dead at zero health with seven fate points allocated, so healing,
        // revival and clearing slot 2 can be seen.
        Game.player.stats[4] = 0;
        Game.playerDead = true;
        Fate.allocated[2] = 7;
        for (int item = 0; item < 13; item++) {
            assertEquals(PurchaseManager.STATUS_STARTED, PurchaseManager.tryPurchase(0, item));
            PurchaseManager.onPurchaseResult();
            assertEquals(PurchaseManager.successMessages[0][item], Game.message);
        }
        // After all thirteen purchases, spending is 44, silver 25000, level 16, the last equipment
        // id 47, skill points 10 and flag 51 is 1. Purchase 1 is not kept as owned.
        assertEquals(44, PurchaseManager.totalSpent);
        assertEquals(25000, Game.silver);
        assertEquals(16, Game.player.level);
        assertEquals(207, Fate.points);
        assertEquals(0, Fate.allocated[2]);
        assertEquals(47, lastEquipment());
        assertEquals(Game.player.stats[5], Game.player.stats[4]);
        assertFalse(Game.playerDead);
        assertEquals(10, Game.player.stats[11]);
        assertEquals(1, Game.flags[51]);
        assertTrue(PurchaseManager.isDoubleAttackEnabled() && PurchaseManager.isPotentialUnlocked()
                && PurchaseManager.isLevelUnlocked() && PurchaseManager.isAllyUnlocked()
                && PurchaseManager.isCompanionUnlocked(0) && PurchaseManager.isCompanionUnlocked(1));
        assertFalse(PurchaseManager.isPurchased(0, 1));
        assertEquals(0, Menu.giftIndex);
        // Restart: the menu reads the records and start continues the saved game.
        PurchaseManager.totalSpent = 0;
        PurchaseManager.purchased[0][4] = false;
        Program.menu();
        Program.tapItem(44, 2);
        Program.frames(3);
        assertEquals(4, SpecialEffect.state);
        assertEquals(44, PurchaseManager.totalSpent);
        assertTrue(PurchaseManager.isDoubleAttackEnabled());
        assertEquals(25000, Game.silver);
        assertEquals(16, Game.player.level);
        assertEquals(47, lastEquipment());
    }

    @Test
    public void giftsGrantTheirRewardTablesWithoutBilling() {
        // Gifts skip the pay service, go straight to state 100 and leave spending at 20.
        PurchaseManager.totalSpent = 20;
        for (int gift = 0; gift < 5; gift++) {
            PurchaseManager.tryPurchase(1, gift);
            assertEquals(100, SmsBilling.state);
            PurchaseManager.onPurchaseResult();
            assertEquals(PurchaseManager.successMessages[1][gift], Game.message);
        }
        assertNull(SmsPayService.lastPayCode);
        assertEquals(20, PurchaseManager.totalSpent);
        assertEquals(8000, Game.silver);
        // The combined gift rewards give these consumable counts, seven pieces of equipment ending
        // with id 35, and no offer left.
        int[] counts = {15, 10, 10, 15, 10, 10};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(counts[i], Game.player.itemCounts[i]);
        }
        assertEquals(7, Game.player.equipment.size());
        assertEquals(35, lastEquipment());
        assertEquals(-1, PurchaseManager.upgradeIndex);
    }

    @Test
    public void firstUnclaimedGiftWhoseThresholdIsMetIsOffered() {
        // With gift 0 claimed and spending at 6, gift 1 is offered. At 5 nothing is, and both
        // indexes fall back to -1.
        PurchaseManager.purchased[1][0] = true;
        PurchaseManager.totalSpent = 6;
        PurchaseManager.updateUpgradeState();
        assertTrue(PurchaseManager.upgradeReady);
        assertEquals(1, PurchaseManager.upgradeIndex);
        assertEquals(1, Menu.giftIndex);
        PurchaseManager.totalSpent = 5;
        PurchaseManager.updateUpgradeState();
        assertFalse(PurchaseManager.upgradeReady);
        assertEquals(-1, PurchaseManager.upgradeIndex);
        assertEquals(-1, Menu.giftIndex);
    }
}
