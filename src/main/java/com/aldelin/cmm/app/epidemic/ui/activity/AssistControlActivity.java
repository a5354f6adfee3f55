/*
 * Paged list screen of assist-control records built on BaseListActivity. refreshOrLoadmoreData
 * hands loading to the presenter, which answers through the viewer callbacks here. The title-bar
 * button opens the editor in add mode. A row action either confirms and deletes the record, or
 * fetches the record's full detail and then opens the editor with that detail and the chosen
 * action. A successful delete, or an OK result from the editor under request code 1001, calls
 * autoRefresh.
 */
package com.aldelin.cmm.app.epidemic.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.epidemic.provider.pojo.item.AssistControlItemBean;
import com.aldelin.cmm.app.epidemic.provider.pojo.result.AssistControlResult;
import com.aldelin.cmm.app.epidemic.ui.adapter.AdapterAssistControl;
import com.aldelin.cmm.app.epidemic.ui.contract.AssistControlContract;
import com.aldelin.cmm.app.epidemic.ui.presenter.AssistControlPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;

/**
 * describe: 协助疫情防控
 * */
public class AssistControlActivity extends BaseListActivity<AssistControlPresenter, AssistControlItemBean>
  implements AssistControlContract.IAssistControlViewer ,AdapterAssistControl.AssistControlListener{

    /**
     * Holds the row action from onACListener until the detail response arrives, because
     * onRequestByDetail passes it on to the editor.
     */
    private Action action;

    @Override
    protected void initView() {
        super.initView();
        setTitle("协助疫情防控");
        getTabRight().setText("新增");
        getTabRight().setVisibility(View.VISIBLE);
        getTabRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssistControlActivity.this,EditorAssistControlActivity.class);
                intent.putExtra("action",Action.Add);
                // Request code 1001 is checked in onActivityResult, so that saving in the editor
                // reloads this list.
                startActivityForResult( intent,1001);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        autoRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new AdapterAssistControl(this,datas,this);
    }

    @Override
    protected void refreshOrLoadmoreData() {
        getPresenter().requestAssistControls();
    }

    @Override
    public void onACListener(int position, Action action) {
        if (action == Action.Delete){
            // The positive button is the cancel choice and has no listener; the negative button
            // carries the delete.
            new MaterialDialog.Builder(this)
              .setTitle("删除")
              .setMessage("删除之后不可恢复")
              .setPositiveButton("取消", null)
              .setNegativeButton("确定", new MaterialDialog.OnClickListener() {
                  @Override
                  public boolean onClick(DialogInterface dialog, int which) {
                      getPresenter().delectAssistControlById(""+datas.get(position).getId());
                      return false;
                  }
              })
              .create().show();
        }else {
            this.action = action;
            // Any action other than Delete first loads the full record; the editor opens only once
            // onRequestByDetail is called.
            getPresenter().requestAssistControlById(""+datas.get(position).getId());
        }
    }

    @Override
    public void onRequestByDetail(AssistControlResult result) {
        Intent intent = new Intent(this,EditorAssistControlActivity.class);
        intent.putExtra("action",action);
        intent.putExtra("data" ,result);
        startActivityForResult(intent,1001);
    }

    @Override
    public void onRequestByFaile(String message) {
        showToast(message);
    }

    @Override
    public void onRequestDeleSuccess() {
        autoRefresh();
    }

    @Override
    public void onRequestDeleFailed(String message) {
        showToast(message);
    }

   @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads, so backing out of the editor leaves the list as it was.
        if (requestCode == 1001 && resultCode == RESULT_OK){
            autoRefresh();
        }
    }
}
