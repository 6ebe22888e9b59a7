package org.drarevo.control;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.FileLoader;
import org.allatra.model.VSM;
import org.melrafen.abs.Element;
import org.melrafen.model.XmlHandler;
import org.drarevo.filter.WordFilterFactory;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.model.AnalysisComparisonModel;
import org.drarevo.model.AnalysisModel;
import org.drarevo.model.AnalysisModelFactory;
import org.drarevo.model.CategoryGroup;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.drarevo.parser.AnalysisParserDef;
import org.drarevo.util.WordFilterConst;

/**
 * <p>Provides support for analysing text files.</p>
 * 
 */
public class AnalyseText
{
	/** Logging */
	protected static Logger logger = LoggerHandler.getLogger(AnalyseText.class.getName());
	
	/** Analysis model */
	protected AnalysisModel analysisModel;
	/** Analysis Comparison model */
	private AnalysisComparisonModel analysisComparisonModel;
	/** Stored analyses for cumulative analysis */
	private ArrayList storedAnalyses;
	/** Categories vector */
	private HashMap categoryGroups;
	/** Main GUI */
	private FilterAppJFrame mainGui;
	
	/**
	 * Debug output is disabled for every instance, because the logger is shared by the class.
	 */
	static
	{
		// turn debugging off
		logger.setDebug(false);
	}
	
	/**
	 * <p><code>AnalyseText</code> constructor.</p>
	 * 
	 * @param mainGui FilterAppJFrame
	 */
	public AnalyseText(FilterAppJFrame mainGui)
	{
		this.mainGui = mainGui;
		
		initialiseValues();
	}
	
	/**
	 * <p>Initialise the class variables.</p>
	 */
	private void initialiseValues()
	{
		analysisModel = null;
		analysisComparisonModel = null;
		
		categoryGroups = new HashMap();
		storedAnalyses = new ArrayList();
	}
	
	/**
	 * <p>Clear the Stored Analyses list.</p>
	 */
	public void clearStoredAnalyses()
	{
		storedAnalyses.clear();
	}
	
	/**
	 * <p>Determine the result option choice.</p>
	 * 
	 * @param groups true if filter into groups
	 * @param toFile true to save to file
	 * @param separateFiles whether the files are to be analysed separately
	 * @return String
	 */
	public String getResultOption(boolean groups, boolean toFile, boolean separateFiles)
	{
		// separateFiles takes priority over toFile. These option strings are compared literally in
		// generateAnalysis1 and canUseFormatted, so they must stay in step.
		String resultOption = null;
		
		if (separateFiles)
		{
			if (groups)
				resultOption = "Store group";
			else
				resultOption = "Store separate";
		}
		else if (toFile)
			resultOption = "Save to file";
		else if (groups)
			resultOption = "To string as one"; // store files in groups
		else
			resultOption = "To string single";
		
		return resultOption;
	}
	
	/**
	 * <p>Checks whether the result option allows the formatted analysis changes.</p>
	 * 
	 * @param resultOption String
	 * @return boolean
	 */
	public boolean canUseFormatted(String resultOption)
	{
		// Only the two store options are excluded; any other string, including an unknown one,
		// counts as formatted.
		return !(resultOption.equals("Store separate") || resultOption.equals("Store group"));
	}
	
	/**
	 * <p>Checks whether the file name represents an analysis file.</p>
	 * 
	 * @param fileName String
	 * @return boolean
	 */
	public boolean isAnalysisFile(String fileName)
	{
		// Only these three spellings of the extension are recognised; mixed case such as ".aNLS"
		// is not.
		return (fileName.endsWith(".anls") ||
			  fileName.endsWith(".ANLS") ||
			  fileName.endsWith(".Anls"));
	}
	
	/**
	 * <p>Checks whether the file name represents a list of categories.</p>
	 * 
	 * @param fileName String
	 * @return boolean
	 */
	public boolean isCategoryGroup(String fileName)
	{
		return categoryGroups.containsKey(fileName);
	}
	
	/**
	 * <p>Determines whether this analysis is an alternative to the standard
	 * text analysis and therefore operates on categories.</p>
	 * 
	 * @param analysisChoice String
	 * @return boolean
	 */
	public boolean isAltAnalysis(String analysisChoice)
	{
		return analysisChoice.equals("Organiser");
	}
	
