/*
 * Swing dialog in which a user builds queries on five tabs (text, XML pattern, system folder
 * search, analysis feedback and stored) and runs them against the main form's text. Every tab adds
 * to one shared list, queries, whose readable form is rebuilt into the output area after each
 * change. For text queries, two more lists, queryTextList and selectedLinesList, stay
 * index-aligned with it and give each query its column texts and starting rows. Add and Execute
 * actions run on new threads and wrap their work in setState calls. Execute hands rows or queries
 * to the main form and disposes the dialog, and a tab switch resets all state through
 * initialiseValues.
 */
package org.drarevo.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.CollectionHandler;
import org.allatra.parser.QueryParser;
import org.allatra.query.PatternQueryEngine;
import org.allatra.query.QueryEngine;
import org.allatra.query.QueryMediator;
import org.allatra.query.model.AttributeConstraint;
import org.allatra.query.model.PatternConstraint;
import org.allatra.query.model.PatternElement;
import org.allatra.query.model.QueryModel;
import org.allatra.query.model.QueryModelText;
import org.allatra.query.model.QueryModelXml;
import org.allatra.util.WordHandler;
import org.melrafen.abs.Element;
import org.melrafen.model.XmlHandler;
import org.drarevo.control.ReadWriteHandler;
import org.drarevo.model.AnalysisModel;
import org.drarevo.model.WordFilterClusterLinesModel;
import org.drarevo.query.QueryFrame;
import org.drarevo.util.AppConst;
import org.drarevo.util.WordFilterConst;

/**
 * This is called QueryJFrame, and is the main dialog for the
 * producing the application queries for text filtering and analysis.
 *
 * It extends org.drarevo.query.QueryFrame , and the queries
 * it constructs can be passed to the QueryMediator class for
 * processing.
 *
 * @see QueryMediator
 **/
