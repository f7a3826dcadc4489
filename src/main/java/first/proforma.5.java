package first;
import com.borland.dbswing.JdbTable;
import com.borland.dx.sql.dataset.QueryDataSet;
import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.ResultSet;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import variables.pub_var;

public class proforma extends JDialog
{
  JDialog inee = this;
  JdbTable jdbTable1=new JdbTable();
  QueryDataSet queryDataSet1=new QueryDataSet();
  int vfactno=0;
  /**
   * Shows the photo stored for the current vfactno; each matching row opens its own modal viewer,
   * one after another.
   */
  void show_aks()
  {
    String ixtatra = "";
    // The table name is built from pub_var.Db_path and pub_var.table_no, so both must already be
    // set for this query to reach the right table.
    ixtatra = "select photo from " + pub_var.Db_path + pub_var.table_no +
        ".proform   " +
        " where  factno=" +
        vfactno;
        ResultSet rs;
        try {
          rs = pub_var.stmt_data.executeQuery(ixtatra);
          while (rs.next())
          {
           Blob blob = rs.getBlob("photo");
           InputStream in = blob.getBinaryStream();
           BufferedImage image=ImageIO.read(in);
           // Modal, so setVisible blocks until the viewer closes, and only then does focus return
           // to the table.
           final JDialog photo_box=new JDialog(inee,"",true);
           photo_box.addKeyListener(new KeyAdapter() {
           @Override
           public void keyPressed(KeyEvent e)
           {
           // Escape closes the viewer without using the mouse.
           if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
             photo_box.dispose();
           }
           });
           final JLabel matn = new JLabel();
           final ImageIcon ii = new ImageIcon(image);
           matn.setIcon(ii);
           matn.setSize(pub_var.Scr_Size.width/2,pub_var.Scr_Size.height/2);
           matn.setHorizontalAlignment(SwingConstants.CENTER);
           matn.setVerticalAlignment(SwingConstants.CENTER);
           photo_box.getContentPane().add(matn,BorderLayout.CENTER);
           photo_box.setSize(pub_var.Scr_Size.width/2,pub_var.Scr_Size.height/2);
           // Centers on the image's own size, not the dialog's; an image larger than the screen
           // gives a negative position.
           photo_box.setLocation((pub_var.Scr_Size.width - ii.getIconWidth()) / 2,
                            (pub_var.Scr_Size.height - ii.getIconHeight()) / 2);
           photo_box.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
           // pack resizes the dialog to the label's preferred size, replacing the half-screen size
           // set above.
           photo_box.pack();
           photo_box.setVisible(true);
           jdbTable1.requestFocus(true);
          }
        rs.close();
        }
        catch(Exception ex)
        {
          JOptionPane.showMessageDialog(null,ex.getMessage());
         }
  }
  /**
   * Replaces the photo of the proform row for vfactno with the bytes of a file chosen by the user.
   */
  void def_aks()
  {
    String ixtatra="";
    ixtatra="update proform " +
        " set photo=?    " +
        "where factno="+vfactno ;
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

    fileChooser.showOpenDialog(null);

    File selectedFile = fileChooser.getSelectedFile();
    try
    {
     FileInputStream fis = new FileInputStream(selectedFile);
     pub_var.ps=pub_var.conn_data.prepareStatement(ixtatra);
     // The length is cast to int, so the whole file is sent only while it is under 2 GB.
     pub_var.ps.setBinaryStream(1,(InputStream)fis,(int)selectedFile.length());

     pub_var.ps.executeUpdate();
     pub_var.ps.close();
     fis.close();
    }
    catch(Exception ex)
    {
     // Any failure, including a cancelled chooser that leaves no file selected, ends here with one
     // fixed message.
     JOptionPane.showMessageDialog(null,"امکان خواندن تصویر نمیباشد");
    }
  }

