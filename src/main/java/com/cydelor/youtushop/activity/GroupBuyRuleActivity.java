/*
 * Shows the group-buy rules: the layout is set and tvRules bound, the title is set, and a rules
 * request with no parameters fills tvRules with the datas string of the reply.
 */
package com.cydelor.youtushop.activity;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.newhttp.bean.NormalBean;
import com.cydelor.youtushop.newhttp.httphandler.FoaviJsonHttpResponseHandler;

import java.util.HashMap;

/**
 * 团购规则
 */
public class GroupBuyRuleActivity extends com.cydelor.youtushop.base.BaseActivity {

	private final String mPageName = "GroupBuyRuleActivity";
	
	@Bind(R.id.tv_rules)
	TextView tvRules;
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_group_buy_rule);
		// Binding must follow setContentView, since it looks up tv_rules in the inflated layout.
		ButterKnife.bind(this);
	}

	@Override
	protected void initViews() {
		setTitleText(R.string.group_buy_rule);
	}

	@Override
	protected void initData() {
		HttpUtils.groupRules(new HashMap<>(), new FoaviJsonHttpResponseHandler<NormalBean>(this, true, true) {
			@Override
			public void onSuccess(NormalBean bean) {
				// The base handler's success handling runs before the rules text is shown.
				super.onSuccess(bean);
				tvRules.setText(bean.getDatas());
			}
		});
	}
}
