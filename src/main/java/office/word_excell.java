/*
 * Writes Office files with Apache POI. createDocFile writes a .docx with two fixed paragraphs of
 * text. createExclFile saves its arguments in static fields and builds a single-sheet .xlsx. The
 * sheet has a PNG picture anchored near the middle column, a title cell at a chosen row, then one
 * sheet row per dataset record, with the first record styled as a header. main only runs
 * createDocFile with a fixed path.
 */
package office;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.util.IOUtils;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

import variables.pub_var;

public class word_excell
{
  public static XSSFRow row;
  public static Cell cell ;
  public static XSSFWorkbook workbook;
  public static XSSFSheet SpreadShit_1;
  public static QueryDataSet qds_data;
  public static String titl_string="  ",titl_picture="";
  /**
   * These are defaults; createExclFile overwrites all of them on each call, and it recomputes
   * pic_col from the column count.
   */
  public static int titl_line_num=10,pic_row=0,pic_col=1;

 public static void createDocFile(String fileName) {

    try {
        File file = new File(fileName);

        FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
        //instantiate empty document
        XWPFDocument doc = new XWPFDocument();
        //Create Paragraph 1
        XWPFParagraph tempParagraph1 = doc.createParagraph();
        // Only the first paragraph is right-aligned; the second keeps the default alignment.
        tempParagraph1.setAlignment(ParagraphAlignment.RIGHT);
        XWPFRun tempRun1 = tempParagraph1.createRun();
        tempRun1.setFontSize(20);
        tempRun1.setText("This is a Paragraph\n another kwjhr kwjhed kwjhdkwjehdkwjehdkjwhiekd");
        //Create Paragraph 2
        XWPFParagraph tempParagraph2 = doc.createParagraph();
        XWPFRun tempRun2 = tempParagraph2.createRun();
        tempRun2.setFontSize(20);
        tempRun2.setText("Second paragraph\n another");
        doc.write(fos);
        fos.close();
        System.out.println(file.getAbsolutePath() + " created successfully!");

      }
      catch (Exception e)
      {
       JOptionPane.showMessageDialog(null,e.getMessage());
      }
  }



 /**
  * Any exception, such as a missing picture file, ends the export with a message dialog, and the
  * file is never written.
  */
 public static void createExclFile(String fileName,
                                   QueryDataSet qds_in,
                                   String titl,
                                   int titl_row,
                                   String titl_pic,
                                   int pic_r)
 {
    try
    {
          qds_data=qds_in;
          titl_string=titl;
          titl_line_num=titl_row;
          titl_picture=titl_pic;
          pic_row = pic_r;

          workbook = new XSSFWorkbook();
          // This local sheet hides the static SpreadShit_1, which this method never assigns.
          XSSFSheet SpreadShit_1 = workbook.createSheet(variables.pub_var.moin_nam);
          // POI measures width in 1/256 of a character, so 4200 is about 16 characters per dataset
          // column.
          for(int rc=0;rc<qds_data.columnCount();rc++)
            SpreadShit_1.setColumnWidth(rc, 4200);

          SpreadShit_1.setDisplayRowColHeadings(true);

          // style1 is used for the title cell and for every record after the first.
          CellStyle style1=workbook.createCellStyle();
          style1.setAlignment(CellStyle.ALIGN_CENTER);
          style1.setWrapText(false);
          style1.setBorderTop(CellStyle.BORDER_THIN);
          style1.setBorderBottom(CellStyle.BORDER_THIN);
          style1.setBorderLeft(CellStyle.BORDER_THIN);
          style1.setBorderRight(CellStyle.BORDER_THIN);

          // style2 is used only for the first record's cells: thick borders, wrapped text and a
          // solid fill with colour index 11.
          CellStyle style2=workbook.createCellStyle();
          style2.setAlignment(CellStyle.ALIGN_CENTER);
          style2.setFillPattern(CellStyle.SOLID_FOREGROUND);
          style2.setFillForegroundColor((short) 11);
          style2.setFillBackgroundColor((short) 11);
          style2.setWrapText(true);
          style2.setBorderBottom(CellStyle.BORDER_MEDIUM);
          style2.setBorderTop(CellStyle.BORDER_MEDIUM);
          style2.setBorderRight(CellStyle.BORDER_MEDIUM);
          style2.setBorderLeft(CellStyle.BORDER_MEDIUM);

          // The path is user.dir joined to titl_picture with no separator added, so titl_picture
          // must begin with one, e.g. "/logo.png".
          InputStream inputStream = new FileInputStream(System.getProperties().
             getProperty("user.dir").trim() + titl_picture);
          byte[] bytes = IOUtils.toByteArray(inputStream);
          // The bytes are registered as PNG whatever format the file really has.
          int pictureIdx = workbook.addPicture(bytes, workbook.PICTURE_TYPE_PNG);
          inputStream.close();

          CreationHelper helper = workbook.getCreationHelper();
          Drawing drawing = SpreadShit_1.createDrawingPatriarch();
          ClientAnchor anchor = helper.createClientAnchor();
          // Places the picture near the middle of the table, e.g. 12 columns gives column 4. With
          // fewer than 4 columns it falls back to column 0.
          pic_col = Math.max(0, qds_data.columnCount()/2-2);
          anchor.setRow1(pic_row);
          anchor.setCol1(pic_col);
          Picture pict = drawing.createPicture(anchor, pictureIdx);
          // resize sizes the picture to its own dimensions, starting at the anchor's top-left
          // cell.
          pict.resize();

      // For example, with titl_row 10 the title goes in row 10, row 11 is left blank, and records
      // start at row 12.
      int rowid=titl_line_num;
      boolean start_row=true;

      row = SpreadShit_1.createRow(rowid++);
      cell = row.createCell(pic_col);
      cell.setCellValue(titl_string);
      cell.setCellStyle(style1);

      rowid++;
      qds_data.first();
      while(qds_data.inBounds())
      {
          int   cellid=0;
          row = SpreadShit_1.createRow(rowid++);
          for(int c=0;c<qds_data.getColumnCount();c++)
          {
            cell = row.createCell(cellid++);
            // Every column is read with getString, so all values land in the sheet as text.
            cell.setCellValue(qds_data.getString(c));
            if(start_row==true) cell.setCellStyle(style2);
            else cell.setCellStyle(style1);
          }

          // After the first record, the remaining rows switch to style1.
          if(start_row==true) start_row=false;
          qds_data.next();
      }

      // Any file already at fileName is overwritten.
      FileOutputStream out = new FileOutputStream(new File(fileName));
      workbook.write(out);
      out.close();
   }
   catch(Exception  e)  { JOptionPane.showMessageDialog(null,e.getMessage()); }
  }


 public static void main(String[] args)
 {
   createDocFile("d:/bank.docx");
 }
}
