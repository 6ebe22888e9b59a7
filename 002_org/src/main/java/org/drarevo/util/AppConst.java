/*
 * Shared constants and static helpers for a Swing application: file suffixes, status messages,
 * deadline and priority labels with their colours and millisecond thresholds, marker strings and
 * small utility routines. A static initializer picks the look and feel once, when the class loads,
 * and getSelectedTextColor depends on that choice. The deadline helpers each measure time left
 * against the current clock and walk the same ladder of thresholds, so the label, background and
 * foreground for a deadline agree. The priority colour helpers reuse that ladder by passing a
 * made-up deadline offset from now. The other helpers add file extensions, pick an icon for a
 * path's extension, shorten strings, convert colours and find the top window.
 */
package org.drarevo.util;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.UIManager;

import org.velvarix.util.HttpConst;

/**
 * Holds only static members, so callers use it without creating an instance.
 */
public class AppConst
{
	/**
	 * Any of the three casings counts as already having the suffix; addFilterProcFileType appends
	 * only the lowercase one.
	 */
	public static final String FILTERPOSTFIX1 = "fpr";
	public static final String FILTERPOSTFIX2 = "FPR";
	public static final String FILTERPOSTFIX3 = "Fpr";
	/**
	 * Same three-casing rule as the filter suffix, used by addAnalysisFileType.
	 */
	public static final String ANALYSISPOSTFIX1 = "anls";
	public static final String ANALYSISPOSTFIX2 = "ANLS";
	public static final String ANALYSISPOSTFIX3 = "Anls";
	
	public final static int MAXREDOUNDOSIZE = 5;
	public final static int MAXBLANKS = 2;
	public final static int THREADINTERRUPT = 500;
	public final static int LONGPROCESS = 10000;
	public final static String STATEPROCESSING = "Processing ...";
	public final static String STATEPROCESSED = "Text Processed";
	public final static String BUSYPROCESS = "Textflo is currently busy, please wait for the current process to end.";
	public final static String DISPLAYRESULT = "Display process result.";
	public final static String STATERESET = "";
	public final static String COMPOUNDSEP = ";";
	
	public final static String TOSTRINGSINGLE = "To string single";
	public final static String TOSTRINGASONE = "To string as one";
	public final static String SAVETOFILE = "Save to file";
	public final static String STOREGROUP = "Store group";
	public final static String STORESEPARATE = "Store separate";

