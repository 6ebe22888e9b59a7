/*
 * Accepts files dropped onto a window and hands each dropped file's path to an
 * OrganiserSearchJFrame through addStoredFileReference. Only drop does any work; the drag
 * callbacks are empty, so drags are neither rejected nor changed.
 */
package org.drarevo.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.List;

public class AnalysisFrameFileDropListener implements DropTargetListener{
    OrganiserSearchJFrame parentGui;

    public AnalysisFrameFileDropListener(OrganiserSearchJFrame parentGui){
        this.parentGui=parentGui;
    }
    @Override
    public void dragEnter(DropTargetDragEvent e) {
    }

    @Override
    public void dragOver(DropTargetDragEvent e) {

    }

    @Override
    public void dropActionChanged(DropTargetDragEvent e) {

    }

    @Override
    public void dragExit(DropTargetEvent e) {

    }

    @Override
    public void drop(DropTargetDropEvent e) {
        // A drop target must accept before asking for the transfer data, so the copy is accepted
        // first.
        e.acceptDrop(DnDConstants.ACTION_COPY);
        Transferable transferable = e.getTransferable();
        DataFlavor[] flavors = transferable.getTransferDataFlavors();
        for (int i = 0; i < flavors.length; i++) {
            DataFlavor flavor = flavors[i];
            // Each flavor has its own try, so one failing flavor does not stop the loop; only Java
            // file-list flavors are read, one call per listed file.
            try {
                if (flavor.isFlavorJavaFileListType()) {
                    // Receive object of type 'java.util.List'
                    List list = (List) transferable.getTransferData(flavor);
                    for (int j = 0; j < list.size(); j++) {
                        // Get File reference
                        File file = (File) list.get(j);
                        parentGui.addStoredFileReference(file.getPath());
                    }
                }
                // Didn't work, try next data flavor
            } catch (Exception ex) {
                // ignore flavors that cannot be transferred
            }
        }

        // Reports success even when no path was stored.
        e.dropComplete(true);
    }
}
