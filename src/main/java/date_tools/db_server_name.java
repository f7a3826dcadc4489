/*
 * Shows a dialog for viewing and editing database connection settings that are kept as plain text
 * files in the install folder under pub_var.source_path. On construction, jbInit lays out six text
 * fields, and read_data then fills each field from its own file. Enter moves focus through the
 * fields in order. Escape or closing the window calls exit_proc(-1), and Enter in the last field
 * calls exit_proc(0), which writes the trimmed field values back to the same files. Both paths end
 * by showing a restart message and exiting the JVM.
 */
package date_tools;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import variables.pub_var;

public class db_server_name extends JDialog{




	  /**
	   * The initial single-space text is replaced by read_data before the dialog is shown.
	   */
	  JTextField tf_name = new JTextField(" ");
	  JTextField tf_masir = new JTextField(" ");
	  JTextField tf_user_nam = new JTextField(" ");
	  JTextField tf_password = new JTextField(" ");
	  JTextField tf_port = new JTextField(" ");
	  /**
	   * This is the only field with no matching label, and it is backed by other_server.txt.
	   */
	  JTextField tf_server_customers = new JTextField(" ");

	  JLabel lbl_name = new JLabel("نام Server  اطلاعاتی");
	 JLabel lbl_masir = new JLabel("مسیر Data Base ");
	JLabel lbl_user_nam = new JLabel(" DB User_name ");
	  JLabel lbl_password = new JLabel(" DB Password ");
	  JLabel lbl_port = new JLabel(" DB Active Port ");





	/**
	 * Exceptions from jbInit are only printed, so the caller still gets a dialog object. File
	 * errors never reach this catch, because read_data handles them itself by exiting.
	 */
	public db_server_name(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {




		 JPanel main_pan = new JPanel();
		main_pan.setBackground(Color.lightGray);



		 lbl_name.setFont(pub_var.times_bold16);
		lbl_name.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	       tf_name.setFont(pub_var.times_bold16);
	    tf_name.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

		 lbl_masir.setFont(pub_var.times_bold16);
		lbl_masir.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	       tf_masir.setFont(pub_var.times_bold16);
	    tf_masir.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

		  lbl_user_nam.setFont(pub_var.times_bold16);
		lbl_user_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	       tf_user_nam.setFont(pub_var.times_bold16);
	    tf_user_nam.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

		   lbl_password.setFont(pub_var.times_bold16);
		lbl_password.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	       tf_password.setFont(pub_var.times_bold16);
	    tf_password.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

		   lbl_port.setFont(pub_var.times_bold16);
		lbl_port.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

	       tf_port.setFont(pub_var.times_bold16);
	    tf_port.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

	       tf_server_customers.setFont(pub_var.times_bold16);
	    tf_server_customers.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);




	    // Absolute layout on a 400x300 panel. Labels sit in the right column at x=250 and fields
	    // in the left column at x=10. Rows are 40 px apart, starting at y=10, so the sixth field
	    // lands at y=210.
	    main_pan.setLayout(new XYLayout(400 , 300));

	    main_pan.add(lbl_name , new XYConstraints(250 , 10 , 120 , 30));
	    main_pan.add(tf_name , new XYConstraints(10 , 10 , 200 , 30));


	    main_pan.add(lbl_masir , new XYConstraints(250 , 50 , 120 , 30));
	    main_pan.add(tf_masir , new XYConstraints(10 , 50 , 200 , 30));

	    main_pan.add(lbl_user_nam , new XYConstraints(250 , 90 , 120 , 30));
	    main_pan.add(tf_user_nam , new XYConstraints(10 , 90 , 200 , 30));

	    main_pan.add(lbl_password , new XYConstraints(250 , 130 , 120 , 30));
	    main_pan.add(tf_password , new XYConstraints(10 , 130 , 200 , 30));

	    main_pan.add(lbl_port , new XYConstraints(250 , 170 , 120 , 30));
	    main_pan.add(tf_port , new XYConstraints(10 , 170 , 200 , 30));
	    main_pan.add(tf_server_customers , new XYConstraints(10 , 210  , 200 , 30));



 	setLocation(100 , 100);
 		getContentPane().add(main_pan);
 		    setResizable(false);


  // Runs after layout and before any listeners are attached. If a settings file cannot be read,
  // the program exits here, before the dialog is ever displayed.
  read_data();






	addWindowListener(new WindowAdapter(){


public void windowClosing(WindowEvent e){
	 exit_proc(-1);
}

public void windowActivated(WindowEvent e){
	// This fires every time the dialog regains activation, not just the first time, so focus
	// always returns to the first field.
	tf_name.requestFocus(true);




}

	 });





// Each field's Enter handler passes focus to the next one, in the order name, path, user,
// password, port, then the unlabeled field. Escape in any field cancels without saving.
tf_name.addKeyListener(new KeyAdapter(){

	public void keyReleased(KeyEvent e){}
public void keyTyped(KeyEvent e){}
public void keyPressed(KeyEvent e){
	 if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
	 exit_proc(-1);
}
if(e.getKeyCode() == KeyEvent.VK_ENTER){
       tf_masir.requestFocus(true);
	}

}




	 });





tf_masir.addKeyListener(new KeyAdapter(){

	public void keyReleased(KeyEvent e){}
public void keyTyped(KeyEvent e){}
public void keyPressed(KeyEvent e){
	 if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
	 exit_proc(-1);
}
if(e.getKeyCode() == KeyEvent.VK_ENTER){
      tf_user_nam.requestFocus(true);
	}

}




	 });