	public final static String NAMES = "Name";
	public final static String LINKS = "Link";
	public final static String DATES = "Date";
	public final static String PRIORITY = "Priority";
	public final static String LATE = "Late";
	public final static String ONEDAY = "1 Day";
	public final static String ONEWEEK = "1 Week";
	public final static String ONEMONTH = "1 Month";
	public final static String THREEMONTHS = "3 Months";
	public final static String SIXMONTHS = "6 Months";
	public final static String ONEYEAR = "1 Year";
	public final static String TIMEOK = "OK";
	/**
	 * The DESCR strings hold the same text as the labels above; the deadline and list helpers
	 * return the DESCR ones.
	 */
	public final static String LATEDESCR = "Late";
	public final static String ONEDAYDESCR = "1 Day";
	public final static String ONEWEEKDESCR = "1 Week";
	public final static String ONEMONTHDESCR = "1 Month";
	public final static String THREEMONTHSDESCR = "3 Months";
	public final static String SIXMONTHSDESCR = "6 Months";
	public final static String ONEYEARDESCR = "1 Year";
	public final static String TIMEOKDESCR = "OK";
	/**
	 * Returned by getDeadlineWarning when the deadline is zero or negative, and offered only in
	 * the fallback branch of the one-argument getLateTimeDescriptions.
	 */
	public final static String NODEADLINE = "No Deadline";
	public final static String PRIORITY1 = "Important";
	public final static String PRIORITY2 = "Quite Important";
	public final static String PRIORITY3 = "Less Important";
	public final static String PRIORITY4 = "Not Important";
	public final static String PRIORITY5 = "Still To Do";
	/**
	 * Each _FC colour is the text colour drawn over the _BC background of the same name, so a pair
	 * must be changed together to stay readable.
	 */
	public final static Color LATE_FC = Color.WHITE;
	public final static Color ONEDAY_FC = Color.WHITE;
	public final static Color ONEWEEK_FC = Color.BLACK;
	public final static Color ONEMONTH_FC =Color.BLACK;
	public final static Color THREEMONTHS_FC = Color.BLACK;
	public final static Color SIXMONTHS_FC = Color.BLACK;
	public final static Color ONEYEAR_FC = Color.WHITE;
	public final static Color TIMEOK_FC = Color.WHITE;
	public final static Color LATE_BC = Color.RED;
	public final static Color ONEDAY_BC = Color.PINK;
	public final static Color ONEWEEK_BC = Color.ORANGE;
	public final static Color ONEMONTH_BC = Color.YELLOW;
	public final static Color THREEMONTHS_BC = Color.GREEN;
	public final static Color SIXMONTHS_BC = Color.CYAN;
	public final static Color ONEYEAR_BC = Color.BLUE;
	public final static Color TIMEOK_BC = Color.GRAY;
	/**
	 * 24 * 3600 * 1000 = 86,400,000 still fits in an int before widening, and the later products
	 * are long because ONEDAY_T is long; a "month" is 4 weeks (28 days), so three months is 84
	 * days, six months 168 and a year 336, not calendar lengths.
	 */
	public final static long ONEDAY_T = 24 * 3600 * 1000;
	public final static long ONEWEEK_T = 7 * ONEDAY_T;
	public final static long ONEMONTH_T = 4 * ONEWEEK_T;
	public final static long THREEMONTHS_T = 3 * ONEMONTH_T;
	public final static long SIXMONTHS_T = 2 * THREEMONTHS_T;
	public final static long ONEYEAR_T = 2 * SIXMONTHS_T;

	/**
	 * These three tokens are plain values used as given; changing them changes any text built or
	 * split with them.
	 */
	public final static String RESOURCESEP = "xhfhwy8top";
	public final static String DEADLINESEP = "bfjg4gjtop";
	public final static String HASCOMPLETED = "dsb9fg4gy5";
	public final static String BOLD = "bold";
	public final static String ITALIC = "itallic";
	public final static String UNDERLINE = "underline";
	public final static String COLOUR = "colour";
	public final static String FONTSIZE = "font_size";
	public final static String BULLETSADD = "bullets_add";
	public final static String BULLETSREMOVE = "bullets_remove";
	public final static String REDO = "redo";
	public final static String UNDO = "undo";
	/**
	 * Calling rgbToColor from a field initializer works because the method reads only its
	 * argument, not other static fields.
	 */
	public final static Color LISTSELECTBB = rgbToColor(new int[]{0,102,204});
	public final static Color TEXTSELECTCOLOR = rgbToColor(new int[]{153,153,153});

	public final static int ADD = 0;
	public final static int REMOVE = 1;
	public final static int OPEN = 2;
	
	/**
	 * Not final, and laf starts as this Windows class name; the static block below may replace
	 * laf.
	 */
	private static String WINLAF = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
	private static String laf = WINLAF;
	static{
		boolean winlaf = false;
	    UIManager.LookAndFeelInfo[] info = UIManager.getInstalledLookAndFeels();
	    for(UIManager.LookAndFeelInfo in : info){
	    	if(in.getClassName().equalsIgnoreCase(laf)){
	    		winlaf = true;
	    		break;
	    	}
	    }
	    if(!winlaf){
	    	laf = UIManager.getCrossPlatformLookAndFeelClassName();
	    }
	}
	
	/**
	 * Only returns the chosen class name; nothing in this class installs it.
	 */
	public static String getLookAndFeel(){
		return AppConst.laf;
	}
	
