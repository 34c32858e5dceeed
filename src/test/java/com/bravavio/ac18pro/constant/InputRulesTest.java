/*
 * Pins the input rules for passwords, phone numbers and email addresses.
 * AppConstant.isValidPassword returns a numeric code for each case, and hasAtLeastTwoTypes checks
 * the character mix.
 */
package com.bravavio.ac18pro.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bravavio.ac18pro.util.VerifierUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputRulesTest {

    @Test
    public void passwordRules() {
        // Null and empty input give the same code, 1.
        assertEquals(1, AppConstant.isValidPassword(""));
        assertEquals(1, AppConstant.isValidPassword(null));
        // Six and seventeen characters both give 2, while the eight-character "demo1234" gives 0,
        // so the accepted length lies between those bounds.
        assertEquals(2, AppConstant.isValidPassword("abc123"));
        assertEquals(2, AppConstant.isValidPassword("abcdefgh123456789"));
        // A space gives 3 even at a length that otherwise passes.
        assertEquals(3, AppConstant.isValidPassword("abcd 1234"));
        assertEquals(0, AppConstant.isValidPassword("demo1234"));
        assertTrue(AppConstant.hasAtLeastTwoTypes("demo1234"));
        assertTrue(AppConstant.hasAtLeastTwoTypes("abcdefg!"));
        // One kind of character alone fails, whether letters or digits.
        assertFalse(AppConstant.hasAtLeastTwoTypes("abcdefgh"));
        assertFalse(AppConstant.hasAtLeastTwoTypes("12345678"));
        assertTrue(AppConstant.AUDIO_FILE_SAVE_PATH.endsWith("/audio"));
    }

    @Test
    public void accountNames() {
        assertTrue(VerifierUtil.isMobile("13800138000"));
        // Eleven digits with 2 in second place are refused, and ten digits are refused even with
        // an accepted start.
        assertFalse(VerifierUtil.isMobile("12800138000"));
        assertFalse(VerifierUtil.isMobile("1380013800"));
        assertTrue(VerifierUtil.isEmail("demo@example.com"));
        assertFalse(VerifierUtil.isEmail("demo@example"));
        assertFalse(VerifierUtil.isEmail("demo example.com"));
    }
}
