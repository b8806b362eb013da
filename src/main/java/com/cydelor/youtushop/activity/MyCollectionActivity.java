/*
 * Lists the member's collected goods and lets a row be swiped open to delete it. initContentView
 * inflates the layout and binds the list; initViews sets the title, an adapter that starts with a
 * null list, and a row click that opens the goods detail by goods id. initData requests the
 * collection list, and a successful reply replaces the adapter's list. Each row's delete icon
 * posts that row's goods id; on success the item is removed from the same list the adapter draws
 * and the list is redrawn.
 */
package com.cydelor.youtushop.activity;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.newhttp.bean.CollectionBean;
import com.cydelor.youtushop.newhttp.bean.NormalBean;
import com.cydelor.youtushop.newhttp.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.newhttp.parsebean.ParseCollectionBean;
import com.cydelor.youtushop.newhttp.parsebean.ParseErrorBean;
import com.cydelor.youtushop.newutil.CommUtil;
import com.cydelor.youtushop.newutil.ImageUtil;
import com.cydelor.youtushop.utils.CommonUtils;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.HashMap;
import java.util.List;

public class MyCollectionActivity extends com.cydelor.youtushop.base.BaseActivity {

    /**
     * Assigned by the generated view binder when ButterKnife.bind(this) runs in initContentView.
     */
    @Bind(R.id.lv_collections)
    ListView lvCollections;

    private CollectionAdapter adapter;
    /**
     * Holds the last successful reply; the shown code only writes it.
     */
    private ParseCollectionBean collBean;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_collection);
        // Must follow setContentView, because binding looks up lv_collections in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitleText("我的关注");
        setTitleLeftIcon(R.drawable.ic_back);

        // Starts with no list; requestData supplies one through updateData.
        adapter = new CollectionAdapter(this, null);
        lvCollections.setAdapter(adapter);

        lvCollections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into the adapter's current list.
                CollectionBean bean = adapter.getItem(position);
                CommonUtils.changeActivity(MyCollectionActivity.this, GoodsDetailActivity.class, "id", bean.getGoods_id());
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData(){
        // The request carries no parameters of its own.
        HashMap<String, String> map = new HashMap<>();

        HttpUtils.collectionList(map, new FoaviJsonHttpResponseHandler<ParseCollectionBean>(MyCollectionActivity.this, false, true) {
            @Override
            public void onSuccess(ParseCollectionBean parseCollectionBean) {
                super.onSuccess(parseCollectionBean);
                collBean = parseCollectionBean;
                // Replaces the whole list rather than appending, so each response redraws the full
                // collection.
                adapter.updateData(parseCollectionBean.getDatas());
            }

            @Override
            public void onFailure(ParseErrorBean parseErrorBean) {
                super.onFailure(parseErrorBean);
            }
        });
    }

    class CollectionAdapter extends BaseSwipeAdapter {
        private List<CollectionBean> list;
        private LayoutInflater inflater;

        public CollectionAdapter(Context context, List<CollectionBean> list) {
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the given list itself, so a later delete removes items from the list taken from
         * the reply.
         */
        public void updateData(List<CollectionBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.layout_item;
        }

        @Override
        public View generateView(int position, ViewGroup parent) {
            // A new row and holder are created here; fillValues then gets the holder back from the
            // view's tag instead of looking views up again.
            View convertView = inflater.inflate(R.layout.activity_collection_lv_item, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            return convertView;
        }

        @Override
        public void fillValues(int position, View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.draw(position);
        }

        @Override
        public int getCount() {
            return CommUtil.getSize(list);
        }

        @Override
        public CollectionBean getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row returns 0; no shown code reads item ids.
            return 0;
        }

        class ViewHolder implements View.OnClickListener {
            @Bind(R.id.layout_item)
            SwipeLayout layoutItem;
            @Bind(R.id.iv_icon)
            ImageView ivIcon;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_price)
            TextView tvPrice;
            @Bind(R.id.tv_price_old)
            TextView tvPriceOld;
            @Bind(R.id.iv_del)
            ImageView ivDel;
            /**
             * Set on every draw, so a reused row's delete button acts on the item it currently
             * shows.
             */
            CollectionBean itemBean;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                // The old price is drawn struck through; this is set once per holder because the
                // row view is reused.
                tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                ivDel.setOnClickListener(this);
            }

            void draw(int position) {
                itemBean = getItem(position);
                // Closes the swipe so a reused row doesn't appear already open from the item it
                // showed before.
                layoutItem.close();

                ImageUtil.displayImage(itemBean.getGoods_image(), ivIcon);
                tvName.setText(itemBean.getGoods_name());
                // The price is shown after a ¥ sign, for example 12.50 becomes ¥12.50.
                tvPrice.setText("￥" + itemBean.getGoods_price());
                tvPriceOld.setText("￥" + itemBean.getGoods_marketprice());
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.iv_del:
                        HashMap<String, String> map = new HashMap<>();
                        map.put("goods_id", itemBean.getGoods_id());
                        HttpUtils.deleteCollection(map, new FoaviJsonHttpResponseHandler<NormalBean>(MyCollectionActivity.this, true, true) {
                            @Override
                            public void onSuccess(NormalBean normalBean) {
                                super.onSuccess(normalBean);
                                // Removes the deleted item from the adapter's list, then
                                // notifyDataSetChanged redraws the rows; getCount drops by one.
                                list.remove(itemBean);
                                notifyDataSetChanged();
                            }
                        });
                        break;
                }

            }
        }
    }
}
