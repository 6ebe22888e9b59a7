/*
 * Presents a fixed-size, always-on-top window that shows a book, three categories and a reference,
 * and lets the user set up a repeating reminder for them. The user picks a repeat interval, start
 * date, duration, notification lead time, and automatic or manual reset, and the window turns
 * those choices into a ReminderGroup. The constructor builds the widgets, stores the caller's
 * values, and then fills the read-only fields and the combo boxes. Choosing a time-unit radio
 * button rebuilds the repeat list through updateTimeSelection. Pressing Add runs addReminder,
 * which reads every control, asks for confirmation, adds the new group to the shared
 * ReminderModel, saves it and disposes the window, while Exit disposes it without touching the
 * model.
 */
package org.drarevo.gui;

import java.awt.Toolkit;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.drarevo.model.ReminderGroup;
import org.drarevo.model.ReminderModel;
import org.drarevo.util.AppConst;

/**
 * Holds the caller's book, categories, names and model for the lifetime of the window. Nothing is
 * written to the model until the user confirms in addReminder, so closing the window early leaves
 * the model as it was.
 */
public final class ReminderSetJFrame extends JFrame
{

  /**
   * One logger is shared by every instance, and its debug output is switched off once, when the
   * class loads.
   */
  private static Logger logger = LoggerHandler.getLogger(ReminderSetJFrame.class.getName());
  static {logger.setDebug(false);}

  /**
   * These values are shown read-only at the top of the form and later become entries in the new
   * group's category list. altName may be null or empty, and reference is used in its place for
   * display.
   */
  private String book,altName,reference;
  /**
   * This is a raw list that must hold at least three String entries, because initialiseValues
   * reads indexes 0 to 2. addReminder copies it before adding entries, so the caller's list is
   * left unchanged.
   */
  private ArrayList categories;
  /**
   * The new group is added to this model and then saved through it; the same object belongs to the
   * caller.
   */
  private ReminderModel remindermodel;


  /**
   * Creates new form ReminderSetJFrame
   */
  public ReminderSetJFrame(String theBook, ArrayList theCategories, String theAltName, String theReference, ReminderModel theObj)
  {
    // This must run first because it creates every widget that initialiseValues writes to. Calling
    // initialiseValues before it would hit null component fields.
    initComponents();

    // The fields are assigned after the widgets exist but before initialiseValues, which reads
    // them.
    book = theBook;
    categories = theCategories;
    altName = theAltName;
    reference = theReference;
    remindermodel = theObj;

    // Toolkit.createImage with a file name resolves the relative path against the process working
    // directory, so the icon appears only when the program runs from a directory containing
    // resources.
    setIconImage(Toolkit.getDefaultToolkit().createImage("resources/tffLogo.gif"));

    // This fills the fields and combo boxes last, once both the widgets and the caller's values
    // are in place.
    initialiseValues();
  }


  /*
   * Initialise the displayed values.
   */
  private void initialiseValues()
  {
    // Copies the caller's values into the read-only fields, fills the notification and duration
    // lists, and sets up the repeat list for the default Day unit.
    jTextFieldBook.setText(book);
    // Each entry is cast to String. A list with fewer than three entries throws
    // IndexOutOfBoundsException here, and the constructor fails with it.
    jTextFieldCategory1.setText((String)categories.get(0));
    jTextFieldCategory2.setText((String)categories.get(1));
    jTextFieldCategory3.setText((String)categories.get(2));
    // Set the descriptive name if there is one, otherwise set the reference.
    if (altName != null && !altName.equals(""))
    {
      // The descriptive name wins only when it is non-null and non-empty; for example, an altName
      // of "" shows the reference instead.
      jTextFieldReference.setText(altName);
    }
    else
    {
      jTextFieldReference.setText(reference);
    }

    // Set the default time duration values.
    jComboBoxPeriodFlag.setEditable(false);
    // This clears the placeholder items set in initComponents and then adds "0" to "30", which is
    // 31 entries. Adding to the emptied list selects the first item, so the default lead time is 0
    // days, and the box is made non-editable so its value always parses.
    jComboBoxPeriodFlag.removeAllItems();
    // The range starts at 0 so a reminder can be flagged on the day of the event itself.
    for (int i=0; i<=30; i++)
    {
      jComboBoxPeriodFlag.addItem(String.valueOf(i));
    }

    // This list starts at 1, so the default duration is "1". The box stays editable as set in
    // initComponents, so typed text can reach Integer.parseInt in addReminder.
    jComboBoxPeriodDuration.removeAllItems();
    for (int i=1; i<=30; i++)
    {
      jComboBoxPeriodDuration.addItem(String.valueOf(i));
    }

    // Set the default time reminder values.
    updateTimeSelection();
  }


