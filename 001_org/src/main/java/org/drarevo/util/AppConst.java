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
 * A class of application constants.
 */
public class AppConst {
    /** File type first identifier. */
    public static final String FILTERPOSTFIX1 = "fpr";
    /** File type second identifier. */
    public static final String FILTERPOSTFIX2 = "FPR";
    /** File type third identifier. */
    public static final String FILTERPOSTFIX3 = "Fpr";
    /** File type first identifier. */
    public static final String ANALYSISPOSTFIX1 = "anls";
    /** File type second identifier. */
    public static final String ANALYSISPOSTFIX2 = "ANLS";
    /** File type third identifier. */
    public static final String ANALYSISPOSTFIX3 = "Anls";
    /** Maximum undo redo factory size. */
    public static final int MAXREDOUNDOSIZE = 5;
    /** Maximum blanc rows captured from 'organiser', only 2 needed. */
    public static final int MAXBLANKS = 2;
    /** Threaded process interval checks in milliseconds. */
    public static final int THREADINTERRUPT = 500;
    /** Long processes in which the state should be displayed. */
    public static final int LONGPROCESS = 10000; // 10 seconds
    /** State string; "Processing ...". */
    public static final String STATEPROCESSING = "Processing ...";
    /** State string; "Text Processed". */
    public static final String STATEPROCESSED = "Text Processed";
    /** State string; "Textflo is busy ...". */
    public static final String BUSYPROCESS = "Textflo is currently busy, please wait for the current process to end.";
    /** State string; "Display process result.". */
    public static final String DISPLAYRESULT = "Display process result.";
    /** State string; "". */
    public static final String STATERESET = "";
    /** Value separator for compound keywords NOT KEYWORDS. */
    public static final String COMPOUNDSEP = ";";
    /** Settings to display single */
    public static final String TOSTRINGSINGLE = "To string single";
    /** Settings to display as one */
    public static final String TOSTRINGASONE = "To string as one";
    /** Settings to transfer data to file */
    public static final String SAVETOFILE = "Save to file";
    /** Store query in group content file. */
    public static final String STOREGROUP = "Store group";
    /** Store query separate from group content file. */
    public static final String STORESEPARATE = "Store separate";
    /** Display name. */
    public static final String NAMES = "Name";
    /** Display link. */
    public static final String LINKS = "Link";
    /** Display date only. */
    public static final String DATES = "Date";
    /** Display priority only. */
    public static final String PRIORITY = "Priority";


