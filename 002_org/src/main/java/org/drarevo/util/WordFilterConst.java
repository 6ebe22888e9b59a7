/*
 * Gathers the application's shared constants: directory and file paths under a "tffData" folder in
 * the user's home, XML element and label names, option labels and time spans in milliseconds.
 * Paths are built in a static block and static field initializers from the working directory, the
 * user home and the platform separator. A few helpers wrap the labels in new lists, translate a
 * three-space marker before handing other symbols to SymbolHandler, and add or strip numeric "_n"
 * suffixes on keys. Key suffixes come from one static counter shared by every caller.
 */
package org.drarevo.util;

import java.io.File;
import java.util.ArrayList;

import org.calmebex.util.SymbolHandler;

public class WordFilterConst {

	  public static final String DIRSEP;
	  public static final String APPHOME;
	  /**
	   * Static counter behind codeKey; it starts at 0 for each class load and only ever grows, so
	   * no two keys coded in one run share a suffix.
	   */
	  private static long indexInt = 0;

	  static{
	    // An absolute path for "." is the working directory plus a separator and a trailing dot,
	    // so this block fills DIRSEP and APPHOME. It must stay above the fields that read them,
	    // because static initializers run in textual order.
	    String currdir = new File(".").getAbsolutePath();
	    String dirsep = File.separator;
	    // Drops only the final character, the dot: "/home/u/app/." becomes "/home/u/app/", so
	    // APPHOME keeps its trailing separator.
	    currdir = currdir.substring(0,currdir.length()-1);

	    int[] numbers = {1,2,3};

	    DIRSEP = dirsep;
	    APPHOME = currdir;
	  }

	  //file & directory & file-extension info
	 public static final String USERHOME = System.getProperty("user.home");
	 /**
	  * Reads APPHOME, which is why the static block has to come first.
	  */
	 public static final String USERGUIDE = APPHOME + DIRSEP + "UserGuideTFF.pdf";

	 /**
	  * Root of all per-user data; every HOME and DIR below hangs off it, with DIR forms ending in
	  * a separator so a file name can be appended directly.
	  */
	 public static final String TFFHOME = USERHOME + DIRSEP + "tffData";
	 public static final String TFFDIR = TFFHOME + DIRSEP;
	 public static final String ORGHOME = TFFHOME + DIRSEP + "org";
	 public static final String ORGDIR = TFFHOME + DIRSEP + "org" + DIRSEP;
	 public static final String PROJECTHOME = TFFHOME + DIRSEP + "project";
	 public static final String PROJECTDIR = TFFHOME + DIRSEP + "project" + DIRSEP;
	 public static final String ANLSDIR = TFFHOME + DIRSEP + "anls" + DIRSEP; 
	 public static final String CONFIGHOME = TFFHOME + DIRSEP + "config";
	 public static final String CONFIGDIR = CONFIGHOME + DIRSEP;
	 public static final String SYSTEMCONFIGDIR = TFFHOME + DIRSEP + "config" + DIRSEP + "system" + DIRSEP;
	 public static final String DBHOME = TFFHOME + DIRSEP + "db";
	 public static final String DBDIR = TFFHOME + DIRSEP + "db" + DIRSEP;
	 public static final String HYPERDBDIR = DBDIR + DIRSEP + "hsql" + DIRSEP;
	 public static final String FILESROOT = TFFHOME + DIRSEP + "files" + DIRSEP;
	 public static final String COMMONWORDSFILE = FILESROOT + "commonWordsList.txt";

	 public static final String CONFIGFILE = SYSTEMCONFIGDIR + "config.xml";
	 public static final String GUICONFIGFILE = SYSTEMCONFIGDIR + "GuiConfig.xml";
	 public static final String ORGCONFIGFILE = SYSTEMCONFIGDIR + "OrgConfig.xml";	 
	 public static final String DEFAULTANALYSISCONFIGFILE = SYSTEMCONFIGDIR + "DefaultAnalysisConfig.xml";
	 /**
	  * Bare file names; the FILE constants below join them onto ORGHOME or PROJECTHOME, and the
	  * BOOKEND constants prefix them with "#".
	  */
	 public static final String ORGANISERBOOK = "organiser.xml";
	 public static final String PROJECTBOOK = "proany.xml";
	 public static final String REMINDERBOOK = "reminder.xml";
	 public static final String TEMPDOCSBOOK = "tempStore.xml";
	 public static final String BOOKMARKSBOOK = "bookmarks.xml";
	
