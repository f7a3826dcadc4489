package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The currency payment lists of a proform (exchanger and bank): a message closing leaves the edit where it is. */
public class proform_par_arz_sarraf_Test {
    static final int CODE = 4301;

    @Before
    public void setUp() throws Exception {
        login();
        fonts();
        make_company(CODE, "arz");
        sherk_nam.open_parvandeh(CODE, "arz");
    }

    @After
    public void tearDown() throws Exception {
        close_company(CODE);
    }

    /** the activation that showing the dialog, or closing a message box over it, brings */
    static void activated(JDialog d) {
        for (WindowListener l : d.getWindowListeners())
            l.windowActivated(new WindowEvent(d, WindowEvent.WINDOW_ACTIVATED));
    }

    @Test
    public void a_message_closing_keeps_the_cell_being_edited() throws Exception {
        sql("insert into proform_saraf (kol, factno, saraf_name) values (1401, 1, 's')");
        sql("insert into proform_bank (kol, factno) values (1401, 1)");
        edt(() -> {
            proform_par_arz_sarraf s = new proform_par_arz_sarraf(null, "", false, 1401, 1, null);
            proform_par_arz_bank b = new proform_par_arz_bank(null, "", false, 1401, 1, null);
            activated(s);
            activated(b);
            // the rate is being typed when a message (a wrong date, the delete question) closes
            s.jtable.changeSelection(0, 3, false, false);
            b.jtable.changeSelection(0, 3, false, false);
            s.jtable.editCellAt(0, 3);
            b.jtable.editCellAt(0, 3);
            s.send_f2 = b.send_f2 = false;
            activated(s);
            activated(b);
            assertEquals("3 false 3 false", s.jtable.getSelectedColumn() + " " + s.send_f2 + " " + b.jtable.getSelectedColumn() + " " + b.send_f2);
            s.dispose();
            b.dispose();
        });
    }
}