public class QueryJFrame extends QueryFrame {

/**
 * Set to false while initialiseValues refills the combo boxes. Several combo listeners test it, so
 * the action events that addItem fires during a refill do not rebuild other combos against
 * half-filled lists. It is set to true again before the final analysisUpdateComparisonTypes call.
 */
private boolean isInitialised;      // If the main values have been initialised
/**
 * Shared by all tabs and replaced on every reset. For text queries each element is one OR branch,
 * a QueryModelText holding one or more constraints. The XML, Highlight and pattern-execute paths
 * work on the last element only. nestPattern and executeStoredQuery read the first element.
 */
private ArrayList queries;          // The QueryModel list
/**
 * Column names used by any text constraint since the last reset, each added once. A name is "All"
 * or a 1-based column number as a string. getQueryColumns returns this same list object, so
 * callers see later additions.
 */
private ArrayList columns;          // The column list
/**
 * Index-aligned with queries. Element i is a HashMap from column name to the text that query i
 * searches in that column.
 */
private ArrayList queryTextList;    // The text in parallel for each query
/**
 * Index-aligned with queries. Element i maps a column name to a copy of the rows that were
 * selected when query i first used that column.
 */
private ArrayList selectedLinesList;// The selected lines in parallel for each query
/**
 * Row indexes from the last text or XML execution, or from a Highlight add. They are passed to
 * mainForm.displayProcessResult.
 */
private ArrayList newSelectedRows;  // The new set of selected rows
/**
 * Last model fetched from mainForm.getAnalysisModel. It is null after a reset and stays null until
 * an analysis tab method fetches it. The main form may also return null when it holds no analysis.
 */
private AnalysisModel analysisModel;// The analaysis model
private JButton jButtonAllConstraints;
private JButton jButtonAnalysisAdd;
private JButton jButtonAnalysisCancel;
private JButton jButtonAnalysisClear;
private JButton jButtonAnalysisQueryExecute;
private JButton jButtonAnd;
private JButton jButtonExecuteStoredQuery;
private JButton jButtonExit;
private JButton jButtonLoadQuery;
private JButton jButtonNestedChild;
private JButton jButtonPatternAdd;
private JButton jButtonPatternCancel;
private JButton jButtonPatternClear;
private JButton jButtonPatternConAdd;
private JButton jButtonPatternExecute;
private JButton jButtonSaveQuery;
private JButton jButtonSystemBrowse;
private JButton jButtonSystemCancel;
private JButton jButtonSystemQueryClear;
private JButton jButtonSystemQueryExecute;
private JButton jButtonTextAdd;
private JButton jButtonTextCancel;
private JButton jButtonTextClear;
private JButton jButtonTextQueryExecute;
private JCheckBox jCheckBoxAndOrWildcards;
private JCheckBox jCheckBoxTextCS;
private JCheckBox jCheckBoxXmlCS;
private JComboBox jComboBoxAnalysisComparison;
private JComboBox jComboBoxAnalysisFeedback;
private JComboBox jComboBoxColumn;
private JComboBox jComboBoxConstraintType;
private JComboBox jComboBoxPatternTerm;
private JComboBox jComboBoxSystemQuery;
private JComboBox jComboBoxTextComparison;
private JComboBox jComboBoxTextPattern;
private JComboBox jComboBoxTextQueryType;
private JLabel jLabelAnalysisComparisonType;
private JLabel jLabelAndOrCompareTo;
private JLabel jLabelAttributeName;
private JLabel jLabelComparisonType;
private JLabel jLabelComparisonType2;
private JLabel jLabelConstraintType;
private JLabel jLabelConstraintValue;
private JLabel jLabelPattern;
private JLabel jLabelSystemQueryType;
private JLabel jLabelValue;
private JLabel jLabelValue1;
private JPanel jPanel1;
private JPanel jPanelQueryAnalysis;
private JPanel jPanelQueryOutput;
private JPanel jPanelQuerySystem;
private JPanel jPanelQueryText;
private JPanel jPanelQueryXml;
private JPanel jPanelStored;
private JScrollPane jScrollPaneQueryOutput;
private JScrollPane jScrollPaneStoredDescripption;
private JTabbedPane jTabbedPaneQueryTypes;
private JTextArea jTextAreaQueryOutput;
private JTextArea jTextAreaStoredDescription;
private JTextField jTextFieldAttributeName;
private JTextField jTextFieldConstraintValue;
private JTextField jTextFieldStatus;
private JTextField jTextFieldSystemQuery;
private JTextField jTextFieldTextValue;

// The class logger
static {
    // logger is not declared in this class. This block assigns the logger that every logMessage
    // and handleException call below uses, and switches its debug output off.
    logger = LoggerHandler.getLogger(QueryJFrame.class.getName());
    logger.setDebug(false);
    }

/**
 * Constructor, to create a query frame for the main form, text and lines.
 **/
public QueryJFrame(FilterAppJFrame mainForm, String theText, ArrayList lines) {
    // initComponents must come before initialiseValues, because initialiseValues reads, styles and
    // fills the components that initComponents creates. Reversing the two calls would make
    // initialiseValues work on fields that are still null.
    super(mainForm,theText,lines);
    initComponents();
    initialiseValues();
    }

/**
 * Initialises the text values, and analysis arrays.
 **/
private void initialiseValues() {
    // Indicate failure first
    isInitialised = false;
    // Create the image displayed
    Image iconImage = Toolkit.getDefaultToolkit().
            createImage("resources/tffLogo.gif");
    // Runs at construction and again on every tab switch, Clear, and failed analysis add, so it
    // rebuilds all state from scratch: new empty lists, no analysis model, and every combo
    // repopulated. The icon comes from a path relative to the working directory, and
    // Toolkit.createImage does not fail here when the file is missing.
    this.setIconImage(iconImage);
    // Create array lists
    this.queries = new ArrayList();
    // Replacing queries with a new list drops every query built on any tab. That is why each tab
    // switch starts with an empty query and an empty output area.
    this.columns = new ArrayList();
    this.newSelectedRows = new ArrayList();
    this.queryTextList = new ArrayList();
    this.selectedLinesList = new ArrayList();
    this.analysisModel = null;
    // Initialise the status
    jTextFieldStatus.setForeground(Color.RED);
    jTextFieldStatus.setHorizontalAlignment(JTextField.CENTER);
    jTextFieldStatus.setFont(jTextFieldStatus.getFont().deriveFont(Font.BOLD));
    // Init query type
    DefaultComboBoxModel list = new DefaultComboBoxModel();
    // Each of these combos gets its own empty DefaultComboBoxModel. The text pattern combo (list4)
    // then holds one "qN" name per text query. initialiseQueryButtons casts its model back to
    // DefaultComboBoxModel so it can empty it.
    jComboBoxConstraintType.setModel(list);
    DefaultComboBoxModel list2 = new DefaultComboBoxModel();
    jComboBoxTextQueryType.setModel(list2);
    DefaultComboBoxModel list3 = new DefaultComboBoxModel();
    jComboBoxTextComparison.setModel(list3);
    DefaultComboBoxModel list4 = new DefaultComboBoxModel();
    jComboBoxTextPattern.setModel(list4);
    // isInitialised is false at this point. The action event fired when the first type is added
    // calls textUpdateComparisonTypes, which therefore does nothing, and the comparison list is
    // filled explicitly further down.
    jComboBoxTextQueryType.removeAllItems();
    // Create the list
    ArrayList constraintType = QueryEngine.getTextTypes();
    for (int i=0; i<constraintType.size(); i++) {
        jComboBoxTextQueryType.addItem(constraintType.get(i));
        } // for
    // Create the analysis and system query types
    jComboBoxAnalysisComparison.removeAllItems();
    jComboBoxAnalysisFeedback.removeAllItems();
    jComboBoxSystemQuery.removeAllItems();
    // Both lists are filled while isInitialised is false, so the analysis feedback listener has no
    // effect. The analysis comparison combo stays empty until analysisUpdateComparisonTypes runs
    // at the end of this method.
    ArrayList analysisTypes = WordFilterConst.getAnalysisTypes();
    for (int i=0; i<analysisTypes.size(); i++) {
        jComboBoxAnalysisFeedback.addItem(analysisTypes.get(i));
        } // for
    ArrayList systemQueryTypes = WordFilterConst.getSystemQueryTypes();
    for (int i=0; i<systemQueryTypes.size(); i++) {
        jComboBoxSystemQuery.addItem(systemQueryTypes.get(i));
        } // for
    // The text comparison list depends on the text query type now selected, which is the first one
    // added, and on the Wildcards box. null tells QueryEngine there is no earlier comparison to
    // derive the list from.
    ArrayList list5 = QueryEngine.getConstraintTypes(
            (String) jComboBoxTextQueryType.getSelectedItem(),
            null,
            jCheckBoxAndOrWildcards.isSelected());
    // Add to comboboz
    jComboBoxTextComparison.removeAllItems();
    for (int i=0; i<list5.size(); i++) {
        jComboBoxTextComparison.addItem(list5.get(i));
        } // for
    // Init the other query types
    ArrayList list6 = QueryEngine.getConstraintTypes("Xml",null,
            jCheckBoxAndOrWildcards.isSelected());
    // Add to comboboz
    jComboBoxConstraintType.removeAllItems();
    // XML constraint types come from the fixed type "Xml". The selected one, which is the first
    // added, decides further down whether the attribute name field is enabled.
    for (int i=0; i<list6.size(); i++) {
        jComboBoxConstraintType.addItem(list6.get(i));
        } // for
    // Init done!
    this.isInitialised = true;
    // Init the pattern term combo
    DefaultComboBoxModel list7 = new DefaultComboBoxModel();
    // From here on the flag is true, so combo listeners act normally. The pattern term combo is
    // editable, so the user can type a new element name or pick one added earlier.
    jComboBoxPatternTerm.setModel(list7);
    jComboBoxPatternTerm.setEditable(true);
    // Column combo value
    DefaultComboBoxModel list8 = new DefaultComboBoxModel();
    // The column choices are "All" followed by 1 to n as strings, where n is the main form's grid
    // column count. For example, 3 columns give All, 1, 2, 3. getTextDoc parses these numbers
    // back.
    list8.addElement("All");
    jComboBoxColumn.setModel(list8);
    int cols = mainForm.getGridColumnCount();
    for (int i=1; i<=cols; i++) {
        list8.addElement(String.valueOf(i));
        } // for
    // Init 'Stored Queries' page
    String text = "This panel allows you to load in any saved query, probably XML or Text-based.";
    text = text + "\nYou can then execute the query using the 'Execute' button.";
    text = text + "\n\nNote that the other panels will not update and so the process is limited to";
    text = text + "\nthis load-execute operation only.\n  ";
    // Fixed help text for the Stored tab. It describes the load-then-execute flow handled by
    // browseQueryModel and executeStoredQuery.
    jTextAreaStoredDescription.setText(text);
    // Init buttons
    initialiseQueryButtons();
    // The attribute name field is enabled only when QueryEngine treats the selected XML constraint
    // type as an attribute constraint. patternUpdateConstraintValues repeats this check whenever
    // the constraint type changes.
    String type = (String) jComboBoxConstraintType.getSelectedItem();
    jTextFieldAttributeName.setEnabled(QueryEngine.constraintIsAttribute(type));
    jTextFieldConstraintValue.setText("");
    // Initialise comparison values
    analysisUpdateComparisonTypes();
    } // initialiseValues

/**
 * Reset the tab values, by re-initialising all value fields.
 **/
private void resetTabValues() {
    // Runs on every tab change and from the XML Clear button. It re-enables the XML constraint Add
    // button, then discards all queries and refills every control through initialiseValues.
    jButtonPatternConAdd.setEnabled(true);
    // Reset all
    initialiseValues();
    } // resetTabValues

/**
 * Called to initialise the text query buttons.
 **/
private void initialiseQueryButtons() {
    // Add stays enabled and AND starts disabled, because AND extends an existing text query.
    // textAfterAddQuery enables AND once Add has created one.
    jButtonTextAdd.setEnabled(true);
    jButtonAnd.setEnabled(false);
    jTextAreaQueryOutput.setText("");
    jTextFieldTextValue.setText("");
    ((DefaultComboBoxModel) jComboBoxTextPattern.getModel()).removeAllElements();
    jButtonPatternConAdd.setEnabled(true);
    jTextFieldAttributeName.setText("");
    jTextFieldConstraintValue.setText("");
    // Indexes 2 and 3 are the System and Analysis Feedback tabs, going by the order of the addTab
    // calls in initComponents. Save is disabled on those two tabs and enabled on the Text, XML and
    // Stored tabs.
    if ((jTabbedPaneQueryTypes.getSelectedIndex() == 2) ||
           (jTabbedPaneQueryTypes.getSelectedIndex() == 3)) {
           jButtonSaveQuery.setEnabled(false);
    }
    else {
        jButtonSaveQuery.setEnabled(true);
    }
    } // initialiseQueryButtons

/**
 * Called to clear the query list.
 **/
private void clearQueryList() {
    // The Clear buttons on the Text, System and Analysis tabs, and a failed analysis add, all
    // arrive here. It rebuilds the whole dialog state, not only the query list.
    this.initialiseValues();
    } // clearQueryList

/**
 * Updated the text query buttons after adding in a query.
 **/
private void textAfterAddQuery() {
    // Only AND changes state here. Add stays enabled, so each further Add starts a new OR branch
    // with a new "qN" name.
    jButtonAnd.setEnabled(true);
    } // textAfterAddQuery

/**
 * Reset the comparison combo box, to show all values.
 **/
private void resetToAllTextConstraints() {
    // Unlike textUpdateComparisonTypes, this passes false for wildcards whatever the checkbox
    // shows, and gives no earlier comparison. The list therefore depends only on the selected text
    // query type.
    ArrayList list5 = QueryEngine.getConstraintTypes(
            (String) jComboBoxTextQueryType.getSelectedItem(),
            null,false);
    // Add to comboboz
    jComboBoxTextComparison.removeAllItems();
    for (int i=0; i<list5.size(); i++) {
        jComboBoxTextComparison.addItem(list5.get(i));
        } // for
    } // resetToAllTextConstraints

/**
 * Text panel operations.
 **/
private void textAddQuery() {
    // qf holds the dialog for the message box below, because inside the anonymous Runnable, this
    // refers to the Runnable and not to the dialog.
    final QueryJFrame qf = this;
    // The status reads "Processing ..." until the worker's finally sets "Text Processed". This
    // happens whether the query was added or the empty-value message was shown.
    this.setState("Processing ...");
    new Thread(new Runnable() { public void run() {
        try {
        // PROCESS A TEXT-BASED QUERY!!
        String type = (String) jComboBoxTextQueryType.getSelectedItem();
        String comparison = (String) jComboBoxTextComparison.getSelectedItem();
        String value = jTextFieldTextValue.getText().trim();
        int patternCount = jComboBoxTextPattern.getItemCount();
        // Each new OR branch is named by its position. With two names already in the combo, the
        // new one is "q3". Names and queries grow in step, so a name's combo index equals its
        // query's index in queries.
        String patternName = "q" + String.valueOf(patternCount+1);
        QueryModelText query;
        HashMap textList;
        HashMap selectedLines;
        PatternConstraint constraint;
        String column;
        // QueryEngine maps the chosen type and comparison to a corrected type. getQueryType then
        // turns that into the model kind passed to QueryModel.createModel.
        String newType = QueryEngine.getCorrectTextType(type,comparison);
        // Run query
        if ((value != null) && (!value.isEmpty())) {
            // Create query
            query = (QueryModelText)
                QueryModel.createModel(getQueryType(newType,comparison));
            // The query and its two maps are appended together, so index i in queries,
            // queryTextList and selectedLinesList always refers to the same branch.
            // textProcessQuery depends on this alignment.
            queries.add(query);
            // Create text list and selected lines
            textList = new HashMap();
            queryTextList.add(textList);
            selectedLines = new HashMap();
            selectedLinesList.add(selectedLines);
            // The column comes from the column combo: "All" for the whole text, or a column
            // number. It is recorded once in columns so the main form can learn which columns were
            // queried.
            column = (String) jComboBoxColumn.getSelectedItem();
            if (!columns.contains(column)) {
                columns.add(column);
                }
            // A branch captures a column's text and starting rows the first time it uses that
            // column. For a newly created branch the map is always empty, so both are stored.
            if (!textList.containsKey(column)) {
                // Get the text
                textList.put(column,getTextDoc(column));
                // A null selectedRows is replaced with an empty list so that clone() works.
                // ArrayList.clone is shallow, so each branch gets its own list, and later changes
                // to selectedRows do not alter it.
                if (selectedRows == null) selectedRows = new ArrayList();
                // Add in all selected
                selectedLines.put(column,(ArrayList) selectedRows.clone());
                } // if
            // Create constraint and add it
            constraint = new PatternConstraint(comparison);
            // The constraint name carries the column, such as "All" or "2". This matches the keys
            // of the two maps just filled for this branch.
            constraint.setName(column);
            constraint.setBooleans(jCheckBoxTextCS.isSelected(),
                    jCheckBoxAndOrWildcards.isSelected());
            constraint.setValue(value);
            query.addQueryConstraint(constraint);
            // Set pattern combo box
            jComboBoxTextPattern.addItem(patternName);
            // Selecting the new name makes AND extend this branch until the user picks another
            // name.
            jComboBoxTextPattern.setSelectedItem(patternName);
            // Display
            displayQueryModelList();
            // Update text values
            textUpdateConstraintValues();
            // Enabel buttons
            textAfterAddQuery();
            }
        else {
            // A blank value creates no query, so the three index-aligned lists stay unchanged.
            // Only the value field is cleared and a message is shown.
            jTextFieldTextValue.setText("");
            JOptionPane.showMessageDialog(qf,
                    "No query value entered. Please reset the query and try again.",
                    "Process Query Error",
                    JOptionPane.INFORMATION_MESSAGE);
            } // if
        } finally { setState("Text Processed"); } // try/finally
        // END OF PROCESSING TEXT!!
        } }).start();
    } // textAddQuery

/**
 * Return the query type, either numerical or text.
 **/
private String getQueryType(String newType, String comparison) {
    // The result is "Numerical" when the corrected type equals "Numerical" in any letter case.
    // Otherwise the comparison decides between the two text kinds below.
    String type = null;
    if (newType != null)
        if (newType.equalsIgnoreCase("Numerical")) {
            type = "Numerical";
            } // if
    // A comparison starting with "Range:" selects the "As Text" model, and any other comparison
    // selects "Text". For example, "Text" with "Range:" plus anything gives "As Text", and
    // "numerical" with any comparison gives "Numerical".
    if (type == null)
        if (comparison.startsWith("Range:"))
            type = "As Text";
        else
            type = "Text";
    return(type);
    } // getQueryType

/**
 * Add a new query constraint into the current query, given by the
 * query index.
 **/
private void textAndQuery() {
    // Adds one constraint to an existing branch instead of creating a new one. The branch's maps
    // are reused, and a column new to the branch is added to them.
    final QueryJFrame qf = this;
    this.setState("Processing ...");
    new Thread(new Runnable() { public void run() {
        try {
        // PROCESS A TEXT-BASED QUERY!!
        String comparison = (String) jComboBoxTextComparison.getSelectedItem();
        String value = jTextFieldTextValue.getText().trim();
        // The selected pattern name's index picks the branch. Names are added in step with
        // queries, so index 1 ("q2") selects queries.get(1).
        int queryIndex = jComboBoxTextPattern.getSelectedIndex();
        QueryModelText query;
        HashMap textList;
        HashMap selectedLines;
        PatternConstraint constraint;
        String column;
        // Run query
        if ((value != null) && (!value.isEmpty())) {
            // Select query
            query = (QueryModelText) queries.get(queryIndex);
            // Get text list and selected lines
            textList = (HashMap) queryTextList.get(queryIndex);
            selectedLines = (HashMap) selectedLinesList.get(queryIndex);
            column = (String) jComboBoxColumn.getSelectedItem();
            if (!columns.contains(column)) {
                columns.add(column);
                }
            // A column new to this branch gets its text and a copy of the current selectedRows, as
            // in textAddQuery. A column the branch already uses keeps its first snapshot.
            if (!textList.containsKey(column)) {
                // Get the text
                textList.put(column,getTextDoc(column));
                // Add in all selected
                selectedLines.put(column,(ArrayList) selectedRows.clone());
                } // if
            // Create constraint and add it
            constraint = new PatternConstraint(comparison);
            // Each constraint may target a different column, so one branch can combine conditions
            // on several columns. combineSelectedRows later intersects the per-column results.
            constraint.setName((String) jComboBoxColumn.getSelectedItem());
            constraint.setBooleans(jCheckBoxTextCS.isSelected(),
                    jCheckBoxAndOrWildcards.isSelected());
            constraint.setValue(value);
            query.addQueryConstraint(constraint);
            // Display
            displayQueryModelList();
            // Update text values
            textUpdateConstraintValues();
            }
        // Show problem
        else {
            JOptionPane.showMessageDialog(qf,
                    "No query value entered. Please reset the query and try again.",
                    "Process Query Error",
                    JOptionPane.INFORMATION_MESSAGE);
            } // if
        } finally { setState("Text Processed"); } // try/finally
        // END OF PROCESSING TEXT!!
        } }).start();
    } // textAndQuery

/**
 * Process the whole text-based query.
 **/
private void textProcessQuery() {
    // Runs every text branch in turn and shows either per-branch counts or the merged rows on the
    // main form. The dialog is disposed both before the loop and again in the finally.
    new Thread(new Runnable() { public void run() {
        try {
        setState("Processing ...");
        // PROCESS A TEXT-BASED QUERY!!
        QueryMediator mediator = new QueryMediator();
        // newSelectedRows is reset before the loop so rows from an earlier run are not mixed into
        // this one.
        newSelectedRows = new ArrayList();
        QueryModelText query;
        HashMap results;
        String value = "";
        String type = "";
        // The start time is compared with AppConst.LONGPROCESS in milliseconds after the loop, to
        // decide whether to show a notice before the results.
        long time = System.currentTimeMillis();
        // Loop in steps:
        String output = "";
        boolean show = true;    // Display result set
        // Clear query display menu
        hideQueryForm();
        for (int i=0; i<queries.size(); i++) {
            // Select query
            query = (QueryModelText) queries.get(i);
            // type is overwritten on each pass. After the loop it holds the first constraint type
            // of the last query, and that alone decides whether counts or rows are shown.
            type = query.firstConstraintType();
            // The mediator receives the branch's column texts and starting rows. A HashMap result
            // is read as column name to row list, and combineSelectedRows keeps only the rows
            // present for every column.
            results = mediator.processTextQuery((HashMap) queryTextList.get(i),
                    (HashMap) selectedLinesList.get(i),
                    query);
            if (results instanceof HashMap) {
                ArrayList list = QueryJFrame.this.combineSelectedRows(results);
                // Count-type queries add one line per branch. For example, constraint values "cat"
                // with 4 matching rows give "cat : 4". Other types merge the branch's rows into
                // newSelectedRows with CollectionHandler.combinedVector, so branches combine as
                // OR.
                if (QueryMediator.isValueCount(type)) {
                    value = query.constraintValues();
                    output = output + value + " : " + String.valueOf(list.size()) + "\n";
                    }
                else {
                    newSelectedRows = CollectionHandler.combinedVector(newSelectedRows, list);
                    } // if
                } // if
            } // for

        // Display in main scroll if too slow result by some feedback
        if (System.currentTimeMillis()-time > AppConst.LONGPROCESS)
            // Tell user about display result as it takes time ...
            JOptionPane.showMessageDialog(mainForm, "Display process result.");

        // Show result
        if (show) {
            // Count output is split into lines with WordHandler.asLines and shown in place of
            // rows. Otherwise the merged row list is shown.
            if (QueryMediator.isValueCount(type))
                // The final list is the value list
                mainForm.displayProcessResult(WordHandler.asLines(output),null,null);
            else
                // The final list is the row list
                mainForm.displayProcessResult(newSelectedRows,null,null);
            }
        } // try
        catch (Exception exception) {
            // Any failure in the loop or the display is reported to the user and logged with its
            // message. The finally below still runs.
            JOptionPane.showMessageDialog(QueryJFrame.this,
                    "Error: could not process the query: " + exception.getMessage(),
                    "Process Query Error",JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger,"Error","textProcessQuery",exception.getMessage());
            } // try/catch
        finally {
            // Runs after success or failure. The status is reset and the dialog is disposed again
            // through closeQueryForm.
            setState("Text Processed");
            // Close the query form
            closeQueryForm();
            } // finally
        // END OF PROCESSING TEXT!!
        }  }).start();
    } // textProcessQuery

/**
 * Returns required text.
 **/
private String getTextDoc(String col) {
    // "All" returns the whole text given to the dialog. Any other value is read as a 1-based
    // column number.
    String textDoc;
    if (col.equals("All"))
        textDoc = this.theText;
    else {
        // Column names are 1-based and the main form uses 0-based indexes, so "3" reads column
        // index 2. Only names produced by the column combo are passed in here.
        int columnIndex = Integer.parseInt(col)-1;
        textDoc = mainForm.getTextForColumn(columnIndex);
        }
    return(textDoc);
    } // getTextDoc

/**
 * Given a HashMap for each column, return the intersection of all
 * selected rows.
 **/
private ArrayList combineSelectedRows(HashMap map) {
    // Intersects the row lists of all columns in the map. For example, {A: [1,2,3], B: [3,2,5]}
    // gives [3,2] or [2,3], depending on which key comes first. An empty map gives an empty list.
    ArrayList answer = new ArrayList();
    ArrayList otherList;
    ArrayList tmpList;
    // The keys come from a HashMap, so their order is unspecified. The result's order follows the
    // lists handled later in that order.
    ArrayList keyList = new ArrayList(map.keySet());
    // Run through each map, combining the results each time
    for (int i=0; i<keyList.size(); i++) {
        // Select list and combine each time
        otherList = (ArrayList) map.get((String) keyList.get(i));
        // If first map - add in all of it
        if (i == 0) {
            // The first column's list itself, not a copy, becomes the answer. With a single
            // column, that same list object is returned.
            answer = otherList;
            }
        else {
            // Else - process all
            tmpList = answer;
            // Now run through - build AND match
            answer = new ArrayList();
            // Keeps each element of the next list that is also in the running answer. contains is
            // a linear search, so the cost grows with the product of the two list sizes.
            for (int q=0; q<otherList.size(); q++) {
                Object obj = otherList.get(q);
                if (tmpList.contains(obj))
                    answer.add(obj);
                } // for q
            } // if
        } // for i
    // Finish
    return(answer);
    } // combineSelectedRows

/**
 * Update value fields, given base constraint value
 * selection.
 **/
private void textUpdateComparisonTypes() {
    // Runs on each text query type change. The guard makes it do nothing during initialiseValues,
    // which fills the comparison list itself.
    if (isInitialised) {
        // Create return list
        ArrayList list = QueryEngine.getConstraintTypes(
                (String) jComboBoxTextQueryType.getSelectedItem(),
                null,jCheckBoxAndOrWildcards.isSelected());
        jComboBoxTextComparison.removeAllItems();
        for (int i=0; i<list.size(); i++) {
            jComboBoxTextComparison.addItem(list.get(i));
            } // for
        } // if
    } // textUpdateComparisonTypes

/**
 * Analysis panel operations.
 * These all depend on the method used for analysis.
 **/
private void analysisAddQuery() {
    // Builds a query from the analysis model for the two supported feedback types and shows it. No
    // match resets the dialog, and a blank value only shows a message.
    new Thread(new Runnable() { public void run() {
        try {
        setState("Processing ...");
        String type = (String) jComboBoxAnalysisFeedback.getSelectedItem();
        String value = (String) jComboBoxAnalysisComparison.getSelectedItem();
        QueryModel query;
        String constraintType = null;
        String constraintValue = null;
        boolean ok = false;
        // The value comes from the comparison combo. For the two supported types it is one of the
        // terms or keys that analysisUpdateComparisonTypes put there.
        if ((value != null) && (!value.isEmpty())) {
            // Create query
            query = QueryModel.createModel(type);
            // Parse query
            if (type.equals("Popular words")) {
                // Set the query type
                query.setQueryType(type);
                // Popular words appends a new query before searching. If the word is not found,
                // the reset below discards it together with every other query.
                queries.add(query);
                analysisModel = mainForm.getAnalysisModel();
                // Each entry is a String array whose element 0 is the term. The first exact,
                // case-sensitive match supplies the constraint value, with a "Contains"
                // comparison.
                ArrayList list = analysisModel.getPopularWords();
                for (int i=0; i<list.size(); i++) {
                    String[] termCount = (String[]) list.get(i);
                    String term = termCount[0];
                    // Search for value
                    if (value.equals(term)) {
                        // The constraint value
                        constraintValue = term;
                        constraintType = "Contains";
                        ok = true;
                        break;
                        } // if
                    } // for
                } // if
            else
            if (type.equals("Highlight")) {
                // Get analysis method
                if (queries.isEmpty()) {
                    // Highlight reuses the last query when one exists, so repeated adds replace
                    // that query's pattern instead of adding OR branches.
                    query.setQueryType(type);
                    queries.add(query);
                    }
                else {
                    query = (QueryModel) queries.get(queries.size()-1);
                    } // if
                analysisModel = mainForm.getAnalysisModel();
                // Search in Cluster popular sequences
                if (analysisModel instanceof WordFilterClusterLinesModel) {
                    // Each popular sequence is a list whose element 0 is its key and whose element
                    // 1 is a list of Integer row numbers. Only a WordFilterClusterLinesModel is
                    // searched.
                    ArrayList list = analysisModel.getPopularSequences();
                    // Search for value
                    for (int i=0; i<list.size(); i++) {
                        ArrayList sequence = (ArrayList) list.get(i);
                        String key = (String) sequence.get(0);
                        if (value.equals(key)) {
                            ArrayList seq= (ArrayList) sequence.get(1);
                            newSelectedRows = new ArrayList();
                            for (int j=0; j<seq.size(); j++) {
                                // Row numbers are shifted down by one, so [3, 7] becomes [2, 6],
                                // and stored in newSelectedRows for analysisProcessQuery to
                                // display. The constraint value is the list's string form, "[2,
                                // 6]".
                                newSelectedRows.add(new Integer(
                                        ((Integer) seq.get(j)).intValue()-1));
                                } // for
                            // The constraint value
                            constraintValue = String.valueOf(newSelectedRows);
                            constraintType = type;
                            ok = true;
                            break;
                            } // if
                        } // for i
                } // if
                else {
                    // Show problem
                    JOptionPane.showMessageDialog(QueryJFrame.this,
                            "Cannot process the analysis model for this type of query.",
                            "Process Query Error",
                            JOptionPane.INFORMATION_MESSAGE);
                    } // if
                } // if
            // If query passed
            if (ok) {
                // The query's pattern list is emptied first, so afterwards it holds exactly one
                // PatternElement: the feedback type with the chosen value, carrying one
                // constraint.
                query.getQueryPattern().clear();
                // Create Pattern
                PatternElement pattern = new PatternElement(type);
                pattern.setValue(value);
                // Create constraint and add it
                PatternConstraint constraint = new PatternConstraint(constraintType);
                constraint.setValue(constraintValue);
                pattern.getValueConstraints().add(constraint);
                // Add query
                query.getQueryPattern().add(pattern);
                // Display
                displayQueryModelList();
                }
            // Otherwise reset query
            else {
                // No match, a non-cluster analysis model, or a feedback type other than the two
                // handled leaves ok false and resets the whole dialog.
                clearQueryList();
                } // if
            }
        else {
            // A null or empty comparison, as when the analysis model gave no terms, adds nothing
            // and only shows this message.
            JOptionPane.showMessageDialog(QueryJFrame.this,
                    "No query value entered. Please reset the query and try again.",
                    "Process Query Error",
                    JOptionPane.INFORMATION_MESSAGE);
            } // if
        } finally { setState("Text Processed"); } // try/finally
        } }).start();
    } // analysisAddQuery

/**
 * System panel operations.
 * These all depend on the method used.
 **/
private void systemSearchFolders() {
    // Asks for a folder and appends one query per successful add, for the three folder and file
    // search types. The work runs on a new thread.
    new Thread(new Runnable() { public void run() {
        // query stays null when the folder chooser returns null or the type is not one of the
        // three handled. In that case nothing is added and only the display is rebuilt.
        QueryModelText query = null;
        try {
        setState("Processing ...");
        String type = (String) jComboBoxSystemQuery.getSelectedItem();
        String value = jTextFieldSystemQuery.getText().trim();
        PatternConstraint constraint;
        String folderPath;
        if (type.equals("Folder Name Search")) {
            // Get the folder name
            folderPath = mainForm.browseFolder(rootPane);
            if (folderPath != null) {
                // Set the query type
                query = (QueryModelText) QueryModel.createModel("As Text");
                // Set the query type
                query.setQueryType(type);
                // The constraint value
                constraint = new PatternConstraint("Contains");
                // The folder path goes into the constraint name and the text field value into the
                // constraint value. The model kind is "As Text", and setQueryType records the
                // chosen system search.
                constraint.setName(folderPath);
                constraint.setValue(value);
                query.addQueryConstraint(constraint);
                } // if
            } // if
        else
        // Checking for folders or all sub-folders
        if ((type.equals("File Name Search")) || (type.equals("File Content Search"))) {
            // Get the folder name
            folderPath = mainForm.browseFolder(rootPane);
            if (folderPath != null) {
                // Set the query type
                query = (QueryModelText) QueryModel.createModel("As Text");
                // Set the query type
                query.setQueryType(type);
                // The constraint value
                constraint = new PatternConstraint("Contains");
                constraint.setName(folderPath);
                constraint.setValue(value);
                query.addQueryConstraint(constraint);
                // If checking for sub-folders
                int res = JOptionPane.showConfirmDialog(QueryJFrame.this,
                        "Also search all sub-folders?",
                        "Include sub-folders",JOptionPane.YES_NO_OPTION);
                // Yes adds a second constraint of type "Sub-Folders" with no value. Any other
                // answer adds nothing more.
                if (res == JOptionPane.YES_OPTION) {
                    // The constraint value
                    query.addQueryConstraint(new PatternConstraint("Sub-Folders"));
                    } // if
                } // if
            } // if
        // Create query and add if valid
        if (query != null) {
            // Each successful add appends one more query, so several folders can be searched in
            // one run.
            queries.add(query);
            } // if
        // Build display
        displayQueryModelList();
        // End
        } // try
        catch (Exception e) {
            JOptionPane.showMessageDialog(QueryJFrame.this,
                    "Error: could not process the query: " + e.getMessage(),
                    "Process Query Error",JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "analysisAddFolderPath", null, e);
            } // try/catch
        finally {
            setState("Text Processed");
            } // finally
        }  }).start();
    } // systemSearchFolders

/**
 * Process analysis query operations.
 **/
private void analysisProcessQuery() {
    new Thread(new Runnable() { public void run() {
        try {
        setState("Processing ...");
        // The feedback type is read from the combo when Execute is pressed, not from the stored
        // queries, and it decides between the two paths below.
        String type = (String) jComboBoxAnalysisFeedback.getSelectedItem();
        // Loop in steps:
        boolean show = true;    // Display result set
        // Clear query display menu
        hideQueryForm();
        // Do it!
        if (type.equals("Highlight")) {
            // Show result
            if (show)
                // The final list is the value list
                mainForm.displayProcessResult(newSelectedRows,null,null);
            }
        else {
            // For Highlight, the branch above only redisplays the rows gathered by
            // analysisAddQuery, so Add must come before Execute. For any other type, the whole
            // query list goes to mainForm.processText.
            mainForm.processText(queries);
            } // if
        } // try
        catch (Exception exception) {
            JOptionPane.showMessageDialog(QueryJFrame.this,
                    "Error: could not process the query: " + exception.getMessage(),
                    "Process Query Error",JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "analysisProcessQuery", null, exception);
            } // try/catch
        finally {
            setState("Text Processed");
            // Close the query form
            closeQueryForm();
            } // finally
        // END OF PROCESSING TEXT!!
        }  }).start();
    } // analysisProcessQuery

/**
 * System panel operations.
 * These all depend on the method used.
 **/
private void systemProcessQuery() {
    // Only the three folder and file search types do anything. closeQueryForm disposes the dialog
    // before the query list, which may be empty, goes to mainForm.processText. Any other type only
    // updates the status.
    new Thread(new Runnable() { public void run() {
        try {
        setState("Processing ...");
        String type = (String) jComboBoxSystemQuery.getSelectedItem();
        boolean show = true;    // Display result set
        // Do it!
        if ((type.equals("Folder Name Search")) || (type.equals("File Name Search"))
                || (type.equals("File Content Search"))) {
            // Clear query display menu
            closeQueryForm();
            // Show result
            if (show) {
                // The final list is the value list
                mainForm.processText(queries);
                }
            } // if
        } // try
        catch (Exception exception) {
            JOptionPane.showMessageDialog(QueryJFrame.this,
                    "Error: could not process the query: " + exception.getMessage(),
                    "Process Query Error",JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "analysisProcessQuery", null, exception);
            } // try/catch
        finally {
            setState("Text Processed");
            } // finally
        // END OF PROCESSING TEXT!!
        }  }).start();
    } // systemProcessQuery

/**
 * Depending on the analysis, tell the user what to enter.
 **/
private void analysisUpdateComparisonTypes() {
    // Refills the analysis comparison combo for the selected feedback type. It runs on feedback
    // changes and at the end of initialiseValues.
    if (isInitialised) {
        // Get major selection value
        jComboBoxAnalysisComparison.removeAllItems();
        // The combo is non-editable for the two list-driven types, so the user can only pick
        // values that analysisAddQuery can find by exact match. Any other type makes it editable
        // for free text.
        jComboBoxAnalysisComparison.setEditable(false);
        String type = (String) jComboBoxAnalysisFeedback.getSelectedItem();
        if (type.equals("Popular words")) {
            analysisModel = mainForm.getAnalysisModel();
            if (analysisModel != null) {
                ArrayList list = analysisModel.getPopularWords();
                for (int i=0; i<list.size(); i++) {
                    String[] termCount = (String[]) list.get(i);
                    String term = termCount[0];
                    jComboBoxAnalysisComparison.addItem(term);
                    } // for
                } // if
            } // if
        else
        if (type.equals("Highlight")) {
            analysisModel = mainForm.getAnalysisModel();
            // Highlight lists sequence keys only when the model is a WordFilterClusterLinesModel.
            // With any other model the combo stays empty.
            if ((analysisModel != null) && (analysisModel instanceof WordFilterClusterLinesModel)) {
                ArrayList list = analysisModel.getPopularSequences();
                for (int i=0; i<list.size(); i++) {
                    ArrayList sequence = (ArrayList) list.get(i);
                    Object key = sequence.get(0);
                    jComboBoxAnalysisComparison.addItem(key);
                    } // for
                } // if
            } // if
        else {
            jComboBoxAnalysisComparison.setEditable(true);
            } // if
        } // if
    } // analysisUpdateComparisonTypes

/**
 * Xml panel operations.
 **/
private void patternProcessQuery() {
    // Runs only the last query in queries as an XML query against the dialog's text. It then shows
    // the formatted XML on the main form and selects the matching rows.
    new Thread(new Runnable() { public void run() {
        try {
        setState("Processing ...");
        newSelectedRows = new ArrayList();
        QueryMediator mediator = new QueryMediator();
        QueryModelXml query;
        ArrayList resultList;
        ArrayList hashCodes;
        long time = System.currentTimeMillis();
        // Clear query display menu
        hideQueryForm();
        // An empty list skips straight to the finally, which still disposes the dialog.
        if (!queries.isEmpty()) {
            // Select query
            query = (QueryModelXml) queries.get(queries.size()-1);
            // theText is parsed into an element tree on every run. The same element is used for
            // the query and for the index lookup that follows.
            Element element = XmlHandler.stringToElement(theText);
            // The result list is reduced to hash codes, and hashCodeIndexes looks those codes up
            // in the same element tree. That yields the row indexes added to newSelectedRows.
            resultList = (ArrayList) mediator.processXmlQuery(element,query);
            // Now select from the Xml
            hashCodes = PatternQueryEngine.getHashCodes(resultList);
            // Display in main scroll if too slow result by some feedback
            if (System.currentTimeMillis()-time > AppConst.LONGPROCESS)
                // Tell user about display result as it takes time ...
                JOptionPane.showMessageDialog(mainForm,
                        "Display process result.");
            // Add in new selection
            newSelectedRows.addAll(PatternQueryEngine.hashCodeIndexes(element,hashCodes));
            // The main form first builds an output table from the formatted XML, then displays the
            // selected rows.
            mainForm.createOutputTable(XmlHandler.xmlToFormattedString(element));
            mainForm.displayProcessResult(
                newSelectedRows,null,null);
            } // if
        } // try
        catch (Exception exception) {
            JOptionPane.showMessageDialog(QueryJFrame.this,
                    "Error: could not process the query: " + exception.getMessage(),
                    "Process Query Error",JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger,"Error","patternProcessQuery",exception.getMessage());
            } // try/catch
        finally {
            setState("Text Processed");
            // Close the query form
            closeQueryForm();
            } // finally
        // END OF PROCESSING TEXT!!
        }  }).start();
    } // patternProcessQuery

/**
 * Adds a pattern query term to the Query term list.
 **/
private void patternAddQueryTerm() {
    // Appends the typed or chosen element name as a new pattern to the last XML query, creating
    // that query if the list is empty.
    new Thread(new Runnable() { public void run() {
        try {
        setState("Processing ...");
        String itemText;
        // Get item
        Object objItem = null;
        // The selected item may be a typed String or a makeObj wrapper, and toString gives the
        // text in both cases. A null item raises an exception here, and the text becomes null.
        try {
            objItem = jComboBoxPatternTerm.getSelectedItem();
            itemText = objItem.toString();
            }
        catch (Exception e) {
            itemText = null;
            } // try
        if (itemText != null) itemText = itemText.trim();
        // A null text, or one that is blank after trimming, shows a message and adds nothing.
        if ((itemText != null) && (!itemText.equals(""))) {
            // Create query if necessary
            QueryModelXml query;
            // The first term creates the XML query. Later terms are appended to whatever query is
            // last in the list.
            if (queries.isEmpty()) {
                query = (QueryModelXml) QueryModel.createModel("Xml");
                queries.add(query);
                } // if
            // Create pattern item and add
            query = (QueryModelXml) queries.get(queries.size()-1);
            // Case sensitivity comes from the XML Case box. The second flag is always false for
            // XML patterns.
            PatternElement pattern = new PatternElement("Xml");
            pattern.setBooleans(jCheckBoxXmlCS.isSelected(),false);
            pattern.setValue(itemText);
            // The term is added to the combo wrapped by makeObj, then selected. Each wrapper
            // equals only itself, so getSelectedIndex, which compares with equals, reports this
            // new entry even when the same text was added before. patternAddQueryConstraint uses
            // that index.
            query.addQueryPattern(pattern);
            // Add it to the list
            ((DefaultComboBoxModel)
                    jComboBoxPatternTerm.getModel()).addElement(makeObj(itemText));
            // Set the new choice
            jComboBoxPatternTerm.setSelectedIndex(jComboBoxPatternTerm.getItemCount()-1);
            // Build display
            displayQueryModelList();
            } // if
        else {
            JOptionPane.showMessageDialog(QueryJFrame.this,
                    "The query pattern field is illegal, please correct this.",
                    "Process Query",JOptionPane.INFORMATION_MESSAGE);
            } // if
        } finally { setState("Text Processed"); } // try/finally
        }  }).start();
    } // patternAddQueryTerm

/**
 * Adds a pattern query constraint to the Query term list.
 **/
private void patternAddQueryConstraint() {
    // Adds a value or attribute constraint to the selected pattern of the last XML query, then
    // refreshes the constraint type list and clears the value field.
    new Thread(new Runnable() { public void run() {
        try {
        setState("Processing ...");
        String constraintType = (String)
            jComboBoxConstraintType.getSelectedItem();
        if (!queries.isEmpty()) {
            // Create query
            QueryModelXml query = (QueryModelXml)
                queries.get(queries.size()-1);
            // The combo index of the selected term is used as the pattern position within the last
            // query.
            int patternIndex = jComboBoxPatternTerm.getSelectedIndex();
            // Create constraint
            if (patternIndex >= 0) {
                String pattern = jComboBoxPatternTerm.getSelectedItem().toString();
                if ((pattern != null) && (!pattern.equals(""))) {
                    String value = jTextFieldConstraintValue.getText().trim();
                    // The checks run in order: a non-empty list, a selected term, non-blank term
                    // text, then a value when the constraint type needs one. Each failure shows
                    // its own message.
                    if ((QueryEngine.constraintNeedsValue(constraintType)) &&
                            ((value == null) || (value.equals("")))) {
                        JOptionPane.showMessageDialog(QueryJFrame.this,
                                "The constraint value field is empty, please correct this.",
                                "Process Query",JOptionPane.INFORMATION_MESSAGE);
                        }
                    else {
                        ArrayList constraints;
                        if (constraintType.equals("Attribute")) {
                            // An index beyond the query's total pattern count falls back to the
                            // last pattern. With 3 patterns, index 4 uses pattern 2.
                            if (query.getTotalPatternCount() > patternIndex) {
                                constraints = query.getPatternNestedAt(patternIndex)
                                    .getAttrConstraints();
                                } // if
                            else {
                                constraints = query.getPatternNestedAt(query.getTotalPatternCount()-1)
                                    .getAttrConstraints();
                                } // if
                            // An attribute constraint also needs an attribute name. Without one,
                            // the message is shown and nothing is added.
                            String name = jTextFieldAttributeName.getText().trim();
                            // Patterns
                            if ((name == null) || (name.equals(""))) {
                                JOptionPane.showMessageDialog(QueryJFrame.this,
                                        "An attribute name is also required for attribute constraints.",
                                        "Process Query",JOptionPane.INFORMATION_MESSAGE);
                                }
                            else {
                                // An attribute constraint is of kind "Xml", carries the name and
                                // value, and goes into the pattern's attribute list instead of its
                                // value list.
                                AttributeConstraint constraint = new AttributeConstraint("Xml");
                                constraint.setBooleans(jCheckBoxXmlCS.isSelected(),false);
                                constraint.setName(name);
                                constraint.setValue(value);
                                constraints.add(constraint);
                                } // if
                            } // if
                        else {
                            ArrayList vconstraints;
                            if (query.getTotalPatternCount() > patternIndex) {
                                vconstraints = query.getPatternNestedAt(patternIndex)
                                    .getValueConstraints();
                                } // if
                            else {
                                vconstraints = query.getPatternNestedAt(query.getTotalPatternCount()-1)
                                    .getValueConstraints();
                                } // if
                            // Normal constraints
                            PatternConstraint constraint = new PatternConstraint(constraintType);
                            constraint.setBooleans(jCheckBoxXmlCS.isSelected(),false);
                            // The value is set only for types that need one, so a value-less type
                            // gets no value even when the field holds text.
                            if (QueryEngine.constraintNeedsValue(constraintType)) {
                                constraint.setValue(value);
                                } // if
                            vconstraints.add(constraint);
                            } // if
                        // Build display
                        displayQueryModelList();
                        } // if
                    } // if
                else {
                    JOptionPane.showMessageDialog(QueryJFrame.this,
                            "The query pattern field is empty, please correct this.",
                            "Process Query",JOptionPane.INFORMATION_MESSAGE);
                    } // if
                } // if
            else {
                JOptionPane.showMessageDialog(QueryJFrame.this,
                        "You need to select a pattern element, or add the currently selected one, to continue.",
                        "Process Query",JOptionPane.INFORMATION_MESSAGE);
                } // if
            // Update constraints
            String type = (String) jComboBoxConstraintType.getSelectedItem();
            jComboBoxConstraintType.removeAllItems();
            ArrayList list = QueryEngine.getConstraintTypes("Xml",type,
                    jCheckBoxAndOrWildcards.isSelected());
            for (int i=0; i<list.size(); i++) {
                jComboBoxConstraintType.addItem(list.get(i));
                } // for
            } // if
        else {
            JOptionPane.showMessageDialog(QueryJFrame.this,
                    "You need to add a pattern element first.",
                    "Process Query",JOptionPane.INFORMATION_MESSAGE);
            } // if
        } finally { jTextFieldConstraintValue.setText(""); setState("Text Processed"); } // try/finally
        }  }).start();
    } // patternAddQueryConstraint

/**
 * Displays the current query list, as a text description.
 **/
private void displayQueryModelList() {
    // Builds the output text from scratch on each call. Queries are numbered from 1 by
    // QueryParser.toStringDescription, separated by an -OR- line, and followed by an Execute hint.
    // An empty list blanks the area. It is called from worker threads as well as the event thread.
    QueryModel queryModel;
    String text = "";
    QueryParser parser;
    try {
        // parse it
        parser = new QueryParser();
        if (!queries.isEmpty()) {
            for (int i=0; i<queries.size(); i++) {
                queryModel = (QueryModel) queries.get(i);
                text = text + parser.toStringDescription(i+1,queryModel);
                if (i < queries.size()-1) {
                    text = text + "\n\n -OR-\n\n";
                    } // if
                } // for
            text = text + "\n\nClick the 'Execute' button to run the query...";
            } // if
        } // try
    catch (Exception e) {
        // On a parse failure the error is shown, and whatever text was built before the failure is
        // still written to the area.
        JOptionPane.showMessageDialog(
                AppConst.getTopWindow(),
                "Error: could not parse the query to display: " + e.getMessage(),
                "Display Query Error",JOptionPane.ERROR_MESSAGE);
        } // try/catch
    // Set text
    jTextAreaQueryOutput.setText(text);
    } // displayQueryModelList

/**
 * Updates the contraint value types, given the
 * selected value.
 **/
private void patternUpdateConstraintValues() {
    // Re-enables the pattern term controls and sets the attribute field for the chosen constraint
    // type. The guard skips this during initialiseValues.
    if (isInitialised) {
        jComboBoxPatternTerm.setEnabled(true);
        jButtonPatternAdd.setEnabled(true);
        String type = (String) jComboBoxConstraintType.getSelectedItem();
        // getSelectedItem returns null while the combo is being emptied, and then the attribute
        // field is left unchanged.
        if (type != null)
            jTextFieldAttributeName.setEnabled(QueryEngine.constraintIsAttribute(type));
        } // if
    } // patternUpdateConstraintValues

/**
 * Updates the contraint value types, given the
 * selected value.
 **/
private void textUpdateConstraintValues() {
    // Runs after each text Add, after AND, and when Wildcards is toggled. It reads the current
    // comparison before emptying the combo and passes it to QueryEngine, so the next list is
    // derived from the comparison just used.
    if (isInitialised) {
        // Base selections
        String columnType = (String) jComboBoxTextQueryType.getSelectedItem();
        String origComparisonType = (String) jComboBoxTextComparison.getSelectedItem();
        jComboBoxTextComparison.removeAllItems();
        ArrayList list = QueryEngine.getConstraintTypes(columnType,origComparisonType,
                jCheckBoxAndOrWildcards.isSelected());
        for (int i=0; i<list.size(); i++) {
            jComboBoxTextComparison.addItem(list.get(i));
            } // for
        } // if
    } // textUpdateConstraintValues

/**
 * Nests the selected pattern term of the first query.
 **/
private void nestPattern() {
    // Acts on the first query and the selected term's index. The model's patternToNested does the
    // nesting, then the display is rebuilt. An empty list does nothing, and unlike most actions
    // this runs on the calling thread.
    try {
        QueryModel model;
        if (!queries.isEmpty()) {
            int rowCount = jComboBoxPatternTerm.getSelectedIndex();
            model = (QueryModel) queries.get(0);
            model.patternToNested(rowCount);
            displayQueryModelList();
            } // if
        } // try
    catch (Exception e) {
        JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                "Error: could not nest the pattern: " + e.getMessage(),
                "Nest Pattern Error",JOptionPane.ERROR_MESSAGE);
        LoggerHandler.logMessage(logger,"Error","nestPattern",e.getMessage());
        } // try
    } // nestPattern