	/**
	 * White selected text when the Windows look and feel was kept, black for the cross-platform
	 * one.
	 */
	public static Color getSelectedTextColor(){
		if(laf.equalsIgnoreCase(WINLAF)) {
			return Color.WHITE;
		}
		else {
			return Color.BLACK;
		}
	}
	
	/**
	 * A null combo box gives false. The loop stops at the first match; every item is cast to
	 * String, and string must be non-null whenever the box has items, because equals is called on
	 * it.
	 */
	public static boolean containsItem(JComboBox comboBox, String string){
		boolean contains = false;
		if(comboBox != null){
			int size = comboBox.getItemCount();
			for(int i=0; (!contains && i<size); i++){
				String cs = (String)comboBox.getItemAt(i);
				contains = string.equals(cs);
			}
		}
		return contains;
	}
	
	/**
	 * Appends ".fpr" unless the path already ends with one of the three casings. For example,
	 * "report" becomes "report.fpr", "report.FPR" comes back as the same File object, and
	 * "report.fPr" becomes "report.fPr.fpr".
	 */
	public static File addFilterProcFileType(File file){
		String filepath = file.toString();
		if(!filepath.endsWith("." + FILTERPOSTFIX1) && 
				!filepath.endsWith("." + FILTERPOSTFIX2) && 
				!filepath.endsWith("." + FILTERPOSTFIX3)){
			filepath = filepath 
				+ "." 
				+ FILTERPOSTFIX1;
			file = new File(filepath);
		}
		return file;
	}

	/**
	 * Same rule as addFilterProcFileType with the analysis suffixes: "data" becomes "data.anls",
	 * while "data.ANLS" is returned unchanged.
	 */
	public static File addAnalysisFileType(File file){
		String filepath = file.toString();
		if(!filepath.endsWith("." + ANALYSISPOSTFIX1) && 
				!filepath.endsWith("." + ANALYSISPOSTFIX2) &&
				!filepath.endsWith("." + ANALYSISPOSTFIX3)){
			filepath = filepath 
				+ "." 
				+ ANALYSISPOSTFIX1;
			file = new File(filepath);
		}
		return file;
	}
	
	/**
	 * The full deadline ladder from nearest to farthest, ending with "OK"; "No Deadline" is not
	 * included.
	 */
	public static ArrayList getLateTimeDescriptions(){
		ArrayList descriptions = new ArrayList();
		descriptions.add(LATEDESCR);
		descriptions.add(ONEDAYDESCR);
		descriptions.add(ONEWEEKDESCR);
		descriptions.add(ONEMONTHDESCR);
		descriptions.add(THREEMONTHSDESCR);
		descriptions.add(SIXMONTHSDESCR);
		descriptions.add(ONEYEARDESCR);
		descriptions.add(TIMEOKDESCR);
		return descriptions;
	}
	
