package com.aldelin.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldelin.lib.util.entity.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ID-number rule that the ID-card entry screens and forms check before any request. */
@RunWith(RobolectricTestRunner.class)
public class IDCardUtilTest {

    @Test
    public void checkCharacterDecidesAnEighteenDigitNumber() {
        // GB 11643's own example: weighted sum mod 11 of the first 17 digits gives 'X'.
        assertTrue(IDCardUtil.validateIDNum("11010519491231002X").isLegal());
        assertTrue(IDCardUtil.validateIDNum("11010519491231002x").isLegal());

        Result wrongCheck = IDCardUtil.validateIDNum("110105194912310021");
        assertFalse(wrongCheck.isLegal());
        assertEquals("身份证无效，不是合法的身份证号码", wrongCheck.getError());

        assertFalse(IDCardUtil.validateIDNum("110105194902301234").isLegal()); // 30 February
        assertFalse(IDCardUtil.validateIDNum("991051949123100").isLegal());    // no province 99
        assertTrue(IDCardUtil.validateIDNum("110105491231002").isLegal());     // 15 digits
    }
}