    /** Constants used to display late deadlines, etc. */
    /** 'Late'. */
    public final static String LATE = "Late";
    /** '1 Day'. */
    public final static String ONEDAY = "1 Day";
    /** '1 Week'. */
    public final static String ONEWEEK = "1 Week";
    /** '1 MOnth'. */
    public final static String ONEMONTH = "1 Month";
    /** '3 Months'. */
    public final static String THREEMONTHS = "3 Months";
    /** '6 Months'. */
    public final static String SIXMONTHS = "6 Months";
    /** '1 YEar'. */
    public final static String ONEYEAR = "1 Year";
    /** 'OK'. */
    public final static String TIMEOK = "OK";
    /** Descriptions of the late time. */
    /** 'Late'. */
    public final static String LATEDESCR = "Late";
    /** '1 Day'. */
    public final static String ONEDAYDESCR = "1 Day";
    /** '1 Week'. */
    public final static String ONEWEEKDESCR = "1 Week";
    /** '1 MOnth'. */
    public final static String ONEMONTHDESCR = "1 Month";
    /** '3 Months'. */
    public final static String THREEMONTHSDESCR = "3 Months";
    /** '6 Months'. */
    public final static String SIXMONTHSDESCR = "6 Months";
    /** '1 YEar'. */
    public final static String ONEYEARDESCR = "1 Year";
    /** 'OK'. */
    public final static String TIMEOKDESCR = "OK";
    /** 'No Deadline'. */
    public final static String NODEADLINE = "No Deadline";
    /** Descriptions of the importances of tasks. */
    /** 'Important'. */
    public final static String PRIORITY1 = "Important";
    /** 'Quite Important'. */
    public final static String PRIORITY2 = "Quite Important";
    /** 'Less Important'. */
    public final static String PRIORITY3 = "Less Important";
    /** 'Not Important'. */
    public final static String PRIORITY4 = "Not Important";
    /** 'Still To Do'. */
    public final static String PRIORITY5 = "Still To Do";
    /** Colours for each late time description. */
    /** Font colour for 'Late'. */
    public final static Color LATE_FC = Color.WHITE;
    /** Font colour for '1 Day'. */
    public final static Color ONEDAY_FC = Color.WHITE;
    /** Font colour for '1 Week'. */
    public final static Color ONEWEEK_FC = Color.BLACK;
    /** Font colour for '1 MOnth'. */
    public final static Color ONEMONTH_FC = Color.BLACK;
    /** Font colour for '3 Months'. */
    public final static Color THREEMONTHS_FC = Color.BLACK;
    /** Font colour for '6 Months'. */
    public final static Color SIXMONTHS_FC = Color.BLACK;
    /** Font colour for '1 YEar'. */
    public final static Color ONEYEAR_FC = Color.WHITE;
    /** Font colour for 'OK'. */
    public final static Color TIMEOK_FC = Color.WHITE;
    /** Background colour of 'Late'. */
    public final static Color LATE_BC = Color.RED;
    /** Background colour of '1 Day'. */
    public final static Color ONEDAY_BC = Color.PINK;
    /** Background colour of '1 Week'. */
    public final static Color ONEWEEK_BC = Color.ORANGE;
    /** Background colour of '1 MOnth'. */
    public final static Color ONEMONTH_BC = Color.YELLOW;
    /** Background colour of '3 Months'. */
    public final static Color THREEMONTHS_BC = Color.GREEN;
    /** Background colour of '6 Months'. */
    public final static Color SIXMONTHS_BC = Color.CYAN;
    /** Background colour of '1 YEar'. */
    public final static Color ONEYEAR_BC = Color.BLUE;
    /** Background colour of 'OK'. */
    public final static Color TIMEOK_BC = Color.GRAY;
    /** Definition times in milliseconds; 'Late' is any past time. */
    /** '1 Day'. */
    public final static long ONEDAY_T = 86400000L;
    /** '1 Week'. */
    public final static long ONEWEEK_T = 604800000L;
    /** '1 MOnth'. */
    public final static long ONEMONTH_T = 2419200000L;
    /** '3 Months'. */
    public final static long THREEMONTHS_T = 7257600000L;
    /** '6 Months'. */
    public final static long SIXMONTHS_T = 14515200000L;
    /** '1 YEar'. */
    public final static long ONEYEAR_T = 29030400000L;
    /** 'OK' is anything else > ONEYEAR_T, no need to define. */
    /** Resource separator. */
    public static final String RESOURCESEP = "xhfhwy8top";
    /** Deadline separator of tasks from documents. */
    public static final String DEADLINESEP = "bfjg4gjtop";
    /** Completed true separator of tasks from documents. */
    public static final String HASCOMPLETED = "dsb9fg4gy5";
    /**
     * HTML and CSS STYLING TAGS!!!
     */
    /** Bold style. */
    public static final String BOLD = "bold";
    /** Italic style. */
    public static final String ITALIC = "itallic";
    /** Underline style. */
    public static final String UNDERLINE = "underline";
    /** Font colour style. */
    public static final String COLOUR = "colour";
    /** Font size style. */
    public static final String FONTSIZE = "font_size";
    /** Bullets add. */
    public static final String BULLETSADD = "bullets_add";
    /** Bullets remove */
    public static final String BULLETSREMOVE = "bullets_remove";
    /** Redo string name tag. */
    public static final String REDO = "redo";
    /** Undo string name tag. */
    public static final String UNDO = "undo";
    /** 
     * STYLING COLOURS !!!
     */
    /** Selected item colour in tree group or text list. */
    public static final Color LISTSELECTBB = rgbToColor(new int[]{204, 255, 255});
    /** Selected text colour. */
    public static final Color TEXTSELECTCOLOR = rgbToColor(new int[]{244, 244, 244});
    /**
     * TREEBOX RENDERER FOR DOCUMENTS CONSTANTS !!!
     */
    /** Moving a document in a treebox or comparisonbox. */
    public static final int ADD = 0;
    /** Removing a document from a treebox or comparisonbox. */
    public static final int REMOVE = 1;
    /** Opening a document */
    public static final int OPEN = 2;

