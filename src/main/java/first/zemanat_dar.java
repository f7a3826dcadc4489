/*
 * Shows the zemanat rows, ordered by radif, in a read-only table and turns key presses on that
 * table into record dialogs or printing. Every record dialog and the printer get this window's
 * queryDataSet1 itself, and show_rec saves that dataset once the dialog's setVisible call returns,
 * then repaints the table. The dataset stays open for the life of the window and is closed by the
 * windowClosed listener.
 */
package first;

import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import teltevia.chap_zemanat;
import variables.pub_var;

/**
 * Register of the guarantee letters (zemanat table): Ins opens zemanat_dar_new, F2
 * zemanat_dar_upd on the current row, F8 prints with chap_zemanat, Esc closes. The record dialogs
 * change this dialog's dataset, which is saved after each of them.
 */
public class zemanat_dar extends JDialog
{
  QueryDataSet queryDataSet1 = new QueryDataSet();
  JdbTable jdbTable1 = new JdbTable();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JLabel lbl_help = new JLabel("Ins = جدید  /  F2 = تغییر  /  F8 = چاپ  /  Esc = خروج");
  /**
   * True until the first Ins of this window; it is passed to zemanat_dar_new and then cleared, so
   * only the first new-record dialog gets true.
   */
  boolean avalin = true;

  public zemanat_dar(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    try
    {
      // Disposing on close fires windowClosed, which is where the dataset gets closed.
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception ex)
    {
      // A failure in jbInit, such as the query failing, is only shown as a message, and the dialog
      // is still built.
      JOptionPane.showMessageDialog(null, ex.getMessage());
    }
  }

  private void jbInit() throws Exception
  {
    pub_var.query(queryDataSet1, "select * from zemanat order by radif");
    queryDataSet1.open();
    // Marks radif as the column that identifies a row when saveChanges writes edits back.
    queryDataSet1.setRowId("radif", true);
    jdbTable1.setDataSet(queryDataSet1);
    // The table itself is never edited, so every change reaches the dataset through the record
    // dialogs.
    jdbTable1.setEditable(false);
    jdbTable1.setFont(pub_var.times_bold16);
    jdbTable1.setRowHeight(30);
    jdbTable1.getTableHeader().setFont(pub_var.times_plain18);
    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
    lbl_help.setFont(pub_var.times_plain18);
    lbl_help.setHorizontalAlignment(SwingConstants.CENTER);
    lbl_help.setBorder(BorderFactory.createEtchedBorder());
    getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
    getContentPane().add(lbl_help, BorderLayout.SOUTH);

    jdbTable1.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_INSERT:
            // Consuming the key keeps the table from also acting on it.
            e.consume();
            // the first new letter of this register starts empty, the next ones start from the
            // last row
            show_rec(new zemanat_dar_new(null, "جدید", true, queryDataSet1, avalin));
            // Cleared only after show_rec has returned, so the flag is false from the second Ins
            // on.
            avalin = false;
            break;
          case KeyEvent.VK_F2:
            e.consume();
            // F2 and F8 do nothing on an empty dataset, so neither the edit dialog nor the printer
            // is ever handed zero rows.
            if (queryDataSet1.rowCount() != 0)
              show_rec(new zemanat_dar_upd(null, "تغییر", true, queryDataSet1));
            break;
          case KeyEvent.VK_F8:
            e.consume();
            // chap_zemanat prints from its constructor and is never shown, as baravat_dar does
            // with baravat_chap
            if (queryDataSet1.rowCount() != 0)
              new chap_zemanat(null, "", true, queryDataSet1);
            break;
          case KeyEvent.VK_ESCAPE:
            // Esc disposes the dialog, and windowClosed then closes the dataset.
            dispose();
            break;
        }
      }
    });
    addWindowListener(new WindowAdapter()
    {
      public void windowActivated(WindowEvent e)
      {
        // Focus goes back to the table each time the window is activated, including after a record
        // dialog closes, so the key listener keeps getting keys.
        jdbTable1.requestFocus(true);
      }
      public void windowClosed(WindowEvent e)
      {
        queryDataSet1.close();
      }
    });
  }

  void show_rec(JDialog jd)
  {
    // Every record dialog is 800 wide and centred across the screen: on a 1280-pixel-wide screen x
    // is (1280 - 800) / 2 = 240, with y fixed at 20.
    jd.setSize(800, 620);
    jd.setLocation((pub_var.Scr_Size.width - 800) / 2, 20);
    jd.setVisible(true);
    try
    {
      // A failed save is only reported, and the table is repainted either way.
      queryDataSet1.saveChanges();
    }
    catch (Exception ex)
    {
      JOptionPane.showMessageDialog(null, ex.getMessage());
    }
    jdbTable1.repaint();
  }
}
