package org.drarevo.gui;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.calmebex.model.WordStemming;
import org.calmebex.util.TextHandler;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.StringHandler;
import org.drarevo.filter.SemanticText;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.model.ReminderModel;
import org.drarevo.util.AppConst;
import org.drarevo.util.WordFilterConst;

public final class OrganiserJFrame extends JFrame 
{
	
	private static Logger logger;
  
 	private int bookIndex;
	private int matchIndex;
	private String currentSearchTerm;
	private ArrayList bookMatches;
	private HashMap allGroupMatches;

	private ReminderModel reminderModel;

	private ReminderSetJFrame reminderSetFrame;

	private JCheckBox jCheckBoxAllBooks;
	private JComboBox jComboBoxBooks;
	private JComboBox jComboBoxCategory;
	private JComboBox jComboBoxSubCategory;
	private JComboBox jComboBoxSubSubCategory;
	private JList jListKeywords;
	private JList jListReferences;
	private JRadioButton jRadioButtonReference;
	private JTextField jTextFieldQuickSearch;
  
	private void setLinkReminder()
	{
		try
		{
			String altName = null;
			int[] reminderIndices = jListReferences.getSelectedIndices();
			
			if(reminderIndices.length > 0)
			{
				String bookName = (String) jComboBoxBooks.getSelectedItem();
				OrganiserGroup currentOrganiserGroup = getOrganiserGroup();
				ArrayList categories = (ArrayList) currentOrganiserGroup.categories.clone();  
				Object reminderObject = (Object) ((DefaultListModel) jListReferences.getModel()).get(reminderIndices[0]);

				if(reminderObject instanceof String[]){ reminderObject = (Object) ((String[]) ((String[]) reminderObject))[0]; }

				String referencePath = (String) reminderObject;

				if(!displayLinks()) // the list shows alternative names, so look up the matching reference
				{
					ArrayList keys = new ArrayList(currentOrganiserGroup.references.keySet());

					for(int a = 0; a < keys.size(); a++)
					{
						String key = (String) keys.get(a);
						ReferenceInfo info = (ReferenceInfo) currentOrganiserGroup.references.get(key);

						if(info.altName != null && info.altName.equals(referencePath))
						{
							altName = info.altName;
							referencePath = info.referencePath;
							break;
						}
					}
				}
				else
				{
					ReferenceInfo info = (ReferenceInfo) currentOrganiserGroup.references.get(referencePath);
					
					if(info != null)
						altName = info.altName;
					}

					// save the model
					saveModel(true, false, false);

					// show reminder form
					if(reminderSetFrame != null)
						reminderSetFrame.dispose();

					reminderSetFrame = new ReminderSetJFrame(bookName, categories, altName, referencePath, reminderModel);
					reminderSetFrame.setLocationRelativeTo(this);
					reminderSetFrame.setVisible(true);
					saveReferenceToTempStore(referencePath);
			}
			else
			{
				JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Please select a reference link first.", 
					"Set Reminder", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		catch(Exception e){
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not open the set reminder form: " + 
				e.getMessage(), "Load Analysis Model Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "setLinkReminder", e.getMessage());
	}
}
	
	public ArrayList matchToKeywords(String index, int noToReturn, ArrayList keywords, boolean stemKeywords) throws Exception
	{
		try
		{ 
			ArrayList allMatches = new ArrayList();      
			ArrayList bookGroupMatches = new ArrayList();
			ArrayList names2Check = new ArrayList();
			ArrayList referenceMatches = new ArrayList();
			ArrayList allGroupMatches = new ArrayList();
			boolean deadline = index.equals("Deadlines");
			boolean priority = index.equals("Priority");
			String bookName = (String) keywords.remove(0);

		if(bookName.equals("All"))
			names2Check = getBookNames();
		else
			names2Check.add(bookName);

		if(stemKeywords) // stem the search words
		{
			WordStemming S1 = new WordStemming(keywords);
			keywords = S1.createStemmedWordsListOnly();      
		}

		if(deadline)
		{
			for(int a = 0; a < names2Check.size(); a++)
			{
				OrganiserModel organiserModel = getOrganiserModel((String) names2Check.get(a));

				for(int b = 0; b < organiserModel.getGroups().size(); b++)
				{
					int counter = -1;
					OrganiserGroup organiserGroup = (OrganiserGroup) organiserModel.getGroups().get(b);
					ArrayList references = new ArrayList(organiserGroup.references.values());

					for(int c = 0; c < references.size(); c++)
					{
						// return group references whose deadline warning matches a search word
						ReferenceInfo referenceInfo = (ReferenceInfo) references.get(c);
						long refTime = referenceInfo.referenceTime;
						Thread.sleep(1);    
						counter = 0;

						if(keywords.contains("Has Entry") && referenceInfo.referenceTime > 0) // any reference with a deadline
							counter++;
						else
						{
							for(int d = 0; counter == 0 && d < keywords.size(); d++)
							{
								String keyword = (String) keywords.get(d);

								if(AppConst.getDeadlineWarning(refTime).equals(keyword))
									counter++;
							}
						}

						if(counter > 0 && !referenceMatches.contains(referenceInfo.referencePath))
						{
							allMatches.add(referenceInfo);
							referenceMatches.add(referenceInfo.referencePath);
						}
					}
				}
			}
		}
      else if(priority)
      {
			for(int a = 0; a < names2Check.size(); a++)
			{
				OrganiserModel organiserModel = getOrganiserModel((String) names2Check.get(a));

				for(int b = 0; b < organiserModel.getGroups().size(); b++)
				{
					int counter = -1;
					OrganiserGroup organiserGroup = (OrganiserGroup) organiserModel.getGroups().get(b);
					ArrayList references = new ArrayList(organiserGroup.references.values());

					for(int c = 0; c < references.size(); c++)
					{
						 // return group references whose priority equals one of the search values
						ReferenceInfo referenceInfo = (ReferenceInfo) references.get(c);
						int refPriority = referenceInfo.priority;
						Thread.sleep(1);    
						counter = 0;

						if(refPriority < 0) // no priority level saved
						{}
						else
						{
							for(int d = 0; counter == 0 && d < keywords.size(); d++)
							{
								if(refPriority == Integer.parseInt((String) keywords.get(d)))
								{
									counter++;
									break;
								}
							}
						}

						if(counter > 0 && !referenceMatches.contains(referenceInfo.referencePath))
						{
							allMatches.add(referenceInfo);
							referenceMatches.add(referenceInfo.referencePath);
						}
					}
				}
			}
		}
		else // match groups or references by the chosen index
		{
			for(int a = 0; a < names2Check.size(); a++)
			{
				bookName = (String) names2Check.get(a);
				OrganiserModel organiserModel = getOrganiserModel(bookName);
				ArrayList matches = new ArrayList();
				bookGroupMatches.add(matches);

				for(int b = 0; b < organiserModel.getGroups().size(); b++)
				{
					int counter = 0;
					OrganiserGroup organiserGroup = (OrganiserGroup) organiserModel.getGroups().get(b);

					if(index.equals("Category") || index.equals("Keyword"))
					{
						ArrayList array = null;

						if(index.equals("Category"))
							array = organiserGroup.categories;
						else
							array = organiserGroup.keywords;

						if(keywords.contains("Has Entry") && !array.isEmpty())
							counter++;
						else
						{
							if(stemKeywords) // stem the group words
							{
								WordStemming S1 = new WordStemming(array);
								array = S1.createStemmedWordsListOnly();      
							}
							counter = 0;

							for(int c = 0; c < keywords.size(); c++)
							{
								Thread.sleep(1);
								String word = (String) keywords.get(c);

								for(int d = 0; d < array.size(); d++)
								{
									if(((String) array.get(d)).equalsIgnoreCase(word))
									{
										counter++;
										break;
									}
								}
							}
						}

						if(counter > 0)
						{
							String data[] = new String[2];
							data[0] = bookName + ";" + String.valueOf(b);
							data[1] = String.valueOf(counter);
							matches.add(data);
						}
					}
					else if(index.equals("Description"))
					{
						String description = organiserGroup.description;
						Thread.sleep(1);

						if(keywords.contains("Has Entry") && description != null && !description.isEmpty())
							counter++;
						else
						{
							ArrayList wordsInDesc = StringHandler.tokenize(TextHandler.
								removeSymbols(description, true), " ", false);

							if(stemKeywords) // stem the description words
							{
								WordStemming S1 = new WordStemming(wordsInDesc);
								wordsInDesc = S1.createStemmedWordsListOnly();      
							}
							counter = 0;

							for(int c = 0; c < keywords.size(); c++)
							{
								if(wordsInDesc.contains((String) keywords.get(c)))
									counter++;
							}
						}

						if(counter > 0)
						{
							String data[] = new String[2];
							data[0] = bookName + ";" + String.valueOf(b);
							data[1] = String.valueOf(counter);
							matches.add(data);
						}
					}
					else if(index.equals("Reference Name") || index.equals("Notes"))
					{
						ArrayList references = new ArrayList(organiserGroup.references.values());

						for(int c = 0; c < references.size(); c++)
						{
							ReferenceInfo referenceInfo = (ReferenceInfo) references.get(c);
							Thread.sleep(1);
							String tempString = null;
         
							if(index.equals("Reference Name"))
								tempString = referenceInfo.referencePath + " " + referenceInfo.altName;
							else
								tempString = referenceInfo.referenceNote;

							if(keywords.contains("Has Entry") && tempString != null && !tempString.isEmpty())
								counter++;
							else
							{
								ArrayList wordsInRef = StringHandler.tokenize(TextHandler.removeSymbols(tempString, true), " ", false);

								if(stemKeywords) // stem the reference words
								{
									WordStemming S1 = new WordStemming(wordsInRef);
									wordsInRef = S1.createStemmedWordsListOnly();      
								}
								counter = 0;

								for(int d = 0; d < keywords.size(); d++)
								{
									String keyword = (String) keywords.get(d);
									keyword = keyword.toLowerCase();

									for(int e = 0; e < wordsInRef.size(); e++)
									{
										String word = (String) wordsInRef.get(e);
										word = word.toLowerCase();

										if(word.contains(keyword))
										{
											counter++;
											break;
										}
									}
								}
							}

							if(counter > 0)
							{
								String data[] = new String[2];
								data[0] = referenceInfo.referencePath;
								data[1] = String.valueOf(counter);
								matches.add(data);
							}
						}
					}
				}
			}

			if(noToReturn <= 0) // return all groups that match the keywords
				noToReturn = Integer.MAX_VALUE;
  
			if(keywords.contains("Has Entry"))
				noToReturn = Integer.MAX_VALUE;

			for(int a = 0; a < names2Check.size(); a++)
			{
				OrganiserModel organiserModel = getOrganiserModel((String) names2Check.get(a));
				ArrayList matches = (ArrayList) bookGroupMatches.get(a);

				if(index.equals("Category") || index.equals("Keyword") || index.equals("Description"))
				{
					// keep the noToReturn groups with the highest keyword match count
					while(matches.size() > noToReturn)
					{
						int pos = -1;
						int value = Integer.MAX_VALUE;

						for(int b = 0; b < matches.size(); b++)
						{
							String[] data = (String[]) ((String[]) matches.get(b));
							int i = Integer.parseInt(data[1]);
    
							if(i < value) // lowest keyword match count so far
							{
								pos = b;
								value = i;
							}
						}
						if(pos >= 0)
							matches.remove(pos);
					}

					if(!matches.isEmpty())
					{
						for(int b = 0; b < matches.size(); b++) // for each matched group
						{
							String data[] = (String[]) ((String[]) matches.get(b));
							String groupIndex = data[0];
							allMatches.add(groupIndex);

							// get group
							int group = Integer.parseInt(groupIndex.substring(groupIndex.indexOf(";") + 1));
							OrganiserGroup organiserGroup = (OrganiserGroup) organiserModel.getGroups().get(group);

							ArrayList refs = new ArrayList(organiserGroup.references.keySet());

							for(int c = 0; c < refs.size(); c++)
							{
								String key = (String) refs.get(c);

								if(!allGroupMatches.contains(key))
									allGroupMatches.add(key);
							}
						}
					}
				}
				else if(index.equals("Reference Name") || index.equals("Notes"))
				{
					// keep the noToReturn references with the highest keyword match count
					if(!deadline && !priority)
					{
						while(matches.size() > noToReturn)
						{
							int pos = -1;
							int value = Integer.MAX_VALUE;

							for(int b = 0; b < matches.size(); b++)
							{
								String data[] = (String[]) ((String[]) matches.get(b));
								int i = Integer.parseInt(data[1]);

								if(i < value) // lowest keyword match count so far
								{
									pos = b;
									value = i;
								}
							}

							if(pos >= 0)
								matches.remove(pos);
						}
					}

					if(!matches.isEmpty())
					{
						for(int b = 0; b < matches.size(); b++)
						{
							String data[] = (String[]) ((String[]) matches.get(b));
							String key = data[0];
							allGroupMatches.add(key);
						}
					}
				}
			}
		}

			allMatches.add(allGroupMatches);

			// display first group that contains the ref or ref group
			if(allMatches.size() > 1)
			{
				try
				{
					String key = (String) allMatches.get(0);
					displayOrganiserGroup(key.substring(0, key.indexOf(";")),
						Integer.parseInt(key.substring(key.indexOf(";") + 1)));
				}
				catch(NumberFormatException e){}
			}
			return allMatches;
		}
		catch(Exception e){
			throw ExceptionHandler.handleException(logger, "Error", null, 
				"matchToKeywords", e);
		}
	}

	private void globalCategoryReferenceSearch()
	{
		boolean allBooks = !(jCheckBoxAllBooks.isSelected());
		String searchString = jTextFieldQuickSearch.getText();
		currentSearchTerm = searchString.toLowerCase();    
		boolean reference = jRadioButtonReference.isSelected();
		findGlobalGroup(allBooks, searchString, this, reference);
	}

	public void findGlobalGroup(boolean allBooks, String searchString, JFrame parent, 
		boolean reference)
	{
		resetGlobalSearch();
		currentSearchTerm = searchString.toLowerCase();    
		ArrayList compareValues = new ArrayList();
		compareValues.add((String) jComboBoxCategory.getSelectedItem());
		compareValues.add((String) jComboBoxSubCategory.getSelectedItem());
		compareValues.add((String) jComboBoxSubSubCategory.getSelectedItem());
		ArrayList bookNames = null;
		
		if(allBooks)
			bookNames = getBookNames();
		else
		{
			bookNames = new ArrayList();
			bookNames.add((String) jComboBoxBooks.getSelectedItem());
		}

		if(searchString == null || searchString.equals(""))
		{
			JOptionPane.showMessageDialog(parent, "No group reference is currently selected.", 
				"Find Group Reference", JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			searchString = searchString.toLowerCase();

			for(int a = 0; a < bookNames.size(); a++)
			{
				String bookName = (String) bookNames.get(a);
				OrganiserModel organiserModel = getOrganiserModel(bookName);

				if(!organiserModel.getGroups().isEmpty())
				{
					for(int b = 0; b < organiserModel.getGroups().size(); b++)
					{
						OrganiserGroup organiserGroup = (OrganiserGroup) organiserModel.getGroups().get(b);

						if(groupContains(organiserGroup, searchString, reference))
						{
							if(!allGroupMatches.containsKey(bookName))
							{
								ArrayList groups = new ArrayList();
								allGroupMatches.put(bookName, groups);
								bookMatches.add(bookName);
							}
							((ArrayList) allGroupMatches.get(bookName)).add(new Integer(b));
						}
					}
				}
			}
		}

		if(!allGroupMatches.isEmpty())
		{
			int noOfGroups = 0;

			for(int a = 0; a < bookMatches.size(); a++)
			{
				String bookName = (String) bookMatches.get(a);
				noOfGroups += ((ArrayList) allGroupMatches.get(bookName)).size();
			}
			
			int userselection = JOptionPane.showConfirmDialog(parent, "There are " + String.valueOf(noOfGroups) + 
				" groups that contain the reference.\nClick the arrow buttons to display them.", 
				"Find Group Reference", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);

			if(userselection == JOptionPane.OK_OPTION)
			{
				// find position of selected group
				boolean found = false;

				for(int a = 0; !found && a < bookMatches.size(); a++)
				{
					String bookName = (String) bookMatches.get(a);
					ArrayList groups = (ArrayList) allGroupMatches.get(bookName);
					OrganiserModel organiserModel = getOrganiserModel(bookName);

					for(int b = 0; !found && b < groups.size(); b++)
					{
						found = true;
						int i = ((Integer) groups.get(b)).intValue();
						OrganiserGroup organiserGroup = (OrganiserGroup) organiserModel.getGroups().get(i);

						for(int c = 0; found && c < organiserGroup.categories.size(); c++)
							found = ((String) organiserGroup.categories.get(c)).equals(((String) compareValues.get(c)));

						if(found)
						{
							bookIndex = a;
							matchIndex = b;
						}
					}
				}

				String groupBookName = null;
				int groupIndex = -1;

				if(reference)
				{
					String newBookName = null;
					boolean updateComplete = false;

					// sort groups by relevance
					ArrayList newMatches = new ArrayList();
					HashMap newResults = new HashMap();
  
					if(bookIndex > 0 && matchIndex > 0)
					{
						// insert previously selected group info as first group
						String bookName = (String) bookMatches.get(bookIndex);
						ArrayList groups = (ArrayList) allGroupMatches.get(bookName);
						int groupNo = ((Integer) groups.get(matchIndex)).intValue();
						ArrayList array = new ArrayList();
						array.add(new Integer(groupNo));

						newBookName = WordFilterConst.codeKey(bookName);
						newMatches.add(newBookName);
						newResults.put(newBookName, array);

						groups.remove(matchIndex);
					}

					while(!updateComplete)
					{
						updateComplete = true;
						int pos = Integer.MAX_VALUE;
						int bookPos = -1;
						int groupPos = -1;
						searchString = searchString.toLowerCase();

						for(int a = 0; a < bookMatches.size(); a++)
						{
							String bookName = (String) bookMatches.get(a);
							OrganiserModel organiserModel = getOrganiserModel(bookName);
							ArrayList groups = (ArrayList) allGroupMatches.get(bookName);

							for(int b = 0; b < groups.size(); b++)
							{
								int i = ((Integer) groups.get(b)).intValue();
								OrganiserGroup organiserGroup = (OrganiserGroup) organiserModel.getGroups().get(i);
								ArrayList references = new ArrayList(organiserGroup.references.values());

								for(int c = 0; c < references.size(); c++)
								{
									ReferenceInfo referenceInfo = (ReferenceInfo) references.get(c);
									String refName = referenceInfo.altName;
        
									if(refName != null)
									{
										refName = refName.toLowerCase();

										if(refName.contains(searchString))
										{
											int value = SemanticText.equalsMatch(searchString, refName);
        
											if(value < pos)
											{
												pos = value;
												bookPos = a;
												groupPos = b;
											}
										}
									}

									refName = referenceInfo.referencePath;

									if(refName != null)
									{
										refName = refName.toLowerCase();
       
										if(refName.contains(searchString))
										{
											int value = SemanticText.equalsMatch(searchString, refName);
       
											if(value < pos)
											{
												pos = value;
												bookPos = a;
												groupPos = b;
											}
										}
									}
								}
							}
						}
    
						if(bookPos >= 0 && groupPos >= 0)
						{
							String bookName = (String) bookMatches.get(bookPos);
							ArrayList groups = (ArrayList) allGroupMatches.get(bookName);
							int i = ((Integer) groups.get(groupPos)).intValue();
							ArrayList array = null;

							if(newBookName == null || !bookName.equals(WordFilterConst.decodeKey(newBookName)))
							{
								newBookName = WordFilterConst.codeKey(bookName);
								newMatches.add(newBookName); 
								array = new ArrayList();   
								newResults.put(newBookName, array);
							}
							else
								array = (ArrayList) newResults.get(newBookName);
   
							array.add(new Integer(i));
							updateComplete = false;
							groups.remove(groupPos);
						}
					}

					bookMatches = newMatches;
					allGroupMatches = newResults;
					groupBookName = (String) bookMatches.get(0);
					groupIndex = ((Integer) (((ArrayList) allGroupMatches.get(groupBookName))).get(0)).intValue();
					bookIndex = 0;
					matchIndex = 0;
				}
				else
				{
					groupBookName = (String) bookMatches.get(bookIndex);
					groupIndex = ((Integer) (((ArrayList) allGroupMatches.get(groupBookName))).get(matchIndex)).intValue();
				}

				displayOrganiserGroup(WordFilterConst.decodeKey(groupBookName), groupIndex);
					noteCurrentGroup();
			}
		}
		else
		{
			JOptionPane.showMessageDialog(parent, "There are no groups that contain the reference.",
				"Find Group Reference", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void resetGlobalSearch()
	{
		matchIndex = 0;
		bookIndex = 0;
		bookMatches = new ArrayList();
		allGroupMatches = new HashMap();
	}

	private boolean groupContains(OrganiserGroup organiserGroup, String searchString, boolean reference)
	{
		if(reference)
		{
			ArrayList references = new ArrayList(organiserGroup.references.keySet());

			for(int a = 0; a < references.size(); a++)
			{
				String key = (String) references.get(a);
				ReferenceInfo info = (ReferenceInfo) organiserGroup.references.get(key);

				if(info.referencePath.toLowerCase().contains(searchString) ||
					(info.altName != null && info.altName.toLowerCase().contains(searchString)))
					return true;
				}
			} 
			else
			{
				ArrayList categories = new ArrayList(organiserGroup.categories);
				
				for(int a = 0; a < categories.size(); a++)
				{
					String category = (String) categories.get(a);
	
					if(category.toLowerCase().contains(searchString))
						return true;
				}
			}

		return false;
	}

	private void addKeyword()
	{
		ArrayList list = new ArrayList();
		String name = JOptionPane.showInputDialog(this, "Please enter the keyword:", "Add Keyword", JOptionPane.PLAIN_MESSAGE);
		
		if(name != null && !name.trim().equals(""))
		{
			name = name.trim();
			list.add(name);
			addKeywords(list);
		}
	}
	
	public void addKeywords(ArrayList list)
	{
		DefaultListModel model = (javax.swing.DefaultListModel) jListKeywords.getModel();

		for(int a = 0; a < list.size(); a++)
		{
			String keyword = (String) list.get(a);
			
			if(!model.contains(keyword))
				model.addElement(keyword);
			}
	}
}