    // METHODS.

    /**
     * Gets the cross platform look and feel class name.
     *
     * @return String
     */
    public static String getLookAndFeel() {
        // Try the most uniform look and feel.
        return UIManager.getCrossPlatformLookAndFeelClassName();
    }

    /**
     * Checks if a JComboBox contains an item with the String
     * <b>item.equals(item(i))</b>.
     *
     * @param jcb The combo box in which we search for the presence of the item.
     * @param item The item we are searching for.
     * @return boolean Whether the item occurs in the JComboBox items list.
     */
    public static boolean containsItem(JComboBox jcb, String item) {
        int i;
        // found starts false, so a null combo box or one with no items yields false.
        boolean found = false;

        if (jcb != null) {
            // The loop condition stops at the first match. Each item is cast to String, so a
            // non-String item throws ClassCastException. A null item argument throws
            // NullPointerException once there is at least one entry.
            for (i = 0; found == false && i < jcb.getItemCount(); i++) {
                if (item.equals((String) jcb.getItemAt(i))) {
                    found = true;
                } else {
                    found = false;
                }
            }
        }
        return found;
    }

    /**
     * Sets a saved filter process file to the correct type of file; fpr. Takes
     * the file automatically too.
     *
     * @param file the filter process file to set the correct file type to.
     * @return File the resulting saved filter process file with file type.
     */
    public static File addFilterProcFileType(File file) {
        // A null file throws NullPointerException. Only the exact spellings fpr, FPR and Fpr count
        // as present, so "notes.fPR" becomes "notes.fPR.fpr".
        String fileString = file.toString();

        if (!fileString.endsWith("." + AppConst.FILTERPOSTFIX1)
                && !fileString.endsWith("." + AppConst.FILTERPOSTFIX2)
                && !fileString.endsWith("." + AppConst.FILTERPOSTFIX3)) {
            fileString = fileString + "." + AppConst.FILTERPOSTFIX1;
            // A new File is built only when the suffix is appended; otherwise the same object is
            // returned.
            file = new File(fileString);
        }
        return file;
    }

    /**
     * Sets a saved analysis process file to the correct type of file; anls.
     * Takes the file automatically too.
     *
     * @param file the analysis process file to set the correct file type to.
     * @return File the resulting saved analysis process file with file type.
     */
    public static File addAnalysisFileType(File file) {
        // Only anls, ANLS and Anls count as present, so "a.ANls" becomes "a.ANls.anls". A null
        // file throws NullPointerException.
        String fileString = file.toString();

        if (!fileString.endsWith("." + AppConst.ANALYSISPOSTFIX1)
                && !fileString.endsWith("." + AppConst.ANALYSISPOSTFIX2)
                && !fileString.endsWith("." + AppConst.ANALYSISPOSTFIX3)) {
            fileString = fileString + "." + AppConst.ANALYSISPOSTFIX1;
            file = new File(fileString);
        }
        return file;
    }

