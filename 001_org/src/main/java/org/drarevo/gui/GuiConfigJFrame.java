/*
 * Lets the user pick the list-selection and text-selection background colours held in a shared
 * ConfigModel, then either save them to the config file or revert them. The constructor snapshots
 * the model's two hex colour strings before any edit is possible. Clicking either swatch label
 * opens a colour chooser that writes straight into the model and repaints both swatches through
 * showColors. Restore Defaults puts the AppConst default colours into the model, Update writes the
 * whole model to file through GuiConfigParser and closes, and Cancel writes the snapshot back into
 * the model before closing.
 */
package org.drarevo.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.drarevo.model.ConfigModel;
import org.drarevo.parser.GuiConfigParser;
import org.drarevo.util.AppConst;

public class GuiConfigJFrame extends JFrame {

    /**
     * Hex string of the list-selection colour as it was when the form opened; cancel() writes it
     * back so that chooser edits made to the shared model are undone.
     */
    private String listHex;

    /**
     * Text-selection counterpart of listHex, captured at the same moment and restored by cancel()
     * in the same way.
     */
    private String textHex;

    /**
     * Model shared with the caller and edited in place by the choosers and by Restore Defaults, so
     * changes are visible outside this form before any save.
     */
    private ConfigModel configModel;

    private FilterAppJFrame wordFilterGui;

    private JButton jButtonCancel;

    private JButton jButtonRestore;

    private JButton jButtonUpdate;

    private JLabel jLabelListSelect;

    private JLabel jLabelListSelectColour;

    private JLabel jLabelTextSelectColour;

    private JLabel jLabelTextSlect;

    private JPanel jPanelConfig;

    /**
     * Creates new form GuiConfigJFrame
     * @param configModel
     * @param wordFilterGui
     */
    public GuiConfigJFrame(ConfigModel configModel, FilterAppJFrame wordFilterGui)
    {
        this.configModel = configModel;

        this.wordFilterGui = wordFilterGui;

        // Must run before initialiseValues(), because showColors() there sets backgrounds on the
        // swatch labels that initComponents() creates.
        initComponents();

        initialiseValues();
    }

    private void initialiseValues()
    {
        // Load form icon
        setIconImage(Toolkit.getDefaultToolkit().createImage("resources/tffLogo.gif"));

        // The snapshot is taken before the user can touch the model, which gives cancel() the
        // values to revert to.
        this.listHex = configModel.getListSelect();

        this.textHex = configModel.getTextSelect();

        showColors();

    }

    /**
     * Pop-up a colour chooser to find out the list selection colour
     * and set it if valid.
     */
    private void setListSelectColour()
    {
        // The chooser opens on the model's current colour and blocks until the user closes it.
        Color color = JColorChooser.showDialog(this, "Select List Select Background", AppConst.hexToColor(configModel.getListSelect()));

        // showDialog returns null when the user cancels the chooser, and in that case the model
        // and the swatch stay as they were.
        if(color != null)
        {
           // Stored as a hex string because the model keeps colours in that form; showColors()
           // converts it back to a Color for display.
           this.configModel.setListSelect(AppConst.colorToHex(color));

            showColors();
        }
    }

    /**
     * Pop-up a colour chooser to find out the text selection colour
     * and set it if valid.
     */
    private void setTextSelectColour()
    {
        Color color = JColorChooser.showDialog(this, "Select Text Select Background", AppConst.hexToColor(configModel.getTextSelect()));

        if(color != null)
        {
           configModel.setTextSelect(AppConst.colorToHex(color));

            showColors();
        }
    }

