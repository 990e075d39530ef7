/*
 * Opens a 24-hour time picker preset from a date-time string and hands back the same string with
 * only the hour and minute replaced.
 */
package com.bralevex.ziang.pepe.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * 时间选择，时间格式 yyyy-MM-dd HH:mm，选好后交给ResultHandler
 */
public class CustomDatePicker {
    private Context context;
    private ResultHandler handler;

    public interface ResultHandler {
        void handle(String time);
    }

    public CustomDatePicker(Context context, ResultHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void show(final String time) {
        // The input must hold hour digits at indexes 11–12 and minute digits at 14–15; shorter or
        // non-numeric text throws before the dialog opens.
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Keeps the first 11 characters and appends the zero-padded time, so hour 9 and
                // minute 5 append 09:05.
                handler.handle(time.substring(0, 11) + String.format("%02d:%02d", hourOfDay, minute));
            }
        }, Integer.parseInt(time.substring(11, 13)), Integer.parseInt(time.substring(14, 16)), true).show();
    }
}
