/*
 * Hosts a pay fragment and a record fragment in a ViewPager with a matching pair of tab buttons.
 * Tab taps go through onBtnClicked, which moves the pager. Swipes go through the page-change
 * listener, which highlights the tab. Both paths update currentTabIndex. initViews calls
 * initFragment last because the listener uses the tabs array and the pager.
 */
package com.cydelor.youtushop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydelor.youtushop.adapter.OilFragmentAdapter;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.fragment.OilCardPayFragment;
import com.cydelor.youtushop.fragment.OilCardRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class OilCardActivity extends FragmentActivity {

	private Button btnBack = null;
	private TextView tvTitle = null;
	private Button[] tabs = null;
	private OilCardPayFragment oilCardPayFramgent = null;
	private OilCardRecordFragment oilCardRecordFragment = null;
	private int index = 0;
	private int currentTabIndex = 0;
	
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager viewPager = null;
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		public void onClick(android.view.View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_card);
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
	}

	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.oil_card));
		
		btnBack.setOnClickListener(listener);
		
		tabs = new Button[2];
		tabs[0] = (Button) findViewById(R.id.btnPay);
		tabs[1] = (Button) findViewById(R.id.btnRecord);
		// Starts on tab 0 to match the initial value of currentTabIndex and the pager's first
		// page.
		tabs[0].setSelected(true);
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// A limit of 2 covers both pages, so neither fragment is destroyed while the other is
		// shown.
		viewPager.setOffscreenPageLimit(2);
		
		initFragment();
	}
	
	private void initFragment() {
		
		oilCardPayFramgent = new OilCardPayFragment ();
		oilCardRecordFragment = new OilCardRecordFragment();
		
		// The order of addition fixes the page positions: pay is 0 and record is 1. These match
		// tabs[0] and tabs[1] and the indexes set in onBtnClicked.
		fragments.add(oilCardPayFramgent);
		fragments.add(oilCardRecordFragment);
		
		OilFragmentAdapter adapter = new OilFragmentAdapter(getSupportFragmentManager(),fragments);
		viewPager.setAdapter(adapter );
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					public void onPageSelected(int position) {
						tabs[currentTabIndex].setSelected(false);
						tabs[position].setSelected(true);
						currentTabIndex = position;

					}

					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					public void onPageScrollStateChanged(int arg0) {
					}
				});

	}
	
	/**
	 * A public method taking a View is the form a layout's onClick attribute calls; no code here
	 * registers it. An unknown id leaves index at its last value, so that tab is reselected.
	 */
	public void onBtnClicked(View v) {
		switch (v.getId()) {
		case R.id.btnPay:
			index = 0;
			break;
		case R.id.btnRecord:
			index = 1;
			break;

		default:
			break;
		}
		tabs[currentTabIndex].setSelected(false);
		tabs[index].setSelected(true);
		currentTabIndex = index;
		// When the page changes, this also fires onPageSelected. Its highlighting repeats the
		// steps above, with currentTabIndex already equal to the position, so it changes nothing
		// more.
		viewPager.setCurrentItem(index);
	}
}
