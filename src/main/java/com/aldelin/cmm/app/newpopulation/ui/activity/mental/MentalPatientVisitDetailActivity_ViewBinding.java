/*
 * Connects a mental-patient visit-detail screen to its layout using ButterKnife. The constructor
 * looks up each required view by id, stores it in the activity's fields, and sends clicks from the
 * three bottom text views and the save button to the activity's single onViewClicked(View)
 * handler. The binding keeps its own references to those four clickable views so that unbind() can
 * remove their listeners later. unbind() must run at most once, after which the activity's view
 * fields are null.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity.mental;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

/**
 * Holds the bound activity plus the four views given click listeners; target doubles as the "still
 * bound" flag checked by unbind().
 */
public class MentalPatientVisitDetailActivity_ViewBinding implements Unbinder {
    private MentalPatientVisitDetailActivity target;
    private View tvBootomReplyListView;
    private View tvBootomReplyView;
    private View tvBootomSignView;
    private View btnBottomSaveView;

    public MentalPatientVisitDetailActivity_ViewBinding(MentalPatientVisitDetailActivity activity) {
        // Convenience form for activities: uses the window's decor view as the search root, so
        // every id below must exist somewhere in the activity's content hierarchy.
        this(activity, activity.getWindow().getDecorView());
    }

    public MentalPatientVisitDetailActivity_ViewBinding(final MentalPatientVisitDetailActivity target, View source) {
        this.target = target;
        // Each required lookup throws if the id is missing or the view has the wrong type; the
        // quoted text only names the field in that error.
        target.deLayout = Utils.findRequiredViewAsType(source, R.id.de_layout, "field 'deLayout'", DataEnterLayout.class);
        target.deTime = Utils.findRequiredViewAsType(source, R.id.de_time, "field 'deTime'", DataEnterView.class);
        // This one view feeds both a field and a click handler, so it is looked up once as a plain
        // View and then cast for the field.
        View view = Utils.findRequiredView(source, R.id.tv_bootom_reply_list, "field 'tvBootomReplyList' and method 'onViewClicked'");
        target.tvBootomReplyList = Utils.castView(view, R.id.tv_bootom_reply_list, "field 'tvBootomReplyList'", TextView.class);
        this.tvBootomReplyListView = view;
        // All click listeners share one handler, so onViewClicked must tell the buttons apart by
        // v's id; the debouncing listener suppresses rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_bootom_reply, "field 'tvBootomReply' and method 'onViewClicked'");
        target.tvBootomReply = Utils.castView(view2, R.id.tv_bootom_reply, "field 'tvBootomReply'", TextView.class);
        this.tvBootomReplyView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_bootom_sign, "field 'tvBootomSign' and method 'onViewClicked'");
        target.tvBootomSign = Utils.castView(view3, R.id.tv_bootom_sign, "field 'tvBootomSign'", TextView.class);
        this.tvBootomSignView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBottomController = Utils.findRequiredViewAsType(source, R.id.ll_bottom_controller, "field 'llBottomController'", LinearLayout.class);
        target.llBottomSave = Utils.findRequiredViewAsType(source, R.id.ll_bottom_save, "field 'llBottomSave'", LinearLayout.class);
        target.deName = Utils.findRequiredViewAsType(source, R.id.de_name, "field 'deName'", DataEnterView.class);
        target.deIdCard = Utils.findRequiredViewAsType(source, R.id.de_idCard, "field 'deIdCard'", DataEnterView.class);
        target.deTelphone = Utils.findRequiredViewAsType(source, R.id.de_telphone, "field 'deTelphone'", DataEnterView.class);
        target.deHelpPeople = Utils.findRequiredViewAsType(source, R.id.de_help_people, "field 'deHelpPeople'", DataEnterView.class);
        target.deGuardianName = Utils.findRequiredViewAsType(source, R.id.de_guardianName, "field 'deGuardianName'", DataEnterView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", NoScrollRecyclerView.class);
        target.llFiles = Utils.findRequiredViewAsType(source, R.id.ll_files, "field 'llFiles'", LinearLayout.class);
        target.mMentalNewHasException = Utils.findRequiredViewAsType(source, R.id.mental_new_has_exception, "field 'mMentalNewHasException'", DataEnterView.class);
        target.mMentalNewExceptionStatus = Utils.findRequiredViewAsType(source, R.id.mental_new_exception_status, "field 'mMentalNewExceptionStatus'", DataEnterView.class);
        // The save button is bound only for clicks and is never stored on the activity, so there
        // is no field for it to null in unbind().
        View view4 = Utils.findRequiredView(source, R.id.btn_bottom_save, "method 'onViewClicked'");
        this.btnBottomSaveView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls the activity's view fields and detaches every listener this binding set, so the views
     * no longer point back to the activity.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        MentalPatientVisitDetailActivity target = this.target;
        // A second call finds target already null and throws rather than clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.deLayout = null;
        target.deTime = null;
        target.tvBootomReplyList = null;
        target.tvBootomReply = null;
        target.tvBootomSign = null;
        target.llBottomController = null;
        target.llBottomSave = null;
        target.deName = null;
        target.deIdCard = null;
        target.deTelphone = null;
        target.deHelpPeople = null;
        target.deGuardianName = null;
        target.recycler = null;
        target.llFiles = null;
        target.mMentalNewHasException = null;
        target.mMentalNewExceptionStatus = null;
        // Listeners are removed before the references are dropped; skipping this would leave each
        // view's anonymous listener holding the activity.
        this.tvBootomReplyListView.setOnClickListener(null);
        this.tvBootomReplyListView = null;
        this.tvBootomReplyView.setOnClickListener(null);
        this.tvBootomReplyView = null;
        this.tvBootomSignView.setOnClickListener(null);
        this.tvBootomSignView = null;
        this.btnBottomSaveView.setOnClickListener(null);
        this.btnBottomSaveView = null;
    }
}
