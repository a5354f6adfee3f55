/*
 * Abstract RecyclerView adapter that renders each CompanyPlace as a card. The card shows the
 * place's name, address, creation time, grid organization and a square thumbnail. Every holder
 * sends clicks from its record, edit and exception buttons and from the whole item to this
 * adapter, because the adapter is the View.OnClickListener. onClick is left to subclasses.
 * onBindViewHolder stores the row position as the tag of each clickable view, so the click handler
 * can map a clicked view back to the matching entry in getDataList().
 */
package com.aldelin.cmm.app.environment.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.api.CompanyPlace;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.gallery.GlideImageLoader;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.pat.common.entity.Organization;

public abstract class CompanyPlaceAdapter
    extends RecyclerViewAdapter<CompanyPlaceAdapter.ViewHolder, CompanyPlace>
    implements View.OnClickListener {

  /**
   * Context used by Glide to load thumbnails.
   */
  Activity activity;

  protected CompanyPlaceAdapter(FragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating with a null root drops the layout's own root params, so explicit params give every
    // row the full screen width and a content-driven height.
    View view = View.inflate(parent.getContext(), R.layout.companyplace_list_item, null);
    view.setLayoutParams(
        new ViewGroup.LayoutParams(
            TQWindowsUtils.SCREEN_WIDTH.intValue(), ViewGroup.LayoutParams.WRAP_CONTENT));
    ViewHolder holder = new ViewHolder(view);
    // Listeners are attached once per holder rather than on every bind, and the position tags set
    // in onBindViewHolder tell rows apart.
    holder.setOnClickListener(this);
    return holder;
  }

  @Override
  public void onBindViewHolder(CompanyPlaceAdapter.ViewHolder holder, int position) {
    final CompanyPlace ele = getDataList().get(position);
    holder.titleTxt.setText(ele.getName());
    holder.addressTxt.setText("地址：" + ele.getAddress());
    holder.countTxt.setText("发生时间：" + ele.getCreateDate());

    // A place may have no organization. The label is then blanked so a recycled holder does not
    // keep the previous row's grid name.
    Organization organization = ele.getOrganization();
    if (organization != null) {
      holder.orgTxt.setText("所属网格：" + organization.getOrgName());
    } else {
      holder.orgTxt.setText("");
    }

    // The thumbnail is square at one third of the screen width; on a 1080 px wide screen it is
    // 360×360, and Glide is asked for the same size.
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(
            TQWindowsUtils.SCREEN_WIDTH.intValue() / 3, TQWindowsUtils.SCREEN_WIDTH.intValue() / 3);
    holder.imageView.setLayoutParams(params);
    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // The placeholder is set on every bind so a recycled view never shows the previous row's image
    // while loading, or when this place has no image.
    holder.imageView.setImageResource(R.mipmap.default_image_loading);
    if (!TextUtils.isEmpty(ele.getImgUrl())) {
      // getImgUrl may be a server-relative path, so it is resolved to a full URL before loading.
      String realUrl = TQNetwork.getRealUrl(ele.getImgUrl());
      GlideImageLoader.displayImage(
          activity,
          realUrl,
          holder.imageView,
          TQWindowsUtils.SCREEN_WIDTH.intValue() / 3,
          TQWindowsUtils.SCREEN_WIDTH.intValue() / 3);
    }
    // Tags are refreshed on each bind because holders are reused for different positions.
    holder.recordBtn.setTag(position);
    holder.editBtn.setTag(position);
    holder.layoutItem.setTag(position);
    holder.exceptionBtn.setTag(position);
  }

  public class ViewHolder extends RecyclerViewHolder {

    public ImageView imageView;
    public TextView titleTxt, addressTxt, countTxt, orgTxt;
    public TextView recordBtn, editBtn, exceptionBtn;
    public LinearLayout layoutItem;

    public ViewHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.companyplace_list_item_img);
      titleTxt = itemView.findViewById(R.id.companyplace_list_item_title);
      addressTxt = itemView.findViewById(R.id.companyplace_list_item_address);
      countTxt = itemView.findViewById(R.id.companyplace_list_item_count);
      orgTxt = itemView.findViewById(R.id.companyplace_list_item_org);
      recordBtn = itemView.findViewById(R.id.companyplace_list_item_record);
      editBtn = itemView.findViewById(R.id.companyplace_list_item_edit);
      exceptionBtn = itemView.findViewById(R.id.companyplace_list_item_exception);
      layoutItem = itemView.findViewById(R.id.companyplace_list_item_layout);
    }

    /**
     * All four views share one listener, which must tell them apart by view id and read the row
     * from the tag.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
      recordBtn.setOnClickListener(onClickListener);
      editBtn.setOnClickListener(onClickListener);
      exceptionBtn.setOnClickListener(onClickListener);
      layoutItem.setOnClickListener(onClickListener);
    }
  }
}
