package com.aldelin.cmm.app.highrisk.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text with blanks to fill in: the text between the blanks is shown as it is, and each blank
 * (an AnswerRange of the text) is an input field that takes its answer.
 */
public class FillBlankView extends LinearLayout {
    private final List<EditText> blanks = new ArrayList<>();

    public FillBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(String text, List<AnswerRange> ranges) {
        removeAllViews();
        blanks.clear();
        int from = 0;
        for (AnswerRange range : ranges) {
            addText(text.substring(from, range.start));
            EditText blank = new EditText(getContext());
            blank.setHint("请填写");
            addView(blank, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            blanks.add(blank);
            from = range.end;
        }
        addText(text.substring(from));
    }

    private void addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAnswerList(List<String> answers) {
        for (int i = 0; i < blanks.size() && i < answers.size(); i++) {
            blanks.get(i).setText(answers.get(i));
        }
    }

    public List<String> getAnswerList() {
        List<String> answers = new ArrayList<>();
        for (EditText blank : blanks) {
            answers.add(blank.getText().toString().trim());
        }
        return answers;
    }

    public void canEdit(boolean editable) {
        for (EditText blank : blanks) {
            blank.setEnabled(editable);
        }
    }
}
