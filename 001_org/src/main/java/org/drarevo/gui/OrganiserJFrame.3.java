package org.drarevo.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.time.DayOfWeek;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.positioners.LeftBelowPositioner;
import net.java.balloontip.styles.ModernBalloonStyle;
import net.java.balloontip.utils.FadingUtils;
import net.java.balloontip.utils.TimingUtils;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.model.ReminderGroup;
import org.drarevo.model.ReminderModel;
import org.drarevo.parser.OrganiserParser;
import org.drarevo.query.AnalysisModelFrame;
import org.drarevo.util.AppConst;

/**
 * This class provides the main GUI to the organiser analysis utility. It
 * includes an editable display of a book's categories, to browse the modelled
 * documents, as well as provides simple query and reminder tools.
 */
final public class OrganiserJFrame extends JFrame {
	private boolean isInitialised;
	private HashMap<String,OrganiserModel> orgModels;
	private OrganiserModel orgModel;
	private DefaultTreeModel treeModel;
	private DefaultMutableTreeNode rootTreeNode;
	private ReminderModel reminderModel;

	// Reference to the reminder form
	private ReminderShowJFrame reminderShowFrame;

	// Reference to the analysis models frame
	private AnalysisModelFrame analysisGui;

	// GUI components
	private JButton jButtonReminder;
	private JComboBox jComboBoxBooks;
	private JComboBox jComboBoxCategory;
	private JComboBox jComboBoxSubCategory;
	private JComboBox jComboBoxSubSubCategory;
	private JTextArea jTextAreaNotes;
	private JTree jTreeBookCategories;

	// Logger for this class
	private static Logger logger;

