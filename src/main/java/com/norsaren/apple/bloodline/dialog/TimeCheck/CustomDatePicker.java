/*
 * Keeps the chosen moment in one Calendar, selected, and shows it on five NumberPicker wheels.
 * Each wheel change runs readPickers, which rebuilds selected from the wheels. refresh then clamps
 * selected into [start, end] and narrows every wheel's range. show seeds selected and calls
 * refresh before displaying, so the wheels are filled first. Confirm reads the wheels once more,
 * zeroes the time when the time wheels are hidden, and formats the result.
 */
package com.norsaren.apple.bloodline.dialog.TimeCheck;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom date(-time) picker limited to [startDate, endDate], both "yyyy-MM-dd HH:mm". Confirm
 * hands "yyyy-MM-dd HH:mm" to the handler (time 00:00 unless showSpecificTime(true)).
 */
public class CustomDatePicker extends Dialog {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final ResultHandler handler;
    /**
     * start and end are fixed in the constructor; an unreadable startDate gives time 0 and an
     * unreadable endDate gives the current time.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker npYear, npMonth, npDay, npHour, npMinute;
    /**
     * true until showSpecificTime(false); when false, confirm forces hour and minute to 0.
     */
    private boolean specificTime = true;
    /**
     * Set anew by every show call.
     */
    private boolean cancelClears;

