package com.aldelin.cmm.app.im.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldelin.cmm.app.im.R;
import com.aldelin.cmm.app.im.api.WorkContacterApiHandle;
import com.aldelin.cmm.app.im.message.Model.PlatformMessage;
import com.aldelin.cmm.app.im.message.inbox.InboxEditActivity;
import com.aldelin.cmm.app.im.message.outbox.OutboxEditActivity;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.cache.RemindInformation;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.ui.MobileFragment;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Base list for the inbox and outbox; subclasses supply the box through getBoxType() and
 * getBoxTag().
 */
public class BaseBoxListFragment extends MobileFragment implements View.OnClickListener {
    public static final String TAG = "MAIL";
    /**
     * One map feeds list paging, the detail request and the delete request, so search filters,
     * message ids and delete ids all travel together until something clears it.
     */
    public final Map<String, String> mActionParams = new HashMap<>();
    /**
     * Request codes tell onActivityResult which editor returned; the inbox uses INT_CODE, the
     * outbox OUT_CODE.
     */
    private final int OUT_CODE = 0xff82;
    private final int INT_CODE = 0xff83;
    protected MessageFragment.MailModule mModule;
    private WorkContacterApiHandle apiHandle;
    private LRecyclerView mListView = null;
    private RecyclerViewAdapter<RecyclerViewHolder, PlatformMessage> mAdapter = null;

