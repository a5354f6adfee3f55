/*
 * Lets the user tick clue types from a data dictionary loaded through DataDictionaryCache, then
 * returns the ticked entries to the caller. Entries whose internalId is 0 go to the first ListView
 * and all others go to the second. Each list has a parallel Boolean list where index k is the
 * state of row k. Rows start ticked when the incoming "typePropertyDict" extra holds a matching
 * entry. Taps flip a flag and re-feed the flags to that list's adapter. Save rebuilds the
 * selection from both flag lists and returns it with result code 1.
 */
package com.aldelin.cmm.app.fightcrime.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.fightcrime.R;
import com.aldelin.cmm.app.fightcrime.ui.adapter.TypeAdapter;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.lib.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 黑恶势力线索类型
 */
public class FightCrimeTypeActivity extends AppCompatActivity implements View.OnClickListener {
    private ListView customListview01;
    private ListView customListview02;
    private TypeAdapter typeAdapter1;
    private TypeAdapter typeAdapter2;
    /**
     * These two lists and their selected1/selected2 flag lists must stay the same length and in
     * the same order. The click handlers and save index all four lists by row position.
     */
    private ArrayList<PropertyDict> arrayList1 = new ArrayList<PropertyDict>();
    private ArrayList<PropertyDict> arrayList2 = new ArrayList<PropertyDict>();
    private ArrayList<Boolean> selected1 = new ArrayList<Boolean>();
    private ArrayList<Boolean> selected2 = new ArrayList<Boolean>();
    private ArrayList<PropertyDict> selectpropertyDicts;
    protected DataDictionaryCache dataDictionaryCache;
    private List<PropertyDict> propertyDicts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.serActivityOrientationNotAPI26(this);
        setContentView(R.layout.activity_fight_crime_type);
        dataDictionaryCache = new DataDictionaryCache(this);
        // Null when the extra is absent; setView then swaps in an empty list.
        selectpropertyDicts = (ArrayList<PropertyDict>) getIntent().getSerializableExtra("typePropertyDict");
        // The data can come back null, and setView then leaves both lists empty.
        propertyDicts = dataDictionaryCache.getDataDictionaryAndLoad("黑恶势力线索").getData();
        setView();
    }

    private void setView() {
        if (selectpropertyDicts == null) {
            selectpropertyDicts = new ArrayList<>();
        }
        if (propertyDicts != null) {
            for (int i = 0; i < propertyDicts.size(); i++) {
                // Calls intValue() on the boxed internalId, so an entry with a null internalId
                // throws here.
                if (propertyDicts.get(i).getInternalId().intValue()==0) {
                    arrayList1.add(propertyDicts.get(i));
                } else {
                    arrayList2.add(propertyDicts.get(i));
                }
            }
        }
        customListview01 = (ListView) findViewById(R.id.activity_fight_crime_type_list01);
        customListview02 = (ListView) findViewById(R.id.activity_fight_crime_type_list02);
        // Both lists are created at field initialisation, so the null tests never fail and only
        // the size test matters.
        if (arrayList1 != null && arrayList1.size() > 0) {
            for (int j = 0; j < arrayList1.size(); j++) {
                selected1.add(false);
            }
        }
        if (arrayList1 != null && arrayList1.size() > 0) {
            for (int k = 0; k < arrayList1.size(); k++) {
                for (int i = 0; i < selectpropertyDicts.size(); i++) {
                    // Matches by internalId 0 and by id through Objects.equals, which is
                    // null-safe. An incoming entry with internalId 0 and id 5 ticks the row of
                    // arrayList1 whose id is 5.
                    if (selectpropertyDicts.get(i).getInternalId().intValue()==0&&Objects.equals(selectpropertyDicts.get(i).getId(), arrayList1.get(k).getId())) {
                        selected1.set(k, true);
                    }
                }
            }
        }
        if (arrayList2 != null && arrayList2.size() > 0) {
            for (int k = 0; k < arrayList2.size(); k++) {
                selected2.add(false);
            }
        }
        if (arrayList2 != null && arrayList2.size() > 0) {
            for (int k = 0; k < arrayList2.size(); k++) {
                for (int i = 0; i < selectpropertyDicts.size(); i++) {
                    // Pre-ticking here accepts only incoming entries whose internalId is 1,
                    // although arrayList2 holds every entry whose internalId is not 0.
                    if (selectpropertyDicts.get(i).getInternalId().intValue()==1&&Objects.equals(selectpropertyDicts.get(i).getId(), arrayList2.get(k).getId())) {
                        selected2.set(k, true);
                    }
                }
            }
        }
        typeAdapter1 = new TypeAdapter(this, arrayList1);
        typeAdapter2 = new TypeAdapter(this, arrayList2);
        // The adapter gets the flag list separately from its items and reads row states from it.
        typeAdapter1.addInfoList(selected1);
        typeAdapter2.addInfoList(selected2);
        customListview01.setAdapter(typeAdapter1);
        customListview02.setAdapter(typeAdapter2);
        customListview01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the flag at the tapped row and passes the same list again to redraw it.
                selected1.set(position, !selected1.get(position));
                typeAdapter1.addInfoList(selected1);
            }
        });
        customListview02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected2.set(position, !selected2.get(position));
                typeAdapter2.addInfoList(selected2);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.activity_fight_crime_type_back) {
            finish();
        } else if (i == R.id.activity_fight_crime_type_save) {
            // Clears and refills the list that came in with the intent, so the result holds only
            // the current ticks. Rows from the first list come first. With selected1 [true,false]
            // and selected2 [false,true] the result is [arrayList1[0], arrayList2[1]].
            selectpropertyDicts.clear();
            for (int j = 0; j < selected1.size(); j++) {
                if (selected1.get(j)) {
                    selectpropertyDicts.add(arrayList1.get(j));
                }
            }
            for (int j = 0; j < selected2.size(); j++) {
                if (selected2.get(j)) {
                    selectpropertyDicts.add(arrayList2.get(j));
                }
            }
            Intent intent = new Intent();
            intent.putExtra("typePropertyDict", selectpropertyDicts);
            // Result code 1, not RESULT_OK, matching the person screen.
            setResult(1, intent);
            finish();

        }
    }
}
