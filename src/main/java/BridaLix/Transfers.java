/*
 * Converts one integer among binary, decimal and hex forms on a single form. initTransfers must
 * run first to add the fields, choice group and Calc command and to keep the MIDlet for showing
 * alerts. commandAction then parses the field picked in the choice group and rewrites all three
 * fields from that value.
 */
package BridaLix;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class Transfers extends Form implements NCApp {
    private BridaLix_2 parent;
    public final Command calcCmd = new Command("Calc", Command.SCREEN, 1);
    public final static int NUM_SIZE = 20;
    /**
     * DECIMAL rather than NUMERIC so binaries of 1024 and more, past an int as digits, fit.
     */
    public final TextField  tb = new TextField("Bin", "0", NUM_SIZE, TextField.DECIMAL);
    public final TextField  td = new TextField("Dec", "0", NUM_SIZE, TextField.NUMERIC);
    /**
     * EMAILADDR accepts letters, so hex digits a to f can be typed; base 16 parsing rejects
     * anything else.
     */
    public final TextField  th = new TextField("Hex", "0", NUM_SIZE, TextField.EMAILADDR);
    public final ChoiceGroup cg = new ChoiceGroup("", Choice.EXCLUSIVE,
						   new String[]{"from bin", "from dec", "from hex"}, null);
    public final Alert alert = new Alert("Error", "", null, AlertType.ERROR);

    public Transfers() {
	super("BridaLix");
    }

    /**
     * Stops items being appended twice if startApp runs again, while parent is still refreshed on
     * each call.
     */
    public boolean isInitialized = false;

    public void initTransfers(BridaLix_2 parent) {
	this.parent = parent;
	if (isInitialized) return;
	isInitialized = true;
	append(tb);
	append(td);
	append(th);
	append(cg);
	addCommand(calcCmd);
	setCommandListener(parent);
	alert.addCommand(new Command("Back", Command.SCREEN, 1));
    }

    public void commandAction(Command c, Displayable d) {
	// Only commands raised on this form trigger a conversion.
	if (!d.equals(this)) return;

	Integer n = null;
	try {
	    switch (cg.getSelectedIndex()) {
	    case 0: n = Integer.valueOf(tb.getString(), 2); break;
	    case 1: n = Integer.valueOf(td.getString(), 10); break;
	    case 2: n = Integer.valueOf(th.getString(), 16); break;
	    }
	} catch(NumberFormatException e) {
	    // Input that is empty, has wrong digits or is out of int range shows the alert, then
	    // returns to this form with the fields unchanged.
	    Display.getDisplay(parent).setCurrent(alert, this);
	    return;
	}
	// For example, hex ff parses to 255 and is rendered as 11111111, 255 and ff; negative values
	// keep a leading minus sign.
	String nbr = Integer.toString(n.intValue(), 2);
	String ndr = Integer.toString(n.intValue(), 10);
	String nhr = Integer.toString(n.intValue(), 16);
	// grow the fields so the converted values fit
	if (nbr.length() > tb.getMaxSize()) tb.setMaxSize(nbr.length());
	if (ndr.length() > td.getMaxSize()) td.setMaxSize(ndr.length());
	if (nhr.length() > th.getMaxSize()) th.setMaxSize(nhr.length());
	tb.setString(nbr);
	td.setString(ndr);
	th.setString(nhr);
    }

    public Displayable getDisplayable() {
	return this;
    }

    public String getName() {
	return "Transfers";
    }
}