    /**
     * Returns the time between definition list: 'Late', '1 Day', '1 Week',
     * '1 Month', '3 Months', '6 Months', '1 Year' and 'OK'.
     *
     * @return ArrayList the list of late time descriptions.
     */
    public static ArrayList getLateTimeDescriptions() {
        // The order runs from most to least urgent, matching the band order in getDeadlineWarning.
        ArrayList list = new ArrayList();
        list.add(LATE);
        list.add(ONEDAY);
        list.add(ONEWEEK);
        list.add(ONEMONTH);
        list.add(THREEMONTHS);
        list.add(SIXMONTHS);
        list.add(ONEYEAR);
        list.add(TIMEOK);
        return list;
    }

    /**
     * Returns the time between definition list up to and including the given
     * description; for any other value the full list including 'OK' and
     * 'No Deadline'.
     *
     * @param determiner the late time description to end the list at.
     * @return ArrayList the list of late time descriptions.
     */
    public static ArrayList getLateTimeDescriptions(String determiner) {
        // A null determiner throws NullPointerException. Each named band returns the bands up to
        // and including itself. TIMEOK, NODEADLINE or any other string falls through to the full
        // list, the only one holding OK and No Deadline.
        ArrayList list = new ArrayList();
        if (determiner.equals(ONEYEAR)) {
            list.add(LATE);
            list.add(ONEDAY);
            list.add(ONEWEEK);
            list.add(ONEMONTH);
            list.add(THREEMONTHS);
            list.add(SIXMONTHS);
            list.add(ONEYEAR);
        } else if (determiner.equals(SIXMONTHS)) {
            list.add(LATE);
            list.add(ONEDAY);
            list.add(ONEWEEK);
            list.add(ONEMONTH);
            list.add(THREEMONTHS);
            list.add(SIXMONTHS);
        } else if (determiner.equals(THREEMONTHS)) {
            list.add(LATE);
            list.add(ONEDAY);
            list.add(ONEWEEK);
            list.add(ONEMONTH);
            list.add(THREEMONTHS);
        } else if (determiner.equals(ONEMONTH)) {
            list.add(LATE);
            list.add(ONEDAY);
            list.add(ONEWEEK);
            list.add(ONEMONTH);
        } else if (determiner.equals(ONEWEEK)) {
            list.add(LATE);
            list.add(ONEDAY);
            list.add(ONEWEEK);
        } else if (determiner.equals(ONEDAY)) {
            list.add(LATE);
            list.add(ONEDAY);
        } else if (determiner.equals(LATE)) {
            list.add(LATE);
        } else {
            list.add(LATE);
            list.add(ONEDAY);
            list.add(ONEWEEK);
            list.add(ONEMONTH);
            list.add(THREEMONTHS);
            list.add(SIXMONTHS);
            list.add(ONEYEAR);
            list.add(TIMEOK);
            list.add(AppConst.NODEADLINE); // No deadline set.
        }
        return list;
    }

    /**
     * Returns the importance descriptions of the priority list: 'Important',
     * and 'Not Important'.
     *
     * @return ArrayList the list with the importance descriptions.
     */
    public static ArrayList getPriorityDescriptions() {
        // The list index is the priority value: 0 is Important and 4 is Still To Do.
        ArrayList list = new ArrayList();
        list.add(PRIORITY1);
        list.add(PRIORITY2);
        list.add(PRIORITY3);
        list.add(PRIORITY4);
        list.add(PRIORITY5);
        return list;
    }

    /**
     * Returns the maximum priority value, small is important and large is not
     * important.
     *
     * @return int the maximum priority value inclusive.
     */
    public static int getMaxPriorityValue() {
        // Five descriptions give a maximum of 4. The priority colour methods only map 0 to 4, so
        // adding a description needs a matching branch there.
        return getPriorityDescriptions().size() - 1;
    }