tf_user_nam.addKeyListener(new KeyAdapter(){

	public void keyReleased(KeyEvent e){}
public void keyTyped(KeyEvent e){}
public void keyPressed(KeyEvent e){
	 if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
	 exit_proc(-1);
}
if(e.getKeyCode() == KeyEvent.VK_ENTER){
     tf_password.requestFocus(true);
	}

}




	 });


tf_password.addKeyListener(new KeyAdapter(){

	public void keyReleased(KeyEvent e){}
public void keyTyped(KeyEvent e){}
public void keyPressed(KeyEvent e){
	 if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
	exit_proc(-1);
}
if(e.getKeyCode() == KeyEvent.VK_ENTER){
     tf_port.requestFocus(true);
	}

}




	 });






tf_port.addKeyListener(new KeyAdapter(){

	public void keyReleased(KeyEvent e){}
public void keyTyped(KeyEvent e){}
public void keyPressed(KeyEvent e){
	 if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
	exit_proc(-1);
}
if(e.getKeyCode() == KeyEvent.VK_ENTER){
     tf_server_customers.requestFocus(true);
	}

}




	 });


tf_server_customers.addKeyListener(new KeyAdapter(){

	public void keyReleased(KeyEvent e){}
public void keyTyped(KeyEvent e){}
public void keyPressed(KeyEvent e){
	 if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
	exit_proc(-1);
	}
if(e.getKeyCode() == KeyEvent.VK_ENTER){
      // Enter in the last field is the only path that saves; exit_proc(0) writes all six files.
      tf_port.setBackground(Color.white);
      exit_proc(0);
	}

}




	 });



	}