	 public static final String ORGANISERFILE = ORGHOME + DIRSEP + ORGANISERBOOK;
	 public static final String PROJECTFILE = PROJECTHOME + DIRSEP + PROJECTBOOK;
	 public static final String REMINDERFILE = ORGHOME + DIRSEP + REMINDERBOOK;
	 public static final String TEMPDOCSFILE = ORGHOME + DIRSEP + TEMPDOCSBOOK;
	 public static final String BOOKMARKSFILE = ORGHOME + DIRSEP + BOOKMARKSBOOK;
	
	 public static final String ORGANISERBOOKEND = "#" + ORGANISERBOOK;
	 public static final String PROJECTBOOKEND = "#" + PROJECTBOOK;

	//XML data tags/labels:
	 public static final String BKUP = "bk";
	 public static final String GUICONFIG = "GuiConfig";
	 public static final String BOOKMARKS = "Bookmarks";
	 public static final String ORGANISER = "Organiser";
	 public static final String PROJECTS = "Projects";
	 public static final String PROJECT = "Project";
	 public static final String BOOK = "Book";
	 public static final String NAV = "Navigation";
	 public static final String NEXTNAV = "NextNavigation";
	 public static final String DEFAULTORGANISER = "Default Book";
	 public static final String DEFAULTPROJECT = "Any Project";
	 public static final String XMLFORMAT = "XmlFormat";
	 public static final String XMLCONVERT = "XmlConvert";
	 public static final String QUERIES = "Queries";
	 public static final String QUERY = "Query";
	 public static final String FILTERS= "Filters";
	 public static final String FILTER = "Filter";
	 public static final String CATEGORYTAGS = "Category Tags";
	 public static final String REMINDER = "Reminder";
	 public static final String KEY = "key";
	 public static final String GROUP = "Group";
	 public static final String CATEGORIES = "Categories";
	 public static final String CATEGORY = "Category";
	 public static final String KEYWORD = "Keyword";
	 public static final String DESCRIPTION = "Description";
	 public static final String LINKS = "Links";
	 public static final String LINK = "Link";
	 public static final String REFERENCES = "References";
	 public static final String REFERENCE = "Reference";
	 public static final String LOGONINFO = "LogonInfo";
	 public static final String LOGON = "Logon";
	 public static final String USERNAME = "Username";
	 public static final String PASSWORD = "Password";
	 public static final String NEXTLINK = "Next_Link";
	 public static final String REFERENCENAMETXT = "Reference Name";
	 public static final String REFERENCENOTETXT = "Reference Notes";
	 public static final String REFERENCECONTENT = "Reference Content";
	 public static final String ORDERWITH = "Order_With";
	 public static final String REFERENCEINFO = "Reference_Info";
	 public static final String REFERENCENOTE = "Reference_Note";
	 public static final String STYLEDNOTE = "Styled_Note";
	 public static final String DEADLINES = "Deadlines";
	 public static final String DEADLINE = "Deadline";
	 public static final String SUGGESTIONS = "Suggestions";
	 public static final String SUGGESTION = "Suggestion";
	 public static final String NOTES = "Notes";
	
	// Values:
	 public static final String TITLEHERE = "Title Here";
	 public static final String SCHEDULETASK = "Schedule-Task:";
	 public static final String TREEVIEW = "Browse Book Categories";
	 public static final String WHOLEGROUP = "Whole Category Group";
	 /**
	  * Integer codes for the two model kinds, kept apart from the string labels around them.
	  */
	 public static final int ORGMODEL = 0;
	 public static final int PROJECTMODEL = 1;
	 public static final String INDEX = "Index";
	 public static final String TIME = "Time";
	 public static final String CURRENTTIME = "Current_Time";
	 public static final String FLAGDAYS = "Flag_Days";
	 public static final String DURATION = "Duration";
	 public static final String TIMEPERIOD = "Time_Period";
	 public static final String RESET = "Reset";
	 public static final String AUTOMATIC = "Automatic";
	 public static final String MANUAL = "Manual";

	 public static final String HOUR = "Hour";
	 public static final String DAY = "Day";
	 public static final String WEEK = "Week";
	 public static final String MONTH = "Month";
	 public static final String YEAR = "Year";
	 public static final String ANY= "Any";
	 public static final String CLEAR = "Clear";
	 public static final String HAS = "Has Entry";