    /**
     * Gets a warning description for the deadline of the task.
     *
     * @param deadline the deadline time to get the description for.
     * @return String the task time string.
     */
    public static String getDeadlineWarning(long deadline) {
        // A deadline of zero or less means no deadline was set.
        String description = NODEADLINE;
        if (deadline > 0) {
            // Each band's upper bound is inclusive. Months are fixed multiples of 28 days:
            // ONEMONTH_T is 28 days, THREEMONTHS_T 84, SIXMONTHS_T 168 and ONEYEAR_T 336. A
            // deadline 30 days away leaves 2592000000 ms, above 2419200000, so it reads '3
            // Months'.
            long timeLeft = deadline - System.currentTimeMillis();
            if (timeLeft <= 0L) {
                description = LATE;
            } else if (timeLeft <= ONEDAY_T) {
                description = ONEDAY;
            } else if (timeLeft <= ONEWEEK_T) {
                description = ONEWEEK;
            } else if (timeLeft <= ONEMONTH_T) {
                description = ONEMONTH;
            } else if (timeLeft <= THREEMONTHS_T) {
                description = THREEMONTHS;
            } else if (timeLeft <= SIXMONTHS_T) {
                description = SIXMONTHS;
            } else if (timeLeft <= ONEYEAR_T) {
                description = ONEYEAR;
            } else {
                description = TIMEOK;
            }
        }
        return description;
    }

    /**
     * Gets a background colour for the deadline of the task.
     *
     * @param deadline the deadline time to get the colour for.
     * @return Color the task background colour.
     */
    public static Color getDeadlineBackColour(long deadline) {
        // No deadline and a deadline beyond ONEYEAR_T both yield the gray OK background. The
        // thresholds must match getDeadlineWarning so that text and colour agree.
        Color backColour = TIMEOK_BC;
        if (deadline > 0) {
            long timeLeft = deadline - System.currentTimeMillis();
            if (timeLeft <= 0L) {
                backColour = LATE_BC;
            } else if (timeLeft <= ONEDAY_T) {
                backColour = ONEDAY_BC;
            } else if (timeLeft <= ONEWEEK_T) {
                backColour = ONEWEEK_BC;
            } else if (timeLeft <= ONEMONTH_T) {
                backColour = ONEMONTH_BC;
            } else if (timeLeft <= THREEMONTHS_T) {
                backColour = THREEMONTHS_BC;
            } else if (timeLeft <= SIXMONTHS_T) {
                backColour = SIXMONTHS_BC;
            } else if (timeLeft <= ONEYEAR_T) {
                backColour = ONEYEAR_BC;
            }
        }
        return backColour;
    }

    /**
     * Gets a foreground colour for the deadline of the task.
     *
     * @param deadline the deadline time to get the colour for.
     * @return Color the task foreground colour.
     */
    public static Color getDeadlineForeColour(long deadline) {
        // As with the background, no deadline and a deadline beyond a year share the white OK font
        // colour.
        Color foreColour = TIMEOK_FC;
        if (deadline > 0) {
            long timeLeft = deadline - System.currentTimeMillis();
            if (timeLeft <= 0L) {
                foreColour = LATE_FC;
            } else if (timeLeft <= ONEDAY_T) {
                foreColour = ONEDAY_FC;
            } else if (timeLeft <= ONEWEEK_T) {
                foreColour = ONEWEEK_FC;
            } else if (timeLeft <= ONEMONTH_T) {
                foreColour = ONEMONTH_FC;
            } else if (timeLeft <= THREEMONTHS_T) {
                foreColour = THREEMONTHS_FC;
            } else if (timeLeft <= SIXMONTHS_T) {
                foreColour = SIXMONTHS_FC;
            } else if (timeLeft <= ONEYEAR_T) {
                foreColour = ONEYEAR_FC;
            }
        }
        return foreColour;
    }

