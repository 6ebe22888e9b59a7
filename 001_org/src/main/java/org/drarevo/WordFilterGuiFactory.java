/*
 * Specialises GuiFactory for the word-filter application. It fills the main frame's toolbar from
 * the inherited toolbarComponents list, opens and closes two category frames for an
 * OrganiserJFrame owner, counts buttons as named components and supplies a WordDrawPanel for
 * project analysis. The folder-category frame is built once and reused until closeFolderForm
 * disposes it, while the refactor frame is rebuilt on each categoriesRefactor call. Both close
 * methods dispose the frame and clear the field, so the next open starts fresh.
 */
package org.drarevo;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JToolBar;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.drarevo.gui.DrawPanel;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.gui.FolderCategoryJFrame;
import org.drarevo.gui.GuiFactory;
import org.drarevo.gui.OrganiserJFrame;
import org.drarevo.gui.ProjectAnalysisJFrame;
import org.drarevo.gui.RefactorCategoryJFrame;
import org.drarevo.gui.WordDrawPanel;
import org.drarevo.gui.WordFilterButton;

public class WordFilterGuiFactory extends GuiFactory
{
    //**************************************
    //Static variables
    //**************************************
    protected static Logger logger = LoggerHandler.getLogger(WordFilterGuiFactory.class.getName());

    static
    {	logger.setDebug(false);
    }
	//**************************************
    //Attributes
    //**************************************
	private FolderCategoryJFrame folderForm;

	private RefactorCategoryJFrame refactorForm;
	
    //**************************************
    //Constructors and finalize
    //**************************************
	public WordFilterGuiFactory()
	{	super();
		super.initialiseValues();
		folderForm = null;
	}
	
	/**
	 * Only drops the references to the two frames; it does not dispose them.
	 */
	protected void finalize() throws Throwable
	{
		if (folderForm != null)
		{
			folderForm = null;
		}

		if (refactorForm != null)
			refactorForm = null;

		super.finalize();
	}
	
	//**************************************
    //Methods
    //**************************************
	public void updateGui(FilterAppJFrame control) throws Exception
	{
		try
		{	JToolBar toolbar = null;
			// The toolbar is found by the component name "jToolBar1"; if none is found, or the
			// component is not a JToolBar, nothing is added.
			Component cmp = findComponent("jToolBar1", control.getComponents());
			if ((cmp != null) && (cmp instanceof JToolBar))
				toolbar = (JToolBar) cmp;

			if (toolbar != null)
			{
				Component comp;
				toolbar.setRollover(true);
				for (int i = 0; i < toolbarComponents.size(); i++)
				{
					comp = (Component) toolbarComponents.get(i);
					if (comp instanceof WordFilterButton)
					{
						WordFilterButton butt = (WordFilterButton) comp;
					}
					// glue pushes the last 16 components to the right
					if (i == (toolbarComponents.size() - 16))
						toolbar.add(Box.createHorizontalGlue());
					toolbar.add(comp);
					comp.setVisible(true);
				}
			}
		}
		catch (Exception e)
		{	throw ExceptionHandler.handleException(logger, "Error", "updateGui", null, e);
		}
	}
	
	public void categoriesFromFolder(OrganiserJFrame owner) throws Exception
	{
		try
		{
			try
			{
				// An existing frame is reused as it is, so it keeps its state and position between
				// openings.
				if (folderForm == null)
				{	folderForm = new FolderCategoryJFrame(owner);
					folderForm.setLocationRelativeTo(owner);
				}
			}
			catch (Exception e)
			{
				// If building or placing the frame fails, one more fresh attempt is made; a second
				// failure reaches the outer catch and is rethrown through ExceptionHandler.
				folderForm = null;
				folderForm = new FolderCategoryJFrame(owner);
				folderForm.setLocationRelativeTo(owner);
			}
			folderForm.setVisible(true);
		}
		catch (Exception e)
		{	throw ExceptionHandler.handleException(logger, "Error", "categoriesFromFolder", null, e);
		}
	}

	public void closeFolderForm()
	{
		// Exceptions from dispose are swallowed, so the field is still cleared.
		if (folderForm != null)
		{	try { folderForm.dispose(); } catch (Exception e) { }
			folderForm = null;
		}
	}

	protected boolean isNamedComponent(Component c)
	{
		// Widens the parent's rule so that any JButton also counts as named.
		return (super.isNamedComponent(c)) || (c instanceof JButton);
	}

	protected DrawPanel getProjectDrawPanel(ProjectAnalysisJFrame owner)
	{
		return new WordDrawPanel(owner);
	}

	public void categoriesRefactor(OrganiserJFrame owner) throws Exception
	{
		try
		{
			// A new frame is built on every call and replaces the reference; an earlier frame is
			// not disposed here, so closeRefactorForm reaches only the latest one.
			refactorForm = null;
			refactorForm = new RefactorCategoryJFrame(owner);
			refactorForm.setLocationRelativeTo(owner);
			refactorForm.setVisible(true);
		}
		catch (Exception e)
		{	throw ExceptionHandler.handleException(logger, "Error", "categoriesRefactor", null, e);
		}		
	}
	
	public void closeRefactorForm()
	{
		if (refactorForm != null)
		{	try { refactorForm.dispose(); } catch (Exception e) { }
			refactorForm = null;
		}
	}
}
