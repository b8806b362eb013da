/*
 * Backs a three-page ViewPager in which each page is a RecyclerView of store rows built once in
 * the constructor. Callers push data per page through setData or clearData, and each page's
 * adapter reads its own list by index. Each page scrolls vertically only after the outer
 * IndexNestedScrollView reports it has reached the bottom.
 */
package com.cydelor.youtushop.app2.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.app2.widgets.IndexNestedScrollView;
import com.cydelor.youtushop.httpV2.beans.app2Beans.App2IndexResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页下方三个标签页（附近、好评、热销）的门店列表。外层内容（contentScroll）滑到底部之后列表才滑动。
 */
public class IndexPagerAdapter extends PagerAdapter {

    private static final int PAGES = 3;

    private Context context;
    private IndexNestedScrollView contentScroll;
    /**
     * datas.get(i) holds the stores of page i. The lists are created once and are never replaced,
     * only cleared or appended to.
     */
    private List<List<App2IndexResponse.StoreBean>> datas = new ArrayList<>();
    /**
     * The RecyclerViews are created once and reused each time a page is instantiated.
     */
    private List<RecyclerView> pages = new ArrayList<>();

    public IndexPagerAdapter(Context context, IndexNestedScrollView contentScroll) {
        this.context = context;
        this.contentScroll = contentScroll;
        for (int i = 0; i < PAGES; i++) {
            datas.add(new ArrayList<App2IndexResponse.StoreBean>());
            // createPage captures i, so that page's adapter always reads datas.get(i).
            pages.add(createPage(i));
        }
    }

    /** 标签页 index 的门店：append 为 true 时接在已有的后面，否则替换 */
    public void setData(int index, List<App2IndexResponse.StoreBean> list, boolean append) {
        // index must be 0 to 2. For example, appending 5 stores to 10 gives 15 rows, while append
        // false with a null list empties the page.
        if (!append) {
            datas.get(index).clear();
        }
        if (list != null) {
            datas.get(index).addAll(list);
        }
        // Refreshes only the changed page, through its own adapter.
        pages.get(index).getAdapter().notifyDataSetChanged();
    }

    /** 清空所有标签页（换了地址） */
    public void clearData() {
        for (int i = 0; i < PAGES; i++) {
            datas.get(i).clear();
            pages.get(i).getAdapter().notifyDataSetChanged();
        }
    }

    private RecyclerView createPage(final int index) {
        RecyclerView page = new RecyclerView(context);
        page.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // Until the outer content is scrolled to the bottom the list reports it cannot
                // scroll, so it does not take vertical scrolling.
                return contentScroll.isScrolledToBottom() && super.canScrollVertically();
            }
        });
        page.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.app2_store_list_data_item, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Reads the list of this page's captured index, not of the current pager position.
                App2IndexResponse.StoreBean bean = datas.get(index).get(position);
                StoreRow.bind(context, holder.itemView, bean.getStoreName(), bean.getStoreLogo(), bean.getStoreAddress(),
                        bean.getDistance(), bean.getSales(), bean.getStoreStar());
            }

            @Override
            public int getItemCount() {
                return datas.get(index).size();
            }
        });
        return page;
    }

    @Override
    public int getCount() {
        return PAGES;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same RecyclerView is added each time. destroyItem only detaches it, so its data and
        // scroll position survive paging.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
