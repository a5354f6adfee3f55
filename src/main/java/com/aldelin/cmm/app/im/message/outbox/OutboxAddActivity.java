package com.aldelin.cmm.app.im.message.outbox;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.im.R;
import com.aldelin.cmm.app.im.api.WorkContacterApiHandle;
import com.aldelin.cmm.app.im.message.BaseBoxListFragment;
import com.aldelin.cmm.app.im.message.Model.PlatformMessage;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.member.model.WorkContacter;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.pat.common.ui.MobileActivity;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Writes a new mail (MessageFragment's add): title, receivers picked from the platform contacts,
 * content; send stores it in the outbox. The inbox and outbox detail screens extend it and show
 * the mail handed over under BaseBoxListFragment.TAG (the detail call's answer) in {@link #pm}.
 */
public class OutboxAddActivity extends MobileActivity {

    protected PlatformMessage pm;
    protected ViewBehavioralController mFactory;
    private final Set<WorkContacter> receivers = new LinkedHashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_edit_layout);
        setTitle(R.string.mail_write);
        String detail = getIntent().getStringExtra(BaseBoxListFragment.TAG);
        if (detail != null) {
            pm = new Gson().fromJson(detail, PlatformMessage.class);
        }
        mFactory = InputBinder.create(this, R.raw.im_view_config)
                .addInputItems(makeDataSource())
                .applyConfig(this, getConfigName());
        findViewById(R.id.mail_receiver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseReceivers();
            }
        });
    }

    protected List<InputItem> makeDataSource() {
        return new ArrayList<InputItem>();
    }

    public String getConfigName() {
        return "MailAdd";
    }

    @Override
    public int getTitleResourceID() {
        return R.string.mail_write;
    }

    /** The receivers: the platform contacts of the user's organisation, several may be checked. */
    private void chooseReceivers() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("rows", "100");
        new WorkContacterApiHandle(this).getSystemContactList(params, new Observer<GridPage<WorkContacter>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GridPage<WorkContacter> page) {
                final List<WorkContacter> contacts = page.getRows() == null ? new ArrayList<WorkContacter>() : page.getRows();
                List<String> names = new ArrayList<>();
                for (WorkContacter contact : contacts) {
                    names.add(contact.getName());
                }
                receivers.clear();
                new MaterialDialog.Builder(getActivity()).setTitle(R.string.mail_receiver)
                        .setMultiChoiceItems(names, new MaterialDialog.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                if (isChecked) {
                                    receivers.add(contacts.get(which));
                                } else {
                                    receivers.remove(contacts.get(which));
                                }
                            }
                        })
                        .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                StringBuilder ids = new StringBuilder();
                                StringBuilder shown = new StringBuilder();
                                for (WorkContacter receiver : receivers) {
                                    ids.append(ids.length() == 0 ? "" : ",").append(receiver.getId());
                                    shown.append(shown.length() == 0 ? "" : ",").append(receiver.getName());
                                }
                                ((ButtonItemBox) findViewById(R.id.mail_receiver)).setContent(shown.toString());
                                mFactory.addRequestParameter("platformMessage.receiverIds", ids.toString());
                                return false;
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** The send button (mail_send). */
    public void onAddMail(View view) {
        Map<String, String> params = mFactory.getRequestParams();
        if (!mFactory.validateRequestParams(params)) {
            return;
        }
        new WorkContacterApiHandle(this).submitReply(R.string.action_mail_send, params, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                if ("true".equals(result)) {
                    Tip.show(R.string.visit_submit_successfully);
                    setResult(RESULT_OK);
                    finish();
                } else {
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

    /** The close button. */
    public void closeDetail(View view) {
        finish();
    }
}