	/**
	 * <p>Checks whether the file list contains any .anls files.</p>
	 * 
	 * @param fileList ArrayList<br>
	 * A List of String
	 * @return boolean
	 */
	public boolean hasAnalysisFiles(ArrayList fileList)
	{
		boolean hasAnalysis = false; // assume no analysis files
		
		for (int counter = 0; !hasAnalysis && counter < fileList.size(); counter++)
		{
			hasAnalysis = isAnalysisFile((String)fileList.get(counter));
		}
		
		return hasAnalysis;
	}
	
	/**
	 * <p>Checks whether the file list contains any non .anls files.</p>
	 * 
	 * @param fileList ArrayList<br>
	 * A List of String
	 * @return boolean
	 */
	public boolean hasNonAnalysisFiles(ArrayList fileList)
	{
		boolean hasOther = false; // assume all files are analysis files
		
		for (int counter = 0; !hasOther && counter < fileList.size(); counter++)
		{
			hasOther = !isAnalysisFile((String)fileList.get(counter)); // record if not
		}
		
		return hasOther;
	}
	
	/**
	 * <p>Removes all non analysis files (.anls) from the list of files.</p>
	 * 
	 * @param fileList ArrayList
	 */
	public void removeNonAnalysisFromList(ArrayList fileList)
	{
		// The index advances only when nothing was removed, because remove shifts the following
		// entries down into the current slot.
		int counter = 0;
		
		while (counter < fileList.size())
		{
			String name = (String)fileList.get(counter);
			
			if (!isAnalysisFile(name))
			{
				fileList.remove(counter); // remove non analysis file
				continue;
			}
			
			counter++;
		}
	}
	
	/**
	 * <p>Checks whether the file list contains any category groups.</p>
	 * 
	 * @param fileList ArrayList<br>
	 * A List of String
	 * @return boolean
	 */
	public boolean hasCategoryGroups(ArrayList fileList)
	{
		boolean hasGroups = false; // assume no groups
		
		for (int counter = 0; !hasGroups && counter < fileList.size(); counter++)
		{
			hasGroups = isCategoryGroup((String)fileList.get(counter));
		}
		
		return hasGroups;
	}
	
	/**
	 * <p>Gets any category group file(s) from the file list.</p>
	 * 
	 * @param fileList ArrayList
	 * @return ArrayList
	 */
	public ArrayList getOnlyCategoryGroups(ArrayList fileList)
	{
		ArrayList groups = new ArrayList();
		
		for (int count = 0; count < fileList.size(); count++)
		{
			String name = (String)fileList.get(count);
			
			if (categoryGroups.containsKey(name))
			{
				groups.add(name); // record category group
			}
		}
		
		return groups;
	}
	
	/**
	 * <p>Removes any category groups from the list of files.</p>
	 * 
	 * @param fileList ArrayList
	 */
	public void removeGroupsFromList(ArrayList fileList)
	{
		// Same shifting rule as removeNonAnalysisFromList; the index stays put after a removal.
		int counter = 0;
		
		while (counter < fileList.size())
		{
			String name = (String)fileList.get(counter);
			
			if (categoryGroups.containsKey(name))
			{
				fileList.remove(counter); // remove category group
				continue;
			}
			
			counter++;
		}
	}
	
	/**
	 * <p>Removes processed analysis and category groups from the file list.</p>
	 * 
	 * @param fileNames ArrayList
	 * @return ArrayList
	 */
	public ArrayList removeProcessedFiles(ArrayList fileNames)
	{
		ArrayList cleanedList = new ArrayList();
		
		for (int count = 0; count < fileNames.size(); count++)
		{
			String fileName = (String)fileNames.get(count);
			
			// As a side effect, processed category groups are also dropped from categoryGroups, so
			// a second call no longer recognises them as groups.
			if (isAnalysisFile(fileName) || isCategoryGroup(fileName))
			{
				// analysed or group already so need to remove from global list
				if (categoryGroups.containsKey(fileName))
					categoryGroups.remove(fileName);
			}
			else
				cleanedList.add(fileName); // record unprocessed file
		}
		
		return cleanedList;
	}
	
