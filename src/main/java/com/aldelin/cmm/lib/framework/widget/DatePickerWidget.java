package com.aldelin.cmm.lib.framework.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a date (a day, a month, a year, or a day and time) in a dialog and hands it, formatted,
 * to onDatePicked together with the view that asked (the picker caller). By default the date is
 * written into the caller (a ButtonItemBox or a TextView). Dates after today can be refused, or
 * any range set.
 */
public class DatePickerWidget {
    private static final int MODE_DAY = 0, MODE_TIME = 1, MODE_MONTH = 2, MODE_YEAR = 3;

    private final Context mContext;
    private View mPickerCaller;
    private int mMode = MODE_DAY;
    private Date mMinDate;
    private Date mMaxDate;
    private boolean mShowClear;
    private boolean mCompactMonth;

    public DatePickerWidget(Context context) {
        mContext = context;
    }

    public DatePickerWidget setPickerCaller(View caller) {
        mPickerCaller = caller;
        return this;
    }

    /** No date after today can be picked. */
    public DatePickerWidget notAllowTodayAfter() {
        mMaxDate = new Date();
        return this;
    }

    /** No month after this one can be picked. */
    public DatePickerWidget notAllowThisMonthAfter() {
        Calendar end = Calendar.getInstance();
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        mMaxDate = end.getTime();
        return this;
    }

    /** No year after this one can be picked. */
    public DatePickerWidget notAllowThisYearAfter() {
        Calendar end = Calendar.getInstance();
        end.set(Calendar.DAY_OF_YEAR, end.getActualMaximum(Calendar.DAY_OF_YEAR));
        mMaxDate = end.getTime();
        return this;
    }

    /** No date before today can be picked. */
    public DatePickerWidget notAllowTodayBefore() {
        mMinDate = new Date();
        return this;
    }

    /** Only dates after today can be picked. */
    public DatePickerWidget notAllowTodayAndBefore() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        mMinDate = tomorrow.getTime();
        return this;
    }

    /** The dialog also offers to clear the date (picked as ""). */
    public DatePickerWidget setShowClear() {
        mShowClear = true;
        return this;
    }

    /** A month is written yyyyMM. */
    public DatePickerWidget isyyyyMM() {
        mCompactMonth = true;
        return this;
    }

    public DatePickerWidget noDateLimit() {
        mMinDate = null;
        mMaxDate = null;
        return this;
    }

    /** Only dates from min to max (either may be null) can be picked. */
    public DatePickerWidget setAllowDate(Date min, Date max) {
        mMinDate = min;
        mMaxDate = max;
        return this;
    }

    public DatePickerWidget onlyShowDay() {
        mMode = MODE_DAY;
        return this;
    }

    public DatePickerWidget showTime() {
        mMode = MODE_TIME;
        return this;
    }

    public DatePickerWidget onlyShowMonth() {
        mMode = MODE_MONTH;
        return this;
    }

    public DatePickerWidget onlyShowYear(boolean onlyYear) {
        mMode = onlyYear ? MODE_YEAR : MODE_MONTH;
        return this;
    }

    private String format() {
        switch (mMode) {
            case MODE_TIME:
                return "yyyy-MM-dd HH:mm";
            case MODE_MONTH:
                return mCompactMonth ? "yyyyMM" : "yyyy-MM";
            case MODE_YEAR:
                return "yyyy";
            default:
                return "yyyy-MM-dd";
        }
    }

    /** The date the caller shows now, else today. */
    private Calendar initial() {
        Calendar calendar = Calendar.getInstance();
        String shown = null;
        if (mPickerCaller instanceof ButtonItemBox) shown = ((ButtonItemBox) mPickerCaller).getText();
        else if (mPickerCaller instanceof TextView) shown = ((TextView) mPickerCaller).getText().toString();
        if (shown != null && !shown.isEmpty()) {
            try {
                calendar.setTime(new SimpleDateFormat(format(), Locale.CHINA).parse(shown));
            } catch (ParseException e) {
                // not a date: start at today
            }
        }
        return calendar;
    }

    public void showDatePicker() {
        final Calendar calendar = initial();
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                if (mMode == MODE_TIME) {
                    new TimePickerDialog(mContext, (timeView, hour, minute) -> {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        picked(calendar.getTime());
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                } else {
                    picked(calendar.getTime());
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (mMinDate != null) dialog.getDatePicker().setMinDate(mMinDate.getTime());
        if (mMaxDate != null) dialog.getDatePicker().setMaxDate(mMaxDate.getTime());
        if (mShowClear) {
            dialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, "清除", (d, which) -> onDatePicked("", mPickerCaller));
        }
        dialog.show();
    }

    private void picked(Date date) {
        onDatePicked(new SimpleDateFormat(format(), Locale.CHINA).format(date), mPickerCaller);
    }

    /** The picked date, formatted; written into the caller unless overridden. */
    public void onDatePicked(String date, View pickerCaller) {
        if (pickerCaller instanceof ButtonItemBox) {
            ((ButtonItemBox) pickerCaller).setText(date);
        } else if (pickerCaller instanceof TextView) {
            ((TextView) pickerCaller).setText(date);
        }
    }

    /**
     * Whether myDate (yyyy-MM-dd) lies strictly between beginDate and endDate; a null beginDate
     * means no lower bound. false when a date can't be read.
     */
    public boolean vildTime(String beginDate, String endDate, String myDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date end = format.parse(endDate);
            Date now = format.parse(myDate);
            if (beginDate != null) {
                return now.after(format.parse(beginDate)) && now.before(end);
            }
            return now.before(end);
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
