/*
 * Drives a grouped, editable list of FieldItem rows in which each type 0 group row can be expanded
 * to show its children and one child is picked per group. Type 1 rows are selectable content, type
 * 2 is a free-text editor and type 3 a dictionary picker; editor and picker rows turn into
 * selected type 1 rows once a value is confirmed. Expanding moves a group's children from its
 * child list into the flat datas list right after it, and collapsing moves them back, so the
 * shared list changes size. getValues serialises the selected rows to JSON with Gson for the
 * caller.
 */
package com.aldelin.cmm.app.bazhong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.DiffJsonBean;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.FieldItem;
import com.aldelin.cmm.app.bazhong.ui.activity.InfoGatherActivity;
import com.aldelin.cmm.app.mvp.common.base.FromType;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.SeleDictDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

public class AdapterDifferences extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private List<FieldItem> datas;
    /**
     * When false, content rows hide their selection mark and arrow and ignore taps; editor and
     * picker rows do not read this flag.
     */
    private boolean isEnable = true;

    public AdapterDifferences(Context context, List<FieldItem> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    /**
     * Takes effect on the next bind, so rows already on screen keep their look until they are
     * rebound.
     */
    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the item on every call, so changing an item's type and notifying
        // re-creates its row with a different holder.
        return datas.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0){
            return new TitleHolder(LayoutInflater.
                    from(mContext).
                    inflate(R.layout.bazhong_group_item_differences_layout,parent,false));
        }else if(viewType == 1){
            return new ContentHolder(LayoutInflater.
                    from(mContext).
                    inflate(R.layout.bazhong_item_child_content_differences_layout,parent,false));
        }else if(viewType == 2){
            return new EditorHolder(LayoutInflater.
                    from(mContext).
                    inflate(R.layout.bazhong_item_child_editor_differences_layout,parent,false));
        }else if(viewType == 3){
            return new SelectHolder(LayoutInflater.
                    from(mContext).
                    inflate(R.layout.bazhong_item_child_select_differences_layout,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than on the view type; each type has its own
        // holder class, so the result is the same.
        if(holder instanceof TitleHolder){
            binTitle((TitleHolder) holder,position);
        }else if(holder instanceof ContentHolder){
            binContent((ContentHolder)holder,position);
        }else if(holder instanceof EditorHolder){
            binEditor((EditorHolder)holder,position);
        }else if(holder instanceof SelectHolder){
            binSelect((SelectHolder)holder,position);
        }
    }

    private void binTitle(TitleHolder holder, final int position) {
        holder.tvLabel.setText(datas.get(position).getLabel());
        holder.tvTitle.setText(datas.get(position).getTitle());
        Drawable rightDw;
        // The arrow text and icon show what the next tap does: collapse when the group is open,
        // expand when it is closed.
        if(datas.get(position).isExpand()){
            holder.tvArrow.setText("收起");
            rightDw = mContext.getResources().getDrawable(R.mipmap.icon_up_new);
        }else{
            holder.tvArrow.setText("展开");
            rightDw = mContext.getResources().getDrawable(R.mipmap.icon_down_new);
        }
        // setCompoundDrawables needs explicit bounds, and the minimum size draws the icon at its
        // natural size.
        rightDw.setBounds(0, 0, rightDw.getMinimumWidth(), rightDw.getMinimumHeight());
        holder.tvArrow.setCompoundDrawables(null, null, rightDw, null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onExpand(position);
            }
        });
    }
    /**
     * Expanding gives each child the group's key as label and the group's title as pType, then
     * inserts it right after the group; for example, a group at 4 with children A and B puts A at
     * 5 and B at 6. The child list is then emptied so each item lives in one place. Collapsing
     * scans from the end so removals do not shift unvisited indices, and prepends each match so
     * the children regain their original order.
     */
    private void onExpand(int position){
        if(!datas.get(position).isExpand()){
            if(datas.get(position).getChilds()!=null&&datas.get(position).getChilds().size()>0) {
                for (int i = 0; i < datas.get(position).getChilds().size(); i++) {
                    datas.get(position).getChilds().get(i).setLabel(datas.get(position).getKey());
                    datas.get(position).getChilds().get(i).setpType(datas.get(position).getTitle());
                    datas.add(position+i+1,datas.get(position).getChilds().get(i));
                }
                datas.get(position).getChilds().clear();
            }
            datas.get(position).setExpand(true);
        }else{
            // A group without a child list gets an empty one so the collapsed children have
            // somewhere to go.
            if(datas.get(position).getChilds() == null){
                datas.get(position).setChilds(new ArrayList<FieldItem>());
            }
            for(int i = datas.size() - 1; i >= 0; i--){
                // Group rows are skipped; a child belongs to this group when its pid equals the
                // group's id.
                if(datas.get(i).getType() != 0&&(datas.get(i).getPid() == datas.get(position).getId())){
                    datas.get(position).getChilds().add(0,datas.get(i));
                    datas.remove(i);
                }
            }
            datas.get(position).setExpand(false);
        }
        // Uses a full refresh because rows were inserted or removed and every position after the
        // group moved.
        notifyDataSetChanged();
    }

    private void binContent(ContentHolder holder, final int position) {
        holder.tvTitle.setText(datas.get(position).getTitle());
        holder.tvSysName.setText(datas.get(position).getSysName());
        // The text colour follows the selection, while the selection mark and highlighted frame
        // appear only when editing is enabled.
        holder.tvTitle.setTextColor(ContextCompat.
                getColor(mContext, datas.get(position).isSele() ?
                        R.color.mvp_c_mian : R.color.black_99));
        holder.ivSele.setVisibility(datas.get(position).isSele() && isEnable ?
                View.VISIBLE:View.INVISIBLE);
        holder.llChild.setBackgroundResource(datas.get(position).isSele() && isEnable ?
                R.drawable.rect_sele : R.drawable.rect_norm);
        // Rows whose sysName is the "输入其他" marker show an edit icon instead of the details arrow.
        holder.ivArrow.setImageResource("输入其他".equals(datas.get(position).getSysName()) ?
                R.mipmap.icon_edit : R.mipmap.mvp_ic_arrow_right_gray);
        holder.ivArrow.setVisibility(isEnable ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEnable)return;
                // Clears every selected type 1 row that shares this row's pid before marking this
                // one, so each group keeps a single selected content row.
                for(int i = 0; i < datas.size(); i++){
                    if((datas.get(i).getType() == 1)
                            &&(datas.get(position).getPid() == datas.get(i).getPid())
                            &&(datas.get(i).isSele())){
                        datas.get(i).setSele(false);
                        notifyItemChanged(i);
                    }
                }
                datas.get(position).setSele(true);
                notifyItemChanged(position);
            }
        });
        holder.ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEnable)return;
                if("输入其他".equals(datas.get(position).getSysName())){
                    // Turns the marker row into an input row: a label containing ".id" gets the
                    // dictionary picker (type 3), and any other label gets the text editor (type
                    // 2).
                    datas.get(position).setType(datas.get(position).getLabel().contains(".id")?3:2);
                    notifyItemChanged(position);
                }else{
                    Tip.show("查看详情");
                    // Any other row opens InfoGatherActivity in view mode with editing switched
                    // off.
                    Intent intent = new Intent(mContext, InfoGatherActivity.class);
                    intent.putExtra("action", Action.View);
                    intent.putExtra("canEditInfo",false);
                    intent.putExtra("fromType", FromType.MENTAL_PEOPLE);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    private void binEditor(final EditorHolder viewHolder, final int position){
        // Holders are recycled, so the watcher from the previous bind is fetched through the tag
        // and removed first. Otherwise setText below and later typing would also write into the
        // item this view showed before.
        if(viewHolder.edit.getTag() instanceof TextWatcher){
            viewHolder.edit.removeTextChangedListener((TextWatcher) viewHolder.edit.getTag());
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewHolder.tvConfirm.setVisibility(s.length()>0?View.VISIBLE:View.INVISIBLE);
            }
            // Every edit stores the text as the item's title and tags the item with the marker
            // sysName, so the typed value is kept even before confirm is tapped.
            @Override
            public void afterTextChanged(Editable s) {
                datas.get(position).setSysName("输入其他");
                datas.get(position).setTitle(s.toString());
            }
        };
        viewHolder.edit.addTextChangedListener(textWatcher);
        viewHolder.edit.setTag(textWatcher);
        // Runs after the watcher is attached, so it writes the same title back and sets the marker
        // sysName on the item.
        viewHolder.edit.setText(datas.get(position).getTitle());
        viewHolder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title already holds the typed text through the watcher, so empty input is
                // refused with a message.
                if(!TextUtils.isEmpty(datas.get(position).getTitle())){
                    for(int i = 0; i < datas.size(); i++){
                        if((datas.get(i).getType() == 1)
                                &&(datas.get(position).getPid() == datas.get(i).getPid())
                                &&(datas.get(i).isSele())){
                            datas.get(i).setSele(false);
                            notifyItemChanged(i);
                        }
                    }
                    // On confirm the row becomes a selected type 1 row whose key and title are
                    // both the typed text.
                    datas.get(position).setTitle(viewHolder.edit.getText().toString());
                    datas.get(position).setType(1);
                    datas.get(position).setSele(true);
                    datas.get(position).setKey(viewHolder.edit.getText().toString());
                    notifyItemChanged(position);
                }else{
                    Tip.show("输入内容不可为空");
                }
            }
        });
    }

    private void binSelect(SelectHolder viewHolder, final int position){
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dictionary is fetched by the group title that onExpand stored in pType.
                List<PropertyDict> dicts = DataDictionaryCache.
                        getInstance().getDataDictionaryAndLoad(datas.get(position).getpType()).getData();
                if (dicts == null || dicts.size() == 0) {
                    Tip.show("获取数据字典失败");
                    return;
                }
                SeleDictDialog dialog = new SeleDictDialog(mContext,
                        new SeleDictDialog.OnWheelListener() {
                    @Override
                    public void onWheelListener(int position1, PropertyDict dict) {
                        for(int i = 0; i < datas.size(); i++){
                            if((datas.get(i).getType() == 1)
                                    &&(datas.get(position).getPid() == datas.get(i).getPid())
                                    &&(datas.get(i).isSele())){
                                datas.get(i).setSele(false);
                                notifyItemChanged(i);
                            }
                        }
                        // The chosen entry's id becomes the key and its display name the title,
                        // and the row becomes a selected type 1 row carrying the marker sysName.
                        datas.get(position).setKey(dict.getId()+"");
                        datas.get(position).setTitle(dict.getDisplayName());
                        datas.get(position).setSele(true);
                        datas.get(position).setSysName("输入其他");
                        datas.get(position).setType(1);
                        notifyItemChanged(position);
                    }
                });
                dialog.setData(dicts).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null?0:datas.size();
    }

    /**
     * Buffer reused across calls and cleared at the start of each getValues.
     */
    private List<DiffJsonBean> jsons = new ArrayList<>();
    /**
     * Collects each selected non-group row as a DiffJsonBean built from its fields. The label
     * (group key) becomes key, pType (group title) becomes name, key becomes valId, title becomes
     * valName and sysName becomes source. Rows still inside a collapsed group's child list are not
     * in datas and are left out. The result is "[]" when nothing is selected.
     */
    public String getValues() {
        jsons.clear();
        for(int i = 0; i < datas.size(); i++){
            if(datas.get(i).getType()!=0&&(datas.get(i).isSele())){
                DiffJsonBean bean = new DiffJsonBean();
                bean.setKey(datas.get(i).getLabel());
                bean.setName(datas.get(i).getpType());
                bean.setValId(datas.get(i).getKey());
                bean.setValName(datas.get(i).getTitle());
                bean.setSource(datas.get(i).getSysName());
                jsons.add(bean);
            }
        }
        Gson gson = new Gson();
        LogUtil.getInstance().e("选中的字段JSON:  "+gson.toJson(jsons));
        return gson.toJson(jsons);
    }

    /**
     * Holder for type 0 group rows: label, title and the expand/collapse toggle text.
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        TextView tvLabel;
        TextView tvTitle;
        TextView tvArrow;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tv_label);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvArrow = itemView.findViewById(R.id.tv_arrow);
        }
    }
    /**
     * Holder for type 1 rows; ivArrow is the view with id iv_next.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        LinearLayout llChild;
        TextView tvTitle;
        TextView tvSysName;
        ImageView ivSele;
        ImageView ivArrow;
        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            llChild = itemView.findViewById(R.id.ll_child);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSysName = itemView.findViewById(R.id.tv_sys_name);
            ivSele = itemView.findViewById(R.id.iv_sele);
            ivArrow = itemView.findViewById(R.id.iv_next);
        }
    }
    /**
     * Holder for type 2 rows: the text field and the confirm button that is shown only while the
     * field has text.
     */
    class EditorHolder extends RecyclerView.ViewHolder {
        EditText edit;
        TextView tvConfirm;
        public EditorHolder(@NonNull View itemView) {
            super(itemView);
            edit = itemView.findViewById(R.id.edit);
            tvConfirm = itemView.findViewById(R.id.tv_confirm);
        }
    }
    /**
     * Holder for type 3 rows; only its item view's click is used, to open the dictionary dialog.
     */
    class SelectHolder extends RecyclerView.ViewHolder {
        TextView edit;
        public SelectHolder(@NonNull View itemView) {
            super(itemView);
            edit = itemView.findViewById(R.id.edit);
        }
    }
}
