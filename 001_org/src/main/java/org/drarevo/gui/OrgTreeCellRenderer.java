/*
 * Chooses a tree-node icon by the node's depth, counted as the length of its path from the root.
 * Depth 1 is the root, depth 2 a book, and depths 3 to 5 are category levels 1 to 3. Deeper nodes
 * keep the icon the default renderer chose. Every node passed in must be a DefaultMutableTreeNode,
 * or the depth checks throw ClassCastException.
 */
package org.drarevo.gui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Sets icons for cells in the book tree model for the Organiser module.
 */
public class OrgTreeCellRenderer extends DefaultTreeCellRenderer {

    /**
     * The icons are loaded once in the constructor from file paths relative to the working
     * directory and reused for every cell.
     */
    private Icon rootIcon;
    private Icon bookIcon;
    private Icon cat1Icon;
    private Icon cat2Icon;
    private Icon cat3Icon;
    /**
     * Creates a new instance of OrgTreeCellRenderer.
     */
    public OrgTreeCellRenderer() {

        rootIcon = new ImageIcon("resources/treeBrowse.png");

        bookIcon = new ImageIcon("resources/treeBookNode.png");

        cat1Icon = new ImageIcon("resources/treeBookCat1.png");

        cat2Icon = new ImageIcon("resources/treeBookCat2.png");

        cat3Icon = new ImageIcon("resources/treeBookCat3.png");

    }

    /**
     * Apply the icon matching the depth of the node in the tree.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object val, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Called first so the label text, selection colours and default icon are set; the chain
        // below then only replaces the icon.
        super.getTreeCellRendererComponent(tree, val, selected, expanded, leaf, row, hasFocus);

        /*
         * Set Icon appropriate to node.
         **/
        if (this.isRootNode(val))
            this.setIcon(rootIcon);

        else if (this.isBookNode(val))
            this.setIcon(bookIcon);

        else if (this.isCat1Node(val))
            this.setIcon(cat1Icon);

        else if (this.isCat2Node(val))
            this.setIcon(cat2Icon);

        else if (this.isCat3Node(val))
            this.setIcon(cat3Icon);

        return this;
    }

    protected boolean isRootNode(Object val)
    {
        // getPath() counts the nodes from the root down to this node inclusive, so the root gives
        // 1 and a child of a book node gives 3.
        return ((DefaultMutableTreeNode)val).getPath().length == 1;
    }

    protected boolean isBookNode(Object val)
    {
        return ((DefaultMutableTreeNode)val).getPath().length == 2;
    }


    protected boolean isCat1Node(Object val)
    {
        return ((DefaultMutableTreeNode)val).getPath().length == 3;
    }

    protected boolean isCat2Node(Object val)
    {
        return ((DefaultMutableTreeNode)val).getPath().length == 4;
    }

    protected boolean isCat3Node(Object val)
    {
        return ((DefaultMutableTreeNode)val).getPath().length == 5;
    }
}
