/*
 * Shows a received message by reusing the outbox compose screen. onCreate turns the send button
 * into a reply button, renders pm's content as HTML in a WebView with JavaScript off, hides the
 * plain content field and relabels the disabled receiver box as the sender. makeDataSource fills
 * the inherited form with the title and sender name. onAddMail opens ReplyEditActivity with the
 * message, and this screen closes when that request returns.
 */
package com.aldelin.cmm.app.im.message.inbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.aldelin.cmm.app.im.R;
import com.aldelin.cmm.app.im.message.outbox.OutboxAddActivity;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;

import java.util.ArrayList;
import java.util.List;

public class InboxEditActivity extends OutboxAddActivity {

   @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setTitle(R.string.mail_content);
       Button reply=(Button)findViewById(R.id.mail_send);
       reply.setText("回复");
       reply.setVisibility(View.VISIBLE);
       WebView mReport1WebView = (WebView) findViewById(R.id.webView);
       mReport1WebView.setVisibility(View.VISIBLE);
       mReport1WebView.setBackgroundColor(this.getResources().getColor(R.color.background_activity));
       WebSettings webSettings = mReport1WebView.getSettings();
       webSettings.setBuiltInZoomControls(false);
       webSettings.setJavaScriptEnabled(false);
       webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
       // pm must already be set by the parent's onCreate, because it is used here without a null
       // check.
       mReport1WebView.loadDataWithBaseURL(null, "消息内容:" + pm.getContent(), "text/html", "UTF-8", null);
       findViewById(R.id.mail_content).setVisibility(View.GONE);
       ((ButtonItemBox) findViewById(R.id.mail_receiver)).setEnabled(false);
        mailReceiver= (ButtonItemBox) findViewById(R.id.mail_receiver);
        mailReceiver.setTitle("发件人");

    }

    /**
     * Extra key that ReplyEditActivity reads back with getSerializable("REPLY"); both sides must
     * use the same string.
     */
    private final String REPLY = "REPLY";

    private final int REPLY_REQUEST_CODE = 0x100;

    private ButtonItemBox mailReceiver;
    @Override
    protected List<InputItem> makeDataSource() {
        List<InputItem> inputItems = new ArrayList<InputItem>();
        // With no message an empty list comes back and the form stays blank; the sender entry is
        // skipped when the message has no sender.
        if (pm != null) {
            inputItems.add(new TextInputItem(R.id.mail_title, pm.getTitle()));
            inputItems.add(new TextInputItem(R.id.mail_content, pm.getTitle()));
            if (pm.getSender() != null) {
                inputItems.add(new TextInputItem(R.id.mail_receiver, pm.getSender().getName()));
            }
        }
        return inputItems;
    }

    @Override
    public void onAddMail(View view) {
        // Replying needs restorePmInbox; without it a tip is shown and nothing else happens.
        if(!MemberCache.accessPermission(PermissionKey.restorePmInbox)){
            Tip.show("您没有回复权限");
            return;
        }
        // Messages with no sender, or from a user named admin in any case, get a tip instead of a
        // reply screen.
        if(pm.getSender() == null || "admin".equalsIgnoreCase(pm.getSender().getUserName())){
            Tip.show("系统信息无法回复");
        }else{
            Intent intent = new Intent(this, ReplyEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(REPLY, pm);
            intent.putExtras(bundle);
            startActivityForResult(intent, REPLY_REQUEST_CODE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the reply request closes this screen whatever resultCode is, so a sent
        // reply also dismisses the message it answered.
        if (REPLY_REQUEST_CODE == requestCode) {
            finish();
        }
    }

    @Override
    public int getTitleResourceID() {
        return R.string.mail_title;
    }

    @Override
    public void closeDetail(View view) {
        // Reports RESULT_OK to the caller before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getConfigName() {
        return "MailInbox";
    }

}
