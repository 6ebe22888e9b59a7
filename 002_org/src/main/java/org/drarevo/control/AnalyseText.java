/*
 * Runs text analyses for the main window and manages the inputs and results around them. The
 * public entry points generateAnalysis and compareAnalysis look up a protected worker method by
 * name through reflection and run it via CallableThread, returning its string result. Errors are
 * shown as dialogs on the main window and give an empty string. The shared analysisModel must be
 * set before generateAnalysis does anything, and it is reconfigured from the given XML on each
 * run. Results made with a Store option pile up in storedAnalyses until compareAnalysis1 consumes
 * and clears them, while the list helpers split selected names into category groups, saved
 * analyses and plain text files.
 */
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
 * Analyses a list of texts according to the specified parameters.
 * 
 * @see CallableThread
 * @see FilterAppJFrame#dialogMessage
 * @see AnalysisModelFactory#createNewAnalysisParser
 * @see AnalysisParserDef#parse
 * @see AnalysisModel#generateAnalysis
 * @see AnalysisModel#setAnalysisOptions
 * @see AnalysisModel#analysisToString
 * @see AnalysisModelFactory
 */
public class AnalyseText {
	protected static Logger logger = LoggerHandler
			.getLogger(AnalyseText.class.getName());
	static {
		logger.setDebug(false);
	}
	/**
	 * Current analysis configuration. While it is null, generateAnalysis returns an empty string.
	 * After a To string run it is replaced by the combined result model.
	 */
	protected AnalysisModel analysisModel;
	private AnalysisComparisonModel analysisComparisonModel;
	/**
	 * Models kept by the two Store options; compareAnalysis1 adds them all to its comparison and
	 * then clears the list.
	 */
	private ArrayList storedAnalyses;
	/**
	 * Maps a group name built by CategoryGroup.categoriesToString to the String[] of categories it
	 * was built from.
	 */
	private HashMap categoryGroups;
	private FilterAppJFrame mainGui;
	public AnalyseText(FilterAppJFrame mainGui) {
		this.mainGui = mainGui;
		initialiseValues();
	}
	private void initialiseValues() {
		analysisModel = null;
		analysisComparisonModel = null;
		categoryGroups = new HashMap();
		storedAnalyses = new ArrayList();
	}
	public void clearStoredAnalyses() {
		storedAnalyses.clear();
	}
	
	/**
	 * Maps the three flags to one of the five option strings that generateAnalysis1 branches on.
	 * asStored wins over toFile, and asGroup is ignored when saving to a file; e.g. asGroup true,
	 * toFile true, asStored false gives "Save to file".
	 */
	public String getResultOption(boolean asGroup, boolean toFile, boolean asStored) {
		String resultOption = null;
		if (asStored) {
			if (asGroup) {
				resultOption = "Store group";
			} else {
				resultOption = "Store separate";
			}
		} else if (toFile) {
			resultOption = "Save to file";
		} else {
			if (asGroup) {
				resultOption = "To string as one";
			} else {
				resultOption = "To string single";
			}
		}
		return resultOption;
	}
	
