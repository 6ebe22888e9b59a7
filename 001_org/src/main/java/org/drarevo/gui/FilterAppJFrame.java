/*
 * Runs the main window where a text is loaded, filtered line by line and analysed. The text lives
 * in textTableModel as row Vectors whose cell 0 is the line; setTextRows hands each new text to
 * the table, gridModel and the row-number list, and loading, changeTextTableModel, undo and redo
 * go through it. Filter options built from the combo box and fields are run by ProcessText,
 * displayProcessResult turns a result into highlighted rows or new lines, and text-changing
 * options collect in filterProcedure for saving and re-running. The Analysis menu configures an
 * AnalysisModel and lists the result in the Output tab.
 */
package org.drarevo.gui;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.allatra.util.WordHandler;
import org.melrafen.model.XmlHandler;
import org.melrafen.abs.Element;
import org.allatra.model.VSM;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.velvarix.InternetFactory;
import org.velvarix.UpdatesChecker;
import org.drarevo.FilterHandler;
import org.drarevo.control.AnalyseText;
import org.drarevo.control.GridOrTable;
import org.drarevo.control.ProcessText;
import org.drarevo.control.ReadWriteHandler;
import org.drarevo.filter.WordFilterFactory;
import org.drarevo.filter.WordFilterHandler;
import org.drarevo.filter.WordSearchText;
import org.drarevo.model.AnalysisModel;
import org.drarevo.model.AnalysisFrame;
import org.drarevo.model.AnalysisModelFactory;
import org.drarevo.model.ConfigModel;
import org.drarevo.model.GridModel;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.model.WordFilterModel;
import org.drarevo.model.WordFilterOption;
import org.drarevo.parser.FilterParser;
import org.drarevo.parser.GuiConfigParser;
import org.drarevo.parser.TempDocsParser;
import org.drarevo.query.QueryFactory;
import org.drarevo.util.AppConst;
import org.drarevo.util.WordFilterConst;

/**
 * <p>The main text filter form: the text as a table of lines, the filter options,
 * the output area and the toolbars. Runs the GUI where user sets up and carries
 * out the lexical analysis.</p>
 */
public class FilterAppJFrame extends JFrame {

    /** The version checked against the updates page. */
    public static final String VERSION = "1.0";

    /**
     * Shared by every frame of this class; only displayProcessResult and forceGuiEvents log to it,
     * each time with the message of a caught exception.
     */
    private static Logger logger = LoggerHandler.getLogger(FilterAppJFrame.class.getName());

    /** Creates new form FilterAppJFrame */
    public FilterAppJFrame(String[] params) {
        // Must run first: every widget, textTableModel, outputTableModel and jMenuBar1 are created
        // there, and everything below reads them.
        initComponents();
        // The icon path is relative, so Toolkit resolves it against the working directory.
        setIconImage(Toolkit.getDefaultToolkit().createImage("resources/tffLogo.gif"));
        // Creates the configuration, organiser, project, analysis and files roots with any missing
        // parents; folders that already exist are left as they are and the false result of mkdirs
        // is ignored.
        for (String dir : new String[] {WordFilterConst.SYSTEMCONFIGDIR, WordFilterConst.ORGHOME,
                WordFilterConst.PROJECTHOME, WordFilterConst.ANLSDIR, WordFilterConst.FILESROOT}) {
            new File(dir).mkdirs();
        }
        // Read before anything uses configModel, such as showXmlToolbar, openGuiConfig and
        // addQueryPath.
        configModel = new GuiConfigParser().parsefromFile();
        rwHandler = new ReadWriteHandler(this);
        // gridModel takes the rwHandler made just before and must exist before
        // changeTextTableModel below, because setTextRows resets it.
        gridModel = new GridModel(rwHandler);
        gridOrTable = new GridOrTable();
        analyseText = new AnalyseText(this);
        // The procedure starts as the factory's filter model; processText appends each
        // text-changing option to it.
        filterProcedure = WordFilterFactory.getInstance().getFilterModel();
        // These lists must exist before any highlight, undo or redo call; the changeTextTableModel
        // call below finds the table still empty and so adds nothing to undoList.
        highlightedRows = new ArrayList<Integer>();
        hiddenRows = new ArrayList<Integer>();
        undoList = new ArrayList<ArrayList<String>>();
        redoList = new ArrayList<ArrayList<String>>();
        // With a jump size of 1, the next and previous highlight moves step one highlighted row at
        // a time.
        jumpSize = 1;

        FilterHandler handler = WordFilterFactory.getInstance().getFilterHandler();
        // The combo lists the filter options, then a blank entry and a heading, then the sort
        // options; applyOption only runs entries that isValidOption accepts.
        ArrayList options = handler.getFilterOptions(null);
        options.add("  ");
        options.add("----- REORDER LISTS -----");
        options.addAll(handler.getSortOptions());
        jComboBoxOptions.setModel(new DefaultComboBoxModel(options.toArray()));

        // Both the drop label and the Load button take drops through a FileDropListener given this
        // frame; addTempFileReference tells the Load button apart by its name.
        new DropTarget(jLabelDropFile, new FileDropListener(this));
        new DropTarget(jButtonLoad, new FileDropListener(this));
        // Starts with an empty one-column text; since the current text is empty no undo entry is
        // made, and the row header gets its first model here.
        changeTextTableModel(false, new ArrayList<String>());
        // Must run after initComponents, because it inserts the Analysis menu at index 2 of the
        // menu bar, which needs the File and Tools menus already added.
        initAnalysisMenu();
    }

    // ------------------------------------------------------------------
    // Text area / text model
    // ------------------------------------------------------------------

    /**
     * Replaces the main text with the given lines (Strings) or rows (Vectors of cells);
     * the text it replaces can be undone.
     */
    public void changeTextTableModel(boolean isRows, List lines) {
        // The current lines are saved only when there are any, so filling an empty table adds no
        // undo step; any new change also empties redoList, so a redo can only follow an undo.
        ArrayList<String> current = getTextLines();
        if (!current.isEmpty()) {
            addToList(undoList, current);
            redoList.clear();
        }
        setTextRows(isRows, lines);
    }

    /**
     * With isRows each item must be a List and becomes one row of cells; otherwise each item
     * becomes a one-cell row. AppConst.threadBreak is called at rows 0, THREADINTERRUPT, twice
     * THREADINTERRUPT and so on.
     */
    private void setTextRows(boolean isRows, List lines) {
        Vector data = new Vector();
        for (int i = 0; i < lines.size(); i++) {
            if (isRows) {
                data.add(new Vector((List) lines.get(i)));
            } else {
                Vector row = new Vector();
                row.add(lines.get(i));
                data.add(row);
            }
            if (i % AppConst.THREADINTERRUPT == 0) {
                AppConst.threadBreak();
            }
        }
        // Column names are "Text" for the first, then "Text2", "Text3" and so on up to the widest
        // row: rows of widths 1 and 3 give Text, Text2, Text3, and setDataVector pads the shorter
        // row with null cells to that count.
        Vector columns = new Vector();
        columns.add("Text");
        for (int i = 0; i < data.size(); i++) {
            while (columns.size() < ((Vector) data.get(i)).size()) {
                columns.add("Text" + (columns.size() + 1));
            }
        }
        textTableModel.setDataVector(data, columns);
        // gridModel gets a copy of the column names but the same data Vector the table now holds.
        gridModel.resetGrid(new ArrayList(columns), data);
        // Numbers rows from 1 and reads the size from textTableModel on each call; a new model is
        // set on every text change so the list shows the new count.
        jListRowHeader.setModel(new AbstractListModel() {
            public int getSize() { return textTableModel.getRowCount(); }
            public Object getElementAt(int index) { return String.valueOf(index + 1); }
        });
    }

    /** The main text table rows: Vectors whose item 0 is the line. */
    public Vector getMainTextTable() {
        // DefaultTableModel returns its own Vector, not a copy, so changes made through it alter
        // the table without firing table events.
        return textTableModel.getDataVector();
    }

    /**
     * Takes only cell 0 of each row, cast to String: a grid row of "a" and "b" gives "a", and a
     * non-String cell 0 throws ClassCastException. Undo, redo, keeping lines and processing all
     * see the text through this.
     */
    private ArrayList<String> getTextLines() {
        ArrayList<String> lines = new ArrayList<String>();
        Vector rows = textTableModel.getDataVector();
        for (int i = 0; i < rows.size(); i++) {
            lines.add((String) ((Vector) rows.get(i)).get(0));
        }
        return lines;
    }