	/**
	 * <p>Analyse the fileList using the analysis model, options and word lists
	 * passed in.</p>
	 * 
	 * @param xmlConfig String<br>
	 * The new XML configuration
	 * @param analysisOptions ArrayList<br>
	 * A List of String
	 * @param uniqueWordList ArrayList<br>
	 * A List of String
	 * @param noiseList ArrayList<br>
	 * A List of String
	 * @param noiseOption boolean<br>
	 * Whether noise is to be compensated for
	 * @param textVector ArrayList<br>
	 * A List of String containing text
	 * @param fileNames ArrayList<br>
	 * A List of String containing file names
	 * @param resultsOption String<br>
	 * The options for displaying or storing the results 
	 */
	public String generateAnalysis(String xmlConfig, ArrayList analysisOptions,
								   ArrayList uniqueWordList, ArrayList noiseList,
								   boolean noiseOption, ArrayList textVector,
								   ArrayList fileNames, String resultsOption)
	{
		String resultString = "";
		
		try
		{
			if (analysisModel != null)
			{
				String analysisChoice = analysisModel.getAnalysisType();
				
				// The method is looked up by name and exact parameter types, so renaming
				// generateAnalysis1 or generateAnalysis2, or changing their parameters, fails only
				// at run time. The primitive noiseOption must stay boolean.class here. call() is
				// invoked directly, so the analysis runs on the calling thread.
				resultString = (String)new CallableThread(isAltAnalysis(analysisChoice)?
						Class.forName(AnalyseText.class.getName()).getDeclaredMethod("generateAnalysis2",
								new Class[] {String.class,ArrayList.class,ArrayList.class,ArrayList.class,
								boolean.class,ArrayList.class,ArrayList.class,String.class}):
						Class.forName(AnalyseText.class.getName()).getDeclaredMethod("generateAnalysis1",
								new Class[] {String.class,ArrayList.class,ArrayList.class,ArrayList.class,
								boolean.class,ArrayList.class,ArrayList.class,String.class}),
								this, new Object[] {xmlConfig, analysisOptions, uniqueWordList,
								noiseList, noiseOption, textVector, fileNames, resultsOption}).call();
			}
		}
		catch(Exception e)
		{
			mainGui.dialogMessage("Error: could not fully analyse the text: " +
								  e.getMessage(), "Analyse Text Error", JOptionPane.ERROR_MESSAGE);
		}
		
		return resultString;
	}
	
