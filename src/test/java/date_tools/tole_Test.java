package date_tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Day counts and date steps of the Persian calendar: month 12 has 30 days in a leap year (1403)
 * and 29 in another (1402).
 */
public class tole_Test {

    @Test(timeout = 5000)
    public void the_30th_of_month_12_of_a_leap_year_is_counted() {
        tole t = new tole(0, 0, 0, 0, 0, 0);
        assertEquals(1, t.tole_shamsi(1403, 12, 29, 1403, 12, 30));
        assertEquals(2, t.tole_shamsi(1403, 12, 29, 1404, 1, 1));
        assertEquals(1, t.tole_shamsi(1402, 12, 29, 1403, 1, 1));
    }

    @Test
    public void steps_over_month_12_keep_its_30th_in_a_leap_year() {
        tole t = new tole(0, 0, 0, 0, 0, 0);
        assertEquals("1403/12/30", t.add_shamsi(1403, 12, 29, 1));
        assertEquals("1403/12/30", t.sub_shamsi(1404, 1, 1, 1));
        assertEquals("1403/01/01", t.add_shamsi(1402, 12, 29, 1));
        assertEquals("1402/12/29", t.sub_shamsi(1403, 1, 1, 1));
    }
}
