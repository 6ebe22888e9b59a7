/*
 * Supplies a Swing file chooser with selectable extension filters for text, markup, PDF, Office
 * document, presentation and spreadsheet files, and for .fpr and .anls files, replacing the file
 * filter setup of the base FileHandler.
 */
package org.drarevo.filter;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.galrirel.word_filter.FileHandler;

public class WordFileHandler extends FileHandler
{
	/**
	 * Filters are added in the order listed and keep any filters already on the chooser; each one
	 * pairs a description with the spellings of the extension it accepts.
	 */
	@Override
	public void setFileFilters(JFileChooser in_fileChooser)
	{
		in_fileChooser.addChoosableFileFilter(new FileNameExtensionFilter
			("Text Files | .txt", "txt", "TXT", "Txt"));
		
		in_fileChooser.addChoosableFileFilter(new FileNameExtensionFilter
			("XML Files | .xml", "xml", "XML", "Xml"));
				
		in_fileChooser.addChoosableFileFilter(new FileNameExtensionFilter
			("PDF Files | .pdf", "pdf", "PDF", "Pdf"));
				
		in_fileChooser.addChoosableFileFilter(new FileNameExtensionFilter
			("Word document Files | .docx", "docx", "DOCX", "Docx"));
				
		in_fileChooser.addChoosableFileFilter(new FileNameExtensionFilter
			("Word document 97-2003 Files | .doc", "doc", "DOC", "Doc"));
				
		in_fileChooser.addChoosableFileFilter(new FileNameExtensionFilter
			("Powerpoint Files | .pptx", "pptx", "PPTX", "Pptx"));
				
		in_fileChooser.addChoosableFileFilter(new FileNameExtensionFilter
			("Powerpoint 97-2003 Files | .ppt", "ppt", "PPT", "Ppt"));
				
		in_fileChooser.addChoosableFileFilter(new FileNameExtensionFilter
			("Excel Files | .xlsx", "xlsx", "XLSX", "Xlsx"));
			
		in_fileChooser.addChoosableFileFilter(new FileNameExtensionFilter
			("Excel 97-2003 Files | .xls", "xls", "XLS", "Xls"));
		
		in_fileChooser.addChoosableFileFilter(new FileNameExtensionFilter
			("HTML Files | .html", "html", "Html", "Html"));
		
		in_fileChooser.addChoosableFileFilter(new FileNameExtensionFilter
				("Filter Procedure Files | .fpr", "fpr", "FPR", "Fpr"));
		
		in_fileChooser.addChoosableFileFilter(new FileNameExtensionFilter
				("Analysis Files | .anls", "anls", "ANLS", "Anls"));
	}
}
