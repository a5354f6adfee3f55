/*
 * Abstract RecyclerView adapter that turns Intelligence records into list rows; type selects the
 * status label and which action buttons appear. For each bind, the issue type is resolved through
 * PropertyDictUtil, attachments become PhotoItems under the configured base URL and are shown as
 * thumbnails that open PhotoBrowseActivity, and emergency items get an icon drawn over their first
 * character. The adapter is itself the click listener for report, edit, delete and the row, and it
 * tags each of those views with its position. Because onClick is not defined here, a subclass must
 * supply it.
 */
package com.aldelin.cmm.app.fda.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aldelin.cmm.app.fda.PropertyDictName;
import com.aldelin.cmm.app.fda.PropertyDictUtil;
import com.aldelin.cmm.app.fda.R;
import com.aldelin.cmm.app.fda.entry.Intelligence;
import com.aldelin.cmm.app.fda.gallery.GlideImageLoader;
import com.aldelin.cmm.app.fda.gallery.PhotoBrowseActivity;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.Util;

import java.util.ArrayList;

/**
 * TODO  定制Adapter
 */

public abstract class IntelligenceAdapter extends RecyclerViewAdapter<IntelligenceAdapter.ViewHolder, Intelligence>
        implements View.OnClickListener {

    /**
     * 0 待上报  1 待受理  2 待办结  3 已办结
     */
    int type = 0;
    /**
     * Used to inflate thumbnails, resolve colors, load images and start the photo browser.
     */
    Activity activity;

    /**
     * type is expected to be 0 to 3; any other value leaves the status views as the recycled row
     * had them.
     */
    protected IntelligenceAdapter(FragmentActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params are set explicitly: full screen width,
        // wrapped height.
        View itemView = View.inflate(parent.getContext(), R.layout.intelligence_list_item, null);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(TQWindowsUtils.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder holder = new ViewHolder(itemView);
        // One listener serves all rows; the clicked item is found from the view's position tag set
        // in onBindViewHolder.
        holder.setOnClickListener(this);
        return holder;
    }

    /**
     * 初始化照片
     */
    public void getPhotos(final ViewHolder holder, final ArrayList<PhotoItem> photoList) {
        // Holders are recycled, so thumbnails from the previous item are removed first.
        holder.imgLayout.removeAllViews();

        for (int i = 0; i < photoList.size(); i++) {

            PhotoItem photo = photoList.get(i);
            View view = LayoutInflater.from(activity).inflate(R.layout.images_item, null);
            final ImageView img = (ImageView) view.findViewById(R.id.images_item_id);
            // Each thumbnail is a square one fifth of the screen width, and the image is loaded at
            // that same size.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(TQWindowsUtils.SCREEN_WIDTH / 5, TQWindowsUtils.SCREEN_WIDTH / 5);
            img.setLayoutParams(layoutParams);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The view id is replaced by the photo index so the click handler can recover it, e.g.
            // the third photo gets id 2 and opens the browser at position 2.
            img.setId(i);
            GlideImageLoader.displayImage(activity, photo.getPhotoPath(), img, TQWindowsUtils.SCREEN_WIDTH / 5,
                    TQWindowsUtils.SCREEN_WIDTH / 5);
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //打开图库
                    for (int c = 0; c < photoList.size(); c++) {
                        if (img.getId() == c) {
                            Intent intent = new Intent(activity, PhotoBrowseActivity.class);
                            // The whole list is passed so the browser can page through every
                            // photo, starting at c.
                            intent.putParcelableArrayListExtra("select_photo_list", photoList);
                            intent.putExtra("onlyView", true);//只能查看
                            intent.putExtra("position", c);
                            activity.startActivity(intent);
                        }
                    }
                }
            });
            holder.imgLayout.addView(view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intelligence intelligence = getDataList().get(position);
        PropertyDict propertyDict = intelligence.getIssueType();
        // A missing issue type is replaced by an empty PropertyDict so the lookup below is not
        // called on null.
        if (propertyDict == null)
            propertyDict = new PropertyDict();
        // Reads and parses the dictionary file on every bind.
        String issueType = PropertyDictUtil.getPropertyName(propertyDict.getId(), PropertyDictName.ISSUE_BIG_TYPE);
        holder.type.setText(issueType);
        holder.address.setText(intelligence.getOCCURAddress());
        holder.time.setText("于" + intelligence.getCreateDate() + "新增");
        //图片初始化
        if (intelligence.getIntelligenceAttachFiles() != null) {
            ArrayList<PhotoItem> photoItemList = new ArrayList<>();//照片集合
            for (IssueAttachFile attachFile : intelligence.getIntelligenceAttachFiles()) {
                // Backslashes become forward slashes before joining to the base URL, e.g.
                // "a\b.jpg" becomes base + "/a/b.jpg".
                String fileActualUrl = attachFile.getFileActualUrl().replace("\\", "/");
                String photoUrl = Util.getString(R.string.action_intelligence_ip) + "/" + fileActualUrl;
                PhotoItem photoItem = new PhotoItem();
                // The id goes through a string into Integer, which throws NumberFormatException
                // for a value outside the int range.
                photoItem.setPhotoID(Integer.valueOf("" + attachFile.getId()));
                photoItem.setPhotoPath(photoUrl);
                photoItem.setFileName(photoItem.getFileName());
                photoItemList.add(photoItem);
            }
            getPhotos(holder, photoItemList);
        } else {
            // With no attachments, thumbnails left over from a recycled row are cleared.
            holder.imgLayout.removeAllViews();
        }
        switch (type) {
            case 0:
                if (intelligence.getIsEmergency() == 1) {
                    String strNew = intelligence.getIntelligenceContent();
                    // Two leading spaces: setTextStyle draws the icon over the first, and the
                    // second leaves a gap before the text.
                    setTextStyle(holder.describe, "  " + strNew);
                } else
                    holder.describe.setText(intelligence.getIntelligenceContent());
                holder.state.setText("待上报");
                holder.report.setText("上 报");
                holder.edit.setText("修 改");
                holder.edit.setVisibility(View.VISIBLE);
                holder.diver.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                holder.layout.setVisibility(View.VISIBLE);
                // Only isOperate values 1, 3, 5 and 7 enable report and edit and show delete;
                // every other value greys both out and hides delete.
                if (intelligence.isOperate() != 1 && intelligence.isOperate() != 3 && intelligence.isOperate() != 5 && intelligence.isOperate() != 7) {
                    holder.report.setTextColor(activity.getResources().getColor(R.color.text_hint));
                    holder.report.setBackgroundResource(R.color.background_activity);
                    holder.report.setEnabled(false);
                    holder.edit.setTextColor(activity.getResources().getColor(R.color.text_hint));
                    holder.edit.setBackgroundResource(R.color.background_activity);
                    holder.edit.setEnabled(false);
                    holder.delete.setVisibility(View.GONE);
                    holder.deleteLine.setVisibility(View.GONE);
                } else {
                    holder.report.setTextColor(activity.getResources().getColor(R.color.emergency_color));
                    holder.report.setBackgroundResource(R.drawable.btn_list_item_fda);
                    holder.report.setEnabled(true);
                    holder.edit.setTextColor(activity.getResources().getColor(R.color.emergency_color));
                    holder.edit.setBackgroundResource(R.drawable.btn_list_item_fda);
                    holder.edit.setEnabled(true);
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.deleteLine.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (intelligence.getIsEmergency() == 1) {
                    String strNew = intelligence.getIntelligenceContent();
                    setTextStyle(holder.describe, "  " + strNew);
                } else
                    holder.describe.setText(intelligence.getIntelligenceContent());
                holder.state.setText("待受理");
                // The action bar and its separator are hidden for states 1, 2 and 3, so report,
                // edit and delete cannot be clicked.
                holder.layout.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                break;
            case 2:
                if (intelligence.getIsEmergency() == 1) {
                    String strNew = intelligence.getIntelligenceContent();
                    setTextStyle(holder.describe, "  " + strNew);
                } else
                    holder.describe.setText(intelligence.getIntelligenceContent());
                holder.state.setText("待办结");
                holder.layout.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                break;
            case 3:
                // The completed state never shows the emergency icon.
                holder.describe.setText(intelligence.getIntelligenceContent());
                holder.line.setVisibility(View.GONE);
                holder.layout.setVisibility(View.GONE);
                holder.state.setText("已办结");
                break;
            default:
                break;
        }
        // Tags are rewritten on every bind because recycled holders would otherwise carry an old
        // position.
        holder.report.setTag(position);
        holder.edit.setTag(position);
        holder.delete.setTag(position);
        holder.layoutItem.setTag(position);
    }

    /**
     * The span covers index 0 only, so title needs at least one character; the callers above
     * always prepend two spaces.
     */
    public void setTextStyle(TextView textView, String title) {
        // 在首字符处放置紧急图标
        SpannableString spanLeft = new SpannableString(title);
        MyImagSpan span = new MyImagSpan(activity, R.mipmap.emergency_icon);
        spanLeft.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spanLeft);
    }

    /**
     * Draws its drawable centred on the text line instead of on the baseline.
     */
    class MyImagSpan extends ImageSpan {

        public MyImagSpan(Context context, int resourceId) {
            super(context, resourceId);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Line centre is y plus the average of ascent and descent, minus half the drawable
            // height; with y 100, ascent -30, descent 10 and height 40: (110 + 70) / 2 - 20 = 70,
            // so the icon spans 70 to 110 around centre 90.
            int transY = ((y + fm.descent + y + fm.ascent) / 2) - b.getBounds().bottom / 2;
            // save and restore keep the translation from shifting text drawn after the icon.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }

    }

    /**
     * Finds each row view once so binds reuse the references.
     */
    public class ViewHolder extends RecyclerViewHolder {
        public TextView type, address, describe, state, time, report, edit, delete;
        public LinearLayout imgLayout, layout, layoutItem;
        public ImageView line, diver, deleteLine;

        public ViewHolder(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.intelligence_list_item_type);
            address = (TextView) itemView.findViewById(R.id.intelligence_list_item_address);
            describe = (TextView) itemView.findViewById(R.id.intelligence_list_item_describe);
            state = (TextView) itemView.findViewById(R.id.intelligence_list_item_state);
            time = (TextView) itemView.findViewById(R.id.intelligence_list_item_time);
            report = (TextView) itemView.findViewById(R.id.intelligence_list_item_report);
            edit = (TextView) itemView.findViewById(R.id.intelligence_list_item_edit);
            imgLayout = (LinearLayout) itemView.findViewById(R.id.intelligence_list_item_imgs);
            layout = (LinearLayout) itemView.findViewById(R.id.intelligence_list_item_bottom);
            line = (ImageView) itemView.findViewById(R.id.intelligence_list_item_line);
            diver = (ImageView) itemView.findViewById(R.id.intelligence_list_item_divider);
            delete = (TextView) itemView.findViewById(R.id.intelligence_list_item_delete);
            deleteLine = (ImageView) itemView.findViewById(R.id.intelligence_list_item_delete_divider);
            layoutItem = (LinearLayout) itemView.findViewById(R.id.intelligence_list_item_layout);
        }


        /**
         * Attaches one listener to the four clickable views tagged in onBindViewHolder.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            report.setOnClickListener(listener);
            edit.setOnClickListener(listener);
            delete.setOnClickListener(listener);
            layoutItem.setOnClickListener(listener);
        }
    }
}
