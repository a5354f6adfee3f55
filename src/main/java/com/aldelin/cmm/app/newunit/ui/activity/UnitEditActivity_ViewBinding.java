package com.aldelin.cmm.app.newunit.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.newunit.R;
import com.aldelin.cmm.app.newunit.ui.widget.InputLayout;

/**
 * Butterknife binding of UnitEditActivity (what the annotation processor writes): its views, and
 * onViewClicked on the buttons and on each row that opens a choice.
 */
public class UnitEditActivity_ViewBinding implements Unbinder {
    private UnitEditActivity target;
    private final View[] clickViews = new View[13];

    public UnitEditActivity_ViewBinding(UnitEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UnitEditActivity_ViewBinding(final UnitEditActivity target, View source) {
        this.target = target;
        target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.il = Utils.findRequiredViewAsType(source, R.id.il, "field 'il'", InputLayout.class);
        target.tvCompanyClass = Utils.findRequiredViewAsType(source, R.id.tv_company_class, "field 'tvCompanyClass'", TextView.class);
        target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
        target.tvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'tvCompanyType'", TextView.class);
        target.tvCompanyCategory = Utils.findRequiredViewAsType(source, R.id.tv_company_category, "field 'tvCompanyCategory'", TextView.class);
        target.tvControlType = Utils.findRequiredViewAsType(source, R.id.tv_control_type, "field 'tvControlType'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
        target.tvPicHint = Utils.findRequiredViewAsType(source, R.id.tv_pic_hint, "field 'tvPicHint'", TextView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
        target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
        target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
        target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv6, "field 'iv6'", ImageView.class);
        int[] ids = {R.id.btn_left, R.id.btn_right, R.id.tv_company_class, R.id.ll_company_type, R.id.ll_company_category, R.id.ll_control_type, R.id.tv_company_type, R.id.tv_company_category, R.id.tv_control_type, R.id.tv_org, R.id.ll_org, R.id.tv_address, R.id.ll_address};
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        UnitEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLeft = null;
        target.btnRight = null;
        target.recycler = null;
        target.il = null;
        target.tvCompanyClass = null;
        target.etCompanyName = null;
        target.tvCompanyType = null;
        target.tvCompanyCategory = null;
        target.tvControlType = null;
        target.tvAddress = null;
        target.tvOrg = null;
        target.tvPicHint = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;
        target.iv4 = null;
        target.iv5 = null;
        target.iv6 = null;
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