	/**
	 * True for every option except the two Store options.
	 */
	public boolean canUseFormatted(String resultOption) {
		return !resultOption.equals("Store separate") && !resultOption.equals("Store group");
	}
	/**
	 * Only these three spellings of the extension count; "a.aNls", for example, does not.
	 */
	public boolean isAnalysisFile(String name) {
		return name.endsWith(".anls") || name.endsWith(".ANLS") || name.endsWith(".Anls");
	}
	public boolean isCategoryGroup(String name) {
		return categoryGroups.containsKey(name);
	}
	public boolean isAltAnalysis(String analysisType) {
		return analysisType.equals("Organiser");
	}
	/**
	 * Stops at the first analysis file found; an empty list gives false.
	 */
	public boolean hasAnalysisFiles(ArrayList fileList) {
		int i = 0;
		boolean hasIt = false;
		while (!hasIt && i < fileList.size()) {
			hasIt = isAnalysisFile((String)fileList.get(i));
			i++;
		}
		return hasIt;
	}
	/**
	 * Becomes true as soon as one name lacks the analysis extension; an empty list gives false.
	 */
	public boolean hasNonAnalysisFiles(ArrayList fileList) {
		int i = 0;
		boolean onlyAnalysis = true;
		while (onlyAnalysis && i < fileList.size()) {
			onlyAnalysis = isAnalysisFile((String)fileList.get(i));
			i++;
		}
		return !onlyAnalysis;
	}
	/**
	 * Removes entries in place. The index only advances when nothing was removed, because a
	 * removal shifts the following entries down onto the current index.
	 */
	public void removeNonAnalysisFromList(ArrayList files) {
		int i = 0;
		while (i < files.size()) {
			String name = (String)files.get(i);
			if (!isAnalysisFile(name)) {
				files.remove(i);
			} else {
				i++;
			}
		}
	}
	public boolean hasCategoryGroups(ArrayList fileList) {
		int i = 0;
		boolean hasGroup = false;
		while (!hasGroup && i < fileList.size()) {
			hasGroup = isCategoryGroup((String)fileList.get(i));
			i++;
		}
		return hasGroup;
	}
	/**
	 * Keeps the original order of the names that are category group keys.
	 */
	public ArrayList getOnlyCategoryGroups(ArrayList fileList) {
		ArrayList finalFileList = new ArrayList();
		for (int i = 0; i < fileList.size(); i++) {
			String name = (String)fileList.get(i);
			if (categoryGroups.containsKey(name)) {
				finalFileList.add(name);
			}
		}
		return finalFileList;
	}
	/**
	 * Same in-place pattern as removeNonAnalysisFromList, but drops the names that are category
	 * group keys.
	 */
	public void removeGroupsFromList(ArrayList files) {
		int i = 0;
		while (i < files.size()) {
			String name = (String)files.get(i);
			if (categoryGroups.containsKey(name)) {
				files.remove(i);
			} else {
				i++;
			}
		}
	}
	/**
	 * Returns only the plain text names, in their original order. As a side effect, any selected
	 * name that is a category group key is also removed from categoryGroups.
	 */
	public ArrayList removeProcessedFiles(ArrayList fileList) {
		ArrayList finalFileList = new ArrayList();
		for (int i = 0; i < fileList.size(); i++) {
			String name = (String)fileList.get(i);
			if (isAnalysisFile(name) || isCategoryGroup(name)) {
				if (categoryGroups.containsKey(name)) {
					categoryGroups.remove(name);
				}
			} else {
				finalFileList.add(name);
			}
		}
		return finalFileList;
	}
	/**
	 * Analyse text and return selected kind of analysis.
	 * @param analysisXml is the XML of the analysis configuration.
	 * @return the analysis result as a string, or an empty string if there is an error.
	 */
	public String generateAnalysis(String analysisXml, ArrayList analysisOptions, ArrayList analysisList, ArrayList fileList, boolean ignoreNoise, ArrayList fileNames, ArrayList textCategoryGroups, String resultOption) {
		String output = "";
		try {
			// With no analysis model set nothing runs and the empty string is returned.
			if (analysisModel != null) {
				String analysisType = analysisModel.getAnalysisType();
				Object[] args = new Object[8];
				args[0] = analysisXml;
				args[1] = analysisOptions;
				args[2] = analysisList;
				args[3] = fileList;
				args[4] = Boolean.valueOf(ignoreNoise);
				args[5] = fileNames;
				args[6] = textCategoryGroups;
				args[7] = resultOption;
				Class[] paramType = new Class[8];
				paramType[0] = String.class;
				paramType[1] = ArrayList.class;
				paramType[2] = ArrayList.class;
				paramType[3] = ArrayList.class;
				paramType[4] = Boolean.TYPE;
				paramType[5] = ArrayList.class;
				paramType[6] = ArrayList.class;
				paramType[7] = String.class;
				Method method;
				// The Organiser type uses generateAnalysis2 and every other type uses
				// generateAnalysis1. paramType must match their signatures exactly, with
				// Boolean.TYPE for the primitive ignoreNoise; otherwise getDeclaredMethod throws
				// and the error dialog is shown.
				if (isAltAnalysis(analysisType)) {
					method = Class.forName(AnalyseText.class.getName()).getDeclaredMethod("generateAnalysis2", paramType);
				} else {
					method = Class.forName(AnalyseText.class.getName()).getDeclaredMethod("generateAnalysis1", paramType);
				}
				// The worker runs with this instance as its target, and its String return becomes
				// the result.
				CallableThread callThread = new CallableThread(method, this, args);
				output = (String)callThread.call();
			}
		} catch (Exception e) {
			mainGui.dialogMessage("Error: could not fully analyse the text: "+e.getMessage(), "Analyse Text Error", JOptionPane.ERROR_MESSAGE);
		}
		return output;
	}
	
