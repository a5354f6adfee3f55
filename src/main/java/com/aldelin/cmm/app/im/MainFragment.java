/*
 * Shows the people recently texted or called, plus two entries that open the platform list and
 * mail screens when the member holds the matching permission. The list is backed by contacterList:
 * onCreate creates it, onResume refills it from NearContactSharedPreferences, and the adapter
 * built in onCreateView reads it directly, so rows refresh only after a reload and
 * notifyDataSetChanged. Tapping a row opens a dialog with the contact's name and number. Sending a
 * text or calling first records the contact through addContact, so it appears in the list on the
 * next resume, then hands off to the messaging or phone app.
 */
package com.aldelin.cmm.app.im;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldelin.cmm.app.im.contact.MailActivity;
import com.aldelin.cmm.app.im.contact.NearContactSharedPreferences;
import com.aldelin.cmm.app.im.contact.PlatformListActivity;
import com.aldelin.cmm.app.im.dummy.DummyContent;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.model.WorkContacter;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment implements View.OnClickListener {

    private ListView mListView;
    private BaseAdapter nearContactAdapter;
    /**
     * Shared backing list; the adapter keeps no copy, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<WorkContacter> contacterList;

    /**
     * Returns a new fragment with no arguments attached.
     */
    public static MainFragment newInstance(int columnCount) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView runs, so the adapter's getCount never sees null.
        contacterList = new ArrayList<WorkContacter>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Any failure while inflating or wiring the views is caught and printed; the view is then
        // returned as far as it got, possibly null.
        try {
            view = inflater.inflate(R.layout.fragment_im, container, false);
            mListView = (ListView) view.findViewById(R.id.near_contact_list_view);
            nearContactAdapter = initAdapter();
            mListView.setAdapter(nearContactAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes straight into contacterList through the adapter.
                    WorkContacter workContacter = (WorkContacter) nearContactAdapter.getItem(i);
                    gotoCall(workContacter);
                }
            });

            // Each entry is shown only if MemberCache grants its permission; GONE also removes the
            // space it would take.
            view.findViewById(R.id.layout_platform).setVisibility(MemberCache.accessPermission(PermissionKey.workContactManagement) ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.layout_platform).setOnClickListener(this);
            view.findViewById(R.id.layout_mail).setVisibility(MemberCache.accessPermission(PermissionKey.pmManagement) ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.layout_mail).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Every call reads contacterList live, and item ids are simply the row positions.
     */
    private BaseAdapter initAdapter() {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return contacterList.size();
            }

            @Override
            public WorkContacter getItem(int position) {
                return contacterList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                MyHolder holder = null;
                // View holder pattern: a recycled row carries its TextView in the tag, so
                // findViewById runs only when a row is first inflated.
                if (convertView == null) {
                    holder = new MyHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_contact_item, null);
                    holder.name = (TextView) convertView.findViewById(R.id.layout_contact_item_name);
                    convertView.setTag(holder);
                } else {
                    holder = (MyHolder) convertView.getTag();
                }
                holder.name.setText(getItem(position).getName());
                return convertView;
            }

            class MyHolder {
                TextView name;
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up contacts that the dialog added just before the app
        // left for the dialer or messaging app.
        contacterList.clear();
        contacterList.addAll(NearContactSharedPreferences.getInstance(getActivity())
                .getNearContacts());
        // The adapter is null only if onCreateView failed before creating it.
        if (nearContactAdapter != null) {
            nearContactAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds and shows a dialog with the contact's name and mobile number and three buttons:
     * cancel, send a text, or call.
     */
    private void gotoCall(final WorkContacter workContacter) {
        new MaterialDialog.Builder(getActivity())
                .setMessage("姓名：" + workContacter.getName()
                        + "\r\n\n电话：" + workContacter.getMobileNumber())
                .setTitle(getString(R.string.dialog_title))
                .setNegativeButton(R.string.cancel, new MaterialDialog.OnClickListener() {
                    public boolean onClick(DialogInterface dialogInterface, int i) {
                        return false;
                    }
                })
                .setNeutralButton("发送短信", new MaterialDialog.OnClickListener() {
                    public boolean onClick(DialogInterface dialogInterface, int i) {
                        NearContactSharedPreferences nearContactSharedPreferences = NearContactSharedPreferences
                                .getInstance(MainFragment.this.getActivity());
                        // Recorded before leaving the app so onResume finds this contact in the
                        // near list on return.
                        nearContactSharedPreferences.addContact(workContacter);

                        // An smsto: URI with ACTION_SENDTO opens a messaging app addressed to this
                        // number.
                        Uri uri = Uri.parse("smsto:" + workContacter.getMobileNumber());
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        startActivity(sendIntent);
                        return false;
                    }
                })
                .setPositiveButton("拨打电话", new MaterialDialog.OnClickListener() {
                    public boolean onClick(DialogInterface dialogInterface, int i) {
                        NearContactSharedPreferences nearContactSharedPreferences = NearContactSharedPreferences
                                .getInstance(MainFragment.this.getActivity());
                        nearContactSharedPreferences.addContact(workContacter);
                        // ACTION_CALL places the call directly, and startActivity throws
                        // SecurityException if CALL_PHONE has not been granted; then the dialer
                        // opens with the number filled in instead.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                .parse("tel:" + workContacter.getMobileNumber()));
                        try {
                            startActivity(intent);
                        } catch (SecurityException e) {
                            startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                        }
                        return false;
                    }
                }).show();
    }

    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public MainFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * MainActivity implements this interface.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(DummyContent.DummyItem item);
    }

    /**
     * Routes the two permission-gated entries to their screens by view id; clicks from any other
     * view do nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_platform) {
            getActivity().startActivity(new Intent(getActivity(), PlatformListActivity.class));
        } else if (id == R.id.layout_mail) {
            getActivity().startActivity(new Intent(getActivity(), MailActivity.class));
        }
    }
}
