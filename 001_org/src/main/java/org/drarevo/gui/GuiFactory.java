package org.drarevo.gui;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JToolBar;

/**
 * Base class for GUI factories. One process-wide instance is kept and can be set only once.
 */
public abstract class GuiFactory
{
    protected ArrayList toolbarComponents;

    /** The GUI factory for the current model. */
    private static GuiFactory guiFactory = null;


    /**
     * Return the default GUI factory for the current model.
     * @return  the default GUI factory for the current model.
     */
    public static GuiFactory getInstance()
    {
        return guiFactory;
    }

    /**
     * Set the default GUI factory for the current model.
     * @param    theFactory    the GUI factory to use everywhere by default.
     */
    public static void setGuiFactory(GuiFactory theFactory)
    {
        // Only the first call takes effect and later calls are ignored. getInstance returns null
        // until this has been called.
        if(guiFactory == null)
            guiFactory = theFactory;
    }

    protected void initialiseValues()
    {
        // toolbarComponents stays null until a subclass calls this; addToolbarComponent before
        // then throws NullPointerException.
        this.toolbarComponents = new ArrayList();
    }


    /**
     * Finds the toolbar within the given frame.
     * @param theGui
     * @return Tool bar, or null if none is found
     * @throws java.lang.Exception
     */
    public JToolBar getToolbar(FilterAppJFrame theGui) throws Exception
    {

        JToolBar lastCommand = null;

        try
        {
            // The toolbar is found by its component name, which must be set to "jToolBar1".
            // Returns null when no match is found.
            Component comp = findComponent("jToolBar1", theGui.getComponents());

            if(comp != null && comp instanceof JToolBar)
            {
                lastCommand = (JToolBar)comp;
            }

        }
        catch (Exception e)
        {
        }

        return lastCommand;
    }


    public abstract void updateGui(FilterAppJFrame theGUI) throws Exception;


    public void categoriesFromFolder(OrganiserJFrame t) throws Exception
    {

    }

    public void closeFolderForm()
    {

    }

    public void categoriesRefactor(OrganiserJFrame t) throws Exception
    {

    }

    public void closeRefactorForm()
    {

    }

    /**
     * Depth-first search that returns the first component that passes isNamedComponent and has the
     * given name. Every component is also searched into.
     */
    protected Component findComponent(String name, Component[] components) throws Exception
    {
        Component component = null;

        for(int i = 0; component == null && i < components.length; i++)
        {
            Component c = components[i];
            if(isNamedComponent(c))
            {
                if(c.getName() != null && c.getName().equals(name))
                {
                    return c;
                }
            }
            if(component == null)
            {
                component = findComponent(name, ((Container)c).getComponents());
            }
        }
        return component;
    }

    /**
     * Only JToolBar instances are compared by name; subclasses can widen this.
     */
    protected boolean isNamedComponent(Component c)
    {
        return c instanceof JToolBar;
    }

    protected abstract DrawPanel getProjectDrawPanel(ProjectAnalysisJFrame pajf);

    public void addToolbarComponent(Component theComp)
    {
        toolbarComponents.add(theComp);
    }


}
