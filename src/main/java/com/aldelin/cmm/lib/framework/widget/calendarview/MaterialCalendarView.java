package com.aldelin.cmm.lib.framework.widget.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.lib.framework.widget.calendarview.format.TitleFormatter;
import com.aldelin.cmm.lib.framework.widget.calendarview.view.DayViewDecorator;
import com.aldelin.cmm.lib.framework.widget.calendarview.view.DayViewFacade;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A month calendar: a title with arrows to page months, the week-day labels, and a pager of month
 * grids. Decorators mark days (spans on the day numbers); a tapped day is selected and reported.
 */
public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SHOW_OTHER_MONTHS = 2;

    /** Months from January 1900 to December 2099. */
    private static final int FIRST_YEAR = 1900;
    private static final int MONTH_COUNT = 200 * 12;

    private final ImageView leftArrow;
    private final ImageView rightArrow;
    private final TextView title;
    private final LinearLayout weekDays;
    private final ViewPager pager;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final MonthAdapter adapter = new MonthAdapter();
    private String[] weekDayLabels = {"日", "一", "二", "三", "四", "五", "六"};
    private int firstDayOfWeek = Calendar.SUNDAY;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private int selectionColor = Color.parseColor("#3F51B5");
    private int showOtherDates;
    private CalendarDay selectedDate;
    private TitleFormatter titleFormatter;
    private OnDateSelectedListener onDateSelectedListener;
    private OnMonthChangedListener onMonthChangedListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        leftArrow = new ImageView(context);
        leftArrow.setImageResource(android.R.drawable.ic_media_previous);
        rightArrow = new ImageView(context);
        rightArrow.setImageResource(android.R.drawable.ic_media_next);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        top.addView(leftArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        top.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        top.addView(rightArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekDays = new LinearLayout(context);
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (280 * getResources().getDisplayMetrics().density)));
        leftArrow.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() - 1, true));
        rightArrow.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() + 1, true));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
                if (onMonthChangedListener != null) onMonthChangedListener.onMonthChanged(MaterialCalendarView.this, monthAt(position));
            }
        });
        showWeekDays();
        setCurrentDate(new Date());
    }

    /** The first day of the month at a pager position. */
    private static CalendarDay monthAt(int position) {
        return new CalendarDay(FIRST_YEAR + position / 12, position % 12, 1);
    }

    private static int positionOf(CalendarDay day) {
        return Math.max(0, Math.min(MONTH_COUNT - 1, (day.getYear() - FIRST_YEAR) * 12 + day.getMonth()));
    }

    public ViewPager getPager() {
        return pager;
    }

    public CalendarDay getCurrentDate() {
        return monthAt(pager.getCurrentItem());
    }

    public void setCurrentDate(Date date) {
        CalendarDay day = CalendarDay.from(date);
        if (day != null) pager.setCurrentItem(positionOf(day), false);
        updateTitle();
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Date date) {
        selectedDate = CalendarDay.from(date);
        invalidateDecorators();
    }

    private void updateTitle() {
        CalendarDay month = getCurrentDate();
        title.setText(titleFormatter != null ? titleFormatter.format(month) : month.getYear() + "年" + (month.getMonth() + 1) + "月");
    }

    private void showWeekDays() {
        weekDays.removeAllViews();
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setText(weekDayLabels[(firstDayOfWeek - 1 + i) % 7]);
            weekDays.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setWeekDayLabels(String[] labels) {
        if (labels != null && labels.length == 7) {
            weekDayLabels = labels;
            showWeekDays();
        }
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter;
        updateTitle();
    }

    public void setLeftArrowMask(Drawable drawable) {
        leftArrow.setImageDrawable(drawable);
    }

    public void setRightArrowMask(Drawable drawable) {
        rightArrow.setImageDrawable(drawable);
    }

    public void setRightArrowVisibility(int visibility) {
        rightArrow.setVisibility(visibility);
    }

    public void setLeftArrowVisibility(int visibility) {
        leftArrow.setVisibility(visibility);
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        invalidateDecorators();
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
    }

    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        invalidateDecorators();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        onMonthChangedListener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        if (decorator != null) decorators.add(decorator);
        invalidateDecorators();
    }

    public void addDecorators(DayViewDecorator... list) {
        for (DayViewDecorator decorator : list) if (decorator != null) decorators.add(decorator);
        invalidateDecorators();
    }

    public void removeDecorators() {
        decorators.clear();
        invalidateDecorators();
    }

    /** Draws the month pages again, asking the decorators afresh. */
    public void invalidateDecorators() {
        adapter.notifyDataSetChanged();
    }

    public State state() {
        return new State();
    }

    /** The calendar's settings, changed through edit().set...().commit(). */
    public class State {
        private int firstDay = firstDayOfWeek;
        private CalendarMode mode = CalendarMode.MONTHS;

        public State edit() {
            return this;
        }

        public State setFirstDayOfWeek(int day) {
            firstDay = day;
            return this;
        }

        public State setCalendarDisplayMode(CalendarMode mode) {
            this.mode = mode;
            return this;
        }

        public CalendarMode getCalendarMode() {
            return mode;
        }

        public void commit() {
            firstDayOfWeek = firstDay;
            showWeekDays();
            invalidateDecorators();
        }
    }

    private CharSequence dayText(CalendarDay day, DayViewFacade facade) {
        SpannableString text = new SpannableString(String.valueOf(day.getDay()));
        for (Object span : facade.getSpans()) {
            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    private View monthPage(int position) {
        CalendarDay month = monthAt(position);
        Calendar calendar = month.getCalendar();
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(7);
        for (int i = 0; i < 42; i++) {
            final CalendarDay day = CalendarDay.from(calendar);
            boolean inMonth = day.getMonth() == month.getMonth();
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTag(day);
            if (inMonth || showOtherDates != 0) {
                DayViewFacade facade = new DayViewFacade();
                for (DayViewDecorator decorator : decorators) {
                    if (decorator.shouldDecorate(day)) decorator.decorate(facade);
                }
                cell.setText(dayText(day, facade));
                if (!inMonth) cell.setTextColor(Color.GRAY);
                if (facade.getBackground() != null) cell.setBackground(facade.getBackground());
                if (day.equals(selectedDate)) cell.setBackgroundColor(selectionColor);
                if (!facade.isDaysDisabled()) cell.setOnClickListener(v -> onDayClicked(day));
            }
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            lp.height = 0;
            grid.addView(cell, lp);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return grid;
    }

    private void onDayClicked(CalendarDay day) {
        if (selectionMode == SELECTION_MODE_NONE) return;
        selectedDate = day;
        invalidateDecorators();
        if (onDateSelectedListener != null) onDateSelectedListener.onDateSelected(this, day, true);
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return MONTH_COUNT;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = monthPage(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
