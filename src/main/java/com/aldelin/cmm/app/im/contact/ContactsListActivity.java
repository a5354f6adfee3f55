/*
 * Shows the phone's own contacts in the platform list screen instead of server data. getPage reads
 * every phone-number row from the Android contacts provider and wraps the rows in one single-page
 * GridPage. The getPage(int) form also sorts them by full pinyin and then builds the first-letter
 * index. The search menu item is hidden, and a RESULT_OK returned for request code 0 refreshes the
 * list.
 */
package com.aldelin.cmm.app.im.contact;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.cmm.app.im.R;
import com.aldelin.cmm.lib.framework.member.model.WorkContacter;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsListActivity extends PlatformListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("通讯录联系人");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Search is hidden on this screen; returning true lets the menu be shown.
        menu.findItem(R.id.menu_id_search).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * 进入详情，更新返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes when a screen launched with request code 0 reports RESULT_OK, which
        // LocalContactListActivity sets on back after a contact was added.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            mListView.onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected GridPage<WorkContacter> getPage(int page, Observer<GridPage<WorkContacter>> oberver) {
        GridPage<WorkContacter> gridPage = new GridPage<>();
        List<WorkContacter> workContacterList = getContent();
        // Total 1 and records equal to the list size make the whole contact book one page. With 40
        // phone rows, records is 40 whatever page is passed.
        gridPage.setTotal(1);
        gridPage.setPage(page);
        gridPage.setRecords(workContacterList.size());
        gridPage.setRows(workContacterList);
        return gridPage;
    }

    @Override
    protected GridPage<WorkContacter> getPage(int page) {
        GridPage<WorkContacter> gridPage = new GridPage<>();
        findViewById(R.id.ll_org).setVisibility(View.GONE);
        //通讯录联系人
        List<WorkContacter> workContacterList = getContent();
        gridPage.setTotal(1);
        gridPage.setPage(page);
        gridPage.setRecords(workContacterList.size());
        gridPage.setRows(workContacterList);
        // 按名字拼音排序实现
        List<WorkContacter> list = new ArrayList<>();
        // Rows pass through the inherited setFullPinyin before the sort. The comparator orders
        // them by getFullPinyin using String.compareTo, which compares UTF-16 code units, so upper
        // and lower case sort apart.
        list.addAll(setFullPinyin(gridPage.getRows()));
        Collections.sort(list, new Comparator<WorkContacter>() {
            @Override
            public int compare(WorkContacter o1, WorkContacter o2) {
                return o1.getFullPinyin().compareTo(o2.getFullPinyin());
            }
        });
        // getFirstLetterMap receives the already sorted list, so this call has to stay after the
        // sort.
        getFirstLetterMap(list);
        gridPage.setRows(list);
        return gridPage;
    }

    /**
     * Each row of the Phone table is one number, so a person with two numbers yields two
     * WorkContacter entries. The display name fills both name and userName. Querying this provider
     * requires the READ_CONTACTS permission.
     */
    private List<WorkContacter> getContent() {
        List<WorkContacter> contacters = new ArrayList<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
                null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String mobile = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            WorkContacter workContacter = new WorkContacter();
            workContacter.setName(name);
            workContacter.setUserName(name);
            workContacter.setMobileNumber(mobile);
            contacters.add(workContacter);
        }
        // Closes the cursor once every row has been read, releasing the provider resources.
        cursor.close();
        return contacters;
    }
}
