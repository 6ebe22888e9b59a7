/*
 * A Swing window for entering numeric analysis settings, which turns them into an XML
 * "Analysis_Model" document and passes it to the main form. The constructor first builds the
 * widgets and layout in initComponents, then initialiseValues relabels, pre-fills or disables the
 * five rows according to the inherited analysisType string. Pressing OK runs addConfigDetails,
 * which parses each row and adds a child element only for values above zero, then calls
 * mainForm.setAnalysisConfigText and disposes the window. Cancel, or closing the window, disposes
 * it without sending anything. A parse failure shows an error dialog and leaves the window open
 * for correction.
 */
package org.drarevo.gui;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;
import org.melrafen.model.XmlHandler;
import org.drarevo.model.AnalysisFrame;
import org.drarevo.util.AppConst;

/**
 * Uses the analysisType and mainForm members it inherits from AnalysisFrame; the exact type string
 * decides which rows are active and what defaults they hold.
 */
public class AnalysisConfigFrame extends AnalysisFrame{
    /**
     * Placeholder for an unset row: addConfigDetails writes a value only when it is greater than
     * zero, so a row left at -1 adds no element.
     */
    private static final String NODEFAULT = "-1";
    /**
     * Label texts that initialiseValues puts over the ones initComponents sets; CLUSTERMATCHCOUNT
     * and ORGCOUNT replace the first row's label for the cluster and organiser types.
     */
    private static final String POPULARTERMSCOUNT = "Popular terms count :";
    private static final String MINSEQUENCENUMBER = "Minimum number in sequence :";
    private static final String MAXSEQUENCENUMBER = "Maximum number in sequence :";
    private static final String MINWORDLENGTH = "Minimum word length :";
    private static final String NUMBEROFEACHSEQUENCE = "Number of each sequence type :";
    private static final String CLUSTERMATCHCOUNT = "Number of terms to cluster over :";
    private static final String ORGCOUNT = "Number of results to display :";

    /**
     * Each text field pairs with the label of the same suffix in one layout row; from top to
     * bottom the rows are popular words, min nesting, max nesting, sequence number and min word
     * length.
     */
    private JButton jButtonAdd;
    private JButton jButtonCancel;
    private JLabel jLabelMaxNesting;
    private JLabel jLabelMinNesting;
    private JLabel jLabelMinWordLength;
    private JLabel jLabelPopularWords;
    private JLabel jLabelSequenceNumber;
    private JPanel jPanelAnalysisConfig;
    private JTextField jTextFieldMaxNesting;
    private JTextField jTextFieldMinNesting;
    private JTextField jTextFieldMinWordLength;
    private JTextField jTextFieldPopularWords;
    private JTextField jTextFieldSequenceNumber;

    /**
     * The order is required: initComponents creates the labels and fields that initialiseValues
     * dereferences, so calling them the other way round would throw a NullPointerException.
     */
    public AnalysisConfigFrame(FilterAppJFrame mainForm, String analType) {
        super(mainForm,analType);
        initComponents();
        initialiseValues();
    }