	// reflection
	protected String generateAnalysis1(String analysisXml, ArrayList analysisOptions, ArrayList analysisList, ArrayList fileList, boolean ignoreNoise, ArrayList fileNames, ArrayList textCategoryGroups, String resultOption) {
		String output = "";
		String newFileName = null;
		try {
			if (analysisModel != null) {
				boolean isOk = true;
				newFileName = null;
				String analysisName = analysisModel.getName();
				// An empty name is treated like no name, so the saved output falls back to the
				// default name "Analysis".
				if (analysisName != null && analysisName.equals("")) {
					analysisName = null;
				}
				String analysisType = analysisModel.getAnalysisType();
				// The options in the XML are parsed into a fresh model and copied onto the current
				// one. A non-null message from copyConfiguration stops the run and is shown to the
				// user. With no parser for the type, the existing configuration is used as is.
				AnalysisParserDef analysisParser = AnalysisModelFactory.getInstance().createNewAnalysisParser(analysisType);
				if (analysisParser != null) {
					AnalysisModel inputModel = analysisParser.parse(mainGui, XmlHandler.stringToElement(analysisXml), analysisType);
					String configError = analysisModel.copyConfiguration(inputModel, analysisOptions);
					if (configError != null) {
						isOk = false;
						mainGui.dialogMessage(configError, "Analysis Configuration Error", JOptionPane.INFORMATION_MESSAGE);
					}
				}
				if (isOk) {
					mainGui.setState("Processing ...");
					output = "";
					VSM finalVsm = new VSM();
					ArrayList fileLists = new ArrayList();;
					// The single options give every file name a list of its own, so each file gets
					// its own analysis; the grouped options put all names in one list. For
					// example, names a, b, c give [[a],[b],[c]] or [[a,b,c]]. Any other option
					// string leaves fileLists empty.
					if (resultOption.equals("To string single") || resultOption.equals("Store separate") || resultOption.equals("Save to file")) {
						for (int i = 0; i < fileNames.size(); i++) {
							ArrayList files = new ArrayList();
							files.add((String)fileNames.get(i));
							fileLists.add(files);
						}
					} else if (resultOption.equals("To string as one") || resultOption.equals("Store group")) {
						ArrayList files = new ArrayList();
						for (int i = 0; i < fileNames.size(); i++) {
							files.add((String)fileNames.get(i));
						}
						fileLists.add(files);
					}
					for (int i = 0; i < fileLists.size(); i++) {
						ArrayList files = (ArrayList)fileLists.get(i);
						if (!files.isEmpty()) {
							// The first batch reuses analysisModel itself. Later batches use
							// configuration-only copies from cloneNoAnalysis, so each result is a
							// separate model in finalVsm.
							if (i == 0) {
								ArrayList list = new ArrayList();
								// The text category group at the same index, if there is one,
								// becomes that model's file list.
								if (textCategoryGroups.size() > i) {
									list.add(textCategoryGroups.get(i));
								}
								analysisModel.setFileList(list);
								// Clones are passed so changes the model makes to these lists do
								// not reach the caller's lists.
								analysisModel.generateAnalysis((ArrayList)files.clone(), (ArrayList)fileList.clone(), ignoreNoise);
								finalVsm.addAnalysis(analysisModel);
							} else {
								AnalysisModel fullModel = analysisModel.cloneNoAnalysis();
								fullModel.copyConfiguration(fullModel, analysisOptions);
								ArrayList list = new ArrayList();
								if (textCategoryGroups.size() > i) {
									list.add(textCategoryGroups.get(i));
								}
								fullModel.setFileList(list);
								fullModel.generateAnalysis((ArrayList)files.clone(), (ArrayList)fileList.clone(), ignoreNoise);
								finalVsm.addAnalysis(fullModel);
							}
						}
					}
					// The base name is the analysis name up to its first dot, or "Analysis". If
					// that name is already in the analysis directory listing, the lowest free
					// numeric suffix is added: with "Analysis" and "Analysis_1" present the result
					// is "Analysis_2".
					if (resultOption.equals("Save to file") || resultOption.equals("Store group") || resultOption.equals("Store separate")) {
						if (analysisName != null) {
							newFileName = analysisName;
							int pos = analysisName.indexOf(".");
							if (pos > 0) {
								newFileName = analysisName.substring(0, pos);
							}
						} else {
							newFileName = "Analysis";
						}
						ArrayList directoryList = FileLoader.getDirectoryList(WordFilterConst.ANLSDIR);
						if (directoryList.contains(newFileName)) {
							int i = 1;
							while (directoryList.contains(newFileName+"_"+String.valueOf(i))) {
								i++;
							}
							newFileName = newFileName+"_"+String.valueOf(i);
						}
						// Only Save to file turns the name into a path under the analysis
						// directory and creates that directory.
						if (resultOption.equals("Save to file")) {
							newFileName = WordFilterConst.ANLSDIR+newFileName;
							File file = new File(newFileName);
							file.mkdir();
						}
						// Each result model is paired with the text category group at the same
						// index, so textCategoryGroups needs at least as many entries as finalVsm
						// holds. The group name is cut at its first dot, given the anls extension
						// and reduced to its last path element; "texts/story.txt" becomes
						// "story.anls". That name is used when the model has none and as the saved
						// file name.
						for (int i = 0; i < finalVsm.getAnalyses().size(); i++) {
							String fileName = (String)textCategoryGroups.get(i);
							int pos = fileName.indexOf(".");
							if (pos > 0) {
								fileName = fileName.substring(0, pos);
							}
							fileName = fileName+"."+"anls";
							fileName = new File(fileName).getName();
							AnalysisModel resultModel = (AnalysisModel)finalVsm.getAnalyses().get(i);
							if (resultModel.getName() == null) {
								resultModel.setName(fileName);
							}
							if (resultOption.equals("Save to file")) {
								saveAnalysis(new File(newFileName+WordFilterConst.DIRSEP+(new File(fileName).getName())).getPath(), resultModel);
							} else {
								// Stored models wait here for the next compareAnalysis call.
								storedAnalyses.add(resultModel);
							}
						}
						if (resultOption.equals("Save to file")) {
							output = "The analysis has been saved to files in the "+newFileName+" directory.\nThey have a '."+"anls"+"' extension and same file name.";
						}
					} else if (resultOption.equals("To string single") || resultOption.equals("To string as one")) {
						// The factory merges the models in finalVsm into one, which replaces
						// analysisModel, so later runs start from this combined model. If finalVsm
						// is empty, the text of the existing model is returned instead.
						if (finalVsm.hasAnalyses()) {
							analysisModel = AnalysisModelFactory.getInstance().combineAnalysis(finalVsm, analysisType, mainGui);
							analysisModel.setName(analysisName);
							analysisModel.setFileList(textCategoryGroups);
						}
						output = analysisModel.analysisToString();
					}
					// Concepts are processed from every generated model, whatever the result
					// option.
					WordFilterFactory.getInstance().processConcepts(finalVsm);
				} else {
					mainGui.dialogMessage("There are no files specified to analyse.", "Analyse Text Error", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		} catch (Exception e) {
			// On failure the output name computed so far is deleted. For Save to file this is the
			// new directory, which File.delete only removes if it is empty.
			try {
				if (newFileName != null) {
					new File(newFileName).delete();
				}
			} catch (Exception e2) {}
			mainGui.dialogMessage("Error: could not fully analyse the text: "+e.getMessage(), "Analyse Text Error", JOptionPane.ERROR_MESSAGE);
		}
		return output;
	}
	
	// reflection
	protected String generateAnalysis2(String analysisXml, ArrayList analysisOptions, ArrayList analysisList, ArrayList fileList, boolean ignoreNoise, ArrayList fileNames, ArrayList textCategoryGroups, String resultOption) {
		String output = "";
		try {
			boolean isOk = true;
			if (analysisModel != null) {
				String analysisName = analysisModel.getName();
				if (analysisName != null && analysisName.equals("")) {
					analysisName = null;
				}
				String analysisType = analysisModel.getAnalysisType();
				AnalysisParserDef analysisParser = AnalysisModelFactory.getInstance().createNewAnalysisParser(analysisType);
				if (analysisParser != null) {
					AnalysisModel inputModel = analysisParser.parse(mainGui, XmlHandler.stringToElement(analysisXml), analysisType);
					String configError = analysisModel.copyConfiguration(inputModel, analysisOptions);
					if (configError != null) {
						isOk = false;
						mainGui.dialogMessage(configError, "Analysis Configuration Error", JOptionPane.INFORMATION_MESSAGE);
					}
				}
				if (isOk) {
					// For each category path that resolves to an Organiser group, one keyword list
					// is added to batchedKeywords in the same step as the path is added to the
					// model's file list, keeping the two in step.
					ArrayList batchedKeywords = new ArrayList();
					for (int i = 0; i < textCategoryGroups.size(); i++) {
						String textFileName = (String)textCategoryGroups.get(i);
						// Names that are not category groups give an empty list and are skipped.
						// Otherwise the first category names the Organiser model and the rest
						// select categories inside it.
						ArrayList categories = categoryGroupVec(textFileName);
						if (!categories.isEmpty()) {
							String group = (String)categories.remove(0);
							OrganiserModel organiserModel = mainGui.getOrganiser().getOrganiserModel(group);
							ArrayList allCategories = organiserModel.getAllCategoriesInGroups(categories);
							for (int j = 0; j < allCategories.size(); j++) {
								ArrayList groups = (ArrayList)allCategories.get(j);
								OrganiserGroup keywordGroup = (OrganiserGroup)organiserModel.getGroup(groups);
								// The group name is put in front only after the lookup, so
								// getGroup sees the path without it while the file list receives
								// the full path.
								groups.add(0, group);
								if (keywordGroup != null) {
									analysisModel.getFileList().add(groups);
									// A group without keywords still gets an empty list, so every
									// file list entry keeps a matching keyword list.
									if (keywordGroup.keywords != null && !keywordGroup.keywords.isEmpty()) {
										batchedKeywords.add(keywordGroup.keywords.clone());
									} else {
										batchedKeywords.add(new ArrayList());	
									}
								}
							}
						}
					}
					// An empty file list means no selected name resolved to an Organiser group, so
					// the user is told this analysis needs category groups.
					if (!analysisModel.getFileList().isEmpty()) {
						analysisModel.generateAnalysis((ArrayList)batchedKeywords.clone(), (ArrayList)fileList.clone(), ignoreNoise);
						output = analysisModel.analysisToString();
					} else {
						output = "";
						mainGui.dialogMessage("This analysis works on Organiser category groups only.", "Analyse Text", JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
		} catch (Exception e) {
			mainGui.dialogMessage("Error: could not fully analyse the text: "+e.getMessage(), "Analyse Text Error", JOptionPane.ERROR_MESSAGE);
		}
		return output;
	}
	/**
	 * Save the given analysis model into a new XML file.
	 * @param fileName to store the model in.
	 */
	private void saveAnalysis(String fileName, AnalysisModel analysisModel) throws Exception {
		// Serialises the model with the parser for its type, puts a UTF-8 XML declaration in front
		// and writes the bytes as UTF-8. Any exception is passed to ExceptionHandler and the
		// result is thrown, so the failure reaches generateAnalysis1, which deletes the output
		// name and shows the error.
		try {
			if (analysisModel != null) {
				String output = "";
				String analysisType = analysisModel.getAnalysisType();
				AnalysisParserDef analysisParser = AnalysisModelFactory.getInstance().createNewAnalysisParser(analysisType);
				Element analysisElem = analysisParser.serialize(analysisModel);
				output = XmlHandler.xmlToFormattedString(analysisElem);
				output = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+"\n"+output;
				if (output != null && !output.equals("")) {
					FileOutputStream fileOut = new FileOutputStream(fileName);
					fileOut.write(output.getBytes("UTF-8"));
					fileOut.close();
				} else {
					mainGui.dialogMessage("There is no analysis to save", "Save Analysis", JOptionPane.INFORMATION_MESSAGE);
				}
			} else {
				mainGui.dialogMessage("There is no analysis to save", "Save Analysis", JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			throw ExceptionHandler.handleException(logger, "Error", "saveAnalysis", "", e);
		}
	}
	/**
	 * Compare several saved analyses.
	 * @return the string result of the comparison, or empty for no comparison.
	 */
	public String compareAnalysis(String analysisName, String analysisType, ArrayList analysisXmls, ArrayList fileNames, ArrayList analysisOptions) {
		String output = "";
		try {
			Object[] args = new Object[5];
			args[0] = analysisName;
			args[1] = analysisType;
			args[2] = analysisXmls;
			args[3] = fileNames;
			args[4] = analysisOptions;
			Class[] paramType = new Class[5];
			paramType[0] = String.class;
			paramType[1] = String.class;
			paramType[2] = ArrayList.class;
			paramType[3] = ArrayList.class;
			paramType[4] = ArrayList.class;
			Method method;
			// Unlike generateAnalysis there is no type switch: compareAnalysis1 always runs,
			// through the same CallableThread path.
			method = Class.forName(AnalyseText.class.getName()).getDeclaredMethod("compareAnalysis1", paramType);
			CallableThread callThread = new CallableThread(method, this, args);
			output = (String)callThread.call();
		} catch (Exception e) {
			mainGui.dialogMessage("Error: could not fully analyse the text: "+e.getMessage(), "Analyse Text Error", JOptionPane.ERROR_MESSAGE);
		}
		return output;
	}
	// reflection
	protected String compareAnalysis1(String analysisName, String analysisType, ArrayList analysisXmls, ArrayList fileNames, ArrayList analysisOptions) {
		String output = "";
		try {
			VSM vsm = new VSM();
			AnalysisParserDef analysisParser = AnalysisModelFactory.getInstance().createNewAnalysisParser(analysisType);
			// Cleared first, so a failed or mismatched comparison does not leave an earlier
			// comparison model for getAnalysisComparisonModel.
			analysisComparisonModel = null;
			for (int i = 0; i < storedAnalyses.size(); i++) { // for saved stored analyses
				AnalysisModel model = (AnalysisModel)storedAnalyses.get(i);
				// Stored models whose name is not a category group key are renamed after the first
				// entry of their file list.
				if (!isCategoryGroup(model.getName())) {
					model.setName((String)model.getFileList().get(0));
				}				
				vsm.addAnalysis(model);
			}
			for (int i = 0; i < analysisXmls.size(); i++) { // for additional user loaded analyses
				String xml = (String)analysisXmls.get(i);
				if (xml != null) {
					Element element = XmlHandler.stringToElement(xml);
					AnalysisModel model = analysisParser.parse(mainGui, element, analysisType);
					// Analyses loaded from XML are always named after the first entry of their
					// file list.
					model.setName((String)model.getFileList().get(0));
					vsm.addAnalysis(model);
				}
			}
			if (vsm.hasAnalyses()) {
				// The comparison only goes ahead when every analysis holds all the requested
				// options.
				boolean match = analysesMatch(vsm, analysisOptions);
				if (match) {
					analysisComparisonModel = AnalysisModelFactory.getInstance().compareAnalyses(vsm, analysisType);
					analysisComparisonModel.setFileList(fileNames);
					analysisComparisonModel.setName(analysisName);
					analysisComparisonModel.finaliseSuggestions();
					output = analysisComparisonModel.analysisToString();
				} else {
					mainGui.dialogMessage("Not all analysis files are compatible. Please check the options that they were created from.", "Analyse Text Error", JOptionPane.INFORMATION_MESSAGE);
				}
			}
			WordFilterFactory.getInstance().processConcepts(vsm);
		} catch (Exception e) {
			mainGui.dialogMessage("Error: could not fully compare the analysis files: "+e.getMessage(), "Compare Analyses Error", JOptionPane.ERROR_MESSAGE);
		} finally {
			// Runs whatever the outcome, so stored results are used for one comparison only.
			clearStoredAnalyses();
		}
		return output;
	}
	
	/**
	 * Check whether all analysis are compatible with given list of options.
	 * @param vsm is table of analyses
	 * @param analysisOptions is the list of analysis options
	 * @return true if they are, false otherwise.
	 */
	private boolean analysesMatch(VSM vsm, ArrayList analysisOptions) {
		// Both loops stop at the first missing option; with options [A,B], a model holding [A,C]
		// fails at B. An empty options list always matches. On a match, every model's options are
		// replaced by the requested list.
		boolean match = true;
		int i = 0;
		while (match && i < vsm.getAnalyses().size()) {
			AnalysisModel analysisModel = (AnalysisModel)vsm.getAnalyses().get(i);
			int j = 0;
			String analysisOption = null;
			while (match && j < analysisOptions.size()) {
				analysisOption = (String)analysisOptions.get(j);
				match = analysisModel.getAnalysisOptions().contains(analysisOption);
				j++;
			}
			i++;
		}
		if (match) {
			for (i = 0; i < vsm.getAnalyses().size(); i++) {
				((AnalysisModel)vsm.getAnalyses().get(i)).setAnalysisOptions(analysisOptions);
			}
		}
		return match;
	}
	public void clearCategoryGroups() {
		categoryGroups.clear();
	}
	/**
	 * Add a new category group
	 * @param categories are the categories of the group.
	 * @return the new name to use or null if the group already exists.
	 */
	public String addCategoryGroup(String[] categories) {
		// Groups are keyed by the string from categoriesToString, so two arrays giving the same
		// string count as one group and the second is rejected.
		String categoryName = CategoryGroup.categoriesToString(categories);
		if (!categoryGroups.containsKey(categoryName)) {
			categoryGroups.put(categoryName, categories);
			return categoryName;
		} else {
			return null;
		}
	}
	/**
	 * Remove category group.
	 * @param groupName is the name of its set.
	 * @return true if removed.
	 */
	public boolean removeCategoryGroup(String groupName) {
		if (categoryGroups.containsKey(groupName)) {
			categoryGroups.remove(groupName);
			return true;
		}
		return false;
	}
	
	/**
	 * Copies the categories into a new list, so callers such as generateAnalysis2 can remove
	 * entries without changing the stored array. An unknown name gives an empty list.
	 */
	public ArrayList categoryGroupVec(String groupName) {
		ArrayList wordList = new ArrayList();
		if (categoryGroups.containsKey(groupName)) {
			String[] categories = (String[])categoryGroups.get(groupName);
			for (int i = 0; i < categories.length; i++) {
				wordList.add(categories[i]);
			}
		}
		return wordList;
	}
	/**
	 * Returns the map itself, so changes the caller makes affect every group check in this class.
	 */
	public HashMap getCategoryGroups() {
		return categoryGroups;
	}
	/**
	 * Does nothing while no model is set.
	 */
	public void resetAnalysisModel() {
		if (analysisModel != null) {
			analysisModel.resetValues();
		}
	}
	public void setAnalysisModel(AnalysisModel analysisModel) {
		this.analysisModel = analysisModel;
	}
	public AnalysisModel getAnalysisModel() {
		return analysisModel;
	}
	public AnalysisComparisonModel getAnalysisComparisonModel() {
		return analysisComparisonModel;
	}
}
