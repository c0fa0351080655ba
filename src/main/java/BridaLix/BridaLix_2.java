/*
 * Runs a menu MIDlet that lists each NCApp by name and switches screens on commands. startApp
 * gives every app screen Exit and Back commands with this MIDlet as listener, shows the list, then
 * sets up the first app. commandAction handles Exit, Back and selection itself, and forwards all
 * other commands to the first app.
 */
package BridaLix;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class BridaLix_2 extends MIDlet implements CommandListener {
    private final static NCApp[] NCAPPS = { new Transfers() };
    private List    NCAppList;
    private final Command _exitCommand = new Command("Exit", Command.EXIT, 1);
    private final Command _backCommand = new Command("Back", Command.BACK, 1);

    public void startApp() {
	NCAppList = new List("Applications",  List.IMPLICIT);
	for (int i=0; i < NCAPPS.length; i++) {
	    NCAPPS[i].getDisplayable().addCommand(_exitCommand);
	    NCAPPS[i].getDisplayable().addCommand(_backCommand);
	    NCAPPS[i].getDisplayable().setCommandListener(this);
	    NCAppList.append(NCAPPS[i].getName(), null);
	}
	NCAppList.addCommand(_exitCommand);
	NCAppList.setCommandListener(this);
	Display.getDisplay(this).setCurrent(NCAppList);
	NCAPPS[0].initTransfers(this);
    }

    public void pauseApp() {}
    public void destroyApp(boolean unconditional) {}

    public void commandAction(Command c, Displayable d) {
	if (c == _exitCommand) {
	    destroyApp(true);
	    notifyDestroyed();
	    return;
	}
	if (c == _backCommand) {
	    Display.getDisplay(this).setCurrent(NCAppList);
	    return;
	}
	if (c == List.SELECT_COMMAND) {
	    // The selected index matches NCAPPS because names were appended to the list in array
	    // order.
	    NCApp currApp = NCAPPS[NCAppList.getSelectedIndex()];
	    Display.getDisplay(this).setCurrent(currApp.getDisplayable());
	    return;
	}
	// Other commands, such as Calc, go to the first app, which ignores those not raised on its own
	// form.
	NCAPPS[0].commandAction(c, d);
    }
}
