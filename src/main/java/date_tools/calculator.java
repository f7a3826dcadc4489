/*
 * A keypad calculator dialog that keeps its arithmetic in the nested hafeze class. Every button,
 * typed character and special key goes through key(char), which passes the key to hafeze.key and
 * then redraws the display from its state. hafeze holds the running result, the pending operator
 * and the digits being typed. Each operator folds the typed number into the result through hesab,
 * so operations run strictly in entry order. sabt sends a final '=' and, unless that is refused,
 * writes the formatted result to pub_var.temp_str before closing; exit_proc only closes.
 */
package date_tools;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import variables.pub_var;

/**
 * Modal calculator opened with F8 from the price cell of the invoice screens. Keys are worked
 * left to right as on a hand calculator (12+3*2 gives 30). Enter finishes the pending operation,
 * puts the result in pub_var.temp_str (grouped with commas, the callers strip them) and closes;
 * Escape closes and leaves temp_str as the caller set it.
 */
public class calculator extends JDialog {
    JPanel panel1 = new JPanel();
    JTextField txt_javab = new JTextField("0");
    JLabel lbl_amal = new JLabel(" ");
    hafeze hf = new hafeze();
    /**
     * Default-locale format used both for the display and for the value handed back, so temp_str
     * holds the same grouped and possibly rounded text the user sees, not the full BigDecimal.
     */
    NumberFormat nf = NumberFormat.getInstance();

