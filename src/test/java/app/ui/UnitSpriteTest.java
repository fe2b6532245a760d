/*
 * Checks how the first unit in the main-menu scene paints and updates: its frame counter, its
 * overhead layer, hiding by type and phase, type-16 actions and onTick. Each test starts from a
 * fresh menu.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import yc.rxjhzcyzh.appmm.Program;

public class UnitSpriteTest {

    /** 主菜单场景中的第一个单位 */
    private UnitSprite unit;

    @Before
    public void scene() throws Exception {
        Program.freshMenu();
        unit = (UnitSprite) SpecialEffect.effectList.elementAt(0);
    }

    @Test
    public void frameMovesOnEachPaintUnlessFlagEightOrFourHoldsIt() {
        // The frame index advances once per paint and wraps at 4, so four paints bring it back.
        // Flags 8 and 4 each freeze it.
        int frame = unit.frames[0];
        Program.frames(1);
        assertEquals((frame + 1) % 4, unit.frames[0]);
        Program.frames(3);
        assertEquals(frame, unit.frames[0]);
        int[] holds = {8, 4};
        for (int i = 0; i < holds.length; i++) {
            unit.setFlag(holds[i]);
            Program.frames(2);
            assertEquals(frame, unit.frames[0]);
            unit.clearFlag(holds[i]);
        }
    }

    @Test
    public void overheadLayerIsDrawnFiftyPixelsAboveUnlessFlag8192() {
        // At full health the pixel 52 above the unit is red, and flag 8192 removes that layer,
        // leaving white.
        unit.stats[4] = unit.stats[5] = 100;
        assertEquals(0xFF0000, Program.pixel(Program.frames(1), unit.x, unit.y - 52));
        unit.setFlag(8192);
        assertEquals(0xFFFFFF, Program.pixel(Program.frames(1), unit.x, unit.y - 52));
    }

    @Test
    public void typeTwelveUnitIsHiddenInPhasesEightAndNine() {
        SpecialEffect.unitTypes[unit.props[0]] = 12;
        // Phases 8 and 9 leave the unit's spot white, while phase 0 shows its box colour.
        int[] phases = {8, 9, 0};
        int[] colours = {0xFFFFFF, 0xFFFFFF, 0x5A8CC8};
        for (int i = 0; i < phases.length; i++) {
            SpecialEffect.phase = phases[i];
            Image frame = Program.frames(1);
            assertEquals(colours[i], Program.pixel(frame, unit.x, unit.y - 10));
        }
    }

    @Test
    public void typeSixteenTakesItsActionFromPanelValueEight() {
        SpecialEffect.unitTypes[unit.props[0]] = 16;
        unit.props[15] = 5;
        // Each case is {panel value 8, expected action} with props[15] at 5: an equal value gives
        // 1, one greater gives 2 and one smaller gives 0.
        int[][] cases = {{5, 1}, {6, 2}, {4, 0}};
        for (int i = 0; i < cases.length; i++) {
            SpecialEffect.panelValues[8] = cases[i][0];
            Program.frames(1);
            assertEquals(cases[i][1], unit.props[7]);
        }
    }

    @Test
    public void onTickRunsTheBaseUpdateAndNeverFinishes() {
        SpecialEffect.unitTypes[unit.props[0]] = 16;
        // A panel value one above props[15] gives action 2. The unit then stays in the effect list
        // through five frames.
        SpecialEffect.panelValues[8] = unit.props[15] + 1;
        assertFalse(unit.onTick());
        assertEquals(2, unit.props[7]);
        Program.frames(5);
        assertTrue(SpecialEffect.effectList.contains(unit));
    }
}