    public CustomDatePicker(BaseActivity context, ResultHandler resultHandler, String startDate, String endDate) {
        super(context, R.style.dialog1);
        handler = resultHandler;
        start.setTimeInMillis(parse(startDate, 0));
        end.setTimeInMillis(parse(endDate, System.currentTimeMillis()));

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        npYear = view.findViewById(R.id.np_year);
        npMonth = view.findViewById(R.id.np_month);
        npDay = view.findViewById(R.id.np_day);
        npHour = view.findViewById(R.id.np_hour);
        npMinute = view.findViewById(R.id.np_minute);
        // A change on any wheel rebuilds and re-clamps the whole selection, so, for example,
        // moving the year can shrink the month wheel.
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readPickers();
                refresh();
            }
        };
        for (NumberPicker np : new NumberPicker[]{npYear, npMonth, npDay, npHour, npMinute}) {
            // Blocking descendant focus keeps the pickers' inner text fields from taking focus and
            // opening the keyboard.
            np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            np.setOnValueChangedListener(listener);
        }

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without cancelClears, cancel calls no handler at all.
                dismiss();
                if (cancelClears) {
                    handler.handle("");
                }
            }
        });
        view.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Wheels are read again at confirm; readPickers also clears selected, so seconds
                // and milliseconds are always 0.
                readPickers();
                if (!specificTime) {
                    selected.set(Calendar.HOUR_OF_DAY, 0);
                    selected.set(Calendar.MINUTE, 0);
                }
                // Formatted with Locale.CHINA in FORMAT, e.g. year, month 3, day 5, 14:07 gives
                // "…-03-05 14:07".
                handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
            }
        });
    }

    /**
     * Whether the hour and minute wheels are shown.
     */
    public void showSpecificTime(boolean show) {
        specificTime = show;
        // Hidden wheels still hold values and are read by readPickers; confirm overrides them with
        // 0 when specificTime is false.
        npHour.setVisibility(show ? View.VISIBLE : View.GONE);
        npMinute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether the wheels wrap around at their ends.
     */
    public void setIsLoop(boolean loop) {
        for (NumberPicker np : new NumberPicker[]{npYear, npMonth, npDay, npHour, npMinute}) {
            np.setWrapSelectorWheel(loop);
        }
    }

    /**
     * Opens at time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; unreadable text opens at endDate).
     * With cancelClears, cancelling hands "" to the handler so the caller can restore its empty
     * field text.
     */
    public void show(String time, boolean cancelClears) {
        this.cancelClears = cancelClears;
        // refresh runs before show so the wheels already hold the clamped time when the dialog
        // opens.
        selected.setTimeInMillis(parse(time, end.getTimeInMillis()));
        refresh();
        show();
    }

    /**
     * Tries the full pattern first and then date-only, so a date-only string parses at 00:00; null
     * or unparseable input returns the fallback.
     */
    private static long parse(String time, long fallback) {
        if (time == null) {
            return fallback;
        }
        for (String format : new String[]{FORMAT, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(format, Locale.CHINA).parse(time.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return fallback;
    }

    /**
     * The month wheel is 1-based while Calendar months are 0-based. The day is capped to the
     * chosen month's length, e.g. day 31 with month wheel 4 becomes 30.
     */
    private void readPickers() {
        int year = npYear.getValue();
        int month = npMonth.getValue() - 1;
        Calendar c = Calendar.getInstance();
        // Clearing first leaves c at day 1 of exactly that year and month, so getActualMaximum
        // also sees leap years.
        c.clear();
        c.set(year, month, 1);
        int day = Math.min(npDay.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        selected.clear();
        selected.set(year, month, day, npHour.getValue(), npMinute.getValue());
    }

    /**
     * Clamps the selection to the range and narrows each wheel to the values allowed by the
     * wheels before it.
     */
    private void refresh() {
        // Clamping first keeps the range checks below consistent with a selection inside [start,
        // end].
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        int year = selected.get(Calendar.YEAR);
        // first and last stay true only while every earlier wheel equals start's or end's value;
        // only then is the next wheel bounded by start or end. Example: if start is month 3, day
        // 10, and the selected year equals start's year, the month wheel begins at 3. If month 3
        // is also chosen, the day wheel begins at 10; otherwise it begins at 1.
        boolean first = year == start.get(Calendar.YEAR);
        boolean last = year == end.get(Calendar.YEAR);
        setRange(npYear, start.get(Calendar.YEAR), end.get(Calendar.YEAR), year);

        int month = selected.get(Calendar.MONTH);
        // Calendar's 0-based months are shifted to the wheel's 1-based values at both bounds and
        // for the current value.
        setRange(npMonth, first ? start.get(Calendar.MONTH) + 1 : 1, last ? end.get(Calendar.MONTH) + 1 : 12, month + 1);
        first = first && month == start.get(Calendar.MONTH);
        last = last && month == end.get(Calendar.MONTH);

        int day = selected.get(Calendar.DAY_OF_MONTH);
        setRange(npDay, first ? start.get(Calendar.DAY_OF_MONTH) : 1,
                last ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        first = first && day == start.get(Calendar.DAY_OF_MONTH);
        last = last && day == end.get(Calendar.DAY_OF_MONTH);

        int hour = selected.get(Calendar.HOUR_OF_DAY);
        setRange(npHour, first ? start.get(Calendar.HOUR_OF_DAY) : 0, last ? end.get(Calendar.HOUR_OF_DAY) : 23, hour);
        first = first && hour == start.get(Calendar.HOUR_OF_DAY);
        last = last && hour == end.get(Calendar.HOUR_OF_DAY);

        setRange(npMinute, first ? start.get(Calendar.MINUTE) : 0, last ? end.get(Calendar.MINUTE) : 59,
                selected.get(Calendar.MINUTE));
    }

    /**
     * The minimum is first lowered to the smaller of the old and new values, so the new maximum is
     * never set below the current minimum. Then the real minimum is set, and the value last, once
     * both bounds are final. Example: going from 5..12 to 1..3 sets min 1, max 3, min 1; going
     * from 1..3 to 5..12 keeps min 1, sets max 12, then min 5.
     */
    private static void setRange(NumberPicker np, int min, int max, int value) {
        np.setMinValue(Math.min(np.getMinValue(), min));
        np.setMaxValue(max);
        np.setMinValue(min);
        np.setValue(value);
    }
}
