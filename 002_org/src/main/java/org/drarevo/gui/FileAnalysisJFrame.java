/*
 * Shows a two-tab window attached to the main window (mainGui). One tab lists the file references
 * of an OrganiserGroup, highest numeric key first. The other lists the entries
 * HeaderFooter.calcHeadersFooters computes from the main text rows, grouped as plain lines, then
 * "Starts with: " patterns, then "Ends with: " patterns. Data enters only through
 * resetPopularFiles and resetLinesAnalysis, which the Update buttons call with values read from
 * mainGui; each call pairs a list model with the state it was built from (tempFiles or textLines).
 * Files-tab actions edit tempFiles and save it through TempDocsParser, while lines-tab actions
 * match against textLines and push results back to mainGui.
 */
package org.drarevo.gui;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.allatra.util.WebResourceHandler;
import org.drarevo.extract.HeaderFooter;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.parser.TempDocsParser;
import org.drarevo.util.AppConst;

/**
 * A fixed-size frame that keeps a reference to the main window, so each action can both read fresh
 * data from it and write results back to it.
 */
public class FileAnalysisJFrame
extends JFrame {
    /**
     * One logger is shared by all instances of this frame; debug output for it is switched off
     * once in the static block below.
     */
    private static Logger logger = LoggerHandler.getLogger(FileAnalysisJFrame.class.getName());
    /**
     * Working copy of the main text rows; each row is a Vector whose element 0 is the line text.
     * removeSelectedLines shrinks it in place, so later highlight indices are positions in this
     * reduced list until the next resetLinesAnalysis replaces it.
     */
    private ArrayList<Vector> textLines;
    /**
     * The group last passed to resetPopularFiles, or null before that. The files list is filled
     * only from this group's reference keys, so a selected entry in that list implies this field
     * is already set.
     */
    private OrganiserGroup tempFiles;
    /**
     * Source of configuration, the current text table and the temporary store, and the target for
     * output, highlights and file loading.
     */
    private FilterAppJFrame mainGui;

    static {
        // Runs once when the class loads, before any frame exists.
        logger.setDebug(false);
    }


    /** Creates an instance of the additional GUI. */
    public FileAnalysisJFrame(FilterAppJFrame mainGui) throws Exception {
        // Must be assigned before initialiseValues, because setColours reads the configuration
        // through mainGui.
        this.mainGui = mainGui;
        // Creates the lists and panels first; initialiseValues then replaces their models and
        // colours, so swapping these two calls would fail on fields that are still null.
        initComponents();
        initialiseValues();
    }


    /**
     * Initialises essential variables
     */
    private void initialiseValues()
    throws Exception {
        Image img;
        ImageIcon[] icons;
        ComboBoxImageRenderer renderer;
        
        // The path is relative to the process working directory. Toolkit.createImage loads the
        // picture lazily, so a missing file does not throw here and the frame simply shows no
        // icon.
        img = Toolkit.getDefaultToolkit().createImage("resources/fileAnalysis.png");
        this.setIconImage(img);
        
        // Installs DefaultListModel instances because every later method casts getModel() to
        // DefaultListModel; both reset methods replace them again on each call.
        jListSelectedLines.setModel(new DefaultListModel());
        jListSelectedFiles.setModel(new DefaultListModel());
        // Replaces the fixed light-cyan selection background set in initComponents with the
        // configured colour.
        setColours();
        
        //Not yet populated:
        tempFiles = null;
        // Empty rather than null, so the line-matching loops run zero times before the first
        // analysis instead of failing.
        textLines = new ArrayList<Vector>();
        
        icons = new ImageIcon[3];
        icons[0] = new ImageIcon(Toolkit.getDefaultToolkit().createImage("resources/lineThinSm.gif"));
        icons[1] = new ImageIcon(Toolkit.getDefaultToolkit().createImage("resources/lineMediumSm.gif"));
        icons[2] = new ImageIcon(Toolkit.getDefaultToolkit().createImage("resources/lineThickSm.gif"));
        renderer = new ComboBoxImageRenderer(icons);
        renderer.setPreferredSize(new Dimension(20, 35));
    }
    
    
    /**
     * Set highlight colours
     */
    private void setColours() {
        Color colour;
        
        // The configured list-selection value is a hex colour string; the same colour is applied
        // to both lists so the two tabs look alike.
        colour = AppConst.hexToColor(mainGui.getConfigModel().getListSelect()); 
        jListSelectedFiles.setSelectionBackground(colour);
        jListSelectedLines.setSelectionBackground(colour);
    }
    
    
	/**
	 * This resets the popular file lists from the hash map.
	 */
    public void resetPopularFiles(OrganiserGroup tempFiles) {
        Object tempRef;
        long max, compare;
        int index, index2;
        String tempStr;
        ArrayList list, list2;

        try {
            // A null group leaves both the list and tempFiles unchanged. Otherwise the list is
            // emptied first, so if an exception occurs below, the list stays empty.
            if (tempFiles != null) {
                //Reset table with filenames:
                jListSelectedFiles.setModel(new DefaultListModel());
                // Keeps the caller's group object itself, not a copy, so the later removals in
                // this frame change that same object before it is saved.
                this.tempFiles = tempFiles;

                //Re-sort by reference keys, highest first:
                list = new ArrayList();
                // Sorts by repeated selection of the largest key. Each outer pass scans the
                // remaining reference names, moves the one whose ReferenceInfo key parses to the
                // largest long into list, and drops it from list2. Example: keys "5", "12", "3"
                // give the order 12, 5, 3.
                list2 = new ArrayList(this.tempFiles.references.keySet());
                while (list2.isEmpty() == false) {
                    // The running maximum starts at -1, so a key is picked only if it parses above
                    // -1. Because the comparison is strict, the first name met among equal keys
                    // wins, in key-set iteration order.
                    max = -1;
                    index2 = -1;
                    for (index = 0; index < list2.size(); index++) {
                        tempStr = (String) list2.get(index);
                        tempRef = (ReferenceInfo) this.tempFiles.references.get(tempStr);
                        // The key must be a decimal long. A non-numeric key throws
                        // NumberFormatException, which the catch below reports, leaving the list
                        // empty.
                        compare = Long.parseLong(((ReferenceInfo) tempRef).key);
                        if (compare > max) {
                            max = compare;
                            index2 = index;
                        }
                    }
                    
                    //Add to the latest index:
                    if (index2 >= 0) {
                        // Removing by index is safe here because the inner scan has already
                        // finished for this pass.
                        list.add(list2.get(index2));
                        list2.remove(index2);
                    }
                }
                
                //Build popular files model:
                for (index = 0; index < list.size(); index++) {
                    ((DefaultListModel) jListSelectedFiles.getModel()).addElement(list.get(index));
                }
            }

        } catch (Exception e) {
            // Failures are shown to the user and logged with only the exception message, not the
            // stack trace.
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not reset the popular files list: " + e.getMessage(),
                    "Reset Popular Files", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "resetPopularFiles", e.getMessage());
        }
    }
    
    
	/**
	 * Rebuilds the lines analysis list from the given text lines.
	 */
    public void resetLinesAnalysis(Vector vector) {
        int index;
        String tempStr;
        ArrayList list;

        try {
            // A null vector leaves the list and textLines as they were.
            if (vector != null) {
                jListSelectedLines.setModel(new DefaultListModel());
                // Copies the row references into a new list, so removals from textLines do not
                // shrink the caller's vector; the row Vectors themselves are still shared.
                textLines = new ArrayList(vector);
            	list = new ArrayList();
        		// Fills list with the analysis entries for textLines; the three passes below
        		// reorder them into blocks for display.
        		new org.drarevo.extract.HeaderFooter().calcHeadersFooters(textLines, list);
                //Add to model:
        		for (index = 0; index < list.size();) {
        		    tempStr = (String) list.get(index);
        		    // Starts and ends patterns are held back for the later passes; every other
        		    // entry is shown and removed from list.
        		    if (tempStr.startsWith("Starts with: ") == true || tempStr.startsWith("Ends with: ") == true) {
    		            index++;
    		            continue;
        		    }
			        ((DefaultListModel) jListSelectedLines.getModel()).addElement(tempStr);
			        list.remove(index);
        		}
		        ((DefaultListModel) jListSelectedLines.getModel()).addElement("   ");
        		// Second pass: by now only pattern entries remain, so everything that is not an
        		// "Ends with: " entry is a "Starts with: " entry.
        		for (index = 0; index < list.size();) {
        		    tempStr = (String) list.get(index);
        		    if (tempStr.startsWith("Ends with: ") == true) {
    		            index++;
    		            continue;
        		    }
			        ((DefaultListModel) jListSelectedLines.getModel()).addElement(tempStr);
			        list.remove(index);
        		}
		        ((DefaultListModel) jListSelectedLines.getModel()).addElement("   ");
        		// Third pass: only "Ends with: " entries are left, so they are all shown and none
        		// need removing.
        		for (index = 0; index < list.size(); index++) {
        		    tempStr = (String) list.get(index);
			        ((DefaultListModel) jListSelectedLines.getModel()).addElement(tempStr);
        		}
        	}
            
        } catch (Exception e) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not reset the main text lines analysis: " + e.getMessage(),
                    "Reset Lines Analysis", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "resetLinesAnalysis", e.getMessage());
        }
    }
	
	
	/*
	 * Remove file references selected by the user.
	 */
    private void removeSelectedFiles() {
        int index;
        String tempStr;
        Object[] selected;
        int answer;
        TempDocsParser parser = null;

        //list of selected references:
        try {
            // The parser is created before the user confirms, but writeToFile runs only after a
            // yes answer.
            parser = new TempDocsParser();
            // The selected values are reference names, which are the keys of tempFiles.references,
            // in list order.
            selected = jListSelectedFiles.getSelectedValues();
            if (selected.length > 0) {
                //Permanently remove from hash map:
                answer = JOptionPane.showConfirmDialog(this, "Permanently remove the selected file references?",
                        "Remove Selected References", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // On yes, each name is removed from both the map and the list model so they stay
                // in step, and then the whole group is written back through the parser. A failure
                // during the write leaves the in-memory removals in place.
                if (answer == JOptionPane.YES_OPTION) {
                    //Remove items permanently:
                    for (index = 0; index < selected.length; index++) {
                        tempStr = (String) selected[index];
                        tempFiles.references.remove(tempStr);
                        ((DefaultListModel) jListSelectedFiles.getModel()).removeElement(tempStr);
                    }
                    
                    //Save back to file:
                    parser.writeToFile(tempFiles);
                }
                
            } else {
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(), "You need to select some file references first.",
                        "Remove Selected References", JOptionPane.INFORMATION_MESSAGE);
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not remove the file references: " + e.getMessage(),
                    "Remove References Error", JOptionPane.ERROR_MESSAGE);
            // Unlike the reset methods, this path passes the exception itself to ExceptionHandler
            // rather than only its message.
            ExceptionHandler.handleException(logger, "Error", "removeSelectedFiles", "", e);
        }
    }
    
    
    /**
     * Clear the entire temporary files list.
     */
    private void clearTempFilesList() {
        int answer;
        TempDocsParser parser = null;
        
        try {
            // Unlike removeSelectedFiles, this works without any selection and clears every
            // reference at once.
            parser = new TempDocsParser();
            //Permanently remove from hash map:
            answer = JOptionPane.showConfirmDialog(this, "Permanently remove all file references?",
                    "Remove File References", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Clears the map and the model together and then saves the now empty group, so the
            // stored list and the display agree.
            if (answer == JOptionPane.YES_OPTION) {
                //Remove items permanently:
                tempFiles.references.clear();
                ((DefaultListModel) jListSelectedFiles.getModel()).clear();
                
                //Save back to file:
                parser.writeToFile(tempFiles);

                //Message:
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                        "All file references have been permamently removed from the temporary list.",
                        "Remove All References", JOptionPane.INFORMATION_MESSAGE);
            }
            
        } catch (Exception e) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not remove all file references: " + e.getMessage(),
                    "Clear All References Error", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "clearTempFilesList", "", e);
        }
    }
	
	
	/**
	 * Copy the file list to the main output area.
	 */
    private void copyToMainText() {
        ArrayList list;
        String tempStr;
        int index, answer;
        DefaultListModel model;
        
        //Do not overwrite without extra information:
        list = new ArrayList();
        // No exception handling surrounds this method, so a failure in showOutputTable reaches the
        // Swing event handler.
        answer = JOptionPane.showConfirmDialog(this, "This copies the references to the output area, overwriting anything there.",
                "Copy File References", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (answer == JOptionPane.YES_OPTION) {
            //Copy to main text model:
            model = (DefaultListModel) jListSelectedFiles.getModel();
            // Copies the names in the current display order, which is highest key first after the
            // last reset, minus any removals.
            for (index = 0; index < model.size(); index++) {
                tempStr = (String) model.get(index);
                list.add(tempStr);
            }
            // Replaces the main output with these names; the true flag is passed on unchanged to
            // the main window.
            mainGui.showOutputTable(list, true);
        }
    }


    /*
	 * Remove the lines matching the selection from the text.
	 */
	private void removeSelectedLines() {
        ArrayList selected;
		int index, index3;		//loop counters
		Object[] items;
		String tempStr, tempStr2;
        
        //List of selected lines:
        selected = new ArrayList();
        selected.add("");
        // Each selected entry is either a plain line, matched exactly, or a "Starts with: "/"Ends
        // with: " pattern, matched as a prefix or suffix. On success the remaining rows are copied
        // into a new Vector and sent to the main window's text table.
        items = jListSelectedLines.getSelectedValues();
		if (items.length > 0) {
            //Remove the matching lines from the text:
		    for (index = 0; index < items.length; index++) {
		        // Every selected entry rescans the whole list, which may already have been
		        // shortened by earlier entries.
		        index3 = 0;
                while (index3 < textLines.size()) {
    	            //Go through the lines:
    	            tempStr = ((String) ((Vector) textLines.get(index3)).get(0)).trim();
    	            tempStr2 = (String) items[index];
    	            // The part after the 13-character label is the prefix. Example: "Starts with:
    	            // Page" removes "Page 3". An entry that is just the label gives an empty
    	            // prefix and matches every line.
    	            if (tempStr2.startsWith("Starts with: ") == true) {
    	                if (tempStr.startsWith(tempStr2.substring("Starts with: ".length())) == true) {
        	                // The index is not advanced after a removal, because the next row has
        	                // shifted into this position.
        	                textLines.remove(index3);
        	            } else {
        	                index3++;
        	            }
  	                } else if (tempStr2.startsWith("Ends with: ") == true) {
    	                // Suffix rule built the same way as the prefix rule. Example: "Ends with:
    	                // 1" removes "Chapter 1" and "p. 11".
    	                if (tempStr.endsWith(tempStr2.substring("Ends with: ".length())) == true) {
        	                textLines.remove(index3);
        	            } else {
        	                index3++;
        	            }
    	            } else {
    	                // Plain entries must equal the whole trimmed line, including case.
    	                if (tempStr.equals(tempStr2) == true) {
        	                textLines.remove(index3);
        	            } else {
        	                index3++;
        	            }
    	            }
    	        }
            }
            
            //Update the main text with the remaining lines:
            mainGui.changeTextTableModel(true, new Vector(textLines));
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "The selected lines have been removed from the text.",
                    "Remove Selected Lines", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "You need to select some lines first.",
                    "Remove Selected Lines", JOptionPane.INFORMATION_MESSAGE);
        }
	}
	
	
	/*
	 * Highlight selected lines from the text in the main table.
	 */
	private void highlightSelectedLines() {
        ArrayList list;                 //highlighted lines
		int index, index2;		        //loop counters
		Object[] items;
		String tempStr, tempStr2;
		
        //List of selected lines:
        list = new ArrayList();
        // Uses the same three matching rules as removeSelectedLines but only records row
        // positions, leaving textLines unchanged.
        items = jListSelectedLines.getSelectedValues();
		if (items.length > 0) {
            //Collect the indices of matching lines:
		    for (index = 0; index < items.length; index++) {
                // Positions are indices into textLines as this frame holds it, so they match the
                // main table only while both reflect the same rows.
                for (index2 = 0; index2 < textLines.size(); index2++) {
    	            //Go through the lines:
    	            tempStr = ((String) ((Vector) textLines.get(index2)).get(0)).trim();
    	            tempStr2 = (String) items[index];
    	            if (tempStr2.startsWith("Starts with: ") == true) {
    	                if (tempStr.startsWith(tempStr2.substring("Starts with: ".length())) == true) {
        	                // A row matching more than one selected entry is added once per match,
        	                // so the list can contain duplicates.
        	                list.add(new Integer(index2));
        	            }
  	                } else if (tempStr2.startsWith("Ends with: ") == true) {
    	                if (tempStr.endsWith(tempStr2.substring("Ends with: ".length())) == true) {
        	                list.add(new Integer(index2));
        	            }
    	            } else {
    	                if (tempStr.equals(tempStr2) == true) {
        	                list.add(new Integer(index2));
        	            }
    	            }
    	        }
            }
		    
            //Highlight the selected lines:
		    Collections.sort(list);
            // The ascending list is stored in the main window first, and then its highlighting is
            // applied, in that order.
            mainGui.setHighlighted(list);
            mainGui.highlightSelectedLines();
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "The selected lines have been highlighted in the text.",
                    "Highlight Selected Lines", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "You need to select some lines first.",
                    "Highlight Selected Lines", JOptionPane.INFORMATION_MESSAGE);
        }
	}
	
	
	/*
	 * Handles the popup menu of the files list: opens, emails or loads the selected references.
	 * Email and load use only the top selected reference.
	 */
	private void processPopupMenuItem(String command) {
		Object[] items;					    //matching values in the list
		String tempStr = null;              //file name
		boolean isOk;                       //file opened correctly
		
		try {
            // The command is the menu item's action command. Items without an explicit one use
            // their text ("Open", "Email To", "Paste"), while the Load item sets "Load"; branches
            // test with contains.
            if (command.contains("Open") == true) {
                //Open each selected file reference:
                items = jListSelectedFiles.getSelectedValues();
                // Tries every selected reference and reports failures only once at the end,
                // instead of stopping at the first file that cannot be opened.
                isOk = true;
            	for (int index = 0; index < items.length; index++) {
    			    if (items[index] != null) {
        			    // openFileReference returns false for a reference it could not open; any
        			    // single false makes the summary dialog appear.
        			    if (ReferenceInfo.openFileReference((String) items[index]) == false) {
        			        isOk = false;
        			    }
    			    }
    			}
            	if (isOk == false) {
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(), "At least one of the selected file references could not be opened.",
                            "File References Error", JOptionPane.INFORMATION_MESSAGE);
                }
    		} else if (command.contains("Email") == true) {
                //Use the first selected reference, if any:
                items = jListSelectedFiles.getSelectedValues();
                // Only the first selected reference is emailed; with nothing selected, tempStr
                // stays null and the user is prompted instead.
                if (items.length > 0) {
                    tempStr = (String) items[0];
                }
		        if (tempStr != null) {
    		        //Open email application:
    		        tempStr = "mailto:?" +
                            "subject=" + WebResourceHandler.encodeForURI("Textflo reference") + "&" +
                            "body=" + WebResourceHandler.encodeForURI((String) items[0]);
                    // Builds a mailto URI with no recipient; subject and body are encoded before
                    // use so spaces and path characters keep the URI valid. Desktop throws if
                    // mailing is unsupported, and the catch below reports that.
                    Desktop.getDesktop().mail(new java.net.URI(tempStr));
		        } else {
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(), "You need to select, or highlight, a reference first.",
                            "Email Reference Error", JOptionPane.INFORMATION_MESSAGE);
    		    }
    		} else if (command.contains("Load") == true) {
                //Load the selected reference into the GUI file box:
		        tempStr = (String) jListSelectedFiles.getSelectedValues()[0];
		        // Uses the first selected reference and acts only after the user confirms.
		        if (JOptionPane.showConfirmDialog(this, "Load the file:\n" + tempStr + "\ninto the main GUI?",
		                "Load File", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    // Puts the path into the main window's file field, then asks it to determine
                    // the file type; the false flag is passed through unchanged.
                    mainGui.setFilePathTextField(tempStr);
        		    // This call must follow setFilePathTextField so the type is determined for the
        		    // new path.
        		    mainGui.getFileType(false);
        		}
    		}

		} catch (Exception e) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not process the menu item: " + e.getMessage(),
                    "Organiser Menu Error", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "processPopupMenuItem", e.getMessage());
		}
	}
	
	
	/**
	 * Re-posts the current event if it is runnable.
	 */
	public void forceGuiEvents() {
		try {
    		// Acts only when the event currently being dispatched is itself a Runnable. On the
    		// dispatch thread it is queued again to run later; from any other thread the caller
    		// blocks until it has run.
    		if (EventQueue.getCurrentEvent() != null && (EventQueue.getCurrentEvent() instanceof Runnable)) {
    			if (EventQueue.isDispatchThread()) {
    				EventQueue.invokeLater((Runnable) EventQueue.getCurrentEvent());
    			}
    			else {
    				// Any exception from the queue, including interruption, is silently dropped by
    				// the empty catch.
    				EventQueue.invokeAndWait((Runnable) EventQueue.getCurrentEvent());
    			}	
    		}
    		
		} catch (Exception e) {
		    //Ignore
		}
	}

	
	/**
	 * Force typical screen close actions.
	 */
	private void closeForm() {
		// Both Exit buttons end here; disposing releases this frame's resources without touching
		// the main window.
		this.dispose();
	}

	
    /**
     * Disposes of the window.
     */
    @Override
    public void dispose() {
        // Adds nothing beyond the superclass behaviour.
        super.dispose();
    }
    
    
    /**
     * Calls the superclass finalize method.
     */
    @Override
    protected void finalize()
    throws Throwable {
        // Adds nothing beyond the superclass behaviour.
        super.finalize();
    }
	  
	  
	/*
	 * This contains the generated form settings.
	 */
	private void initComponents() {
        // All widgets are created first, then menus and listeners are wired, and finally layouts
        // are built, because each layout refers to components that must already exist.
        jPopupMenuTempFiles = new JPopupMenu();
        jMenuItemOpen = new JMenuItem();
        jMenuItemEmail = new JMenuItem();
        jMenuItemLoad = new JMenuItem();
        jPopupMenuPasteText = new JPopupMenu();
        jMenuItemPaste = new JMenuItem();
        jTabbedPaneProjectAnalysis = new JTabbedPane();
        jLayeredPaneRecentFiles = new JLayeredPane();
        jPanelFilesControl = new JPanel();
        jScrollPaneSelectedFiles = new JScrollPane();
        jListSelectedFiles = new JList();
        jPanelFilesButtons = new JPanel();
        jButtonFilesExit = new JButton();
        jButtonFilesRemove = new JButton();
        jButtonFilesClear = new JButton();
        jButtonCopyTo = new JButton();
        jButtonFilesUpdate = new JButton();
        jLayeredPaneLines = new JLayeredPane();
        jPanelLinesControl = new JPanel();
        jScrollPaneSelectedLines = new JScrollPane();
        jListSelectedLines = new JList();
        jPanelLinesButtons = new JPanel();
        jButtonLinesExit = new JButton();
        jButtonLinesRemove = new JButton();
        jButtonLinesHighlight = new JButton();
        jButtonLinesUpdate = new JButton();

        jMenuItemOpen.setText("Open");
        jMenuItemOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemOpenActionPerformed(evt);
            }
        });
        jPopupMenuTempFiles.add(jMenuItemOpen);

        jMenuItemEmail.setText("Email To");
        jMenuItemEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemEmailActionPerformed(evt);
            }
        });
        jPopupMenuTempFiles.add(jMenuItemEmail);

        jMenuItemLoad.setText("Load into GUI");
        // Only this item gets an explicit action command; the other items fall back to their text,
        // which processPopupMenuItem matches with contains.
        jMenuItemLoad.setActionCommand("Load");
        jMenuItemLoad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemLoadActionPerformed(evt);
            }
        });
        jPopupMenuTempFiles.add(jMenuItemLoad);

        jMenuItemPaste.setText("Paste");
        jMenuItemPaste.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemPasteActionPerformed(evt);
            }
        });
        jPopupMenuPasteText.add(jMenuItemPaste);

        // Closing the window disposes only this frame; the application keeps running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("File Analysis");
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // Resizing is blocked, so the fixed sizes in the layouts below decide the final window
        // size.
        setResizable(false);

        // Right-clicking the files list shows the Open, Email To and Load items; each acts on the
        // current selection.
        jListSelectedFiles.setComponentPopupMenu(jPopupMenuTempFiles);
        // This default colour is replaced later by setColours with the configured colour.
        jListSelectedFiles.setSelectionBackground(new java.awt.Color(204, 255, 255));
        jScrollPaneSelectedFiles.setViewportView(jListSelectedFiles);

        // The files list fills its panel horizontally, with a 12-pixel right margin, and is at
        // least 574 pixels tall.
        GroupLayout jPanelFilesControlLayout2 = new GroupLayout(jPanelFilesControl);
        jPanelFilesControl.setLayout(jPanelFilesControlLayout2);
        jPanelFilesControlLayout2.setHorizontalGroup(
            jPanelFilesControlLayout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFilesControlLayout2.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneSelectedFiles)
                .addGap(12, 12, 12))
        );
        jPanelFilesControlLayout2.setVerticalGroup(
            jPanelFilesControlLayout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFilesControlLayout2.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneSelectedFiles, GroupLayout.DEFAULT_SIZE, 574, Short.MAX_VALUE)
                .addContainerGap())
        );

        // All buttons share a preferred size of 100 by 20 pixels.
        jButtonFilesExit.setText("Exit");
        jButtonFilesExit.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonFilesExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFilesExitActionPerformed(evt);
            }
        });

        jButtonFilesRemove.setText("Remove");
        jButtonFilesRemove.setToolTipText("Remove the selected files from the list.");
        jButtonFilesRemove.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonFilesRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFilesRemoveActionPerformed(evt);
            }
        });

        jButtonFilesClear.setText("Clear All");
        jButtonFilesClear.setToolTipText("Clear all files from the list.");
        jButtonFilesClear.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonFilesClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFilesClearActionPerformed(evt);
            }
        });

        jButtonCopyTo.setText("Copy To");
        jButtonCopyTo.setToolTipText("Copy the list to the main text.");
        jButtonCopyTo.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonCopyTo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCopyToActionPerformed(evt);
            }
        });

        jButtonFilesUpdate.setText("Update List");
        jButtonFilesUpdate.setToolTipText("Update immediately.");
        jButtonFilesUpdate.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonFilesUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFilesUpdateActionPerformed(evt);
            }
        });

        GroupLayout jPanelFilesButtonsLayout2 = new GroupLayout(jPanelFilesButtons);
        jPanelFilesButtons.setLayout(jPanelFilesButtonsLayout2);
        // Puts Update on the left, then Remove, Clear All and Copy To separated by fixed gaps. An
        // elastic gap of at least 450 pixels pushes Exit to the right edge.
        jPanelFilesButtonsLayout2.setHorizontalGroup(
            jPanelFilesButtonsLayout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFilesButtonsLayout2.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonFilesUpdate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(105, 105, 105)
                .addComponent(jButtonFilesRemove, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButtonFilesClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButtonCopyTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 450, Short.MAX_VALUE)
                .addComponent(jButtonFilesExit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12))
        );
        // The buttons sit on a shared baseline at the bottom of their panel, under a gap of at
        // least 19 pixels.
        jPanelFilesButtonsLayout2.setVerticalGroup(
            jPanelFilesButtonsLayout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelFilesButtonsLayout2.createSequentialGroup()
                .addContainerGap(19, Short.MAX_VALUE)
                .addGroup(jPanelFilesButtonsLayout2.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonFilesExit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonFilesRemove, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonFilesClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonCopyTo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonFilesUpdate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The list panel stretches vertically, and the button row keeps its preferred height
        // directly below it.
        jLayeredPaneRecentFiles.setLayer(jPanelFilesControl, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPaneRecentFiles.setLayer(jPanelFilesButtons, javax.swing.JLayeredPane.DEFAULT_LAYER);
        GroupLayout jLayeredPaneRecentFilesLayout2 = new GroupLayout(jLayeredPaneRecentFiles);
        jLayeredPaneRecentFiles.setLayout(jLayeredPaneRecentFilesLayout2);
        jLayeredPaneRecentFilesLayout2.setHorizontalGroup(
            jLayeredPaneRecentFilesLayout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelFilesControl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanelFilesButtons, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jLayeredPaneRecentFilesLayout2.setVerticalGroup(
            jLayeredPaneRecentFilesLayout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jLayeredPaneRecentFilesLayout2.createSequentialGroup()
                .addComponent(jPanelFilesControl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanelFilesButtons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1))
        );

        // The first tab added is the one shown when the frame opens.
        jTabbedPaneProjectAnalysis.addTab("Recent Files", jLayeredPaneRecentFiles);

        jListSelectedLines.setSelectionBackground(new java.awt.Color(204, 255, 255));
        jScrollPaneSelectedLines.setViewportView(jListSelectedLines);

        GroupLayout jPanelLinesControlLayout2 = new GroupLayout(jPanelLinesControl);
        jPanelLinesControl.setLayout(jPanelLinesControlLayout2);
        jPanelLinesControlLayout2.setHorizontalGroup(
            jPanelLinesControlLayout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLinesControlLayout2.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneSelectedLines)
                .addContainerGap())
        );
        jPanelLinesControlLayout2.setVerticalGroup(
            jPanelLinesControlLayout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLinesControlLayout2.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneSelectedLines, GroupLayout.DEFAULT_SIZE, 574, Short.MAX_VALUE)
                .addContainerGap())
        );

        jButtonLinesExit.setText("Exit");
        jButtonLinesExit.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonLinesExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLinesExitActionPerformed(evt);
            }
        });

        jButtonLinesRemove.setText("Remove");
        jButtonLinesRemove.setToolTipText("Remove selected lines from the main text.");
        jButtonLinesRemove.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonLinesRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLinesRemoveActionPerformed(evt);
            }
        });

        jButtonLinesHighlight.setText("Highlight");
        jButtonLinesHighlight.setToolTipText("Highlight selected lines in the main text.");
        jButtonLinesHighlight.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonLinesHighlight.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLinesHighlightActionPerformed(evt);
            }
        });

        jButtonLinesUpdate.setText("Update");
        jButtonLinesUpdate.setToolTipText("Analyse the main text.");
        jButtonLinesUpdate.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonLinesUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLinesUpdateActionPerformed(evt);
            }
        });

        GroupLayout jPanelLinesButtonsLayout2 = new GroupLayout(jPanelLinesButtons);
        jPanelLinesButtons.setLayout(jPanelLinesButtonsLayout2);
        // Same arrangement as the files tab: Update on the left, then Remove and Highlight, then
        // an elastic gap of at least 510 pixels before Exit.
        jPanelLinesButtonsLayout2.setHorizontalGroup(
            jPanelLinesButtonsLayout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLinesButtonsLayout2.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonLinesUpdate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(165, 165, 165)
                .addComponent(jButtonLinesRemove, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButtonLinesHighlight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 510, Short.MAX_VALUE)
                .addComponent(jButtonLinesExit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanelLinesButtonsLayout2.setVerticalGroup(
            jPanelLinesButtonsLayout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelLinesButtonsLayout2.createSequentialGroup()
                .addContainerGap(19, Short.MAX_VALUE)
                .addGroup(jPanelLinesButtonsLayout2.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonLinesExit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonLinesRemove, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonLinesHighlight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonLinesUpdate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jLayeredPaneLines.setLayer(jPanelLinesControl, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPaneLines.setLayer(jPanelLinesButtons, javax.swing.JLayeredPane.DEFAULT_LAYER);
        GroupLayout jLayeredPaneLinesLayout2 = new GroupLayout(jLayeredPaneLines);
        jLayeredPaneLines.setLayout(jLayeredPaneLinesLayout2);
        jLayeredPaneLinesLayout2.setHorizontalGroup(
            jLayeredPaneLinesLayout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelLinesControl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanelLinesButtons, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jLayeredPaneLinesLayout2.setVerticalGroup(
            jLayeredPaneLinesLayout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jLayeredPaneLinesLayout2.createSequentialGroup()
                .addComponent(jPanelLinesControl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanelLinesButtons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1))
        );

        jTabbedPaneProjectAnalysis.addTab("Lines Analysis", jLayeredPaneLines);

        GroupLayout layout2 = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout2);
        // The tabbed pane has a fixed width of 1118 pixels, right-aligned, and takes the full
        // height of the content pane.
        layout2.setHorizontalGroup(
            layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout2.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(jTabbedPaneProjectAnalysis, GroupLayout.PREFERRED_SIZE, 1118, GroupLayout.PREFERRED_SIZE))
        );
        layout2.setVerticalGroup(
            layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPaneProjectAnalysis)
        );

        // Sizes the window from the preferred sizes above; since the frame is not resizable, this
        // size is final.
        pack();
	}
 
	/**
	 * Handlers are one-line delegates, so each action's behaviour lives in the named private
	 * methods above.
	 */
	private void jButtonLinesExitActionPerformed(java.awt.event.ActionEvent evt) { closeForm(); }
	private void jButtonLinesRemoveActionPerformed(java.awt.event.ActionEvent evt) { removeSelectedLines(); }
	private void jButtonLinesHighlightActionPerformed(java.awt.event.ActionEvent evt) { highlightSelectedLines(); }
	private void jButtonFilesExitActionPerformed(java.awt.event.ActionEvent evt) { closeForm(); }
	private void jButtonFilesRemoveActionPerformed(java.awt.event.ActionEvent evt) { removeSelectedFiles(); }
	private void jButtonFilesClearActionPerformed(java.awt.event.ActionEvent evt) { clearTempFilesList(); }
	private void jMenuItemOpenActionPerformed(java.awt.event.ActionEvent evt) { processPopupMenuItem(evt.getActionCommand()); }
	private void jMenuItemEmailActionPerformed(java.awt.event.ActionEvent evt) { processPopupMenuItem(evt.getActionCommand()); }
	private void jMenuItemLoadActionPerformed(java.awt.event.ActionEvent evt) { processPopupMenuItem(evt.getActionCommand()); }
	private void jButtonCopyToActionPerformed(java.awt.event.ActionEvent evt) { copyToMainText(); }
	/**
	 * Reads the current temporary store from the main window at click time, so the list always
	 * reflects the latest data rather than a cached copy.
	 */
	private void jButtonFilesUpdateActionPerformed(java.awt.event.ActionEvent evt) { resetPopularFiles(mainGui.getTempStore()); }
	/**
	 * Re-analyses the main window's current text table, which also replaces textLines and discards
	 * any earlier removals held here.
	 */
	private void jButtonLinesUpdateActionPerformed(java.awt.event.ActionEvent evt) { resetLinesAnalysis(mainGui.getMainTextTable()); }
	private void jMenuItemPasteActionPerformed(java.awt.event.ActionEvent evt) { processPopupMenuItem(evt.getActionCommand()); }
  
	private javax.swing.JButton jButtonLinesExit;
	private javax.swing.JButton jButtonLinesHighlight;
	private javax.swing.JButton jButtonLinesRemove;
	private javax.swing.JButton jButtonLinesUpdate;
	private javax.swing.JButton jButtonFilesExit;
	private javax.swing.JButton jButtonFilesRemove;
	private javax.swing.JButton jButtonFilesClear;
	private javax.swing.JButton jButtonCopyTo;
	private javax.swing.JButton jButtonFilesUpdate;
	private javax.swing.JLayeredPane jLayeredPaneLines;
	private javax.swing.JLayeredPane jLayeredPaneRecentFiles;
	private javax.swing.JList jListSelectedFiles;
	private javax.swing.JList jListSelectedLines;
	private javax.swing.JMenuItem jMenuItemEmail;
	private javax.swing.JMenuItem jMenuItemLoad;
	private javax.swing.JMenuItem jMenuItemOpen;
	private javax.swing.JMenuItem jMenuItemPaste;
	private javax.swing.JPanel jPanelFilesButtons;
	private javax.swing.JPanel jPanelFilesControl;
	private javax.swing.JPanel jPanelLinesButtons;
	private javax.swing.JPanel jPanelLinesControl;
	/**
	 * Attached to the files list in initComponents; its items route to processPopupMenuItem
	 * through their action commands.
	 */
	private javax.swing.JPopupMenu jPopupMenuTempFiles;
	private javax.swing.JPopupMenu jPopupMenuPasteText;
	private javax.swing.JScrollPane jScrollPaneSelectedFiles;
	private javax.swing.JScrollPane jScrollPaneSelectedLines;
	private javax.swing.JTabbedPane jTabbedPaneProjectAnalysis;
	
}
