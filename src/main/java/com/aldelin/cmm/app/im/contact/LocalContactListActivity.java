/*
 * Reuses the contact-book screen as an import picker. It reads the same Phone rows but skips the
 * sort and the first-letter index, and it shows the add menu item. Tapping a contact opens a
 * dialog offering to add it instead of calling. Confirming sets hadAdd, which makes a back press
 * return RESULT_OK so the launching screen can refresh.
 */
package com.aldelin.cmm.app.im.contact;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;

import com.aldelin.cmm.app.im.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.member.model.WorkContacter;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.util.Tip;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class LocalContactListActivity extends ContactsListActivity {
    /**
     * Set when the dialog's positive button is pressed and never cleared afterwards, so one add
     * marks the whole visit.
     */
    private boolean hadAdd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("导入联系人");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_id_search).setVisible(false);
        menu.findItem(R.id.menu_id_add).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_add) {
            // The add item closes the screen without setting a result, then falls through to the
            // parent handler.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected GridPage<WorkContacter> getPage(int page, Observer<GridPage<WorkContacter>> oberver) {
        GridPage<WorkContacter> gridPage = new GridPage<>();
        List<WorkContacter> workContacterList = getContent();
        gridPage.setTotal(1);
        gridPage.setPage(page);
        gridPage.setRecords(workContacterList.size());
        gridPage.setRows(workContacterList);
        return gridPage;
    }

    @Override
    protected GridPage<WorkContacter> getPage(int page) {
        // Unlike the parent version, this one neither hides ll_org nor sorts or indexes the rows.
        GridPage<WorkContacter> gridPage = new GridPage<>();
        List<WorkContacter> workContacterList = getContent();
        gridPage.setTotal(1);
        gridPage.setPage(page);
        gridPage.setRecords(workContacterList.size());
        gridPage.setRows(workContacterList);
        return gridPage;
    }

    /**
     * Needs its own copy because the parent's getContent is private. It behaves the same way, with
     * one entry per phone number.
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
        cursor.close();
        return contacters;
    }

    @Override
    protected void gotoCall(WorkContacter contacter) {
        new MaterialDialog.Builder(getActivity())
                .setMessage("姓名：" + contacter.getName() + "\r\n\n电话：" + contacter.getMobileNumber())
                .setTitle(getString(R.string.dialog_title))
                .setNegativeButton(R.string.cancel, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        return false;
                    }
                })
                .setPositiveButton("添加到通讯录联系人", new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        Tip.show("添加成功");
                        hadAdd = true;
                        return false;
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // With hadAdd set, RESULT_OK is recorded before finishing so
        // ContactsListActivity.onActivityResult can refresh. The default back handling still runs
        // afterwards.
        if (hadAdd) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onBackPressed();
    }
}
