/*
 * Shows a dialog with a DatePicker set to today as soon as it is constructed. On every change it
 * retitles the dialog with the selected date as yyyy-MM-dd plus a Chinese weekday. When the 完成
 * button is pressed it gives that date string to the listener. onDateChanged keeps the title and
 * the result in step, and it reads the picker itself rather than its arguments.
 */
package com.cydelor.youtushop.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.cydelor.youtushop.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerDialog implements DatePicker.OnDateChangedListener {
	private DatePicker datePicker;
	private AlertDialog dialog;
	private Activity activity;
	private String dateTime;
	private String result;

	private OnDateTimePickerDialogListener onDateTimePickerDialogListener;

	public DatePickerDialog(Activity activity, OnDateTimePickerDialogListener onDateTimePickerDialogListener) {
		this.activity = activity;
		this.onDateTimePickerDialogListener = onDateTimePickerDialogListener;
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.date_dialog, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.date_picker);
		Calendar calendar = Calendar.getInstance();
		// This first value uses the zero-based Calendar month and an unpadded day, but the
		// onDateChanged call at the end of init overwrites it before the user can press the
		// button.
		result = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DATE);
		String initDateTime = result + getWeek(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)));

		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);

		dialog = new AlertDialog.Builder(activity).setTitle(initDateTime).setView(dateTimeLayout).setPositiveButton("完成", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				onDateTimePickerDialogListener.handler(result);
			}
		}).show();
		// Must run after the dialog is built, since onDateChanged sets its title; the zero
		// arguments are ignored because the method reads the picker directly.
		onDateChanged(null, 0, 0, 0);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// Uses the picker's current fields, not the parameters, so the call from init with zeros
		// still yields today's date.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		dateTime = sdf.format(calendar.getTime());
		result = dateTime;
		dialog.setTitle(dateTime + getWeek(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK))));
	}

	/**
	 * Maps a Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday, to a label with two
	 * leading spaces, so "4" gives "  周三"; any other input is returned unchanged.
	 */
	private String getWeek(String sdate) {
		String sss = sdate;
		if ("1".equals(sdate)) {
			sss = "  周日";
		} else if ("2".equals(sdate)) {
			sss = "  周一";
		} else if ("3".equals(sdate)) {
			sss = "  周二";
		} else if ("4".equals(sdate)) {
			sss = "  周三";
		} else if ("5".equals(sdate)) {
			sss = "  周四";
		} else if ("6".equals(sdate)) {
			sss = "  周五";
		} else if ("7".equals(sdate)) {
			sss = "  周六";
		}
		return sss;
	}

	public interface OnDateTimePickerDialogListener {
		public void handler(String date);
	}
}