/**
 * Execute the Stored Query panel.
 **/
private void executeStoredQuery() {
    // Runs the queries loaded on the Stored tab. With no queries it only shows a message.
    new Thread(new Runnable() { public void run() {
        try {
        setState("Processing ...");
        if (queries.size() > 0) {
            // Only the first query's kind decides. An XML query runs patternProcessQuery, which
            // executes the last query. Otherwise textProcessQuery runs every query using the
            // per-query maps built by loadQueryModel. Both start their own threads.
            QueryModel query = (QueryModel) queries.get(0);
            // If XML query
            if (query.isXmlQuery()) {
                patternProcessQuery();
                }
            else {
                textProcessQuery();
                } // if
            }
        else {
            JOptionPane.showMessageDialog(QueryJFrame.this,
                    "You need to load in a stored query first.",
                    "Execute Stored Query",JOptionPane.INFORMATION_MESSAGE);
            } // if
        } finally { setState("Text Processed"); } // try/finally
        } }).start();
    } // executeStoredQuery

/* browseQueryModel
 * Lets the user choose a stored query file and loads it.
 **/
private void browseQueryModel() {
    // Opens an open-file dialog in WordFilterConst.FILESROOT with single selection. After approval
    // the file is loaded and its path passed to addQueryPath. A cancel does nothing.
    try {
        // Load in query
        File[] files = browseFilePath(new File(WordFilterConst.FILESROOT),
                null,true,false,true);
        if ((files != null) && (files.length > 0)) {
            String path = files[0].getAbsolutePath();
            // Load in query
            loadQueryModel(path);
            // Add query to file path list
            addQueryPath(path);
            } // if
        } // try
    catch (Exception e) {
        JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                "Error: could not load the query model: " + e.getMessage(),
                "Load Query Error",JOptionPane.ERROR_MESSAGE);
        LoggerHandler.logMessage(logger,"Error","browseQueryModel",e.getMessage());
        } // try
    } // browseQueryModel

