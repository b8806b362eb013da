/*
 * Lets the user pick shopping cards from a list and returns the picks to the calling activity.
 * initContentView binds the views, initViews creates the adapter and turns off XListView's pull
 * refresh and load, and initData fills the adapter. Tapping a row toggles its bean's checked flag.
 * The confirm button collects the checked beans into a serializable list under
 * ShoppingCardInfoBean.KEY, sets RESULT_OK and finishes.
 */
package com.cydelor.youtushop.activity.shoppingcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.base.MyBaseAdapter;
import com.cydelor.youtushop.http.bean.ShoppingCardInfoBean;
import com.cydelor.youtushop.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCardActivity extends BaseActivity {

    @Bind(R.id.lv_data)
    XListView lvData;

    @Bind(R.id.rl_nodata)
    LinearLayout rlNodata;

    @Bind(R.id.btn_confirm)
    Button btnConfirm;

    private MyShoppingCardAdapter myShoppingCardAdapter;
    /**
     * Collects the checked beans sent back to the caller. It is declared as ArrayList so it can go
     * into the Bundle through putSerializable.
     */
    private ArrayList<ShoppingCardInfoBean> list = new ArrayList<>();

    @OnClick(R.id.btn_confirm)
    void setBtnConfirm() {
        // Reads the checked state from the adapter's beans, not from the views, because each row
        // tap writes that state into its bean with setChecked.
        List<ShoppingCardInfoBean> lst = myShoppingCardAdapter.getLst();
        for (ShoppingCardInfoBean s : lst) {
            if (s.isChecked()) {
                list.add(s);
            }
        }
        //传递数据并返回
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ShoppingCardInfoBean.KEY, list);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_shopping_card);
        // Binding has to follow setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitleText(R.string.choose_shopping_card);
        setTitleLeftIcon(R.drawable.ic_back);

        // The super call passes null for the list; the rows arrive later through updateDatas in
        // initData.
        myShoppingCardAdapter = new MyShoppingCardAdapter(this);
        lvData.setAdapter(myShoppingCardAdapter);
        lvData.setRefreshTime();
        lvData.setPullLoadEnable(false);
        lvData.setPullRefreshEnable(false);
    }

    @Override
    protected void initData() {
        // This local list hides the field of the same name, so these four entries go only to the
        // adapter and not into the result.
        List<ShoppingCardInfoBean> list = new ArrayList<ShoppingCardInfoBean>();
        list.add(new ShoppingCardInfoBean(1, "全类品1", 10.99));
        list.add(new ShoppingCardInfoBean(2, "全类品2", 20.0d));
        list.add(new ShoppingCardInfoBean(3, "全类品3", 30.0d));
        list.add(new ShoppingCardInfoBean(4, "全类品4", 40.0d));
        myShoppingCardAdapter.updateDatas(list);
    }

    public class MyShoppingCardAdapter extends MyBaseAdapter<ShoppingCardInfoBean> {
        private LayoutInflater inflater;

        public MyShoppingCardAdapter(BaseActivity context) {
            super(context, null);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A recycled row keeps its holder in its tag, so each inflated row looks up its views
            // and sets its listeners only once; draw then binds the holder to the current
            // position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_shopping_card, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.draw(position);

            return convertView;
        }

        /**
         * ViewHolder
         */
        class ViewHolder implements View.OnClickListener {

            @Bind(R.id.ll_shopping_card)
            LinearLayout lvLayoutItem;

            @Bind(R.id.iv_shopping_card)
            ImageView ivShoppingCard;

            @Bind(R.id.tvGoodsChoose)
            TextView tvGoodsChoose;

            @Bind(R.id.tv_shopping_card_name)
            TextView tvShoppingCardName;

            @Bind(R.id.tv_shopping_card_amount)
            TextView tvShoppingCardAmount;

            ShoppingCardInfoBean infoBean;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);

                lvLayoutItem.setOnClickListener(this);
                tvGoodsChoose.setOnClickListener(this);
            }

            /**
             * Keeps the bean for the current position in infoBean, so onClick changes the bean on
             * screen and not the one the recycled row held before. The price is "¥" plus the
             * double as a string, e.g. 10.99 shows as ¥10.99 and 20.0 as ¥20.0.
             */
            void draw(int position) {
                infoBean = (ShoppingCardInfoBean) getItem(position);
                tvShoppingCardName.setText(infoBean.getName());
                tvShoppingCardAmount.setText("¥"+infoBean.getPrice());
                tvGoodsChoose.setSelected(infoBean.isChecked());
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_shopping_card:
                    case R.id.tvGoodsChoose:
                        //切换选中状态
                        tvGoodsChoose.setSelected(!tvGoodsChoose.isSelected());
                        infoBean.setChecked(tvGoodsChoose.isSelected());
                        notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }

    }
}