    public calculator() {
        super((Frame) null, "ماشین حساب", true);
        try {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        panel1.setLayout(new XYLayout(300, 330));
        panel1.setBackground(pub_var.tosi);
        // pub_var.adad25 may be null; the display then falls back to the bold 20 point font.
        Font fon = pub_var.adad25 != null ? pub_var.adad25 : pub_var.times_Bold20;
        txt_javab.setFont(fon);
        txt_javab.setEditable(false);
        txt_javab.setBackground(Color.white);
        txt_javab.setHorizontalAlignment(JTextField.RIGHT);
        txt_javab.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        lbl_amal.setFont(pub_var.times_bold16);
        lbl_amal.setHorizontalAlignment(SwingConstants.RIGHT);
        panel1.add(lbl_amal, new XYConstraints(10, 5, 280, 20));
        panel1.add(txt_javab, new XYConstraints(10, 25, 280, 40));

        // Buttons in four rows of four, then the clear / equals row.
        String[] kelid = {"7", "8", "9", "/", "4", "5", "6", "*", "1", "2", "3", "-", "0", ".", "=", "+"};
        for (int i = 0; i < kelid.length; i++) {
            JButton butt = new JButton(kelid[i]);
            butt.setFont(pub_var.times_Bold20);
            // Buttons never take focus, so keyboard focus stays on txt_javab, whose key listener
            // handles Enter, Esc and the typed keys.
            butt.setFocusable(false);
            final char c = kelid[i].charAt(0);
            butt.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    key(c);
                }
            });
            // Grid placement comes from the index: column i % 4 and row i / 4, 70 by 45 pixels
            // apart; for example i = 13 (".") lands in column 1, row 3, at (80, 210).
            panel1.add(butt, new XYConstraints(10 + (i % 4) * 70, 75 + (i / 4) * 45, 65, 40));
        }
        JButton butt_c = new JButton("C");
        butt_c.setFont(pub_var.times_Bold20);
        butt_c.setFocusable(false);
        butt_c.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                key('C');
            }
        });
        panel1.add(butt_c, new XYConstraints(10, 255, 65, 40));
        JButton butt_sabt = new JButton("Enter = ثبت");
        butt_sabt.setFont(pub_var.times_bold16);
        butt_sabt.setFocusable(false);
        butt_sabt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sabt();
            }
        });
        panel1.add(butt_sabt, new XYConstraints(80, 255, 135, 40));
        JButton butt_enseraf = new JButton("Esc");
        butt_enseraf.setFont(pub_var.times_bold16);
        butt_enseraf.setFocusable(false);
        butt_enseraf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exit_proc();
            }
        });
        panel1.add(butt_enseraf, new XYConstraints(220, 255, 70, 40));
        this.getContentPane().add(panel1, BorderLayout.CENTER);

        // The display is not editable, yet it holds the focus and still receives key events;
        // keyPressed handles the non-character keys and keyTyped handles the characters.
        txt_javab.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                        e.consume();
                        sabt();
                        break;
                    case KeyEvent.VK_ESCAPE:
                        exit_proc();
                        break;
                    case KeyEvent.VK_BACK_SPACE:
                        e.consume();
                        key('\b');
                        break;
                    case KeyEvent.VK_DELETE:
                        e.consume();
                        key('C');
                        break;
                }
            }

            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                // Only digits, the point and the five operator signs reach the calculator; every
                // typed character is consumed, so letters and the Enter character do nothing here.
                if ("0123456789.+-*/=".indexOf(c) >= 0) key(c);
                e.consume();
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit_proc();
            }

            public void windowOpened(WindowEvent e) {
                txt_javab.requestFocus(true);
            }
        });
        setSize(310, 340);
        setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - 310) / 2,
                    (Toolkit.getDefaultToolkit().getScreenSize().height - 340) / 2);
    }

    void key(char c) {
        // A refused key beeps; the display is redrawn either way.
        if (!hf.key(c)) Toolkit.getDefaultToolkit().beep();
        show_javab();
    }

    void show_javab() {
        // While a number is being typed it is shown as typed, otherwise the formatted result is
        // shown; the label above shows the result and the pending operator, for example "12 +", or
        // a blank when no operator is pending.
        txt_javab.setText(hf.vorodi.length() != 0 ? hf.vorodi : nf.format(hf.natije()));
        lbl_amal.setText(hf.amal == ' ' ? " " : nf.format(hf.natije()) + " " + hf.amal);
    }

    /**
     * Finishes the pending operation and hands the result to the caller.
     */
    void sabt() {
        // A refused '=' (division by zero) beeps and keeps the dialog open with the operand still
        // in place, so it can be corrected with Backspace or C.
        if (!hf.key('=')) {
            Toolkit.getDefaultToolkit().beep();
            show_javab();
            return;
        }
        pub_var.temp_str = nf.format(hf.natije());
        exit_proc();
    }

    public void exit_proc() {
        this.getContentPane().removeAll();
        this.dispose();
        System.gc();
    }

    /**
     * The calculator's memory: the result so far, the pending operation and the number being
     * typed. key returns false for a key it refuses (a second point, division by zero).
     */
    static class hafeze {
        BigDecimal javab = BigDecimal.ZERO;
        char amal = ' ';
        String vorodi = "";

        boolean key(char c) {
            if (c >= '0' && c <= '9') {
                // A lone "0" is replaced rather than extended, so 0 then 5 gives "5", not "05";
                // "0." is extended normally.
                vorodi = vorodi.equals("0") ? String.valueOf(c) : vorodi + c;
                return true;
            }
            switch (c) {
                case '.':
                    if (vorodi.contains(".")) return false;
                    // A point on an empty entry starts "0.", which gives "0.5" after a 5.
                    vorodi = vorodi.length() == 0 ? "0." : vorodi + ".";
                    return true;
                case '\b':
                    // Backspace only shortens the number being typed; a result already folded in
                    // is not touched.
                    if (vorodi.length() != 0) vorodi = vorodi.substring(0, vorodi.length() - 1);
                    return true;
                case 'C':
                    javab = BigDecimal.ZERO;
                    amal = ' ';
                    vorodi = "";
                    return true;
                case '+':
                case '-':
                case '*':
                case '/':
                case '=':
                    // With nothing typed, an operator only replaces the pending one (5 + then -
                    // leaves 5 -), and '=' just drops it. Trace of 12+3*2: '+' sets the result to
                    // 12, '*' computes 12+3 = 15, and '=' computes 15*2 = 30 and leaves no
                    // operator pending.
                    if (vorodi.length() != 0) {
                        // A number ending in a point, such as "3.", is read as "3.0".
                        BigDecimal adad = new BigDecimal(vorodi.endsWith(".") ? vorodi + "0" : vorodi);
                        if (amal == ' ') {
                            javab = adad;
                        } else {
                            // Returns before vorodi is cleared or the operator is changed, so the
                            // refused divisor and the pending '/' stay as they were.
                            if (amal == '/' && adad.signum() == 0) return false;
                            javab = hesab(javab, amal, adad);
                        }
                        vorodi = "";
                    }
                    // After '=' no operator is pending, so the next number typed starts a fresh
                    // calculation instead of joining the result.
                    amal = (c == '=') ? ' ' : c;
                    return true;
                default:
                    return false;
            }
        }

        BigDecimal natije() {
            return javab;
        }
    }

    /**
     * One step of the calculator: a op b. Division keeps six decimals and drops trailing zeros.
     */
    static BigDecimal hesab(BigDecimal a, char op, BigDecimal b) {
        switch (op) {
            case '+':
                return a.add(b);
            case '-':
                return a.subtract(b);
            case '*':
                return a.multiply(b);
            case '/':
                // Six decimals, rounded half up, then trailing zeros dropped: 10 / 4 gives
                // 2.500000 and then 2.5, while 1 / 3 gives 0.333333.
                BigDecimal q = a.divide(b, 6, RoundingMode.HALF_UP).stripTrailingZeros();
                // stripTrailingZeros can give a negative scale (100 / 1 becomes 1E+2); setScale(0)
                // turns it back into 100.
                return q.scale() < 0 ? q.setScale(0) : q;
            default:
                // Any other operator character yields the right-hand number unchanged.
                return b;
        }
    }
}
