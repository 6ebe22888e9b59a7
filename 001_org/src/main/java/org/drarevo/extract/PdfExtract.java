package org.drarevo.extract;

import de.intarsys.pdf.content.CSDeviceBasedInterpreter;
import de.intarsys.pdf.content.text.CSTextExtractor;
import de.intarsys.pdf.parser.COSLoadException;
import de.intarsys.pdf.pd.PDDocument;
import de.intarsys.pdf.pd.PDPage;
import de.intarsys.pdf.pd.PDPageNode;
import de.intarsys.pdf.pd.PDPageTree;
import de.intarsys.pdf.tools.kernel.PDFGeometryTools;
import de.intarsys.tools.locator.FileLocator;

import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.Iterator;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;

/**
 * Class which can be used in order to extract the content of a PDF document
 * and insert it into a String object */
public class PdfExtract  {
    /**Logger object used for logging*/
	private static Logger logger = LoggerHandler.getLogger(PdfExtract.class.getName());
	/** represents the PDF document which should be processed.
	 * This object is shared over the whole class for opening closing actions*/
	private PDDocument doc;
	/** Number of pages from that document */
	private static int pages;

	static {
		logger.setDebug(false);
	}

	/** Constructor resets the page counter */
	public PdfExtract() {
		super();
		// pages is static, so this resets the count for every instance. HeaderFooter reads that
		// shared count.
		this.pages = 0;
	}
	/** Just extracts all the text contained in the PDF document into text.
	 * Images will be lost in this step
	 * @param path
	 * 			 path of the PDF document which should be switched to text*/
	public String extractText(String path) throws Exception {
		/** Open the document, extract the text out of it and close it */
		open(path);
		// Text comes from the root page tree. The document is closed only after extraction
		// returns.
		String buffer = extractText(doc.getPageTree());
		close();
		return buffer;
	}

	/** Method which extracts the text of the document from all the pages contained in the document
		 pageTree can be one or more leafs in the actual document
		 @param pageTree
		 	   Page tree which needs to be processed in order to get all
		 	   the leafs of the tree and to extract their text
	 */
	protected String extractText(PDPageTree pageTree) throws Exception {
		try{
			//variable which holds the content temporarly
			String extractedString = "";
			//go through the tree and process the pages
			for (Iterator iter = pageTree.getKids().iterator(); iter.hasNext();) {
				PDPageNode node = (PDPageNode) iter.next();
				// Only leaf pages are counted. Intermediate nodes are recursed into, and their
				// text is appended in tree order.
				if (node.isPage()) {
					//string buffer object to which the extracted text is appended
					String strBuffer = "";
					CSTextExtractor pageExtractor = new CSTextExtractor(); // text extractor
					//the current node is a page
					PDPage page = (PDPage) node;
					// typically one must define transform for (device) rendering a
					// content processing is done in pdf space.
					AffineTransform at = new AffineTransform();
					// The extractor needs a device transform adjusted to this page before the
					// content stream is interpreted.
					PDFGeometryTools.adjustTransform(at, page);
					pageExtractor.setDeviceTransform(at);
					// process
					CSDeviceBasedInterpreter pageInterpreter = new CSDeviceBasedInterpreter(null, pageExtractor);
					pageInterpreter.process(page.getContentStream(), page.getResources());
					// access extractor results
					strBuffer = pageExtractor.getContent();
					extractedString = extractedString + strBuffer;
                    /** increase variable which counts the number of pages */
                    pages++;
				} else {
					//the current node is a subtree, extract its pages recursively
					extractedString = extractedString + extractText((PDPageTree) node);
				}
				// Two newlines follow every kid, including a subtree whose own pages already ended
				// with them. Nested trees therefore add extra blank lines.
				extractedString = extractedString + "\n\n";
			}
			return extractedString;
		} catch(Exception e) {
            // Any failure during extraction is logged and rethrown through ExceptionHandler.
            throw ExceptionHandler.handleException(logger,
                   "Error"
                 , "extractText"
                 , null
                 , e);
		}
	}
	/** Method which opens a PDF document for further access
		 @param path
		 	   Path from where the PDF document which should be read is located*/
	public void open(String path) throws IOException, COSLoadException {
        // Each call replaces doc, and close acts only on the latest one.
        doc = PDDocument.createFromLocator(new FileLocator(path));
	}
	/** Method which closes the PDF document and all its resources
	    */
	public void close() throws IOException {
        // Calling close when no document was opened does nothing.
        if (doc != null) {
            doc.close();
        }
	}
	/** Returns the number of pages which were extracted from a document */
	public static int getPageNumber() {
		// The count grows across extractions until a new PdfExtract is constructed. Two 4-page
		// documents through one instance give 8.
		return pages;
	}
}
