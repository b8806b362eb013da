/*
 * Hosts four tab fragments in one container and switches among them by hiding and showing, adding
 * each one only the first time it is shown. onTabClicked maps the clicked button's id to index,
 * and switchTab applies it. setRedPoint keeps an unread-message dot in step with the count in
 * SQLite; it runs on every resume and whenever a broadcast reports a system or user message. The
 * static isReload flag lets other code ask for a return to the first tab with a reload on the next
 * resume.
 */
package com.cydelor.youtushop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydelor.youtushop.component.CheckVersonUpdate;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.fragment.IndexFragment;
import com.cydelor.youtushop.fragment.MyFragment;
import com.cydelor.youtushop.fragment.VoteFragment;
import com.cydelor.youtushop.fragment.WelfareFragment;
import com.cydelor.youtushop.sqlite.SQLite;
import com.cydelor.youtushop.utils.CommonUtils;

/**
 * 主页面
 */
public class MainActivity extends FragmentActivity{
    /**
     * Read and cleared in onResume; any code may set it to request a reload.
     */
    public static boolean isReload = false;
    
    private Button[] tabs = null;
    private Fragment[] fragments = null;    
    private IndexFragment indexFramgent = null; // 首页
    private VoteFragment voteFragment = null; // 投票
    private WelfareFragment welfareFragment = null; // 福利
    private MyFragment myFragment = null; // 我
    /**
     * Target tab set by onTabClicked or onResume; switchTab copies it into currentTabIndex.
     */
    private int index = 0;
    /** 当前显示的页面索引 */
    private int currentTabIndex = 0;
    private long exit = 0;
    private TextView tvRed = null;
    private MessageReceiver mMessageReceiver;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing null instead of the saved state keeps the FragmentManager from restoring old
		// fragments, so the fresh instances made in initViews are the only ones.
		super.onCreate(null);
		setContentView(R.layout.activity_main_v1);
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
		new CheckVersonUpdate(this, false);
		registerMessageReceiver();
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews(){
	    tvRed = (TextView) findViewById(R.id.tvRed);
		// tabs and fragments share indexes 0 to 3, since switchTab indexes both with the same
		// values.
		tabs = new Button[4];
		tabs[0] = (Button) findViewById(R.id.btnMainIndex);
		tabs[1] = (Button) findViewById(R.id.btnMainToupiao);
		tabs[2] = (Button) findViewById(R.id.btnMainFuli);
		tabs[3] = (Button) findViewById(R.id.btnMainMy);
		tabs[0].setSelected(true);
		
		indexFramgent = new IndexFragment();
		voteFragment = new VoteFragment();
		welfareFragment = new WelfareFragment();
		myFragment = new MyFragment();
		fragments = new Fragment[] {indexFramgent, voteFragment, welfareFragment, myFragment};
		
		// Only the first fragment is added at start; the rest are added on first selection in
		// switchTab.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, indexFramgent).show(indexFramgent).commit();
	}
	
	/**
	 * 页签点击事件
	 * @param view
	 */
	public void onTabClicked(View view){
		switch (view.getId()) {
		case R.id.btnMainIndex: // 首页
			index = 0;
			break;
			
		case R.id.btnMainToupiao: // 投票
			index = 1;
			break;
			
		case R.id.btnMainFuli: // 福利
			index = 2;
			break;
			
		case R.id.btnMainMy: // 我
			index = 3;
			break;

		default:
			break;
		}
		switchTab();
	}
	
	/**
	 * 切换页签
	 */
	private void switchTab(){
		// Example: going from 0 to 3 hides fragments[0], adds fragments[3] if needed, shows it,
		// and moves the selected state from tabs[0] to tabs[3]. With an unknown id, index keeps
		// its old value, so only the selection is reapplied.
		if(currentTabIndex != index){
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.hide(fragments[currentTabIndex]);
			if(!fragments[index].isAdded()){
				transaction.add(R.id.fragment_container, fragments[index]);
			}
			transaction.show(fragments[index]).commit();
		}
		
		tabs[currentTabIndex].setSelected(false);
		tabs[index].setSelected(true);
		currentTabIndex = index;
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		setRedPoint();
		// 重新加载页面
		if(isReload){
		    // Cleared before switching so each request causes exactly one reload.
		    isReload = false;
		    index = 0;
		    switchTab();
		    if(indexFramgent != null){
		        indexFramgent.reload();
		    }
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			exitSystem();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * 是否要退出程序
	 */
	private void exitSystem() {
		// Same two-press rule as the login screen: a second press within 3000 ms closes all
		// screens and exits.
		long time = System.currentTimeMillis();
		if (exit > 0) {
			if ((time - exit) <= 3000) {
				ComponentsManager.getComponentManager().popAllComponent();
				System.exit(0);
			} else {
				exit = time;
				CommonUtils.showToast(this, getString(R.string.press_once_exit_system));
			}
		} else {
			exit = time;
			CommonUtils.showToast(this, getString(R.string.press_once_exit_system));
		}
	}	
	
	/**
     * 消息接收
     */
    public void registerMessageReceiver(){
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens only for this custom action, at high priority.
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
	                    // Both types refresh the same dot, because setRedPoint reads the total
	                    // count from SQLite either way.
	                    if("system".equals(message) || "user".equals(message)){
	                        setRedPoint();
	                    }
				    } catch (Exception e) {
				    }
                }
            }
        }
    }
    
    /**
     * 设置红点
     */
    private void setRedPoint(){
    	// Any count above zero shows the dot; myFragment.setMsg is called whether or not the dot
    	// changed.
    	int count = SQLite.getMsgCount(this);
        if(count > 0){
            tvRed.setVisibility(View.VISIBLE);
        } else {
            tvRed.setVisibility(View.GONE);
        }
        if(myFragment != null){
			myFragment.setMsg();
		}
    }
    
    @Override
    protected void onDestroy() {
        // Pairs with the registration made in onCreate.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
    
}
