/*
 * Builds a three-level category path on the default book and checks it from each view. These are
 * the model's groups, the book tree whose selections drive the three category combo boxes, and the
 * navigation list that jumps back to a noted group. Groups are looked up by a list of three names,
 * with Any filling the unused levels. The book's notes and sub-categories are then read back after
 * a restart, and a set of groups is requested across every first level.
 */
package org.drarevo.gui;

import static org.drarevo.gui.OrganiserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.Test;

/** Categories on three levels, browsed in the tree, list and nav tabs; the book's notes tab. */
public class OrganiserCategoriesTest {

    @AfterClass
    public static void close() throws Exception {
        TextfloStart.closeAll();
    }


    /**
     * Returns the first child whose user object equals name, or null when none does; the tree
     * holds plain names as user objects.
     */
    private static DefaultMutableTreeNode child(DefaultMutableTreeNode node, String name) {
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode c = (DefaultMutableTreeNode) node.getChildAt(i);
            if (name.equals(c.getUserObject())) {
                return c;
            }
        }
        return null;
    }

    /**
     * Selects the path built from the given nodes, root first, on the event thread, then settles
     * so the combo boxes follow the selection.
     */
    private static void selectTree(final JTree tree, final Object... path) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                tree.setSelectionPath(new TreePath(path));
                return null;
            }
        });
        settle();
    }

    /**
     * Reads the selected item of the category, sub-category and sub-sub-category boxes in that
     * order, so the result always has three entries.
     */
    private static ArrayList<String> combos(OrganiserJFrame org) throws Exception {
        ArrayList<String> cats = new ArrayList<String>();
        for (String f : new String[] {"jComboBoxCategory", "jComboBoxSubCategory", "jComboBoxSubSubCategory"}) {
            cats.add((String) ((JComboBox) field(org, f)).getSelectedItem());
        }
        return cats;
    }

    @Test
    public void addCategoriesAndBrowseThem() throws Exception {
        OrganiserJFrame org = openOrganiserAsNewUser();
        // Each level is added with its own button, and afterwards the model holds a group for
        // every prefix, as the three lookups below show.
        select((JComboBox) field(org, "jComboBoxCategory"), "Projects");
        click(org, "jButtonAddCategory");
        select((JComboBox) field(org, "jComboBoxSubCategory"), "Textflo");
        click(org, "jButtonAddSubCategory");
        select((JComboBox) field(org, "jComboBoxSubSubCategory"), "Docs");
        click(org, "jButtonAddSubSubCategory");
        settle();
        assertNotNull(org.getOrganiserModel().getGroup(new ArrayList(Arrays.asList("Projects", "Any", "Any"))));
        assertNotNull(org.getOrganiserModel().getGroup(new ArrayList(Arrays.asList("Projects", "Textflo", "Any"))));
        assertNotNull(org.getOrganiserModel().getGroup(new ArrayList(Arrays.asList("Projects", "Textflo", "Docs"))));
        // Any is listed as a first-level category next to the one added.
        assertEquals(Arrays.asList("Any", "Projects"), org.getFirstLevelCategories("Default Book"));

        // note this group on the nav tab, browse elsewhere in the tree, then go back through the nav list
        click(org, "jButtonRetrieve");
        JTree tree = field(org, "jTreeBookCategories");
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        DefaultMutableTreeNode book = child(root, "Default Book");
        // Selecting the book node, then Projects, then Textflo sets the boxes from the tree, with
        // Any for each level below the selected node.
        selectTree(tree, root, book);
        DefaultMutableTreeNode projects = child(book, "Projects");
        selectTree(tree, root, book, projects);
        assertEquals(Arrays.asList("Projects", "Any", "Any"), combos(org));
        selectTree(tree, root, book, projects, child(projects, "Textflo"));
        assertEquals(Arrays.asList("Projects", "Textflo", "Any"), combos(org));

        final JList nav = field(org, "jListBrowseNavigate");
        // The noted group's entry is the book followed by its three categories, each ended by a
        // newline.
        assertEquals("Default Book\nProjects\nTextflo\nDocs\n", nav.getModel().getElementAt(nav.getModel().getSize() - 1).toString());
        onEdt(new Callable<Object>() {
            public Object call() {
                nav.setSelectedIndex(nav.getModel().getSize() - 1);
                return null;
            }
        });
        // viewSelectedGroup is invoked by name once the last nav entry is selected, and it
        // restores all three levels.
        call(org, "viewSelectedGroup");
        settle();
        assertEquals(Arrays.asList("Projects", "Textflo", "Docs"), combos(org));

        // the book's notes are kept with the book
        final JTextArea notes = field(org, "jTextAreaNotes");
        onEdt(new Callable<Object>() {
            public Object call() {
                notes.setText("Book about projects");
                return null;
            }
        });
        click(org, "jButtonSave");
        settle();
        // restart(false) reopens the form, so the notes and sub-categories must come from what was
        // saved.
        org = restart(false);
        assertEquals("Book about projects", ((JTextArea) field(org, "jTextAreaNotes")).getText());
        assertEquals(Arrays.asList("Any", "Textflo"), org.getSubCategories("Default Book", "Projects"));

        // the category sets of every first level: each has the sub-categories asked for
        select((JComboBox) field(org, "jComboBoxCategory"), "Home");
        click(org, "jButtonAddCategory");
        settle();
        // Asking with Any, Textflo, Docs yields one triple per first level, Any, Home and
        // Projects, each keeping Textflo and Docs below it.
        assertEquals(Arrays.asList(Arrays.asList("Any", "Textflo", "Docs"), Arrays.asList("Home", "Textflo", "Docs"),
                Arrays.asList("Projects", "Textflo", "Docs")),
                org.getOrganiserModel().getAllCategoriesInGroups(new ArrayList(Arrays.asList("Any", "Textflo", "Docs"))));
    }
}
