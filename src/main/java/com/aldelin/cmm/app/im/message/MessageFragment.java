/*
 * Hosts a two-tab mail screen whose pages are an inbox list and an outbox list. Each page is
 * included only when the member cache grants the matching management permission. onCreate builds
 * the page list once, and onCreateView wires that list into a ViewPager through the inner adapter.
 * Page changes update the tab colours, the shared mModule field and the options menu.
 * onPrepareOptionsMenu and onOptionsItemSelected read mModule to decide which list to act on, and
 * the add item opens the outbox compose screen.
 */
package com.aldelin.cmm.app.im.message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.app.im.R;
import com.aldelin.cmm.app.im.Widget.LineView;
import com.aldelin.cmm.app.im.message.inbox.InboxListFragment;
import com.aldelin.cmm.app.im.message.outbox.OutboxAddActivity;
import com.aldelin.cmm.app.im.message.outbox.OutboxListFragment;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.ui.MobileFragment;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends MobileFragment implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult when the add menu item opens the compose
     * screen.
     */
    private final int OUT_CODE=0xFF82;

    private MobileActivity activity;
    private ViewPager mViewPager;
    private TextView mInbox;
    private TextView mOutbox;
    private LineView mLineView;
    private List<BaseBoxListFragment> fragments;
    private ViewPagerAdapter mAdapter;
    private InboxListFragment inboxFragment;
    private OutboxListFragment outboxFragment;
    public enum MailModule {
        Inbox,
        OutBox
    }
    /**
     * Tells the menu code which list is current; starts as Inbox, and is changed by initView when
     * only one box is permitted and by onPageSelected.
     */
    private MailModule mModule= MailModule.Inbox;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A retained instance keeps fragments and both list instances across configuration
        // changes, so onCreate and initFragment are not rerun for a recreated activity.
        setRetainInstance(true);
        activity = (MobileActivity) getActivity();
        // Must run before onCreateView, which reads fragments.size() for the adapter and the line
        // indicator.
        initFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MobileActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_fragment_layout, null);
        initView(view);
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The indicator gets the page count, which is 0, 1 or 2 depending on permissions.
        mLineView.setPagerCount(fragments.size());
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        mViewPager.setCurrentItem(0);
        mAdapter.getCount();

        return view;
    }
   private  final ViewPager.OnPageChangeListener mPageChangeListener=new ViewPager.OnPageChangeListener() {
       @Override
       public void onPageScrolled(int i, float v, int i1) {
           // Passes the page index and fractional offset so the underline follows the swipe.
           mLineView.onScrollChange(i, v);
       }

       @Override
       public void onPageSelected(int i) {
           resetTitle(i);
           // The module is chosen by the page's fragment type, not its index, because with one
           // permission the only page sits at index 0 whichever box it is.
           BaseBoxListFragment fragment=mAdapter.getItem(i);
           if(fragment instanceof InboxListFragment){
               mModule = MailModule.Inbox;
           }else if(fragment instanceof OutboxListFragment){
               mModule = MailModule.OutBox;
           }
           // Invalidating makes the host run onPrepareOptionsMenu again with the new mModule.
           getActivity().supportInvalidateOptionsMenu();
           mAdapter.notifyDataSetChanged();

       }

       @Override
       public void onPageScrollStateChanged(int i) {

       }
   };

    private void initView(View view) {

        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mInbox = (TextView) view.findViewById(R.id.inbox);
        mOutbox = (TextView) view.findViewById(R.id.outbox);
        mLineView = (LineView) view.findViewById(R.id.lineview);
        mInbox.setOnClickListener(this);
        mOutbox.setOnClickListener(this);
        // Each tab label shows only if its box is permitted; the underline needs both, since
        // otherwise there is nothing to switch between.
        if(MemberCache.accessPermission(PermissionKey.pmInboxManagement)){
            mInbox.setVisibility(View.VISIBLE);
        }else{
            mInbox.setVisibility(View.GONE);
        }
        if(MemberCache.accessPermission(PermissionKey.pmOutboxManagement)){
            mOutbox.setVisibility(View.VISIBLE);
        }else{
            mOutbox.setVisibility(View.GONE);
        }
        if(MemberCache.accessPermission(PermissionKey.pmInboxManagement)&&
                MemberCache.accessPermission(PermissionKey.pmOutboxManagement)){
            mLineView.setVisibility(View.VISIBLE);
        }else{
            mLineView.setVisibility(View.GONE);
        }

        // With exactly one box permitted, its label is highlighted and mModule is set here,
        // because no page change happens to do it; with both, mModule keeps its Inbox default.
        if(MemberCache.accessPermission(PermissionKey.pmInboxManagement)&&
                !MemberCache.accessPermission(PermissionKey.pmOutboxManagement)){
            mInbox.setTextColor(getResources().getColor(R.color.colorPrimary));
            mModule = MailModule.Inbox;
        }else if(!MemberCache.accessPermission(PermissionKey.pmInboxManagement)&&
                MemberCache.accessPermission(PermissionKey.pmOutboxManagement)){
            mOutbox.setTextColor(getResources().getColor(R.color.colorPrimary));
            mModule = MailModule.OutBox;
        }
    }

    private  void initFragment(){
        fragments=new ArrayList<BaseBoxListFragment>();
        // Both lists are always created, even when not added, because the refresh path in
        // onOptionsItemSelected calls resetAdapter on these fields directly.
        inboxFragment=new InboxListFragment();
        outboxFragment=new OutboxListFragment();
        // Insertion order fixes the page order, with inbox at 0 when present and outbox after it;
        // for example, outbox-only gives a one-element list with outbox at index 0.
        if(MemberCache.accessPermission(PermissionKey.pmInboxManagement)) {
            fragments.add(inboxFragment);
        }
        if(MemberCache.accessPermission(PermissionKey.pmOutboxManagement)) {
            fragments.add(outboxFragment);
        }
    }
    @Override
    public void onClick(View view) {
           // Tabs map to fixed page indices: the inbox label to 0 and the outbox label to 1.
           if(view.getId()==R.id.inbox){
               mViewPager.setCurrentItem(0);
           }else if(view.getId()==R.id.outbox){
             mViewPager.setCurrentItem(1);
           }
    }

    /**
     * getItem returns entries of fragments by position, so the page order matches the insertion
     * order in initFragment.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseBoxListFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
    private void resetTitle(int position) {
        // Both labels go back to black first, so only the selected one ends up in the primary
        // colour: position 0 highlights inbox, 1 highlights outbox.
        mInbox.setTextColor(Color.BLACK);
        mOutbox.setTextColor(Color.BLACK);
        switch (position){
            case 0:
                mInbox.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                mOutbox.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_mail, menu);
        // Refresh is hidden as soon as the menu is inflated, and onPrepareOptionsMenu never shows
        // it again.
        menu.findItem(R.id.menu_id_refresh).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if(mModule== MailModule.Inbox){
            menu.findItem(R.id.menu_id_add).setVisible(true);
            menu.findItem(R.id.menu_id_mail_inbox_read).setVisible(false);
        }else{
            menu.findItem(R.id.menu_id_add).setVisible(true);
            menu.findItem(R.id.menu_id_mail_inbox_read).setVisible(false);
        }
        // Whichever module branch ran above, the final visibility of the add item is decided here
        // by the addPmOutbox permission alone.
        if(MemberCache.accessPermission(PermissionKey.addPmOutbox)){
            menu.findItem(R.id.menu_id_add).setVisible(true);
        }else{
            menu.findItem(R.id.menu_id_add).setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before any item is handled, the current module's list has its mActionParams cleared. The
        // outbox list sits at index 1 when both boxes exist and at 0 otherwise, so list sizes 2
        // and 1 pick indices 1 and 0.
        if (fragments.size() > 0) {
            if (mModule == MailModule.Inbox) {
                ((InboxListFragment) (fragments.get(0))).mActionParams.clear();
            } else {
                ((OutboxListFragment) (fragments.get(fragments.size() > 1 ? 1 : 0))).mActionParams.clear();
            }
        }
        int itemId = item.getItemId();
        // Refresh checks the box permission again before resetting that list's adapter.
        if (itemId == R.id.menu_id_refresh) {
            if (mModule == MailModule.Inbox) {
                if (MemberCache.accessPermission(PermissionKey.pmInboxManagement)) {
                    inboxFragment.resetAdapter();
                }
            } else {
                if (MemberCache.accessPermission(PermissionKey.pmOutboxManagement)) {
                    outboxFragment.resetAdapter();
                }
            }
        } else if (itemId == R.id.menu_id_mail_inbox_read) {
            new MaterialDialog.Builder(getActivity())
                    .setMessage("是否标记为全部已读")
                    .setTitle("提示")
                    .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            return false;
                        }
                    })
                    .setNegativeButton(R.string.cancel, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            return false;
                        }
                    })
                    .show();
        } else if (itemId == R.id.menu_id_add) {
            // Opens the compose screen with Action.Add in the "action" extra, tagged with
            // OUT_CODE.
            Intent itnt = new Intent(getActivity(), OutboxAddActivity.class);
            itnt.putExtra("action", Action.Add);
            startActivityForResult(itnt, OUT_CODE);
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Reached only for the three handled items, telling the host the selection was consumed.
        return true;
    }

    private final static int ONEKEYREAD = 6;

}