private void read_data(){
	try{
   // other_server.txt is created empty if it is missing, so opening it below cannot fail. The
   // other five files must already exist, or the FileInputStream constructor throws and the catch
   // below ends the program.
   File oth_file = new File(pub_var.source_path + "/install/other_server.txt");
 if(oth_file.exists()==false){  oth_file.createNewFile();}
		FileInputStream servernam = new FileInputStream(
			pub_var.source_path + "/install/server_name.txt");

		FileInputStream dbpath = new FileInputStream(
			pub_var.source_path + "/install/server_db_path.txt");


		FileInputStream dbuser = new FileInputStream(
		pub_var.source_path + "/install/server_user_name.txt");

		FileInputStream dbpass = new FileInputStream(
			pub_var.source_path + "/install/server_password.txt");

		FileInputStream dbport = new FileInputStream(
			pub_var.source_path + "/install/server_port.txt");


		FileInputStream otport = new FileInputStream(
			pub_var.source_path + "/install/other_server.txt");


		// Reads one byte at a time until read returns -1 at end of file, appending each byte as a
		// single char. For example, a port file holding 3306 gives "3306". The text is not trimmed
		// here, so a trailing newline in a file stays in the field until it is saved.
		int temp = 0;
		String res = "";
		for (; ; ) {
			temp = otport.read();
			if (temp == -1) {
				break;
			}
			res += (char) temp;
		}
       otport.close();

       tf_server_customers.setText(res);

		temp = 0;
		res = "";

		for (; ; ) {
			temp = servernam.read();
			if (temp == -1) {
				break;
			}
			res += (char) temp;
		}
		servernam.close();

		tf_name.setText(res);



		temp = 0;
		res = "";

		for (; ; ) {
			temp = dbpath.read();
			if (temp == -1) {
				break;
			}
			res += (char) temp;
		}

		dbpath.close();

		tf_masir.setText(res);


		temp = 0;
		res = "";

		for (; ; ) {
			temp = dbuser.read();
			if (temp == -1) {
				break;
			}
			res += (char) temp;
		}
	dbuser.close();
	tf_user_nam.setText(res);

		temp = 0;
		res = "";

		for (; ; ) {
			temp = dbpass.read();
			if (temp == -1) {
				break;
			}
			res += (char) temp;
		}
dbpass.close();

		tf_password.setText(res);

		temp = 0;
		res = "";

		for (; ; ) {
			temp = dbport.read();
			if (temp == -1) {
				break;
			}
			res += (char) temp;
		}
dbport.close();
		tf_port.setText(res); }
catch(Exception ex){JOptionPane.showMessageDialog(null,"فولدر Install   را از سی دی نصب مجددا کپی نمائید" );
                       pub_var.close_all();
                      System.exit(0);
	}

	}



 /**
  * A kodom of 0 saves every field, and any other value discards the edits. In both cases the
  * method ends the program after the restart message.
  */
 private void exit_proc(int kodom)
	{
	if(kodom==0){
	try{
		// Opening a FileOutputStream without append truncates the existing file. Each file is
		// therefore replaced wholesale by the matching field's content.
		FileOutputStream servernam = new FileOutputStream(
			pub_var.source_path + "/install/server_name.txt");

		FileOutputStream dbpath = new FileOutputStream(
			pub_var.source_path + "/install/server_db_path.txt");


		FileOutputStream dbuser = new FileOutputStream(
		pub_var.source_path + "/install/server_user_name.txt");

		FileOutputStream dbpass = new FileOutputStream(
			pub_var.source_path + "/install/server_password.txt");

		FileOutputStream dbport = new FileOutputStream(
			pub_var.source_path + "/install/server_port.txt");

    	FileOutputStream dbserver = new FileOutputStream(
			pub_var.source_path + "/install/other_server.txt");






		// Values are trimmed, so the leading space from the initial text, or a stray newline read
		// from disk, is not written. getBytes uses the platform default charset.
		servernam.write((tf_name.getText().trim()).getBytes());
				dbpath.write((tf_masir.getText().trim()).getBytes());
						dbuser.write((tf_user_nam.getText().trim()).getBytes());
								dbpass.write((tf_password.getText().trim()).getBytes());
										dbport.write((tf_port.getText().trim()).getBytes());
                                        dbserver.write(tf_server_customers.getText().trim().getBytes());}
	catch(Exception ex){JOptionPane.showMessageDialog(null,"فولدر Install   را از سی دی نصب مجددا کپی نمائید" );
                    System.exit(0);
													}
 }


												// Reached after a successful save and also after a
												// cancel, so the application always terminates once
												// the dialog closes through exit_proc.
												JOptionPane.showMessageDialog(null,"نرم افزار را مجدد اجراء نمائید" );
            System.exit(0);

	}

















}
