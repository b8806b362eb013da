/*
 * Shows a one-to-one chat with the user whose id, name and avatar arrive as intent extras, and
 * lets the current user type text or pick emoji images and send them. History is loaded from
 * SQLite into one list shared with ChatAdapter. Sending posts the text to the server, stores it
 * locally and appends it to that list. A broadcast receiver reloads the list from SQLite when a
 * "user" message arrives. The emoji panel (rlIcon) and the soft keyboard take turns, kept apart by
 * isIcon, changeViewState and the click listener; initValues must run before initViews because the
 * title and history query use toUid and toUserName.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.adapter.ChatAdapter;
import com.cydelor.youtushop.adapter.ChatAdapter.OnChatListItemListener;
import com.cydelor.youtushop.adapter.ChatIconAdapter;
import com.cydelor.youtushop.adapter.ChatIconAdapter.OnItemCallBack;
import com.cydelor.youtushop.adapter.MyViewPagerAdapter;
import com.cydelor.youtushop.bean.ChatDataBean;
import com.cydelor.youtushop.bean.ChatMsgIconBean;
import com.cydelor.youtushop.bean.ErrorBean1;
import com.cydelor.youtushop.bean.SendMsgBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.sqlite.SQLite;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.view.SwitchIndicator;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ChatActivity extends Activity {
	
	
	private Button btnBack = null;
	private TextView tvTitle = null;
	private ListView listView = null;
	
	private Button btnSmile = null;
	private EditText etInput = null;
	private Button btnSend = null;
	
	private RelativeLayout rlIcon = null;
	
	private ViewPager viewPager = null;
	private SwitchIndicator switchIndicator = null;
	private MyViewPagerAdapter myViewPagerAdapter = null;
	
	/**
	 * True while the emoji panel is closed, so the next smile tap opens it; every path that hides
	 * the panel sets it back to true.
	 */
	private boolean isIcon = true;
	
	
	/**
	 * Backing list of the ChatAdapter; it is cleared and refilled in place rather than replaced,
	 * so the adapter keeps the same object and notifyDataSetChanged is enough.
	 */
	private List<ChatDataBean> list = new ArrayList<ChatDataBean>();
	private ChatAdapter adapter = null;
	
	/**
	 * Partner's id, name and avatar; each keeps its initial value unless the intent supplies a
	 * non-empty extra for it.
	 */
	private String toUid = "";
	private String toUserName = "";
	private String toUserAvatar = "";
	
	private String avatar = "";
	private String uid = "";
	
	private MessageReceiver mMessageReceiver;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// Resizing keeps the input bar and the end of the list visible above the soft keyboard.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		ComponentsManager.getComponentManager().pushComponent(this);
		
		// Values first: initViews queries the history and sets the title from toUid and
		// toUserName.
		initValues();
		initViews();
		
		// The receiver stays registered for the activity's lifetime and is removed in onDestroy.
		registerMessageReceiver();
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the field after unregistering makes a repeated call skip unregisterReceiver,
		// which throws IllegalArgumentException for a receiver that is not registered.
		if (mMessageReceiver != null) {
			unregisterReceiver(mMessageReceiver);
			mMessageReceiver = null;
		}
	}
	
	
	/**
	 * 方法说明：注册接收广播
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// High priority places this receiver ahead of lower-priority receivers when this action is
		// sent as an ordered broadcast.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.cydelor.youtushop.MyReceiver.BROADCAST_ACTION");
		registerReceiver(mMessageReceiver, filter);
	}
	

	/**
	 * 方法说明：获取传递及本地数据
	 */
	private void initValues() {
		// Own id and avatar come from shared preferences; they are handed to ChatAdapter and
		// stamped on each message sent from here.
		uid = CommonUtils.getSharedPreferences(this, this.getString(R.string.userid));
		avatar = CommonUtils.getSharedPreferences(this, this.getString(R.string.header));
		Intent intent = this.getIntent();
		if (intent != null) {
			if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
				toUid = intent.getStringExtra("id");
			}
			if (!TextUtils.isEmpty(intent.getStringExtra("name"))) {
				toUserName = intent.getStringExtra("name");
			}
			if (!TextUtils.isEmpty(intent.getStringExtra("image"))) {
				toUserAvatar = intent.getStringExtra("image");
			}
		}
	}

	/**
	 * 方法说明：初始化所有控件
	 */
	private void initViews() {
		list.clear();
		// Loads the stored history for this partner; a null or empty result leaves the list empty.
		List<ChatDataBean> temp = SQLite.getUserMsgDetail(this, toUid);
		if (temp != null && temp.size() > 0) {
			list.addAll(temp);
		}
		
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(toUserName);
		
		listView = (ListView) findViewById(R.id.listView);
		
		btnSmile = (Button) findViewById(R.id.btnSmile);
		etInput = (EditText) findViewById(R.id.etInput);
		btnSend = (Button) findViewById(R.id.btnSend);
		
		rlIcon = (RelativeLayout)findViewById(R.id.rlIcon);
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		switchIndicator = (SwitchIndicator)findViewById(R.id.switchIndicator);
		
		adapter = new ChatAdapter(this, list, new OnChatListItemListener() {
			
			@Override
			public void handler(int type) {
				
			}
		});
		
		adapter.setFriendAvatar(toUserAvatar);
		adapter.setUserInfo(uid, avatar);
		
		listView.setAdapter(adapter);
		if (list != null && list.size() > 0) {
			// Scrolls to the newest message, the last item.
			listView.setSelection(list.size()-1);
		}
		
		btnBack.setOnClickListener(listener);
		btnSmile.setOnClickListener(listener);
		btnSend.setOnClickListener(listener);
		// Clicks on the input go through the shared listener, which hides and then reshows the
		// keyboard and closes the emoji panel.
		etInput.setOnClickListener(listener);
		
		
		
		// Builds the emoji pages once at start-up from the shared constant list.
		addIconGridView(ConstantUtils.emojiList);
		
		etInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus without a click also closes the emoji panel and opens the
				// keyboard.
				if (hasFocus) {
					changeViewState(true);
				}
			}
		});
	}
	
	
	/**
	 * 方法说明：发送消息
	 */
	private void send() {
		// Whitespace-only input sends nothing; the trimmed text is what is posted, stored and
		// shown.
		if (!TextUtils.isEmpty(etInput.getText().toString().trim())) {
			// Must run before etInput is cleared below, since sendMsg reads the text from the
			// field itself; the request is asynchronous, so the message is stored and shown
			// without waiting for the server.
			sendMsg();
			
			SendMsgBean sendMsg = new SendMsgBean();
			sendMsg.setToid(toUid);
			sendMsg.setToUserName(toUserName);
			sendMsg.setToAvatar(toUserAvatar);
			sendMsg.setContent(etInput.getText().toString().trim());
			
			SQLite.addSendMsg(this, sendMsg);
			
			ChatDataBean bean = new ChatDataBean();
			bean.setContent(etInput.getText().toString().trim());
			bean.setState(1);
			bean.setPhoto(avatar);
			bean.setFrom_id(uid);
			bean.setTo_id(toUid);
			list.add(bean);
			adapter.notifyDataSetChanged();
			listView.setSelection(list.size());
			
			etInput.setText("");
			
			// Scrolls to the row just appended, at index size-1.
			listView.setSelection(list.size()-1);
		}
	}
	
	
	/**
	 * 方法说明：接受广播监听
	 */
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action is handled, and within it only the "user" message triggers a
			// reload.
			if ("com.cydelor.youtushop.MyReceiver.BROADCAST_ACTION".equals(intent.getAction())) {
				String message = intent.getStringExtra("message");
				if(!TextUtils.isEmpty(message)) {
					try {
						if ("user".equals(message)) {
							// Reloads the whole conversation from SQLite instead of appending, so
							// the list mirrors the database after each notice; the stored status
							// for this partner is updated afterwards.
							list.clear();
							List<ChatDataBean> temp = SQLite.getUserMsgDetail(ChatActivity.this, toUid);
							if (temp != null && temp.size() > 0) {
								list.addAll(temp);
							}
							adapter.notifyDataSetChanged();
							if (list != null && list.size() > 0) {
								listView.setSelection(list.size()-1);
							}
							SQLite.updateUserMsgStatus(ChatActivity.this, toUid);
						}
					} catch (Exception e) {
						
					}
				}
			}
		}
	}
	
	
	

	/**
	 * 方法说明：添加表情列表
	 */
	private void addIconGridView(List<ChatMsgIconBean> list) {
		if (list != null && list.size() > 0) {
			if (viewPager != null) {
				viewPager.removeAllViews();
			}
			List<GridView> viewList = new ArrayList<GridView>();
			// One page per 28 emojis, rounded up: 60 emojis give ceil(60/28f) = ceil(2.14) = 3
			// pages, and 28 at 7 columns makes 4 rows per page.
			final int length = (int) Math.ceil(list.size()/28f);
			switchIndicator.setTotal(length);
			switchIndicator.setCurrentIndex(0);
			for (int i=0; i<length; i++) {
				GridView gridView = new GridView(this);
				gridView.setGravity(Gravity.CENTER);
				gridView.setClickable(true);
				gridView.setFocusable(true);
				gridView.setVerticalSpacing(CommonUtils.dip2px(this, 10));
				gridView.setNumColumns(7);
				// The page index goes into the tag and into ChatIconAdapter as its page argument.
				gridView.setTag(i);
				
				gridView.setAdapter(new ChatIconAdapter(this, list, i, new OnItemCallBack() {
					
					@Override
					public void handler(String str, String icon) {
						ImageSpan imageSpan = new ImageSpan(ChatActivity.this, CommonUtils.getResourcesBitmap(ChatActivity.this, str));
						SpannableString spannableString = new SpannableString(icon);
						// Covers the first six characters of the icon text with the bitmap, so
						// icon must be at least six characters long or setSpan throws
						// IndexOutOfBoundsException; the text itself stays in the field under the
						// image.
						spannableString.setSpan(imageSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						//在光标位置插入选择的表情
						int index = etInput.getSelectionStart();
						Editable editable = etInput.getText();
						// Inserts at the cursor start rather than appending at the end.
						editable.insert(index, spannableString);
					}
				}));
				
				viewList.add(gridView);
			}
			
			myViewPagerAdapter = new MyViewPagerAdapter(viewList);
			viewPager.setAdapter(myViewPagerAdapter);
			viewPager.setOnPageChangeListener(new OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int page) {
					// Keeps the indicator index within 0..length-1 whatever page number the pager
					// reports.
					switchIndicator.setCurrentIndex(page%length);
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
			});
		}
	}
	
	
	
	/**
	 * 方法说明：发送消息 
	 */
	private void sendMsg() {
		RequestParams params = new RequestParams();
		// Posts the stored session key, the partner id and the trimmed input text.
		params.put("key", CommonUtils.getSharedPreferences(this, this.getString(R.string.key)));
		params.put("target", toUid);
		params.put("message", etInput.getText().toString().trim());
		
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.post("index.php?act=push&op=push", params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String json) {
				try {
					// Only an error response produces feedback here: its datas.error text is
					// toasted when present, and a successful response shows nothing.
					if (HttpRequestResult.isError(json)) {
						ErrorBean1 bean = JSONObject.parseObject(json, ErrorBean1.class);
						if (bean != null && bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getError())) {
							CommonUtils.showToast(ChatActivity.this, bean.getDatas().getError());
						}
					}
				} catch (Exception e) {
					// Reached when the body cannot be parsed as ErrorBean1 or a step above throws.
					CommonUtils.showToast(ChatActivity.this, ChatActivity.this.getString(R.string.server_error));
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String json, Throwable error) {
				HttpRequestResult.onError(ChatActivity.this, statusCode, json, error);
				
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the avatar field so messages sent after returning carry the current preference
		// value.
		avatar = CommonUtils.getSharedPreferences(this, this.getString(R.string.header));
	}
	
	

	/**
	 * 方法说明：改变页面状态
	 */
	private void changeViewState(boolean isOpen) {
		// Closing the panel resets isIcon and the smile button so the next smile tap opens it
		// again.
		if (rlIcon.getVisibility() == View.VISIBLE) {
			rlIcon.setVisibility(View.GONE);
			isIcon = true;
			btnSmile.setSelected(false);
		}
		
		if (isOpen) {
			CommonUtils.showKeyBoard(this, etInput);
		}
	}
	
	
	private OnClickListener listener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Every click hides the keyboard first; the input case then shows it again through
			// changeViewState.
			CommonUtils.hiddenKeyBoard(ChatActivity.this, etInput);
			switch (view.getId()) {
			case R.id.btnBack:
				ChatActivity.this.finish();
				break;
			case R.id.btnSend:
				send();
				break;
			case R.id.etInput:
				changeViewState(true);
				break;
			case R.id.btnSmile:
				// The button becomes selected exactly when this tap opens the panel.
				btnSmile.setSelected(isIcon);
				if (isIcon) {
					rlIcon.setVisibility(View.VISIBLE);
					isIcon = false;
				} else {
					rlIcon.setVisibility(View.GONE);
					isIcon = true;
				}
				break;
			default:
				break;
			}
		}
	};
	
	
	
	/** 
	 * 方法说明：返回键监听，表情面板打开时先关闭面板
	 */
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back consumes the key: with the panel open it only closes it, without showing the
		// keyboard; otherwise it finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (rlIcon.getVisibility() == View.VISIBLE) {
				changeViewState(false);
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
}
