/*
 * Drives OrganiserJFrame and its RefactorCategoryJFrame through their Swing fields to move one
 * category group and to combine two others. threeGroups builds the same starting data each time:
 * Home with h.txt and shared.txt, Work with a.txt and shared.txt, and Work;Old with o.txt. Dialog
 * replies are handed to answer before the click that raises them. Each test saves and calls
 * restart(false), then checks the model it gets back.
 */
package org.drarevo.gui;

import static org.drarevo.gui.OrganiserGroupTest.addFromStore;
import static org.drarevo.gui.OrganiserGroupTest.cats;
import static org.drarevo.gui.OrganiserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;

import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.junit.AfterClass;
import org.junit.Test;

/** Refactoring categories: moving a group, and combining two similar groups. */
public class OrganiserRefactorTest {

    @AfterClass
    public static void close() throws Exception {
        // Closes the program's windows once all tests have run.
        TextfloStart.closeAll();
    }

    private static OrganiserJFrame threeGroups() throws Exception {
        OrganiserJFrame org = OrganiserGroupTest.newGroup("Home");
        addFromStore(org, "/docs/h.txt", "/docs/shared.txt");
        // After Work is chosen and added, later references go to Work, and Old, added under it,
        // takes o.txt alone.
        select((JComboBox) field(org, "jComboBoxCategory"), "Work");
        click(org, "jButtonAddCategory");
        addFromStore(org, "/docs/a.txt", "/docs/shared.txt");
        select((JComboBox) field(org, "jComboBoxSubCategory"), "Old");
        click(org, "jButtonAddSubCategory");
        addFromStore(org, "/docs/o.txt");
        return org;
    }

    private static void run(final Object form, final String... fieldValues) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                // Field names and values alternate, and the pairs run in order, so a category is
                // chosen before its subcategory and a group is added before it is selected.
                for (int i = 0; i < fieldValues.length; i += 2) {
                    Object c = field(form, fieldValues[i]);
                    if (c instanceof JComboBox) {
                        ((JComboBox) c).setSelectedItem(fieldValues[i + 1]);
                    } else if (c instanceof JList) {
                        // false leaves the list unscrolled. Any other field is taken as a button
                        // and clicked with its value ignored, which is why buttons take "" in the
                        // pairs.
                        JList list = (JList) c;
                        list.setSelectedValue(fieldValues[i + 1], false);
                    } else {
                        ((AbstractButton) c).doClick();
                    }
                }
                return null;
            }
        });
    }

    private static HashSet<String> refs(OrganiserModel book, String... c) {
        // A set, so the check ignores the order of the references.
        return new HashSet<String>(((OrganiserGroup) book.getGroup(cats(c))).references.keySet());
    }

    @Test
    public void moveAGroupUnderAnotherCategory() throws Exception {
        OrganiserJFrame org = threeGroups();
        click(org, "jButtonRefactorCategories");
        RefactorCategoryJFrame form = window(RefactorCategoryJFrame.class);
        // Adds Work;Old;Any to the groups to move and moves it under Home, deleting the original;
        // the new key keeps Old and Any under Home.
        run(form, "jComboBoxBookMG", "Default Book", "jComboBoxCategoryMG", "Work", "jComboBoxSubCategoryMG", "Old",
                "jButtonAddGroupMG", "", "jListSelectedGroupsMG", "Work;Old;Any",
                "jComboBoxBookMoveTo", "Default Book", "jComboBoxCategoryMoveTo", "Home",
                "jRadioButtonMoveAndDelete", "", "jRadioButtonRemoveFromTop", "");
        // The OK reply is set before the move button is clicked.
        answer("OK");
        click(form, "jButtonRefactorMove");
        settle();
        click(org, "jButtonSave");
        settle();
        // The checks run on the model that comes back after the save and restart.
        org = restart(false);
        assertEquals(new HashSet(Arrays.asList("/docs/o.txt")), refs(org.getOrganiserModel(), "Home", "Old", "Any"));
        assertNull(org.getOrganiserModel().getGroup(cats("Work", "Old", "Any")));
    }

    /** Combines Home;Any;Any into Work;Any;Any, merging keywords and descriptions, and drops Home. */
    private static OrganiserJFrame combineHomeIntoWork(String mergeReferencesInfo) throws Exception {
        OrganiserJFrame org = threeGroups();
        click(org, "jButtonRefactorCategories");
        RefactorCategoryJFrame form = window(RefactorCategoryJFrame.class);
        // Searching category Any with references and then analysing lists Work;Any;Any as a match,
        // and both groups then sit in the list to refactor.
        run(form, "jComboBoxCategoryRG", "Any", "jButtonAddGroupRG", "", "jCheckBoxReferencesRG", "",
                "jButtonAnalyseCombine", "", "jListMatchingGroups", "Work;Any;Any");
        final JList toRefactor = field(form, "jListToRefactor");
        assertEquals(2, toRefactor.getModel().getSize());
        onEdt(new Callable<Object>() {
            public Object call() {
                // Selects both entries inside onEdt, as run does for the field changes.
                toRefactor.setSelectionInterval(0, 1);
                return null;
            }
        });
        // The replies come in the order the combine asks for them; mergeReferencesInfo is the
        // fourth and decides whether info for references that both groups hold is merged.
        answer("Work;Any;Any", "Yes", "Yes", mergeReferencesInfo, "No", "OK");
        click(form, "jButtonRefactorCombine");
        settle();
        click(org, "jButtonSave");
        settle();
        return restart(false);
    }

    @Test
    public void combineTwoSimilarGroups() throws Exception {
        OrganiserJFrame org = combineHomeIntoWork("Yes");
        // shared.txt is in both groups but appears once, because references are keyed by path.
        assertEquals(new HashSet(Arrays.asList("/docs/a.txt", "/docs/shared.txt", "/docs/h.txt")),
                refs(org.getOrganiserModel(), "Work", "Any", "Any"));
        assertNull(org.getOrganiserModel().getGroup(cats("Home", "Any", "Any")));
        // not merging the info of the same references still adds the other group's references
        org = combineHomeIntoWork("No");
        assertEquals(new HashSet(Arrays.asList("/docs/a.txt", "/docs/shared.txt", "/docs/h.txt")),
                refs(org.getOrganiserModel(), "Work", "Any", "Any"));
    }
}
