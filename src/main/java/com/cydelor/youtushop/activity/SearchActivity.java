/*
 * Takes a search query, records it in per-user history and hands it to SearchResultActivity
 * together with a search type. The type comes from the launching intent and is empty by default.
 * History is read from MyApplication.historySearchDao for the stored user id on every resume and
 * shown in a list whose entries can be tapped to search again. Pressing Enter in the box or
 * tapping a history item saves the query with the current time and then calls search, which opens
 * the result screen and clears the box.
 */
package com.cydelor.youtushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.HistorySearchAdapter;
import com.cydelor.youtushop.bean.HistorySearchBean;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索页
 *
 */
public class SearchActivity extends BaseActivity {
	private final String mPageName = "SearchActivity";
	
	private Button btnBack;
	private EditText etSearch;
	private ImageView imgClose;
	private ListView historyListView, searListView;
	private LinearLayout llHistory;	
	private TextView tvClean;
	private String type = "";
	
	/**
	 * SEARCH_TYPE and KEYWORDS are the extra keys that search uses when starting
	 * SearchResultActivity.
	 */
	public static final String SEARCH_NORMAL = "0";	
	public static final String SEARCH_INTEGRAL = "1";	
	public static final String SEARCH_STORE = "2";	
	public static final String SEARCH_TYPE = "type";	
	public static final String KEYWORDS = "keyWrods";
	
	/**
	 * 历史搜索列表
	 */
	private List<HistorySearchBean> historyList = new ArrayList<>();
	private HistorySearchAdapter historySearchAdapter;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		initViews();
		initValues();
	}
	
	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		etSearch = (EditText) findViewById(R.id.etSearch);
		etSearch.addTextChangedListener(watcher);
		imgClose = (ImageView) findViewById(R.id.imgClose);
		llHistory = (LinearLayout) findViewById(R.id.llHistory);
		historyListView = (ListView) findViewById(R.id.historyListView);
		tvClean = (TextView) findViewById(R.id.tvClean);
		searListView = (ListView) findViewById(R.id.searListView);
		// After being passed to the adapter, historyList is only cleared and refilled in place,
		// never reassigned, and each change is followed by notifyDataSetChanged.
		historySearchAdapter = new HistorySearchAdapter(mContext, historyList);
		historyListView.setAdapter(historySearchAdapter);
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Entries with empty content are ignored. Otherwise the entry is saved again with
				// the current time under its own stored type, not this screen's type.
				if (!TextUtils.isEmpty(historyList.get(position).getContent())) {
					saveHistorySearch(historyList.get(position).getContent(), historyList.get(position).getType());
					search(historyList.get(position).getContent(), historyList.get(position).getType());
				}
			}
		});
		
		btnBack.setOnClickListener(listener);
		imgClose.setOnClickListener(listener);
		tvClean.setOnClickListener(listener);
		
		etSearch.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter triggers a search, so the matching key-up does not
				// search a second time; returning false lets the event continue to the EditText.
				// The raw text is saved while the trimmed text is searched, and empty text is not
				// saved but still starts a search.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					saveHistorySearch(etSearch.getText().toString(), type);
					search(etSearch.getText().toString().trim(), type);
				}
				return false;
			}
		});
	}
	
	private void initValues() {
		Intent intent = getIntent();
		// type stays empty unless the launching intent carries a non-empty "type" extra, the same
		// key as SEARCH_TYPE.
		if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("type"))) {
			type = intent.getStringExtra("type");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloaded on each resume, so queries saved before opening the result screen appear when
		// the user comes back.
		getHistorySearch();
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
				
			case R.id.imgClose:
				etSearch.setText("");
				break;

			case R.id.tvClean:
				clean();
				break;

			default:
				break;
			}
		}
	};
	
	private TextWatcher watcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	// Empty text hides the clear icon and the suggestion list. This also fires when search
        	// or the clear icon empties the box.
        	if (TextUtils.isEmpty(s)) {
        		imgClose.setVisibility(View.GONE);
        		searListView.setVisibility(View.GONE);
        	} else {
        		imgClose.setVisibility(View.VISIBLE);
        	}
        }

        public void afterTextChanged(Editable s) {

        }
    };
    
	/**
	 * 搜索
	 * @param text	搜索值
	 * @param mType	0:普通商品搜索；1:积分商品搜索；2:店内搜索
	 */
    private void search(String text, String mType) {
		CommonUtils.hiddenKeyBoard(this);
		Intent intent = new Intent(mContext, SearchResultActivity.class);
		intent.putExtra(SearchActivity.SEARCH_TYPE, mType);
		intent.putExtra(SearchActivity.KEYWORDS, text);
		startActivity(intent);
		etSearch.setText("");
	}
    
    /**
     * 获取历史搜索
     */
    private void getHistorySearch() {
    	// The list is cleared first so each reload replaces rather than appends, and the history
    	// section is hidden when nothing comes back.
    	historyList.clear();
    	List<HistorySearchBean> temp = MyApplication.historySearchDao.getHistorySearch(CommonUtils.getSharedPreferences(
    			mContext, getString(R.string.userid)), 0, 0);
    	if (temp != null && temp.size() > 0) {
    		historyList.addAll(temp);
    	}
    	
    	if (historyList != null && historyList.size() > 0) {
    		llHistory.setVisibility(View.VISIBLE);
    	} else {
    		llHistory.setVisibility(View.GONE);
    	}
    	
    	historySearchAdapter.notifyDataSetChanged();
    }
    
    /**
     * 保存历史搜索
     */
    private void saveHistorySearch(String text, String mType) {
    	if (!TextUtils.isEmpty(text)) {
    		HistorySearchBean historySearchBean = new HistorySearchBean();
    		historySearchBean.setUid(CommonUtils.getSharedPreferences(mContext, getString(R.string.userid)));
    		historySearchBean.setContent(text);
    		historySearchBean.setType(mType);
    		historySearchBean.setTime(String.valueOf(System.currentTimeMillis()));
        	MyApplication.historySearchDao.saveHistorySearch(historySearchBean);
    	}
    }
    
    /**
     * 清空历史记录
     */
	private void clean() {
		// Deletes this user's stored records, then empties the in-memory list and hides the
		// section without reloading.
		MyApplication.historySearchDao.clean(CommonUtils.getSharedPreferences(mContext, getString(R.string.userid)));
		historyList.clear();
		historySearchAdapter.notifyDataSetChanged();
		llHistory.setVisibility(View.GONE);
	}
}