    /** The main text as a string; only the given rows when updatedFiles holds row indexes. */
    public String textModelToString(ArrayList updatedFiles) {
        // A null updatedFiles, as passed by saving, querying and analysing here, means the whole
        // text.
        return gridOrTable.textModelToString(getTextLines(), updatedFiles);
    }

    /** The main text tab as a string. */
    public String processedTextAsString() {
        return gridOrTable.gridModelToString(textTableModel, " ", gridModel);
    }

    /**
     * Shows a process result: new text lines (spliced into currentText at segmentRows
     * when given) or Integer rows to highlight.
     */
    public void displayProcessResult(final ArrayList result, final ArrayList segmentRows,
            final ArrayList<String> currentText) {
        // Called off the event dispatch thread, it re-runs itself there through invokeAndWait and
        // returns, so the body below only touches Swing on that thread; an interrupted or failing
        // call is only logged.
        if (!EventQueue.isDispatchThread()) {
            try {
                EventQueue.invokeAndWait(new Runnable() {
                    public void run() { displayProcessResult(result, segmentRows, currentText); }
                });
            } catch (Exception e) {
                LoggerHandler.logMessage(logger, "Error", "displayProcessResult", e.getMessage());
            }
            return;
        }
        // The cases are tried in this order: an empty result with no segment clears the
        // highlights; a result of Numbers is row indexes to highlight; with segmentRows the result
        // is spliced into currentText; any other result is the new text. A null result without
        // segmentRows only sets the state.
        if (result != null && result.isEmpty() && segmentRows == null) {
            // nothing found: no lines to highlight and the text stays
            resetHighlighted();
        } else if (result != null && !result.isEmpty() && result.get(0) instanceof Number) {
            setHighlighted(result);
            highlightSelectedLines();
        } else if (segmentRows != null) {
            // Removes the segment rows from the last back to the first so earlier indexes stay
            // valid, then inserts the result where the first was, so segmentRows must be
            // ascending. For rows 2, 3, 4 of 6 lines and a one-line result, currentText ends with
            // 4 lines, the new one at index 2; only the caller's list changes.
            int first = ((Integer) segmentRows.get(0)).intValue();
            for (int i = segmentRows.size() - 1; i >= 0; i--) {
                currentText.remove(((Integer) segmentRows.get(i)).intValue());
            }
            currentText.addAll(first, result);
        } else if (result != null) {
            // An unchanged result adds no undo step; either way the stored highlights are shown
            // again, and any that now lie past the last row are skipped.
            if (!result.equals(getTextLines())) {
                changeTextTableModel(false, result);
            }
            highlightSelectedLines();
        }
        setState(AppConst.STATEPROCESSED);
    }

    /** Shows the lines in the output tab, replacing what is there when overwrite is true. */
    public void showOutputTable(ArrayList lines, boolean overwrite) {
        // With overwrite false the lines are appended after the output already there; each item
        // fills the single Output column of one row.
        if (overwrite) {
            outputTableModel.setRowCount(0);
        }
        for (int i = 0; i < lines.size(); i++) {
            outputTableModel.addRow(new Object[] {lines.get(i)});
        }
        jTabbedPaneMain.setSelectedComponent(jScrollPaneOutput);
    }

    /** Shows the text, line by line, in the output tab. */
    public void createOutputTable(String text) {
        showOutputTable(WordHandler.asLines(text), true);
    }

    public int getGridColumnCount() {
        return gridModel.getMaxColumns();
    }

    public String getTextForColumn(int column) {
        return gridModel.getTextForColumn(column);
    }

    // ------------------------------------------------------------------
    // Highlighting / navigation
    // ------------------------------------------------------------------

    /** Forgets the highlighted lines and clears the selection. */
    public void resetHighlighted() {
        // Assigns a fresh list rather than clearing the old one, so a list still held as
        // hiddenRows or by a caller of setHighlighted keeps its items.
        highlightedRows = new ArrayList<Integer>();
        jTableText.clearSelection();
    }

    /** Stores the lines to highlight. */
    public void setHighlighted(ArrayList<Integer> rows) {
        // Keeps the caller's list itself, not a copy; nothing shows until highlightSelectedLines
        // runs.
        highlightedRows = rows;
    }

    /** Shows the stored highlighted lines as the table selection. */
    public void highlightSelectedLines() {
        // Rows at or past the table's row count are skipped; the view then scrolls to the first
        // row of the list, which is the first one stored and not necessarily the lowest.
        jTableText.clearSelection();
        for (int i = 0; i < highlightedRows.size(); i++) {
            int row = highlightedRows.get(i).intValue();
            if (row < jTableText.getRowCount()) {
                jTableText.addRowSelectionInterval(row, row);
            }
        }
        if (!highlightedRows.isEmpty()) {
            moveToRow(highlightedRows.get(0).intValue());
        }
    }

    /** Removes the highlighting, keeping it to be re-shown. */
    public void removeHighlighting() {
        // Saves the whole current selection, which may hold rows picked by hand as well as
        // highlights, and only when something is selected, so removing twice keeps the rows saved
        // the first time.
        if (jTableText.getSelectedRowCount() > 0) {
            hiddenRows = selectedRows();
        }
        resetHighlighted();
    }

    /** Re-shows the highlighting last removed. */
    public void reshowHighlighting() {
        // Highlights still stored take priority over the hidden ones; after removeHighlighting the
        // stored list is empty, so the hidden rows come back. hiddenRows is kept, so this can be
        // repeated.
        if (highlightedRows.isEmpty()) {
            highlightedRows = hiddenRows;
        }
        highlightSelectedLines();
    }

    /**
     * JTable gives the selected rows in ascending order; with no row sorter set these view indexes
     * are also model rows.
     */
    private ArrayList<Integer> selectedRows() {
        ArrayList<Integer> rows = new ArrayList<Integer>();
        int[] selected = jTableText.getSelectedRows();
        for (int i = 0; i < selected.length; i++) {
            rows.add(Integer.valueOf(selected[i]));
        }
        return rows;
    }

    /** Keeps only the highlighted lines. */
    public void keepOnlySelectedLines() {
        keepLines(true);
    }

    /** Removes the highlighted lines. */
    public void removeOnlySelectedLines() {
        keepLines(false);
    }

