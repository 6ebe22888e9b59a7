/*
 * Turns local files and web addresses into a BufferedReader of plain text. readFile first calls
 * readFileDemo, which fetches hyperlinks as HTML, extracts PDFs and opens any other non-Office
 * extension as text. When that yields null, readFile picks an Apache POI extractor by extension
 * for Word, PowerPoint and Excel files. A name that is not a hyperlink and has no dot after its
 * first character gets null from both, and concatenateFiles skips such files when joining a
 * directory.
 */
package org.galrirel.word_filter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.hslf.extractor.PowerPointExtractor;
import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xslf.extractor.XSLFPowerPointExtractor;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.drarevo.extract.PdfExtract;
import org.belnotor.util.FileLoader;
import org.allatra.SourceText;
import org.allatra.util.XmlHtmlHandler;
import org.melrafen.abs.XMLFactory;
import org.melrafen.abs.XMLReader;

public class FileHandler
{
  public static final String DOCX = "docx";

  /**
   * Tries the XMLFactory reader first and, on any exception from it, falls back to a FileReader
   * using the platform default charset.
   */
  public static BufferedReader loadFile(File file) throws Exception
  {
    BufferedReader reader;
    XMLReader streamer;

    try
    {
      streamer = XMLFactory.getInstance().createReader(null, file.toString());
      reader = new BufferedReader(streamer.openStream(null, file.toString()));
    }
    catch (Exception ex)
    {
      reader = new BufferedReader(new FileReader(file.toString()));
    }

    return reader;
  }

  public BufferedReader readFile(String file) throws Exception
  {
    BufferedReader reader;
    int dotPos;

    reader = readFileDemo(file);
    if (reader == null) //Word files and other document types
    {
      dotPos = file.lastIndexOf(".");
      if (dotPos > 0)
      {
        String ext;
        WordExtractor doc;
        XWPFDocument docx;
        XWPFWordExtractor docxExt;
        PowerPointExtractor ppt;
        XSLFPowerPointExtractor pptx;
        ExcelExtractor xls;
        StringReader sReader;
        POIFSFileSystem fs;
        MicrosoftExcel excel;
        
        // Reaching this point means readFileDemo saw one of the six Office extensions, so exactly
        // one branch below matches; matching ignores case.
        ext = file.substring(dotPos + 1);
        if (isWordDoc9703File(ext))
        {
          doc = new WordExtractor(new FileInputStream(file));
          sReader = new StringReader(doc.getText());

          reader = new BufferedReader(sReader);
        }
        else if (isWordDocxFile(ext))
        {
          docx = new XWPFDocument(new FileInputStream(file));
          docxExt = new XWPFWordExtractor(docx);

          sReader = new StringReader(docxExt.getText());
          reader = new BufferedReader(sReader);
        }
        else if (isWordPptFile(ext))
        {
          ppt = new PowerPointExtractor(file);
          // getText(true, false) asks for slide text without speaker notes; the pptx branch does
          // the same.
          sReader = new StringReader(ppt.getText(true, false));
          reader = new BufferedReader(sReader);
        }
        else if (isWordPptxFile(ext))
        {
          pptx = new XSLFPowerPointExtractor(OPCPackage.open(file));
          sReader = new StringReader(pptx.getText(true, false));
          reader = new BufferedReader(sReader);
        }
        else if (isWordExcel9703File(ext))
        {
          fs = new POIFSFileSystem(new FileInputStream(file));
          xls = new ExcelExtractor(fs);

          sReader = new StringReader(xls.getText());
          reader = new BufferedReader(sReader);
        }
        else if (isWordExcelxFile(ext))
        {
          // The xlsx branch goes through the MicrosoftExcel helper, converting the workbook to CSV
          // and reading that CSV text.
          excel = new MicrosoftExcel();
          excel.openWorkbook(new File(file));
          excel.convertToCSV();
          
          sReader = new StringReader(excel.csvasString());
          reader = new BufferedReader(sReader);
        }
      }
    }

    return reader;
  }

  public BufferedReader readFileDemo(String file) throws Exception
  {
    BufferedReader reader = null;
    int dotPos;
    String ext;

    // The hyperlink test comes first, so an address accepted by XmlHtmlHandler.isHyperLink is
    // parsed as HTML whatever extension it ends with.
    if (XmlHtmlHandler.isHyperLink(file))
      reader = readHtmlFile(file);
    else
    {
      // The dot is searched in the whole path, so "dir.v2/notes" gives the extension "v2/notes",
      // which is not a binary type, and the file is opened as text.
      dotPos = file.lastIndexOf(".");
      if (dotPos > 0)
      {
        ext = file.substring(dotPos + 1);
        if (isBinaryFile(ext)) //Only PDF is read here, other binary types are left to readFile
        {
          if (isPdfFile(ext))
            reader = readPdfFile(file);
          else
            reader = null;
        }
        else
          reader = loadFile(new File(file));
      }
    }

    return reader;
  }

