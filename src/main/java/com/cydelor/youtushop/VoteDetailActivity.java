/*
 * Shows the detail page for one vote item, whose data arrives through the static dataBean before
 * the activity starts. onCreate finds the views, fills them from dataBean (which yields goodsId
 * and the end time), then loads the first page of comments. It also starts a one-second countdown
 * thread that posts to the main-thread handler. Clicks go through one shared listener, which
 * toggles between the bottom action bar and a chat input bar with an emoji pager. Voting, posting
 * a comment and paging comments are form POSTs whose callbacks update the on-screen count or
 * rebuild the comment rows from the list field.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.adapter.ChatIconAdapter;
import com.cydelor.youtushop.adapter.MyViewPagerAdapter;
import com.cydelor.youtushop.bean.ChatMsgIconBean;
import com.cydelor.youtushop.bean.CommentBean;
import com.cydelor.youtushop.bean.CommentListBean;
import com.cydelor.youtushop.bean.DataStringBean;
import com.cydelor.youtushop.bean.ErrorBean1;
import com.cydelor.youtushop.bean.VoteListDataBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.fragment.VoteFragment;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.view.SwitchIndicator;
import com.cydelor.youtushop.activity.ShopCarActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.MyScrollView;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

/**
 * Implements the scroll listener so that onScrollChanged can show or hide rlComment as the page
 * scrolls past a fixed offset.
 */
public class VoteDetailActivity extends Activity implements MyScrollView.OnScrollViewListener {

	private Button btnBack = null;
	private TextView tvTitle = null;
	private Button btnShopCar = null;
	private ImageView imgView = null;
	private TextView tvHand = null;
	private TextView tvGoodsTitle = null;
	private TextView tvTime = null;
	private ImageView imgColorLine = null;
	private LinearLayout llCommentList = null;
	private LinearLayout llComment = null;
	private TextView tvVote = null;
	private TextView tvBook = null;
	/**
	 * Comments currently rendered by addView, in display order. A pull-down refresh replaces them,
	 * a load-more appends to them, and a comment posted locally is inserted at index 0.
	 */
	private List<CommentListBean> list = new ArrayList<CommentListBean>();
	/**
	 * Must be assigned by the caller before this activity starts; initValues reads it once. If it
	 * is null, goodsId stays empty, so voting, posting and comment loading all do nothing.
	 */
	public static VoteListDataBean dataBean = null;
	/**
	 * Set to true only after a successful vote request; nothing in this class resets it.
	 */
	public static boolean isVoted = false;
	/**
	 * Becomes false when dataBean reports "false" for isVote; a tap on the hand or vote button
	 * then shows the already-voted toast instead of sending a request.
	 */
	private boolean isVote = true;
	/**
	 * Stays empty unless dataBean supplies an id; every request method checks it first.
	 */
	private String goodsId = "";
	/**
	 * Vote count text from dataBean; a successful vote displays this value plus one.
	 */
	private String voteNum = "";
	private AnimationDrawable animationDrawable;
	private AnimationDrawable animationDrawable1;
	private TextView tvShopCar = null;
	private LinearLayout llBottom = null;
	private LinearLayout llChat = null;
	private Button btnSmile = null;
	private EditText etInput = null;
	private Button btnSend = null;
	private RelativeLayout rlIcon = null;
	private ViewPager viewPager = null;
	private SwitchIndicator switchIndicator = null;
	private MyViewPagerAdapter myViewPagerAdapter = null;
	/**
	 * True while the emoji panel is hidden, so the next smile tap opens it; changeViewState and
	 * the smile case keep it in step with rlIcon's visibility.
	 */
	private boolean isIcon = true;
	/**
	 * End time string passed to VoteFragment.getRemainTime on every tick of the countdown.
	 */
	private String time = "";
	private RelativeLayout rlComment = null;
	private ImageView imgColorLine1 = null;
	private PullToRefreshScrollView mPullToRefreshScrollView = null;
	private MyScrollView mScrollView = null;
	/**
	 * Scroll offset in pixels beyond which rlComment is shown; it is computed in initViews.
	 */
	private int height = 0;
	private int pageSize = 5;
	/**
	 * Last comment page loaded successfully; it changes only when a response holds at least one
	 * comment.
	 */
	private int pageIndex = 1;
	/**
	 * Either "refresh" or "loadmore"; set by the pull listeners just before getComment so that it
	 * chooses the page number and whether to clear or append.
	 */
	private String pull = "refresh";
	/**
	 * Copied from the server's hasmore flag; once it is false, load-more requests are skipped
	 * until a pull-down sets it back to true.
	 */
	private boolean isMore = true;

