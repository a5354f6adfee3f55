package com.dortania.app.kotlin.framework.widget.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dortania.app.kotlin.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * A form built from its field list: the rows render, typed input and chosen values come back by
 * key, and a required or malformed field is refused with a message.
 */
@RunWith(RobolectricTestRunner.class)
public class InputLayoutTest {

    @Test
    public void formRendersTakesInputAndReturnsTheValues() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InputLayout form = new InputLayout(activity);
        activity.setContentView(form);
        ArrayList<InputDict> sexes = new ArrayList<>(Arrays.asList(new InputDict("男", "1", null), new InputDict("女", "2", null)));
        InputData name = new InputData(1L, "姓名", "name", "", null, true, 20, InputType.INPUT, InputDataKtKt.OTHER,
                false, false, true, "", false, 0, 100, null, false, false, null);
        InputData phone = new InputData(2L, "电话", "mobile", "", null, true, 11, InputType.INPUT, InputDataKtKt.MOBILE_PHONE,
                false, false, false, "", false, 0, 100, null, false, false, null);
        InputData sex = new InputData(3L, "性别", "sex", "", null, true, 50, InputType.DICT, InputDataKtKt.OTHER,
                false, false, true, "", false, 0, 100, sexes, false, false, null);
        form.setData(Arrays.asList(name, phone, sex));
        assertEquals(3, form.getChildCount());

        // a required field left empty is refused
        assertFalse(form.vertify());
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) form.getChildAt(0).findViewById(R.id.et_input_value)).setText("张三");
        ((EditText) form.getChildAt(1).findViewById(R.id.et_input_value)).setText("12345");
        ((InputFetters) form.getChildAt(2)).setValue("2");
        assertFalse(form.vertify());
        assertEquals("电话格式不对", ShadowToast.getTextOfLatestToast());

        ((EditText) form.getChildAt(1).findViewById(R.id.et_input_value)).setText("13800000001");
        assertTrue(form.vertify());
        Map<String, String> values = form.getDataMap();
        assertEquals("张三", values.get("name"));
        assertEquals("13800000001", values.get("mobile"));
        assertEquals("2", values.get("sex"));
    }
}