  /**
   * Reverses the order of space-separated words, e.g. "a b c" gives "c b a ", always with one
   * trailing space.
   */
  public String reverse(String in_str)
   {
    String javab="";
    int i=0;

          String qarar[]=in_str.split(" ");
          for(i=0;i<qarar.length;i++)
          {
            javab=qarar[i].trim()+" "+javab;
          }

         return javab;
   }
    public void write_first_line_to_all_line_data()
    {
      // Reads every shared field from the first row only; on an empty dataset there is no row to
      // copy from.
      queryDataSet1.first();
      String seltetorNo=queryDataSet1.getString("sabtsefaresh_seltetor_no");
      String bankName=queryDataSet1.getString("sabtsefaresh_bank_name");
      String shobe=queryDataSet1.getString("sabtsefaresh_shobe");
      BigDecimal karmozd=queryDataSet1.getBigDecimal("sabtsefaresh_karmozd");
      String karmozdAll=queryDataSet1.getString("sabtsefaresh_karmozd_all");
      BigDecimal hazDampez=queryDataSet1.getBigDecimal("sabtsefaresh_haz_dampez");
      BigDecimal hazHaml=queryDataSet1.getBigDecimal("sabtsefaresh_haz_haml");
      String eftetDate=queryDataSet1.getString("sabtsefaresh_eftet_date");
      String enghezDate=queryDataSet1.getString("sabtsefaresh_enghez_date");
      BigDecimal namebankMablagh = queryDataSet1.getBigDecimal("namebank_mablagh");
      String noePol=queryDataSet1.getString("namebank_noe_pol");
      String namehBankDate=queryDataSet1.getString("namebank_nameh_bank_date");
      String takhsisDate=queryDataSet1.getString("takhsisarz_date");
      BigDecimal takhsisMablagh=queryDataSet1.getBigDecimal("takhsisarz_mablagh");
      String takhsisNoePol=queryDataSet1.getString("takhsisarz_noe_pol");
      BigDecimal karmozdMab=queryDataSet1.getBigDecimal("takhsisarz_karmozd_mab");
      String karmozdDate=queryDataSet1.getString("takhsisarz_karmozd_date");
      String enghezaDate=queryDataSet1.getString("takhsisarz_engheza_date");
        // Rewinds so the first row is rewritten too, with its own values, and every row ends up
        // identical in these eighteen columns.
        queryDataSet1.first();
        // Leaves the loop once next() moves past the last row; all edits are held in the dataset
        // until saveChanges below.
        while (queryDataSet1.inBounds())
      {
        queryDataSet1.setString("sabtsefaresh_seltetor_no",seltetorNo);
        queryDataSet1.setString("sabtsefaresh_bank_name",bankName);
        queryDataSet1.setString("sabtsefaresh_shobe",shobe);
        queryDataSet1.setBigDecimal("sabtsefaresh_karmozd",karmozd);
        queryDataSet1.setString("sabtsefaresh_karmozd_all",karmozdAll);
        queryDataSet1.setBigDecimal("sabtsefaresh_haz_dampez",hazDampez);
        queryDataSet1.setBigDecimal("sabtsefaresh_haz_haml",hazHaml);
        queryDataSet1.setString("sabtsefaresh_eftet_date",eftetDate);
        queryDataSet1.setString("sabtsefaresh_enghez_date",enghezDate);
        queryDataSet1.setBigDecimal("namebank_mablagh",namebankMablagh);
        queryDataSet1.setString("namebank_noe_pol",noePol);
        queryDataSet1.setString("namebank_nameh_bank_date",namehBankDate);
        queryDataSet1.setString("takhsisarz_date",takhsisDate);
        queryDataSet1.setBigDecimal("takhsisarz_mablagh",takhsisMablagh);
        queryDataSet1.setString("takhsisarz_noe_pol",takhsisNoePol);
        queryDataSet1.setString("takhsisarz_engheza_date",enghezaDate);
        queryDataSet1.setString("takhsisarz_karmozd_date",karmozdDate);
        queryDataSet1.setBigDecimal("takhsisarz_karmozd_mab",karmozdMab);
        queryDataSet1.next();
      }
        // Writes every edited row back in one call; nothing reaches the database before this
        // point.
        queryDataSet1.saveChanges();
    }
  }
