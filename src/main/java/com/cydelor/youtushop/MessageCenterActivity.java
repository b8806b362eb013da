/*
 * Shows system and user messages as two pages of a ViewPager, with two buttons acting as tabs.
 * Buttons and swipes keep each other in sync: a click selects its button and moves the pager, and
 * a page change selects the matching button. A receiver registered in onCreate and removed in
 * onDestroy refreshes only the fragment that matches the broadcast's message type.
 * onAttachFragment keeps sysFragment and userFragment pointing at the instances that are actually
 * attached.
 */
package com.cydelor.youtushop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydelor.youtushop.adapter.MsgAdapter;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.fragment.SystemMsgFragment;
import com.cydelor.youtushop.fragment.UserMsgFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends FragmentActivity{
	private Button btnBack = null;
	private TextView tvTitle = null;
	private ViewPager viewPager = null;
	private Button btnSystem = null;
	private Button btnUser = null;
	/**
	 * Order matters: position 0 is system and 1 is user, which matches onPageSelected and the
	 * setCurrentItem calls.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private SystemMsgFragment sysFragment = null;	
	private UserMsgFragment userFragment = null;
	private MessageReceiver mMessageReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_center);
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
		registerMessageReceiver();
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews(){
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.msg_center));
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		btnSystem = (Button) findViewById(R.id.btnSystem);
		btnUser = (Button) findViewById(R.id.btnUser);
		btnSystem.setSelected(true);
		
		btnBack.setOnClickListener(listener);
		btnSystem.setOnClickListener(listener);
		btnUser.setOnClickListener(listener);
		
		// On re-creation, super.onCreate reattaches saved fragments and onAttachFragment has
		// already filled these fields, so the restored instances are reused instead of new ones.
		if(sysFragment == null){
			sysFragment = new SystemMsgFragment();
		}
		if(userFragment == null){
			userFragment = new UserMsgFragment();
		}
		fragments.add(sysFragment);
		fragments.add(userFragment);
		MsgAdapter adapter = new MsgAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		
	    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
            	// Page 0 selects the system button; any other page selects the user button.
            	if(index == 0){
                    btnSystem.setSelected(true);
                    btnUser.setSelected(false);
                } else {
                    btnSystem.setSelected(false);
                    btnUser.setSelected(true);
                }
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
	}

	/******************************************** 监听 ***********************************************/
	private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btnSystem: // 系统消息
                btnSystem.setSelected(true);
                btnUser.setSelected(false);
                viewPager.setCurrentItem(0);
                break;
                
            case R.id.btnUser: // 用户消息
                btnSystem.setSelected(false);
                btnUser.setSelected(true);
                viewPager.setCurrentItem(1);
                break;
                
            case R.id.btnBack: // 返回
            	finish();
                break;

            default:
                break;
            }
        }
    };	
	
	/**
     * 消息接收
     */
    public void registerMessageReceiver(){
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.cydelor.youtushop.MyReceiver.BROADCAST_ACTION");
        registerReceiver(mMessageReceiver, filter); 
    }
    
    /**
     * 消息接收
     */
    public class MessageReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.cydelor.youtushop.MyReceiver.BROADCAST_ACTION".equals(intent.getAction())) {
                String message = intent.getStringExtra("message");
                if(!TextUtils.isEmpty(message)){
	                try {
	                    // "system" refreshes only sysFragment and "user" only userFragment; other
	                    // values are ignored, and exceptions from updateView are swallowed.
	                    if("system".equals(message)){
	                    	if(sysFragment != null){
	                    		sysFragment.updateView();
	                    	}
	                    } else if("user".equals(message)){
	                    	if(userFragment != null){
	                    		userFragment.updateView();
	                    	}
	                    }
				    } catch (Exception e) {
				    }
                }
            }
        }
    }
    
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Runs on every attach, so the fields always track the latest attached instances.
        if(fragment instanceof SystemMsgFragment){
            sysFragment = (SystemMsgFragment) fragment;
        } else if(fragment instanceof UserMsgFragment){
            userFragment = (UserMsgFragment) fragment;
        }
    }
    
    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate before the activity is torn down.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
    
}
