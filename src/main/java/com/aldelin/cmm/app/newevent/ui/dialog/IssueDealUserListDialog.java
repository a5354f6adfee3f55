/*
 * Wraps a full-width popup that holds a RecyclerView. build() creates the popup on its first call,
 * and show() places it at the top of the window that holds the anchor view. The constructor stores
 * the activity, the anchor and the issue, and creates an API handle. When the issue is null or its
 * id is empty, the constructor returns before requestDealUserList runs.
 */
package com.aldelin.cmm.app.newevent.ui.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewEventItemBean;
import com.aldelin.cmm.app.newevent.ui.adapter.IssueDealUserAdapter;

import java.util.HashMap;
import java.util.Map;

public class IssueDealUserListDialog {

    private RecyclerView mEventTypeListView;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private AppCompatActivity mContext;
    private View mContentLayout;
    private NewEventApiHandle mNewEventApiHandle;
    private IssueDealUserAdapter mIssueDealUserAdapter;
    private NewEventItemBean mIssueBean;


    public IssueDealUserListDialog(AppCompatActivity context, View contentView, NewEventItemBean eventItemBean){
        this.mContext = context;
        this.mContentLayout = contentView;
        this.mIssueBean = eventItemBean;
        mNewEventApiHandle = new NewEventApiHandle(mContext);
        // A null issue or an empty id skips requestDealUserList, but the dialog can still be built
        // and shown.
        if(mIssueBean == null){
            return;
        }
        if(TextUtils.isEmpty(mIssueBean.getId())){
            return;
        }
        requestDealUserList();
    }

    /**
     * Inflates and configures the popup only on the first call; later calls reuse it. Because the
     * window is focusable and has a background, outside touches and the back key dismiss it.
     */
    public void build() {
        if (mPopupWindow == null) {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.event_deal_user_list_dialog_layout, null, false);
            initView();
            mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.update();
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    private void initView() {
        mEventTypeListView = mContentView.findViewById(R.id.event_type_list_view);
    }

    /**
     * Does nothing before build() or while the popup is already showing. Unlike HandleEventDialog,
     * it leaves the window background undimmed.
     */
    public void show() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                return;
            }
            mPopupWindow.showAtLocation(mContentLayout, Gravity.TOP, 0, 0);
        }
    }

    private void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Reads mIssueBean's id, so it may only run after the constructor's null and empty-id checks
     * have passed.
     */
    private void requestDealUserList(){
        Map<String, String> baseQueryParams = new HashMap<>();
        baseQueryParams.put("issueId", mIssueBean.getId());

    }
}