    private void keepLines(boolean keepSelected) {
        // Works from the table selection, not from highlightedRows; with nothing selected the text
        // stays as it is.
        ArrayList<Integer> rows = selectedRows();
        if (rows.isEmpty()) {
            return;
        }
        ArrayList<String> lines = getTextLines();
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 0; i < lines.size(); i++) {
            // A line stays when its selection state equals keepSelected: for lines a, b, c, d with
            // rows 1 and 3 selected, keeping gives b, d and removing gives a, c.
            if (rows.contains(Integer.valueOf(i)) == keepSelected) {
                result.add(lines.get(i));
            }
        }
        // Highlights are cleared first, since their indexes would point at other lines in the new
        // text; the change goes through changeTextTableModel and so can be undone.
        resetHighlighted();
        changeTextTableModel(false, result);
    }

    /** Moves to the highlighted line jump size lines on. */
    public void moveToNextHighlight() {
        moveHighlight(true);
    }

    /** Moves to the highlighted line jump size lines back. */
    public void moveToPreviousHighlight() {
        moveHighlight(false);
    }

    private void moveHighlight(boolean forward) {
        ArrayList<Integer> rows = selectedRows();
        if (rows.isEmpty()) {
            return;
        }
        // The lead row is the row last made current by moveToRow or by the user. When it is not a
        // highlighted row, forward starts at the jumpSize-th highlight and backward at the
        // jumpSize-th from the end.
        int current = jTableText.getSelectionModel().getLeadSelectionIndex();
        int index = rows.indexOf(Integer.valueOf(current));
        if (index < 0) {
            index = forward ? jumpSize - 1 : rows.size() - jumpSize;
        } else {
            index += forward ? jumpSize : -jumpSize;
        }
        // Clamped to the list, so moves stop at the ends: with highlights at rows 3, 8, 12, 20, a
        // jump of 2 and the lead on 8, forward goes to 20, forward again stays at 20, and backward
        // from 8 goes to 3.
        index = Math.max(0, Math.min(rows.size() - 1, index));
        moveToRow(rows.get(index).intValue());
    }

    /** Makes the highlighted row the current one and scrolls to it. */
    private void moveToRow(int row) {
        // The row is normally already selected, so adding it leaves the selection as it is but
        // makes it the lead row that moveHighlight reads next.
        jTableText.getSelectionModel().addSelectionInterval(row, row);
        jTableText.scrollRectToVisible(jTableText.getCellRect(row, 0, true));
    }

    /**
     * The value is not checked: with 0 the lead stays on a highlighted row, and a negative size
     * turns forward and backward round.
     */
    public void setJumpSize(int jumpSize) {
        this.jumpSize = jumpSize;
    }

    public int getJumpSize() {
        return jumpSize;
    }

    // ------------------------------------------------------------------
    // Undo / redo
    // ------------------------------------------------------------------

    /** Undoes the last text change. */
    public void undo() {
        // The current lines go to redoList and the last saved text comes back through setTextRows,
        // which, unlike changeTextTableModel, neither adds an undo step nor clears redoList.
        // Snapshots hold only cell 0 of each row, so restored text has one column.
        if (!undoList.isEmpty()) {
            addToList(redoList, getTextLines());
            resetHighlighted();
            setTextRows(false, undoList.remove(undoList.size() - 1));
        }
    }

    /** Redoes the last undone text change. */
    public void redo() {
        // Mirror of undo: the current lines go back onto undoList and the last undone text returns
        // without clearing anything.
        if (!redoList.isEmpty()) {
            addToList(undoList, getTextLines());
            resetHighlighted();
            setTextRows(false, redoList.remove(redoList.size() - 1));
        }
    }

    /**
     * Appends the newest snapshot at the end and drops the oldest at index 0 once the list grows
     * past AppConst.MAXREDOUNDOSIZE, so a full list keeps that many.
     */
    private void addToList(ArrayList<ArrayList<String>> list, ArrayList<String> text) {
        list.add(text);
        if (list.size() > AppConst.MAXREDOUNDOSIZE) {
            list.remove(0);
        }
    }

    // ------------------------------------------------------------------
    // Processing / filter procedure
    // ------------------------------------------------------------------

    /** Applies the filter option to the text (to the highlighted lines if any) and adds it to the filter procedure. */
    public void processText(String option) {
        try {
            // The status shows processing until the finally block, which always sets it back to
            // processed, even after an error.
            setState(AppConst.STATEPROCESSING);
            FilterHandler handler = WordFilterFactory.getInstance().getFilterHandler();
            WordFilterOption filterOption = getFilterOption(option);
            ProcessText processText = new ProcessText(this);
            // An empty path field means no file is passed to the process.
            File textFile = jTextFieldFilePath.getText().equals("") ? null : new File(jTextFieldFilePath.getText());
            // Rows selected in the table are passed on to limit the option to those lines.
            int[] selectedRows = jTableText.getSelectedRows();
            // The find-next options work from the stored highlights over the whole text: the
            // highlights are copied into the option before they are cleared, and the selection
            // passed on is emptied.
            if (option.equals(WordFilterHandler.FINDNEXTLINESWITH) || option.equals(WordFilterHandler.FINDNEXTLINESCONTAIN)) {
                // the lines after the highlighted ones are searched in the whole text
                filterOption.setSelectedRows(new ArrayList(highlightedRows));
                resetHighlighted();
                selectedRows = new int[0];
            }
            // In the find-next case highlightedRows is by now the fresh empty list made by
            // resetHighlighted.
            processText.processFilterModel(getTextLines(), selectedRows, textFile,
                    new WordFilterOption[] {filterOption}, WordFilterFactory.getInstance().getFilterText(),
                    highlightedRows);
            // An error message from the process is shown as information, and the option is then
            // not added to the filter procedure.
            if (processText.getErrorMsg() != null) {
                dialogMessage(processText.getErrorMsg(), "Process Text", JOptionPane.INFORMATION_MESSAGE);
            } else if (!handler.isSearchOption(option) && !handler.isAutomaticOption(option)
                    && !option.equals(WordFilterHandler.REMOVESELECTED)) {
                // only the options that change the text make up the filter procedure
                filterOption.setCurrentText(null);
                filterOption.setSelectedRows(null);
                // By now the option holds no current text or selected rows from this run, so a
                // saved or re-run procedure carries neither.
                filterProcedure.addFilterOption(filterOption);
            }
        } catch (Exception e) {
            // Any exception, including one from building the option, ends in an error dialog.
            dialogMessage("Error: could not process the text: " + e.getMessage(), "Process Text Error",
                    JOptionPane.ERROR_MESSAGE);
        } finally {
            setState(AppConst.STATEPROCESSED);
        }
    }

    /** Builds the filter option from the option fields and the search box. */
    private WordFilterOption getFilterOption(String option) {
        // Each call builds one option from the combo entry and the current field values; empty
        // fields become null.
        WordFilterOption filterOption = new WordFilterOption();
        filterOption.getFilterOptions().add(option);
        filterOption.setFilterTerm(fieldValue(jTextFieldFilterTerm));
        // The search field is null until setSearchTextField is called, and the search term is then
        // null too.
        filterOption.setSearchTerm(searchTextField == null ? null : fieldValue(searchTextField));
        filterOption.setTagName(fieldValue(jTextFieldTagName));
        filterOption.setAttributeName(fieldValue(jTextFieldAttribute));
        filterOption.setWordValue(fieldValue(jTextFieldWord1));
        filterOption.setWordValue2(fieldValue(jTextFieldWord2));
        filterOption.setTruncateCharacter(fieldValue(jTextFieldTruncate));
        try {
            // The text is trimmed then parsed: " 40 " gives 40, while an empty or non-numeric
            // field gives 0.
            filterOption.setLineWidth(Integer.parseInt(jTextFieldLineWidth.getText().trim()));
        } catch (NumberFormatException e) {
            filterOption.setLineWidth(0);
        }
        // Separators and word order are split on runs of whitespace after trimming: ", ;  :" gives
        // the three items ",", ";" and ":".
        filterOption.setSeparators(fieldList(jTextFieldSeparators));
        filterOption.setWordOrder(fieldList(jTextFieldWordOrder));
        String wordFile = fieldValue(jTextFieldWordFile);
        // A named word file is only wrapped in a File here; whether it exists is not checked.
        filterOption.setWordFile(wordFile == null ? null : new File(wordFile));
        return filterOption;
    }

    private String fieldValue(JTextField field) {
        String text = field.getText();
        // Only the empty string becomes null; a field of spaces is returned as it is.
        return (text == null || text.equals("")) ? null : text;
    }

    private ArrayList<String> fieldList(JTextField field) {
        String text = fieldValue(field);
        // A field of only spaces passes fieldValue, trims to "" and splits to a one-item list
        // holding "", not to null.
        return text == null ? null : new ArrayList<String>(Arrays.asList(text.trim().split("\\s+")));
    }

    /** Runs the queries of the query form: highlights the lines found or lists the files found. */
    public void processText(ArrayList queries) {
        try {
            // The first item decides the kind of result: String items are shown as lines in the
            // Output tab, anything else, including an empty list, goes to displayProcessResult; a
            // null result shows nothing.
            ArrayList result = new WordSearchText().searchOperations(getTextLines(), queries);
            if (result != null && !result.isEmpty() && result.get(0) instanceof String) {
                final ArrayList files = result;
                // The list is shown later on the event dispatch thread, while displayProcessResult
                // switches threads itself.
                EventQueue.invokeLater(new Runnable() {
                    public void run() { showOutputTable(files, true); }
                });
            } else if (result != null) {
                displayProcessResult(result, null, null);
            }
        } catch (Exception e) {
            dialogMessage("Error: could not process the query: " + e.getMessage(), "Process Query Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Runs the filter procedure over the given lines. */
    public ArrayList processFilterProcedure(ArrayList lines, WordFilterModel filterModel,
            org.drarevo.FilterText filterText) throws Exception {
        // A new ProcessText per call; its exceptions go to the caller.
        return new ProcessText(this).processFilterModel(lines, filterModel, filterText);
    }

    /** Removes an option from the filter procedure. */
    public void removeFilterOption(int index) {
        filterProcedure.removeFilterOption(index);
    }

    /** The filter procedure: the options applied so far. */
    public WordFilterModel getFilterProcedure() {
        return filterProcedure;
    }

    /** Saves the filter procedure to a .fpr file. */
    public void saveFilterProcedure(File file) throws Exception {
        // The procedure is serialised to an XML element, formatted, and written in UTF-8 with an
        // XML declaration in front; the file name goes through AppConst.addFilterProcFileType
        // first.
        String xml = XmlHandler.xmlToFormattedString(new FilterParser().serialize(filterProcedure));
        FileOutputStream fos = new FileOutputStream(AppConst.addFilterProcFileType(file));
        fos.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + xml).getBytes("UTF-8"));
        fos.close();
    }

    /** Loads the filter procedure from a .fpr file. */
    public void loadFilterProcedure(File file) throws Exception {
        // Replaces the procedure object instead of filling the old one, so a procedure form opened
        // earlier was handed the previous object.
        filterProcedure = new FilterParser().parse(XmlHandler.elementFromStream(new FileInputStream(file)));
    }

    /** Runs the filter procedure again on the text. */
    public void runFilterProcedure() {
        try {
            ProcessText processText = new ProcessText(this);
            // Applies the whole stored procedure to the current lines in one run.
            ArrayList result = processText.processFilterModel(getTextLines(), filterProcedure,
                    WordFilterFactory.getInstance().getFilterText());
            if (processText.getErrorMsg() != null) {
                dialogMessage(processText.getErrorMsg(), "Filter Procedure", JOptionPane.INFORMATION_MESSAGE);
            } else if (result != null) {
                // Highlights are cleared first; displayProcessResult then highlights rows or
                // replaces the text, depending on the result.
                resetHighlighted();
                displayProcessResult(result, null, null);
            }
        } catch (Exception e) {
            dialogMessage("Error: could not run the filter procedure: " + e.getMessage(), "Filter Procedure Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    // ------------------------------------------------------------------
    // Analysis
    // ------------------------------------------------------------------

    public AnalysisModel getAnalysisModel() {
        // The model that analyse and loadAnalysis set through setAnalysisModel.
        return analyseText.getAnalysisModel();
    }

    /** The analysis text handler. */
    public AnalyseText getAnalyseText() {
        return analyseText;
    }

    public void setAnalysisConfigText(String xml) {
        // analyse reads this text area back as the configuration, so what is written here is what
        // it checks and uses.
        jTextAreaAnalysisConfig.setText(xml);
    }

    // ------------------------------------------------------------------
    // Opening other frames
    // ------------------------------------------------------------------

    /** Opens the Organiser; first opened from the start menu. */
    public void openOrganiser() {
        // Reuses the window unless it was never made or has been disposed, which makes it
        // undisplayable; the second argument is true while this frame is still hidden.
        if (organiser == null || !organiser.isDisplayable()) {
            organiser = new OrganiserJFrame(this, !isVisible());
        }
        organiser.setVisible(true);
    }

    public OrganiserJFrame getOrganiser() {
        return organiser;
    }

    /** Opens the Projects window. */
    public void openProjectAnalysis() {
        // A new Projects window on each call.
        new ProjectAnalysisJFrame(this).setVisible(true);
    }

    /** Opens the file and lines analysis. */
    public void openFileAnalysis() {
        try {
            // Fills the form with the recent file references and the live rows of the main text
            // before showing it; any exception ends in an error dialog.
            FileAnalysisJFrame fileAnalysis = new FileAnalysisJFrame(this);
            fileAnalysis.resetPopularFiles(getTempStore());
            fileAnalysis.resetLinesAnalysis(getMainTextTable());
            fileAnalysis.setVisible(true);
        } catch (Exception e) {
            dialogMessage("Error: could not open the File Analysis: " + e.getMessage(), "File Analysis Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Opens the query form on the text and its highlighted lines. */
    public void openQuery() {
        // Passes the whole text and the rows currently selected in the table, not highlightedRows.
        QueryFactory.getInstance().getNewQueryFrame(this, textModelToString(null), selectedRows()).setVisible(true);
    }

    /** Opens the GUI setup. */
    public void openGuiConfig() {
        // The form is given the live configModel, not a copy.
        new GuiConfigJFrame(configModel, this).setVisible(true);
    }

    /** Opens the filter procedure display. */
    public void openFilterProcedure() {
        // The form is given the current filterProcedure object.
        new FilterProcedureJFrame(filterProcedure, this).setVisible(true);
    }

    /** Opens the bookmarks menu. */
    public void openBookmarks() {
        try {
            new Bookmarks(this).setVisible(true);
        } catch (Exception e) {
            dialogMessage("Error: could not open the Bookmarks: " + e.getMessage(), "Open Bookmarks Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Shows the XML toolbar as the GUI configuration sets it. */
    public void showXmlToolbar() {
        // Emptied first so repeated calls do not add buttons twice; Find Next is always added, so
        // the bar is shown even when both XML settings are off.
        jToolBarXml.removeAll();
        if (configModel.getShowXmlFormat()) {
            jToolBarXml.add(new TagsToTextButton("Separate Tags", this, "Separate XML tags onto their own lines."));
        }
        if (configModel.getShowXmlConvert()) {
            jToolBarXml.add(new TagsToTextBothButton("Tags From Words", this, "Separate XML tags from words."));
            jToolBarXml.add(new TextToTagsBothButton("Words To Tags", this, "Re-join words to XML tags."));
        }
        jToolBarXml.add(new SearchNextButton("Find Next", this, "Find the next lines with the search term."));
        jToolBarXml.setVisible(true);
    }

    /** Lets the user choose a folder; returns its path or null. */
    public String browseFolder(Component parent) {
        // Starts in the files root; a cancelled dialog gives null.
        JFileChooser chooser = new JFileChooser(WordFilterConst.FILESROOT);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile().getPath();
        }
        return null;
    }

    /** Checks the updates page for a newer version and tells the user. */
    public void checkForUpdates() {
        UpdatesChecker checker = InternetFactory.getInstance().getUpdatesChecker();
        // The error is checked before updatesAvailable, so a failed read never reports an update.
        checker.checkForUpdates(VERSION);
        if (checker.isError()) {
            dialogMessage("Could not read the updates page.", "Check For Updates", JOptionPane.ERROR_MESSAGE);
        } else if (checker.updatesAvailable()) {
            dialogMessage(checker.getUpdatesMessage(), "Check For Updates", JOptionPane.INFORMATION_MESSAGE);
        } else {
            dialogMessage("Textflo is up to date.", "Check For Updates", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    // ------------------------------------------------------------------
    // File loading / references / config
    // ------------------------------------------------------------------

    public void setFilePathTextField(String path) {
        jTextFieldFilePath.setText(path);
    }

    public String getFileReference() {
        return jTextFieldFilePath.getText();
    }

    /** Asks the format (text or XML) of the file in the path field, then loads it. */
    public void getFileType(boolean addToOrganiser) {
        // addToOrganiser is only passed on to the TextType dialog.
        new TextType(this, addToOrganiser).setVisible(true);
    }

    /** Loads the file in the path field into the main text. */
    public void loadFile(boolean xmlFormat, boolean isGrid, boolean addToOrganiser) {
        String fileName = jTextFieldFilePath.getText();
        ArrayList<String> lines = null;
        try {
            if (xmlFormat) {
                // XML input is read whole, encoded with the platform default charset, parsed and
                // written out formatted before splitting, so the table shows the formatted XML; a
                // null read leaves lines null.
                String text = rwHandler.loadFileToString(fileName);
                if (text != null) {
                    lines = WordHandler.asLines(XmlHandler.xmlToFormattedString(
                            XmlHandler.elementFromStream(new java.io.ByteArrayInputStream(text.getBytes()))));
                }
            } else {
                // Plain text is read line by line through rwHandler.
                lines = rwHandler.loadFileLines(fileName);
            }
        } catch (Exception e) {
            // Any read or parse failure is handled like a missing file: lines stay null, the
            // dialog below reports it, and the current text stays as it was.
            lines = null;
        }
        if (lines == null) {
            dialogMessage("Could not load the file: " + fileName, "Load File", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // A new file starts a new history: highlights and both undo and redo lists are cleared,
        // and the text goes in through setTextRows so no undo step is made.
        resetHighlighted();
        undoList.clear();
        redoList.clear();
        setTextRows(false, lines);
        // Tells gridModel whether the loaded text was read as XML.
        gridModel.setIsXml(xmlFormat);
        jTabbedPaneMain.setSelectedComponent(jScrollPaneText);
        // Only a load that succeeded is recorded in the recent references; the Organiser gets the
        // path only when asked and when it has been opened.
        saveReferenceToTempStore(fileName);
        if (addToOrganiser && organiser != null) {
            organiser.addStoredFileReference(fileName);
        }
        setState(AppConst.STATEPROCESSED);
    }

    /** Lets pending GUI events run. */
    public void forceGuiEvents() {
        try {
            // Acts only when the event now being dispatched is itself a Runnable: on the dispatch
            // thread it is queued to run again later, off it the caller waits for it; failures are
            // only logged.
            if (EventQueue.getCurrentEvent() != null && (EventQueue.getCurrentEvent() instanceof Runnable)) {
                if (EventQueue.isDispatchThread()) {
                    EventQueue.invokeLater((Runnable) EventQueue.getCurrentEvent());
                } else {
                    EventQueue.invokeAndWait((Runnable) EventQueue.getCurrentEvent());
                }
            }
        } catch (Exception e) {
            LoggerHandler.logMessage(logger, "Error", "forceGuiEvents", e.getMessage());
        }
    }

    /** The recently used file references. */
    public OrganiserGroup getTempStore() {
        // Reads the store from its file on every call, so changes to the returned group last only
        // once written back, as saveReferenceToTempStore does.
        return new TempDocsParser().parsefromFile();
    }

    /** Adds the path to the recently used file references. */
    public void saveReferenceToTempStore(String path) {
        try {
            OrganiserGroup tempStore = getTempStore();
            ReferenceInfo ref = new ReferenceInfo();
            // The key is the time of storing in milliseconds, while the entry is put under the
            // path itself.
            ref.key = String.valueOf(System.currentTimeMillis());
            ref.referencePath = path;
            tempStore.references.put(path, ref);
            new TempDocsParser().writeToFile(tempStore);
        } catch (Exception e) {
            // A failure shows only in the status field, not in a dialog.
            setState("Could not store the file reference.");
        }
    }

    /** A file dropped on the drop label: stored in the recent files and put in the path field. */
    public void addStoredFileReference(String path) {
        // Fills the path field and records the path without loading the file.
        setFilePathTextField(path);
        saveReferenceToTempStore(path);
    }

    /** A file (or text) dropped on a named button: the load button loads it. */
    public void addTempFileReference(String path, String buttonName) {
        setFilePathTextField(path);
        // jButtonLoad is named "Load" in initComponents; a drop on a component with any other name
        // only fills the path field. A file loaded this way is not added to the Organiser.
        if (jButtonLoad.getName().equals(buttonName)) {
            getFileType(false);
        }
    }

    /** Adds a stored query path to the GUI configuration. */
    public void addQueryPath(String path) {
        // The whole configuration is written back after each added path; a failure shows only in
        // the status field.
        configModel.addQuery(path);
        try {
            new GuiConfigParser().writeToFile(configModel);
        } catch (Exception e) {
            setState("Could not save the query path.");
        }
    }

    public ConfigModel getConfigModel() {
        return configModel;
    }

    // ------------------------------------------------------------------
    // Status / messages
    // ------------------------------------------------------------------

    /** Shows the text in the status field. */
    public void setState(String text) {
        // Ignored until setStatusTextField has given a field; also used for short error notes.
        if (statusTextField != null) {
            statusTextField.setText(text);
        }
    }

    public void setStatusTextField(StatusTextField statusTextField) {
        this.statusTextField = statusTextField;
    }

    public void setSearchTextField(SearchTextField searchTextField) {
        this.searchTextField = searchTextField;
    }

    public void dialogMessage(String message, String title, int type) {
        // Modal: returns once the user closes the message.
        JOptionPane.showMessageDialog(this, message, title, type);
    }

    // ------------------------------------------------------------------
    // Menu actions
    // ------------------------------------------------------------------

    private void loadFileAction() {
        try {
            // Only the first chosen file is loaded, after the format dialog; when the browser
            // gives null nothing happens.
            File[] files = rwHandler.browseFilePath(new File(WordFilterConst.FILESROOT), null, true, false, false);
            if (files != null) {
                setFilePathTextField(files[0].getPath());
                getFileType(false);
            }
        } catch (Exception e) {
            dialogMessage("Error: could not load the file: " + e.getMessage(), "Load File", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void saveTextAction() {
        try {
            // With an empty path field the whole text is saved under the files root with no name
            // given; otherwise in the folder and under the name of the current path.
            File file = jTextFieldFilePath.getText().equals("") ? null : new File(jTextFieldFilePath.getText());
            rwHandler.saveFile(file == null ? new File(WordFilterConst.FILESROOT) : file.getParentFile(),
                    file == null ? null : file.getName(), textModelToString(null));
        } catch (Exception e) {
            dialogMessage("Error: could not save the text: " + e.getMessage(), "Save Text", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void filterProcedureFileAction(boolean save) {
        try {
            // The third argument is true for loading and false for saving; only the first chosen
            // file is used.
            File[] files = rwHandler.browseFilePath(new File(WordFilterConst.FILESROOT), null, !save, false, false);
            if (files != null) {
                if (save) {
                    saveFilterProcedure(files[0]);
                } else {
                    loadFilterProcedure(files[0]);
                }
            }
        } catch (Exception e) {
            dialogMessage("Error: " + e.getMessage(), "Filter Procedure", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void optionSelected() {
        String option = (String) jComboBoxOptions.getSelectedItem();
        // Runs on each combo action, so the label describes the current entry; no selection
        // empties it.
        jLabelOptionDescription.setText(option == null ? ""
                : WordFilterFactory.getInstance().getFilterHandler().getShortDescription(option));
    }

    private void applyOption() {
        String option = (String) jComboBoxOptions.getSelectedItem();
        // Entries that isValidOption rejects are ignored with no message.
        if (option != null && WordFilterFactory.getInstance().getFilterHandler().isValidOption(option)) {
            processText(option);
        }
    }

    /**
     * Returns the item so callers can keep it, as initAnalysisMenu does for the analysis term
     * item.
     */
    private JMenuItem menuItem(JMenu menu, String text, ActionListener listener) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(listener);
        menu.add(item);
        return item;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jToolBar1 = new JToolBar();
        jToolBarXml = new JToolBar();
        jPanelFile = new JPanel();
        jLabelFile = new JLabel();
        jTextFieldFilePath = new JTextField();
        jButtonLoad = new JButton();
        jLabelDropFile = new JLabel();
        jPanelOptions = new JPanel();
        jComboBoxOptions = new JComboBox();
        jButtonApply = new JButton();
        jLabelOptionDescription = new JLabel();
        jLabelFilterTerm = new JLabel();
        jTextFieldFilterTerm = new JTextField();
        jLabelTagName = new JLabel();
        jTextFieldTagName = new JTextField();
        jLabelAttribute = new JLabel();
        jTextFieldAttribute = new JTextField();
        jLabelWord1 = new JLabel();
        jTextFieldWord1 = new JTextField();
        jLabelWord2 = new JLabel();
        jTextFieldWord2 = new JTextField();
        jLabelTruncate = new JLabel();
        jTextFieldTruncate = new JTextField();
        jLabelLineWidth = new JLabel();
        jTextFieldLineWidth = new JTextField();
        jLabelSeparators = new JLabel();
        jTextFieldSeparators = new JTextField();
        jLabelWordOrder = new JLabel();
        jTextFieldWordOrder = new JTextField();
        jLabelWordFile = new JLabel();
        jTextFieldWordFile = new JTextField();
        jTabbedPaneMain = new JTabbedPane();
        jScrollPaneText = new JScrollPane();
        textTableModel = new DefaultTableModel();
        jTableText = new JTable(textTableModel);
        jListRowHeader = new JList();
        jScrollPaneOutput = new JScrollPane();
        // One "Output" column and no rows; showOutputTable adds a row per line.
        outputTableModel = new DefaultTableModel(new Object[] {"Output"}, 0);
        jTableOutput = new JTable(outputTableModel);
        jScrollPaneAnalysisConfig = new JScrollPane();
        jTextAreaAnalysisConfig = new JTextArea();
        jMenuBar1 = new JMenuBar();
        jMenuFile = new JMenu();
        jMenuTools = new JMenu();
        jMenuHelp = new JMenu();

        // Closing the window disposes only this frame; the Exit item also disposes the Organiser.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Textflo");

        jToolBar1.setName("jToolBar1");
        jToolBar1.setFloatable(false);
        jToolBarXml.setName("jToolBarXml");
        jToolBarXml.setFloatable(false);
        // Hidden until showXmlToolbar fills and shows it.
        jToolBarXml.setVisible(false);

        jLabelFile.setText("File:");
        jButtonLoad.setText("Load");
        // The name is what addTempFileReference compares with the name of a drop target.
        jButtonLoad.setName("Load");
        jButtonLoad.setToolTipText("Load the file (or drop one here).");
        jButtonLoad.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLoadActionPerformed(evt);
            }
        });
        jLabelDropFile.setText("[ Drop files here ]");
        jLabelDropFile.setToolTipText("Drop a file here to keep it in the recent files.");

        GroupLayout jPanelFileLayout = new GroupLayout(jPanelFile);
        jPanelFile.setLayout(jPanelFileLayout);
        jPanelFileLayout.setHorizontalGroup(
            jPanelFileLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelFile)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldFilePath, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonLoad)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelDropFile)
                .addContainerGap()
        );
        jPanelFileLayout.setVerticalGroup(
            jPanelFileLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelFile)
                .addComponent(jTextFieldFilePath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButtonLoad)
                .addComponent(jLabelDropFile)
        );

        // Fires on each selection change and updates the option description.
        jComboBoxOptions.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                optionSelected();
            }
        });
        jButtonApply.setText("Apply");
        jButtonApply.setToolTipText("Apply the filter option to the text (or to the highlighted lines).");
        jButtonApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                applyOption();
            }
        });
        jLabelOptionDescription.setFont(new Font("Tahoma", Font.ITALIC, 11));
        jLabelFilterTerm.setText("Filter term:");
        jLabelTagName.setText("Tag name:");
        jLabelAttribute.setText("Attribute:");
        jLabelWord1.setText("Word 1:");
        jLabelWord2.setText("Word 2:");
        jLabelTruncate.setText("Truncate char:");
        jLabelLineWidth.setText("Line width:");
        jLabelSeparators.setText("Separators:");
        jLabelWordOrder.setText("Word order:");
        jLabelWordFile.setText("Word file:");

        GroupLayout jPanelOptionsLayout = new GroupLayout(jPanelOptions);
        jPanelOptions.setLayout(jPanelOptionsLayout);
        jPanelOptionsLayout.setAutoCreateGaps(true);
        jPanelOptionsLayout.setAutoCreateContainerGaps(true);
        jPanelOptionsLayout.setHorizontalGroup(
            jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOptionsLayout.createSequentialGroup()
                .addComponent(jComboBoxOptions, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButtonApply)
                .addComponent(jLabelOptionDescription, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
            .addGroup(jPanelOptionsLayout.createSequentialGroup()
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelFilterTerm)
                    .addComponent(jLabelSeparators))
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldFilterTerm, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(jTextFieldSeparators, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE))
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelTagName)
                    .addComponent(jLabelWordOrder))
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldTagName, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(jTextFieldWordOrder, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE))
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelAttribute)
                    .addComponent(jLabelWordFile))
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldAttribute, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(jTextFieldWordFile, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE))
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelWord1)
                    .addComponent(jLabelTruncate))
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldWord1, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .addComponent(jTextFieldTruncate, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE))
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelWord2)
                    .addComponent(jLabelLineWidth))
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldWord2, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .addComponent(jTextFieldLineWidth, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)))
        );
        jPanelOptionsLayout.setVerticalGroup(
            jPanelOptionsLayout.createSequentialGroup()
            .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jComboBoxOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButtonApply)
                .addComponent(jLabelOptionDescription))
            .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelFilterTerm)
                .addComponent(jTextFieldFilterTerm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelTagName)
                .addComponent(jTextFieldTagName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelAttribute)
                .addComponent(jTextFieldAttribute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelWord1)
                .addComponent(jTextFieldWord1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelWord2)
                .addComponent(jTextFieldWord2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelSeparators)
                .addComponent(jTextFieldSeparators, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelWordOrder)
                .addComponent(jTextFieldWordOrder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelWordFile)
                .addComponent(jTextFieldWordFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelTruncate)
                .addComponent(jTextFieldTruncate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelLineWidth)
                .addComponent(jTextFieldLineWidth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Several separate ranges can be selected, as highlights can be any set of rows.
        jTableText.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // A fixed 50-pixel width for the line numbers.
        jListRowHeader.setFixedCellWidth(50);
        // Matching the table's row height keeps each number beside its row.
        jListRowHeader.setFixedCellHeight(jTableText.getRowHeight());
        jListRowHeader.setCellRenderer(new RowHeaderRenderer(jTableText));
        // The text table has no header; the row header list shows the line numbers instead.
        jTableText.setTableHeader(null);
        jScrollPaneText.setViewportView(jTableText);
        jScrollPaneText.setRowHeaderView(jListRowHeader);
        jTabbedPaneMain.addTab("Text", jScrollPaneText);

        jScrollPaneOutput.setViewportView(jTableOutput);
        jTabbedPaneMain.addTab("Output", jScrollPaneOutput);

        jTextAreaAnalysisConfig.setColumns(20);
        jTextAreaAnalysisConfig.setRows(5);
        jScrollPaneAnalysisConfig.setViewportView(jTextAreaAnalysisConfig);
        jTabbedPaneMain.addTab("Analysis Configuration", jScrollPaneAnalysisConfig);

        jMenuFile.setText("File");
        menuItem(jMenuFile, "Load File", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { loadFileAction(); }
        });
        menuItem(jMenuFile, "Save Text", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { saveTextAction(); }
        });
        jMenuFile.addSeparator();
        menuItem(jMenuFile, "Load Filter Procedure", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { filterProcedureFileAction(false); }
        });
        menuItem(jMenuFile, "Save Filter Procedure", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { filterProcedureFileAction(true); }
        });
        menuItem(jMenuFile, "Run Filter Procedure", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { runFilterProcedure(); }
        });
        jMenuFile.addSeparator();
        // Disposes the Organiser too, if it was opened, then this frame.
        menuItem(jMenuFile, "Exit", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (organiser != null) {
                    organiser.dispose();
                }
                dispose();
            }
        });
        // The bar now holds File, Tools and Help in that order; initAnalysisMenu later puts
        // Analysis at index 2, before Help.
        jMenuBar1.add(jMenuFile);

        jMenuTools.setText("Tools");
        menuItem(jMenuTools, "Filter Procedure", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { openFilterProcedure(); }
        });
        menuItem(jMenuTools, "Query Form", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { openQuery(); }
        });
        menuItem(jMenuTools, "File Analysis", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { openFileAnalysis(); }
        });
        menuItem(jMenuTools, "Organiser", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { openOrganiser(); }
        });
        menuItem(jMenuTools, "Projects", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { openProjectAnalysis(); }
        });
        menuItem(jMenuTools, "Bookmarks", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { openBookmarks(); }
        });
        jMenuTools.addSeparator();
        menuItem(jMenuTools, "GUI Setup", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { openGuiConfig(); }
        });
        jMenuBar1.add(jMenuTools);

        jMenuHelp.setText("Help");
        menuItem(jMenuHelp, "Check For Updates", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { checkForUpdates(); }
        });
        jMenuBar1.add(jMenuHelp);
        setJMenuBar(jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 1100, Short.MAX_VALUE)
            .addComponent(jToolBarXml, GroupLayout.DEFAULT_SIZE, 1100, Short.MAX_VALUE)
            .addComponent(jPanelFile, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanelOptions, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jTabbedPaneMain, GroupLayout.DEFAULT_SIZE, 1100, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jToolBarXml, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jPanelFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jPanelOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jTabbedPaneMain, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
        );
        pack();
    }//GEN-END:initComponents

    private void jButtonLoadActionPerformed(ActionEvent evt) {
        // With no path typed the user browses for a file; otherwise the path in the field is
        // loaded after its format is asked.
        if (jTextFieldFilePath.getText().equals("")) {
            loadFileAction();
        } else {
            getFileType(false);
        }
    }

    // the text, its helpers and the state
    private ReadWriteHandler rwHandler;
    /**
     * Holds the same row data as textTableModel with its column names; reset on every text change
     * by setTextRows.
     */
    private GridModel gridModel;
    private GridOrTable gridOrTable;
    private AnalyseText analyseText;
    /**
     * The text-changing options applied so far, in order; replaced as a whole by
     * loadFilterProcedure.
     */
    private WordFilterModel filterProcedure;
    private ConfigModel configModel;
    /**
     * Null until openOrganiser first runs.
     */
    private OrganiserJFrame organiser;
    /**
     * Row indexes to show as the selection, in any order; the first one is scrolled to.
     */
    private ArrayList<Integer> highlightedRows;
    /**
     * Selection saved by removeHighlighting for reshowHighlighting.
     */
    private ArrayList<Integer> hiddenRows;
    /**
     * Past texts as lists of cell-0 lines, newest last; each of the two lists is bounded by
     * AppConst.MAXREDOUNDOSIZE.
     */
    private ArrayList<ArrayList<String>> undoList;
    private ArrayList<ArrayList<String>> redoList;
    /**
     * Step, counted in highlighted rows, for the next and previous highlight moves.
     */
    private int jumpSize;
    /**
     * Null until setStatusTextField is called; setState does nothing before then.
     */
    private StatusTextField statusTextField;
    private SearchTextField searchTextField;
    /**
     * Rows are Vectors of cells, cell 0 being the line; the text table and its row header both
     * read it.
     */
    private DefaultTableModel textTableModel;
    private DefaultTableModel outputTableModel;

    // ------------------------------------------------------------------
    // Analysis menu: type, options, configuration, analyse, compare, load
    // ------------------------------------------------------------------

    /** Builds the Analysis menu from the types and options of the analysis factory. */
    private void initAnalysisMenu() {
        // Items are added in menu order: type radio items, the options submenu that
        // setAnalysisType fills, the configure and term items, the check boxes, then the actions.
        jMenuAnalysis = new JMenu("Analysis");
        JMenu typeMenu = new JMenu("Analysis Type");
        ButtonGroup typeGroup = new ButtonGroup();
        ArrayList types = AnalysisModelFactory.getInstance().getAnalysisTypes();
        for (int i = 0; i < types.size(); i++) {
            final String type = (String) types.get(i);
            // Only the first type starts selected, matching the setAnalysisType call at the end.
            JRadioButtonMenuItem item = new JRadioButtonMenuItem(type, i == 0);
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) { setAnalysisType(type); }
            });
            typeGroup.add(item);
            typeMenu.add(item);
        }
        jMenuAnalysis.add(typeMenu);
        jMenuAnalysisOptions = new JMenu("Analysis Options");
        jMenuAnalysis.add(jMenuAnalysisOptions);
        menuItem(jMenuAnalysis, "Configure Analysis", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { openAnalysisConfig(); }
        });
        jMenuItemAnalysisTerm = menuItem(jMenuAnalysis, "Analysis Term", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { askAnalysisTerm(); }
        });
        jCheckBoxExcludeCommon = analysisCheck("Exclude Common Words");
        jCheckBoxExcludeXml = analysisCheck("Exclude XML Tags");
        jCheckBoxLettersOnly = analysisCheck("Letters Only");
        jCheckBoxWordStems = analysisCheck("Word Stems");
        jMenuAnalysis.addSeparator();
        jCheckBoxAsGroup = analysisCheck("Analyse Files As One Group");
        // setAnalysisType at the end reads this box and enables the term item, so both must be
        // made first.
        jCheckBoxSaveToFile = analysisCheck("Save Analysis To File");
        jCheckBoxStore = analysisCheck("Store Analysis For Comparison");
        jMenuAnalysis.addSeparator();
        menuItem(jMenuAnalysis, "Analyse Text", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { analyseLoadedText(); }
        });
        menuItem(jMenuAnalysis, "Analyse Files", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { analyseFiles(); }
        });
        menuItem(jMenuAnalysis, "Add Organiser Categories", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { addOrganiserCategories(); }
        });
        menuItem(jMenuAnalysis, "Analyse Organiser Categories", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Analyses no texts and names the run after each added category group by its key,
                // so the model name comes from the first key.
                analyse(new ArrayList(), new ArrayList(analyseText.getCategoryGroups().keySet()));
            }
        });
        menuItem(jMenuAnalysis, "Compare Analyses", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { compareAnalyses(); }
        });
        menuItem(jMenuAnalysis, "Load Analysis", new ActionListener() {
            public void actionPerformed(ActionEvent evt) { loadAnalysis(); }
        });
        // Index 2 puts Analysis after File and Tools and before Help.
        jMenuBar1.add(jMenuAnalysis, 2);
        // Needs at least one analysis type; an empty list throws here.
        setAnalysisType((String) types.get(0));
    }

    private JCheckBoxMenuItem analysisCheck(String text) {
        JCheckBoxMenuItem item = new JCheckBoxMenuItem(text);
        jMenuAnalysis.add(item);
        return item;
    }

    /** Chooses the analysis type: lists its options (all chosen), forgets the analysis term and offers saving if it can. */
    private void setAnalysisType(String type) {
        // Each call rebuilds the options submenu from scratch, so ticks made for the previous type
        // are lost.
        analysisType = type;
        analysisTerm = null;
        jMenuAnalysisOptions.removeAll();
        ArrayList options = AnalysisModelFactory.getInstance().getAnalysisOptions(type);
        for (int i = 0; i < options.size(); i++) {
            jMenuAnalysisOptions.add(new JCheckBoxMenuItem((String) options.get(i), true));
        }
        // The term item is enabled for types that can use a term and also for STATS.
        jMenuItemAnalysisTerm.setEnabled(AnalysisModelFactory.getInstance().canUseAnalysisTerm(type)
                || type.equals(AnalysisModelFactory.STATS));
        // only the types that have a parser can be saved to a file
        boolean canSave = AnalysisModelFactory.getInstance().createNewAnalysisParser(type) != null;
        // The box keeps its tick only while the new type can save; switching to a type that cannot
        // clears the tick, and switching back does not restore it.
        jCheckBoxSaveToFile.setSelected(canSave && jCheckBoxSaveToFile.isSelected());
        jCheckBoxSaveToFile.setEnabled(canSave);
    }

    private ArrayList selectedAnalysisOptions() {
        ArrayList options = new ArrayList();
        // Reads the ticked items in menu order; every component of the submenu must be a
        // JCheckBoxMenuItem, as setAnalysisType makes them.
        for (Component item : jMenuAnalysisOptions.getMenuComponents()) {
            if (((JCheckBoxMenuItem) item).isSelected()) {
                options.add(((JCheckBoxMenuItem) item).getText());
            }
        }
        return options;
    }

    /** Opens the configuration form of the analysis type, which writes the configuration text. */
    private void openAnalysisConfig() {
        AnalysisFrame frame = AnalysisModelFactory.getInstance().getNewAnalysisFrame(this, analysisType);
        // A type without a configuration form gives null and nothing opens.
        if (frame != null) {
            frame.setVisible(true);
        }
    }

    /** Asks the analysis term (the search terms, separated by commas, for Other Stats). */
    private void askAnalysisTerm() {
        String term = JOptionPane.showInputDialog(this, "Analysis term (Other Stats: terms separated by commas):",
                analysisTerm);
        // Cancel gives null and leaves the term as it was; blank input clears it to null; anything
        // else is kept trimmed, so "  a, b " becomes "a, b".
        if (term != null) {
            analysisTerm = term.trim().equals("") ? null : term.trim();
        }
    }

    private void analyseLoadedText() {
        ArrayList texts = new ArrayList();
        ArrayList fileNames = new ArrayList();
        texts.add(textModelToString(null));
        // With no path in the field the text is named "Text".
        fileNames.add(getFileReference().equals("") ? "Text" : getFileReference());
        analyse(texts, fileNames);
    }

    private void analyseFiles() {
        try {
            File[] files = rwHandler.browseFilePath(new File(WordFilterConst.FILESROOT), null, true, true, false);
            if (files != null && files.length > 0) {
                ArrayList texts = new ArrayList();
                ArrayList fileNames = new ArrayList();
                for (int i = 0; i < files.length; i++) {
                    // Each chosen file is read whole and named by its path, in the order the
                    // browser returns them.
                    texts.add(rwHandler.loadFileToString(files[i].getPath()));
                    fileNames.add(files[i].getPath());
                }
                analyse(texts, fileNames);
            }
        } catch (Exception e) {
            dialogMessage("Error: could not read the files: " + e.getMessage(), "Analyse Files", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Runs the analysis through AnalyseText with the chosen type, options, configuration and result option. */
    private void analyse(ArrayList texts, ArrayList fileNames) {
        AnalysisModelFactory factory = AnalysisModelFactory.getInstance();
        String config = jTextAreaAnalysisConfig.getText();
        // When the type does not accept the configuration text, nothing else runs and nothing
        // changes.
        if (!factory.analysisConfigOK(config, analysisType)) {
            dialogMessage("Please configure the analysis first (Analysis, Configure Analysis).", "Analyse Text",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        ArrayList options = selectedAnalysisOptions();
        AnalysisModel model = factory.createNewAnalysisModel(analysisType, this);
        model.setAnalysisOptions(options);
        // The model is named after the last part of the first name, so "/docs/a.txt" gives
        // "a.txt"; with no names the type is used.
        model.setName(fileNames.isEmpty() ? analysisType : new File((String) fileNames.get(0)).getName());
        model.setAnalysisTerm(analysisTerm);
        model.setExcludeCommonWords(jCheckBoxExcludeCommon.isSelected());
        model.setExcludeXml(jCheckBoxExcludeXml.isSelected());
        model.setWithLettersOnly(jCheckBoxLettersOnly.isSelected());
        // The new model replaces the current one in analyseText before the analysis runs.
        analyseText.setAnalysisModel(model);
        ArrayList commonWords = new ArrayList();
        // The common words file is read only when the box is ticked and the file exists; otherwise
        // an empty list goes in.
        if (jCheckBoxExcludeCommon.isSelected() && new File(WordFilterConst.COMMONWORDSFILE).exists()) {
            commonWords = rwHandler.loadFileLines(WordFilterConst.COMMONWORDSFILE);
        }
        setState(AppConst.STATEPROCESSING);
        // Word stems are passed straight to the run rather than set on the model; getResultOption
        // combines the group, save and store boxes.
        String result = analyseText.generateAnalysis(config, options, commonWords, new ArrayList(),
                jCheckBoxWordStems.isSelected(), texts, fileNames, analyseText.getResultOption(
                jCheckBoxAsGroup.isSelected(), jCheckBoxSaveToFile.isSelected(), jCheckBoxStore.isSelected()));
        setState(AppConst.STATEPROCESSED);
        // An empty result leaves the Output tab as it is.
        if (!result.equals("")) {
            createOutputTable(result);
        }
    }

    /** Adds an Organiser book category as a category group to analyse. */
    private void addOrganiserCategories() {
        // Opens the Organiser first when none was made, because the book and category choices
        // below come from it.
        if (getOrganiser() == null) {
            openOrganiser();
        }
        // Cancelling either choice adds nothing; the categories offered are the first-level ones
        // of the chosen book.
        Object book = JOptionPane.showInputDialog(this, "Organiser book:", "Organiser Categories",
                JOptionPane.QUESTION_MESSAGE, null, getOrganiser().getBookNames().toArray(), null);
        if (book != null) {
            Object category = JOptionPane.showInputDialog(this, "Category:", "Organiser Categories",
                    JOptionPane.QUESTION_MESSAGE, null, getOrganiser().getFirstLevelCategories((String) book).toArray(), null);
            if (category != null) {
                analyseText.addCategoryGroup(new String[] {(String) book, (String) category});
            }
        }
    }

    /** Compares the chosen .anls analyses and the stored ones. */
    private void compareAnalyses() {
        try {
            ArrayList texts = new ArrayList();
            ArrayList fileNames = new ArrayList();
            // When the browser gives null the comparison still runs with empty lists; the analysis
            // type is passed as both types.
            File[] files = rwHandler.browseFilePath(new File(WordFilterConst.ANLSDIR), null, true, true, true);
            for (int i = 0; files != null && i < files.length; i++) {
                texts.add(rwHandler.loadFileToString(files[i].getPath()));
                fileNames.add(files[i].getPath());
            }
            String result = analyseText.compareAnalysis(analysisType, analysisType, texts, fileNames,
                    selectedAnalysisOptions());
            if (!result.equals("")) {
                createOutputTable(result);
            }
        } catch (Exception e) {
            dialogMessage("Error: could not read the analyses: " + e.getMessage(), "Compare Analyses", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Loads a saved .anls analysis, makes it the analysis model and shows it. */
    private void loadAnalysis() {
        try {
            File[] files = rwHandler.browseFilePath(new File(WordFilterConst.ANLSDIR), null, true, false, true);
            if (files != null) {
                AnalysisModelFactory factory = AnalysisModelFactory.getInstance();
                Element root = XmlHandler.stringToElement(rwHandler.loadFileToString(files[0].getPath()));
                // The type is read from the root's Analysis_Type attribute; a type without a
                // parser ends in the error dialog, since the null parser throws inside the try.
                String type = root.getAttributeValue("Analysis_Type");
                VSM vsm = new VSM();
                // The parsed analysis goes into a new VSM on its own and is combined into one
                // model, which becomes the current analysis model and is listed in the Output tab.
                vsm.addAnalysis(factory.createNewAnalysisParser(type).parse(this, root, type));
                AnalysisModel model = factory.combineAnalysis(vsm, type, this);
                analyseText.setAnalysisModel(model);
                createOutputTable(model.analysisToString());
            }
        } catch (Exception e) {
            dialogMessage("Error: could not load the analysis: " + e.getMessage(), "Load Analysis", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Set by setAnalysisType; analyse and compareAnalyses read it.
     */
    private String analysisType;
    /**
     * Null means no term; cleared on each type change.
     */
    private String analysisTerm;
    private JMenu jMenuAnalysis;
    private JMenu jMenuAnalysisOptions;
    private JMenuItem jMenuItemAnalysisTerm;
    private JCheckBoxMenuItem jCheckBoxExcludeCommon;
    private JCheckBoxMenuItem jCheckBoxExcludeXml;
    private JCheckBoxMenuItem jCheckBoxLettersOnly;
    private JCheckBoxMenuItem jCheckBoxWordStems;
    private JCheckBoxMenuItem jCheckBoxAsGroup;
    private JCheckBoxMenuItem jCheckBoxSaveToFile;
    private JCheckBoxMenuItem jCheckBoxStore;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonApply;
    private JButton jButtonLoad;
    private JComboBox jComboBoxOptions;
    private JLabel jLabelAttribute;
    private JLabel jLabelDropFile;
    private JLabel jLabelFile;
    private JLabel jLabelFilterTerm;
    private JLabel jLabelLineWidth;
    private JLabel jLabelOptionDescription;
    private JLabel jLabelSeparators;
    private JLabel jLabelTagName;
    private JLabel jLabelTruncate;
    private JLabel jLabelWord1;
    private JLabel jLabelWord2;
    private JLabel jLabelWordFile;
    private JLabel jLabelWordOrder;
    private JList jListRowHeader;
    private JMenu jMenuFile;
    private JMenu jMenuHelp;
    private JMenu jMenuTools;
    protected JMenuBar jMenuBar1;
    private JPanel jPanelFile;
    private JPanel jPanelOptions;
    private JScrollPane jScrollPaneAnalysisConfig;
    private JScrollPane jScrollPaneOutput;
    private JScrollPane jScrollPaneText;
    private JTabbedPane jTabbedPaneMain;
    private JTable jTableOutput;
    private JTable jTableText;
    private JTextArea jTextAreaAnalysisConfig;
    private JTextField jTextFieldAttribute;
    private JTextField jTextFieldFilePath;
    private JTextField jTextFieldFilterTerm;
    private JTextField jTextFieldLineWidth;
    private JTextField jTextFieldSeparators;
    private JTextField jTextFieldTagName;
    private JTextField jTextFieldTruncate;
    private JTextField jTextFieldWord1;
    private JTextField jTextFieldWord2;
    private JTextField jTextFieldWordFile;
    private JTextField jTextFieldWordOrder;
    private JToolBar jToolBar1;
    private JToolBar jToolBarXml;
    // End of variables declaration//GEN-END:variables
}
