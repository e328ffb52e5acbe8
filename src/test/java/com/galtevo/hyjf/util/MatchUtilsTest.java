/*
 * Pins down the MatchUtils phone and password checks by example. Each accepted string is paired
 * with near misses that each break exactly one rule, and the tests only assert the boolean
 * results.
 */
package com.galtevo.hyjf.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MatchUtilsTest {

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOne() {
        assertTrue(MatchUtils.isPhoneNumber("13800000000"));
        assertFalse(MatchUtils.isPhoneNumber("23800000000"));
        assertFalse(MatchUtils.isPhoneNumber("1380000000"));
        assertFalse(MatchUtils.isPhoneNumber("138000000a0"));
    }

    @Test
    public void passwordsAreSixToSixteenLettersAndDigitsWithBoth() {
        assertTrue(MatchUtils.checkPsw("abc123"));
        assertTrue(MatchUtils.checkPsw("abcdefgh12345678"));
        // Lengths five and seventeen sit one outside each bound. The next three cases fail for
        // having no digit, having no letter, and containing a space.
        assertFalse(MatchUtils.checkPsw("ab123"));
        assertFalse(MatchUtils.checkPsw("abcdefgh123456789"));
        assertFalse(MatchUtils.checkPsw("abcdefgh"));
        assertFalse(MatchUtils.checkPsw("12345678"));
        assertFalse(MatchUtils.checkPsw("abc 123"));
    }
}