	/**
	 * Scratch state for setText: these fields are overwritten on each regex match and not read
	 * anywhere else.
	 */
	private Pattern pattern;

	private Matcher matcher;

	private MatchResult result;

	private String str;

	private int start;

	private int end;

	private SpannableString spannableString;

	private ImageSpan imageSpan;

	/**
	 * Countdown thread started by setTime and interrupted in onDestroy to end its loop.
	 */
	private Thread timeThread = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toupiao_detail);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		ComponentsManager.getComponentManager().pushComponent(this);
		// The order matters: views must exist before initValues writes to them, getComment needs
		// the goodsId set by initValues, and setTime needs the time it set.
		initViews();
		initValues();
		getComment();
		setTime();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread and can update tvTime for the background countdown thread.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				// Recomputes the remaining time from the end time on each tick, instead of
				// counting down a stored value.
				tvTime.setText(VoteFragment.getRemainTime(time));

				break;

			default:
				break;
			}

		};
	};

	private void initViews() {
		rlComment = (RelativeLayout) findViewById(R.id.rlComment);
		imgColorLine1 = (ImageView) findViewById(R.id.imgColorLine1);
		llBottom = (LinearLayout) findViewById(R.id.llBottom);
		llChat = (LinearLayout) findViewById(R.id.llChat);
		btnSmile = (Button) findViewById(R.id.btnSmile);
		etInput = (EditText) findViewById(R.id.etInput);
		btnSend = (Button) findViewById(R.id.btnSend);
		rlIcon = (RelativeLayout) findViewById(R.id.rlIcon);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		switchIndicator = (SwitchIndicator) findViewById(R.id.switchIndicator);
		tvShopCar = (TextView) findViewById(R.id.tvShopCar);
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.goods_detail));
		btnShopCar = (Button) findViewById(R.id.btnShopCar);
		imgView = (ImageView) findViewById(R.id.imgView);
		tvHand = (TextView) findViewById(R.id.tvHand);
		tvGoodsTitle = (TextView) findViewById(R.id.tvGoodsTitle);
		tvTime = (TextView) findViewById(R.id.tvTime);
		imgColorLine = (ImageView) findViewById(R.id.imgColorLine);
		llCommentList = (LinearLayout) findViewById(R.id.llCommentList);
		llComment = (LinearLayout) findViewById(R.id.llComment);
		tvVote = (TextView) findViewById(R.id.tvVote);
		tvBook = (TextView) findViewById(R.id.tvBook);
		btnBack.setOnClickListener(listener);
		btnShopCar.setOnClickListener(listener);
		tvHand.setOnClickListener(listener);
		llComment.setOnClickListener(listener);
		tvVote.setOnClickListener(listener);
		tvBook.setOnClickListener(listener);
		btnSend.setOnClickListener(listener);
		btnSmile.setOnClickListener(listener);
		etInput.setOnClickListener(listener);
		// Builds the emoji pages once from the shared emoji list; nothing is added when that list
		// is null or empty.
		addIconGridView(ConstantUtils.emojiList);
		etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the input closes the emoji panel and raises the keyboard, so the two
				// never show together.
				if (hasFocus) {
					changeViewState(true);
				}
			}
		});

		// dip2px(452) converts the dp value to pixels for this screen, and 26 more pixels are
		// added on top.
		height = CommonUtils.dip2px(this, 452) + 26;

		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.mPullToRefreshScrollView);
		mPullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<MyScrollView> refreshView) {
						// A pull-down restarts paging from page 1 and re-enables loading, even
						// after the server has reported no more pages.
						isMore = true;
						pull = "refresh";
						getComment();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<MyScrollView> refreshView) {
						// Does not touch isMore, so getComment sends nothing once the last page
						// has been reached.
						pull = "loadmore";
						getComment();
					}
				});

		// Scroll events come from the inner MyScrollView, not from the pull-to-refresh wrapper.
		mScrollView = mPullToRefreshScrollView.getRefreshableView();

		mScrollView.setScrollViewListener(this);
		startAnimation();
	}

	/**
	 * Splits the emoji list into pager pages of 28, shown as 7 columns, and wires each icon tap to
	 * insert an image span at the cursor.
	 */
	private void addIconGridView(List<ChatMsgIconBean> list) {
		if (list != null && list.size() > 0) {
			if (viewPager != null) {
				viewPager.removeAllViews();
			}
			List<GridView> gridList = new ArrayList<GridView>();
			// The page count is rounded up; for example, 60 emojis give ceil(60 / 28.0) =
			// ceil(2.14) = 3 pages, the indicator gets a total of 3, and three GridViews are
			// built.
			final int length = (int) Math.ceil(list.size() / 28.0f);
			switchIndicator.setTotal(length);
			switchIndicator.setCurrentIndex(0);
			for (int i = 0; i < length; i++) {
				GridView gridView = new GridView(this);
				gridView.setGravity(Gravity.CENTER);
				gridView.setClickable(true);
				gridView.setFocusable(true);
				gridView.setVerticalSpacing(CommonUtils.dip2px(this,
						10.0f));
				gridView.setNumColumns(7);
				// The page index i is also passed to ChatIconAdapter together with the full list.
				gridView.setTag(i);
				gridView.setAdapter(new ChatIconAdapter(this, list, i,
						new ChatIconAdapter.OnItemCallBack() {

							@Override
							public void handler(String msg, String value) {
								// Decodes the icon bitmap named by msg and sets it as a span over
								// characters 0 to 6 of the inserted value, so the text shows the
								// image and the raw token is what is sent.
								ImageSpan imageSpan = new ImageSpan(
										VoteDetailActivity.this,
										CommonUtils.getResourcesBitmap(
												VoteDetailActivity.this, msg));
								SpannableString spannableString = new SpannableString(value);
								spannableString.setSpan(imageSpan, 0, 6,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								// Inserts at the cursor position rather than appending, so an
								// emoji can go in the middle of typed text.
								int index = etInput.getSelectionStart();
								Editable edit_text = etInput.getText();
								edit_text.insert(index, spannableString);

							}
						}));
				gridList.add(gridView);
			}
			myViewPagerAdapter = new MyViewPagerAdapter(gridList);
			viewPager.setAdapter(myViewPagerAdapter);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					// The modulo keeps the indicator index within 0 to length - 1.
					switchIndicator.setCurrentIndex(arg0 % length);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		}
	}

	/**
	 * Swaps the chat input bar and the bottom action bar; exactly one of the two is visible after
	 * each call.
	 */
	private void hiddenView() {
		if (llChat.getVisibility() == View.VISIBLE) {
			llChat.setVisibility(View.GONE);
			llBottom.setVisibility(View.VISIBLE);
		} else {
			llChat.setVisibility(View.VISIBLE);
			llBottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Closes the emoji panel if it is open and resets the smile button. The keyboard is shown only
	 * when isInput is true, which the back-key path avoids.
	 */
	private void changeViewState(boolean isInput) {
		if (rlIcon.getVisibility() == View.VISIBLE) {
			rlIcon.setVisibility(View.GONE);
			isIcon = true;
			btnSmile.setSelected(false);
		}
		if (isInput) {
			CommonUtils.showKeyBoard(this, etInput);
		}
	}

	/**
	 * The backgrounds of both color lines must be animation drawables in the layout, or the casts
	 * throw a ClassCastException.
	 */
	private void startAnimation() {
		animationDrawable = (AnimationDrawable) imgColorLine.getBackground();
		animationDrawable.start();
		animationDrawable1 = (AnimationDrawable) imgColorLine1.getBackground();
		animationDrawable1.start();
	}

	/**
	 * Each field from dataBean is applied only when it is non-empty, so missing values keep the
	 * layout's defaults.
	 */
	private void initValues() {
		if (dataBean != null) {

			if (!TextUtils.isEmpty(dataBean.getGoods_id())) {
				goodsId = dataBean.getGoods_id();
			}
			if (!TextUtils.isEmpty(dataBean.getGoods_name())) {
				tvGoodsTitle.setText(dataBean.getGoods_name());
			}
			if (!TextUtils.isEmpty(dataBean.getGoods_rank())) {
				voteNum = dataBean.getGoods_rank();
				tvHand.setText(voteNum);
			}
			if (!TextUtils.isEmpty(dataBean.getGoods_endtime())) {
				time = dataBean.getGoods_endtime();
				tvTime.setText(VoteFragment.getRemainTime(time));
			}

			// Only the exact string "false" blocks voting and shows the red hand; a null, empty or
			// other value keeps voting enabled with the gray hand.
			if (!TextUtils.isEmpty(dataBean.getIsVote())
					&& "false".equals(dataBean.getIsVote())) {
				tvHand.setBackgroundResource(R.drawable.icon_hand_red);
				tvHand.setTextColor(getResources().getColor(R.color.white));
				isVote = false;
			} else {
				tvHand.setBackgroundResource(R.drawable.icon_hand_gray);
				tvHand.setTextColor(getResources().getColor(
						R.color.alter_person_data_text));
			}

			// Loads the goods image through download, which falls back to the default image when
			// the URL is empty.
			download(imgView, dataBean.getGoods_image_url());
		}

	}

	private void setTime() {

		// refreshes the remaining-time countdown once a second
		timeThread = new Thread(new Runnable() {

			@Override
			public void run() {

				// The loop stops only when sleep throws, which happens after onDestroy interrupts
				// the thread.
				while (true) {
					try {
						Thread.sleep(1000);
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						// Posts one last tick before exiting, so the display is refreshed on the
						// way out.
						handler.sendEmptyMessage(0);
						break;
					}
				}

			}
		});
		timeThread.start();

	}

	private void download(ImageView imgView2, String url) {
		if (TextUtils.isEmpty(url)) {
			Glide.with(this).load(R.drawable.default_main).centerCrop()
					.into(imgView2);
		} else {
			String imgUrl = url;
			if (!url.contains("http://")) {

				imgUrl = "http://api.shop.example/mobile/" + url;
			}
			Glide.with(this).load(imgUrl).placeholder(R.drawable.default_main)
					.error(R.drawable.default_main).centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(imgView2);
		}
	}

	/**
	 * Rebuilds every comment row from list after clearing the container, so its callers only need
	 * to change list and call this method.
	 */
	private void addView() {
		if (llCommentList != null) {
			llCommentList.removeAllViews();
		}
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				View view = getLayoutInflater().inflate(
						R.layout.vote_detail_item, null);
				RelativeLayout rlHead = (RelativeLayout) view
						.findViewById(R.id.rlHead);
				ImageView imgView = (ImageView) view.findViewById(R.id.imgView);
				LinearLayout llContent = (LinearLayout) view
						.findViewById(R.id.llContent);
				TextView tvName = (TextView) view.findViewById(R.id.tvName);
				TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
				TextView tvContent = (TextView) view
						.findViewById(R.id.tvContent);
				downloadHead(imgView, list.get(i).getMember_avatar());
				tvName.setText(list.get(i).getGeval_frommember());
				tvTime.setText(list.get(i).getGeval_addtime_date());
				setText(tvContent, list.get(i).getGeval_content());
				// The row's position is stored in the view tag so the click listener can find its
				// comment; the tag stays valid because each rebuild assigns the tags again.
				view.setTag(i);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens UserInfoActivity with the commenter's id, name and avatar URL.
						int _index = (Integer) v.getTag();
						Intent intent = new Intent(VoteDetailActivity.this,
								UserInfoActivity.class);
						intent.putExtra("id", list.get(_index)
								.getGeval_frommemberid());
						intent.putExtra("name",
								list.get(_index).getGeval_frommember());
						intent.putExtra("image", list.get(_index)
								.getMember_avatar());
						startActivity(intent);
					}
				});

				llCommentList.addView(view);
			}
		}
	}

	private boolean isFind = false;

	/**
	 * Turns emoji tokens in value into image spans. Null or empty text leaves tv unchanged, and
	 * with no emoji list the text is set plainly.
	 */
	private void setText(TextView tv, String value) {
		if (value != null && !"".equals(value)) {
			if (ConstantUtils.emojiList != null
					&& ConstantUtils.emojiList.size() > 0) {
				spannableString = new SpannableString(value);
				// Matches tokens such as "[e5]" or "[e123]": the letter e followed by one to three
				// digits inside brackets. In "hi [e5]", the match covers positions 3 to 7.
				pattern = Pattern.compile("\\[e[0-9]{1,3}]");
				matcher = pattern.matcher(value);
				while (matcher.find()) {
					isFind = true;
					result = matcher.toMatchResult();
					start = matcher.start();
					end = matcher.end();
					str = result.group();
					// A token whose text matches no emoji entry gets no span and stays as literal
					// text.
					for (int i = 0; i < ConstantUtils.emojiList.size(); i++) {
						if (str.equals(ConstantUtils.emojiList.get(i).getText())) {
							imageSpan = new ImageSpan(
									this,
									CommonUtils.getResourcesBitmap(this,
											ConstantUtils.emojiList.get(i)
													.getName()));
							spannableString.setSpan(imageSpan, start, end,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}

					// Set again after every match, so the view ends up showing the spannable with
					// all spans applied.
					tv.setText(spannableString);
				}

				// isFind is a field, so it is reset after each call; otherwise a later text with
				// no tokens would skip the plain setText.
				if (!isFind) {
					tv.setText(value);
				}
				isFind = false;
			} else {
				tv.setText(value);
			}
		}
	}

	/**
	 * Same loading rule as download, but with the default member head as placeholder and fallback.
	 */
	private void downloadHead(ImageView imgView, String url) {
		if (TextUtils.isEmpty(url)) {
			Glide.with(this).load(R.drawable.icon_member_head_default_1)
					.centerCrop().into(imgView);
		} else {
			String imgUrl = url;
			if (!url.contains("http://")) {

				imgUrl = "http://api.shop.example/mobile/" + url;
			}
			Glide.with(this).load(imgUrl)
					.placeholder(R.drawable.icon_member_head_default_1)
					.error(R.drawable.icon_member_head_default_1).centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(imgView);
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Every click first hides the keyboard; the etInput and send cases show it again
			// through changeViewState.
			CommonUtils.hiddenKeyBoard(VoteDetailActivity.this, etInput);
			switch (v.getId()) {
			case R.id.btnSmile:
				// The selected state is set from isIcon before it flips, so the button reads
				// selected exactly while the panel is open.
				btnSmile.setSelected(isIcon);
				if (isIcon) {
					rlIcon.setVisibility(View.VISIBLE);
					isIcon = false;
				} else {
					rlIcon.setVisibility(View.GONE);
					isIcon = true;
				}
				break;
			case R.id.etInput:
				changeViewState(true);
				break;
			case R.id.btnSend:
				// Blank or whitespace-only input does nothing; otherwise the bars are swapped back
				// and the trimmed text is posted.
				if (!TextUtils.isEmpty(etInput.getText().toString().trim())) {
					changeViewState(true);
					hiddenView();
					addComment();
				}
				break;
			case R.id.tvHand:
			case R.id.tvVote:
				// Voting needs a login; logged-out users are sent to LoginActivity instead.
				if (CommonUtils.isLogin(VoteDetailActivity.this)) {
					if (isVote) {
						vote();
					} else {
						CommonUtils.showToast(VoteDetailActivity.this,
								getString(R.string.voted));
					}
				} else {
					CommonUtils.changeActivity(VoteDetailActivity.this,
							LoginActivity.class);
				}
				break;
			case R.id.llComment:
				if (CommonUtils.isLogin(VoteDetailActivity.this)) {
					hiddenView();
				} else {
					CommonUtils.changeActivity(VoteDetailActivity.this,
							LoginActivity.class);
				}
				break;
			case R.id.tvBook:
				// Shows a fixed notice rather than making a reservation request.
				CommonUtils
						.showToast(VoteDetailActivity.this, "此功能暂未开放");
				break;
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnShopCar:
				if (CommonUtils.isLogin(VoteDetailActivity.this)) {
					CommonUtils.changeActivity(VoteDetailActivity.this,
							ShopCarActivity.class);
				} else {
					CommonUtils.changeActivity(VoteDetailActivity.this,
							LoginActivity.class);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Posts the stored login key and goodsId. On success it shows voteNum + 1 with the red hand
	 * and sets isVoted. An error body shows the server's message when one is present.
	 */
	private void vote() {
		if (!TextUtils.isEmpty(goodsId)) {
			RequestParams params = new RequestParams();
			params.put("key",
					CommonUtils.getSharedPreferences(VoteDetailActivity.this,
							getString(R.string.key)));
			params.put("goods_id", goodsId);
			final AsyncHttpRequest client = new AsyncHttpRequest(
					VoteDetailActivity.this);
			client.showProgressDialog();
			client.post("index.php?act=goods&op=goods_vote&type=add", params,
					new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							client.closeProgressDialog();
							try {
								if (HttpRequestResult
										.isError(responseString)) {
									ErrorBean1 bean = JSONObject.parseObject(
											responseString, ErrorBean1.class);
									if (bean != null
											&& bean.getDatas() != null
											&& !TextUtils.isEmpty(bean
													.getDatas().getError())) {
										CommonUtils.showToast(
												VoteDetailActivity.this, bean
														.getDatas().getError());
									}
								} else {

									if (!TextUtils.isEmpty(voteNum)) {
										// A voteNum that is not an integer throws here, and the
										// catch below turns that into the server-error toast.
										int num = Integer.valueOf(voteNum);
										tvHand.setText(num + 1 + "");
										tvHand.setBackgroundResource(R.drawable.icon_hand_red);
										tvHand.setTextColor(getResources()
												.getColor(R.color.white));
										isVoted = true;
									}
								}
							} catch (Exception e) {
								CommonUtils.showToast(
										VoteDetailActivity.this,
										getString(R.string.server_error));
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							client.closeProgressDialog();
							HttpRequestResult.onError(VoteDetailActivity.this,
									statusCode, responseString, throwable);
						}
					});

		}
	}

	@SuppressWarnings("unused")
	private void book() {
		if (!TextUtils.isEmpty(goodsId)) {
			RequestParams params = new RequestParams();
			params.put("key",
					CommonUtils.getSharedPreferences(VoteDetailActivity.this,
							getString(R.string.key)));
			params.put("goods_id", goodsId);
			final AsyncHttpRequest client = new AsyncHttpRequest(
					VoteDetailActivity.this);
			client.showProgressDialog();
			client.post("index.php?act=goods&op=goods_reserve&type=state", params,
					new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							client.closeProgressDialog();
							try {
								if (HttpRequestResult
										.isError(responseString)) {
									ErrorBean1 bean = JSONObject.parseObject(
											responseString, ErrorBean1.class);
									if (bean != null
											&& bean.getDatas() != null
											&& !TextUtils.isEmpty(bean
													.getDatas().getError())) {
										CommonUtils.showToast(
												VoteDetailActivity.this, bean
														.getDatas().getError());
									}
								} else {
									DataStringBean bean = JSONObject
											.parseObject(responseString,
													DataStringBean.class);
									if (bean != null
											&& !TextUtils
													.isEmpty(bean.getDatas())
											&& "true".equals(bean.getDatas())) {
										CommonUtils
												.showToast(
														VoteDetailActivity.this,
														getString(R.string.book_success));
									} else {
										CommonUtils
												.showToast(
														VoteDetailActivity.this,
														getString(R.string.book_fail));
									}
								}
							} catch (Exception e) {
								CommonUtils.showToast(
										VoteDetailActivity.this,
										getString(R.string.server_error));
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							client.closeProgressDialog();
							HttpRequestResult.onError(VoteDetailActivity.this,
									statusCode, responseString, throwable);
						}
					});
		}

	}

	/**
	 * Sends the trimmed input as the comment. On success it does not reload from the server: it
	 * builds a local entry from the stored nickname, user id and avatar plus the current time,
	 * puts it first, clears the input and rebuilds the rows.
	 */
	private void addComment() {
		if (!TextUtils.isEmpty(goodsId)) {
			RequestParams params = new RequestParams();
			params.put("key",
					CommonUtils.getSharedPreferences(VoteDetailActivity.this,
							getString(R.string.key)));
			params.put("goods_id", goodsId);
			params.put("content", etInput.getText().toString().trim());
			final AsyncHttpRequest client = new AsyncHttpRequest(
					VoteDetailActivity.this);
			client.showProgressDialog();
			client.post("index.php?act=goods&op=goods_addeval",
					params, new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							client.closeProgressDialog();
							try {
								if (HttpRequestResult
										.isError(responseString)) {
									CommonUtils
											.showToast(
													VoteDetailActivity.this,
													getString(R.string.comment_fail));
								} else {
									CommonUtils
											.showToast(
													VoteDetailActivity.this,
													getString(R.string.comment_success));
									CommentListBean bean = new CommentListBean();
									bean.setGeval_addtime_date(getCurTime());
									bean.setGeval_content(etInput.getText()
											.toString().trim());
									bean.setGeval_frommember(CommonUtils
											.getSharedPreferences(
													VoteDetailActivity.this,
													getString(R.string.user_nickname)));
									bean.setGeval_frommemberid(CommonUtils
											.getSharedPreferences(
													VoteDetailActivity.this,
													getString(R.string.userid)));
									bean.setMember_avatar(CommonUtils
											.getSharedPreferences(
													VoteDetailActivity.this,
													getString(R.string.header)));
									// Index 0 puts the new comment at the top, matching
									// newest-first display.
									list.add(0, bean);
									etInput.setText("");
									addView();
								}
							} catch (Exception e) {
								CommonUtils.showToast(
										VoteDetailActivity.this,
										getString(R.string.server_error));
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							client.closeProgressDialog();
							HttpRequestResult.onError(VoteDetailActivity.this,
									statusCode, responseString, throwable);
						}
					});
		}
	}

	/**
	 * Loads one page of comments for goodsId, with pageSize comments per page.
	 */
	private void getComment() {
		if (mPullToRefreshScrollView != null) {
			// Ends the pull-to-refresh indicator right away, so it also ends when the request is
			// skipped below.
			mPullToRefreshScrollView.onRefreshComplete();
		}
		if (isMore && !TextUtils.isEmpty(goodsId)) {
			RequestParams params = new RequestParams();
			params.put("goods_id", goodsId);
			// For example, with pageIndex 2, a load-more asks for curpage 3 and pageIndex becomes
			// 3 only if that page returns comments; a refresh always asks for page 1.
			params.put("curpage", "loadmore".equals(pull) ? pageIndex + 1 : 1);
			params.put("page", pageSize);
			final AsyncHttpRequest client = new AsyncHttpRequest(
					VoteDetailActivity.this);
			client.showProgressDialog();
			client.post("index.php?act=goods&op=goods_evaluate",
					params, new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							client.closeProgressDialog();
							try {
								if (!HttpRequestResult
										.isError(responseString)) {
									CommentBean bean = JSONObject
											.parseObject(responseString,
													CommentBean.class);
									if (bean != null) {
										// hasmore is read before the empty-list check, so an empty
										// last page still turns further loading off.
										isMore = bean.isHasmore();
									}
									if (bean != null && bean.getDatas() != null
											&& bean.getDatas()
													.getGoods_eval_list() != null
											&& bean.getDatas()
													.getGoods_eval_list()
													.size() > 0) {
										// Refresh replaces the list while load-more appends to it;
										// an empty or failed response leaves both the list and
										// pageIndex unchanged.
										if (pull.equals("refresh")) {
											list.clear();
											pageIndex = 1;
										} else if (pull.equals("loadmore")) {
											++pageIndex;
										}
										list.addAll(bean.getDatas()
												.getGoods_eval_list());
										addView();
									}
								}
							} catch (Exception e) {
								CommonUtils.showToast(
										VoteDetailActivity.this,
										getString(R.string.server_error));
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							client.closeProgressDialog();
							HttpRequestResult.onError(VoteDetailActivity.this,
									statusCode, responseString, throwable);
						}
					});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the cart badge reflects the current ConstantUtils.goodsCount
		// after returning from another screen.
		setShopCar();
	}

	@Override
	protected void onDestroy() {
		// Interrupting the thread ends its sleep loop, and removing message 0 drops queued ticks
		// that would otherwise update tvTime after the activity is destroyed.
		if (timeThread != null) {
			timeThread.interrupt();
		}
		handler.removeMessages(0);
		super.onDestroy();
	}

	/**
	 * The badge is shown only when the user is logged in and the count is above zero.
	 */
	private void setShopCar() {
		if (CommonUtils.isLogin(VoteDetailActivity.this)) {
			int num = ConstantUtils.goodsCount;
			if (num > 0) {
				tvShopCar.setVisibility(View.VISIBLE);
				tvShopCar.setText(num + "");
			} else {
				tvShopCar.setVisibility(View.GONE);
			}
		} else {
			tvShopCar.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the current time to the minute, in yyyy-MM-dd HH:mm form, as the timestamp of a
	 * locally added comment.
	 */
	private String getCurTime() {
		Date dt = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(dt);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = true;
		// 4 is KeyEvent.KEYCODE_BACK. While the chat bar is open, back closes the emoji panel and
		// returns to the bottom bar without raising the keyboard; otherwise it finishes the
		// activity.
		if (keyCode == 4) {
			if (llChat.getVisibility() == View.VISIBLE) {
				changeViewState(false);
				hiddenView();
			} else {
				finish();
			}
		} else {
			flag = super.onKeyUp(keyCode, event);
		}

		// The back key is always reported as handled; other keys return whatever the superclass
		// returns.
		return flag;
	}

	@Override
	public void onScrollChanged(MyScrollView scrollView, int x, int y,
			int oldx, int oldy) {

		// The decision uses the previous offset oldy, not y, compared with height from initViews.
		if (oldy >= height) {
			rlComment.setVisibility(View.VISIBLE);
		} else {
			rlComment.setVisibility(View.GONE);
		}

	}
}
