package org.drarevo.gui;

import com.michaelbaranov.microba.calendar.DatePicker;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.drarevo.control.RtfEditor;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.util.AppConst;

/**
 * This class can be used to display the links organiser at the top level of the
 * application. It allows the categories from a folder to be added and categories
 * groups to be refactored.
 */
public final class OrganiserJFrame extends javax.swing.JFrame
{
	/** the class logger */
	private static Logger logger;
	
	/** used to keep track of when all the members have been initialised */
	private boolean isInitialised;
	
	/** track if a tree path has been undone */
	private boolean treePathUndo;
	
	/** the list of organiser book models that have been loaded */
	private HashMap orgModels;
	
	/** the tree model used to manage the display of the organiser book categories */
	private DefaultTreeModel treeModel;
	
	/** the current organiser book model */
	private OrganiserModel orgModel;
	
	/** needed to display the rtf document */
	private RtfEditor rtfEditor;
	
	private JLabel jLabelDeadlineWarning;
	private DatePicker datePickerDeadline;
	private JLabel jLabelPriorityWarning;
	private JComboBox jComboBoxPriority;
	private JComboBox jComboBoxBooks;
	private JComboBox jComboBoxCategory;
	private JComboBox jComboBoxRefOrderBy;
	private JComboBox jComboBoxSubCategory;
	private JComboBox jComboBoxSubSubCategory;
	private JList jListKeywords;
	private JList<String> jListOtherLinks;
	private JList jListReferences;
	private JRadioButton jRadioButtonDate;
	private JRadioButton jRadioButtonPriority;
	private JTextField jTextFieldLinkName;
	private JTextPane jTextPaneDescription;
	private JTextPane jTextPaneReferenceNote;
	private JTree jTreeBookCategories;
	
	/**
	 * sorts the list of string arrays by their first element (the list passed in is emptied)
	 */
	private ArrayList sortList(ArrayList<String[]> list)
	{
		String name;
		String smallestName;
		int index;
		int smallestIndex;
		
		ArrayList sorted = new ArrayList();
		while (list.isEmpty() == false)
		{
			index = 0;
			smallestIndex = -1;
			smallestName = null;
			while (index < list.size())
			{
				name = ((String[])list.get(index))[0];
				if (smallestName == null)
				{
					smallestName = name;
					smallestIndex = index;
				}
				else if (smallestName.compareTo(name) > 0)
				{
					smallestName = name;
					smallestIndex = index;					
				}
				index++;
			}
			if (smallestIndex >= 0)
				sorted.add(list.remove(smallestIndex));
		}
		return sorted;
	}