	/**
	 * Returns the ladder from "Late" up to and including recentDescr. For example, "1 Month" gives
	 * Late, 1 Day, 1 Week, 1 Month. "OK", "No Deadline" or any unknown text falls to the last
	 * branch and gets all eight entries plus "No Deadline". A null argument throws, since equals
	 * is called on it.
	 */
	public static ArrayList getLateTimeDescriptions(String recentDescr){
		ArrayList descriptions = new ArrayList();
		if(recentDescr.equals(ONEYEARDESCR)){
			descriptions.add(LATEDESCR);
			descriptions.add(ONEDAYDESCR);
			descriptions.add(ONEWEEKDESCR);
			descriptions.add(ONEMONTHDESCR);
			descriptions.add(THREEMONTHSDESCR);
			descriptions.add(SIXMONTHSDESCR);
			descriptions.add(ONEYEARDESCR);
		}
		else if(recentDescr.equals(SIXMONTHSDESCR)){
			descriptions.add(LATEDESCR);
			descriptions.add(ONEDAYDESCR);
			descriptions.add(ONEWEEKDESCR);
			descriptions.add(ONEMONTHDESCR);
			descriptions.add(THREEMONTHSDESCR);
			descriptions.add(SIXMONTHSDESCR);
		}
		else if(recentDescr.equals(THREEMONTHSDESCR)){
			descriptions.add(LATEDESCR);
			descriptions.add(ONEDAYDESCR);
			descriptions.add(ONEWEEKDESCR);
			descriptions.add(ONEMONTHDESCR);
			descriptions.add(THREEMONTHSDESCR);
		}
		else if(recentDescr.equals(ONEMONTHDESCR)){
			descriptions.add(LATEDESCR);
			descriptions.add(ONEDAYDESCR);
			descriptions.add(ONEWEEKDESCR);
			descriptions.add(ONEMONTHDESCR);
		}
		else if(recentDescr.equals(ONEWEEKDESCR)){
			descriptions.add(LATEDESCR);
			descriptions.add(ONEDAYDESCR);
			descriptions.add(ONEWEEKDESCR);
		}
		else if(recentDescr.equals(ONEDAYDESCR)){
			descriptions.add(LATEDESCR);
			descriptions.add(ONEDAYDESCR);
		}
		else if(recentDescr.equals(LATEDESCR)){
			descriptions.add(LATEDESCR);
		}
		else{
			descriptions.add(LATEDESCR);
			descriptions.add(ONEDAYDESCR);
			descriptions.add(ONEWEEKDESCR);
			descriptions.add(ONEMONTHDESCR);
			descriptions.add(THREEMONTHSDESCR);
			descriptions.add(SIXMONTHSDESCR);
			descriptions.add(ONEYEARDESCR);
			descriptions.add(TIMEOKDESCR);
			descriptions.add(NODEADLINE);
		}
		return descriptions;
	}
	
	/**
	 * Ordered most important first, so an entry's index is the priority number used by the
	 * priority colour helpers below.
	 */
	public static ArrayList getPriorityDescriptions(){
		ArrayList descriptions = new ArrayList();
		descriptions.add(PRIORITY1);
		descriptions.add(PRIORITY2);
		descriptions.add(PRIORITY3);
		descriptions.add(PRIORITY4);
		descriptions.add(PRIORITY5);
		return descriptions;
	}
	
	/**
	 * With five descriptions this is 4, the highest index.
	 */
	public static int getMaxPriorityValue(){
		return (getPriorityDescriptions().size() - 1);
	}
	
	/**
	 * deadline is in epoch milliseconds. Each bound is inclusive: exactly one day left gives "1
	 * Day". Example: ten days left is more than 7 days but at most 28, so the result is "1 Month".
	 */
	public static String getDeadlineWarning(long deadline){
		String warning = NODEADLINE;
		if(deadline > 0){
			long timeLeft = deadline - System.currentTimeMillis();
			if(timeLeft <= 0){
				warning = LATEDESCR;
			}
			else if(timeLeft <= ONEDAY_T){
				warning = ONEDAYDESCR;
			}
			else if (timeLeft <= ONEWEEK_T){
				warning = ONEWEEKDESCR;
			}
			else if (timeLeft <= ONEMONTH_T){
				warning = ONEMONTHDESCR;
			}
			else if (timeLeft <= THREEMONTHS_T){
				warning = THREEMONTHSDESCR;
			}
			else if (timeLeft <= SIXMONTHS_T){
				warning = SIXMONTHSDESCR;
			}
			else if (timeLeft <= ONEYEAR_T){
				warning = ONEYEARDESCR;
			}
			else {
				warning = TIMEOKDESCR;
			}
		}
		return warning;
	}
	
	/**
	 * Uses the same thresholds in the same order as getDeadlineWarning so colour and label match;
	 * no deadline and more than a year left both give gray.
	 */
	public static Color getDeadlineBackColour(long deadline){
		Color backColour = TIMEOK_BC;
		if(deadline > 0){
			long timeLeft = deadline - System.currentTimeMillis();
			if(timeLeft <= 0){
				backColour = LATE_BC;
			}
			else if(timeLeft <= ONEDAY_T){
				backColour = ONEDAY_BC;
			}
			else if (timeLeft <= ONEWEEK_T){
				backColour = ONEWEEK_BC;
			}
			else if (timeLeft <= ONEMONTH_T){
				backColour = ONEMONTH_BC;
			}
			else if (timeLeft <= THREEMONTHS_T){
				backColour = THREEMONTHS_BC;
			}
			else if (timeLeft <= SIXMONTHS_T){
				backColour = SIXMONTHS_BC;
			}
			else if (timeLeft <= ONEYEAR_T){
				backColour = ONEYEAR_BC;
			}
			else{ 
				backColour = TIMEOK_BC;
			}
		}
		return backColour;
	}
	
