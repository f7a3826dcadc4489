package first;

import static first.test_tools.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

import org.junit.Test;

/**
 * Dubai_test logs in to parvandeh on the host of server_name.txt and polls port 80 of the host of
 * other_server.txt (nothing answers there on this machine, so it keeps retrying).
 */
public class Dubai_test_Test {

    static boolean polling() {
        for (StackTraceElement[] st : Thread.getAllStackTraces().values())
            for (StackTraceElement e : st)
                if (e.getClassName().equals(Dubai_test.class.getName()) && e.getMethodName().equals("dubai"))
                    return true;
        return false;
    }

    @Test(timeout = 30000)
    public void the_dialog_is_returned_and_closing_it_ends_the_polling() throws Exception {
        fonts();
        List<String> said = new ArrayList<String>();
        Timer t = closer(100, said, w -> false);
        Dubai_test d = new Dubai_test(null, "dubai", false);
        d.exit_proc();
        while (polling())
            Thread.sleep(100);
        t.stop();
    }
}
