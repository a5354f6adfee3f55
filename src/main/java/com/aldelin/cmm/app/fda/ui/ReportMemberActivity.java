/*
 * Shows a two-list dialog for choosing the member a report goes to, and hands the chosen user's id
 * to the registered callback. Creation builds the views and adapters, then requests the
 * organizations for the cached user name. The first organization is selected automatically and its
 * users are requested. Tapping an organization reloads the users, and tapping a user fires the
 * callback and dismisses. Click positions index the organizations and userList fields, which each
 * response replaces, and selectOrgId must be set before loadUserData reads it.
 */
package com.aldelin.cmm.app.fda.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.app.fda.R;
import com.aldelin.cmm.app.fda.adapter.ReportContentAdapter;
import com.aldelin.cmm.app.fda.adapter.ReportMenuAdapter;
import com.aldelin.cmm.app.fda.api.IssueApiHandle;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.entity.Organization;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportMemberActivity extends Dialog implements View.OnClickListener {
    /**
     * The constructor casts its Context argument to AppCompatActivity, so passing any other
     * Context throws ClassCastException.
     */
    AppCompatActivity context;
    private ListView listView1;
    private ListView listView2;

    ArrayList<User> userList = new ArrayList<>();
    ArrayList<Organization> organizations = new ArrayList<>();
    /**
     * Static, so each newly constructed dialog replaces the callback that every instance fires.
     */
    static CallBack mCallBack = null;

    ReportMenuAdapter reportMenuAdapter;
    ReportContentAdapter reportContentAdapter;
    String selectOrgId;
    String selectOrgName;
    /**
     * Time in milliseconds of the last accepted back-button click; it starts at 0, so the first
     * click always passes the 1500 ms check.
     */
    private long lastClick;
    private SharedPreferences userShare;
    private String userName;

    public ReportMemberActivity(Context context, ReportMemberActivity.CallBack callBack) {
        super(context, R.style.dialog_style);
        this.context = (AppCompatActivity) context;
        mCallBack = callBack;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setView must run before loadOrgsData, which reads userName and fills the adapters that
        // setView creates.
        setContentView(R.layout.activity_report_member);
        setView();
        loadOrgsData();
    }

    private void setView() {
        // With an empty cache, userName stays null and is sent as a null map value in both
        // requests.
        if (XCache.getIt().isNotEmpty()) {
            userName = XCache.getIt().getUser().getUser_name();
        }
        ((TextView) findViewById(R.id.layout_common_top_title)).setText("上报成员选择");
        findViewById(R.id.layout_common_top_back).setOnClickListener(this);

        listView1 = (ListView) findViewById(R.id.activity_report_member_list1);
        listView2 = (ListView) findViewById(R.id.activity_report_member_list2);
        reportMenuAdapter = new ReportMenuAdapter(context);
        reportContentAdapter = new ReportContentAdapter(context);
        listView1.setAdapter(reportMenuAdapter);
        listView2.setAdapter(reportContentAdapter);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> groupAdapterViewListener, View view, int i,
                                    long l) {

                // Position i indexes the same list that was handed to reportMenuAdapter, so the
                // row shown and the id sent match.
                selectOrgId = "" + organizations.get(i).getId();

                loadUserData();

            }

        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> groupAdapterViewListener, View view, int i,
                                    long l) {

                // Indexes the latest userList, which is also the list last given to
                // reportContentAdapter.
                String memberId = "" + userList.get(i).getId();
                if (mCallBack != null) {
                    mCallBack.callback(memberId);

                }
                // The dialog closes after a member is picked even when no callback is registered.
                dismiss();
            }
        });
    }

    private void loadOrgsData() {
        IssueApiHandle issueApiHandle = new IssueApiHandle(context);
        HashMap<String, String> map = new HashMap<>();
        map.put("userName", userName);
        issueApiHandle.getOrgs(map, new Observer<String>() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String response) {
                // The parser returns an empty list rather than null, so an empty or unparsable
                // response leaves the menu empty and requests no users.
                organizations = getOrganizationList(response);
                reportMenuAdapter.addInfoList(organizations);
                if (organizations != null && organizations.size() > 0) {
                    // Auto-selects the first organization; for example, ids [7, 9] give
                    // selectOrgId "7" and load that organization's users.
                    selectOrgId = "" + organizations.get(0).getId();
                    loadUserData();
                }
            }

            @Override
            public void onError(Throwable e) {
                if(e!=null){
                    Tip.show(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadUserData() {
        HashMap<String, String> map = new HashMap<>();
        // Reads selectOrgId, which the first-organization step or a menu click sets before calling
        // this.
        map.put("organizationId", selectOrgId);
        map.put("userName", userName);
        IssueApiHandle issueApiHandle = new IssueApiHandle(context);
        issueApiHandle.getUsers(map, new Observer<String>() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String response) {
                // Replaces the whole field, so later member clicks index this response's users.
                userList = getUserList(response);
                // An organization with no users shows a tip and clears the member list.
                if (userList.size() == 0) {
                    Tip.show("职能部门下面没有上报人员，不能上报");
                    reportContentAdapter.addInfoList(userList);
                } else {
                    reportContentAdapter.addInfoList(userList);
                }

            }

            @Override
            public void onError(Throwable e) {
                if(e!=null){
                    Tip.show(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Debounce: a second click within 1500 ms of the last accepted one shows a tip and is
        // ignored. A rejected click does not update lastClick, so the window is always measured
        // from the last accepted click.
        if (System.currentTimeMillis() - lastClick <= 1500) {
            Tip.show(R.string.e_quickclick, false);
            return;
        }
        lastClick = System.currentTimeMillis();
        // Only the title-bar back button is handled; it cancels without firing the callback.
        if (v.getId() == R.id.layout_common_top_back) {
            Tip.show("您已经取消了上报");
            dismiss();
        }
    }

    /**
     * The hardware back key also cancels with the same tip and never fires the callback.
     */
    @Override
    public void onBackPressed() {
        Tip.show("您已经取消了上报");
        dismiss();
    }

    /**
     * Parses the response as a JSON object and reads its "subFunOrgList" field as text, which Gson
     * then turns into organizations, parsing dates as yyyy-MM-dd. It returns an empty list for
     * null input, a missing key or a JSON null value. Only JSONException is caught: it shows the
     * raw response as a tip and returns the empty list.
     */
    public static ArrayList<Organization> getOrganizationList(String jsonStr) {
        ArrayList<Organization> orgList = new ArrayList<>();
        if (jsonStr == null) {
            return orgList;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("subFunOrgList")) {
                String str = jsonObject.getString("subFunOrgList");
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd")
                        .create();
                orgList = gson.fromJson(str, new TypeToken<ArrayList<Organization>>() {
                }.getType());
            }
            // A JSON null field comes back from getString as the text "null", which Gson turns
            // into null, so this restores the empty list.
            if (orgList == null) {
                orgList = new ArrayList<>();
            }
        } catch (JSONException e) {
            if (jsonStr != null) {
                Tip.show(jsonStr, false);
            }
        }
        return orgList;
    }

    /**
     * Same parsing as getOrganizationList, but it reads the "rows" field into users.
     */
    public static ArrayList<User> getUserList(String jsonStr) {
        ArrayList<User> users = new ArrayList<>();
        if (jsonStr == null) {
            return users;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("rows")) {
                String str = jsonObject.getString("rows");
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd")
                        .create();
                users = gson.fromJson(str, new TypeToken<ArrayList<User>>() {
                }.getType());
            }
            if (users == null) {
                users = new ArrayList<>();
            }


        } catch (JSONException e) {
            if (jsonStr != null) {
                Tip.show(jsonStr, false);
            }
        }
        return users;
    }

    /**
     * Receives the selected user's id, made into a String from getId().
     */
    public interface CallBack {
        void callback(String userId);
    }
}
