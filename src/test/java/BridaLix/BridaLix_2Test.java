/*
 * Boots the BridaLix_2 MIDlet once in MicroEmulator's headless host, then drives its screens from
 * test steps that share the one static midlet. The steps run in name order, so each one starts on
 * whatever screen the previous one left. Helpers poll the display until a screen of the wanted
 * class appears, open the Transfers form from the list, fill one field and press Calc. Soft keys
 * are pressed by reflection, reaching the screen's hidden commands and listener as the host would.
 */
package BridaLix;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator's headless host and drives it as a user's soft keys do.
 * The steps run in name order: Exit, last, ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BridaLix_2Test {
    private static BridaLix_2 midlet;

    @BeforeClass
    public static void start() throws Exception {
	// Set before the emulator starts so AWT runs without a display.
	System.setProperty("java.awt.headless", "true");
	Headless.main(new String[] { "--appclassloader", "system", "BridaLix.BridaLix_2" });
	midlet = (BridaLix_2) MIDletBridge.getCurrentMIDlet();
    }

    /** Waits a short while for the screen to settle into the given class. */
    private static Displayable screen(Class<?> type) throws InterruptedException {
	Displayable d = null;
	// Up to 100 tries 20 ms apart, about two seconds; on timeout it returns whatever screen is
	// current, so the caller's cast or assert fails instead of hanging.
	for (int i = 0; i < 100; i++) {
	    d = Display.getDisplay(midlet).getCurrent();
	    if (type.isInstance(d)) break;
	    Thread.sleep(20);
	}
	return d;
    }

    /** Presses the soft key labelled so on the screen, as the host does: to the screen's listener. */
    private static void press(Displayable d, String label) throws Exception {
	// Both methods are looked up as declared on Displayable itself, and setAccessible opens them
	// for the calls below.
	Method m = Displayable.class.getDeclaredMethod("getCommands");
	Method l = Displayable.class.getDeclaredMethod("getCommandListener");
	m.setAccessible(true);
	l.setAccessible(true);
	for (Object c : (Vector<?>) m.invoke(d))
	    if (((Command) c).getLabel().equals(label)) {
		((CommandListener) l.invoke(d)).commandAction((Command) c, d);
		// Only the first command with a matching label fires.
		return;
	    }
	// Reached only when no command on the screen carries the label.
	throw new AssertionError("no " + label + " on " + d.getTitle());
    }

    private static Transfers form() throws Exception {
	Displayable d = Display.getDisplay(midlet).getCurrent();
	// On the list, SELECT_COMMAND goes straight to the midlet's commandAction, as a List's select
	// key would; if the form is already showing, nothing is sent.
	if (d instanceof List) midlet.commandAction(List.SELECT_COMMAND, d);
	return (Transfers) screen(Transfers.class);
    }

    private static Transfers calc(int from, String value) throws Exception {
	Transfers f = form();
	// Index 0, 1 or 2 picks both the choice and, on the next line, the field that takes the value,
	// in the same order.
	f.cg.setSelectedIndex(from, true);
	(from == 0 ? f.tb : from == 1 ? f.td : f.th).setString(value);
	press(f, "Calc");
	return f;
    }

    @Test
    public void step1StartShowsListThenForm() throws Exception {
	List list = (List) screen(List.class);
	assertEquals("Applications", list.getTitle());
	assertEquals(1, list.size());
	assertEquals("Transfers", list.getString(0));
	Transfers f = form();
	assertEquals("BridaLix", f.getTitle());
	assertEquals(4, f.size());
	assertEquals("Bin", f.get(0).getLabel());
	assertEquals("Dec", f.get(1).getLabel());
	assertEquals("Hex", f.get(2).getLabel());
	assertEquals("from hex", f.cg.getString(2));
    }

    @Test
    public void step2CalcConvertsFromEachField() throws Exception {
	// 101010 in binary is 32+8+2 = 42, which is 2a in hex.
	Transfers f = calc(0, "101010");
	assertEquals("42", f.td.getString());
	assertEquals("2a", f.th.getString());
	f = calc(1, "255");
	assertEquals("11111111", f.tb.getString());
	assertEquals("ff", f.th.getString());
	// FF is 15*16+15 = 255, binary eight ones; the uppercase input is accepted.
	f = calc(2, "FF");
	assertEquals("11111111", f.tb.getString());
	assertEquals("255", f.td.getString());
    }

    @Test
    public void step3CalcOnBadEntryShowsError() throws Exception {
	Transfers f = calc(2, "xyz");
	Displayable a = screen(Alert.class);
	assertEquals("Error", a.getTitle());
	// These still hold step 2's last results, so the bad entry overwrote nothing.
	assertEquals("11111111", f.tb.getString());
	assertEquals("255", f.td.getString());
	press(a, "Back");
	// Back on the alert must return to the same form instance.
	assertSame(f, screen(Transfers.class));
    }

    @Test
    public void step4CalcToLongBinary() throws Exception {
	// 2147483647 is the largest int, 2^31-1, so it is 31 ones and 7fffffff.
	Transfers f = calc(1, "2147483647");
	assertEquals("1111111111111111111111111111111", f.tb.getString());
	assertEquals("7fffffff", f.th.getString());
    }

    @Test
    public void step5BackReturnsToListAndExitEnds() throws Exception {
	Transfers f = form();
	press(f, "Back");
	Displayable list = screen(List.class);
	assertEquals("Applications", list.getTitle());
	press(list, "Exit");
	// Polls for about two seconds until the bridge reports a different current MIDlet.
	for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) Thread.sleep(20);
	assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