  /*
   * Set the time reminders.
   */
  private void addReminder()
  {
    // Reads all controls and converts the lead time, duration and repeat amount with
    // Integer.parseInt. It builds and shows a confirmation text and, only on Yes, assembles a
    // ReminderGroup, adds it to the model, saves and closes. Bad numbers are reported and the form
    // stays open for correction.
    try
    {
      // Set the type of time period.
      String timePeriodTypeString = getTimePeriodType();

      // Set the time reminder starting date.
      Date startDate = datePickerStartDate.getDate();
      // startTime stays 0 when no date was picked; later code uses that 0 to choose the
      // no-argument form of resetReminder.
      long startTime;
      if (startDate != null)
      {
        // The picked date is normalised to 01:00:00 local time before its epoch milliseconds are
        // taken, so the stored start does not depend on the time part the picker returned.
        startDate.setHours(1);startDate.setMinutes(0);startDate.setSeconds(0);  // Ensure some initial time
        startTime = startDate.getTime();
      }
      else
      {
        // Without a picked date, today at 01:00 is built only so the confirmation text can show a
        // start day; the stored start time is still left to resetReminder(false).
        startDate = new java.util.Date(System.currentTimeMillis());
        startDate.setHours(1);startDate.setMinutes(0);startDate.setSeconds(0);
        startTime = 0;
      }

      // Set the time period for the flagged reminder to display.
      int flagDays = Integer.parseInt((String)jComboBoxPeriodFlag.getSelectedItem());

      // Set the event duration.
      int durationDays = Integer.parseInt((String)jComboBoxPeriodDuration.getSelectedItem());

      // Determine if the reminder is set for the reference alone or the whole of the category group.
      boolean autoSet = jCheckBoxFolderNotReference.isSelected();

      // Format the time amount of the reminder period.
      String periodAmountString = String.valueOf(ReminderGroup.timeInDays(timePeriodTypeString, Integer.parseInt(((String)jComboBoxPeriodReminder.getSelectedItem()).trim())));

      // Give an informative message.
      String message = "";
      // The text opens with scope and reset mode. For example, with the checkbox ticked and
      // Automatic selected, it reads "This reminder is set for the whole group not the reference."
      // followed by "The reminder is automatically updated.".
      if (autoSet) {message = "This reminder is set for the whole group not the reference.";}
      else {message = "This reminder is set for the reference not the group.";}
      // Only the Automatic button is tested here, and the two buttons share a group. A Manual
      // selection therefore produces the "updated manually" line.
      if (jRadioButtonAutomatic.isSelected()) {message = message + "\nThe reminder is automatically updated.";}
      else {message = message + "\nThe reminder is updated manually.";}

      // Four or more pattern letters give full text, so the date shows as the full weekday name,
      // the day number without padding, the full month name and a four-digit year. The names
      // follow the default locale.
      SimpleDateFormat formatter = new SimpleDateFormat("EEEEEEEEEE, d MMMMMMMMMM yyyy");
      // formatter.format always gets a date here, because the null case was replaced above with
      // today's date.
      message = message + "\n\nThe reminder starts on "+formatter.format(startDate)+".";
      message = message + "\nThe event lasts for "+durationDays+" days(s).";
      message = message + "\nThe reminder is flagged "+flagDays+" days(s) before the event.";
      // periodAmountString already holds the value ReminderGroup.timeInDays returned for the
      // chosen unit and amount, so the question states the repeat in days, whatever unit the user
      // picked.
      message = message + "\nSet a reminder every "+periodAmountString;
      message = message + " day(s) from the specified date?";

      // Display an informative message and ask user if they really want to make the changes.
      int n = JOptionPane.showConfirmDialog(this,message+"\n  ", "Set Reminder", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      // Only YES_OPTION proceeds. No, or closing the dialog, returns to the form with nothing
      // created or saved.
      if (n == JOptionPane.YES_OPTION)
      {
        // Add the reminder.
        ReminderGroup reminderObj = new ReminderGroup();
        // The copy keeps the caller's list intact, and the book goes in front. For example,
        // categories [A, B, C] with book Bk and the group box ticked give [Bk, A, B, C, Any].
        reminderObj.categories = new ArrayList(categories);
        reminderObj.categories.add(0,book);
        // A group reminder ends with the literal "Any" in place of a reference.
        if (autoSet) {reminderObj.categories.add("Any");}
        else
        {
          // A single-reference reminder appends the reference and, when altName is non-null, a
          // "Name:" entry. For example, [A, B, C] with book Bk, reference R and altName N give
          // [Bk, A, B, C, R, Name:N].
          reminderObj.categories.add(reference);
          if (altName != null) {reminderObj.categories.add("Name:"+altName);}
        }
        // A positive startTime means the picker supplied a date, and that instant is passed on.
        // Otherwise the boolean overload is used and the start is left to ReminderGroup.
        if (startTime > 0) {reminderObj.resetReminder(startTime);}
        else {reminderObj.resetReminder(false);}
        // flagDays and durationDays were parsed from the combo boxes before the dialog, so a
        // non-number never reaches this point.
        reminderObj.flagDays = flagDays;
        reminderObj.duration = durationDays;
        // The unit stored is always "Day", because periodAmountString was already converted by
        // timeInDays. The string is parsed back to the same integer that the confirmation text
        // showed.
        reminderObj.setTimePeriod("Day", Integer.parseInt(periodAmountString));

        // Set the reminder to automatic or manual.
       if (jRadioButtonManual.isSelected()) {reminderObj.automatic = false;}

        // addGroup comes before saveModel so that the save includes the new group. If saveModel
        // throws, the general catch reports it, the group has already been added, and the window
        // stays open.
        remindermodel.addGroup(reminderObj);
        remindermodel.saveModel();

        // The success message is parented to AppConst.getTopWindow() rather than this frame, which
        // is disposed right after.
        JOptionPane.showMessageDialog(AppConst.getTopWindow(),"Reminder has been set and saved to the file.","Add Reminder",JOptionPane.INFORMATION_MESSAGE);

        // The window is disposed only after a successful save; every failure path leaves it open.
        closeForm();
      }
    }
    catch (NullPointerException | NumberFormatException err)   // Catch non integers entered in the combobox.
    {
      // This catches text typed into the editable duration or repeat box that does not parse. It
      // also catches a repeat box left empty in Day mode, where getSelectedItem returns null and
      // trim throws. Any NullPointerException raised later in the try, including inside the model
      // calls, shows this same text.
      JOptionPane.showMessageDialog(AppConst.getTopWindow(),"The time amount is invalid, please check this.","Add Reminder Error",JOptionPane.INFORMATION_MESSAGE);
    }
    catch (Exception err)
    {
      // Any other failure is shown with its message and logged through LoggerHandler under the
      // level "Error" and the method name "addReminder".
      JOptionPane.showMessageDialog(AppConst.getTopWindow(),"Error: could not set the time reminder: "+err.getMessage(),"Add Reminder Error",JOptionPane.ERROR_MESSAGE);
      LoggerHandler.logMessage(logger,"Error","addReminder",err.getMessage());
    }
  }


  /*
   * Update the time selectable periods to display/select.
   */
  private void updateTimeSelection()
  {
    // Rebuilds the repeat list for the unit currently selected, which discards any value chosen or
    // typed before. The list is first cleared and made editable, and each fixed unit then turns
    // editing off again.
    String timePeriodTypeString = getTimePeriodType();

    // Clear the selection.
    jComboBoxPeriodReminder.removeAllItems();
    // For Day no items are added, so the box is empty and editable and the user must type a count.
    // Until something is entered, getSelectedItem returns null, which addReminder reports as an
    // invalid time amount.
    jComboBoxPeriodReminder.setEditable(true);

    if (timePeriodTypeString.equals("Week"))
    {
      // Weeks offer 1 to 52, a year's worth; adding to the emptied list selects "1" by default.
      jComboBoxPeriodReminder.setEditable(false);
      for (int i=1; i<=52; i++)
      {
        jComboBoxPeriodReminder.addItem(String.valueOf(i));
      }
    }
    else if (timePeriodTypeString.equals("Month"))
    {
      // Months offer 1 to 12.
      jComboBoxPeriodReminder.setEditable(false);
      for (int i=1; i<=12; i++)
      {
        jComboBoxPeriodReminder.addItem(String.valueOf(i));
      }
    }
    else if (timePeriodTypeString.equals("Year"))
    {
      // Years offer 1 to 5.
      jComboBoxPeriodReminder.setEditable(false);
      for (int i=1; i<=5; i++)
      {
        jComboBoxPeriodReminder.addItem(String.valueOf(i));
      }
    }
  }


  /*
   * Get the type of time.
   */
  private String getTimePeriodType()
  {
    // Returns the unit as one of four fixed strings that updateTimeSelection compares against.
    // "Year" is the fallback when none of the first three buttons is selected; since the buttons
    // share a group and Days starts selected, that means Years.
    if (jRadioButtonDayPeriod.isSelected()) {return "Day";}
    else if (jRadioButtonWeekPeriod.isSelected()) {return "Week";}
    else if (jRadioButtonMonthPeriod.isSelected()) {return "Month";}
    else {return "Year";}
  }


  /*
   * Close the form.
   */
  private void closeForm()
  {
    // Releases the window and its resources. The model is changed only if addReminder saved before
    // this call; Exit and the window close button both end here or in the same DISPOSE_ON_CLOSE
    // behaviour.
    this.dispose();
  }


  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // Creates every widget, wires the listeners and lays out two bordered panels. The upper panel
    // shows the caller's values, and the lower panel holds the reminder settings and the buttons.
    // Two button groups make the unit buttons, and separately the Automatic and Manual buttons,
    // mutually exclusive.
    buttonGroupTimePeriod = new javax.swing.ButtonGroup();
    buttonGroupPeriodType = new javax.swing.ButtonGroup();
    jPanelTop = new javax.swing.JPanel();
    jLabelBook = new javax.swing.JLabel();
    jTextFieldBook = new javax.swing.JTextField();
    jLabelCategory1 = new javax.swing.JLabel();
    jTextFieldCategory1 = new javax.swing.JTextField();
    jLabelCategory2 = new javax.swing.JLabel();
    jTextFieldCategory2 = new javax.swing.JTextField();
    jLabelCategory3 = new javax.swing.JLabel();
    jTextFieldCategory3 = new javax.swing.JTextField();
    jLabelReference = new javax.swing.JLabel();
    jTextFieldReference = new javax.swing.JTextField();
    jPanelMiddle = new javax.swing.JPanel();
    jRadioButtonDayPeriod = new javax.swing.JRadioButton();
    jRadioButtonWeekPeriod = new javax.swing.JRadioButton();
    jRadioButtonMonthPeriod = new javax.swing.JRadioButton();
    jRadioButtonYearPeriod = new javax.swing.JRadioButton();
    jLabelPeriodReminder = new javax.swing.JLabel();
    jComboBoxPeriodReminder = new javax.swing.JComboBox<>();
    jButtonExit = new javax.swing.JButton();
    jButtonAddReminder = new javax.swing.JButton();
    jCheckBoxFolderNotReference = new javax.swing.JCheckBox();
    datePickerStartDate = new com.michaelbaranov.microba.calendar.DatePicker();
    jLabelStartDate = new javax.swing.JLabel();
    jLabelPeriodFlag = new javax.swing.JLabel();
    jComboBoxPeriodFlag = new javax.swing.JComboBox<>();
    jRadioButtonAutomatic = new javax.swing.JRadioButton();
    jRadioButtonManual = new javax.swing.JRadioButton();
    jLabelPeriodDuration = new javax.swing.JLabel();
    jComboBoxPeriodDuration = new javax.swing.JComboBox<>();

    // Closing the window disposes it without any prompt, while always-on-top and a fixed size keep
    // the form in front until it is finished.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Set Reminder");
    setAlwaysOnTop(true);
    setResizable(false);

    // The upper panel holds only display fields, framed by a black line border.
    jPanelTop.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

    jLabelBook.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
    jLabelBook.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    jLabelBook.setText("Book:");

    // All the top text fields are non-editable, so the values the caller passed in cannot be
    // changed from this form.
    jTextFieldBook.setEditable(false);
    jTextFieldBook.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
    // The placeholder text is replaced by initialiseValues before the window is shown.
    jTextFieldBook.setText("jTextField1");

    jLabelCategory1.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
    jLabelCategory1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    jLabelCategory1.setText("Category 1:");

    jTextFieldCategory1.setEditable(false);
    jTextFieldCategory1.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
    jTextFieldCategory1.setText("jTextField1");

    jLabelCategory2.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
    jLabelCategory2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    jLabelCategory2.setText("Category 2:");

    jTextFieldCategory2.setEditable(false);
    jTextFieldCategory2.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
    jTextFieldCategory2.setText("jTextField1");

    jLabelCategory3.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
    jLabelCategory3.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    jLabelCategory3.setText("Category 3:");

    jTextFieldCategory3.setEditable(false);
    jTextFieldCategory3.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
    jTextFieldCategory3.setText("jTextField1");

    // The reference label is set apart with a larger font and a dark blue colour.
    jLabelReference.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
    jLabelReference.setForeground(new java.awt.Color(0, 0, 102));
    jLabelReference.setText("Reference:");

    jTextFieldReference.setEditable(false);
    jTextFieldReference.setText("jTextField1");

    // Horizontally, the four labels form a right-aligned column beside text fields that can
    // stretch from 555 pixels. The reference label and a full-width field sit below them.
    javax.swing.GroupLayout jPanelTopLayout = new javax.swing.GroupLayout(jPanelTop);
    jPanelTop.setLayout(jPanelTopLayout);
    jPanelTopLayout.setHorizontalGroup(
      jPanelTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanelTopLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanelTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(jPanelTopLayout.createSequentialGroup()
            .addGroup(jPanelTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
              .addComponent(jLabelCategory3, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(jLabelCategory2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(jLabelBook, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(jLabelCategory1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGap(10, 10, 10)
            .addGroup(jPanelTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(jTextFieldCategory3, javax.swing.GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
              .addComponent(jTextFieldBook, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
              .addComponent(jTextFieldCategory1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
              .addComponent(jTextFieldCategory2, javax.swing.GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)))
          .addComponent(jTextFieldReference, javax.swing.GroupLayout.DEFAULT_SIZE, 630, Short.MAX_VALUE)
          .addGroup(jPanelTopLayout.createSequentialGroup()
            .addComponent(jLabelReference, javax.swing.GroupLayout.PREFERRED_SIZE, 77, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, Short.MAX_VALUE)))
        .addContainerGap())
    );
    // Vertically, each label is baseline-aligned with its field. A stretchable gap of at least 34
    // pixels separates the categories from the reference.
    jPanelTopLayout.setVerticalGroup(
      jPanelTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanelTopLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanelTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(jLabelBook)
          .addComponent(jTextFieldBook, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanelTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(jTextFieldCategory1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabelCategory1))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanelTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(jLabelCategory2)
          .addComponent(jTextFieldCategory2, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanelTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(jLabelCategory3)
          .addComponent(jTextFieldCategory3, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 34, Short.MAX_VALUE)
        .addComponent(jLabelReference)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jTextFieldReference, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    // The lower panel carries all the editable settings and the two buttons.
    jPanelMiddle.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

    // Days is selected by default, and updateTimeSelection reads that on its first call to give an
    // empty, editable repeat box.
    buttonGroupPeriodType.add(jRadioButtonDayPeriod);
    jRadioButtonDayPeriod.setSelected(true);
    jRadioButtonDayPeriod.setText("Days");
    jRadioButtonDayPeriod.setToolTipText("Time unit");
    // Every unit button routes to updateTimeSelection, so the repeat list always matches the
    // selected unit.
    jRadioButtonDayPeriod.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRadioButtonDayPeriodActionPerformed(evt);
      }
    });

    buttonGroupPeriodType.add(jRadioButtonWeekPeriod);
    jRadioButtonWeekPeriod.setText("Weeks");
    jRadioButtonWeekPeriod.setToolTipText("Time unit");
    jRadioButtonWeekPeriod.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRadioButtonWeekPeriodActionPerformed(evt);
      }
    });

    buttonGroupPeriodType.add(jRadioButtonMonthPeriod);
    jRadioButtonMonthPeriod.setText("Months");
    jRadioButtonMonthPeriod.setToolTipText("Time unit");
    jRadioButtonMonthPeriod.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRadioButtonMonthPeriodActionPerformed(evt);
      }
    });