    /**
     * Gets a background colour for the priority of the task.
     *
     * @param which the priority value to get the colour for.
     * @return Color the task background colour.
     */
    public static Color getPriorityBackColour(int which) {
        // Each priority is turned into a deadline offset from a time read before the call. Inside
        // the call the clock has moved on, so timeLeft is the offset minus a few milliseconds.
        // Because each bound is inclusive, the result lands in that band: 4 gives red, 3 orange, 2
        // yellow, 1 green and 0 cyan.
        long now = System.currentTimeMillis();
        if (which == 4) {
            return getDeadlineBackColour(now);
        } else if (which == 3) {
            return getDeadlineBackColour(now + ONEWEEK_T);
        } else if (which == 2) {
            return getDeadlineBackColour(now + ONEMONTH_T);
        } else if (which == 1) {
            return getDeadlineBackColour(now + THREEMONTHS_T);
        } else if (which == 0) {
            return getDeadlineBackColour(now + SIXMONTHS_T);
        } else {
            // Values outside 0 to 4 get the system default background rather than a band colour.
            return defaultBackground();
        }
    }

    /**
     * Gets a foreground colour for the priority of the task.
     *
     * @param which the priority value to get the colour for.
     * @return Color the task foreground colour.
     */
    public static Color getPriorityForeColour(int which) {
        // Uses the same mapping as the background: 4 gives the white Late font, and 3 down to 0
        // give black.
        long now = System.currentTimeMillis();
        if (which == 4) {
            return getDeadlineForeColour(now);
        } else if (which == 3) {
            return getDeadlineForeColour(now + ONEWEEK_T);
        } else if (which == 2) {
            return getDeadlineForeColour(now + ONEMONTH_T);
        } else if (which == 1) {
            return getDeadlineForeColour(now + THREEMONTHS_T);
        } else if (which == 0) {
            return getDeadlineForeColour(now + SIXMONTHS_T);
        } else {
            // Values outside 0 to 4 reuse the priority 0 font colour, which is black.
            return getDeadlineForeColour(now + SIXMONTHS_T);
        }
    }

    /**
     * Gets the default background colour of the system.
     *
     * @return Color the default background colour.
     */
    public static Color defaultBackground() {
        // Set the colours to get upper results to never rounding errors.
        float rconv = Color.RGBtoHSB(240, 240, 240, null)[0];
        // The HSB round trip of (240, 240, 240) gives hue 0, saturation 0 and brightness 240/255,
        // a light gray.
        float gconv = Color.RGBtoHSB(240, 240, 240, null)[1];
        float bconv = Color.RGBtoHSB(240, 240, 240, null)[2];

        return Color.getHSBColor(rconv, gconv, bconv);
    }

