/*
 * Contract for an app the MIDlet lists: a display name, a screen, command handling and setup with
 * the parent.
 */
package BridaLix;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public interface NCApp {
    String getName();
    Displayable getDisplayable();
    void commandAction(Command c, Displayable d);
    void initTransfers(BridaLix_2 parent);
}