	/**
	 * Creates a new organiser book and stores it in the orgModels variable. It
	 * also writes the new book to file, and makes it the current model.
	 */
	private void createNewBook() {
		// Ask the user for a name for the book
		String name;
		try {
			name = JOptionPane.showInputDialog(this, "Please enter the name for the new book:","Book Name", JOptionPane.PLAIN_MESSAGE);
			if (name != null && !name.isEmpty()) {

				// First check if this book exists already
				boolean exists = false;
				for (int i=0 ; !exists && i<jComboBoxBooks.getItemCount() ; i++) {
					String nme = (String)jComboBoxBooks.getItemAt(i);
					if (nme.equals(name)) {
						exists = true;
					}
				}
				if (exists) {
					JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Book already exists, please choose a different name.","Create New Book", JOptionPane.INFORMATION_MESSAGE);
				} else {
					// Create the new book
					OrganiserParser orgParser = new OrganiserParser();
					// Set the name of the model and write it
					orgModel = new OrganiserModel();
					orgModel.setName(name);
					orgParser.writeToFile(orgModel, 0, false);
					// put into the map
					orgModels.put(name, orgModel);
					isInitialised = false;
					jComboBoxBooks.addItem(name);
					jComboBoxBooks.setSelectedItem(name);
					forceGuiEvents();

					// Refresh the tree of books
					isInitialised =true;
					displayTreeBookCats();
				}
			}
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not create a new organiser book: "+ex.getMessage(),"Create New Book Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "createNewBook", ex.getMessage());
		}

	}

	/**
	 * Loads an existing book. It reads it from the orgModels, so it must already
	 * be loaded.
	 */
	private void loadOrganiserBook() {
		String book = (String)jComboBoxBooks.getSelectedItem();
		if (book!=null && !book.isEmpty()) {
			displayOrganiserBook(book);
		}
	}

	/**
	 * 
	 * @return The current book's title or name
	 */
	public String getBookName() {
		return (String)jComboBoxBooks.getSelectedItem();
	}

	/**
	 * Reloads the current book from memory
	 */
	public void reloadCurrentBook() {
		displayOrganiserBook((String)jComboBoxBooks.getSelectedItem());
	}
	/**
	 * Loads an organiser model into the model and gui. It must have already been
	 * loaded into memory.
	 * @param book The name of the book to display
	 */
	private void displayOrganiserBook(String book) {
		try {
			// First clear up the previous display
			jComboBoxCategory.removeAllItems();
			jComboBoxSubCategory.removeAllItems();
			jComboBoxSubSubCategory.removeAllItems();
			// Clear the field values
			clearGroupEntries();
			// Set the combo box
			if (!((String)jComboBoxBooks.getSelectedItem()).equals(book)) {
				// Change the combo box item
				isInitialised = false;
				jComboBoxBooks.setSelectedItem(book);
				isInitialised = true;
			}
			// First check if the model already exists
			if (orgModels.containsKey(book)) {
				// Load the current model
				orgModel = orgModels.get(book);
				// Set the notes
				jTextAreaNotes.setText(orgModel.getNotes());
				// Set the categories into the combo box
				ArrayList<String> temp = orgModel.getAllCategories(0);
				// Add into the categories combo box
				for (int i=0 ; i<temp.size() ; i++) {
					jComboBoxCategory.addItem(temp.get(i));
				}
				temp = orgModel.getAllCategories(1);
				// Add into the sub-categories combo box
				for (int i=0 ; i<temp.size() ; i++) {
					jComboBoxSubCategory.addItem(temp.get(i));
				}
				temp = orgModel.getAllCategories(2);
				// Add into the sub-sub-categories combo box
				for (int i=0 ; i<temp.size() ; i++) {
					jComboBoxSubSubCategory.addItem(temp.get(i));
				}
				// Set the combo box to "Any, Any, Any"
				jComboBoxCategory.setSelectedItem("Any");
				jComboBoxSubCategory.setSelectedItem("Any");
				jComboBoxSubSubCategory.setSelectedItem("Any");
				forceGuiEvents();
				// Now create the default group from this book
				temp = new ArrayList<String>();
				temp.add((String)jComboBoxCategory.
						getSelectedItem());
				temp.add((String)jComboBoxSubCategory.
						getSelectedItem());
				temp.add((String)jComboBoxSubSubCategory.
						getSelectedItem());
				// Get this group and set the GUI
				displayOrganiserGroup(temp, true);
			} 
		} catch (Exception e) {
			// do nothing
		}
	}

	/**
	 * Deletes the current book from the organiser. It removes this entry from
	 * the gui, and the hash map as well as deleting the file. It gives the user
	 * a warning message to ensure it is ok first.
	 */

	private void deleteBook() {
		try {
			// Get the selected item from the list
			String item = (String)jComboBoxBooks.getSelectedItem();
			if (item.equals("Default Book")) {
				JOptionPane.showMessageDialog( AppConst.getTopWindow(), "Cannot delete the default book.","Delete Book", JOptionPane.INFORMATION_MESSAGE);
			}else {
				// Just check that this entry exists or not
				boolean exists = false;
				for (int i=0 ; !exists && i<jComboBoxBooks.getItemCount() ; i++) {
					String book = (String)jComboBoxBooks.getItemAt(i);
					if (book.equals(item)) {
						exists = true;
					}
				}
				if (exists) {
					// Now check that the user wants to delete the book
					String file = (String)OrganiserParser.getBookFiles().get(item);
					boolean delete = false;
					if (file != null && file.endsWith("#organiser.xml")) {
						// Display confirm message
						String message = "Delete the book "+item+"?\n"+
								"This will permanently delete the file as well.";
						int chose = 
								JOptionPane.showConfirmDialog(this, message, "Delete Book",
										JOptionPane.YES_NO_OPTION, 
										JOptionPane.QUESTION_MESSAGE);
						if (chose == JOptionPane.YES_OPTION) {
							delete = true;
						}
					}

					if (delete) {
						// Now delete from the map and from the model list
						isInitialised = false;
						orgModels.remove(item);
						OrganiserParser.deleteBook(item,0);

						// And remove from the list
						jComboBoxBooks.removeItem(item);

						JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Book "+item+" deleted.","Delete Book", JOptionPane.INFORMATION_MESSAGE);

						// Now set the GUI to a remaining book (or an empty book)
						displayOrganiserBook((String)jComboBoxBooks.getSelectedItem());
						forceGuiEvents();
						// now repaint the tree
						displayTreeBookCats();
					}
				}
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not delete the book: "+e.getMessage(), "Delete Book Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "deleteBook", e.getMessage());
		} finally {
			isInitialised = true;
		}
	}

	/**
	 * This method will refresh the tree with the current organiser model's view.
	 * It is intended for a redraw after a model is added or deleted.
	 */

	private void displayTreeBookCats() {
		if (isInitialised) {
			try {
				isInitialised = false;

				// Recreate the tree with the Default as the head node
				rootTreeNode = new DefaultMutableTreeNode("Browse Book Categories");
				treeModel = new DefaultTreeModel(rootTreeNode);
				jTreeBookCategories.setModel(treeModel);

				// get all titles and sort
				ArrayList<String> list = new ArrayList<String>(orgModels.keySet());
				Collections.sort(list);

				// We want the default book listed first
				list.remove("Default Book");
				list.add(0, "Default Book");

				// only one level
				for (int i=0 ; i<list.size() ; i++) {
					String title = list.get(i);
					// Create the tree for the organiser
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(title);
					rootTreeNode.add(node);
				}
			} finally {
				// Repaint the jtree
				repaintTree();
				isInitialised = true;
			}
		}
	}

	/**
	 * Repaints the gui tree model
	 */

	private void repaintTree() {
		jTreeBookCategories.revalidate();
		jTreeBookCategories.repaint();
	}

	/**
	 * Adds a new category for this book group being modelled. It also checks if
	 * it already exists, and removes the entry and sets it to the end of the
	 * list.
	 */
	private void addNewCategory() {
		String item = (String)jComboBoxCategory.getSelectedItem();
		// Check if it exists in the cat combo box, remove if exists
		int i=0;
		while (i < jComboBoxCategory.getItemCount()) {
			String val = (String)jComboBoxCategory.getItemAt(i);
			if (val.equals(item)) {
				// Remove this item from the list
				jComboBoxCategory.removeItemAt(i);
				i--;
			}
			i++;
		}
		// Clear the group model values
		clearGroupEntries();
		jComboBoxCategory.addItem(item);
		jComboBoxCategory.setSelectedItem(item);
		saveModel(true, true, true);
		addTreeNode(item);
	}

	/**
	 * Adds a new sub-category for this book group being modelled. It also
	 * checks if it already exists, and removes the entry and sets it to the end
	 * of the list.
	 */
	private void addNewSubCategory() {
		String item = (String)jComboBoxSubCategory.getSelectedItem();
		// Check if it exists in the cat combo box, remove if exists
		int i=0;
		while (i < jComboBoxSubCategory.getItemCount()) {
			String val = (String)jComboBoxSubCategory.getItemAt(i);
			if (val.equals(item)) {
				// Remove this item from the list
				jComboBoxSubCategory.removeItemAt(i);
				i--;
			}
			i++;
		}
		clearGroupEntries();
		jComboBoxSubCategory.addItem(item);
		jComboBoxSubCategory.setSelectedItem(item);
		saveModel(true, true, true);
		addTreeNode(item);
	}

	/**
	 * Adds a new sub-sub category for this book group being modelled. It also
	 * checks if it already exists, and removes the entry and sets it to the end
	 * of the list.
	 */
	private void addNewSubSubCategory() {
		String item = (String)jComboBoxSubSubCategory.getSelectedItem();
		// Check if it exists in the cat combo box, remove if exists
		int i=0;
		while (i < jComboBoxSubSubCategory.getItemCount()) {
			String val = (String)jComboBoxSubSubCategory.getItemAt(i);
			if (val.equals(item)) {
				// Remove this item from the list
				jComboBoxSubSubCategory.removeItemAt(i);
				i--;
			}
			i++;
		}
		clearGroupEntries();
		jComboBoxSubSubCategory.addItem(item);
		jComboBoxSubSubCategory.setSelectedItem(item);
		saveModel(true, true, true);
		addTreeNode(item);
	}

	/**
	 * Returns a list of paths to the reference files in this group
	 * 
	 * @param groupKeys ArrayList structured as (book, cat1, cat2, cat3)
	 * @return An ArrayList with elements as the absolute paths to the files in
	 *         the category
	 */
	public ArrayList getCategoryFiles(ArrayList groupKeys) {
		ArrayList files = null;

		// Get the group
		OrganiserModel model;
		if (groupKeys.size() > 3) {
			String book = (String)groupKeys.get(0);
			// Remove the book name
			groupKeys.remove(0);
			model = getOrganiserModel(book);
		}else {
			model = getOrganiserModel();
		}

		OrganiserGroup group = (OrganiserGroup)model.getGroup(groupKeys);
		// Check if there are any files in this group
		HashMap<String,ReferenceInfo> references = group.references;

		if (!references.isEmpty()) {
			files = new ArrayList();
			Set<String> keys = references.keySet();
			Iterator<String> iter = keys.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				files.add(references.get(key).referencePath);
			}
		}
		return files;
	}

	/**
	 * 
	 * @return The current organiser model that the GUI is displaying and is
	 *         editable
	 */
	public OrganiserModel getOrganiserModel() {
		String item = (String)jComboBoxBooks.getSelectedItem();
		return this.getOrganiserModel(item);
	}

	/**
	 * 
	 * @param bookName The organiser book's title or name
	 * @return The organiser model that matches the title, or null
	 */
	public OrganiserModel getOrganiserModel(String bookName){
		return this.orgModels.get(bookName);
	}

	/**
	 * Determines if the given group exists in the given book.
	 * 
	 * @param groupName The designated book title
	 * @param groupKeys ArrayList of three elements, (group1, group2, group3)
	 * @return True if the group exists in this book, false otherwise
	 */
	public boolean hasOrganiserGroup(String groupName, ArrayList groupKeys) {
		boolean found = false;
		OrganiserModel model = orgModels.get(groupName);
		if (model != null) {
			found = model.groupExists(groupKeys);
		}
		return found;
	}
	/**
	 * 
	 * @return The current organiser group that the GUI is displaying and is
	 *         editable
	 */
	public OrganiserGroup getOrganiserGroup() {
		// Get the string of the joined categories
		String key1 = (String)jComboBoxCategory.getSelectedItem();
		if (key1==null || key1.equals("")) {
			// use the default
			key1 = "Any";
		}
		String key2 = (String)jComboBoxSubCategory.getSelectedItem();
		if (key2==null || key2.equals("")) {
			// use the default
			key2 = "Any";
		}
		String key3 = (String)jComboBoxSubSubCategory.getSelectedItem();
		if (key3==null || key3.equals("")) {
			// use the default
			key3 = "Any";
		}

		// Put into the ArrayList
		ArrayList<String> list = new ArrayList<String>();
		list.add(key1);
		list.add(key2);
		list.add(key3);

		return (OrganiserGroup)orgModel.getGroup(list);
	}
	/**
	 * Removes a given group from the model, provided that no sub-categories
	 * exist for this group. It will display a warning message and ask for
	 * confirmation that this group details can be permanently removed.
	 */
	private void removeOrganiserGroup() {
		try {
			// Get all selected categories so we can put into a String for
			// matching
			String bookItem = (String)jComboBoxBooks.getSelectedItem();
			ArrayList<String> list = new ArrayList<String>();
			String cat1 = (String)jComboBoxCategory.getSelectedItem();
			String key = "";
			if (!cat1.equals("Any")) {
				list.add(cat1);
				key = cat1+"\n";
				cat1 = (String)jComboBoxSubCategory.getSelectedItem();
				key += cat1;
				if (!cat1.equals("Any")) {
					list.add(cat1);
					key += "\n";
					cat1 = (String)jComboBoxSubSubCategory.getSelectedItem();
					key += cat1;
					if (!cat1.equals("Any")) {
						list.add(cat1);
					}
				}else {
					key += "\nAny";
				}
			} else {
				key += cat1+"\nAny";
				key += "\nAny";
			}

			// Now check if this group has a sub-group
			if (!orgModel.hasSubCategories(list)) {
				// Now check if the user wants to remove the group
				String message = "Delete the group:\n"+key;
				int chose = JOptionPane.showConfirmDialog(this, message+"\n"+"This will permanently remove the group details.\n ", "Remove Group",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (chose == JOptionPane.YES_OPTION) {
					// delete this group
					ArrayList<String> groupKeys = new ArrayList<String>();
					groupKeys.add((String)jComboBoxCategory.
							getSelectedItem());
					groupKeys.add((String)jComboBoxSubCategory.
							getSelectedItem());
					groupKeys.add((String)jComboBoxSubSubCategory.
							getSelectedItem());
					// Set tree view
					setTreeViewFromCategories(false);
					removeTreeNode();
					// Remove this group
					orgModel.removeGroup(groupKeys);
					// Save this model
					saveModel(false, false, true);
					// Reset the GUI by passing the book name again
					displayOrganiserBook(bookItem);
					if (!orgModel.getGroups().isEmpty()) {
						// Change to the "Any" group, iterate backwards through
						// the groups
						int key_index=2;
						OrganiserGroup group = (OrganiserGroup)orgModel.getGroup(groupKeys);
						while (group==null && key_index >= 0) {
							// Take off the last group
							groupKeys.set(key_index, "Any");
							group = (OrganiserGroup)orgModel.getGroup(groupKeys);
							key_index--;
							if (group != null) {
								// Display
								displayOrgniserDetails(group, true);
							}
						}
					}
				}
			} else {
				JOptionPane.showMessageDialog( AppConst.getTopWindow(), "This group has sub-categories. You will need to remove them first.","Remove Group", JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			if (analysisGui.isVisible()) {
				JOptionPane.showMessageDialog(analysisGui, "Error: could not display the group values: "+e.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
			}else {
				JOptionPane.showMessageDialog( AppConst.getTopWindow(), "Error: could not display the group values: "+e.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
			}
			ExceptionHandler.handleException(logger, "Error", "displaySelectedGroup", null, e);
		} finally {
			isInitialised = true;
		}
	}

	/**
	 * Returns the current reminder model for the user.
	 * 
	 * @return The reminder model
	 */
	public ReminderModel getReminderModel() {
		return reminderModel;
	}

	/**
	 * Provides a simple reminder utility that shows the upcoming week for
	 * reminders that are due
	 */
	private void showReminderWeek() {
		// Set the list for tooltips
		int count=0;
		String remList = "";
		ArrayList<String> dayReminders = new ArrayList<String>();

		Locale currentLocale = Locale.getDefault();
		reminderModel.getLateRemindersCount();
		int deadlineRems = reminderModel.getDeadlineReferences().size();
		String colour = "#FE3737";
		// Start the html and the container div
		String htmlString = "<html><body>"+"<div id=\"container\" style=\"background-color:white;padding-left:7px\">";

		// Get the first day of the week
		boolean startSunday = false;
		WeekFields weekFields = WeekFields.of(currentLocale);
		if (weekFields.getFirstDayOfWeek().name().toUpperCase().contains(DayOfWeek.SUNDAY.name())) {
			startSunday = true;
		}
		// Get the day today as an int
		DateFormat local = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT);
		String day = local.format(Calendar.getInstance(currentLocale).getTime());
		day = getDayString(day); 
		// Get today's number
		int todayNumber = getDayIndex(day, startSunday);

		Calendar cal = Calendar.getInstance(currentLocale);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		// Get the current time in milliseconds
		long nowMilli = cal.getTimeInMillis();

		// just do yesterday and today
		long yesterWeekMilli = nowMilli - 86400000L;
		long weekMilli = nowMilli + (7-todayNumber) * 86400000L;
		// Get the reminders done since yesterday
		ArrayList doneRems = reminderModel.getDoneRemindersBetween(yesterWeekMilli, nowMilli);

		// The end of today
		weekMilli = nowMilli + (1000*60*60*24);

		// Get Today's details		
		ArrayList reminders = reminderModel.getDueRemindersBetween(nowMilli, weekMilli);
		htmlString += "<p><b>"+getDayString(todayNumber, startSunday)+"</b>";
		if (!reminders.isEmpty()) {
			// Add each of today's reminders
			for (int j=0 ; count < 38 && j<reminders.size() ; j++) {
				// Get the alternative name if there is one
				ReminderGroup rem = (ReminderGroup)reminders.get(j);
				String name;
				if (rem.getAlternativeName() == null || rem.getAlternativeName().equals("")) {
					name = rem.getReference();
					// Do substring of the name if needbe
					name = AppConst.stringOfSize(name, 75);
				}else {
					name = rem.getAlternativeName();
				}
				dayReminders.add(name);
				remList += "<br/>"+name;
				count++;
			}
			htmlString += remList;
		}
		count += 3;
		htmlString += "</p><hr/>";
		// Now print the number of deadlines
		if (count < 41) {
			if (deadlineRems == 1) {
				htmlString += "<p style=\"background-color:"+colour+";color:white;padding:5px\">"+
						"<b>"+"You have "+1+" deadline"+"</b>";
			}
			else {
				htmlString += "<p style=\"background-color:"+colour+";color:white;padding:5px\">"+
						"<b>"+"You have "+deadlineRems+" deadlines"+"</b>";
			}
			count += 3;
			htmlString += "</p><hr/>";
		}
		// Build the recently done reminders, shown only if the next section fits
		if (count < 38) {
			remList = "<p style=\"background-color:white;color:gray\">"+
					"<b><i>"+"Recent"+"</i></b>";
			if (!doneRems.isEmpty()) {
				for (int j=0 ; count < 38 && j<doneRems.size() ; j++) {
					// Get the alternative name if there is one
					ReminderGroup rem = (ReminderGroup)doneRems.get(j);
					String name;
					if (rem.getAlternativeName() == null || rem.getAlternativeName().equals("")) {
						name = rem.getReference();
						// Do substring of the name if needbe
						name = AppConst.stringOfSize(name, 75);
					}else {
						name = rem.getAlternativeName();
					}
					remList += "<br/>"+name;
					count++;
				}
			}

			count += 3;
			remList += "</p><hr/>";
		}
		// If there is still room, add the recent reminders and the rest of the week
		if (count < 38) {
			htmlString += remList;
			// Show the next day name and reminders
			long yesterWeekMilliTemp = weekMilli;
			long yesWeekMilliTemp = weekMilli;

			// loop from today to the end of the week
			for (int i=todayNumber+1 ; count < 38 && i<=7 ; i++) {
				yesWeekMilliTemp += 86400000L;
				reminders = reminderModel.getDueRemindersBetween(yesterWeekMilliTemp, yesWeekMilliTemp);
				day = "<p><b>"+getDayString(i, startSunday)+"</b>";
				remList = "";
				yesterWeekMilliTemp = yesWeekMilliTemp + 1;
				if (!reminders.isEmpty()) {
					// Add each of this day's reminders
					for (int j=0 ; count < 38 && j<reminders.size() ; j++) {
						// Get the alternative name if there is one
						ReminderGroup rem = (ReminderGroup)reminders.get(j);
						String name;
						if (rem.getAlternativeName() == null || rem.getAlternativeName().equals("")) {
							name = rem.getReference();
							// Do substring of the name if needbe
							name = AppConst.stringOfSize(name, 75);
						}else {
							name = rem.getAlternativeName();
						}
						dayReminders.add(name);
						remList += "<br/>"+name;
						count++;
					}
				}
				count += 3;
				day += remList+"</p><hr/>";
				if (count < 38) {
					htmlString += day;
				}
			}
		}
		htmlString += "</div></body></html>";
		// Create a gui for showing the reminder details in a tooltip
		JEditorPane editorPane = new JEditorPane();
		editorPane.setContentType("text/html");
		editorPane.setOpaque(true);
		editorPane.setText(htmlString);

		JButton button = new JButton();
		button.setPreferredSize(new Dimension(10, 10));
		button.setMaximumSize(new Dimension(10, 10));
		button.setBackground(Color.BLACK);

		// Set the location of the tooltip to be below and to the left of the
		// calling button
		LeftBelowPositioner position = new LeftBelowPositioner(10, 0);

		// Create and show the tooltip:
		final BalloonTip balloonTip = new BalloonTip(jButtonReminder, editorPane, new ModernBalloonStyle(5, 5, Color.WHITE, Color.WHITE, Color.BLACK), position, button);
		FadingUtils.fadeInBalloon(balloonTip, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		}, 1000, 24);

		// Set the time to close the tooltip
		TimingUtils.showTimedBalloon(balloonTip, 30000);
	}

	/**
	 * Checks which reminders have a priority setting and need to be found again
	 */
	public void checkForPriorities() {
		try {
			int priority = reminderModel.getPriorityValue();
			if (priority >= 0) {
				ArrayList priorKeywords = new ArrayList();
				priorKeywords.add("All");
				for (int p=priority ; p<=AppConst.getMaxPriorityValue() ; p++) {
					priorKeywords.add(String.valueOf(p));
				}
				// Look through the Organiser's "Priority" key words and get all
				// the references in this
				ArrayList instances = matchToKeywords("Priority",-1, priorKeywords, false);
				if (instances != null) {
					instances = (ArrayList)instances.get(0);
				}
				if (instances != null && !instances.isEmpty()) {
					// Store in the reminder model
					reminderModel.setPriorityReferences(instances);
				}
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(AppConst.getTopWindow(),"Error trying to read the priorities: "+e.getMessage(),"Check for Priorities", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Shows the reminder data from the model in a new frame.
	 */
	private void displayReminders() {
		try {
			// First dispose of the previous frame
			if (reminderShowFrame != null) {
				reminderShowFrame.dispose();
			}
			reminderShowFrame = new ReminderShowJFrame(this);
			reminderShowFrame.setLocationRelativeTo(this);
			reminderShowFrame.setVisible(true);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(AppConst.getTopWindow(),
					"Error: could not open the reminder form: "
							+ ex.getMessage(), "Display Reminders Error",
							JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "displayReminders",
					ex.getMessage());
		}
	}

	/**
	 * Close the reminder frame if open
	 */
	public void closeReminderForm() {
		if (reminderShowFrame != null) {
			reminderShowFrame.dispose();
			reminderShowFrame = null;
		}
	}


}
