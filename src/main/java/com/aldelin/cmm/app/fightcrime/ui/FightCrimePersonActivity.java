/*
 * Edits a list of case-related persons that the calling screen passes in under the
 * "fightCrimePersonals" extra, and hands the edited list back on save. The list field is the only
 * copy of the data. Adding through the dialog, moving and dismissing rows all change it and then
 * push it back into the adapter with addInfoList. Save returns that same list with result code 1,
 * while back finishes with no result set.
 */
package com.aldelin.cmm.app.fightcrime.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.fightcrime.R;
import com.aldelin.cmm.app.fightcrime.dialog.DialogPerson;
import com.aldelin.cmm.app.fightcrime.dialog.OnMapClickListener;
import com.aldelin.cmm.app.fightcrime.entry.FightCrimePersonal;
import com.aldelin.cmm.app.fightcrime.ui.adapter.MainPartiesAdapter;
import com.aldelin.cmm.app.fightcrime.ui.adapter.SimpleItemTouchHelperCallback;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 涉案人员
 */
public class FightCrimePersonActivity extends AppCompatActivity implements View.OnClickListener {
    MainPartiesAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<FightCrimePersonal> arrayList=new ArrayList<FightCrimePersonal>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.serActivityOrientationNotAPI26(this);
        setContentView(R.layout.activity_fight_crime_person);
        // The unchecked cast gives null when the extra is absent, and setView replaces null with
        // an empty list.
        arrayList= (ArrayList<FightCrimePersonal>) getIntent().getSerializableExtra("fightCrimePersonals");
        setView();
    }
    private void setView(){
        if (arrayList==null){
            arrayList=new ArrayList<FightCrimePersonal>();
        }
        recyclerView= (RecyclerView) findViewById(R.id.activity_fight_crime_person_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getAdapter also assigns the adapter field. The anonymous overrides rely on that field
        // when they refresh the rows.
        adapter=getAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        // The adapter gets the same list instance that the move, dismiss and add handlers change.
        adapter.addInfoList(arrayList);
        // The touch callback wraps this adapter, so drag and swipe gestures reach the onItemMove
        // and onItemDissmiss overrides below.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        //用于Item的拖拽，事件的响应，RecyclerView的删除动画
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        //用于Item的拖拽，事件的响应，RecyclerView的删除动画与RecyclerView联动
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
    protected MainPartiesAdapter getAdapter(RecyclerView recyclerView) {
        return adapter = new MainPartiesAdapter(recyclerView) {
            @Override
            public void onItemMove(int fromPosition, int toPosition) {
                // Swaps the two positions rather than shifting the rows between them. Moving 0 to
                // 1 on [A,B,C] gives [B,A,C]. An index outside the list throws
                // IndexOutOfBoundsException.
                Collections.swap(arrayList, fromPosition, toPosition);
                adapter.addInfoList(arrayList);
            }

            @Override
            public void onItemDissmiss(int position) {
                // Removes by index, so the saved list drops the dismissed person as well.
                arrayList.remove(position);
                adapter.addInfoList(arrayList);
            }
        };
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.activity_fight_crime_person_back) {
            finish();

        } else if (i == R.id.activity_fight_crime_person_save) {
            Intent intent=new Intent();
            intent.putExtra("fightCrimePersonals",arrayList);
            // Result code 1 is not RESULT_OK (-1), so the caller has to test for 1.
            setResult(1,intent);
            finish();

        } else if (i == R.id.activity_fight_crime_person_add) {
            DialogPerson dialogPerson=new DialogPerson(this, new OnMapClickListener() {
                @Override
                public void onOneClick(FightCrimePersonal item) {
                    // The dialog's callback appends the new person to the end of the list.
                    arrayList.add(item);
                    adapter.addInfoList(arrayList);
                }
            });
            dialogPerson.show();
            // The width is changed after show(). On a 1080-pixel SCREEN_WIDTH the dialog becomes
            // 864 pixels wide.
            WindowManager.LayoutParams p = dialogPerson.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = (int) (TQWindowsUtils.SCREEN_WIDTH*0.8); //宽度为屏幕宽度的0.8
            dialogPerson.getWindow().setAttributes(p);     //设置生效

        }
    }
}
