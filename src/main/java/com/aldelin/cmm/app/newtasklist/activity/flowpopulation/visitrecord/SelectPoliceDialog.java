package com.aldelin.cmm.app.newtasklist.activity.flowpopulation.visitrecord;

import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.api.RentalRoomApiHandle;
import com.aldelin.cmm.app.newtasklist.bean.Police;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the police officers who led the work: the organisation's primary members found by name
 * (findPrimaryMembersForAuto), several may be ticked; confirm hands the ticked ones to callback.
 */
public abstract class SelectPoliceDialog {
    private final Dialog mDialog;
    private final List<Police> mFound = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;
    private final ListView mList;

    public SelectPoliceDialog(AppCompatActivity activity) {
        final RentalRoomApiHandle handle = new RentalRoomApiHandle(activity);
        mDialog = new Dialog(activity, R.style.dialog_style);
        mDialog.setContentView(R.layout.newtasklist_dialog_select_police);
        mDialog.setTitle("选择民警");
        mList = mDialog.findViewById(R.id.police_list);
        mAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        mList.setAdapter(mAdapter);
        final EditText name = mDialog.findViewById(R.id.police_name);
        mDialog.findViewById(R.id.police_search).setOnClickListener(v ->
                handle.findPrimaryMembersForAuto(MemberCache.getInstance().getMember().getOrgId(), name.getText().toString().trim(),
                        new Observer<ArrayList<Police>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(ArrayList<Police> polices) {
                                mFound.clear();
                                mFound.addAll(polices);
                                mList.clearChoices();
                                mAdapter.clear();
                                for (Police police : polices) mAdapter.add(police.getLabel());
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
        mDialog.findViewById(R.id.police_confirm).setOnClickListener(v -> {
            List<Police> selected = new ArrayList<>();
            for (int i = 0; i < mFound.size(); i++) {
                if (mList.isItemChecked(i)) selected.add(mFound.get(i));
            }
            callback(selected);
            mDialog.dismiss();
        });
    }

    public void show() {
        mDialog.show();
    }

    public abstract void callback(List<Police> list);
}
