/*
 * Startup entry point for the desktop client. It first stores in pub_var a fixed SQL where-clause
 * chosen by pub_var.koja, then configures locale, the Metal look and feel and option-pane and
 * tooltip styling, and loads the host name, fonts and sound clips. Next it shows the modal
 * ramz_vorod dialog and waits for it to close. Only then does it open the maximized frame1 window.
 */
import first.frame1;
import first.ramz_vorod;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

import variables.pub_var;

//*******************************************************
public class main_proc {
	static String[] kol = new String[15];
//*******************************************************
	public static void main(String[] args) {

		// company filter used by this installation
		if (pub_var.koja == 0)
			pub_var.sherk_n_qs =" where  code=16 or code=410 or code=18 or code=118 or code=26 " ;
		
		// These are separate ifs, not an else-if chain, but each tests a different constant, so at
		// most one assignment runs. For a koja outside 0 to 12, sherk_n_qs keeps whatever value
		// pub_var already gave it.
		if (pub_var.koja == 1)
			pub_var.sherk_n_qs =" where code=1 or  code=2 or  code=3 or code=4 or code=5 or code=6 or code=7 or code=8 or code= 10 or code= 13 or code= 15 or code=16 or code=22 or code=23 or code= 24 or code= 26 or code= 28 or code=100 or code=101" ;
			
		if (pub_var.koja == 2)
			pub_var.sherk_n_qs =" where code=60 OR code=61 OR code=62" ;
			
		if (pub_var.koja == 3)
			pub_var.sherk_n_qs =" where code=200 OR code=300";
		
		if (pub_var.koja == 4)
			pub_var.sherk_n_qs =" where code=5"; 
		
		if (pub_var.koja == 5)
			pub_var.sherk_n_qs =" where code=17"; 
		
		if (pub_var.koja == 6)
			pub_var.sherk_n_qs =" where code=18 OR code=19 OR code=21 or code=118  or code=410 " ;
		if (pub_var.koja == 7)
			pub_var.sherk_n_qs =" where code=18 OR code=118 " ;
		if (pub_var.koja == 8)
			pub_var.sherk_n_qs =" where code=18 or code=118  or code=218  " ;
		if (pub_var.koja == 9)
			pub_var.sherk_n_qs =" where  code=13 OR code=16 OR code=26 OR code=28" ;
		if (pub_var.koja == 10)
			pub_var.sherk_n_qs =" where  code=16 OR code=26 OR code=23" ;
		if (pub_var.koja == 11)
			pub_var.sherk_n_qs =" where  code=27" ;
		
		
		if (pub_var.koja == 12)
			pub_var.sherk_n_qs =" where  code=420" ;

		// Every setup step shares this one try, so the first exception skips all later steps,
		// prints a stack trace and falls through to the password dialog.
		try {
			// The default locale and look and feel are set before any Swing component is built, so
			// every window created afterward picks them up.
			Locale.setDefault(new Locale("ar_AE"));
			System.setProperty("user.language", "ar_AE");
			System.setProperty("user.country", "Ir");
			UIManager.setLookAndFeel(new MetalLookAndFeel());
			// UIManager.put overrides entries in the defaults of the look and feel just installed,
			// so these lines must come after setLookAndFeel.
			UIManager.put("OptionPane.messageFont", new FontUIResource(pub_var.times_plain18));
			UIManager.put("OptionPane.font", new FontUIResource(pub_var.times_plain23));
			UIManager.put("OptionPane.border", new BorderUIResource(BorderFactory.createBevelBorder(BevelBorder.RAISED)));
			UIManager.put("OptionPane.messageAreaBorder", new BorderUIResource(BorderFactory.createBevelBorder(BevelBorder.LOWERED)));
			UIManager.put("OptionPane.foreground", new ColorUIResource(Color.black));
			UIManager.put("ToolTip.font", new FontUIResource(pub_var.times_plain23));
			UIManager.put("InternalFrame.titleFont", new FontUIResource(pub_var.times_plain18));

			try {
				// If the host name cannot be resolved, the error is ignored and user_name keeps
				// its previous value.
				pub_var.user_name = InetAddress.getLocalHost().getHostName().trim();
			} catch (Exception ee) {
			}

			pub_var.load_fonts();
			 
			pub_var.sound_clic = Applet.newAudioClip(new URL("file:///" + pub_var.source_path + "/sound/clic.wav"));
			pub_var.sound_not_found = Applet.newAudioClip(new URL("file:///" + pub_var.source_path + "/sound/not_found.wav"));
			pub_var.sound_done = Applet.newAudioClip(new URL("file:///" + pub_var.source_path + "/sound/done.wav"));
			pub_var.sound_end = Applet.newAudioClip(new URL("file:///" + pub_var.source_path + "/sound/end.wav"));
			pub_var.sound_start = Applet.newAudioClip(new URL("file:///" + pub_var.source_path + "/sound/start.wav"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// The dialog is owned by a throwaway Frame and is modal, so setVisible(true) blocks until
		// the dialog is closed.
		JDialog dl1 = new ramz_vorod(new Frame(), "password", true);
		dl1.setModal(true);
		dl1.setSize(400, 200);
		// The offsets centre the 400 by 200 dialog: on a 1920-pixel-wide screen, x = (1920 - 400)
		// / 2 = 760.
		int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400)/ 2;
		int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 200)/ 2;
		dl1.setLocation(x, y);
		dl1.setResizable(false);
		pub_var.sound_not_found.play();
		dl1.setVisible(true); //ثبت رمز
		dl1 = null;

		Toolkit.getDefaultToolkit().getScreenSize();
		JFrame frm1;
		frm1 = new frame1();
		frm1.setLocation(0, 0);
		frm1.setLocale(new Locale("ar", "AE", ""));
		frm1.setResizable(true);
		// The frame is maximized to both screen dimensions, so the position set above only matters
		// if the window is later restored.
		frm1.setExtendedState(javax.swing.JFrame.MAXIMIZED_BOTH);
		frm1.setBackground(pub_var.piaz);
		// Closing the frame only disposes it; the JVM exits once no other displayable windows or
		// non-daemon threads remain.
		frm1.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		pub_var.sound_start.play();
		frm1.setVisible(true);

	}
}