/* loadQueryModel
 * Loads the query list from the given file path.
 **/
private void loadQueryModel(String path) {
    // Replaces the query list with the queries parsed from the XML file, then rebuilds the two
    // parallel lists so they match the new list index by index.
    try {
        // parse it
        QueryParser parser = new QueryParser();
        ReadWriteHandler rwHandler = new ReadWriteHandler(mainForm);
        // A null or empty path keeps the current queries, but the parallel lists below are still
        // rebuilt for them.
        if ((path != null) && (!path.equals(""))) {
            // Empty list
            queries.clear();
            // Load
            queries = parser.parseList(
                XmlHandler.stringToElement(rwHandler.loadFileToString(path)));
            } // if
        // Reset all text, column, etc., values
        queryTextList = new ArrayList();
        // Loaded queries carry no column snapshots. Each one gets maps holding only the "All" key,
        // for the whole text and a copy of the current selected rows.
        selectedLinesList = new ArrayList();
        HashMap textList;
        HashMap selectedLines;
        // All text
        String allText = getTextDoc("All");
        for (int i=0; i<queries.size(); i++) {
            // Create text list and selected lines
            textList = new HashMap();
            queryTextList.add(textList);
            // Create empty back list if necessary
            selectedLines = new HashMap();
            selectedLinesList.add(selectedLines);
            textList.put("All",allText);
            // A null selectedRows becomes an empty list so clone() works. Each query gets its own
            // shallow copy.
            if (selectedRows == null) selectedRows = new ArrayList();
            // Add in all selected
            selectedLines.put("All",(ArrayList) selectedRows.clone());
            } // for
        // Display
        displayQueryModelList();
        } // try
    catch (Exception e) {
        JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                "Error: could not load the query model: " + e.getMessage(),
                "Load Query Error",JOptionPane.ERROR_MESSAGE);
        LoggerHandler.logMessage(logger,"Error","loadQueryModel",e.getMessage());
        } // try
    } // loadQueryModel

