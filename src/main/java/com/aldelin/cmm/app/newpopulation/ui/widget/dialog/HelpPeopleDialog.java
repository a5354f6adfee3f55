/*
 * Shows a dialog where the user searches help people by keyword, ticks up to three in a list, and
 * on confirm receives the chosen names as one comma-separated string. showDialog inflates the
 * views and forwards the search keyword to the listener; the caller answers with setDatas, which
 * replaces the list and clears the selection chips. showDialog must run before setDatas, because
 * setDatas clears the flowLayout that showDialog looks up. Each tick or untick flips the item's
 * check flag and adds or removes a matching TextView chip, with selectPeoples holding those chips.
 */
package com.aldelin.cmm.app.newpopulation.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.HelpPeople;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.widget.FlowLayout;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

public class HelpPeopleDialog {
    /**
     * setDatas assigns the caller's list directly, so ticking changes the check flags on the
     * caller's HelpPeople objects.
     */
    private List<HelpPeople> datas = new ArrayList<>();
    private static HelpPeopleDialog helpPeopleDialog;
    private Context mContext;

    private EditText editText;
    private Button btnSearch;
    private FlowLayout flowLayout;
    private RecyclerView recycler;
    private OnDialogHelpListener listener;
    private StringBuffer stringBuffer;
    /**
     * Chips for currently ticked people, in tick order; null until setDatas runs.
     */
    protected List<TextView> selectPeoples;
    /**
     * Incremented on each accepted tick and decremented on each untick.
     */
    private int seleCount;

    private RecyclerView.Adapter mAdapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.population_item_help_people_layout,parent,false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder,int position) {
            // Binding from the model's flag keeps recycled rows showing the right tick state.
            holder.checkBox.setChecked(datas.get(position).isCheck());
            holder.tvName.setText(datas.get(position).getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!datas.get(position).isCheck){
                        // The three-person limit is checked against the chip count, so a fourth
                        // tick shows a tip and changes nothing; unticking is always allowed.
                        if (selectPeoples != null && selectPeoples.size() >= 3) {
                            Tip.show("最多选择三个");
                            return;
                        }else{
                            seleCount++;
                        }
                    }else{
                        seleCount--;
                    }
                    // The flag is flipped before onRefreshFlowLayout, which reads it to decide
                    // whether to add or remove a chip.
                    datas.get(position).setCheck(!datas.get(position).isCheck);
                    onRefreshFlowLayout(datas.get(position));
                    notifyItemChanged(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    };

    public void showDialog(Context context, String title){
        this.mContext = context;
        // Inflated without a parent because the MaterialDialog supplies the container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.population_dialog_help_people_layout, null);
        editText = view.findViewById(R.id.key_word);
        btnSearch = view.findViewById(R.id.search);
        flowLayout = view.findViewById(R.id.flowLayout);
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        recycler.setAdapter(mAdapter);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.OnDialogSearchListener(editText.getText().toString());
                }
            }
        });
        new MaterialDialog.Builder(context).setTitle(title).setContentView(view).setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog,int which) {
                // Collects the names of ticked items in list order, joined by ","; for example,
                // ticked "A" and "C" give "A,C", and none ticked gives "".
                stringBuffer = new StringBuffer();
                for (int i=0;i<datas.size();i++){
                    if (datas.get(i).isCheck){
                        if (TextUtils.isEmpty(stringBuffer)){
                            stringBuffer.append(datas.get(i).getName());
                        }else{
                            stringBuffer.append(",").append(datas.get(i).getName());
                        }
                    }
                }
                if (listener != null){
                    listener.OnDialogSearchResult(stringBuffer.toString());
                }
                return false;
            }
        }).setNegativeButton(R.string.cancel,null).create().show();
    }

    public void setDatas(List<HelpPeople> datas){
        // Resets the chip list but keeps whatever check flags the incoming HelpPeople already
        // carry.
        this.datas = datas;
        selectPeoples = new ArrayList<>();
        mAdapter.notifyDataSetChanged();
        flowLayout.removeAllViews();
    }

    private void onRefreshFlowLayout(HelpPeople helpPeople){
        // Unticking removes the first chip whose text equals the person's name. Returning right
        // after the removal stops the for-each loop from continuing over the changed list, which
        // would throw ConcurrentModificationException.
        if (!helpPeople.isCheck){
            for (TextView textView : selectPeoples){
                if(textView.getText().toString().equals(helpPeople.getName())){
                    flowLayout.removeView(textView);
                    selectPeoples.remove(textView);
                    return;
                }
            }
        }else{
            // A new chip with 10px padding and 10px margins on every side is added at the end of
            // the flow layout.
            TextView textView = new TextView(mContext);
            textView.setText(helpPeople.getName());
            textView.setPadding(10, 10, 10, 10);

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10,10,10,10);
            textView.setLayoutParams(params);
            flowLayout.addView(textView);
            selectPeoples.add(textView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            tvName = itemView.findViewById(R.id.name);
        }

    }

    public interface OnDialogHelpListener{
        void OnDialogSearchListener(String keyword);
        void OnDialogSearchResult(String names);
    }

    public void setListener(OnDialogHelpListener listener){
        this.listener = listener;
    }

}
