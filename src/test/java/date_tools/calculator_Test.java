/*
 * Feeds calculator.hafeze one character at a time and reads natije, checking left-to-right
 * evaluation, six-decimal division and the refusal of a zero divisor.
 */
package date_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * The arithmetic of the invoice screens' calculator (its memory, without the window).
 */
public class calculator_Test {

    static BigDecimal keys(calculator.hafeze hf, String s) {
        for (char c : s.toCharArray()) hf.key(c);
        return hf.natije();
    }

    @Test
    public void works_left_to_right_like_a_hand_calculator() {
        calculator.hafeze hf = new calculator.hafeze();
        // 12+3 becomes 15 before * applies, so the result is 15*2 = 30, not 18.
        assertEquals(0, new BigDecimal("30").compareTo(keys(hf, "12+3*2=")));
        // a new number after "=" starts a new sum
        assertEquals(0, new BigDecimal("1.25").compareTo(keys(hf, "2.5/2=")));
    }

    @Test
    public void division_keeps_six_decimals_and_refuses_zero() {
        calculator.hafeze hf = new calculator.hafeze();
        assertEquals("0.333333", keys(hf, "1/3=").toPlainString());
        // C clears the old result, then 9/ waits for a divisor.
        keys(hf, "C9/");
        hf.key('0');
        // With 0 as the divisor, key('=') returns false and the result stays 9.
        assertFalse(hf.key('='));
        assertEquals(0, new BigDecimal("9").compareTo(hf.natije()));
    }
}
