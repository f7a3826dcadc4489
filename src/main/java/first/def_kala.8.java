package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.ResultSet;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import variables.pub_var;

public class def_kala extends JDialog
{
  JTable tb;
  Vector data=new Vector();
  int tkol_cod=0,tmoin_cod=0,vaziat=1;

  /**
   * Rows live flat in data, ten cells per table row; cell 5 of a row holds that row's code and
   * cell 6 its tick mark.
   */
  void show_aks()
  {
    ResultSet rs;String INSERT_PICTURE="";
    int row=tb.getSelectedRow();
    // vaziat picks the level: 1 matches on kol alone, 2 adds moin under tkol_cod, 3 adds taf under
    // tkol_cod and tmoin_cod. Any other value leaves the query empty.
    switch (vaziat)
    {
      case 1:
        INSERT_PICTURE = "select photo from "+pub_var.Db_path+pub_var.table_no+".hesab    where kol="+
                            data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0";
        break;
      case 2:
        INSERT_PICTURE = "select photo from "+pub_var.Db_path+pub_var.table_no+".hesab    where kol="+
                            tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0";
        break;
      case 3:
        INSERT_PICTURE = "select photo from "+pub_var.Db_path+pub_var.table_no+".hesab    where kol="+
                            tkol_cod+" and moin="+tmoin_cod+" and taf="+
                            data.elementAt(row*10+5).toString().trim();
        break;
    }
    try
    {
      rs=pub_var.stmt_data.executeQuery(INSERT_PICTURE);
      while(rs.next())
      {
        Blob blob = rs.getBlob("photo");
        InputStream in = blob.getBinaryStream();
        BufferedImage image = ImageIO.read(in);
        // One modal dialog opens per matching row; setVisible blocks until it is closed, so the
        // next row waits.
        final JDialog photo_box=new JDialog(pub_var.main_frm,"",true);
        photo_box.addKeyListener(new KeyAdapter()
        {
          public void keyPressed(KeyEvent e)
          {
            if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
            photo_box.dispose();            
          }
        });    
        JLabel matn=new JLabel();      
        ImageIcon ii=new ImageIcon(image);
        matn.setIcon(ii);
        matn.setSize(pub_var.Scr_Size.width/2, pub_var.Scr_Size.height/2);
        matn.setHorizontalAlignment(SwingConstants.CENTER);
        matn.setVerticalAlignment(SwingConstants.CENTER);      
        photo_box.getContentPane().add(matn, BorderLayout.CENTER);      
        photo_box.setSize(pub_var.Scr_Size.width/2, pub_var.Scr_Size.height/2);
        // Centred on the icon size, but pack() below resizes the dialog to its content.
        photo_box.setLocation((pub_var.Scr_Size.width-ii.getIconWidth())/2,(pub_var.Scr_Size.height-ii.getIconHeight())/2);      
        photo_box.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        photo_box.pack();
        photo_box.setVisible(true);        
        tb.requestFocus(true);
      }
      rs.close();
    }    
    catch(Exception ex){JOptionPane.showMessageDialog(null,ex.getMessage() );}
  }

  /**
   * Stores the chosen file as the photo of the selected row at the current level.
   */
  void def_aks()
  {
    String INSERT_PICTURE="";
    int row=tb.getSelectedRow();
    switch (vaziat)
    {
      case 1:
        INSERT_PICTURE="update "+pub_var.Db_path+pub_var.table_no+".hesab set photo=?    where kol="+
                            data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0";
        break;
      case 2:
        INSERT_PICTURE="update "+pub_var.Db_path+pub_var.table_no+".hesab set photo=?    where kol="+
                            tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0";
        break;
      case 3:
        INSERT_PICTURE="update "+pub_var.Db_path+pub_var.table_no+".hesab set photo=?    where kol="+
                            tkol_cod+" and moin="+tmoin_cod+" and taf="+
                            data.elementAt(row*10+5).toString().trim();
        break;
    }
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    fileChooser.showOpenDialog(null);
    File selectedFile = fileChooser.getSelectedFile();
    try
    {
      FileInputStream fis = new FileInputStream(selectedFile);
      pub_var.ps=pub_var.conn_data.prepareStatement(INSERT_PICTURE);
      // The length is cast to int, so the file must stay under 2 GB.
      pub_var.ps.setBinaryStream(1, fis, (int) selectedFile.length());    
      // If the chooser is cancelled, selectedFile is null; the exception is caught and only the
      // message is shown.
      pub_var.ps.executeUpdate();
      pub_var.ps.close();
      fis.close();
    } catch (Exception ex){JOptionPane.showMessageDialog(null,"امکان خواندن تصویر نمیباشد" );}
  }