  /**
   * The finally block closes the extractor whether or not extraction throws; any exception still
   * reaches the caller.
   */
  private static BufferedReader readPdfFile(String fileName) throws Exception
  {
    PdfExtract pdfIn = null;
    BufferedReader reader;

    try
    {
      pdfIn = new PdfExtract();
      String text = pdfIn.extractText(fileName);
  
      reader = new BufferedReader(new StringReader(text));
    }
    finally
    {
      if (pdfIn != null) pdfIn.close();
    }
  
    return reader;
  }

  /**
   * A malformed address throws from the URL constructor before any fetch.
   */
  private static BufferedReader readHtmlFile(String file) throws Exception
  {
    String text = new SourceText().parseHTML(new URL(file), null);
    return new BufferedReader(new StringReader(text));
  }

  /**
   * Reads every name FileLoader.getFileList returns, in that order, through readFile and joins the
   * lines with "\n". For files holding "x" and "y" the result is "x\ny", since the final trim
   * drops the trailing newline and any outer whitespace. Files for which readFile returns null are
   * skipped.
   */
  public String concatenateFiles(String dirName) throws Exception
  {
    String line, fileName, text = "";
    BufferedReader input;
    ArrayList fileList;

    fileList = FileLoader.getFileList(dirName);
    for (int i = 0; i < fileList.size(); i++)
    {
      fileName = (String) fileList.get(i);
      input = readFile(dirName + File.separator + fileName);
      if (input == null)
        continue;

      while ((line = input.readLine()) != null)
        text += line + "\n";
    }

    return text.trim();
  }

  /**
   * Adds one extension filter per supported type to the chooser, covering the text, XML, HTML, PDF
   * and Office types the readers handle.
   */
  public void setFileFilters(JFileChooser fc)
  {
    fc.addChoosableFileFilter(new FileNameExtensionFilter("Text Files | .txt", "txt", "TXT", "Txt"));
    fc.addChoosableFileFilter(new FileNameExtensionFilter("XML Files | .xml", "xml", "XML", "Xml"));
    fc.addChoosableFileFilter(new FileNameExtensionFilter("PDF Files | .pdf", "pdf", "PDF", "Pdf"));
    fc.addChoosableFileFilter(new FileNameExtensionFilter("Word document Files | .docx", DOCX, "DOCX", "Docx"));
    fc.addChoosableFileFilter(new FileNameExtensionFilter("Word document 97-2003 Files | .doc", "doc", "DOC", "Doc"));
    fc.addChoosableFileFilter(new FileNameExtensionFilter("Powerpoint Files | .pptx", "pptx", "PPTX", "Pptx"));
    fc.addChoosableFileFilter(new FileNameExtensionFilter("Powerpoint 97-2003 Files | .ppt", "ppt", "PPT", "Ppt"));
    fc.addChoosableFileFilter(new FileNameExtensionFilter("Excel Files | .xlsx", "xlsx", "XLSX", "Xlsx"));
    fc.addChoosableFileFilter(new FileNameExtensionFilter("Excel 97-2003 Files | .xls", "xls", "XLS", "Xls"));
    fc.addChoosableFileFilter(new FileNameExtensionFilter("HTML Files | .html", "html", "Html", "Html"));
  }

  /***************************************************************************/
  protected boolean isWordDoc9703File(String ext)
  {
    return ext.equalsIgnoreCase("doc");
  }

  protected boolean isWordDocxFile(String ext)
  {
    return ext.equalsIgnoreCase(DOCX);
  }

  protected boolean isWordPptFile(String ext)
  {
    return ext.equalsIgnoreCase("ppt");
  }

  protected boolean isWordPptxFile(String ext)
  {
    return ext.equalsIgnoreCase("pptx");
  }

  protected boolean isWordExcel9703File(String ext)
  {
    return ext.equalsIgnoreCase("xls");
  }

  protected boolean isWordExcelxFile(String ext)
  {
    return ext.equalsIgnoreCase("xlsx");
  }

  protected boolean isPdfFile(String ext)
  {
    return ext.equalsIgnoreCase("pdf");
  }

  /**
   * These groups cover both Office generations; isBinaryFile combines them with pdf.
   */
  protected boolean isWordDocFile(String ext)
  {
    return (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx")); 
  }

  protected boolean isWordPowerPointFile(String ext)
  {
    return (ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx")); 
  }

  protected boolean isWordExcelFile(String ext)
  {
    return (ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx")); 
  }

  /**
   * Decides which extensions readFileDemo keeps off the text path; only pdf among them is read
   * there, and the Office types fall through to readFile.
   */
  protected boolean isBinaryFile(String ext)
  {
    return isPdfFile(ext) || isWordDocFile(ext) || isWordPowerPointFile(ext) || isWordExcelFile(ext);
  }
}
