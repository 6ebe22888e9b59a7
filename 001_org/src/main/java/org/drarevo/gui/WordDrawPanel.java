package org.drarevo.gui;

/**
 * The drawing canvas of the project form.
 */
public class WordDrawPanel extends DrawPanel {

	/**
	 * Adds no behaviour of its own to DrawPanel.
	 */
	public WordDrawPanel(ProjectAnalysisJFrame parentGui){
		super(parentGui);
	}

}
