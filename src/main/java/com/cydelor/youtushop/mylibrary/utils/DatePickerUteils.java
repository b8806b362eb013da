/*
 * Wraps a DatePicker in an AlertDialog that is built once in the constructor, so setDate and
 * setDateRange change the same picker between calls to show. Only the confirm button calls back,
 * handing the picker's day over as a Date; the cancel button just closes the dialog.
 */
package com.cydelor.youtushop.mylibrary.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.cydelor.youtushop.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择日期的对话框：可设显示的日期和可选的范围，点“确定”时回调所选的日期
 */
public class DatePickerUteils {

    private final AlertDialog dialog;
    private final DatePicker datePicker;

    public DatePickerUteils(Context context, final OnDateSelectedListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        dialog = new AlertDialog.Builder(context).setView(view).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar date = Calendar.getInstance();
                        // clear() zeroes the hour, minute, second and millisecond, so the Date is
                        // local midnight of the chosen day instead of carrying the current time of
                        // day.
                        date.clear();
                        date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        listener.onDateSelected(date.getTime());
                    }
                }).create();
    }

    /** 显示的日期 */
    public void setDate(Calendar date) {
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    /** 可选的范围：start 到 end */
    public void setDateRange(Calendar start, Calendar end) {
        // When the new start lies past the current maximum, the maximum is raised first, so the
        // minimum never sits above the maximum between the two calls. For example, with the
        // maximum in 2020 and a range of 2021–2022, the maximum becomes 2022 and then the minimum
        // becomes 2021.
        if (start.getTimeInMillis() > datePicker.getMaxDate()) {
            datePicker.setMaxDate(end.getTimeInMillis());
            datePicker.setMinDate(start.getTimeInMillis());
        } else {
            datePicker.setMinDate(start.getTimeInMillis());
            datePicker.setMaxDate(end.getTimeInMillis());
        }
    }

    public void show() {
        dialog.show();
    }

    /**
     * 选中日期的回调
     */
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }
}