    /**
     * Every row is first reset to -1 and a shared label, then a matching type overrides it. The
     * match is exact and case-sensitive, so an unknown type leaves all five rows enabled at -1,
     * and an OK with nothing changed yields an element with only the Analysis_Type attribute.
     */
    private void initialiseValues(){
        // Loads the icon from a relative file name, which resolves against the process working
        // directory rather than the classpath.
        this.setIconImage(Toolkit.getDefaultToolkit().createImage("resources/tffLogo.gif"));
        jLabelPopularWords.setText(POPULARTERMSCOUNT);
        jLabelMinNesting.setText(MINSEQUENCENUMBER);
        jLabelMaxNesting.setText(MAXSEQUENCENUMBER);
        jLabelSequenceNumber.setText(NUMBEROFEACHSEQUENCE);
        jLabelMinWordLength.setText(MINWORDLENGTH);
        jTextFieldPopularWords.setText(NODEFAULT);
        jTextFieldMinNesting.setText(NODEFAULT);
        jTextFieldMaxNesting.setText(NODEFAULT);
        jTextFieldSequenceNumber.setText(NODEFAULT);
        jTextFieldMinWordLength.setText(NODEFAULT);

        // All five rows stay active; with the defaults 10, 2, 5, 3 and 2, the XML gets all five
        // child elements.
        if (analysisType.equals("Linear Count")){
            jTextFieldPopularWords.setText(String.valueOf(10));
            jTextFieldMinNesting.setText(String.valueOf(2));
            jTextFieldMaxNesting.setText(String.valueOf(5));
            jTextFieldSequenceNumber.setText(String.valueOf(3));
            jTextFieldMinWordLength.setText(String.valueOf(2));
        } else if (analysisType.equals("Line Cluster")){
            jLabelPopularWords.setText(":");
            jLabelMinWordLength.setText(":");
            jTextFieldPopularWords.setEnabled(false);
            jTextFieldMinNesting.setText(String.valueOf(2));
            jTextFieldMaxNesting.setText(String.valueOf(5));
            jTextFieldSequenceNumber.setText(String.valueOf(3));
            jTextFieldMinWordLength.setEnabled(false);
        } else if (analysisType.equals("Cluster Algorithm")){
            jLabelPopularWords.setText(CLUSTERMATCHCOUNT);
            jLabelMinNesting.setText(":");
            jLabelMaxNesting.setText(":");
            jLabelSequenceNumber.setText(":");
            jLabelMinWordLength.setText(":");
            jTextFieldPopularWords.setText(String.valueOf(10));
            jTextFieldMinNesting.setEnabled(false);
            jTextFieldMaxNesting.setEnabled(false);
            jTextFieldSequenceNumber.setEnabled(false);
            jTextFieldMinWordLength.setEnabled(false);
        } else if (analysisType.equals("Organiser")){
            jLabelPopularWords.setText(ORGCOUNT);
            jLabelMinNesting.setText(":");
            jLabelMaxNesting.setText(":");
            jLabelSequenceNumber.setText(":");
            jLabelMinWordLength.setText(":");
            jTextFieldPopularWords.setText(String.valueOf(10));
            jTextFieldMinNesting.setEnabled(false);
            jTextFieldMaxNesting.setEnabled(false);
            jTextFieldSequenceNumber.setEnabled(false);
            jTextFieldMinWordLength.setEnabled(false);
        }
    }

