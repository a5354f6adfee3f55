/*
 * Compose screen for replying to a received message. It reads the message passed under the REPLY
 * extra, pre-fills title and recipient through InputBinder with the MailReply config, and on
 * submit posts the form fields plus reply details through WorkContacterApiHandle. A server answer
 * of "true" shows a success tip and finishes, which makes the message view that launched it finish
 * as well.
 */
package com.aldelin.cmm.app.im.message.inbox;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.im.R;
import com.aldelin.cmm.app.im.api.WorkContacterApiHandle;
import com.aldelin.cmm.app.im.message.Model.PlatformMessage;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReplyEditActivity extends MobileActivity {

    private ViewBehavioralController mFactory;
    private PlatformMessage pmt = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_reply_layout);
        setTitle(R.string.reply);
        // Must come before InputBinder.create, because makeDataSource reads pmt.
        pmt = (PlatformMessage) getIntent().getExtras().getSerializable("REPLY");
        mFactory = InputBinder.create(this, R.raw.im_view_config)
                .addInputItems(makeDataSource())
                .applyConfig(this, "MailReply");
    }
    protected List<InputItem> makeDataSource() {
        List<InputItem> inputitems = new ArrayList<InputItem>();
        if (pmt != null) {
            inputitems.add(new TextInputItem(R.id.mail_title, pmt.getTitle()));
            inputitems.add(new TextInputItem(R.id.mail_receiver, pmt.getSender().getName()));
        }
        return inputitems;
    }

    @Override
    public int getTitleResourceID() {
        return R.string.reply;
    }

    public void closeReply(View view) {
        finish();
    }

    public void submitReply(View view) {
        // Starts from the values the form controller collected and adds the fields the form
        // doesn't hold.
        Map params = mFactory.getRequestParams();
        params.put("platformMessage.replyMessageId", pmt.getId().toString());
        // The reply title is the reply_prefix string followed by the original title.
        String title = getString(R.string.reply_prefix) + pmt.getTitle();
        params.put("platformMessage.title", title);
        // The reply goes to the sender of the original message.
        params.put("platformMessage.receiverId", pmt.getSender().getId().toString());
        new WorkContacterApiHandle(getActivity()).submitReply(R.string.action_mail_reply, params, new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // Only the exact string "true" counts as success; any other body shows the
                        // failure tip and leaves the screen open to try again.
                        if(result.equals("true")){
                            Tip.show(R.string.visit_submit_successfully);
                            finish();
                        }else{
                            Tip.show(R.string.visit_submit_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
