/*
 * Connects an InvoiceApplyActivity to its layout: bind looks up each required view by id, casts
 * fifteen of them into the target's public fields, and gives six clickable ids a debounced
 * listener that forwards to onCLickAfterCheck. unbind clears the same fifteen fields. bind
 * therefore has to run before the activity reads any of those fields, and unbind drops the view
 * references once they are no longer wanted.
 */
package com.cydelor.youtushop.activity.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

/**
 * The type parameter accepts InvoiceApplyActivity or any subclass, so the same field writes and
 * listener wiring serve all of them.
 */
public class InvoiceApplyActivity$$ViewBinder<T extends InvoiceApplyActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// One local is reused for every lookup, so each listener is attached to the view found
		// just before it.
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_title_right_text, "field 'tvTitleRightText' and method 'onCLickAfterCheck'");
		target.tvTitleRightText = (TextView) finder.castView(view, R.id.tv_title_right_text, "field 'tvTitleRightText'");
		// The debouncing listener drops further clicks that come in quick succession, so a fast
		// double tap calls onCLickAfterCheck once rather than twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCLickAfterCheck(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btnAddRise, "field 'btnAddRise' and method 'onCLickAfterCheck'");
		target.btnAddRise = (Button) finder.castView(view, R.id.btnAddRise, "field 'btnAddRise'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCLickAfterCheck(v);
			}
		});
		// Views with no listener, from here down to layout, are only stored for the activity to
		// read or update.
		view = (View) finder.findRequiredView(source, R.id.tvCompany, "field 'tvCompany'");
		target.tvCompany = (TextView) finder.castView(view, R.id.tvCompany, "field 'tvCompany'");
		view = (View) finder.findRequiredView(source, R.id.rlCompany, "field 'rlCompany' and method 'onCLickAfterCheck'");
		target.rlCompany = (RelativeLayout) finder.castView(view, R.id.rlCompany, "field 'rlCompany'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCLickAfterCheck(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tvDutyParagraph, "field 'tvDutyParagraph'");
		target.tvDutyParagraph = (TextView) finder.castView(view, R.id.tvDutyParagraph, "field 'tvDutyParagraph'");
		view = (View) finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
		target.tvAddress = (TextView) finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
		view = (View) finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
		target.tvPhone = (TextView) finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
		view = (View) finder.findRequiredView(source, R.id.tvBank, "field 'tvBank'");
		target.tvBank = (TextView) finder.castView(view, R.id.tvBank, "field 'tvBank'");
		view = (View) finder.findRequiredView(source, R.id.tvBankNum, "field 'tvBankNum'");
		target.tvBankNum = (TextView) finder.castView(view, R.id.tvBankNum, "field 'tvBankNum'");
		view = (View) finder.findRequiredView(source, R.id.tvPaperNum, "field 'tvPaperNum'");
		target.tvPaperNum = (TextView) finder.castView(view, R.id.tvPaperNum, "field 'tvPaperNum'");
		view = (View) finder.findRequiredView(source, R.id.tvPaperMoney, "field 'tvPaperMoney'");
		target.tvPaperMoney = (TextView) finder.castView(view, R.id.tvPaperMoney, "field 'tvPaperMoney'");
		view = (View) finder.findRequiredView(source, R.id.tvCompany1, "field 'tvCompany1'");
		target.tvCompany1 = (TextView) finder.castView(view, R.id.tvCompany1, "field 'tvCompany1'");
		view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
		target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
		view = (View) finder.findRequiredView(source, R.id.rlTop, "field 'rlTop'");
		target.rlTop = (RelativeLayout) finder.castView(view, R.id.rlTop, "field 'rlTop'");
		view = (View) finder.findRequiredView(source, R.id.layout, "field 'layout'");
		target.layout = (RelativeLayout) finder.castView(view, R.id.layout, "field 'layout'");
		// The last three ids get a click listener but no field, so the activity reaches these
		// views only through the View passed to onCLickAfterCheck.
		view = (View) finder.findRequiredView(source, R.id.btnSubmitApply, "method 'onCLickAfterCheck'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCLickAfterCheck(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_right, "method 'onCLickAfterCheck'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCLickAfterCheck(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tvComplete, "method 'onCLickAfterCheck'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCLickAfterCheck(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.tvTitleRightText = null;
		target.btnAddRise = null;
		target.tvCompany = null;
		target.rlCompany = null;
		target.tvDutyParagraph = null;
		target.tvAddress = null;
		target.tvPhone = null;
		target.tvBank = null;
		target.tvBankNum = null;
		target.tvPaperNum = null;
		target.tvPaperMoney = null;
		target.tvCompany1 = null;
		target.listView = null;
		target.rlTop = null;
		target.layout = null;
	}
}