    /**
     * Update GUI configuration settings and persist to file
     */
    private void updateConfigModel()
    {
        try
        {
            //Write new config details to config file
            GuiConfigParser guiConfigParser = new GuiConfigParser();

            // Persists every setting in the model, not only the two colours edited here.
            guiConfigParser.writeToFile(configModel);

            // The message and the close only happen after writeToFile returns; if it throws, both
            // are skipped and the form stays open with the edited model.
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "GUI Configuration updated and saved.\nPlease re-start the app.", "GUI Setup", JOptionPane.INFORMATION_MESSAGE);

            closeForm();

        }catch (Exception ex)
        {
        }

    }

    /**
     * Restore default settings for the GUI configurations.
     */
    private void restoreDefaults()
    {
        // Only the model and the swatches change here; nothing reaches the file until Update, and
        // Cancel still returns to the snapshot.
        configModel.setListSelect(AppConst.colorToHex(AppConst.LISTSELECTBB));

        configModel.setTextSelect(AppConst.colorToHex(AppConst.TEXTSELECTCOLOR));

        showColors();
    }

    /**
     * Reads both colours back from the model on every call, so the swatches show the model's state
     * whichever action changed it.
     */
    private void showColors()
    {
        Color color = AppConst.hexToColor(configModel.getListSelect());

        jLabelListSelectColour.setBackground(color);

        color = AppConst.hexToColor(configModel.getTextSelect());

        jLabelTextSelectColour.setBackground(color);

    }

    /**
     * Example: the form opens with list colour A and the user picks B, so the model holds B;
     * Cancel sets it back to A and disposes without writing the file.
     */
    private void cancel()
    {
        //No save to configModel therefore files will not be updated.
        //Resertore to original values.
        configModel.setListSelect(listHex);

        configModel.setTextSelect(textHex);

        this.closeForm();
    }

    /**
     * Dispose releases the window; the shared model keeps whatever values were set before this
     * call.
     */
    private void closeForm()
    {
        this.dispose();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {

        jPanelConfig = new JPanel();
        jButtonUpdate = new JButton();
        jButtonCancel = new JButton();
        jLabelListSelect = new JLabel();
        jLabelListSelectColour = new JLabel();
        jLabelTextSlect = new JLabel();
        jButtonRestore = new JButton();
        jLabelTextSelectColour = new JLabel();

        // Closing from the title bar disposes the frame directly, without going through cancel().
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("GUI Setup");
        // Keeps this small settings frame above other windows while it is open.
        setAlwaysOnTop(true);
        setResizable(false);

        jButtonUpdate.setText("Update");
        jButtonUpdate.setPreferredSize(new Dimension(100, 23));
        jButtonUpdate.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonUpdateActionPerformed(evt);
            }
        });

        jButtonCancel.setText("Cancel");
        jButtonCancel.setPreferredSize(new Dimension(100, 23));
        jButtonCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonCancelActionPerformed(evt);
            }
        });

        jLabelListSelect.setFont(new Font("Tahoma", 0, 12));
        jLabelListSelect.setText("List select colour :");

        jLabelListSelectColour.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // A JLabel is transparent by default, so without setOpaque(true) the background set in
        // showColors() would not be painted.
        jLabelListSelectColour.setOpaque(true);
        jLabelListSelectColour.setPreferredSize(new Dimension(100, 30));
        // The swatch label acts as the button here: a mouse click on it opens the list colour
        // chooser, and the text swatch below works the same way.
        jLabelListSelectColour.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                jLabelListSelectColourMouseClicked(evt);
            }
        });

        jLabelTextSlect.setFont(new Font("Tahoma", 0, 12));
        jLabelTextSlect.setText("Text select colour :");

        jButtonRestore.setText("Restore Defaults");
        jButtonRestore.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonRestoreActionPerformed(evt);
            }
        });

        jLabelTextSelectColour.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jLabelTextSelectColour.setOpaque(true);
        jLabelTextSelectColour.setPreferredSize(new Dimension(100, 30));
        jLabelTextSelectColour.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                jLabelTextSelectColourMouseClicked(evt);
            }
        });

        // Inner layout: the captions sit in a leading column and the swatches in a trailing
        // column, one row each, above a bottom row holding Update, Restore Defaults and Cancel on
        // a shared baseline.
        GroupLayout jPanelConfigLayout = new GroupLayout(jPanelConfig);
        jPanelConfig.setLayout(jPanelConfigLayout);
        jPanelConfigLayout.setHorizontalGroup(jPanelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanelConfigLayout.createSequentialGroup().addGroup(jPanelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanelConfigLayout.createSequentialGroup().addComponent(jButtonUpdate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(jButtonRestore, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)).addGroup(jPanelConfigLayout.createSequentialGroup().addContainerGap().addGroup(jPanelConfigLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(jLabelTextSlect, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE).addComponent(jLabelListSelect, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(114, 114, 114))).addGroup(jPanelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(jPanelConfigLayout.createSequentialGroup().addGroup(jPanelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabelTextSelectColour, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabelListSelectColour, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()))));

        jPanelConfigLayout.setVerticalGroup(jPanelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanelConfigLayout.createSequentialGroup().addContainerGap().addGroup(jPanelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jLabelListSelectColour, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabelListSelect, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(18, 18, 18).addGroup(jPanelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jLabelTextSelectColour, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabelTextSlect, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 34, Short.MAX_VALUE).addGroup(jPanelConfigLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jButtonUpdate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jButtonRestore))));

        // The outer layout only surrounds the config panel with the standard container gaps and
        // lets it stretch.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jPanelConfig, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jPanelConfig, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        // pack() sizes the frame to the preferred sizes set above; because of setResizable(false),
        // that size then stays fixed.
        pack();
    }

    /**
     * This handler and the ones below only forward Swing events to the private actions and do not
     * use the event object.
     */
    private void jButtonUpdateActionPerformed(ActionEvent evt)
    {

        updateConfigModel();

    }

    private void jButtonCancelActionPerformed(ActionEvent evt)
    {

        cancel();
    }

    private void jLabelListSelectColourMouseClicked(MouseEvent evt)
    {

        setListSelectColour();
    }

    private void jLabelTextSelectColourMouseClicked(MouseEvent evt)
    {

        setTextSelectColour();
    }

    private void jButtonRestoreActionPerformed(ActionEvent evt)
    {

        restoreDefaults();
    }
}
