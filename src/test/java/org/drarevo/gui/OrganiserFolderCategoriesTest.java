/*
 * Turns a folder tree under the user's home into a book named after the folder, then rewrites the
 * start of every stored path. Files in the top folder land in the group proj, Any, Any, and each
 * sub-folder fills the next level, so docs/img/b.png lands in proj, docs, img. The path change is
 * checked in memory and again after a restart.
 */
package org.drarevo.gui;

import static org.drarevo.gui.OrganiserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

import javax.swing.JTextField;

import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.junit.AfterClass;
import org.junit.Test;

/** Categories from a folder tree, then a changed folder path in every book. */
public class OrganiserFolderCategoriesTest {

    @AfterClass
    public static void close() throws Exception {
        TextfloStart.closeAll();
    }

    /**
     * Creates the parent folders and then an empty file; a file that already exists is left as it
     * is, because createNewFile then just returns false.
     */
    private static File file(File dir, String path) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    /**
     * Copies one group's reference keys into a set; the group must exist, or reading its
     * references fails with a NullPointerException.
     */
    private static HashSet<String> refs(OrganiserModel book, String... cats) {
        return new HashSet<String>(((OrganiserGroup) book.getGroup(new ArrayList(Arrays.asList(cats)))).references.keySet());
    }

    @Test
    public void categoriesFromFolderThenChangedPath() throws Exception {
        File proj = new File(System.getProperty("user.home"), "proj");
        // Removes any tree left from an earlier run, so the groups hold only these four files.
        deleteTree(proj);
        file(proj, "readme.txt");
        file(proj, "docs/a.txt");
        file(proj, "docs/img/b.png");
        file(proj, "src/c.java");

        OrganiserJFrame org = openOrganiserAsNewUser();
        click(org, "jButtonCategoriesFromFolder");
        final FolderCategoryJFrame form = window(FolderCategoryJFrame.class);
        // The queued path answers the browse dialog, and the Yes reply confirms the add.
        answer(proj.getPath());
        click(form, "jButtonBrowse");
        settle();
        answer("Yes");
        click(form, "jButtonAdd");
        settle();
        OrganiserModel book = org.getOrganiserModel("proj");
        assertEquals("proj", org.getBookName());
        assertEquals(new HashSet(Arrays.asList(proj + "/readme.txt")), refs(book, "proj", "Any", "Any"));
        assertEquals(new HashSet(Arrays.asList(proj + "/docs/a.txt")), refs(book, "proj", "docs", "Any"));
        assertEquals(new HashSet(Arrays.asList(proj + "/docs/img/b.png")), refs(book, "proj", "docs", "img"));
        assertEquals(new HashSet(Arrays.asList(proj + "/src/c.java")), refs(book, "proj", "src", "Any"));

        click(org, "jButtonCategoriesFromFolder");
        // With both path fields empty, the change is refused with the message checked below.
        click(form, "jButtonChangePath");
        settle();
        assertEquals("You need to enter details for both the path part that is changed and the part to change it to.",
                messages.get(messages.size() - 1));
        // The home folder is given upper-cased and the paths still change, so the match ignores
        // case; for example proj/docs/a.txt under home becomes /moved/proj/docs/a.txt.
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                ((JTextField) field(form, "jTextFieldFilePathToChange")).setText(System.getProperty("user.home").toUpperCase());
                ((JTextField) field(form, "jTextFieldFilePathChangeTo")).setText("/moved");
                return null;
            }
        });
        answer("Yes");
        click(form, "jButtonChangePath");
        settle();
        assertEquals(new HashSet(Arrays.asList("/moved/proj/docs/a.txt")), refs(org.getOrganiserModel("proj"), "proj", "docs", "Any"));
        // After a restart another group shows the changed path too, so the change was saved for
        // the whole book.
        org = restart(false);
        assertEquals(new HashSet(Arrays.asList("/moved/proj/docs/img/b.png")), refs(org.getOrganiserModel("proj"), "proj", "docs", "img"));
    }
}