    /**
     * Builds the model element, then checks the rows in layout order, so children appear in that
     * order. Only the popular-words row checks isEnabled. The other four are parsed even when
     * disabled, which works because they keep their numeric -1. For example, Linear Count defaults
     * give Popular_Words_Number 10, Min_Nesting_Number 2, Max_Nesting_Number 5, Sequence_Number 3
     * and Min_Word_Length 2.
     */
    private void addConfigDetails(){
        try{
            //create top level model element
            Element newXmlElem = XMLFactory.getInstance().createElement("Analysis_Model");
            //add analysis type attribute
            newXmlElem.setAttribute("Analysis_Type", analysisType);
            //add popular words count if enabled
            if (jTextFieldPopularWords.isEnabled()) {
                String popWordsNumber = jTextFieldPopularWords.getText().trim();
                // parseInt throws on empty, non-digit or beyond-int text, which jumps straight to
                // the catch with nothing sent. Zero and negatives are silently omitted. The
                // trimmed text is written as typed, so " 07 " becomes "07".
                if (Integer.parseInt(popWordsNumber)>0){
                    Element newPWEle = XMLFactory.getInstance().createElement("Popular_Words_Number");
                    newPWEle.setText(popWordsNumber);
                    newXmlElem.addContent(newPWEle);
                }
            }

            // No check ties the minimum to the maximum; each value is only tested for being
            // positive on its own.
            String minNestingNumber = jTextFieldMinNesting.getText().trim();
            if (Integer.parseInt(minNestingNumber)>0) {
                Element newNMEle = XMLFactory.getInstance().createElement("Min_Nesting_Number");
                newNMEle.setText(minNestingNumber);
                newXmlElem.addContent(newNMEle);
            }

            String maxNestingNumber = jTextFieldMaxNesting.getText().trim();
            if (Integer.parseInt(maxNestingNumber)>0) {
                Element newNKEle = XMLFactory.getInstance().createElement("Max_Nesting_Number");
                newNKEle.setText(maxNestingNumber);
                newXmlElem.addContent(newNKEle);
            }

            String seqNumber = jTextFieldSequenceNumber.getText().trim();
            if (Integer.parseInt(seqNumber)>0) {
                Element newSNEle = XMLFactory.getInstance().createElement("Sequence_Number");
                newSNEle.setText(seqNumber);
                newXmlElem.addContent(newSNEle);
            }

            String minWordLength = jTextFieldMinWordLength.getText().trim();
            if (Integer.parseInt(minWordLength)>0) {
                Element newMinWLEle = XMLFactory.getInstance().createElement("Min_Word_Length");
                newMinWLEle.setText(minWordLength);
                newXmlElem.addContent(newMinWLEle);
            }

            XmlHandler.xmlToFormattedString(newXmlElem);
            //build completed config text
            String xmlText= "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"+  XmlHandler.xmlToFormattedString(newXmlElem);
            // The main form receives the finished text before the window closes. If any earlier
            // step throws, this call and the close are both skipped.
            mainForm.setAnalysisConfigText(xmlText);
            //close window
            closeConfigForm();
        }catch (Exception e){
            // Every exception lands here, not only parse errors. The dialog is parented to
            // AppConst.getTopWindow(), and the form stays open so the user can correct it and
            // press OK again.
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error with the config input, please check this.",
					"Analyse Config Error", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Shared by a successful OK and by Cancel; dispose releases the window's native resources.
     */
    private void closeConfigForm(){
        this.dispose();
    }

    /**
     * Creates the widgets, wires the buttons and lays out two GroupLayouts. The label texts set
     * here are placeholders that initialiseValues overwrites.
     */
    private void initComponents() {

        jButtonAdd = new JButton();
        jButtonCancel = new JButton();
        jPanelAnalysisConfig = new JPanel();
        jLabelPopularWords = new JLabel();
        jTextFieldPopularWords = new JTextField();
        jLabelMinNesting = new JLabel();
        jTextFieldMinNesting = new JTextField();
        jLabelMaxNesting = new JLabel();
        jTextFieldMaxNesting = new JTextField();
        jLabelSequenceNumber = new JLabel();
        jTextFieldSequenceNumber = new JTextField();
        jTextFieldMinWordLength = new JTextField();
        jLabelMinWordLength = new JLabel();

        // Closing from the title bar disposes the window just like Cancel, so no configuration is
        // sent.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Analysis Configuration");
        // The fixed minimum plus no resizing keeps pack() from shrinking the window below 247 by
        // 223.
        setMinimumSize(new Dimension(247, 223));
        setResizable(false);

        jButtonAdd.setText("OK");
        jButtonAdd.setPreferredSize(new Dimension(100, 20));
        // Both buttons delegate to private handlers, so click behaviour can be changed without
        // touching the layout code.
        jButtonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        jButtonCancel.setText("Cancel");
        jButtonCancel.setPreferredSize(new Dimension(100, 20));
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jLabelPopularWords.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelPopularWords.setText("Popular terms count: ");

        jTextFieldPopularWords.setHorizontalAlignment(SwingConstants.CENTER);
        jTextFieldPopularWords.setPreferredSize(new Dimension(100, 20));

        jLabelMinNesting.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMinNesting.setText("Minimum number in sequence: ");

        jTextFieldMinNesting.setHorizontalAlignment(SwingConstants.CENTER);
        jTextFieldMinNesting.setPreferredSize(new Dimension(100, 20));

        jLabelMaxNesting.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMaxNesting.setText("Maximum number in sequence: ");

        jTextFieldMaxNesting.setHorizontalAlignment(SwingConstants.CENTER);
        jTextFieldMaxNesting.setPreferredSize(new Dimension(100, 20));

        jLabelSequenceNumber.setHorizontalAlignment(SwingConstants.RIGHT);
        // This text never shows; initialiseValues replaces it with NUMBEROFEACHSEQUENCE or ":".
        jLabelSequenceNumber.setText("Entries for each sort type: ");

        jTextFieldSequenceNumber.setHorizontalAlignment(SwingConstants.CENTER);
        jTextFieldSequenceNumber.setPreferredSize(new Dimension(100, 20));

        jTextFieldMinWordLength.setHorizontalAlignment(SwingConstants.CENTER);

        jLabelMinWordLength.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelMinWordLength.setText("Minimum word length: ");

        // Horizontal layout with two columns: labels stretch from a preferred 190 and align right,
        // and the fields share a non-resizable parallel group so they line up at the same width.
        GroupLayout jPanelAnalysisConfigLayout = new GroupLayout(
				jPanelAnalysisConfig);
        jPanelAnalysisConfig.setLayout(jPanelAnalysisConfigLayout);
        jPanelAnalysisConfigLayout
				.setHorizontalGroup(jPanelAnalysisConfigLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								jPanelAnalysisConfigLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanelAnalysisConfigLayout
														.createParallelGroup(GroupLayout.Alignment.TRAILING)
														.addComponent(
																jLabelSequenceNumber,
																GroupLayout.Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE,
																190, Short.MAX_VALUE)
														.addComponent(
																jLabelMaxNesting,
																GroupLayout.Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE,
																190, Short.MAX_VALUE)
														.addComponent(
																jLabelMinNesting,
																GroupLayout.Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE,
																190, Short.MAX_VALUE)
														.addComponent(
																jLabelPopularWords,
																GroupLayout.Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE,
																190, Short.MAX_VALUE)
														.addComponent(
																jLabelMinWordLength,
																GroupLayout.DEFAULT_SIZE,
																190, Short.MAX_VALUE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelAnalysisConfigLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING,
																false)
														.addComponent(
																jTextFieldMinWordLength,
																GroupLayout.Alignment.TRAILING)
														.addComponent(
																jTextFieldSequenceNumber,
																GroupLayout.Alignment.TRAILING,
																0, 0,
																Short.MAX_VALUE)
														.addComponent(
																jTextFieldMaxNesting,
																GroupLayout.Alignment.TRAILING,
																0, 0,
																Short.MAX_VALUE)
														.addComponent(
																jTextFieldMinNesting,
																GroupLayout.Alignment.TRAILING,
																0, 0,
																Short.MAX_VALUE)
														.addComponent(
																jTextFieldPopularWords,
																GroupLayout.Alignment.TRAILING,
																GroupLayout.DEFAULT_SIZE,
																60, Short.MAX_VALUE))
										.addContainerGap()));
        // Vertical layout: five baseline-aligned label/field rows with a 10-pixel top gap, and any
        // extra height collects below the last row.
        jPanelAnalysisConfigLayout
				.setVerticalGroup(jPanelAnalysisConfigLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelAnalysisConfigLayout
										.createSequentialGroup()
										.addGap(10, 10, 10)
										.addGroup(
												jPanelAnalysisConfigLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																jLabelPopularWords,
																GroupLayout.PREFERRED_SIZE,
																18,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jTextFieldPopularWords,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelAnalysisConfigLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																jTextFieldMinNesting,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jLabelMinNesting,
																GroupLayout.PREFERRED_SIZE,
																20,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelAnalysisConfigLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																jLabelMaxNesting,
																GroupLayout.PREFERRED_SIZE,
																20,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jTextFieldMaxNesting,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelAnalysisConfigLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																jLabelSequenceNumber,
																GroupLayout.PREFERRED_SIZE,
																20,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jTextFieldSequenceNumber,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelAnalysisConfigLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																jTextFieldMinWordLength,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jLabelMinWordLength))
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

        // The content pane stacks the settings panel across the full width above a button row. OK
        // sits at the left and Cancel at the right, with a stretchable gap of preferred width 54
        // between them.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jButtonAdd, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED, 54,
								Short.MAX_VALUE)
						.addComponent(jButtonCancel,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addContainerGap()).addComponent(
				jPanelAnalysisConfig, GroupLayout.Alignment.TRAILING,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jPanelAnalysisConfig,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
										.addComponent(jButtonAdd,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(
												jButtonCancel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));

        // Sizes the window to its components' preferred sizes, bounded below by the minimum size
        // set earlier.
        pack();
    }

    /**
     * Closes without building or sending any XML.
     */
    private void jButtonCancelActionPerformed(ActionEvent evt) {
        closeConfigForm();
    }

    /**
     * Only starts the build; addConfigDetails decides whether the window closes.
     */
    private void jButtonAddActionPerformed(ActionEvent evt) {
        addConfigDetails();
    }
}
