/*
 * Lists the users who can be notified about one event and hands the tapped user back to the
 * caller. The caller builds the launch intent with getIntent, which puts the event into the "data"
 * extra and stores the callback in a static field. onCreate reads the event, wires the adapter and
 * requests the user list by the event id. Tapping a row passes the user and its position to that
 * callback and closes the screen.
 */
package com.aldelin.cmm.app.newevent.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueDealUser;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewEventItemBean;
import com.aldelin.cmm.app.newevent.ui.adapter.IssueDealUserAdapter;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class SelectIssueDealUserActivity extends MobileActivity {

  private RecyclerView mEventTypeListView;
  private NewEventApiHandle mNewEventApiHandle;
  private NewEventItemBean mIssueBean;
  /**
   * Static, so the callback stored by getIntent before the activity exists is visible to the new
   * instance. It stays set until it is replaced, and every instance shares it.
   */
  private static OnIssueDealuserItemClick mOnIssueDealuserItemClick;
  List<IssueDealUser> issueDealUsers;
  private IssueDealUserAdapter mIssueDealUserAdapter;

  public static Intent getIntent(Context mContext, NewEventItemBean issueBean,
      OnIssueDealuserItemClick onIssueDealuserItemClick) {
    Intent intent = new Intent(mContext, SelectIssueDealUserActivity.class);
    intent.putExtra("data", issueBean);
    mOnIssueDealuserItemClick = onIssueDealuserItemClick;
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.event_deal_user_list_dialog_layout);
    setTitle("选择通知人员");

    if (getIntent().hasExtra("data")) {
      mIssueBean = (NewEventItemBean) getIntent().getSerializableExtra("data");
    }

    mNewEventApiHandle = new NewEventApiHandle(this);
    mEventTypeListView = findViewById(R.id.event_type_list_view);
    mEventTypeListView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    mIssueDealUserAdapter = new IssueDealUserAdapter(this);
    mEventTypeListView.setAdapter(mIssueDealUserAdapter);
    mIssueDealUserAdapter.setOnItemClickListener(
        new IssueDealUserAdapter.OnUserItemClickListener() {
          // Without a callback, a tap does nothing and the screen stays open.
          @Override public void onUserItem(IssueDealUser bean, int position) {
            if (mOnIssueDealuserItemClick != null) {
              mOnIssueDealuserItemClick.onItem(bean, position);
              finish();
            }
          }
        });
    requestIssueDealUserData();
  }

  /**
   * Sends the event id from the "data" extra and replaces the adapter's data with the server's
   * list. Errors are ignored, so a failed request leaves the list empty.
   */
  private void requestIssueDealUserData() {
    HashMap<String, String> params = new HashMap<>();
    params.put("issueId", mIssueBean.getId());
    mNewEventApiHandle.getAllIssueDealUser(params, new Observer<List<IssueDealUser>>() {
      @Override public void onSubscribe(Disposable d) {

      }

      @Override public void onNext(List<IssueDealUser> issueDealUsers) {
        mIssueDealUserAdapter.setNewData(issueDealUsers);
      }

      @Override public void onError(Throwable e) {

      }

      @Override public void onComplete() {

      }
    });
  }

  /**
   * Writes the same static field that getIntent sets, so it changes the callback for every
   * instance.
   */
  public void setOnIssueDealuserItemClick(OnIssueDealuserItemClick
      onIssueDealuserItemClick) {
    mOnIssueDealuserItemClick = onIssueDealuserItemClick;
  }

  public interface OnIssueDealuserItemClick {
    void onItem(IssueDealUser bean, int position);
  }
}