	/**
	 * Has no final else because the starting TIMEOK_FC already covers both no deadline and more
	 * than a year left.
	 */
	public static Color getDeadlineForeColour(long deadline){
		Color returnColour = TIMEOK_FC;
		if(deadline > 0){
			long timeLeft = deadline - System.currentTimeMillis();
			if(timeLeft <= 0){
				returnColour = LATE_FC;
			}
			else if(timeLeft <= ONEDAY_T){
				returnColour = ONEDAY_FC;
			}
			else if (timeLeft <= ONEWEEK_T){
				returnColour = ONEWEEK_FC;
			}
			else if (timeLeft <= ONEMONTH_T){
				returnColour = ONEMONTH_FC;
			}
			else if (timeLeft <= THREEMONTHS_T){
				returnColour = THREEMONTHS_FC;
			}
			else if (timeLeft <= SIXMONTHS_T){
				returnColour = SIXMONTHS_FC;
			}
			else if (timeLeft <= ONEYEAR_T){
				returnColour = ONEYEAR_FC;
			}
		}
		return returnColour;
	}

	/**
	 * Turns a priority into a fake deadline: 4 is now (red), 3 one week ahead (orange), 2 one
	 * month (yellow), 1 three months (green), 0 six months (cyan); any other value gets the light
	 * default background. The clock is read again inside getDeadlineBackColour, so time left is at
	 * most the offset and falls inside the inclusive bound for that step.
	 */
	public static Color getPriorityBackColour(int priority){
		long currentTime = System.currentTimeMillis();
		Color pBC = defaultBackground();
		if(priority == 4){
			pBC = getDeadlineBackColour(currentTime);
		}
		else if(priority == 3){
			pBC = getDeadlineBackColour(currentTime + ONEWEEK_T);
		}
		else if(priority == 2){
			pBC = getDeadlineBackColour(currentTime + ONEMONTH_T);
		}
		else if(priority == 1){
			pBC = getDeadlineBackColour(currentTime + THREEMONTHS_T);
		}
		else if(priority == 0){
			pBC = getDeadlineBackColour(currentTime + SIXMONTHS_T);
		}
		return pBC;
	}

	/**
	 * Unlike the background, the starting value here is the colour for six months ahead (black),
	 * so an out-of-range priority gets the same text colour as priority 0.
	 */
	public static Color getPriorityForeColour(int priority){
		long currentTime = System.currentTimeMillis();
		Color pFC = getDeadlineForeColour(currentTime + SIXMONTHS_T);
		if(priority == 4){
			pFC = getDeadlineForeColour(currentTime);
		}
		else if(priority == 3){
			pFC = getDeadlineForeColour(currentTime + ONEWEEK_T);
		}
		else if(priority == 2){
			pFC = getDeadlineForeColour(currentTime + ONEMONTH_T);
		}
		else if(priority == 1){
			pFC = getDeadlineForeColour(currentTime + THREEMONTHS_T);
		}
		else if(priority == 0){
			pFC = getDeadlineForeColour(currentTime + SIXMONTHS_T);
		}
		return pFC;
	}
	
	/**
	 * Light grey 240,240,240, built by the same RGB-to-HSB round trip as rgbToColor.
	 */
	public static Color defaultBackground(){
		int rgb[] = new int[]{
				240,
				240,
				240
		};
		// Passing null makes RGBtoHSB allocate and return a new three-element array.
		float[] hsb = Color.RGBtoHSB(rgb[0], rgb[1], rgb[2], null);
		return Color.getHSBColor(hsb[0], hsb[1], hsb[2]);
	}
	