	/**
	 * updates the organiser group model with any new or updated information found on the 
	 * form
	 * @return returns true if the model was updated properly and false otherwise
	 */
	private boolean updateCurrentModel()
	{
		boolean ok = true;
		try
		{
			String cat = (String)jComboBoxCategory.getSelectedItem();
			if (cat == null || cat.equals(""))
			{
				cat = "Any";
				jComboBoxCategory.setSelectedItem("Any");				
			}
			String subCat = (String)jComboBoxSubCategory.getSelectedItem();
			if (subCat == null || subCat.equals(""))
			{
				subCat = "Any";
				jComboBoxSubCategory.setSelectedItem("Any");				
			}
			String subSubCat = (String)jComboBoxSubSubCategory.getSelectedItem();
			if (subSubCat == null || subSubCat.equals(""))
			{
				subSubCat = "Any";
				jComboBoxSubSubCategory.setSelectedItem("Any");				
			}
			
			ArrayList categories = new ArrayList();
			categories.add(cat);
			categories.add(subCat);
			categories.add(subSubCat);
			String description = jTextPaneDescription.getText().trim();
			DefaultListModel keywords = (DefaultListModel)jListKeywords.getModel();
			DefaultListModel otherLinks = (DefaultListModel)jListOtherLinks.getModel();
			DefaultListModel references = (DefaultListModel)jListReferences.getModel();
			Object[] refSelect = jListReferences.getSelectedValues();
			
			OrganiserGroup group = getOrganiserGroup();
			if (group == null)
			{
				group = new OrganiserGroup();
				orgModel.addGroup(group);
			}
			group.categories = categories;
			group.description = description;
		 
			group.keywords.clear();
			for (int index = 0; index < keywords.size(); index++)
			{
				String keyword = (String)keywords.get(index);
				group.keywords.add(keyword);				
			}
			group.links.clear();
			for (int index = 0; index < otherLinks.size(); index++)
			{
				String link = (String)otherLinks.get(index);
				group.links.add(link);				
			}
			group.orderWith = (String)jComboBoxRefOrderBy.getSelectedItem();
			
			// first remove any deleted referenes
			ReferenceInfo refInfo;
			ArrayList keys = new ArrayList(group.references.keySet());
			for (int index = 0; index < keys.size(); index++)
			{
				String key = (String)keys.get(index);
				refInfo = (ReferenceInfo)group.references.get(key);
				if (displayLinks() || refInfo.altName == null)
				{
					// find this refernce in the table
					boolean found = false;
					int refIndex = 0;
					while (found == false && refIndex < references.getSize())
					{
						found = ((String[])references.get(refIndex))[1].equals(key);
						refIndex++;
					}
					if (found == false)
					{
						group.references.remove(key);
						keys.remove(key);
					}					
				}
				else
				{
					// find this refernce in the table
					boolean found = false;
					int refIndex = 0;
					while (found == false && refIndex < references.getSize())
					{
						found = ((String[])references.get(refIndex))[0].equals(refInfo.altName);
						refIndex++;
					}
					if (found == false)
					{
						group.references.remove(refInfo.referencePath);
						keys.remove(refInfo.referencePath);
					}										
				}
			}
			// add the reference info (taking any changes into account)
			String refKey;
			boolean isSelected;
			for (int index = 0; ok && index < references.size(); index++)
			{
				Object refObj = (Object)references.get(index);
				if (refObj instanceof String[])
					refObj = ((String[])refObj)[0];
				refKey = (String)refObj;
				
				isSelected = false;
				int refIndex = 0;
				for (; isSelected == false && refIndex < refSelect.length; refIndex++)
				{
					refObj = refSelect[refIndex];
					if (refObj instanceof String[])
						refObj = ((String[])refObj)[0];
					isSelected = refKey.equals((String)refObj);
				}
				if (displayLinks() == false)
				{
					for (int keyIndex = 0; keyIndex < keys.size(); keyIndex++)
					{
						refInfo = (ReferenceInfo)group.references.get((String)keys.get(keyIndex));
						if (refInfo.altName != null && refInfo.altName.equals(refKey))
						{
							refKey = refInfo.referencePath;
							break;
						}
					}
				}
				ok = addReferenceInfo(refKey, group, isSelected);
			}
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not update the organiser model: " + e.getMessage(), "Update Model Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "updateCurrentModel", e.getMessage());
		}
		return ok;
	}
	
	/**
	 * used to add or update reference information in a group
	 * @return the model update was successfull or not
	 */
	private boolean addReferenceInfo(String path, OrganiserGroup group, boolean isSetForm)
	{
		boolean ok = true;
		int answer = JOptionPane.NO_OPTION;
		
		// record this file path in the model if it does not exist and acquire it to be updated
		if (group.references.containsKey(path) == false)
		{
			ReferenceInfo refInfo = new ReferenceInfo();
			refInfo.referencePath = path;
			group.references.put(path, refInfo);
		}
	
		if (isSetForm)
		{
			ReferenceInfo refInfo = (ReferenceInfo)group.references.get(path);
			if (refInfo.key == null)
				refInfo.key = String.valueOf(System.currentTimeMillis());
			
			// get and trim the alternative name for any use
			String altName = jTextFieldLinkName.getText();
			if (altName == null)
				altName = "";
			altName = altName.trim();
			if (altName.isEmpty())
				refInfo.altName = null;
			else
			{
				if (group.nameExists(altName) == false)
					refInfo.altName = altName;
				else
				{
					ReferenceInfo otherInfo = group.getRefInfo(altName, false);
					if (refInfo.referencePath.equals(otherInfo.referencePath) == false)
					{
						JOptionPane.showMessageDialog(AppConst.getTopWindow(), "The alternative name already exists for a different link.\nPlease change the name and save again.", "Alternative Name", JOptionPane.INFORMATION_MESSAGE);
						ok = false;							
					}
					else	
						refInfo.altName = altName;
				}
			}
			
			// store either the deadline or the priority
			if (datePickerDeadline.isVisible())
			{
				Date deadline = datePickerDeadline.getDate();
				if (deadline == null)
					refInfo.referenceTime = 0;
				else
					refInfo.referenceTime = deadline.getTime();
				refInfo.priority = -1;
			}
			else
			{
				refInfo.referenceTime = 0;

				// make sure the priority conforms to the rules.
				int priority = AppConst.getMaxPriorityValue() + 1 - jComboBoxPriority.getSelectedIndex();
				if (priority > AppConst.getMaxPriorityValue())
					priority = -1;
				refInfo.priority = priority;
			}
								
			// check if the reference note needs to be updated
			if (ok == true)
			{
				// get and store the reference note
				String refNote = jTextPaneReferenceNote.getText();
				if (refNote != null && refNote.isEmpty())
					refNote = null;

				String oldNote = refInfo.referenceNote;
				if (oldNote != null && oldNote.isEmpty())
					oldNote = null;
				
				String refStyledNote = null;
				String oldStyledNote = null;
				try
				{
					refStyledNote = rtfEditor.stringFromDoc();
					if (refStyledNote != null && refStyledNote.isEmpty())
						refStyledNote = null;
					
					oldStyledNote = refInfo.referenceStyledNote;
					if (oldStyledNote != null && oldStyledNote.isEmpty())
						oldStyledNote = null;
				}
				catch (Exception e)
				{
					JOptionPane.showMessageDialog(AppConst.getTopWindow(), 
							"There was an error reading the styled document, so this shall be ignored." + 
							e.getMessage(), "Styled Document Error", JOptionPane.INFORMATION_MESSAGE);							
					LoggerHandler.logMessage(logger, "Error", "addReferenceInfo", e.getMessage());						
				}
				
				if (refNote != null)
				{
					// check if the reference has been updated
					boolean updated = true;
					if (oldNote != null)
						updated = oldNote.equals(refNote) == false;
					
					// check if the formatted reference has been updated
					boolean updatedStyle = false;
					if (refStyledNote != null)
					{
						updatedStyle = true;
						// check if the reference has been updated
						if (oldStyledNote != null)
							updatedStyle = oldStyledNote.equals(refStyledNote) == false;
					}

					// if the reference has been updated, ask if the new reference should be added
					if (updated || updatedStyle)
						answer = JOptionPane.showConfirmDialog(this, "Add note to reference " + path + "?", "Add Reference Note", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				}
				else if (oldNote != null)
					answer = JOptionPane.showConfirmDialog(this, "Remove note to reference " + path + "?", "Remove Reference Note", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				
				if (answer == JOptionPane.YES_OPTION)
				{
					refInfo.referenceNote = refNote;
					refInfo.referenceStyledNote = refStyledNote;					
				}
			}			
		}
		return ok;
	}
	
	/**
	 * opens a new form to handle the building of categories and keywords from a folder path.
	 */
	private void categoriesFolderForm()
	{
		try
		{
	        GuiFactory.getInstance().categoriesFromFolder(this);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not open the categories from folder form: " + e.getMessage(), "Category List Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "categoriesFolderForm", e.getMessage());
		}
	}
	
	/**
	 * method called from the categories from folder form
	 * @param model the OrganiserModel that was built.
	 */
	public void categoriesFromFolder(OrganiserModel model)
	{
		try
		{
			if (model != null)
			{
				String bookName = model.getName();
				boolean nameExists = orgModels.containsKey(bookName);
				if (nameExists == false)
					orgModels.put(bookName, model);
				else
				{
					orgModel = (OrganiserModel)orgModels.get(bookName);
					orgModel.combineModels(model);
				}
				if (nameExists == false)
					jComboBoxBooks.addItem(bookName);
				if (((String)jComboBoxBooks.getSelectedItem()).equals(bookName))
					displayOrganiserBook(bookName);
				else
					jComboBoxBooks.setSelectedItem(bookName);
				saveModel(true, false, true);
			} 
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not create the new category list: " + e.getMessage(), 
				"Category List Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "categoriesFromFolder", e.getMessage());
		}
	}
	
	/**
	 * opens a form to handle the refactoring of categories and keywords.
	 */
	private void categoriesRefactorForm()
	{
		try
		{
	        GuiFactory.getInstance().categoriesRefactor(this);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not open the categories refactor form: " + e.getMessage(), "Category Refactor Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "categoriesRefactorForm", e.getMessage());
		}
	}
	
	/** called from the category refactor screen with the categories that need to be refactored
	 * 
	 * @param updates a hash map of the new/updated organiser groups
	 * @param deleteCats an array list of the category paths that are to be deleted.
	 */
	public void categoriesToRefactor(HashMap updates, ArrayList deleteCats)
	{
		try
		{
			if (deleteCats.isEmpty() == false)
			{
				for (int index = 0; index < deleteCats.size(); index++)
				{
					ArrayList deleteCat = (ArrayList)deleteCats.get(index);
					orgModel.removeGroup(deleteCat);
				}
			}
			
			if (updates.isEmpty() == false)
			{
				ArrayList oldCat;
				OrganiserGroup group;
				Iterator keys = updates.keySet().iterator();
				while (keys.hasNext())
				{
					String key = (String)keys.next();
					group = (OrganiserGroup)updates.get(key);
					oldCat = group.categories;
					orgModel.removeGroup(oldCat);
					orgModel.addGroup(group);
				}
			}
			saveModel(true, false, true);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not refactor the category groups: " + e.getMessage(), "Category Refactor Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "categoriesToRefactor", e.getMessage());
		}
	}
	
	/**
	 * updates the screen component that display the reference information
	 */
	private void updateSelectedReference()
	{
		try
		{
			String fileName = null;
			if (isInitialised == true)
			{
				// clear the information and build what is required
				updateReferenceTimePriority(null);
				
				// clear the document (there will be only one)
				rtfEditor.resetRtfDoc();

				// now check the value of the reference
				Object[] selectedRefs = jListReferences.getSelectedValues();
				if (selectedRefs != null && selectedRefs.length == 1)
				{
					Object refObj = selectedRefs[0];
					if (refObj instanceof String[])
						refObj = ((String[])refObj)[1];
					fileName = (String)refObj;
					
					OrganiserGroup group = getOrganiserGroup();
					if (group != null)
					{
						ReferenceInfo refInfo = group.getRefInfo(fileName, displayLinks());
						if (refInfo != null)
						{
							if (refInfo.altName != null)
								jTextFieldLinkName.setText(refInfo.altName);
							else
								jTextFieldLinkName.setText("");
							if (refInfo.referenceNote != null)
								jTextPaneReferenceNote.setText(refInfo.referenceNote);
							else
								jTextPaneReferenceNote.setText("");
							
							try
							{
								if (refInfo.referenceStyledNote != null)
									rtfEditor.createRtfDoc(refInfo.referenceStyledNote);
							}
							catch (Exception e)
							{
								JOptionPane.showMessageDialog(AppConst.getTopWindow(), 
										"There was an error reading the styled document, so this shall be ignored."
										+ e.getMessage(), "Styled Document Error", JOptionPane.INFORMATION_MESSAGE);
								LoggerHandler.logMessage(logger, "Error", "updateSelectedReference", e.getMessage());
							}
							jTextPaneReferenceNote.setCaretPosition(0);

							updateReferenceTimePriority(refInfo);
						}
					}
				}	
				else
				{
					jTextFieldLinkName.setText("");
					jTextPaneReferenceNote.setText("");
				}
			}
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not update the reference info: " + e.getMessage(), 
					"Reference Info Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "updateSelectedReference", e.getMessage());
		}
	}
	
	/**
	 * sets the date/priority back to its default values and then displays those of the
	 * given reference, if there is one
	 */
	private void updateReferenceTimePriority(ReferenceInfo refInfo)
	{
		try
		{
			boolean dateIsSelected = jRadioButtonDate.isSelected();
			long refTime = -1;
			setDeadlineLabel(refTime);
			
			if (isInitialised == true)
			{
				datePickerDeadline.setDate(null);
				jComboBoxPriority.setSelectedIndex(0);
			}
			if (refInfo != null)
			{
				refTime = refInfo.referenceTime;
				if (refTime > 0)
				{
					// if there is a deadline set, the date is applicable 
					jRadioButtonDate.setSelected(true);
					Date deadline = new Date(refTime);
					datePickerDeadline.setDate(deadline);
				}
				// if there is a priority set, the priority is applicable 
				int priority = refInfo.priority;
				if (priority >= 0)
				{
					jRadioButtonPriority.setSelected(true);
					jComboBoxPriority.setSelectedIndex(AppConst.getMaxPriorityValue() + 1 - priority);
				}			
				
				if (jRadioButtonDate.isSelected() != dateIsSelected)
					setDatePriorityPanel();
				setDeadlineLabel(refTime);
				setPriorityLabel();
			}
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), 
					"Error: could not update the reference time: " + e.getMessage(), 
					"Reference Time Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "updateReferenceTimePriority", e.getMessage());
		}
	}
	
	/**
	 * displays the given reference time
	 */
	private void setDeadlineLabel(long refTime)
	{
		if (refTime > 0)
		{
			jLabelDeadlineWarning.setText(AppConst.getDeadlineWarning(refTime));
			jLabelDeadlineWarning.setForeground(AppConst.getDeadlineForeColour(refTime));
			jLabelDeadlineWarning.setBackground(AppConst.getDeadlineBackColour(refTime));
		}
		else
		{
			jLabelDeadlineWarning.setText("");
			jLabelDeadlineWarning.setBackground(AppConst.defaultBackground());
		}
	}

	/**
	 * displays the priority selected
	 */
	private void setPriorityLabel()
	{
		jLabelPriorityWarning.setText("");
		int index = jComboBoxPriority.getSelectedIndex();
		if (index > 0)
			jLabelPriorityWarning.setText(String.valueOf(AppConst.getMaxPriorityValue() - index + 2));
		jLabelPriorityWarning.setForeground(AppConst.getPriorityForeColour(
			AppConst.getMaxPriorityValue() - index + 1));
		jLabelPriorityWarning.setBackground(AppConst.getPriorityBackColour(
			AppConst.getMaxPriorityValue() - index + 1));
	}
	
	/**
	 * updates the tree view if something new has been added to the view set.
	 * @param newCatName the name of the new node to add
	 */
	private void addTreeNode(String newCatName)
	{
		try
		{
			if (isInitialised == true && treePathUndo == false)
			{
				TreePath treePath = jTreeBookCategories.getSelectionPath();
				if (treePath != null)
				{
					DefaultMutableTreeNode parentCat = (DefaultMutableTreeNode)treePath.getLastPathComponent();
					DefaultMutableTreeNode newSet = new DefaultMutableTreeNode(newCatName);
					treeModel.insertNodeInto(newSet, parentCat, 
							treeModel.getChildCount(parentCat));
					jTreeBookCategories.scrollPathToVisible(new TreePath(newSet.getPath()));
					repaintTree();
				}
			}
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not update the tree view properly: " + e.getMessage(), "Update Tree View Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "addTreeNode", e.getMessage());
		}
	}

	/**
	 * removes the selected node from the tree view if something has been deleted
	 * from the view set.
	 */
	private void removeTreeNode()
	{
		try
		{
			TreePath treePath = jTreeBookCategories.getSelectionPath();
			if (treePath == null)
				return;
			DefaultMutableTreeNode deleteNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)deleteNode.getParent();
			if (parentNode == null)
				return;
			treeModel.removeNodeFromParent(deleteNode);
			jTreeBookCategories.scrollPathToVisible(new TreePath(parentNode.getPath()));
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not delete the tree node properly: " + e.getMessage(), "Update Tree View Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "removeTreeNode", e.getMessage());
		}
	}

	/**
	 * called either if the selected book is changed, or if a different
	 * organiser path is selected through the tree view.
	 */
	private void updateTreeBookCats()
	{
		try
		{
	        if (isInitialised == true && treePathUndo == false)
	        {
	        	String book = null;
	        	DefaultMutableTreeNode treeNode;
	        	ArrayList categories = new ArrayList();
	            
	        	TreePath treePath = jTreeBookCategories.getSelectionPath();
				if (treePath != null)
				{
		            jTreeBookCategories.setAnchorSelectionPath(treePath);
					Object[] path = treePath.getPath();
					String nodeName;
					
					// the path holds the root, the book and up to three categories
					if (path.length <= 5)
					{
						for (int index = 1; index < path.length; index++)
						{
							nodeName = (String)((DefaultMutableTreeNode)path[index]).getUserObject();
							if (index == 1)
								book = nodeName;
							else
								categories.add(nodeName);
						}
						
						if (book != null)
						{
							if (book.equals((String)jComboBoxBooks.getSelectedItem()) == false)
							{
								isInitialised = false;
								jComboBoxBooks.setSelectedItem(book);
								loadOrganiserBook();
								isInitialised = true;
							}
							treeNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
							OrganiserModel bookModel = getOrganiserModel(book);
							if (treeNode.getPath().length < 5)
								newTreeLevel(treeNode, bookModel.getAllCategories(categories));
							displayBrowseBookCategories(categories);
							
							isInitialised = false;
							setTreeViewPath(path);
						}
					}
				}
				else
				{
					// get the previous path
					try
					{
						treePathUndo = true;
				        treePath = jTreeBookCategories.getAnchorSelectionPath();
						
						Object[] path = treePath.getPath();
						String nodeName;
						
						if (path.length <= 5)
						{
							for (int index = 1; index < path.length - 1; index++)
							{
								nodeName = (String)((DefaultMutableTreeNode)path[index]).getUserObject();
								if (index == 1)
									book = nodeName;
								else
									categories.add(nodeName);
							}
							displayBrowseBookCategories(categories);
							isInitialised = false;
							
							Object[] newPath = new Object[2 + categories.size()];
							newPath[0] = treePath.getPath()[0];
							newPath[1] = treePath.getPath()[1];
							for (int index = 0; index < categories.size(); index++)
								newPath[2 + index] = new DefaultMutableTreeNode(
									(String)categories.get(index));									
							
							setTreeViewPath(newPath);
						}
					}
					finally
					{
						treePathUndo = false;					
					}
				}
	        }
	    }
	    catch (Exception e)
	    {
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not update the tree view properly: " + e.getMessage(), "Update Tree View Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "updateTreeBookCats", e.getMessage());
	    }
	    finally
	    {
	    	isInitialised = true;
	    }
	}


}