    /**
     * Gets the icon for the file with the file name.
     *
     * @param filepath String the path of the file to get the icon of.
     * @return ImageIcon the icon found
     */
    public static ImageIcon getIconFor(String filepath) {
        ImageIcon icon = null;
        try {
            // With no dot, lastIndexOf returns -1 and the whole path is taken as the type. It then
            // usually reaches only the web-address check or the blank default.
            String imageloc = "";
            // Simply the extension for source safety.
            String filetype = filepath.substring(filepath.lastIndexOf(".") + 1);

            // Stripping one trailing slash lets a site address such as "example.com/" resolve to
            // "com".
            if (filetype.endsWith("/")) {
                filetype = filetype.substring(0, filetype.length() - 1);
            }

            /** TOPFILES - By large default amount of display and usage in html and programming. */
            if (filetype.equalsIgnoreCase("txt")) {
                imageloc = "resources/48px/txt.png";
            } else if (filetype.equalsIgnoreCase("pdf")) {
                imageloc = "resources/48px/pdf.png";
            } else if (filetype.equalsIgnoreCase("xml")) {
                imageloc = "resources/48px/xml.png";
            } else if (filetype.equalsIgnoreCase("html") || filetype.equalsIgnoreCase("htm") || filetype.equalsIgnoreCase("xhtml") || filetype.equalsIgnoreCase("xhtm") || filetype.equalsIgnoreCase("mht") || filetype.equalsIgnoreCase("com") || filetype.equalsIgnoreCase("net") || filetype.equalsIgnoreCase("org") || filetype.equalsIgnoreCase("biz")) { // Domain name too!
                // Domain endings are matched as well, so "example.org" gets the HTML icon.
                imageloc = "resources/48px/html.png";
            } else if (filetype.equalsIgnoreCase("php")) {
                imageloc = "resources/48px/php.png";
            } else if (filetype.equalsIgnoreCase("css")) {
                imageloc = "resources/48px/css.png";
            } else if (filetype.equalsIgnoreCase("scss")) {
                imageloc = "resources/48px/scss.png";
            } else if (filetype.equalsIgnoreCase("sass")) {
                imageloc = "resources/48px/sass.png";
            } else if (filetype.equalsIgnoreCase("js")) {
                imageloc = "resources/48px/js.png";
            
            /** DOCUMENTS AND IMAGES. */
            } else if (filetype.equalsIgnoreCase("doc") || filetype.equalsIgnoreCase("docx")) {
                imageloc = "resources/48px/doc.png";
            } else if (filetype.equalsIgnoreCase("dotx")) {
                imageloc = "resources/48px/dotx.png";
            } else if (filetype.equalsIgnoreCase("rtf")) {
                imageloc = "resources/48px/rtf.png";
            } else if (filetype.equalsIgnoreCase("csv") || filetype.equalsIgnoreCase("xls") || filetype.equalsIgnoreCase("xlsx") || filetype.equalsIgnoreCase("xlsb")) {
                imageloc = "resources/48px/xls.png";
            } else if (filetype.equalsIgnoreCase("ppt") || filetype.equalsIgnoreCase("pptx")) {
                imageloc = "resources/48px/ppt.png";
            } else if (filetype.equalsIgnoreCase("gif")) {
                imageloc = "resources/48px/gif.png";
            } else if (filetype.equalsIgnoreCase("png")) {
                imageloc = "resources/48px/png.png";
            } else if (filetype.equalsIgnoreCase("jpeg") || filetype.equalsIgnoreCase("jpg")) {
                imageloc = "resources/48px/jpg.png";
            } else if (filetype.equalsIgnoreCase("tif") || filetype.equalsIgnoreCase("tiff")) {
                imageloc = "resources/48px/tiff.png";
            } else if (filetype.equalsIgnoreCase("ico")) {
                imageloc = "resources/48px/ico.png";
            } else if (filetype.equalsIgnoreCase("bmp")) {
                imageloc = "resources/48px/bmp.png";
            } else if (filetype.equalsIgnoreCase("eps")) {
                imageloc = "resources/48px/eps.png";

            /** BINARIES AND COMPRESSIONS - less usage. */
            } else if (filetype.equalsIgnoreCase("mid")) {
                imageloc = "resources/48px/mid.png";
            } else if (filetype.equalsIgnoreCase("mp3")) {
                imageloc = "resources/48px/mp3.png";
            } else if (filetype.equalsIgnoreCase("mp4")) {
                imageloc = "resources/48px/mp4.png";
            } else if (filetype.equalsIgnoreCase("mpg")) {
                imageloc = "resources/48px/mpg.png";
            } else if (filetype.equalsIgnoreCase("wav")) {
                imageloc = "resources/48px/wav.png";
            } else if (filetype.equalsIgnoreCase("aiff")) {
                imageloc = "resources/48px/aiff.png";
            } else if (filetype.equalsIgnoreCase("avi")) {
                imageloc = "resources/48px/avi.png";
            } else if (filetype.equalsIgnoreCase("sql")) {
                imageloc = "resources/48px/sql.png";
            } else if (filetype.equalsIgnoreCase("dat")) {
                imageloc = "resources/48px/dat.png";
            } else if (filetype.equalsIgnoreCase("zip")) {
                imageloc = "resources/48px/zip.png";
            } else if (filetype.equalsIgnoreCase("rar")) {
                imageloc = "resources/48px/rar.png";
            } else if (filetype.equalsIgnoreCase("exe")) {
                imageloc = "resources/48px/exe.png";
            } else if (HttpConst.startsWithHttp(filepath)) {
                imageloc = "resources/48px/html.png"; // Web address.
            } else {
                imageloc = "resources/48px/_blank.png"; // Default.
            }

            // Load the icon scaled to a height of 17 pixels.
            Toolkit kit = Toolkit.getDefaultToolkit();
            // The image paths are relative file names, resolved against the working directory. A
            // width of -1 keeps the aspect ratio at a height of 17 pixels.
            Image img = kit.getImage(imageloc).getScaledInstance(-1, 17, Image.SCALE_SMOOTH);
            icon = new ImageIcon(img);

        } catch (Exception error) {
        }
        // Any exception, including one from a null path, leaves icon null, so callers can receive
        // null.
        return icon;
    }