	/**
	 * The extension is the text after the last dot, or the whole string if there is no dot. Icons
	 * are loaded by file name from a folder relative to the working directory and scaled to 17
	 * pixels high. Any exception is swallowed and the method returns null.
	 */
	public static ImageIcon getIconFor(String resourcepath){
		ImageIcon icon = null;
		try {
			String extension = resourcepath.substring(resourcepath.lastIndexOf(".") + 1);
			// Strips one trailing slash so an address ending in "host.net/" yields "net" and gets
			// the HTML icon.
			if(extension.endsWith("/")){
				extension = extension.substring(0, extension.length()-1);
			}
			String iconFolder = "resources/48px/";
			// Any extension not listed below keeps this blank icon unless the HTTP check applies.
			String iconpath = iconFolder + "_blank.png";
			if(extension.equalsIgnoreCase("txt")){
				iconpath = iconFolder + "txt.png";
			}
			else if(extension.equalsIgnoreCase("pdf")){
				iconpath = iconFolder + "pdf.png";
			}
			else if(extension.equalsIgnoreCase("xml")){
				iconpath = iconFolder + "xml.png";
			}
			else if(extension.equalsIgnoreCase("html") || extension.equalsIgnoreCase("htm") 
					|| extension.equalsIgnoreCase("xhtml") || extension.equalsIgnoreCase("xhtm")
					|| extension.equalsIgnoreCase("mht") || extension.equalsIgnoreCase("com")
					|| extension.equalsIgnoreCase("net") || extension.equalsIgnoreCase("org")
					|| extension.equalsIgnoreCase("biz")){
				iconpath = iconFolder + "html.png";
			}
			else if(extension.equalsIgnoreCase("php")){
				iconpath = iconFolder + "php.png";
			}
			else if(extension.equalsIgnoreCase("css")){
				iconpath = iconFolder + "css.png";
			}
			else if(extension.equalsIgnoreCase("scss")){
				iconpath = iconFolder + "scss.png";
			}
			else if(extension.equalsIgnoreCase("sass")){
				iconpath = iconFolder + "sass.png";
			}
			else if(extension.equalsIgnoreCase("js")){
				iconpath = iconFolder + "js.png";
			}
			else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")){
				iconpath = iconFolder + "doc.png";
			}
			else if(extension.equalsIgnoreCase("dotx")){
				iconpath = iconFolder + "dotx.png";
			}
			else if(extension.equalsIgnoreCase("rtf")){
				iconpath = iconFolder + "rtf.png";
			}
			else if(extension.equalsIgnoreCase("csv")|| extension.equalsIgnoreCase("xls") 
					|| extension.equalsIgnoreCase("xlsx") || extension.equalsIgnoreCase("xlsb")){
				iconpath = iconFolder + "xls.png";
			}
			else if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")){
				iconpath = iconFolder + "ppt.png";
			}
			else if(extension.equalsIgnoreCase("gif")){
				iconpath = iconFolder + "gif.png";
			}
			else if(extension.equalsIgnoreCase("png")){
				iconpath = iconFolder + "png.png";
			}
			else if(extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg")){
				iconpath = iconFolder + "jpg.png";
			}
			else if(extension.equalsIgnoreCase("tif") || extension.equalsIgnoreCase("tiff")){
				iconpath = iconFolder + "tiff.png";
			}
			else if(extension.equalsIgnoreCase("ico")){
				iconpath = iconFolder + "ico.png";
			}
			else if(extension.equalsIgnoreCase("bmp")){
				iconpath = iconFolder + "bmp.png";
			}
			else if(extension.equalsIgnoreCase("eps")){
				iconpath = iconFolder + "eps.png";
			}
			else if(extension.equalsIgnoreCase("mid")){
				iconpath = iconFolder + "mid.png";
			}
			else if(extension.equalsIgnoreCase("mp3")){
				iconpath = iconFolder + "mp3.png";
			}
			else if(extension.equalsIgnoreCase("mp4")){
				iconpath = iconFolder + "mp4.png";
			}
			else if(extension.equalsIgnoreCase("mpg")){
				iconpath = iconFolder + "mpg.png";
			}
			else if(extension.equalsIgnoreCase("wav")){
				iconpath = iconFolder + "wav.png";
			}
			else if(extension.equalsIgnoreCase("aiff")){
				iconpath = iconFolder + "aiff.png";
			}
			else if(extension.equalsIgnoreCase("avi")){
				iconpath = iconFolder + "avi.png";
			}
			else if(extension.equalsIgnoreCase("sql")){
				iconpath = iconFolder + "sql.png";
			}
			else if(extension.equalsIgnoreCase("dat")){
				iconpath = iconFolder + "dat.png";
			}
			else if(extension.equalsIgnoreCase("zip")){
				iconpath = iconFolder + "zip.png";
			}
			else if(extension.equalsIgnoreCase("rar")){
				iconpath = iconFolder + "rar.png";
			}
			else if(extension.equalsIgnoreCase("exe")){
				iconpath = iconFolder + "exe.png";
			}
			else if(HttpConst.startsWithHttp(resourcepath)){
				iconpath = iconFolder + "html.png";
			}
			Toolkit kit = Toolkit.getDefaultToolkit();
			// A width of -1 keeps the aspect ratio while the height is fixed at 17.
			Image image = kit.getImage(iconpath).getScaledInstance(-1, 17, Image.SCALE_SMOOTH);
			icon = new ImageIcon(image);
		} catch (Exception e) {}
		return icon;
	}
		
	/**
	 * Strings longer than size keep their start and end around the " <+> " marker. With size 25,
	 * hsize is (25 - 5) / 2 = 10, giving 10 + 5 + 10 = 25 characters. With size 24, hsize is 9 and
	 * the result is 23 characters. size must be at least 5, or hsize goes negative and substring
	 * throws.
	 */
	public static String stringOfSize(String string, int size){
		String hole = " <+> ";
		if(string.length() > size){
			int hsize = (size - hole.length()) / 2;
			String begin = "";
			String end = "";
			begin = string.substring(0, hsize);		
			end = string.substring(string.length() - hsize);
			string = begin + hole + end;
		}
		return string;
	}
	
	public static String colorToHex(Color color){
		// getRGB packs alpha in the top byte, so an opaque colour gives eight hex digits and the
		// first two are dropped: Color(0,102,204) gives "ff0066cc", which becomes "#0066cc".
		return "#" + Integer.toHexString(color.getRGB()).substring(2);
	}
	
	public static Color hexToColor(String hex){
		// Color.decode accepts forms such as "#0066cc" or "0x0066cc" and throws
		// NumberFormatException on text it cannot parse.
		return Color.decode(hex);
	}
	
	/**
	 * Reads only the first three entries, which must exist; the HSB round trip returns an opaque
	 * colour.
	 */
	public static Color rgbToColor(int rgb[]){
		float [] hsb = Color.RGBtoHSB(rgb[0], rgb[1], rgb[2], null);
		return Color.getHSBColor(hsb[0], hsb[1], hsb[2]);
	}
	
	/**
	 * Scans the application's frames from last to first and returns the first displayable JFrame
	 * found, which is the latest in the array still shown; it returns null when there is none.
	 */
	public static JFrame getTopWindow(){		
		Frame[] topAppl = JFrame.getFrames();
	    for(int i = topAppl.length - 1; i >= 0; i--){
	    	if(topAppl[i] instanceof JFrame && topAppl[i].isDisplayable()){
	    		return (JFrame) topAppl[i];
	    	}
	    }
	    return null;
	}
	
	/**
	 * Thread.yield is only a hint to the scheduler; it neither sleeps nor checks the interrupt
	 * flag.
	 */
	public static void threadBreak(){
		try {
			Thread.yield();
		}
		catch (Exception e) {}
	}
}
