/*
 * Lists one kind of point record, chosen by the type argument, in a pull-to-refresh list.
 * requestData sends the type and the current page index to HttpUtils.integralList; on success the
 * new page is appended after the rows already held, the merged bean replaces dataBean, and the
 * adapter shows its list. The inRefreshing flag lets only one request run at a time, and both the
 * success and failure paths clear it and stop both refresh indicators. DataAdapter renders each
 * IntegralBean as a row with a signed point amount.
 */
package com.cydelor.youtushop.activity.integral;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseFragment;
import com.cydelor.youtushop.base.MyBaseAdapter;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.newhttp.bean.IntegralBean;
import com.cydelor.youtushop.newhttp.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.newhttp.parsebean.ParseErrorBean;
import com.cydelor.youtushop.newhttp.parsebean.ParseIntegralBean;
import com.cydelor.youtushop.newutil.CommUtil;
import com.cydelor.youtushop.util.DateUtils;
import com.cydelor.youtushop.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralPageFragment extends BaseFragment {
    public static final String TYPE_KEY = IntegralPageFragment.class.getName();
    /**
     * These values are sent as the request's status parameter, and rows are later told apart by a
     * status of 1.
     */
    public static final int TYPE_SOURCE = 1;
    public static final int TYPE_CONSUME = 2;

    @Bind(R.id.xlv_integral)
    XListView xlvIntegral;

    private DataAdapter adapter;
    /**
     * Holds every row loaded so far plus the page index to request next; a refresh replaces it
     * with a fresh bean.
     */
    private ParseIntegralBean dataBean = new ParseIntegralBean();
    private boolean inRefreshing;
    private int curType;

    @Override
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_integral_page, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initViews(View v) {
    }

    @Override
    protected void initData(View v) {
        Bundle bdl = getArguments();
        // Bundle.getInt yields 0 when the key is absent, which matches neither type.
        curType = bdl.getInt(TYPE_KEY);

        adapter = new DataAdapter(getActivity(), null);
        xlvIntegral.setPullLoadEnable(false);
        xlvIntegral.setPullRefreshEnable(true);
        xlvIntegral.setRefreshTime();
        xlvIntegral.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh(int id) {
                // Discards the loaded rows and the page index, so the next request starts from the
                // fresh bean's index.
                dataBean = new ParseIntegralBean();
                adapter.updateDatas(null);
                requestData();
            }

            @Override
            public void onLoadMore(int id) {
                requestData();
            }
        }, 0);

        xlvIntegral.setAdapter(adapter);
        requestData();
    }

    private void loadCompleteTop() {
        xlvIntegral.stopRefresh();
    }

    private void loadCompleteBottom() {
        xlvIntegral.stopLoadMore();
    }

    // 请求网络数据
    public void requestData() {
        // A call made while a request is in flight does nothing; the flag is cleared only in
        // refreshComplete.
        if (!inRefreshing) {
            inRefreshing = true;
            Map<String, String> map = new HashMap<>();
            map.put("status", "" + curType);
            map.put("pageNum", "" + dataBean.getPageIndex());

            HttpUtils.integralList(map, new FoaviJsonHttpResponseHandler<ParseIntegralBean>(this, false, true) {
                @Override
                public void onSuccess(ParseIntegralBean bean) {
                    super.onSuccess(bean);
                    // The next request asks for the page after the one just fetched.
                    bean.setPageIndex(dataBean.getPageIndex() + 1);
                    // Prepends the earlier rows so pages accumulate in order: with 10 rows held
                    // and 5 received, bean ends up with 15, the new ones last. Skipped when
                    // nothing is held yet or the response has no list.
                    if (!CommUtil.isEmpty(dataBean.getDatas())
                            && bean.getDatas() != null)
                        bean.getDatas().addAll(0, dataBean.getDatas());
                    dataBean = bean;
                    adapter.updateDatas(bean.getDatas());
                    refreshComplete();
                }

                @Override
                public void onFailure(ParseErrorBean bean) {
                    super.onFailure(bean);
                    refreshComplete();
                }

                // Stops both indicators because the request may have started from either a pull to
                // refresh or a load more.
                private void refreshComplete() {
                    inRefreshing = false;
                    loadCompleteTop();
                    loadCompleteBottom();
                }
            });
        }
    }

    class DataAdapter extends MyBaseAdapter<IntegralBean> {
        public DataAdapter(Context ctx, List<IntegralBean> lst) {
            super(ctx, lst);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Reuses a recycled row and its tagged holder when offered, inflating and tagging a
            // new one only otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(getCtx())
                        .inflate(R.layout.fragment_integral_lv_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.draw(position);
            return convertView;
        }


        class ViewHolder {
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_des)
            TextView tvDes;
            @Bind(R.id.tv_number)
            TextView tvNumber;
            @Bind(R.id.tv_date)
            TextView tvDate;
            @Bind(R.id.tv_integral)
            TextView tvIntegral;

            IntegralBean itBean;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            public void draw(int position) {
                itBean = getItem(position);
                tvName.setText(itBean.getTitle());
                tvDes.setText(itBean.getRemark());
                tvNumber.setText("交易单号：" + itBean.getId());
                tvDate.setText("时间：" + DateUtils.convertDateyyyyMMddHHmm(itBean.getCreated()));
                // Both branches set visibility and sign because a recycled row may still show the
                // other state; INVISIBLE keeps the order number's space in the layout.
                if (itBean.getStatus() == 1) { //来源
                    tvNumber.setVisibility(View.INVISIBLE);
                    tvIntegral.setText("+" + itBean.getPoints());
                } else {
                    tvNumber.setVisibility(View.VISIBLE);
                    tvIntegral.setText("-" + itBean.getPoints());
                }
            }
        }
    }
}
