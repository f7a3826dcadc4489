/*
 * Exports a ledger-style dataset to a spreadsheet file and opens it. show_excell shows a wait
 * dialog, rebuilds the scratch table temp_daftar, and fills a QueryDataSet over it with a header
 * row, one text row per source record and a totals row. word_excell.createExclFile then writes
 * that dataset to daftar_x.xlsx under pub_var.source_path. show_file launches the spreadsheet
 * program on the file, and the scratch table is dropped at the end.
 */
package date_tools;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import office.word_excell;

import variables.pub_var;

public class show_excell_daftar {

    /**
     * qds must have the columns mab_bes and mab_bed (decimal), tike, sharh, tarykh, hesabno and
     * hes_name (string), and sanadno (int). sartitr is passed through to the file writer.
     */
    public void show_excell(QueryDataSet qds,String sartitr,String cod) {
        JDialog jde=new please_wait(null, "لطفا صبر کنید", false);
        jde.setVisible(true);
        // Painting through the dialog's own graphics shows it immediately instead of waiting for a
        // queued repaint, so it is visible during the loop.
        jde.update(jde.getGraphics());
        NumberFormat nf = NumberFormat.getInstance();
        // Dropping first removes a table left by an earlier run, and the error when no such table
        // exists is ignored. A failed create shows its message, and the method carries on.
        try {pub_var.stmt_data.execute("drop table temp_daftar");}catch(Exception ex){};
        // All twelve columns are text, so amounts are stored already formatted; d10 to d12 are
        // never filled here.
        try {pub_var.stmt_data.execute("create table temp_daftar(d1 VARCHAR(200) , d2  VARCHAR(200) ,d3 VARCHAR(200) , d4 VARCHAR(200) ,d5 VARCHAR(200) ,d6 VARCHAR(200) ,d7 VARCHAR(200) ,d8 VARCHAR(200) ,d9 VARCHAR(200) ,d10 VARCHAR(200) ,d11 VARCHAR(200),d12 VARCHAR(200) )");} catch (Exception ex) {JOptionPane.showMessageDialog(null,ex.getMessage());}
        QueryDataSet qds_new=new QueryDataSet();
        pub_var.query(qds_new, "select  *  from temp_daftar ");qds_new.open();
        qds_new.setRowId ("d1", true);
        // The first inserted row is the header, with labels for d1 to d9 in the same order as the
        // data rows below it.
        qds_new.insertRow(false);
        qds_new.setString("d1"," بستانکار ");
        qds_new.setString("d2"," بدهکار ");
        qds_new.setString("d3"," تیک ");
        qds_new.setString("d4"," شرح ");
        qds_new.setString("d5"," تاریخ ");
        qds_new.setString("d6"," شماره سند ");

        qds_new.setString("d7","کد حساب");
        qds_new.setString("d8"," نام حساب ");
        qds_new.setString("d9","ردیف");
        // trad numbers the data rows from 1, while tbes and tbed accumulate exact BigDecimal
        // totals of the two amount columns.
        int trad=1;
        java.math.BigDecimal tbes=java.math.BigDecimal.ZERO;
        java.math.BigDecimal tbed=java.math.BigDecimal.ZERO;
        // Walks qds from its first row until next() moves past the end and inBounds turns false.
        // An empty qds yields only the header and the totals row.
        qds.first();while(qds.inBounds()){
        jde.update(jde.getGraphics());
        // The wait dialog's title shows the current row number as progress.
        jde.setTitle(trad+"");
        jde.update(jde.getGraphics());
        qds_new.insertRow(false);
        qds_new.setString("d1", nf.format(qds.getBigDecimal("mab_bes")));
        qds_new.setString("d2", nf.format(qds.getBigDecimal("mab_bed")));
        qds_new.setString("d3",qds.getString("tike"));
        qds_new.setString("d4",qds.getString("sharh"));
        qds_new.setString("d5",qds.getString("tarykh"));
        qds_new.setString("d6",qds.getInt("sanadno")+"");

        qds_new.setString("d7",qds.getString("hesabno"));
        qds_new.setString("d8",qds.getString("hes_name"));
        // This is a post-increment: the third record writes "3" to d9 and leaves trad at 4 for the
        // next record.
        qds_new.setString("d9",trad+++"");
        // Totals add the unformatted BigDecimals, so nf's grouping never affects the sums. For
        // example, 1500 and 2500 give 4000, which is written as 4,000 in a comma-grouping locale.
        tbes=tbes.add(qds.getBigDecimal("mab_bes"));
        tbed=tbed.add(qds.getBigDecimal("mab_bed"));
        qds.next();}

        // Two rows are inserted but only the second is filled, leaving an empty row between the
        // data and the totals row that is labelled in d9.
        qds_new.insertRow(false);
        qds_new.insertRow(false);

        qds_new.setString("d1", nf.format(tbes));
        qds_new.setString("d2", nf.format(tbed));
        qds_new.setString("d3"," ");
        qds_new.setString("d4"," ");
        qds_new.setString("d5"," ");
        qds_new.setString("d6"," ");
        qds_new.setString("d7"," ");
        qds_new.setString("d8"," ");
        qds_new.setString("d9","جمع");
        // Resets the cursor to the header row before the dataset is handed to createExclFile.
        qds_new.first();
            // The wait dialog closes before the file is written and opened.
            jde.dispose();
        new word_excell();
        word_excell.createExclFile(pub_var.source_path+"/daftar_x.xlsx",qds_new, sartitr, 11,"/images/1.png", 0);
        // After the file is written, the dataset is closed, the file is opened, and the scratch
        // table is dropped.
        qds_new.close();
            show_file(pub_var.source_path+"/daftar_x.xlsx"); 

          try {pub_var.stmt_data.execute("drop table temp_daftar");}catch(Exception ex){};

      
    }