/* saveQueryModel
 * Saves the query list to a file chosen by the user.
 **/
private void saveQueryModel() {
    // Serializes the whole query list to XML, formats it as text, and lets the user pick where to
    // save it in FILESROOT. The display is then rebuilt.
    try {
        // parse it
        QueryParser parser = new QueryParser();
        Element element = parser.serializeList(queries);
        String text = XmlHandler.xmlToFormattedString(element);
        // notify user
        saveFile(new File(WordFilterConst.FILESROOT),
            null,text);
        // Show it
        displayQueryModelList();
        }
    catch (Exception e) {
        JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                "Error: could not load the query model: " + e.getMessage(),
            "Load Query Error",JOptionPane.ERROR_MESSAGE);
        LoggerHandler.logMessage(logger,"Error","browseQueryModel",e.getMessage());
        } // try
    } // saveQueryModel

/* setState
 * Shows the status text here and on the main form.
 **/
public void setState(String text) {
    // The same status text goes to this dialog's status field and to the main form. Workers call
    // it before and after their work.
    jTextFieldStatus.setText(text);
    mainForm.setState(text);
    } // setState

/* browseFilePath
 * Shows an open or save file chooser and returns the selected files,
 * or null if none were chosen.
 **/
public File[] browseFilePath(File dir, String fileSet, boolean loadModal,
        boolean multiple, boolean canReturnNull) throws Exception {
    // answer stays null unless the user approves the dialog. Callers test for null.
    File[] answer = null;
    try {
        // Show save data
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(multiple);
        chooser.setFileFilter(chooser.getAcceptAllFileFilter());
        // Without a file name the chooser starts in dir. With one, it preselects dir plus
        // WordFilterConst.DIRSEP plus that name.
        if (fileSet == null) {
            chooser.setCurrentDirectory(dir);
            }
        else {
            chooser.setSelectedFile(new File(dir.getPath() + WordFilterConst.DIRSEP + fileSet));
            } // if
        int returnVal;
        // loadModal chooses an open dialog when true and a save dialog when false. Both are modal
        // to this window.
        if (loadModal)
            returnVal = chooser.showOpenDialog(this);
        else
            returnVal = chooser.showSaveDialog(this);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            if (multiple) {
                answer = chooser.getSelectedFiles();
                }
            else {
                answer = new File[1];
                answer[0] = chooser.getSelectedFile();
                } // if
            } // if
        } // try
    catch (Exception e) {
         // Any failure is passed to ExceptionHandler, and the exception it returns is thrown to
         // the caller.
         throw ExceptionHandler.handleException(logger, "Error", "browseFilePath","",e);
        } // catch
    // Finish
    return(answer);
    } // browseFilePath