	 /**
	  * Number of milliseconds in one second, the base unit for the spans below.
	  */
	 public static final long MILLISECOND = 1000;
	 public static final long MILLIMINUTE = 60*1000;
	 public static final long MILLIHOUR = 60*60*1000;	
	 public static final long MILLIDAY = 24*60*60*1000;
	 /**
	  * 7*24*60*60*1000 = 604,800,000 still fits in int arithmetic, so no long literal is needed
	  * here.
	  */
	 public static final long MILLIWEEK = 7*24*60*60*1000;
	 /**
	  * The 30L forces long arithmetic: 30*86,400,000 = 2,592,000,000 would overflow int. Months
	  * are a flat 30 days.
	  */
	 public static final long MILLIMONTH = 30L*24*60*60*1000;
	 /**
	  * A year is taken as 360 days of 30 each, 31,104,000,000 ms, so twelve MILLIMONTH spans equal
	  * one MILLIYEAR.
	  */
	 public static final long MILLIYEAR = 360L*24*60*60*1000;

	 public static final String THREESPACES="3Spaces"; // for coding 3spaces

	 public static final int TABLELINES = 25000;

	//Query options or types:
	 public static final String FOLDERNAMESEARCH = "Folder Name Search";
	 public static final String FILENAMESEARCH = "File Name Search";
	 public static final String FILECONTENTSEARCH = "File Content Search";
	 public static final String SUBFOLDERS = "Sub-Folders";
	 public static final String FILECONTENT = "File Content";

	//Analysis options or types:

	 public static final String WORDCOUNTS = "Word counts";
	 public static final String POPULARWORDS = "Popular words";
	 public static final String POPULARWORDSEQUENCES = "Popular word sequences";
	 public static final String HIGHLIGHT = "Highlight";
	 public static final String NOOPTIONS = "No options are available";

	//Analysis config related:
	 public static final String ANALYSIS = "Analysis";
	 public static final String ANALYSISMODEL = "Analysis_Model";
	 public static final String ANALYSISTYPE = "Analysis_Type";
	 public static final String ANALYSISOPTIONS = "Analysis_Options";
	 public static final String ANALYSISOPTION = "Analysis_Option";
	 public static final String ITSTATS  = "Info Term Stats";
	 public static final String LSBKG = "List_Select_Background";
	 public static final String TSBKG = "Text_Select_Background";

	/**
	 * Builds a new raw list on each call, so a caller may change what it gets back without
	 * affecting later calls; order is POPULARWORDS then HIGHLIGHT.
	 */
	public static ArrayList getAnalysisTypes(){
	    ArrayList WT = new ArrayList();
	      WT.add(WordFilterConst.POPULARWORDS);
	      WT.add(WordFilterConst.HIGHLIGHT);
	      return WT;
	}

	/**
	 * New list each call, in the order folder name, file name, file content search.
	 */
	public static ArrayList getSystemQueryTypes(){
	    ArrayList WT = new ArrayList();
	      WT.add(WordFilterConst.FOLDERNAMESEARCH);
	      WT.add(WordFilterConst.FILENAMESEARCH);
	      WT.add(WordFilterConst.FILECONTENTSEARCH);
	      return WT;
	}

	/**
	 * New list each call holding the category tags, references and notes labels.
	 */
	public static ArrayList getProjectTypes(){

	    ArrayList WT = new ArrayList();
	      WT.add(WordFilterConst.CATEGORYTAGS);
	      WT.add(WordFilterConst.REFERENCES);
	      WT.add(WordFilterConst.NOTES);
	      return WT;
	  }

		/**
		 * Turns a coded symbol into display text: "3Spaces" gives three spaces here, and any other
		 * code is passed to SymbolHandler. A null argument throws NullPointerException from
		 * equals.
		 */
		public static String getSymbol(String s) {

		    if (s.equals("3Spaces")){ return ("   ");}

			return SymbolHandler.getSymbol(s);
		}

		/**
		 * Inverse of getSymbol: exactly three spaces become "3Spaces", and every other string goes
		 * to SymbolHandler.codeSymbol. Null input throws NullPointerException.
		 */
		public static String codeSymbol(String s) {

		    if (s.equals("   ")){ return ("3Spaces");}
			return SymbolHandler.codeSymbol(s);
		}

		/**
		 * Appends "_" and the shared counter, then increments it: "Book" gives "Book_0", and the
		 * next call with any key gets suffix 1.
		 */
		public static String codeKey(String key) {

			return key + "_" + indexInt++;
		}

		/**
		 * Removes everything from the last underscore on, undoing codeKey: "My_Book_3" gives
		 * "My_Book". For any non-empty key k, decodeKey(codeKey(k)) returns k.
		 */
		public static String decodeKey(String key) {
		    int i = key.lastIndexOf("_");
			// Only a positive index strips, so a key with no underscore, or one that starts with
			// it such as "_0" from codeKey(""), comes back unchanged. An uncoded key that contains
			// an underscore is still cut, so "Next_Link" gives "Next".
			if (i>0){
			      return key.substring(0, i);
			}
			return key;
		}

}
