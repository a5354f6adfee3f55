/*
 * Shows a list of inspection categories. Each row has its index id, its name with tags stripped
 * onto one line, and a result label coloured by severity. Tapping the result or edit view opens a
 * dialog of up to four check boxes whose labels depend on the row's index id. Picking one writes
 * the matching result text and code back into the row's entry through setChangeData and redraws
 * the list. The row position reaches the click handlers through view tags, and the shared
 * resultList is reloaded for the tapped row before the dialog opens, so labels and stored results
 * come from the same list. setAction decides whether new data gets default results and whether the
 * edit view shows.
 */
package com.aldelin.cmm.app.firecontrol.module.hiddendanger.adpter;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.cmm.app.firecontrol.entity.ExamineCategoryConf;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DangerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Rows in display order. setData fills this list, setChangeData changes its entries in place,
     * and getDataList hands out this same list.
     */
    private List<ExamineCategoryConf> dataList;
    /**
     * Four result labels indexed by choice 0..3. setTextsValue replaces them for the tapped row's
     * index id, so setChangeData reads whatever labels were last loaded. An empty string marks a
     * slot with no label.
     */
    private List<String> resultList;
    private AppCompatActivity appCompatActivity;
    /**
     * Starts as Add. setData resets results only in Add mode, and the dialog wires its choices
     * only when the mode is not View.
     */
    private Action action = Action.Add;
    /**
     * Holds the four labels of the most recent dialog in choice order, so label i shows resultList
     * entry i.
     */
    List<TextView> tvs = new ArrayList<TextView>();

    public DangerAdapter(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
        dataList = new ArrayList<>();
        resultList = new ArrayList<String>();
        resultList.add("正常");
        resultList.add("轻微");
        resultList.add("严重");
        resultList.add("");
    }

    /**
     * In Add mode every incoming entry gets resultCode 1 and a starting result: "请选择" for index
     * ids below 1008, "正常" otherwise. In other modes entries are copied in as given. The passed
     * entries themselves are changed, so setAction must be called before setData for the mode to
     * apply.
     */
    public void setData(List<ExamineCategoryConf> data) {
        dataList.clear();
        if (Action.Add == action) {
            for (ExamineCategoryConf examineCategoryConf : data) {
                examineCategoryConf.resultCode = 1L;

                // Example: index id "5" parses to 5, which is below 1008, so the row starts as the
                // "请选择" placeholder; "1008" starts as "正常".
                if (Integer.valueOf(examineCategoryConf.getIndexId()) != null && Integer.valueOf(examineCategoryConf.getIndexId()) < 1008) {
                    examineCategoryConf.result = "请选择";
                } else {
                    examineCategoryConf.result = "正常";
                }
                dataList.add(examineCategoryConf);
            }
        } else {
            dataList.addAll(data);
        }

        // Empty hook, run after every data change before the redraw; a subclass can override it to
        // react to edits.
        OnDataSetChanged();

        notifyDataSetChanged();
    }

    public void OnDataSetChanged() {

    }

    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Holders are reused across positions, so listeners created here cannot capture a
        // position; they read it from the view tags set in onBindViewHolder.
        RecyclerViewHolder myViewHolder = new RecyclerViewHolder(LayoutInflater.from(appCompatActivity).inflate(R.layout.layout_danger_type_item, parent, false));

        myViewHolder.setText(R.id.danger_type_result, "正常");

        TextView name = (TextView) myViewHolder.findViewById(R.id.danger_type_name);

        name.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Shared by the result text and the edit view. It inflates a fresh dialog layout on each
        // tap.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                View layout = LayoutInflater.from(appCompatActivity).inflate(R.layout.check_danger_level_layout, null, false);
                CheckBox check_box_normal = layout.findViewById(R.id.check_box_normal);
                CheckBox check_box_light = layout.findViewById(R.id.check_box_light);
                CheckBox check_box_serious = layout.findViewById(R.id.check_box_serious);
                CheckBox check_box_serious_two = layout.findViewById(R.id.check_box_serious_two);

                TextView textNormal = layout.findViewById(R.id.text_normal);
                TextView textLight = layout.findViewById(R.id.text_light);
                TextView textSerious = layout.findViewById(R.id.text_serious);
                TextView textSeriousTwo = layout.findViewById(R.id.text_serious_two);

                LinearLayout llLight = layout.findViewById(R.id.ll_light);
                LinearLayout llSeriousTwo = layout.findViewById(R.id.ll_serious_two);

                // Despite its name, this holds the row's parsed index id, not its adapter
                // position. It stays 0 if the tag or id cannot be read, which falls through to the
                // last branch.
                int position = 0;
                try {
                    position = Integer.parseInt((dataList.get((Integer) v.getTag())).getIndexId());
                } catch (Exception e) {
                }
                // Ids 1, 5, 6 and 8 show only the first and third choices, 2 and 4 show all four,
                // and any other id hides only the fourth. This matches the empty slots
                // setTextsValue leaves: id 1, for example, has labels only in slots 0 and 2.
                if (position == 1 || position == 5 || position == 6 || position == 8) {
                    llLight.setVisibility(View.GONE);
                    llSeriousTwo.setVisibility(View.GONE);
                } else if (position == 2 || position == 4) {
                    llLight.setVisibility(View.VISIBLE);
                    llSeriousTwo.setVisibility(View.VISIBLE);
                } else {
                    llSeriousTwo.setVisibility(View.GONE);
                    llLight.setVisibility(View.VISIBLE);
                }


                MaterialDialog dialog = new MaterialDialog.Builder(appCompatActivity).setTitle("选择隐患情况").setContentView(layout).create();
                // The dialog gets its labels, preset check and listeners in showStatusSeclect, and
                // is shown only there.
                showStatusSeclect(v, check_box_normal, check_box_light, check_box_serious, check_box_serious_two, dialog, textNormal, textLight, textSerious, textSeriousTwo);


            }
        };


        myViewHolder.findViewById(R.id.danger_type_result).setOnClickListener(onClickListener);
        myViewHolder.findViewById(R.id.danger_type_result_edit).setOnClickListener(onClickListener);

        myViewHolder.findViewById(R.id.danger_type_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag comes from onBindViewHolder; a negative value returns before the list is
                // indexed.
                int position = (Integer) v.getTag();
                if (position < 0) {
                    return;
                }

                ExamineCategoryConf categoryConf = dataList.get(position);

                if (onDangerNameClickListener != null) {
                    onDangerNameClickListener.onDangerNameClick(categoryConf);
                }
            }
        });

        return myViewHolder;
    }


    /**
     * result indexes resultList, so choice 0..3 becomes whichever label setTextsValue last loaded;
     * choice 2 on id "8", for example, stores "设置". resultCode is then derived from that text by
     * getResultCodeByResult. The whole list is redrawn, not just this row.
     */
    public void setChangeData(int position, int result) {
        ExamineCategoryConf examineCategoryConf = dataList.get(position);
        examineCategoryConf.result = resultList.get(result);
        examineCategoryConf.resultCode = examineCategoryConf.getResultCodeByResult(examineCategoryConf.result);
        dataList.set(position, examineCategoryConf);
        OnDataSetChanged();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

        // Tags carry the current position into the listeners built once in onCreateViewHolder.
        // They must be reset on every bind because holders are recycled.
        holder.findViewById(R.id.danger_type_result).setTag(position);
        holder.findViewById(R.id.danger_type_name).setTag(position);
        holder.findViewById(R.id.danger_type_result_edit).setTag(position);


        TextView name = (TextView) holder.findViewById(R.id.danger_type_name);

        ExamineCategoryConf examineCategoryConf = dataList.get(position);

        // Uses the same index id threshold as setData. Rows below 1008 show tv_sure; others hide
        // it but keep its space.
        if (Integer.valueOf(examineCategoryConf.getIndexId()) != null && Integer.valueOf(examineCategoryConf.getIndexId()) < 1008) {

            holder.findViewById(R.id.tv_sure).setVisibility(View.VISIBLE);
        } else {
            holder.findViewById(R.id.tv_sure).setVisibility(View.INVISIBLE);
        }


        holder.setText(R.id.danger_type_code, examineCategoryConf.getIndexId());
        // Removes anything shaped like a tag, so "<b>Exit</b>" shows as "Exit".
        name.setText(examineCategoryConf.name.replaceAll("\\<.*?>", ""));
        name.setSingleLine();
        name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        name.setGravity(Gravity.LEFT);
        name.setVisibility(View.VISIBLE);


        holder.setText(R.id.danger_type_result, examineCategoryConf.result);


        // All three texts are first reset to the default colour, because a recycled holder may
        // still carry a colour from an earlier row.
        holder.setTextColor(R.id.danger_type_code, appCompatActivity.getResources().getColor(R.color.black_66));
        holder.setTextColor(R.id.danger_type_result, appCompatActivity.getResources().getColor(R.color.black_66));
        name.setTextColor(appCompatActivity.getResources().getColor(R.color.black_66));

        if (Action.View == action) {
            holder.findViewById(R.id.danger_type_result_edit).setVisibility(View.GONE);

        } else {
            holder.findViewById(R.id.danger_type_result_edit).setVisibility(View.VISIBLE);
        }

        // Only the labels "正常", "轻微" and "严重" get their own colours. Labels loaded by
        // setTextsValue, such as "压力不足", keep the default colour set above.
        if ("正常".equals(examineCategoryConf.result)) {
            holder.setTextColor(R.id.danger_type_result, appCompatActivity.getResources().getColor(R.color.black_66));
        }
        if ("轻微".equals(examineCategoryConf.result)) {
            holder.setTextColor(R.id.danger_type_result, appCompatActivity.getResources().getColor(R.color.sgcp_issue_orange));
        }
        if ("严重".equals(examineCategoryConf.result)) {
            holder.setTextColor(R.id.danger_type_result, appCompatActivity.getResources().getColor(R.color.red));
        }

        // A row still showing the "请选择" placeholder gets the primary colour and hides the edit
        // view even outside View mode. The result text itself stays clickable.
        if ("请选择".equals(examineCategoryConf.result)) {
            holder.setTextColor(R.id.danger_type_result, appCompatActivity.getResources().getColor(R.color.colorPrimary));
            holder.findViewById(R.id.danger_type_result_edit).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<ExamineCategoryConf> getDataList() {
        return dataList;
    }

    private void showStatusSeclect(View v, final CheckBox check_box_normal, final CheckBox check_box_light,
                                   final CheckBox check_box_serious, final CheckBox check_box_serious_two,
                                   final MaterialDialog dialog, TextView tv_normal, TextView tv_light, TextView tv_serious, TextView textSeriousTwo) {

        // Must run before the loop below so the dialog labels belong to this row's index id.
        setTextsValue(v);

        tvs.clear();
        tvs.add(tv_normal);
        tvs.add(tv_light);
        tvs.add(tv_serious);
        tvs.add(textSeriousTwo);

        // Label i gets resultList entry i, so the labels follow the same choice indexes 0..3 that
        // setChangeData uses.
        for (int i = 0; i < tvs.size(); i++) {
            tvs.get(i).setText(resultList.get(i));
        }

        // In View mode the dialog is built but never shown, and no choice is wired.
        if (Action.View == action) {
            return;
        }

        final int position = (Integer) v.getTag();
        if (position < 0) {
            return;
        }

        ExamineCategoryConf categoryConf = dataList.get(position);


        // Presets the box matching stored code 1 to 4, compared by the code's text form. Any other
        // code leaves every box unchecked.
        if (categoryConf.resultCode.toString().equals("1")) {
            check_box_normal.setChecked(true);
            check_box_light.setChecked(false);
            check_box_serious.setChecked(false);
            check_box_serious_two.setChecked(false);
        } else if (categoryConf.resultCode.toString().equals("2")) {
            check_box_normal.setChecked(false);
            check_box_light.setChecked(true);
            check_box_serious.setChecked(false);
            check_box_serious_two.setChecked(false);
        } else if (categoryConf.resultCode.toString().equals("3")) {
            check_box_normal.setChecked(false);
            check_box_light.setChecked(false);
            check_box_serious.setChecked(true);
            check_box_serious_two.setChecked(false);
        } else if (categoryConf.resultCode.toString().equals("4")) {
            check_box_normal.setChecked(false);
            check_box_light.setChecked(false);
            check_box_serious.setChecked(false);
            check_box_serious_two.setChecked(true);
        }


        if (dialog.isShowing()) {
            return;
        }

        // Listeners are attached after the presets above, so presetting does not fire them.
        dialog.show();

        // Checking any box unchecks the others, stores its choice and closes the dialog.
        // Unchecking does nothing, so the sibling setChecked(false) calls do not store a second
        // choice.
        check_box_normal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check_box_light.setChecked(false);
                    check_box_serious.setChecked(false);
                    check_box_serious_two.setChecked(false);
                    setChangeData(position, 0);
                    dialog.dismiss();
                }

            }
        });

        check_box_light.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    check_box_normal.setChecked(false);
                    check_box_serious.setChecked(false);
                    check_box_serious_two.setChecked(false);
                    setChangeData(position, 1);
                    dialog.dismiss();
                }

            }
        });

        check_box_serious.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check_box_normal.setChecked(false);
                    check_box_light.setChecked(false);
                    check_box_serious_two.setChecked(false);
                    setChangeData(position, 2);
                    dialog.dismiss();
                }

            }
        });

        check_box_serious_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check_box_normal.setChecked(false);
                    check_box_light.setChecked(false);
                    check_box_serious.setChecked(false);
                    setChangeData(position, 3);
                    dialog.dismiss();
                }

            }
        });

        // A label tap stores its choice even when it toggles a checked box off. Toggling a box on
        // also fires that box's change listener, so the same choice is stored twice and the dialog
        // is dismissed from both handlers.
        tv_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (check_box_normal.isChecked()) {
                    check_box_normal.setChecked(false);
                    check_box_light.setChecked(false);
                    check_box_serious.setChecked(false);
                } else {
                    check_box_normal.setChecked(true);
                    check_box_light.setChecked(false);
                    check_box_serious.setChecked(false);
                }

                setChangeData(position, 0);

                dialog.dismiss();
            }
        });

        tv_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (check_box_light.isChecked()) {
                    check_box_normal.setChecked(false);
                    check_box_light.setChecked(false);
                    check_box_serious.setChecked(false);
                } else {

                    check_box_normal.setChecked(false);
                    check_box_light.setChecked(true);
                    check_box_serious.setChecked(false);

                }

                setChangeData(position, 1);

                dialog.dismiss();
            }
        });

        tv_serious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (check_box_serious.isChecked()) {
                    check_box_normal.setChecked(false);
                    check_box_light.setChecked(false);
                    check_box_serious.setChecked(false);
                } else {
                    check_box_normal.setChecked(false);
                    check_box_light.setChecked(false);
                    check_box_serious.setChecked(true);
                }

                setChangeData(position, 2);

                dialog.dismiss();
            }
        });

        // Unlike the other labels, the fourth label stores choice 3 without touching any box.
        textSeriousTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setChangeData(position, 3);

                dialog.dismiss();
            }
        });
    }


    /**
     * Rewrites the shared resultList for the tapped row. An index id outside "1".."8" gets the
     * default three labels plus an empty fourth. Every branch adds exactly four entries, so
     * indexes 0..3 stay valid.
     */
    private void setTextsValue(View v) {

        final int position = (Integer) v.getTag();
        ExamineCategoryConf categoryConf = dataList.get(position);
        resultList.clear();
        switch (categoryConf.getIndexId()) {
            case "2":
                resultList.add("完好有效");
                resultList.add("压力不足");
                resultList.add("已过期");
                resultList.add("损毁缺失");
                break;
            case "1":
                resultList.add("畅通");
                resultList.add("");
                resultList.add("不畅通");
                resultList.add("");
                break;
            case "4":
                resultList.add("不存在");
                resultList.add("埋压");
                resultList.add("圈占");
                resultList.add("遮挡");
                break;
            case "3":
                resultList.add("完好有效");
                resultList.add("部件缺失");
                resultList.add("测试无水");
                resultList.add("");
                break;
            case "5":
            case "6":
                resultList.add("不存在");
                resultList.add("");
                resultList.add("存在");
                resultList.add("");
                break;
            case "7":
                resultList.add("规范");
                resultList.add("在楼道通道违规停放");
                resultList.add("在楼道通道违规充电");
                resultList.add("");
                break;
            case "8":
                resultList.add("未设置");
                resultList.add("");
                resultList.add("设置");
                resultList.add("");

                break;
            default:
                resultList.add("正常");
                resultList.add("轻微");
                resultList.add("严重");
                resultList.add("");
                break;
        }
    }

    private OnDangerNameClickListener onDangerNameClickListener;

    public void setOnDangerNameClickListener(OnDangerNameClickListener onDangerNameClickListener) {
        this.onDangerNameClickListener = onDangerNameClickListener;
    }

    /**
     * The row position serves as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Receives the tapped row's entry when its name is tapped.
     */
    public interface OnDangerNameClickListener {
        void onDangerNameClick(ExamineCategoryConf categoryConf);
    }
}