/** saveFile
 * Given the directory and file name, let the user choose
 * the file and save the data to it.
 *
 * @param dir The directory to start in
 * @param fileSet The file name, or null
 * @param data The file contents
 **/
public void saveFile(File dir, String fileSet, String data)
        throws Exception {
    // Asks for a target file with a save dialog starting in dir, writes data to it, and reports
    // the outcome. Errors are passed on through ExceptionHandler.
    try {
        // Show save data
        File[] files = browseFilePath(dir,fileSet,false,false,true);
        if (files != null) {
            File file = files[0];
            FileOutputStream writer = new FileOutputStream(file);
            // String.getBytes encodes with the platform default charset. An existing file is
            // overwritten.
            writer.write(data.getBytes());
            writer.close();
            // Both outcomes are reported in a message box over the top window: saved, or not saved
            // after a cancel.
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "File has been saved",
                    "Save Filtered Text",JOptionPane.INFORMATION_MESSAGE);
            }
        else {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                "File has not been saved",
                "Save Filtered Text",JOptionPane.INFORMATION_MESSAGE);
            } // if
        } // try
    catch (Exception e) {
        // Get the exception
        throw ExceptionHandler.handleException(logger, "Error",
            "saveFilteredData","",e);
        } // try/catch
    } // saveFile

/**
 * Called to set the stored query to be the one selected.
 * This should be converted into a query and processed
 **/
public void setStoredQuery(String path) {
    // Selecting tab 4 first fires the tab listener, which resets all state. Only then are the
    // queries loaded. Loading first would let the reset discard them. If tab 4 is already
    // selected, no reset happens.
    this.jTabbedPaneQueryTypes.setSelectedIndex(4);
    loadQueryModel(path);
    } // setStoredQuery

/**
 * Return the column list so that it is recognised.
 **/
public ArrayList getQueryColumns() {
    // Returns the live list that text adds update, not a copy. A reset replaces the field with a
    // new list, so a list obtained earlier no longer changes after that.
    return(columns);
    } // getQueryColumns

/**
 * Wraps the string in an object whose toString returns it.
 **/
private Object makeObj(final String item)  {
    // Wraps the text in an object whose equality is identity and whose toString returns the text.
    // Two entries with the same text can therefore be told apart by index.
    return(new Object() { public String toString() { return(item);} });
    } // makeObj

/**
 * Hides the query form while the query is processed.
 **/
private void hideQueryForm() {
    // dispose releases the window, but the worker thread that called it carries on. The main form
    // shows "Processing ..." until closeQueryForm runs.
    mainForm.setState("Processing ...");
    this.dispose();
    } // hideQueryForm

/**
 * Closes the query form and resets the main form status.
 **/
private void closeQueryForm() {
    // Used by Exit, every Cancel, and the end of each execution. It resets the main form's status
    // and disposes the dialog.
    mainForm.setState("Text Processed");
    this.dispose();
    } // closeQueryForm

