/*
 * Edits the list of main parties handed in through the "intelligencesRelatedPeoples" extra, and
 * returns it when the user saves. One ArrayList is changed in place by swipe-delete and by the add
 * dialog. Each change is followed by addInfoList, so the adapter shows the current list. Saving
 * returns that same list with result code 1; going back finishes the activity without setting a
 * result.
 */
package com.aldelin.cmm.app.fda.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.fda.R;
import com.aldelin.cmm.app.fda.adapter.MainPartiesAdapter;
import com.aldelin.cmm.app.fda.dialog.DialogUtil;
import com.aldelin.cmm.app.fda.dialog.OnHashMapClickListener;
import com.aldelin.cmm.app.fda.entry.IntelligencesRelatedPeople;
import com.aldelin.cmm.app.fda.swipemenulistview.SwipeMenu;
import com.aldelin.cmm.app.fda.swipemenulistview.SwipeMenuCreator;
import com.aldelin.cmm.app.fda.swipemenulistview.SwipeMenuItem;
import com.aldelin.cmm.app.fda.swipemenulistview.SwipeMenuListView;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MainPartiesActivity extends AppCompatActivity implements View.OnClickListener {

    TextView titleTxt;
    private Button addBtn;
    private long lastClick;
    private SwipeMenuListView listView;
    MainPartiesAdapter mainPartiesAdapter;
    /**
     * Replaced in setView by the list from the intent extra; from then on, that is the list being
     * edited and returned.
     */
    private ArrayList<IntelligencesRelatedPeople> relatedPeoples = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.serActivityOrientationNotAPI26(this);
        setContentView(R.layout.activity_main_parties_fda);
        setView();
    }

    private void setView() {
        relatedPeoples = (ArrayList) getIntent().getSerializableExtra("intelligencesRelatedPeoples");
        titleTxt = (TextView) findViewById(R.id.layout_common_top_title);
        addBtn = (Button) findViewById(R.id.layout_common_top_add);
        addBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("主要当事人");
        addBtn.setText("保存");
        listView = (SwipeMenuListView) findViewById(R.id.main_parties_listview);
        mainPartiesAdapter = new MainPartiesAdapter(this);
        listView.setAdapter(mainPartiesAdapter);
        mainPartiesAdapter.addInfoList(relatedPeoples);
        // Gives each row one red delete item, a quarter of the screen width wide.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(
                        R.color.red)));
                deleteItem.setWidth(TQWindowsUtils.SCREEN_WIDTH / 4);
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                relatedPeoples.remove(position);
                listView.setMenuCreator(null);
                mainPartiesAdapter.addInfoList(relatedPeoples);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Same 1500 ms debounce as the issue list: a dropped click does not update lastClick.
        if((System.currentTimeMillis() - lastClick) <= 1500L) {
            Tip.show(R.string.e_quickclick, false);
            return;
        }
        lastClick = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.layout_common_top_back) {
            finish();
        } else if (id == R.id.layout_common_top_add) {
            Intent intent = new Intent();
            intent.putExtra("intelligencesRelatedPeoples", relatedPeoples);
            // The list goes back under the same extra key it came in with, so the caller reads the
            // edited list under the name it used.
            setResult(1, intent);
            finish();
        } else if (id == R.id.main_parties_add) {
            DialogUtil.showDialogMainParties(this, new OnHashMapClickListener() {
                @Override
                public void onOneClick(HashMap<String, String> deleteMember) {
                    // Maps the dialog fields onto a new party: "phone" goes to telephone and
                    // "mobile" goes to fixPhone.
                    IntelligencesRelatedPeople one = new IntelligencesRelatedPeople();
                    one.setName(deleteMember.get("name"));
                    one.setTelephone(deleteMember.get("phone"));
                    one.setFixPhone(deleteMember.get("mobile"));
                    relatedPeoples.add(one);
                    mainPartiesAdapter.addInfoList(relatedPeoples);
                }
            });
        }
    }
}
