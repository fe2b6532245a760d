/*
 * Lets game code end a battle through SpecialEffect.resetBattle.
 */
package yc.game;

import app.ui.SpecialEffect;

/**
 * 战斗
 */
public final class Combat {

    /**
     * 结束进行中的战斗
     */
    public static void reset() {
        SpecialEffect.resetBattle();
    }
}
