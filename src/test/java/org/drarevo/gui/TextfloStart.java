package org.drarevo.gui;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;

/**
 * Test helper: builds the program as StartMenuJFrame does and hands back its main window.
 */
public class TextfloStart {

    /** The start dialog of the last start. */
    public static StartMenuJFrame startMenu;

    /**
     * Opens the start dialog (as Main does) and returns the main window it built, not yet shown.
     * Each call is a fresh start: the GUI factory, which keeps the toolbar components, is forgotten first.
     */
    public static FilterAppJFrame start() throws Exception {
        // The factory is a static field; clearing it makes the next start build new toolbar
        // components instead of those of the previous start.
        Field factory = GuiFactory.class.getDeclaredField("guiFactory");
        factory.setAccessible(true);
        factory.set(null, null);
        // Swing parts are built on the event thread; invokeAndWait returns only after the
        // constructor has finished, so the frames exist for the search below.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    startMenu = new StartMenuJFrame(new String[0]);
                } catch (Exception e) {
                    // invokeAndWait hands this on wrapped in an InvocationTargetException.
                    throw new RuntimeException(e);
                }
            }
        });
        Frame[] frames = Frame.getFrames();
        // Frames of earlier starts still appear in getFrames after disposal but are no longer
        // displayable, so only a frame of this start matches.
        for (int i = frames.length - 1; i >= 0; i--) {
            if (frames[i] instanceof FilterAppJFrame && frames[i].isDisplayable()) {
                return (FilterAppJFrame) frames[i];
            }
        }
        throw new IllegalStateException("no FilterAppJFrame was built");
    }

    /** Closes every window left open. */
    public static void closeAll() throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                // Disposing hidden windows too makes them non-displayable, so start() skips them
                // next time.
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
            }
        });
    }
}
