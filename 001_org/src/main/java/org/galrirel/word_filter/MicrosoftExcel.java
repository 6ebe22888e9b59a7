/*
 * Loads an .xlsx workbook and turns each row of each sheet into one comma separated line, kept
 * until the next conversion. openWorkbook must run before convertToCSV, and csvasString joins the
 * lines of the last conversion with newlines.
 */
package org.galrirel.word_filter;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Reads an Excel (.xlsx) workbook as comma separated lines, one line a row of each sheet.
 */
public class MicrosoftExcel
{
  private Workbook workbook;
  private ArrayList<String> csvLines = new ArrayList<String>();

  public void openWorkbook(File file) throws Exception
  {
    try (FileInputStream input = new FileInputStream(file))
    {
      workbook = new XSSFWorkbook(input);
    }
  }

  public void convertToCSV()
  {
    DataFormatter formatter = new DataFormatter();
    csvLines.clear();
    for (Sheet sheet : workbook)
    {
      for (Row row : sheet)
      {
        StringBuilder line = new StringBuilder();
        // getLastCellNum is one past the last cell, and missing cells become empty fields: cells x
        // at index 1 and y at index 3 give ",x,,y". A row with no cells yields an empty line.
        for (int c = 0; c < row.getLastCellNum(); c++)
        {
          Cell cell = row.getCell(c);
          String value = (cell == null) ? "" : formatter.formatCellValue(cell);
          // A field with a comma, quote or line break is wrapped in quotes with inner quotes
          // doubled, so a"b becomes "a""b".
          if (value.contains(",") || value.contains("\"") || value.contains("\n") || value.contains("\r"))
            value = "\"" + value.replace("\"", "\"\"") + "\"";
          line.append(c > 0 ? "," : "").append(value);
        }
        csvLines.add(line.toString());
      }
    }
  }

  public String csvasString()
  {
    return String.join("\n", csvLines);
  }
}
