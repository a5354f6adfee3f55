package com.aldelin.lib.viewcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.im.R;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Form binding from the raw config, as the mail reply form binds it: the config names the form's
 * item boxes and their request keys, the input items fill them, the request params read them back
 * under the config's prefix, and the required reply text left empty is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class InputBinderTest {

    /** The reply form's binding (ReplyEditActivity.onCreate) for a message "周例会" from 张三. */
    public static class ReplyForm extends AppCompatActivity {
        ViewBehavioralController form;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.mail_reply_layout);
            List<InputItem> items = new ArrayList<>();
            items.add(new TextInputItem(R.id.mail_title, "周例会"));
            items.add(new TextInputItem(R.id.mail_receiver, "张三"));
            form = InputBinder.create(this, R.raw.im_view_config).addInputItems(items).applyConfig(this, "MailReply");
        }
    }

    @Test
    public void bindsReadsBackAndReportsRequired() {
        ReplyForm screen = Robolectric.buildActivity(ReplyForm.class).setup().get();
        EditItemBox title = screen.findViewById(R.id.mail_title);
        EditItemBox content = screen.findViewById(R.id.mail_content);
        assertEquals("周例会", title.getContent());
        assertEquals("张三", ((EditItemBox) screen.findViewById(R.id.mail_receiver)).getContent());

        Map<String, String> params = screen.form.getRequestParams();
        assertFalse(screen.form.validateRequestParams(params));
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());

        content.getEditText().setText("  收到，按时参加  ");
        params = screen.form.getRequestParams();
        assertTrue(screen.form.validateRequestParams(params));
        assertEquals("周例会", params.get("platformMessage.title"));
        assertEquals("收到，按时参加", params.get("platformMessage.content"));
        assertEquals(2, params.size());
    }
}