	/**
	 * <p>Analyse the fileList using the analysis model, options and word lists
	 * passed in.</p>
	 * <p>Type 1</p>
	 * 
	 * @param xmlConfig String<br>
	 * The new XML configuration
	 * @param analysisOptions ArrayList<br>
	 * A List of String
	 * @param uniqueWordList ArrayList<br>
	 * A List of String
	 * @param noiseList ArrayList<br>
	 * A List of String
	 * @param noiseOption boolean<br>
	 * Whether noise is to be compensated for
	 * @param textVector ArrayList<br>
	 * A List of String containing text
	 * @param fileNames ArrayList<br>
	 * A List of String containing file names
	 * @param resultsOption String<br>
	 * The options for displaying or storing the results 
	 */
	protected String generateAnalysis1(String xmlConfig, ArrayList analysisOptions,
			   						 ArrayList uniqueWordList, ArrayList noiseList,
			   						 boolean noiseOption, ArrayList textVector,
			   						 ArrayList fileNames, String resultsOption)
	{
		String resultString = "";
		
		String analysisName = null;
		String path = null;
		
		try
		{
			if (analysisModel != null)
			{
				boolean success = true;
				
				analysisName = analysisModel.getName();
				
				// An empty name is treated as no name, so the save path falls back to "Analysis"
				// and each result takes its file name instead.
				if (analysisName != null && analysisName.equals(""))
					analysisName = null; // prevent empty name from affecting other models
				
				String analysisChoice = analysisModel.getAnalysisType();
				AnalysisParserDef parser = AnalysisModelFactory.getInstance().
						createNewAnalysisParser(analysisChoice);
				
				if (parser != null)
				{
					// get the analysis model from the xml
					AnalysisModel newModel = parser.parse(mainGui,
							XmlHandler.stringToElement(xmlConfig), analysisChoice);
					
					// A null message means the configuration was accepted. With no parser for the
					// choice, this step is skipped and the analysis still runs.
					String errorMsg = analysisModel.copyConfiguration(newModel, analysisOptions); // access XML
					
					if (errorMsg != null)
					{
						success = false;
						mainGui.dialogMessage(errorMsg, "Analysis Configuration Error",
								JOptionPane.INFORMATION_MESSAGE);
					}
				}
				
				if (success)
				{
					mainGui.setState("Processing ...");
					
					resultString = "";
					
					VSM vsm = new VSM();
					
					ArrayList dataGroups = new ArrayList(); // list of lists of files to analyse
					
					// Any result option other than the five known ones leaves dataGroups empty, so
					// nothing is analysed.
					if (resultsOption.equals("To string single") ||
						resultsOption.equals("Store separate") ||
						resultsOption.equals("Save to file"))
					{
						// analyse files separately
						for (int counter = 0; counter < textVector.size(); counter++)
						{
							ArrayList newGroup = new ArrayList();
							newGroup.add((String)textVector.get(counter)); // add one file
							
							dataGroups.add(newGroup);
						}
					}
					else if (resultsOption.equals("To string as one") ||
							 resultsOption.equals("Store group"))
					{
						// combine files into one group and analyse as file list
						ArrayList newGroup = new ArrayList();
						
						for (int counter = 0; counter < textVector.size(); counter++)
						{
							newGroup.add((String)textVector.get(counter));
						}
						
						dataGroups.add(newGroup);
					}
					
					for (int counter2 = 0; counter2 < dataGroups.size(); counter2++)
					{
						// go through each group of files
						ArrayList analysisTextVector = (ArrayList)dataGroups.get(counter2);
						
						if (!analysisTextVector.isEmpty())
						{
							// exists files to analyse
							if (counter2 == 0)
							{
								ArrayList fileList = new ArrayList(); // file name list for new VSM item
								
								// only add original configuration with first analysis
								if (fileNames.size() > counter2)
									fileList.add(fileNames.get(counter2));
								
								analysisModel.setFileList(fileList); // provide file name to this text
								
								// Copies are passed so the model can change its input lists
								// without altering the caller's lists.
								analysisModel.generateAnalysis((ArrayList)analysisTextVector.clone(),
										(ArrayList)uniqueWordList.clone(), noiseOption);
								
								vsm.addAnalysis(analysisModel);
							}
							else
							{
								// Later groups get a configuration-only clone, so each file keeps
								// its own results.
								AnalysisModel newModel = analysisModel.cloneNoAnalysis();
								newModel.copyConfiguration(newModel, analysisOptions);
								
								ArrayList fileList = new ArrayList(); // file name list for new VSM item
								
								if (fileNames.size() > counter2)
									fileList.add(fileNames.get(counter2));
								
								newModel.setFileList(fileList); // provide file name to this text
								
								newModel.generateAnalysis((ArrayList)analysisTextVector.clone(),
										(ArrayList)uniqueWordList.clone(), noiseOption);
								
								vsm.addAnalysis(newModel);
							}
						}
					}
					
					if (resultsOption.equals("Save to file") ||
						resultsOption.equals("Store group") ||
						resultsOption.equals("Store separate"))
					{
						if (analysisName != null)
						{
							path = analysisName;
							
							// The name is cut at its first dot, e.g. "report.v2.txt" gives
							// "report". A name starting with a dot is kept whole.
							int dotPosition = analysisName.indexOf("."); // does it have an extension
							
							if (dotPosition > 0)
							{
								path = analysisName.substring(0, dotPosition); // remove the dot extension
							}
						}
						else
							path = "Analysis";
						
						ArrayList dirList = FileLoader.getDirectoryList(WordFilterConst.ANLSDIR); // get list of analysis directories
						
						// Picks the first free numeric suffix, e.g. with "Analysis" and
						// "Analysis_1" present the name becomes "Analysis_2".
						if (dirList.contains(path))
						{
							// directory project already exists so make it unique
							int directoryCount = 1;
							
							while (dirList.contains(path + "_" + String.valueOf(directoryCount)))
							{
								directoryCount++;
							}
							
							path += "_" + String.valueOf(directoryCount);
						}
						
						// The directory is created only for saving; the store options keep the
						// analyses in memory and only use the computed name here.
						if (resultsOption.equals("Save to file"))
						{
							// create the new directory
							path = WordFilterConst.ANLSDIR + path;
							new File(path).mkdir();
						}
						
						String correspondingFilename = null;
						
						// fileNames must hold an entry for every analysis in the VSM, in the same
						// order as the text groups. A shorter list ends in the outer catch part
						// way through saving or storing.
						for (int counter3 = 0; counter3 < vsm.getAnalyses().size(); counter3++)
						{
							// save the files to disk
							String filename = (String)fileNames.get(counter3);
							// The extension search starts after the last separator, so a dot in a
							// directory name is kept, e.g. "/data/v1.2/notes.txt" becomes
							// "/data/v1.2/notes". A bare ".txt" with no separator gives pos 0 and
							// ends up as ".txt.anls".
							int pos = filename.indexOf(".", filename.lastIndexOf(File.separator) + 1); // does its name have an extension
							
							if (pos > 0)
							{
								filename = filename.substring(0, pos); // remove the dot extension
							}
							
							filename += "." + "anls";
							
							// find the file name taking out path
							File file = new File(filename);
							// getName drops the directory, so the saved or stored name is the bare
							// file name with ".anls".
							correspondingFilename = file.getName();
							
							AnalysisModel analysisItem = (AnalysisModel)vsm.getAnalyses().get(counter3);
							
							// model must have a name to identify it in the comparison
							if (analysisItem.getName() == null)
								analysisItem.setName(correspondingFilename);
							
							if (resultsOption.equals("Save to file"))
							{
								// file needs saving
								file = new File(path + WordFilterConst.DIRSEP + correspondingFilename);
								saveAnalysis(file.getPath(), analysisItem);
							}
							else
								storedAnalyses.add(analysisItem); // keep analysis model in memory for later use
						}
						
						if (resultsOption.equals("Save to file"))
							resultString = "The analysis has been saved to files in the " + path + " directory." +
										   "\nThey have a '." + "anls" + "' extension " +
										   "and same file name.";
					}
					else if (resultsOption.equals("To string single") ||
							 resultsOption.equals("To string as one"))
					{
						if (vsm.hasAnalyses())
						{
							// The combined model replaces analysisModel, so later calls work on
							// the combined result. With no analyses, the previous model is printed
							// as it is.
							analysisModel =
								AnalysisModelFactory.getInstance().combineAnalysis(vsm, analysisChoice, mainGui);
							
							// original file name dropped so need to restore
							analysisModel.setName(analysisName);
							analysisModel.setFileList(fileNames); // provide full file name list for this text
						}
						
						resultString = analysisModel.analysisToString();
					}
					
					// Concepts are processed for every result option once the configuration was
					// accepted, including when the VSM holds no analyses.
					WordFilterFactory.getInstance().processConcepts(vsm);
				}
				else
					mainGui.dialogMessage("There are no files specified to analyse.",
										  "Analyse Text Error", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		catch(Exception e)
		{
			try
			{
				// File.delete only removes an empty directory, so a directory that already holds
				// saved files remains.
				if (path != null)
					// an error has occurred so remove the created directory
					(new File(path)).delete();
			}
			catch(Exception e2)
			{
				/** Ignore the exception */
			}
			
			mainGui.dialogMessage("Error: could not fully analyse the text: " +
					  				e.getMessage(), "Analyse Text Error", JOptionPane.ERROR_MESSAGE);
		}
		
		return resultString;
	}
	
	/**
	 * <p>Analyse the fileList using the analysis model, options and word lists
	 * passed in.</p>
	 * <p>Type 2</p>
	 * 
	 * @param xmlConfig String<br>
	 * The new XML configuration
	 * @param analysisOptions ArrayList<br>
	 * A List of String
	 * @param uniqueWordList ArrayList<br>
	 * A List of String
	 * @param noiseList ArrayList<br>
	 * A List of String
	 * @param noiseOption boolean<br>
	 * Whether noise is to be compensated for
	 * @param textVector ArrayList<br>
	 * A List of String containing text
	 * @param fileNames ArrayList<br>
	 * A List of String containing file names
	 * @param resultsOption String<br>
	 * The options for displaying or storing the results 
	 */
	protected String generateAnalysis2(String xmlConfig, ArrayList analysisOptions,
								   ArrayList uniqueWordList, ArrayList noiseList,
								   boolean noiseOption, ArrayList textVector,
								   ArrayList fileNames, String resultsOption)
	{
		String resultString = "";
		
		try
		{
			boolean success = true;
			
			if (analysisModel != null)
			{
				String analysisName = analysisModel.getName();
				
				if (analysisName != null && analysisName.equals(""))
					analysisName = null; // prevent empty name from affecting other models
				
				String analysisChoice = analysisModel.getAnalysisType();
				AnalysisParserDef parser = AnalysisModelFactory.getInstance().
						createNewAnalysisParser(analysisChoice);
				
				if (parser != null)
				{
					// get the analysis model from the xml
					AnalysisModel newModel = parser.parse(mainGui,
							XmlHandler.stringToElement(xmlConfig), analysisChoice);
					
					String errorMsg = analysisModel.copyConfiguration(newModel, analysisOptions); // access XML
					
					if (errorMsg != null)
					{
						success = false;
						mainGui.dialogMessage(errorMsg, "Analysis Configuration Error",
								JOptionPane.INFORMATION_MESSAGE);
					}
				}
				
				if (success)
				{
					ArrayList dataItems = new ArrayList();
					
					for (int counter = 0; counter < fileNames.size(); counter++)
					{
						// Each call returns a fresh list, so removing the department name below
						// does not change the stored group.
						ArrayList fileList = categoryGroupVec((String)fileNames.get(counter));
						
						if (!fileList.isEmpty())
						{
							String departmentName = (String)fileList.remove(0);
							OrganiserModel departmentModel = mainGui.
									getOrganiser().getOrganiserModel(departmentName);
							
							ArrayList groupVectors = departmentModel.getAllCategoriesInGroups(fileList);
							
							for (int counter2 = 0; counter2 < groupVectors.size(); counter2++)
							{
								ArrayList organiserCategories = (ArrayList)groupVectors.get(counter2);
								
								// The group is looked up before the department is put back, so
								// getGroup sees the categories only.
								OrganiserGroup group = (OrganiserGroup)departmentModel.getGroup(organiserCategories);
								
								// always add department back at the start
								organiserCategories.add(0, departmentName);
								
								if (group != null)
								{
									// The file list and dataItems grow together, one entry per
									// found group. A group without keywords gets an empty list so
									// the positions stay aligned.
									analysisModel.getFileList().add(organiserCategories);
									
									if (group.keywords != null && !group.keywords.isEmpty())
										dataItems.add(((ArrayList)group.keywords.clone()));
									else
										dataItems.add(new ArrayList());
								}
							}
						}
					}
					
					if (!analysisModel.getFileList().isEmpty())
					{
						analysisModel.generateAnalysis(
								(ArrayList)dataItems.clone(), (ArrayList)uniqueWordList.clone(), noiseOption); // analyse as keywords
						
						resultString = analysisModel.analysisToString();
					}
					else
					{
						resultString = "";
						
						mainGui.dialogMessage("This analysis works on Organiser category groups only.",
							  "Analyse Text", JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
		}
		catch(Exception e)
		{
			mainGui.dialogMessage("Error: could not fully analyse the text: " +
		  				e.getMessage(), "Analyse Text Error", JOptionPane.ERROR_MESSAGE);
		}
		
		return resultString;
	}
	
	/**
	 * <p>Saves the analysis locating the appropriate serialiser via the factory.</p>
	 * 
	 * @param filename String<br>
	 * The file name to store the analysis under
	 * @param analysisItem AnalysisModel
	 * @throws Exception
	 */
	private void saveAnalysis(String filename, AnalysisModel analysisItem) throws Exception
	{
		try
		{
			String xmlString = null;
			
			if (analysisItem != null)
			{
				// serialise the model into the XML document
				String analysisChoice = analysisItem.getAnalysisType();
				AnalysisModelFactory factory = AnalysisModelFactory.getInstance();
				AnalysisParserDef serialiser = factory.createNewAnalysisParser(analysisChoice);
				Element analysisXML = serialiser.serialize(analysisItem);
				
				// The declared encoding matches the UTF-8 bytes written below.
				xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + XmlHandler.xmlToFormattedString(analysisXML);
				
				if (xmlString != null && !xmlString.equals(""))
				{
					FileOutputStream fos = new FileOutputStream(filename);
					fos.write(xmlString.getBytes("UTF-8"));
					fos.close(); // create the file
				}
				else
					mainGui.dialogMessage("There is no analysis to save",
							"Save Analysis", JOptionPane.INFORMATION_MESSAGE);
			}
			else
				mainGui.dialogMessage("There is no analysis to save",
					"Save Analysis", JOptionPane.INFORMATION_MESSAGE);
		}
		catch(Exception e)
		{
			// Failures are passed on to the caller, whose catch reports them and removes the
			// directory.
			throw ExceptionHandler.handleException(logger, "Error", "saveAnalysis", "", e);
		}
	}
	
	/**
	 * <p>Compare the analysis in the textVector passed in
	 * using the analysisChoice. If the text contains no analyses then the stored
	 * analyses are used. Side effect is that analysisComparisonModel is
	 * assigned the comparison. Also inserts the stored analyses into the new
	 * VSM.</p>
	 * 
	 * @param configXml String<br>
	 * The new configuration
	 * @param analysisChoice String<br>
	 * The Analysis Choice type
	 * @param textVector ArrayList<br>
	 * A List of String<br>
	 * It may contain a null entry when there is no analysis to compare
	 * @param fileNames ArrayList<br>
	 * A List of String containing file names
	 * @param analysisOptions ArrayList<br>
	 * A List of String<br>
	 * The options the analysis is to use
	 * @return String<br>
	 * The generatedAnalysis or an empty string if there is an error
	 */
	public String compareAnalysis(String configXml, String analysisChoice,
								  ArrayList textVector, ArrayList fileNames,
								  ArrayList analysisOptions)
	{
		String resultString = "";
		
		try
		{
			resultString = (String)new CallableThread(
					Class.forName(AnalyseText.class.getName()).getDeclaredMethod("compareAnalysis1",
					new Class[] {String.class,String.class,ArrayList.class,ArrayList.class,
					ArrayList.class}), this, new Object[] {configXml, analysisChoice,
									textVector, fileNames, analysisOptions}).call();
		}
		catch(Exception e)
		{
			mainGui.dialogMessage("Error: could not fully analyse the text: " +
		  				e.getMessage(), "Analyse Text Error", JOptionPane.ERROR_MESSAGE);
		}
		
		return resultString;
	}
	
	/**
	 * <p>Compare the analysis in the textVector passed in
	 * using the analysisChoice. If the text contains no analyses then the stored
	 * analyses are used. Side effect is that analysisComparisonModel is
	 * assigned the comparison. Also inserts the stored analyses into the new
	 * VSM.</p>
	 * 
	 * @param configXml String<br>
	 * The new configuration
	 * @param analysisChoice String<br>
	 * The Analysis Choice type
	 * @param textVector ArrayList<br>
	 * A List of String<br>
	 * It may contain a null entry when there is no analysis to compare
	 * @param fileNames ArrayList<br>
	 * A List of String containing file names
	 * @param analysisOptions ArrayList<br>
	 * A List of String<br>
	 * The options the analysis is to use
	 * @return String<br>
	 * The generatedAnalysis or an empty string if there is an error
	 */
	protected String compareAnalysis1(String configXml, String analysisChoice,
								  ArrayList textVector, ArrayList fileNames,
								  ArrayList analysisOptions)
	{
		String resultString = "";
		
		try
		{
			VSM vsm = new VSM();
			
			AnalysisParserDef parser = AnalysisModelFactory.
					getInstance().createNewAnalysisParser(analysisChoice);
			// Reset first so that a failed comparison leaves no earlier result behind.
			analysisComparisonModel = null;
			
			for (int counter = 0; counter < storedAnalyses.size(); counter++)
			{
				AnalysisModel storedModel = (AnalysisModel)storedAnalyses.get(counter);
				
				// Stored models that are not category groups are renamed after their first file,
				// which was set to a single name when they were generated.
				if (!isCategoryGroup(storedModel.getName()))
					storedModel.setName((String)storedModel.getFileList().get(0));
				
				vsm.addAnalysis(storedModel);
			}
			
			for (int counter = 0; counter < textVector.size(); counter++)
			{
				String fileText = (String)textVector.get(counter);
				
				// Null entries mark texts with no analysis to compare and are skipped.
				if (fileText != null)
				{
					// existing analysis to compare
					Element root = XmlHandler.stringToElement(fileText);
					
					// create the initial analysis model to start the data set
					AnalysisModel newModel = parser.parse(mainGui, root, analysisChoice);
					newModel.setName((String)newModel.getFileList().get(0));
					vsm.addAnalysis(newModel);
				}
			}
			
			if (vsm.hasAnalyses())
			{
				// A successful check also overwrites the options of every model with the requested
				// ones.
				if (analysesMatch(vsm, analysisOptions))
				{
					// all analyses are built off one stem
					analysisComparisonModel =
						AnalysisModelFactory.getInstance().compareAnalyses(vsm, analysisChoice);
					analysisComparisonModel.setFileList(fileNames);
					analysisComparisonModel.setName(configXml);
					
					// finalise the suggested file identification and draw on memory analyses
					analysisComparisonModel.finaliseSuggestions();
					
					resultString = analysisComparisonModel.analysisToString();
				}
				else
				{
					mainGui.dialogMessage("Not all analysis files are compatible. " +
							"Please check the options that they were created from.", "Analyse Text Error",
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
			
			WordFilterFactory.getInstance().processConcepts(vsm);
		}
		catch(Exception e)
		{
			mainGui.dialogMessage("Error: could not fully compare the analysis files: " +
		  				e.getMessage(), "Compare Analyses Error", JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			// Runs even on failure, so each stored analysis takes part in one comparison only.
			clearStoredAnalyses(); // don't hold on to memory for analyses
		}
		
		return resultString;
	}
	
	/**
	 * <p>Checks that all analyses in the vsm passed have same options at index
	 * options. If so then they are assigned the options.</p>
	 * 
	 * @param vsm VSM
	 * @param options ArrayList
	 * @return boolean
	 */
	private boolean analysesMatch(VSM vsm, ArrayList options)
	{
		boolean optionsMatch = true; // assume options match
		
		// A model matches when its options contain every requested option; extra options are
		// allowed. An empty options list always matches.
		for (int counter = 0; optionsMatch && counter < vsm.getAnalyses().size(); counter++)
		{
			// examine options of each analysis
			AnalysisModel model = (AnalysisModel)vsm.getAnalyses().get(counter);
			
			// check that model has same types of options
			for (int counter2 = 0; optionsMatch && counter2 < options.size(); counter2++)
			{
				optionsMatch = model.getAnalysisOptions().contains(
											(String)options.get(counter2));
			}
		}
		
		if (optionsMatch)
		{
			// place copy of options in all models
			for (int counter = 0; counter < vsm.getAnalyses().size(); counter++)
			{
				((AnalysisModel)vsm.getAnalyses().get(counter)).setAnalysisOptions(options);
			}
		}
		
		return optionsMatch;
	}
	
	/**
	 * <p>Clears the category groups.</p>
	 */
	public void clearCategoryGroups()
	{
		categoryGroups.clear();
	}
	
	/**
	 * <p>Adds a collection of category names to a group.</p>
	 * 
	 * @param categories String[]
	 * @return String
	 */
	public String addCategoryGroup(String[] categories)
	{
		String groupName = null;
		
		String categoriesString = CategoryGroup.categoriesToString(categories);
		
		// A duplicate key returns null and leaves the existing group unchanged. The caller's array
		// is stored as it is, not copied.
		if (!categoryGroups.containsKey(categoriesString))
		{
			categoryGroups.put(categoriesString, categories);
			
			groupName = categoriesString;
		}
		
		return groupName;
	}
	
	/**
	 * <p>Removes a category group.</p>
	 * 
	 * @param groupName String
	 * @return boolean
	 */
	public boolean removeCategoryGroup(String groupName)
	{
		boolean success = false;
		
		if (categoryGroups.containsKey(groupName))
		{
			categoryGroups.remove(groupName);
			
			success = true;
		}
		
		return success;
	}
	
	/**
	 * <p>Obtains the category list as a vector.</p>
	 * 
	 * @param groupName String
	 * @return ArrayList<br>
	 * A List of String
	 */
	public ArrayList categoryGroupVec(String groupName)
	{
		ArrayList vec = new ArrayList();
		
		// An unknown group name gives an empty list.
		if (categoryGroups.containsKey(groupName))
		{
			String[] categories = (String[])categoryGroups.get(groupName);
			
			for (int counter = 0; counter < categories.length; counter++)
			{
				vec.add(categories[counter]);
			}
		}
		
		return vec;
	}
	
	/**
	 * <p>Get the category groups IDs mapped against the categories provided.</p>
	 * 
	 * @return HashMap
	 */
	public HashMap getCategoryGroups()
	{
		// This is the live map, so changes made by callers affect isCategoryGroup and the group
		// lookups.
		return categoryGroups;
	}
	
	/**
	 * <p>Reset analysis model to empty output.</p>
	 */
	public void resetAnalysisModel()
	{
		if (analysisModel != null)
			analysisModel.resetValues();
	}
	
	/**
	 * <p>Sets the analysisModel object to the model provided.</p>
	 * 
	 * @param model AnalysisModel
	 */
	public void setAnalysisModel(AnalysisModel model)
	{
		this.analysisModel = model;
	}
	
	/**
	 * <p>Gets the analysisModel object.</p>
	 * 
	 * @return AnalysisModel
	 */
	public AnalysisModel getAnalysisModel()
	{
		return analysisModel;
	}
	
	/**
	 * <p>Gets the Analysis Comparison model.</p>
	 * 
	 * @return AnalysisComparisonModel
	 */
	public AnalysisComparisonModel getAnalysisComparisonModel()
	{
		return analysisComparisonModel;
	}
}