    /**
     * Creates a small representation string of a size.
     *
     * @param string the String to shorten to the front and end when it exceeds
     * the size; the 5 character connector is placed in between.
     * @param size the maximum length before the string is shortened.
     */
    public static String stringOfSize(String string, int size) {
        // The connector is 5 characters long. size should be at least 5; below that, split is
        // negative and substring throws StringIndexOutOfBoundsException. A null string throws
        // NullPointerException.
        String connector = " <+> ";
        if (string.length() > size) {
            // Display the front and end.
            int split = ((size - connector.length()) / 2);
            // For length 30 and size 15, split is (15 - 5) / 2 = 5 and the result is 5 + 5 + 5 =
            // 15 characters. For size 16, split is still 5, so the result is one character under
            // size.
            string = string.substring(0, split)
                    + connector + string.substring(string.length() - split);
        }
        return string;
    }

    /**
     * Convert a color object to a hex color.
     *
     * @param color the colour to convert to hex string
     */
    public static String colorToHex(Color color) {
        // getRGB packs alpha in the top byte. For an opaque colour the hex string has 8 digits,
        // and dropping the first two removes alpha, so pure red gives "#ff0000".
        return "#" + Integer.toHexString(color.getRGB()).substring(2);
    }

    /**
     * Converts a hex colour string to a color object.
     *
     * @param str the hex colour string to convert to colour
     */
    public static Color hexToColor(String str) {
        // Color.decode accepts hex with a "#", "0x" or "0X" prefix and reads a leading 0 as octal.
        // It throws NumberFormatException on malformed input.
        return Color.decode(str);
    }

    /**
     * Converts a basic [r, g, b] rgb colour to a color object.
     *
     * @param rgb the rgb colour integer array to convert to colour
     */
    public static Color rgbToColor(int[] rgb) {
        // Set the colours to get upper results to never rounding errors.
        float rconv = Color.RGBtoHSB(rgb[0], rgb[1], rgb[2], null)[0];
        // Only the first three elements are read; a shorter array throws
        // ArrayIndexOutOfBoundsException. Each component is expected in 0 to 255.
        float gconv = Color.RGBtoHSB(rgb[0], rgb[1], rgb[2], null)[1];
        float bconv = Color.RGBtoHSB(rgb[0], rgb[1], rgb[2], null)[2];

        return Color.getHSBColor(rconv, gconv, bconv);
    }

    /**
     * Gets the top window.
     */
    public static JFrame getTopWindow() {
        // Frames are scanned from the end of the array and the last JFrame found is returned.
        // Plain AWT frames are skipped, and null is returned when there is none.
        Frame[] frames = JFrame.getFrames();
        for (int i = frames.length - 1; i >= 0; i--) {
            if (frames[i] instanceof JFrame) {
                return (JFrame) frames[i];
            }
        }
        return null;
    }

    /**
     * Breaks the threads to push swing display.
     */
    public static void threadBreak() {
        try {
            // Thread.yield is only a hint to the scheduler; it does not guarantee that the Swing
            // thread runs.
            Thread.yield();
        } catch (Exception ex) {
        }
    }
}