  /**
   * Parses pub_var.kol_ha_bed, a list of numbers split by spaces, '/' or ','. Returns true when in
   * is among them. For "10,20-25 30" the stored numbers are 10, 20 and 30, because a range keeps
   * only its start.
   */
  private boolean is_in_bedehkaran(int in)
  {
    boolean javab=false;
    int kol[]=new int[15],tol,i,item=0;
    // Unused slots stay 0, so in == 0 matches whenever the list is non-empty. A sixteenth number
    // throws ArrayIndexOutOfBoundsException.
    for (i=0;i<15;i++) kol[i]=0;
    if (pub_var.kol_ha_bed.trim().length()!=0)
    {
      tol=pub_var.kol_ha_bed.length();
      String adad="";
      // The loop's i++ steps over the separator on which each number stopped.
      for (i=0;i<tol;i++)
      {
        while (i<tol)
        {
          if (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( " ")==0 || 
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "/")==0 || 
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( ",")==0) i++; else break;
        }
        adad="";
        while (i<tol)
        {
          if (!(pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "0")==0 ||
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "1")==0 ||
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "2")==0 ||
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "3")==0 ||
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "4")==0 ||
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "5")==0 || 
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "6")==0 ||
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "7")==0 || 
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "8")==0 || 
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "9")==0 || 
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "-")==0)) break;
          if (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "-")==0 )
          {
            // a range: only its first number is kept, the digits after '-' are skipped
            i++;
            while (i<tol)
            {
              if (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "0")==0 ||
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "1")==0 ||
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "2")==0 ||
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "3")==0 ||
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "4")==0 ||
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "5")==0 || 
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "6")==0 ||
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "7")==0 || 
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "8")==0 || 
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "9")==0) i++; else break;
            }
            break;
          }
          adad=adad+pub_var.substr(pub_var.kol_ha_bed,i+1,1);
          i++;
        }
        // Integer.valueOf throws if no digits were gathered.
        kol[item]=Integer.valueOf(adad.trim());
        item++;
      }
      for (i=0;i<15;i++) if (kol[i]==in) javab=true;
    }
    return (javab);
  }

  /**
   * Compares in with the first four characters of kala_varedat and of takhfif_kh. takhfif_kh is
   * read only when kala_varedat is non-empty, and both must parse as integers.
   */
  private boolean is_in_goshayesh(int in)
  {
    boolean javab=false;
    int kol[]=new int[2];
    if (pub_var.kala_varedat.trim().length()!=0)
    {
      kol[0]=Integer.valueOf(pub_var.substr(pub_var.kala_varedat,1,4).trim());
      kol[1]=Integer.valueOf(pub_var.substr(pub_var.takhfif_kh,1,4).trim());
      if (kol[0]==in || kol[1]==in) javab=true;
    }
    return (javab);
  }

  /**
   * Clears the tick of the selected row. At levels 1 and 2 it also blanks sod_zian in every hesab
   * row under that kol, or that kol and moin.
   */
  void clear_tik(int tkol,int tmoi)
  {
    // Level 3 changes only the cell on screen, never the database.
    if (vaziat==3)
    {
      data.setElementAt(" ",tb.getSelectedRow()*10+6);
      return;
    }
    QueryDataSet qds_tik1=new QueryDataSet();
    // Unlike the photo queries, this names hesab without the Db_path and table_no prefix.
    if (vaziat==1) pub_var.query(qds_tik1,"select * from hesab where kol=" + tkol);
    else pub_var.query(qds_tik1,"select * from hesab where kol=" + tkol + " AND moin=" + tmoi);
    qds_tik1.open();
    // The kol column serves as the row id, so saveChanges can find the rows it writes back.
    qds_tik1.setRowId("kol", true);
    qds_tik1.first();
    while (qds_tik1.inBounds())
    {
      qds_tik1.setString("sod_zian", " ");
      qds_tik1.next();
    }
    qds_tik1.saveChanges();
    qds_tik1.close();
    data.setElementAt(" ",tb.getSelectedRow()*10+6);
  }
}