    buttonGroupPeriodType.add(jRadioButtonYearPeriod);
    jRadioButtonYearPeriod.setText("Years");
    jRadioButtonYearPeriod.setToolTipText("Time unit");
    jRadioButtonYearPeriod.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRadioButtonYearPeriodActionPerformed(evt);
      }
    });

    jLabelPeriodReminder.setText("Repeat time:");
    jLabelPeriodReminder.setToolTipText("Time amount before repeat the reminder");

    // The placeholder items are removed by updateTimeSelection before the user can see them.
    jComboBoxPeriodReminder.setEditable(true);
    jComboBoxPeriodReminder.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    jComboBoxPeriodReminder.setPreferredSize(new java.awt.Dimension(75, 20));

    jButtonExit.setText("Exit");
    jButtonExit.setPreferredSize(new java.awt.Dimension(75, 20));
    // Exit only closes the form; it never touches the model.
    jButtonExit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonExitActionPerformed(evt);
      }
    });

    jButtonAddReminder.setText("Add");
    jButtonAddReminder.setPreferredSize(new java.awt.Dimension(75, 20));
    // Add runs the whole validate, confirm and save sequence in addReminder.
    jButtonAddReminder.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonAddReminderActionPerformed(evt);
      }
    });

    // The box is unticked by default, so a new reminder applies to the single reference unless the
    // user ticks it.
    jCheckBoxFolderNotReference.setText("Group reminder");
    jCheckBoxFolderNotReference.setToolTipText("Apply to whole group, not single reference");

    jLabelStartDate.setText("Start date:");
    jLabelStartDate.setToolTipText("First date for the reminder");

    jLabelPeriodFlag.setText("Notification days:");
    jLabelPeriodFlag.setToolTipText("Number of days before, to flag the reminder");

    // The box starts editable here but is made non-editable in initialiseValues, which also
    // replaces these placeholder items.
    jComboBoxPeriodFlag.setEditable(true);
    jComboBoxPeriodFlag.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    jComboBoxPeriodFlag.setPreferredSize(new java.awt.Dimension(75, 20));

    // Automatic starts selected. This group holds the Automatic and Manual buttons, while the unit
    // buttons belong to buttonGroupPeriodType.
    buttonGroupTimePeriod.add(jRadioButtonAutomatic);
    jRadioButtonAutomatic.setSelected(true);
    jRadioButtonAutomatic.setText("Automatic");
    jRadioButtonAutomatic.setToolTipText("Automatic reminder reset");

    buttonGroupTimePeriod.add(jRadioButtonManual);
    jRadioButtonManual.setText("Manual");
    jRadioButtonManual.setToolTipText("Manual reminder reset");

    jLabelPeriodDuration.setText("Duration:");
    jLabelPeriodDuration.setToolTipText("Time duration for the reminder");

    // This box stays editable, so the user may type a duration other than the listed 1 to 30.
    jComboBoxPeriodDuration.setEditable(true);
    jComboBoxPeriodDuration.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    jComboBoxPeriodDuration.setPreferredSize(new java.awt.Dimension(75, 20));

    // Horizontally, there is a column of unit buttons, then a block with the repeat, start-date,
    // duration and notification controls at 99 pixels each. After that come the reset buttons with
    // the group checkbox, and finally the Exit and Add buttons.
    javax.swing.GroupLayout jPanelMiddleLayout = new javax.swing.GroupLayout(jPanelMiddle);
    jPanelMiddle.setLayout(jPanelMiddleLayout);
    jPanelMiddleLayout.setHorizontalGroup(
      jPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanelMiddleLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jRadioButtonDayPeriod)
          .addComponent(jRadioButtonWeekPeriod)
          .addComponent(jRadioButtonMonthPeriod)
          .addComponent(jRadioButtonYearPeriod))
        .addGap(26, 26, 26)
        .addGroup(jPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
          .addGroup(jPanelMiddleLayout.createSequentialGroup()
            .addGroup(jPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(jLabelPeriodReminder, javax.swing.GroupLayout.PREFERRED_SIZE, 99, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(jComboBoxPeriodReminder, javax.swing.GroupLayout.PREFERRED_SIZE, 99, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGap(30, 30, 30)
            .addGroup(jPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
              .addComponent(jLabelStartDate, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(datePickerStartDate, javax.swing.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)))
          .addGroup(jPanelMiddleLayout.createSequentialGroup()
            .addGroup(jPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(jLabelPeriodDuration, javax.swing.GroupLayout.PREFERRED_SIZE, 99, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(jComboBoxPeriodDuration, javax.swing.GroupLayout.PREFERRED_SIZE, 99, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(jLabelPeriodFlag, javax.swing.GroupLayout.PREFERRED_SIZE, 99, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(jComboBoxPeriodFlag, javax.swing.GroupLayout.PREFERRED_SIZE, 99, javax.swing.GroupLayout.PREFERRED_SIZE))))
        .addGap(40, 40, 40)
        .addGroup(jPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
          .addGroup(jPanelMiddleLayout.createSequentialGroup()
            .addComponent(jRadioButtonAutomatic)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(jRadioButtonManual))
          .addComponent(jCheckBoxFolderNotReference, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addGap(52, 52, 52)
        .addGroup(jPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
          .addComponent(jButtonExit, javax.swing.GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
          .addComponent(jButtonAddReminder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    // Vertically, the repeat and start-date pairs sit above the duration and notification pairs.
    // The unit buttons stack down the left side, with Add and Exit level with the reset buttons
    // and the checkbox.
    jPanelMiddleLayout.setVerticalGroup(
      jPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanelMiddleLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
          .addGroup(jPanelMiddleLayout.createSequentialGroup()
            .addGroup(jPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addGroup(jPanelMiddleLayout.createSequentialGroup()
                .addComponent(jLabelPeriodReminder)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxPeriodReminder, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
              .addGroup(jPanelMiddleLayout.createSequentialGroup()
                .addComponent(jLabelStartDate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(datePickerStartDate, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelMiddleLayout.createSequentialGroup()
                .addComponent(jLabelPeriodFlag)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxPeriodFlag, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
              .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelMiddleLayout.createSequentialGroup()
                .addComponent(jLabelPeriodDuration)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxPeriodDuration, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))))
          .addGroup(jPanelMiddleLayout.createSequentialGroup()
            .addGroup(jPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addGroup(jPanelMiddleLayout.createSequentialGroup()
                .addComponent(jRadioButtonDayPeriod)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonWeekPeriod))
              .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelMiddleLayout.createSequentialGroup()
                .addGroup(jPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                  .addComponent(jRadioButtonAutomatic)
                  .addComponent(jRadioButtonManual)
                  .addComponent(jButtonAddReminder, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(1, 1, 1)))
            .addComponent(jRadioButtonMonthPeriod)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
              .addComponent(jRadioButtonYearPeriod)
              .addComponent(jButtonExit, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(jCheckBoxFolderNotReference))))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // The content pane stacks the two panels. The upper panel may grow vertically, while the lower
    // one is held at its preferred height.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(jPanelTop, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jPanelMiddle, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanelTop, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanelMiddle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    // pack sizes the window to its preferred layout, and since resizing is disabled this is also
    // its final size.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Exit discards all choices and leaves the model as it was.
   */
  private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonExitActionPerformed
  {//GEN-HEADEREND:event_jButtonExitActionPerformed
    closeForm();                                                                  // Button: 'Exit' the form.
  }//GEN-LAST:event_jButtonExitActionPerformed

  /**
   * Each unit handler rebuilds the repeat list, so switching units throws away the previously
   * chosen or typed repeat value.
   */
  private void jRadioButtonDayPeriodActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jRadioButtonDayPeriodActionPerformed
  {//GEN-HEADEREND:event_jRadioButtonDayPeriodActionPerformed
    updateTimeSelection();
  }//GEN-LAST:event_jRadioButtonDayPeriodActionPerformed

  /**
   * Weeks replaces the list with 1 to 52 and locks it against typing.
   */
  private void jRadioButtonWeekPeriodActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jRadioButtonWeekPeriodActionPerformed
  {//GEN-HEADEREND:event_jRadioButtonWeekPeriodActionPerformed
    updateTimeSelection();
  }//GEN-LAST:event_jRadioButtonWeekPeriodActionPerformed

  /**
   * Months replaces the list with 1 to 12.
   */
  private void jRadioButtonMonthPeriodActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jRadioButtonMonthPeriodActionPerformed
  {//GEN-HEADEREND:event_jRadioButtonMonthPeriodActionPerformed
    updateTimeSelection();
  }//GEN-LAST:event_jRadioButtonMonthPeriodActionPerformed

  /**
   * Years replaces the list with 1 to 5.
   */
  private void jRadioButtonYearPeriodActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jRadioButtonYearPeriodActionPerformed
  {//GEN-HEADEREND:event_jRadioButtonYearPeriodActionPerformed
    updateTimeSelection();
  }//GEN-LAST:event_jRadioButtonYearPeriodActionPerformed

  /**
   * Add defers all work to addReminder, which also handles its own errors.
   */
  private void jButtonAddReminderActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonAddReminderActionPerformed
  {//GEN-HEADEREND:event_jButtonAddReminderActionPerformed
    addReminder();                                                                // Button: 'Add' the reminder.
  }//GEN-LAST:event_jButtonAddReminderActionPerformed


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.ButtonGroup buttonGroupPeriodType;
  /**
   * This group keeps Automatic and Manual exclusive; addReminder checks only Manual when it writes
   * the group's automatic flag.
   */
  private javax.swing.ButtonGroup buttonGroupTimePeriod;
  /**
   * getDate on this picker can return null when no date is chosen, which addReminder treats as "no
   * explicit start".
   */
  private com.michaelbaranov.microba.calendar.DatePicker datePickerStartDate;
  private javax.swing.JButton jButtonAddReminder;
  private javax.swing.JButton jButtonExit;
  /**
   * When ticked, the reminder covers the whole category group, and "Any" replaces the reference in
   * the stored list.
   */
  private javax.swing.JCheckBox jCheckBoxFolderNotReference;
  /**
   * These two boxes are raw types but hold only String items, which addReminder casts before
   * parsing.
   */
  private javax.swing.JComboBox jComboBoxPeriodDuration;
  private javax.swing.JComboBox jComboBoxPeriodFlag;
  /**
   * The repeat box holds day, week, month or year counts depending on the selected unit, or free
   * text in Day mode.
   */
  private javax.swing.JComboBox<String> jComboBoxPeriodReminder;
  private javax.swing.JLabel jLabelBook;
  private javax.swing.JLabel jLabelCategory1;
  private javax.swing.JLabel jLabelCategory2;
  private javax.swing.JLabel jLabelCategory3;
  private javax.swing.JLabel jLabelPeriodDuration;
  private javax.swing.JLabel jLabelPeriodFlag;
  private javax.swing.JLabel jLabelPeriodReminder;
  private javax.swing.JLabel jLabelReference;
  private javax.swing.JLabel jLabelStartDate;
  private javax.swing.JPanel jPanelMiddle;
  private javax.swing.JPanel jPanelTop;
  private javax.swing.JRadioButton jRadioButtonAutomatic;
  private javax.swing.JRadioButton jRadioButtonDayPeriod;
  private javax.swing.JRadioButton jRadioButtonManual;
  private javax.swing.JRadioButton jRadioButtonMonthPeriod;
  private javax.swing.JRadioButton jRadioButtonWeekPeriod;
  private javax.swing.JRadioButton jRadioButtonYearPeriod;
  private javax.swing.JTextField jTextFieldBook;
  private javax.swing.JTextField jTextFieldCategory1;
  private javax.swing.JTextField jTextFieldCategory2;
  private javax.swing.JTextField jTextFieldCategory3;
  private javax.swing.JTextField jTextFieldReference;
  // End of variables declaration//GEN-END:variables
}