    /**
     * Picks the spreadsheet executable from a fixed list of install paths and starts it with the
     * file as its argument, without waiting for the process.
     */
    private void show_file(String fileName) {
        String wordPadExecutable = "";
        String pathX86Office12 = "C:/Program Files (x86)/Microsoft Office/Office12/EXCEL.EXE";
        String pathX86Office14 = "C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE";
        String pathX86Office15 = "C:/Program Files (x86)/Microsoft Office/Office15/EXCEL.EXE";
        String pathX86Office16 = "C:/Program Files (x86)/Microsoft Office/Office16/EXCEL.EXE";
        String pathX86Office19 = "C:/Program Files (x86)/Microsoft Office/Office19/EXCEL.EXE";
        String pathX86RootOffice12 = "C:/Program Files (x86)/Microsoft Office/root/Office12/EXCEL.EXE";
        String pathX86RootOffice14 = "C:/Program Files (x86)/Microsoft Office/root/Office14/EXCEL.EXE";
        String pathX86RootOffice15 = "C:/Program Files (x86)/Microsoft Office/root/Office15/EXCEL.EXE";
        String pathX86RootOffice16 = "C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE";
        String pathX86RootOffice19 = "C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE";
        String pathOffice12 = "C:/Program Files/Microsoft Office/Office12/EXCEL.EXE";
        String pathOffice14 = "C:/Program Files/Microsoft Office/Office14/EXCEL.EXE";
        String pathOffice15 = "C:/Program Files/Microsoft Office/Office15/EXCEL.EXE";
        String pathOffice16 = "C:/Program Files/Microsoft Office/Office16/EXCEL.EXE";
        String pathOffice19 = "C:/Program Files/Microsoft Office/Office19/EXCEL.EXE";
        String pathRootOffice12 = "C:/Program Files/Microsoft Office/root/Office12/EXCEL.EXE";
        String pathRootOffice14 = "C:/Program Files/Microsoft Office/root/Office14/EXCEL.EXE";
        String pathRootOffice15 = "C:/Program Files/Microsoft Office/root/Office15/EXCEL.EXE";
        String pathRootOffice16 = "C:/Program Files/Microsoft Office/root/Office16/EXCEL.EXE";
        String pathRootOffice19 = "C:/Program Files/Microsoft Office/root/Office19/EXCEL.EXE";
        File fileX86Office12 = new File(pathX86Office12);
        File fileX86Office14 = new File(pathX86Office14);
        File fileX86Office15 = new File(pathX86Office15);
        File fileX86Office16 = new File(pathX86Office16);
        File fileX86Office19 = new File(pathX86Office19);
        File fileX86RootOffice12 = new File(pathX86RootOffice12);
        File fileX86RootOffice14 = new File(pathX86RootOffice14);
        File fileX86RootOffice15 = new File(pathX86RootOffice15);
        File fileX86RootOffice16 = new File(pathX86RootOffice16);
        File fileX86RootOffice19 = new File(pathX86RootOffice19);
        File fileOffice12 = new File(pathOffice12);
        File fileOffice14 = new File(pathOffice14);
        File fileOffice15 = new File(pathOffice15);
        File fileOffice16 = new File(pathOffice16);
        File fileOffice19 = new File(pathOffice19);
        File fileRootOffice12 = new File(pathRootOffice12);
        File fileRootOffice14 = new File(pathRootOffice14);
        File fileRootOffice15 = new File(pathRootOffice15);
        File fileRootOffice16 = new File(pathRootOffice16);
        File fileRootOffice19 = new File(pathRootOffice19);
        // Every check runs, and a later match overwrites an earlier one, so the last existing path
        // in list order wins. The order is the x86 folders, then x86 root, then Program Files,
        // then Program Files root, each from version 12 up to 19. For example, if both x86
        // Office16 and Program Files root Office15 exist, root Office15 is used.
        if (fileX86Office12.exists()) {
            wordPadExecutable = pathX86Office12;
        }
        if (fileX86Office14.exists()) {
            wordPadExecutable = pathX86Office14;
        }
        if (fileX86Office15.exists()) {
            wordPadExecutable = pathX86Office15;
        }
        if (fileX86Office16.exists()) {
            wordPadExecutable = pathX86Office16;
        }
        if (fileX86Office19.exists()) {
            wordPadExecutable = pathX86Office19;
        }
        if (fileX86RootOffice12.exists()) {
            wordPadExecutable = pathX86RootOffice12;
        }
        if (fileX86RootOffice14.exists()) {
            wordPadExecutable = pathX86RootOffice14;
        }
        if (fileX86RootOffice15.exists()) {
            wordPadExecutable = pathX86RootOffice15;
        }
        if (fileX86RootOffice16.exists()) {
            wordPadExecutable = pathX86RootOffice16;
        }
        if (fileX86RootOffice19.exists()) {
            wordPadExecutable = pathX86RootOffice19;
        }

        if (fileOffice12.exists()) {
            wordPadExecutable = pathOffice12;
        }
        if (fileOffice14.exists()) {
            wordPadExecutable = pathOffice14;
        }
        if (fileOffice15.exists()) {
            wordPadExecutable = pathOffice15;
        }
        if (fileOffice16.exists()) {
            wordPadExecutable = pathOffice16;
        }
        if (fileOffice19.exists()) {
            wordPadExecutable = pathOffice19;
        }

        if (fileRootOffice12.exists()) {
            wordPadExecutable = pathRootOffice12;
        }
        if (fileRootOffice14.exists()) {
            wordPadExecutable = pathRootOffice14;
        }
        if (fileRootOffice15.exists()) {
            wordPadExecutable = pathRootOffice15;
        }
        if (fileRootOffice16.exists()) {
            wordPadExecutable = pathRootOffice16;
        }
        if (fileRootOffice19.exists()) {
            wordPadExecutable = pathRootOffice19;
        }

        // ProcessBuilder passes the executable path and the file name as separate arguments, so
        // spaces in either one need no quoting.
        ProcessBuilder pb = new ProcessBuilder(wordPadExecutable, fileName);
        try {
            pb.start();
        } catch (IOException ex) {
        }
    }


}
