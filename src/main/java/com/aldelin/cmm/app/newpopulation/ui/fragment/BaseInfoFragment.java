/*
 * Edits or displays a person's basic information on top of BaseEditorFragment, and shows the hint
 * labels and one of the two avatar views according to the current Action. setData copies province,
 * city and district into mRegions and the parames map, derives birthday and sex from the ID card
 * number, and loads the avatar into both image views. Photo choice runs through
 * startActivityForResult and onActivityResult, and the house search dialog writes the chosen house
 * id into parames. The have-house field's change listener switches between the address field and
 * the no-house-reason field, and checkSpecialItem validates whichever one applies before the
 * superclass checks run.
 */
package com.aldelin.cmm.app.newpopulation.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterChangeListener;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.ui.presenter.BaseInfoPresenter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.RentalHouse;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.tools.GlideCircleTransform;
import com.aldelin.cmm.lib.framework.widget.addressSearchDiaglog.AddressSearchDialog;
import com.aldelin.lib.gallery.PhotoBrowseActivity;
import com.aldelin.lib.gallery.PhotoListActivity;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseInfoFragment extends BaseEditorFragment<BaseInfoPresenter, MCountrymen> implements OnEnterChangeListener {

    @BindView(R.id.iv_head_top)
    ImageView ivHeadTop;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_base_btx)
    TextView tvBaseBtx;
    @BindView(R.id.tv_base_xtx)
    TextView tvBaseXtx;
    @BindView(R.id.de_sex)
    DataEnterView deSex;
    @BindView(R.id.de_have_house)
    DataEnterView deHaveHouse;
    @BindView(R.id.de_regions)
    DataEnterView deRegions;
    @BindView(R.id.de_current_address)
    DataEnterView deCurrentAddress;
    @BindView(R.id.de_no_house_reason)
    DataEnterView deNoHouseReason;

    //标识码
    private static final String SELECT_PHOTO_LIST = "select_photo_list";
    private static final int CAMERA_WITH_DATA = 0;
    private static final int PHOTO_PICKED_WITH_DATA = 1;
    /**
     * Request code for both paths in selePhoto (browsing and picking), and the only code
     * onActivityResult reacts to.
     */
    private static final int PICTURE_FROM_ALBUM = 3;

    /**
     * Built lazily on the first address tap and reused afterwards, so its anonymous subclass keeps
     * the DataEnterView passed on that first call.
     */
    private AddressSearchDialog liveAddressSeeker;
    /**
     * Last list returned by the photo picker; only the first item's path is used.
     */
    private ArrayList<PhotoItem> mPhotoItems;


    /**
     * Action and info go into the arguments Bundle under "action" and "info", which Android keeps
     * when it recreates the fragment, unlike constructor parameters.
     */
    public static BaseInfoFragment newInstance(Action action, MCountrymen info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("action", action);
        bundle.putSerializable("info", info);
        BaseInfoFragment patienFragment = new BaseInfoFragment();
        patienFragment.setArguments(bundle);
        return patienFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.population_fragment_base_info;
    }

    @Override
    protected void initView(View view) {
        // Lets onChangeListener hear changes to the have-house field.
        deHaveHouse.setChangeListener(this);
        super.initView(view);

    }

    @Override
    protected void initData() {
        super.initData();
        // In View mode the two hint labels and the editable avatar row are hidden and only the top
        // avatar shows; any other action shows the reverse.
        tvBaseBtx.setVisibility(action == Action.View ? View.GONE : View.VISIBLE);
        tvBaseXtx.setVisibility(action == Action.View ? View.GONE : View.VISIBLE);
        ivHeadTop.setVisibility(action == Action.View ? View.VISIBLE : View.GONE);
        rlHead.setVisibility(action == Action.View ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setData(MCountrymen info) {
        super.setData(info);
        if (info != null) {
            imgUrl = info.getImgUrl();
            // Null parts become empty strings, so parames never gets a null region value and
            // updateRegions can test each part with isEmpty.
            mRegions[0] = info.getProvince() != null ? info.getProvince() : "";
            mRegions[1] = info.getCity() != null ? info.getCity() : "";
            mRegions[2] = info.getDistrict() != null ? info.getDistrict() : "";
            LogUtil.getInstance().e("户籍地址: province :" + mRegions[0] + "  city: " + mRegions[1] + "  dis: " + mRegions[2]);
            parames.put("population.province", mRegions[0]);
            parames.put("population.city", mRegions[1]);
            parames.put("population.district", mRegions[2]);
            updateRegions();
            // Birthday and sex are derived only when an ID card number exists; otherwise the
            // birthDay parameter and deSex are left as they were.
            if (!TextUtils.isEmpty(info.getIdCardNo())) {
                parames.put("population.birthDay", ActivityUtils.getBirthdayFromIDCard(info.getIdCardNo()));

                // "M" maps to the first label, "F" to the second, and any other result to the
                // third; getSex runs a second time for the non-"M" case.
                String sex = ActivityUtils.getSex(info.getIdCardNo()).equals("M") ? "男" :
                        ActivityUtils.getSex(info.getIdCardNo()).equals("F") ? "女" : "不明";
                deSex.setData(new ItemDataEnter(sex));
            }
        } else {
            info = new MCountrymen();
        }
        // Both avatar views get the same circular image, so the one visible for the current action
        // is up to date; a path starting with "uploadFile/" is resolved through
        // TQNetwork.getRealUrl, and any other value is loaded as it is.
        if (!TextUtils.isEmpty(imgUrl)) {
            String realUrl;
            if (imgUrl.startsWith("uploadFile/")) {
                realUrl = TQNetwork.getRealUrl(imgUrl);
            } else {
                realUrl = imgUrl;
            }
            Glide.with(getContext())
                    .load(realUrl)
                    .apply(new RequestOptions().transform(new GlideCircleTransform(getActivity())))
                    .into(ivHead);

            Glide.with(getContext())
                    .load(realUrl)
                    .apply(new RequestOptions().transform(new GlideCircleTransform(getActivity())))
                    .into(ivHeadTop);
        }
    }

    /**
     * Joins the parts as "A-B-C" only when all three are non-empty; with city empty, for example,
     * the field is set to "" rather than showing a partial region.
     */
    private void updateRegions() {
        String region = "";
        if (!TextUtils.isEmpty(mRegions[0]) && !TextUtils.isEmpty(mRegions[1]) && !TextUtils.isEmpty(mRegions[2])) {
            region = mRegions[0] + "-" + mRegions[1] + "-" + mRegions[2];
        }
        deRegions.getData().setValueSmart(region);
        deRegions.refresh();
    }

    @Override
    public void refreshAction(Action action) {
        // Applies the same visibility rules as initData when the action changes at runtime.
        super.refreshAction(action);
        ivHeadTop.setVisibility(action == Action.View ? View.VISIBLE : View.GONE);
        rlHead.setVisibility(action == Action.View ? View.GONE : View.VISIBLE);
        if (action == Action.View) {
            tvBaseBtx.setVisibility(View.GONE);
            tvBaseXtx.setVisibility(View.GONE);
        } else {
            tvBaseBtx.setVisibility(View.VISIBLE);
            tvBaseXtx.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.iv_head_top, R.id.rl_head})
    public void onViewClicked(View view) {
        // Both clickable avatar views lead to selePhoto.
        int id = view.getId();
        if (id == R.id.iv_head_top) {
            selePhoto();
        } else if (id == R.id.rl_head) {
            selePhoto();
        }
    }

    /**
     * In View mode opens a browser for the current avatar (resolving "uploadFile/" paths as
     * setData does), or shows a tip and returns when imgUrl is null. Any other action opens the
     * picker with an empty starting list and 1.
     */
    private void selePhoto() {
        Intent intent;
        if (action == Action.View) {
            if (imgUrl == null) {
                Tip.show("该人口未添加头像");
                return;
            }
            intent = PhotoBrowseActivity.getIntent(getActivity(), imgUrl.startsWith("uploadFile/") ? TQNetwork.getRealUrl(imgUrl) : imgUrl, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = PhotoListActivity.getIntent(getActivity(), new ArrayList<PhotoItem>(), 1);
        }
        startActivityForResult(intent, PICTURE_FROM_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful PICTURE_FROM_ALBUM result that carries SELECT_PHOTO_LIST is handled.
        // The returned list replaces mPhotoItems, and its first path becomes imgUrl and is loaded
        // into both avatar views; an empty or null list changes nothing.
        if (requestCode == PICTURE_FROM_ALBUM && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra(SELECT_PHOTO_LIST)) {
                ArrayList<PhotoItem> photoList = data.getParcelableArrayListExtra(SELECT_PHOTO_LIST);
                this.mPhotoItems = photoList;
                if (mPhotoItems != null && mPhotoItems.size() > 0) {
                    imgUrl = mPhotoItems.get(0).getPath();
                    Glide.with(getContext())
                            .load(mPhotoItems.get(0).getPath())
                            .apply(new RequestOptions().transform(new GlideCircleTransform(getActivity())))
                            .into(ivHead);

                    Glide.with(getContext())
                            .load(mPhotoItems.get(0).getPath())
                            .apply(new RequestOptions().transform(new GlideCircleTransform(getActivity())))
                            .into(ivHeadTop);
                }
            }
        }
    }


    @Override
    public void OnEnterListener(String pre, ItemDataEnter data, boolean isMust, int index, DataEnterView view) {
        // Taps on the current-address field open the house search dialog instead of the
        // superclass's default entry handling.
        if (view.getId() == R.id.de_current_address) {
            showHouseSearchDialog(view);
        } else {
            super.OnEnterListener(pre, data, isMust, index, view);
        }
    }

    @Override
    public void onChangeListener(ItemDataEnter data) {
        // The value is compared with the string "true"; any other value, including null, shows the
        // no-house-reason field instead of the address field.
        if ("true".equals(data.getValue())) {
            deCurrentAddress.setVisibility(View.VISIBLE);
            deNoHouseReason.setVisibility(View.GONE);
        } else {
            deCurrentAddress.setVisibility(View.GONE);
            deNoHouseReason.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean checkSpecialItem() {
        // Requires an address when have-house is "true" and a reason otherwise, matching the field
        // onChangeListener shows. It shows a tip and returns false at the first gap, and runs the
        // superclass checks only when this passes.
        if ("true".equals(deHaveHouse.getData().getValue())) {
            if (TextUtils.isEmpty(deCurrentAddress.getData().getValue())) {
                Tip.show("请选择住所信息！");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(deNoHouseReason.getData().getValue())) {
                Tip.show("请输入无住所原因！");
                return false;
            }
        }
        return super.checkSpecialItem();
    }

    protected void showHouseSearchDialog(DataEnterView view) {
        // Viewing only; the dialog never opens in View mode.
        if (action == Action.View) return;
        if (liveAddressSeeker == null) {
            liveAddressSeeker = new AddressSearchDialog((AppCompatActivity) getActivity(), true, "population.") {

                @Override
                public void onHouseSelected(RentalHouse house, String fullAddress, HashMap<String, String> params) {
                    // A null house leaves the field and houseId untouched; otherwise the full
                    // address is shown and the id is stored under "population.houseId".
                    if (house != null) {
                        view.getData().setValue(fullAddress);
                        view.refresh();
                        BaseInfoFragment.this.parames.put("population.houseId", String.valueOf(house.getId()));
                    }
                }
            };
        }
        liveAddressSeeker.show();
    }
}