    private ButtonItemBox dataStart = null;
    private ButtonItemBox dataEnd = null;
    private String mStartDate = null;
    /**
     * Set only when the user confirms deleting a message whose read state is 0, so the unread
     * count drops only for unread messages.
     */
    private boolean isDeleteUnReadMsg = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The base getBoxType() returns null; then every isInbox check is false and the outbox
        // paths are taken.
        mModule = getBoxType();
        apiHandle = new WorkContacterApiHandle(getMobileActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_autolistview, container, false);
        mListView = (LRecyclerView) view.findViewById(R.id.sgb_base_list);
        mAdapter = initAdapter();
        mListView.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, final int viewType) {
                // Clearing here also drops any search filter, so later pages load unfiltered.
                mActionParams.clear();
                final boolean isInbox = mModule == MessageFragment.MailModule.Inbox;
                int actionId;
                if (isInbox) {
                    actionId = R.string.action_mail_inbox_detail;
                    // viewType is used as the adapter position of the tapped item.
                    setPersonnelMessageTargetVoParams(viewType);
                } else {
                    actionId = R.string.action_mail_outbox_detail;
                    setPersonnelMessageVoParams(viewType);
                }
                apiHandle.getMailDetail(mActionParams, new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Intent i = new Intent();
                        // The raw detail response is handed to the editor under the TAG key.
                        i.putExtra(TAG, s);
                        i.setClass(getActivity(), isInbox ? InboxEditActivity.class : OutboxEditActivity.class);
                        // Only the inbox editor is told to open in view mode.
                        if (isInbox) {
                            i.putExtra("action", Action.View);
                        }
                        startActivityForResult(i, isInbox ? INT_CODE : OUT_CODE);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }, actionId);
            }

            @Override
            public boolean onItemLongClick(View itemView, int viewType) {
                // viewType is the item position here too.
                final PlatformMessage message = mAdapter.getItem(viewType);
                isDeleteUnReadMsg = false;
                final boolean isInbox = mModule == MessageFragment.MailModule.Inbox;
                // Without the delete permission for this box, nothing happens, but the event is
                // still consumed by returning true.
                if (isInbox && MemberCache.accessPermission(PermissionKey.deletePmInbox)
                        || !isInbox && MemberCache.accessPermission(PermissionKey.deletePmOutbox)) {
                    String id = message.getId().toString();
                    // The inbox and outbox delete calls expect the id under different keys; the
                    // map is not cleared first, so earlier params are sent along.
                    mActionParams.put(isInbox ? "ids" : "deleteIds", id);
                    new MaterialDialog.Builder(getActivity()).setTitle(R.string.dialog_title).setMessage("确定删除消息吗")
                            .setPositiveButton(R.string.delete, new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog, int which) {
                                    // Checked at confirm time, since isDeleteUnReadMsg was reset
                                    // when the long press began.
                                    if (message.getReadState() == 0) {
                                        isDeleteUnReadMsg = true;
                                    }
                                    deleteMsgAction(isInbox ? R.string.action_mail_inbox_delete
                                            : R.string.action_mail_outbox_delete);
                                    return false;
                                }
                            }).setNegativeButton(R.string.cancel, null).show();
                }

                return true;
            }
        });
        return view;
    }

    public LRecyclerView getScrollListView() {
        return mListView;
    }

    protected void showSearchDialog() {
        EditItemBox title;
        RadioGroup type;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.mail_search_inbox, null);
        title = view.findViewById(R.id.mail_search_title);
        dataStart = view.findViewById(R.id.mail_search_receive_data);
        dataEnd = view.findViewById(R.id.mail_search_receive_data_end);
        type = view.findViewById(R.id.type_radio);
        dataStart.setOnClickListener(this);
        dataEnd.setOnClickListener(this);
        view.findViewById(R.id.mail_search_department).setOnClickListener(this);
        new MaterialDialog.Builder(getActivity()).setTitle("查询平台信息").setContentView(view)
                .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        // A null field becomes an empty string, so every search key is always
                        // sent.
                        String titles = title.getContent() != null ? title.getContent() : "";
                        String starts = dataStart.getContent() != null ? dataStart.getContent() : "";
                        String end = dataEnd.getContent() != null ? dataEnd.getContent() : "";
                        String types = "";
                        // With no radio button checked, types stays empty.
                        int radioButtonId = type.getCheckedRadioButtonId();
                        if (radioButtonId == R.id.one)
                            types = "1";
                        else if (radioButtonId == R.id.two)
                            types = "2";
                        else if (radioButtonId == R.id.three)
                            types = "3";
                        doSearch(titles, starts, end, types);
                        return false;
                    }
                }).setNegativeButton(R.string.close, null).show();
    }

    /**
     * Inbox and outbox searches use different key prefixes; the values stay in mActionParams and
     * apply to every page fetched afterwards.
     */
    private void doSearch(String titles, String starts, String end, String types) {
        if (mModule == MessageFragment.MailModule.Inbox) {
            mActionParams.put("searchPersonnelMessageTargetVo.title", titles);
            mActionParams.put("searchPersonnelMessageTargetVo.sendTimeStart", starts);
            mActionParams.put("searchPersonnelMessageTargetVo.sendTimeEnd", end);
            mActionParams.put("searchPersonnelMessageTargetVo.messageType", types);
        } else {
            mActionParams.put("searchPersonnelMessageVo.title", titles);
            mActionParams.put("searchPersonnelMessageVo.sendTimeStart", starts);
            mActionParams.put("searchPersonnelMessageVo.sendTimeEnd", end);
            mActionParams.put("searchPersonnelMessageVo.messageType", types);
        }
        // Reloads from the first page so the new filters take effect.
        mListView.refreshAndClear();
    }

    private RecyclerViewAdapter<RecyclerViewHolder, PlatformMessage> initAdapter() {
        return new RecyclerViewAdapter<RecyclerViewHolder, PlatformMessage>() {
            @Override
            public void getNextPage(int pageNum, Observer<GridPage<PlatformMessage>> observer) {
                // Each page request carries the current mActionParams and the box tag.
                apiHandle.getMailList(pageNum, mActionParams, getBoxTag(), observer);
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerViewHolder viewHolder = new RecyclerViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.workcontact_list_item, parent, false));
                setDefaultItemClickListener(viewHolder);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                PlatformMessage message = getItem(position);
                if (mModule == MessageFragment.MailModule.Inbox) {
                    // The red dot shows only for unread inbox messages.
                    holder.setVisibility(R.id.v_point, message.getReadState() == 0);//是否显示小红点
                    holder.setText(R.id.tv_name, message.getTitle());//显示标题
                    // tv_number is left unchanged when there is no sender.
                    if (message.getSender() != null)
                        holder.setText(R.id.tv_number, message.getSender().getName());//显示发送人
                } else if (mModule == MessageFragment.MailModule.OutBox) {
                    holder.setText(R.id.tv_name, message.getTitle());//显示标题
                    holder.setText(R.id.tv_number, message.getReceiverNames());//接受人名称
                }
            }
        };
    }

    /**
     * 收件人消息参数
     */
    private void setPersonnelMessageTargetVoParams(int viewType) {
        PlatformMessage message = mAdapter.getItem(viewType);
        // Opening an unread message lowers the shared unread count by one before the detail is
        // fetched.
        if (message.getReadState() == 0 && RemindInformation.getRemind() != null) { //减小红点数量
            Integer dataCount = (Integer) RemindInformation.getRemind().getDataCount().get("unread_messages");
            RemindInformation.getRemind().putCount("unread_messages", dataCount - 1);
        }
        // The inbox detail call takes the id as messageId.
        mActionParams.put("messageId", message.getId().toString());
    }

    /**
     * 发件人消息参数
     */
    private void setPersonnelMessageVoParams(int viewType) {
        PlatformMessage message = mAdapter.getItem(viewType);
        if (message.getReadState() == 0 && RemindInformation.getRemind() != null) { //减小红点数量
            Integer dataCount = (Integer) RemindInformation.getRemind().getDataCount().get("unread_messages");
            RemindInformation.getRemind().putCount("unread_messages", dataCount - 1);
        }
        // The outbox detail call takes the id as platformMessage.id.
        mActionParams.put("platformMessage.id", message.getId().toString());
    }

    /**
     * The base returns an empty tag; subclasses override it.
     */
    protected String getBoxTag() {
        return "";
    }

    protected MessageFragment.MailModule getBoxType() {
        return null;
    }

    private class ViewHolder {
        public TextView textView_name;
        public TextView textView_number;
    }

    @Override
    public void onClick(final View view) {
        // Clicks come from a child of the date item box, so the parent's id tells which box was
        // tapped; the department view does not match either box and falls through to its own id.
        View parent = (View) view.getParent();
        if (parent.getId() == R.id.mail_search_receive_data) {
            /*
             * 数据起始事件
             * */
            DatePickerWidget widget = new DatePickerWidget(getActivity()) {
                @Override
                public void onDatePicked(String dataStr, View view) {
                    // Kept so the end picker can be bounded, and it persists across later search
                    // dialogs.
                    mStartDate = dataStr;
                    ((EditText) view).setText(dataStr);
                }
            };

            widget.setPickerCaller(view).showDatePicker();
        } else if (parent.getId() == R.id.mail_search_receive_data_end) {
            /*
             * 数据结束事件
             * */
            if (mStartDate == null) {
                Tip.show("请先选择矫正开始日期！", false);
            } else {
                try {
                    // The start date must parse with TimeUtils' format; if it fails, the error is
                    // logged and no picker opens.
                    Date date = TimeUtils.getSimpleDateFormat().parse(mStartDate);
                    DatePickerWidget widget = new DatePickerWidget(getActivity()) {
                        @Override
                        public void onDatePicked(String dataStr, View view) {
                            ((EditText) view).setText(dataStr);
                        }
                    };
                    // The start date is the earliest date that can be picked, with no upper bound.
                    widget.setPickerCaller(view).setAllowDate(date, null).showDatePicker();
                } catch (ParseException e) {
                    TQLogUtils.e(e);
                }
            }
        } else {
            if (view.getId() == R.id.mail_search_department) {
                // the department field has no action yet
            }
        }
    }

    private void deleteMsgAction(int actionId) {
        new WorkContacterApiHandle(getMobileActivity()).deleteMail(mActionParams, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                // Only a confirmed unread deletion lowers the unread count, and only after the
                // server call succeeds.
                if (isDeleteUnReadMsg && RemindInformation.getRemind() != null) {
                    Integer dataCount = (Integer) RemindInformation.getRemind().getDataCount().get("unread_messages");
                    RemindInformation.getRemind().putCount("unread_messages", dataCount - 1);
                }
                // Reloads the list so the deleted message disappears.
                mListView.refreshAndClear();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, actionId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // onResume runs after this and sets mModule again from getBoxType().
            if (INT_CODE == requestCode) {
                //返回收件箱，刷新收件箱列表
                mModule = MessageFragment.MailModule.Inbox;
            } else if (OUT_CODE == requestCode) {
                //返回发件箱，刷新发件箱列表
                mModule = MessageFragment.MailModule.OutBox;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the box that onStop overwrote and reloads the list on every return to the
        // screen.
        mModule = getBoxType();
        mListView.refreshAndClear();
    }

    @Override
    public void onStop() {
        // Resets to Inbox while stopped; onResume puts back the subclass box.
        mModule = MessageFragment.MailModule.Inbox;
        super.onStop();
    }

    public void resetAdapter() {
        // An existing adapter is kept; the list is reloaded either way.
        if (mAdapter == null)
            mAdapter = initAdapter();
        mListView.refreshAndClear();
    }
}