/** This method is called from within the constructor to
 * initialize the form.
 **/
    private void initComponents() {//GEN-BEGIN:initComponents
        // Creates every component first, then sets each one up and lays it out. initialiseValues
        // runs afterwards and replaces most of the combo contents set here.
        jTabbedPaneQueryTypes = new JTabbedPane();
        jPanelQueryText = new JPanel();
        jLabelValue = new JLabel();
        jComboBoxTextQueryType = new JComboBox();
        jComboBoxTextComparison = new JComboBox();
        jButtonTextCancel = new JButton();
        jLabelAndOrCompareTo = new JLabel();
        jTextFieldTextValue = new JTextField();
        jButtonTextAdd = new JButton();
        jButtonTextQueryExecute = new JButton();
        jButtonTextClear = new JButton();
        jButtonAnd = new JButton();
        jCheckBoxAndOrWildcards = new JCheckBox();
        jLabelComparisonType = new JLabel();
        jCheckBoxTextCS = new JCheckBox();
        jComboBoxTextPattern = new JComboBox();
        jButtonAllConstraints = new JButton();
        jComboBoxColumn = new JComboBox();
        jPanelQueryXml = new JPanel();
        jComboBoxPatternTerm = new JComboBox();
        jLabelConstraintType = new JLabel();
        jLabelConstraintValue = new JLabel();
        jButtonPatternConAdd = new JButton();
        jButtonPatternExecute = new JButton();
        jButtonPatternCancel = new JButton();
        jLabelAttributeName = new JLabel();
        jTextFieldConstraintValue = new JTextField();
        jComboBoxConstraintType = new JComboBox();
        jTextFieldAttributeName = new JTextField();
        jButtonPatternClear = new JButton();
        jLabelPattern = new JLabel();
        jButtonPatternAdd = new JButton();
        jCheckBoxXmlCS = new JCheckBox();
        jButtonNestedChild = new JButton();
        jPanelQuerySystem = new JPanel();
        jLabelSystemQueryType = new JLabel();
        jComboBoxSystemQuery = new JComboBox();
        jButtonSystemCancel = new JButton();
        jButtonSystemBrowse = new JButton();
        jButtonSystemQueryExecute = new JButton();
        jLabelComparisonType2 = new JLabel();
        jTextFieldSystemQuery = new JTextField();
        jButtonSystemQueryClear = new JButton();
        jPanelQueryAnalysis = new JPanel();
        jLabelValue1 = new JLabel();
        jComboBoxAnalysisFeedback = new JComboBox();
        jComboBoxAnalysisComparison = new JComboBox();
        jButtonAnalysisCancel = new JButton();
        jButtonAnalysisAdd = new JButton();
        jButtonAnalysisQueryExecute = new JButton();
        jButtonAnalysisClear = new JButton();
        jLabelAnalysisComparisonType = new JLabel();
        jPanelStored = new JPanel();
        jButtonLoadQuery = new JButton();
        jButtonExecuteStoredQuery = new JButton();
        jScrollPaneStoredDescripption = new JScrollPane();
        jTextAreaStoredDescription = new JTextArea();
        jPanelQueryOutput = new JPanel();
        jScrollPaneQueryOutput = new JScrollPane();
        jTextAreaQueryOutput = new JTextArea();
        jPanel1 = new JPanel();
        jButtonSaveQuery = new JButton();
        jButtonExit = new JButton();
        jTextFieldStatus = new JTextField();

        // Closing the window disposes it, the same as Exit and Cancel do through closeQueryForm.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Query Form");
        setName("QueryJFrame");
        setResizable(false);
        // Every tab switch calls resetTabValues, which empties queries, so a query cannot combine
        // parts from two tabs.
        jTabbedPaneQueryTypes.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPaneQueryTypesStateChanged(evt);
            }
        });

        jPanelQueryText.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jLabelValue.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelValue.setText("Query type:");
        jLabelValue.setToolTipText("Query type: text-based or numerical.");

        // initialiseValues sets a new empty model on this combo and fills it with
        // QueryEngine.getTextTypes, so these items are replaced.
        jComboBoxTextQueryType.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Changing the text query type refreshes the comparison list through
        // textUpdateComparisonTypes.
        jComboBoxTextQueryType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxTextQueryTypeActionPerformed(evt);
            }
        });

        jComboBoxTextComparison.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jButtonTextCancel.setText("Cancel");
        jButtonTextCancel.setPreferredSize(new Dimension(80, 20));
        jButtonTextCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonTextCancelActionPerformed(evt);
            }
        });

        jLabelAndOrCompareTo.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelAndOrCompareTo.setText("Value:");
        jLabelAndOrCompareTo.setToolTipText("The value to match with.");

        jButtonTextAdd.setText("Add");
        // Add creates a new query branch named "qN" in the pattern combo. AND extends the selected
        // branch.
        jButtonTextAdd.setToolTipText("Every separate query starts as an OR query.");
        jButtonTextAdd.setPreferredSize(new Dimension(80, 20));
        jButtonTextAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonTextAddActionPerformed(evt);
            }
        });

        jButtonTextQueryExecute.setText("Execute");
        jButtonTextQueryExecute.setPreferredSize(new Dimension(80, 20));
        jButtonTextQueryExecute.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonTextQueryExecuteActionPerformed(evt);
            }
        });

        jButtonTextClear.setText("Clear");
        jButtonTextClear.setPreferredSize(new Dimension(80, 20));
        jButtonTextClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonTextClearActionPerformed(evt);
            }
        });

        jButtonAnd.setForeground(new Color(153, 0, 0));
        jButtonAnd.setText("AND");
        jButtonAnd.setToolTipText("Each query can have several AND parts.");
        jButtonAnd.setPreferredSize(new Dimension(70, 20));
        jButtonAnd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAndActionPerformed(evt);
            }
        });

        jCheckBoxAndOrWildcards.setText("Wildcards");
        jCheckBoxAndOrWildcards.setToolTipText("Wildcards allowed, to extend words.");
        // Toggling Wildcards refreshes the comparison list through textUpdateConstraintValues,
        // using the current comparison.
        jCheckBoxAndOrWildcards.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxAndOrWildcardsActionPerformed(evt);
            }
        });

        jLabelComparisonType.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelComparisonType.setText("Comparison:");
        jLabelComparisonType.setToolTipText("The comparison type.");

        jCheckBoxTextCS.setText("Case");
        jCheckBoxTextCS.setToolTipText("Makes all comparisons case sensitive.");
        jCheckBoxTextCS.setHorizontalAlignment(SwingConstants.TRAILING);

        jButtonAllConstraints.setText("All Comparisons");
        jButtonAllConstraints.setToolTipText("Display all text-based comparison types.");
        jButtonAllConstraints.setPreferredSize(new Dimension(80, 20));
        jButtonAllConstraints.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAllConstraintsActionPerformed(evt);
            }
        });

        // Text panel: labels and the type and comparison combos on the left, then the Case box
        // with the pattern name combo, then the column combo with Wildcards. The value field and
        // buttons sit below.
        GroupLayout jPanelQueryTextLayout = new GroupLayout(jPanelQueryText);
        jPanelQueryText.setLayout(jPanelQueryTextLayout);
        jPanelQueryTextLayout.setHorizontalGroup(
            jPanelQueryTextLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelQueryTextLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelQueryTextLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelQueryTextLayout.createSequentialGroup()
                        .addGroup(jPanelQueryTextLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabelValue, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelComparisonType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelQueryTextLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBoxTextComparison, 0, 284, Short.MAX_VALUE)
                            .addComponent(jComboBoxTextQueryType, 0, 284, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelQueryTextLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jCheckBoxTextCS, GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
                            .addComponent(jComboBoxTextPattern, 0, 93, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelQueryTextLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBoxColumn, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jCheckBoxAndOrWildcards, GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE)))
                    .addGroup(jPanelQueryTextLayout.createSequentialGroup()
                        .addComponent(jLabelAndOrCompareTo, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelQueryTextLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jTextFieldTextValue, GroupLayout.DEFAULT_SIZE, 485, Short.MAX_VALUE)
                            .addGroup(jPanelQueryTextLayout.createSequentialGroup()
                                .addGroup(jPanelQueryTextLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jButtonTextQueryExecute, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jButtonTextAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(23, 23, 23)
                                .addComponent(jButtonAnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(jPanelQueryTextLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelQueryTextLayout.createSequentialGroup()
                                        .addComponent(jButtonTextClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jButtonTextCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(jButtonAllConstraints, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE))))))
                .addContainerGap())
        );
        jPanelQueryTextLayout.setVerticalGroup(
            jPanelQueryTextLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelQueryTextLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelQueryTextLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxTextQueryType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelValue)
                    .addComponent(jComboBoxColumn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxTextPattern, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelQueryTextLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelComparisonType)
                    .addComponent(jComboBoxTextComparison, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxTextCS)
                    .addComponent(jCheckBoxAndOrWildcards))
                .addGap(6, 6, 6)
                .addGroup(jPanelQueryTextLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelAndOrCompareTo)
                    .addComponent(jTextFieldTextValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelQueryTextLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonAnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonAllConstraints, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTextAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 37, Short.MAX_VALUE)
                .addGroup(jPanelQueryTextLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonTextQueryExecute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTextClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTextCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Tab index 0. The order of these addTab calls fixes the indexes that
        // initialiseQueryButtons and setStoredQuery rely on.
        jTabbedPaneQueryTypes.addTab("Text Query", jPanelQueryText);

        jPanelQueryXml.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Editable, so new element names can be typed. initialiseValues sets this again when it
        // replaces the model.
        jComboBoxPatternTerm.setEditable(true);

        jLabelConstraintType.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelConstraintType.setText("Constraint:");
        jLabelConstraintType.setToolTipText("The comparison type.");

        jLabelConstraintValue.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelConstraintValue.setText("Value:");
        jLabelConstraintValue.setToolTipText("Element or attribute value.");

        jButtonPatternConAdd.setText("Add");
        jButtonPatternConAdd.setPreferredSize(new Dimension(80, 20));
        jButtonPatternConAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPatternConAddActionPerformed(evt);
            }
        });

        jButtonPatternExecute.setText("Execute");
        jButtonPatternExecute.setPreferredSize(new Dimension(80, 20));
        jButtonPatternExecute.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPatternExecuteActionPerformed(evt);
            }
        });

        jButtonPatternCancel.setText("Cancel");
        jButtonPatternCancel.setPreferredSize(new Dimension(80, 20));
        jButtonPatternCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPatternCancelActionPerformed(evt);
            }
        });

        jLabelAttributeName.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelAttributeName.setText("Attribute:");
        jLabelAttributeName.setToolTipText("Attribute name, for attribute comparisons.");

        // This text is cleared by initialiseQueryButtons before the dialog is used.
        jTextFieldConstraintValue.setText("jTextField1");

        jComboBoxConstraintType.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxConstraintType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxConstraintTypeActionPerformed(evt);
            }
        });

        jTextFieldAttributeName.setText("jTextField1");

        jButtonPatternClear.setText("Clear");
        jButtonPatternClear.setPreferredSize(new Dimension(80, 20));
        jButtonPatternClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPatternClearActionPerformed(evt);
            }
        });

        jLabelPattern.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelPattern.setText("Pattern:");
        jLabelPattern.setToolTipText("The XML element name.");

        jButtonPatternAdd.setText("Add");
        jButtonPatternAdd.setPreferredSize(new Dimension(80, 20));
        jButtonPatternAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPatternAddActionPerformed(evt);
            }
        });

        jCheckBoxXmlCS.setText("Case");
        jCheckBoxXmlCS.setToolTipText("Makes all comparisons case sensitive.");
        jCheckBoxXmlCS.setHorizontalAlignment(SwingConstants.TRAILING);

        // The ">>" button calls nestPattern, which nests the selected term within the first query.
        jButtonNestedChild.setFont(new Font("Tahoma", 1, 11));
        jButtonNestedChild.setText(">>");
        jButtonNestedChild.setToolTipText("Sub-element of previous pattern");
        jButtonNestedChild.setMargin(new Insets(2, 2, 2, 2));
        jButtonNestedChild.setPreferredSize(new Dimension(50, 20));
        jButtonNestedChild.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNestedChildActionPerformed(evt);
            }
        });

        // XML panel: the pattern row with its Add button on top, the nest button, the constraint
        // type row with its own Add, then the attribute name and value fields with Execute and
        // Clear.
        GroupLayout jPanelQueryXmlLayout = new GroupLayout(jPanelQueryXml);
        jPanelQueryXml.setLayout(jPanelQueryXmlLayout);
        jPanelQueryXmlLayout.setHorizontalGroup(
            jPanelQueryXmlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelQueryXmlLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelQueryXmlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonNestedChild, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelQueryXmlLayout.createSequentialGroup()
                        .addGroup(jPanelQueryXmlLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jCheckBoxXmlCS, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelConstraintValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelAttributeName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelConstraintType, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelQueryXmlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelQueryXmlLayout.createSequentialGroup()
                                .addComponent(jLabelPattern, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jComboBoxPatternTerm, 0, 344, Short.MAX_VALUE))
                            .addComponent(jTextFieldConstraintValue, GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
                            .addComponent(jTextFieldAttributeName, GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
                            .addGroup(jPanelQueryXmlLayout.createSequentialGroup()
                                .addComponent(jButtonPatternExecute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 237, Short.MAX_VALUE)
                                .addComponent(jButtonPatternClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jComboBoxConstraintType, GroupLayout.Alignment.TRAILING, 0, 397, Short.MAX_VALUE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelQueryXmlLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jButtonPatternConAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonPatternAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonPatternCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanelQueryXmlLayout.setVerticalGroup(
            jPanelQueryXmlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelQueryXmlLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelQueryXmlLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxPatternTerm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelPattern)
                    .addComponent(jCheckBoxXmlCS)
                    .addComponent(jButtonPatternAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 6, Short.MAX_VALUE)
                .addComponent(jButtonNestedChild, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelQueryXmlLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelConstraintType)
                    .addComponent(jComboBoxConstraintType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonPatternConAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelQueryXmlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelQueryXmlLayout.createSequentialGroup()
                        .addGroup(jPanelQueryXmlLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelAttributeName)
                            .addComponent(jTextFieldAttributeName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(7, 7, 7)
                        .addGroup(jPanelQueryXmlLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelConstraintValue)
                            .addComponent(jTextFieldConstraintValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonPatternExecute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelQueryXmlLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonPatternCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButtonPatternClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Tab index 1.
        jTabbedPaneQueryTypes.addTab("XML Query", jPanelQueryXml);

        jPanelQuerySystem.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelSystemQueryType.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSystemQueryType.setText("Query type:");
        jLabelSystemQueryType.setToolTipText("Query type: can be analysis feedback or other.");

        jComboBoxSystemQuery.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxSystemQuery.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxSystemQueryActionPerformed(evt);
            }
        });

        jButtonSystemCancel.setText("Cancel");
        jButtonSystemCancel.setPreferredSize(new Dimension(85, 20));
        jButtonSystemCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSystemCancelActionPerformed(evt);
            }
        });

        // The System tab's Add button opens the folder chooser through systemSearchFolders.
        jButtonSystemBrowse.setText("Add");
        jButtonSystemBrowse.setPreferredSize(new Dimension(85, 20));
        jButtonSystemBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSystemBrowseActionPerformed(evt);
            }
        });

        jButtonSystemQueryExecute.setText("Execute");
        jButtonSystemQueryExecute.setMaximumSize(new Dimension(71000, 23));
        jButtonSystemQueryExecute.setPreferredSize(new Dimension(85, 20));
        jButtonSystemQueryExecute.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSystemQueryExecuteActionPerformed(evt);
            }
        });

        jLabelComparisonType2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelComparisonType2.setText("Comparison:");
        jLabelComparisonType2.setToolTipText("Property to match query with.");

        jTextFieldSystemQuery.setMinimumSize(new Dimension(6, 25));
        jTextFieldSystemQuery.setPreferredSize(new Dimension(6, 25));

        jButtonSystemQueryClear.setText("Clear");
        jButtonSystemQueryClear.setMaximumSize(new Dimension(57000, 23));
        jButtonSystemQueryClear.setPreferredSize(new Dimension(85, 20));
        jButtonSystemQueryClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSystemQueryClearActionPerformed(evt);
            }
        });

        GroupLayout jPanelQuerySystemLayout = new GroupLayout(jPanelQuerySystem);
        jPanelQuerySystem.setLayout(jPanelQuerySystemLayout);
        jPanelQuerySystemLayout.setHorizontalGroup(
            jPanelQuerySystemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelQuerySystemLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelQuerySystemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelQuerySystemLayout.createSequentialGroup()
                        .addGroup(jPanelQuerySystemLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabelSystemQueryType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelComparisonType2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelQuerySystemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBoxSystemQuery, 0, 485, Short.MAX_VALUE)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanelQuerySystemLayout.createSequentialGroup()
                                .addComponent(jButtonSystemBrowse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 220, Short.MAX_VALUE)
                                .addComponent(jButtonSystemQueryClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jButtonSystemCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jTextFieldSystemQuery, GroupLayout.DEFAULT_SIZE, 485, Short.MAX_VALUE)))
                    .addComponent(jButtonSystemQueryExecute, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanelQuerySystemLayout.setVerticalGroup(
            jPanelQuerySystemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelQuerySystemLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelQuerySystemLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxSystemQuery, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelSystemQueryType))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelQuerySystemLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelComparisonType2)
                    .addComponent(jTextFieldSystemQuery, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelQuerySystemLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonSystemBrowse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonSystemCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonSystemQueryClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 60, Short.MAX_VALUE)
                .addComponent(jButtonSystemQueryExecute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Tab index 2. Save is disabled on this tab.
        jTabbedPaneQueryTypes.addTab("System", jPanelQuerySystem);

        jPanelQueryAnalysis.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelValue1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelValue1.setText("Query type:");
        jLabelValue1.setToolTipText("Query type: can be analysis feedback or other.");

        jComboBoxAnalysisFeedback.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxAnalysisFeedback.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxAnalysisFeedbackActionPerformed(evt);
            }
        });

        jComboBoxAnalysisComparison.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jButtonAnalysisCancel.setText("Cancel");
        jButtonAnalysisCancel.setMaximumSize(new Dimension(65000, 23));
        jButtonAnalysisCancel.setPreferredSize(new Dimension(85, 20));
        jButtonAnalysisCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAnalysisCancelActionPerformed(evt);
            }
        });

        jButtonAnalysisAdd.setText("Add");
        jButtonAnalysisAdd.setPreferredSize(new Dimension(75, 20));
        jButtonAnalysisAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAnalysisAddActionPerformed(evt);
            }
        });

        jButtonAnalysisQueryExecute.setText("Execute");
        jButtonAnalysisQueryExecute.setMaximumSize(new Dimension(71000, 23));
        jButtonAnalysisQueryExecute.setPreferredSize(new Dimension(85, 20));
        jButtonAnalysisQueryExecute.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAnalysisQueryExecuteActionPerformed(evt);
            }
        });

        jButtonAnalysisClear.setText("Clear");
        jButtonAnalysisClear.setMaximumSize(new Dimension(57000, 23));
        jButtonAnalysisClear.setPreferredSize(new Dimension(85, 20));
        jButtonAnalysisClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAnalysisClearActionPerformed(evt);
            }
        });

        jLabelAnalysisComparisonType.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelAnalysisComparisonType.setText("Comparison:");
        jLabelAnalysisComparisonType.setToolTipText("Property to match query with.");

        GroupLayout jPanelQueryAnalysisLayout = new GroupLayout(jPanelQueryAnalysis);
        jPanelQueryAnalysis.setLayout(jPanelQueryAnalysisLayout);
        jPanelQueryAnalysisLayout.setHorizontalGroup(
            jPanelQueryAnalysisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelQueryAnalysisLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelQueryAnalysisLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jLabelValue1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelAnalysisComparisonType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelQueryAnalysisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBoxAnalysisFeedback, 0, 485, Short.MAX_VALUE)
                    .addComponent(jComboBoxAnalysisComparison, 0, 485, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelQueryAnalysisLayout.createSequentialGroup()
                        .addComponent(jButtonAnalysisAdd, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 219, Short.MAX_VALUE)
                        .addComponent(jButtonAnalysisClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanelQueryAnalysisLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jButtonAnalysisQueryExecute, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButtonAnalysisCancel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        jPanelQueryAnalysisLayout.setVerticalGroup(
            jPanelQueryAnalysisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelQueryAnalysisLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelQueryAnalysisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxAnalysisFeedback, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelValue1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelQueryAnalysisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelAnalysisComparisonType)
                    .addComponent(jComboBoxAnalysisComparison, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelQueryAnalysisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonAnalysisAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonAnalysisCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonAnalysisClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 65, Short.MAX_VALUE)
                .addComponent(jButtonAnalysisQueryExecute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Tab index 3. Save is disabled on this tab.
        jTabbedPaneQueryTypes.addTab("Analysis Feedback", jPanelQueryAnalysis);

        jButtonLoadQuery.setText("Load");
        jButtonLoadQuery.setPreferredSize(new Dimension(80, 20));
        jButtonLoadQuery.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLoadQueryActionPerformed(evt);
            }
        });

        jButtonExecuteStoredQuery.setText("Execute");
        jButtonExecuteStoredQuery.setPreferredSize(new Dimension(80, 20));
        jButtonExecuteStoredQuery.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonExecuteStoredQueryActionPerformed(evt);
            }
        });

        jScrollPaneStoredDescripption.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 5, 2, 5));
        jScrollPaneStoredDescripption.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPaneStoredDescripption.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPaneStoredDescripption.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(240, 240, 240)));
        jScrollPaneStoredDescripption.setEnabled(false);
        jTextAreaStoredDescription.setBackground(new java.awt.Color(240, 240, 240));
        jTextAreaStoredDescription.setColumns(20);
        jTextAreaStoredDescription.setEditable(false);
        jTextAreaStoredDescription.setFont(new java.awt.Font("Arial", 0, 12));
        jTextAreaStoredDescription.setRows(5);
        jTextAreaStoredDescription.setAutoscrolls(false);
        jTextAreaStoredDescription.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 5, 2, 5));
        jTextAreaStoredDescription.setMargin(new java.awt.Insets(5, 10, 5, 5));
        jScrollPaneStoredDescripption.setViewportView(jTextAreaStoredDescription);

        GroupLayout jPanelStoredLayout = new GroupLayout(jPanelStored);
        jPanelStored.setLayout(jPanelStoredLayout);
        jPanelStoredLayout.setHorizontalGroup(
            jPanelStoredLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStoredLayout.createSequentialGroup()
                .addGroup(jPanelStoredLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelStoredLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jButtonLoadQuery, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 403, Short.MAX_VALUE)
                        .addComponent(jButtonExecuteStoredQuery, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelStoredLayout.createSequentialGroup()
                        .addGap(68, 68, 68)
                        .addComponent(jScrollPaneStoredDescripption, GroupLayout.PREFERRED_SIZE, 447, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanelStoredLayout.setVerticalGroup(
            jPanelStoredLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelStoredLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneStoredDescripption, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 38, Short.MAX_VALUE)
                .addGroup(jPanelStoredLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonExecuteStoredQuery, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonLoadQuery, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Tab index 4, which setStoredQuery selects.
        jTabbedPaneQueryTypes.addTab("Stored", jPanelStored);

        // The titled panel holds the read-only area that displayQueryModelList writes the query
        // description into.
        jPanelQueryOutput.setBorder(javax.swing.BorderFactory.createTitledBorder("Constructed Query"));
        jTextAreaQueryOutput.setColumns(20);
        jTextAreaQueryOutput.setEditable(false);
        jTextAreaQueryOutput.setFont(new java.awt.Font("Monospaced", 0, 11));
        jTextAreaQueryOutput.setSelectionColor(new java.awt.Color(204, 255, 255));
        jScrollPaneQueryOutput.setViewportView(jTextAreaQueryOutput);

        GroupLayout jPanelQueryOutputLayout = new GroupLayout(jPanelQueryOutput);
        jPanelQueryOutput.setLayout(jPanelQueryOutputLayout);
        jPanelQueryOutputLayout.setHorizontalGroup(
            jPanelQueryOutputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneQueryOutput)
        );
        jPanelQueryOutputLayout.setVerticalGroup(
            jPanelQueryOutputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneQueryOutput, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
        );

        jButtonSaveQuery.setText("Save");
        jButtonSaveQuery.setPreferredSize(new Dimension(100, 20));
        jButtonSaveQuery.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSaveQueryActionPerformed(evt);
            }
        });

        jButtonExit.setText("Exit");
        jButtonExit.setPreferredSize(new Dimension(100, 20));
        jButtonExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonExitActionPerformed(evt);
            }
        });

        // The status field is read-only and takes no focus. Only setState writes to it.
        jTextFieldStatus.setEditable(false);
        jTextFieldStatus.setFocusable(false);
        jTextFieldStatus.setPreferredSize(new Dimension(110, 22));
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jTextFieldStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 238, Short.MAX_VALUE)
                .addComponent(jButtonSaveQuery, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(31, 31, 31)
                .addComponent(jButtonExit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonSaveQuery, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonExit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // The main layout overlays two parallel groups. The tab pane is pinned at the top with a
        // fixed height of 209, and the output panel and bottom bar are pinned to the bottom. The
        // gaps of 234 and 342 separate the two.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelQueryOutput, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jTabbedPaneQueryTypes)
                    .addContainerGap()))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(234, Short.MAX_VALUE)
                .addComponent(jPanelQueryOutput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jTabbedPaneQueryTypes, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(342, Short.MAX_VALUE)))
        );
        // pack sizes the window to its preferred layout. The window cannot be resized after that.
        pack();
    }//GEN-END:initComponents

private void jComboBoxTextQueryTypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxTextQueryTypeActionPerformed
    // Refreshes the text comparison list for the new type. This is skipped while initialiseValues
    // runs.
    textUpdateComparisonTypes();
}//GEN-LAST:event_jComboBoxTextQueryTypeActionPerformed

private void jButtonTextCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonTextCancelActionPerformed
    closeQueryForm();
}//GEN-LAST:event_jButtonTextCancelActionPerformed

private void jButtonTextClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonTextClearActionPerformed
    clearQueryList();
}//GEN-LAST:event_jButtonTextClearActionPerformed

private void jButtonTextAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonTextAddActionPerformed
    textAddQuery();
}//GEN-LAST:event_jButtonTextAddActionPerformed

private void jButtonAndActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAndActionPerformed
    textAndQuery();
}//GEN-LAST:event_jButtonAndActionPerformed

private void jButtonTextQueryExecuteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonTextQueryExecuteActionPerformed
    textProcessQuery();
}//GEN-LAST:event_jButtonTextQueryExecuteActionPerformed

private void jCheckBoxAndOrWildcardsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAndOrWildcardsActionPerformed
    // Wildcards changes which comparisons QueryEngine offers, so the list is rebuilt with the
    // current comparison.
    textUpdateConstraintValues();
}//GEN-LAST:event_jCheckBoxAndOrWildcardsActionPerformed

private void jTabbedPaneQueryTypesStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPaneQueryTypesStateChanged
    // Every tab change discards all queries and reinitialises the controls.
    resetTabValues();
}//GEN-LAST:event_jTabbedPaneQueryTypesStateChanged

private void jButtonPatternAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonPatternAddActionPerformed
    patternAddQueryTerm();
}//GEN-LAST:event_jButtonPatternAddActionPerformed

private void jButtonPatternConAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonPatternConAddActionPerformed
    patternAddQueryConstraint();
}//GEN-LAST:event_jButtonPatternConAddActionPerformed

private void jButtonPatternCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonPatternCancelActionPerformed
    closeQueryForm();
}//GEN-LAST:event_jButtonPatternCancelActionPerformed

private void jComboBoxConstraintTypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxConstraintTypeActionPerformed
    patternUpdateConstraintValues();
}//GEN-LAST:event_jComboBoxConstraintTypeActionPerformed

private void jButtonPatternClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonPatternClearActionPerformed
    // XML Clear resets the whole dialog, the same as a tab switch.
    resetTabValues();
}//GEN-LAST:event_jButtonPatternClearActionPerformed

private void jButtonPatternExecuteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonPatternExecuteActionPerformed
    patternProcessQuery();
}//GEN-LAST:event_jButtonPatternExecuteActionPerformed

private void jButtonNestedChildActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNestedChildActionPerformed
    // Nests the selected pattern term, acting on the first query.
    nestPattern();
}//GEN-LAST:event_jButtonNestedChildActionPerformed

private void jComboBoxAnalysisFeedbackActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxAnalysisFeedbackActionPerformed
    // Refills the analysis comparison combo with terms or sequence keys for the new feedback type.
    analysisUpdateComparisonTypes();
}//GEN-LAST:event_jComboBoxAnalysisFeedbackActionPerformed

private void jButtonAnalysisCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAnalysisCancelActionPerformed
    closeQueryForm();
}//GEN-LAST:event_jButtonAnalysisCancelActionPerformed

private void jButtonAnalysisAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAnalysisAddActionPerformed
    analysisAddQuery();
}//GEN-LAST:event_jButtonAnalysisAddActionPerformed

private void jButtonAnalysisQueryExecuteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAnalysisQueryExecuteActionPerformed
    analysisProcessQuery();
}//GEN-LAST:event_jButtonAnalysisQueryExecuteActionPerformed

private void jButtonAnalysisClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAnalysisClearActionPerformed
    // Analysis Clear resets all tabs through initialiseValues.
    clearQueryList();
}//GEN-LAST:event_jButtonAnalysisClearActionPerformed

private void jButtonAllConstraintsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAllConstraintsActionPerformed
    resetToAllTextConstraints();
}//GEN-LAST:event_jButtonAllConstraintsActionPerformed

/**
 * The system query type is read only when Add or Execute runs, so a change of selection triggers
 * nothing.
 */
private void jComboBoxSystemQueryActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxSystemQueryActionPerformed
}//GEN-LAST:event_jComboBoxSystemQueryActionPerformed

private void jButtonSystemCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSystemCancelActionPerformed
    closeQueryForm();
}//GEN-LAST:event_jButtonSystemCancelActionPerformed

private void jButtonSystemBrowseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSystemBrowseActionPerformed
    systemSearchFolders();
}//GEN-LAST:event_jButtonSystemBrowseActionPerformed

private void jButtonSystemQueryExecuteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSystemQueryExecuteActionPerformed
    systemProcessQuery();
}//GEN-LAST:event_jButtonSystemQueryExecuteActionPerformed

private void jButtonSystemQueryClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSystemQueryClearActionPerformed
    clearQueryList();
}//GEN-LAST:event_jButtonSystemQueryClearActionPerformed

private void jButtonSaveQueryActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSaveQueryActionPerformed
    // Saves every query currently in the list, from whichever tab built them.
    saveQueryModel();
}//GEN-LAST:event_jButtonSaveQueryActionPerformed

private void jButtonLoadQueryActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonLoadQueryActionPerformed
    // Loads a stored query file chosen by the user and records its path.
    browseQueryModel();
}//GEN-LAST:event_jButtonLoadQueryActionPerformed

private void jButtonExitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonExitActionPerformed
    closeQueryForm();
}//GEN-LAST:event_jButtonExitActionPerformed

private void jButtonExecuteStoredQueryActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonExecuteStoredQueryActionPerformed
    // Runs the loaded stored queries on a new thread.
    executeStoredQuery();
}//GEN-LAST:event_jButtonExecuteStoredQueryActionPerformed

    } // QueryJFrame
