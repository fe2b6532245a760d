/*
 * Taps item 5 of panel 44 on a fresh menu and expects the MIDlet instance to be cleared.
 */
package app.ui;

import static org.junit.Assert.assertNull;

import org.junit.Test;

import yc.rxjhzcyzh.appmm.GameActivity;
import yc.rxjhzcyzh.appmm.Program;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Program.freshMenu();
        Program.tapItem(44, 5);
        assertNull(GameActivity.instance);
    }
}
