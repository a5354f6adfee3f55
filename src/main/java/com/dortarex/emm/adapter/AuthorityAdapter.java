package com.dortarex.emm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.model.Authority;

import java.util.List;

/** The permission checklist: each row shows a permission and a button that opens its setting. */
public class AuthorityAdapter extends BaseAdapter {

    public interface OptionListener {
        void settingOption(View view, int position);
    }

    private final Context context;
    private final List<Authority> list;
    private OptionListener optionListener;

    public AuthorityAdapter(Context context, List<Authority> list) {
        this.context = context;
        this.list = list;
    }

    public void setOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        TextView text = new TextView(context);
        Button button = new Button(context);
        Authority item = list.get(position);
        text.setText(item.getContent());
        button.setText(item.isComplete() ? R.string.OK : R.string.setting);
        button.setEnabled(!item.isComplete());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) optionListener.settingOption(v, position);
            }
        });
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(button);
        return row;
    }
}
