/*
 * Toolbar button whose action calls openFileAnalysis on the filter frame held by WordFilterButton,
 * in both the text and icon forms.
 */
package org.drarevo.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class FileAnalysisButton extends WordFilterButton {

	public FileAnalysisButton(String name, FilterAppJFrame filterGui, String toolTip){
		super(name, filterGui, toolTip);
		initilaiseValues();
	}
	
	public FileAnalysisButton(Icon icon, FilterAppJFrame filterGui, String toolTip){
		super(icon, filterGui, toolTip);
		initilaiseValues();
	}
			
	private void initilaiseValues(){
	}	
	
	protected void buttonAction(ActionEvent e){
		wordFilterGui.openFileAnalysis();
	}

}
