/*
 * Shows the shopping cart fragment from the activity_shop_cart layout in its own screen, then
 * tells that fragment through needGoBack(true) that it needs a back action here.
 */
package com.cydelor.youtushop.activity.shopcart;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.main.ShopCarFragment;
import com.cydelor.youtushop.base.BaseActivity;

public class ShopCartActivity extends BaseActivity{
    private ShopCarFragment shopCarFragment;
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_shop_cart);
    }

    @Override
    protected void initViews() {
        shopCarFragment = (ShopCarFragment) getSupportFragmentManager().findFragmentById(R.id.f_shopcart);
        shopCarFragment.needGoBack(true);
    }

    @Override
    protected void initData() {

    }
}
