/*
 * Hosts four tab fragments in one container and switches between them by hiding and showing rather
 * than replacing, so each fragment keeps its state. The fragments are created once and afterwards
 * found only by their tags (index, shop_car, order, more), which both hideAllFragment and onClick
 * rely on. Each tab click first clears every button's selection and hides all four fragments, then
 * shows the fragment matching the clicked button and marks that button selected. The status bar is
 * made transparent and immersive before the layout is set, and a spacer view is sized to the bar's
 * height.
 */
package com.cydelor.youtushop.app2.activity

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.Button
import com.cydelor.youtushop.R
import com.cydelor.youtushop.app2.fragments.App2FragmentIndex
import com.cydelor.youtushop.app2.fragments.App2FragmentMore
import com.cydelor.youtushop.app2.fragments.App2FragmentOrder
import com.cydelor.youtushop.app2.fragments.App2FragmentShopCar
import com.cydelor.youtushop.utils.DisplayUtils

class App2MainActivity : FragmentActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayUtils.setTransparentStatusBar(this, false)
        DisplayUtils.setImmersiveStatusBar(this)
        // When setting the status bar mode reports failure by returning false, a fallback color is
        // applied instead. 0x55000000 is ARGB black with alpha 0x55, about one third opaque.
        if (!DisplayUtils.setStatusBarMode(this, true)) {
            val color = 0x55000000.toInt()
            DisplayUtils.setStatusBarColor(this, color)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app2_main)
        // Content draws under the transparent status bar, so this spacer pads the layout by the
        // bar's real height.
        findViewById<View>(R.id.statusbar).layoutParams.height = DisplayUtils.getStatusBarHeight(this)

        findViewById<Button>(R.id.btnTabIndex).setOnClickListener(this)
        findViewById<Button>(R.id.btnTabShopCar).setOnClickListener(this)
        findViewById<Button>(R.id.btnTabOrder).setOnClickListener(this)
        findViewById<Button>(R.id.btnTabMore).setOnClickListener(this)

        // On recreation the FragmentManager restores the tagged fragments itself, and adding them
        // again here would create duplicates under the same tags.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragments, App2FragmentShopCar(), "shop_car")
                    .add(R.id.fragments, App2FragmentOrder(), "order")
                    .add(R.id.fragments, App2FragmentMore(), "more")
                    .add(R.id.fragments, App2FragmentIndex(), "index")
                    .commit()
        }

        // Marks the home tab as selected at launch, and hideAllFragment clears this on the first
        // tab click.
        findViewById<Button>(R.id.btnTabIndex).isSelected = true
    }

    private fun hideAllFragment(){
        findViewById<Button>(R.id.btnTabIndex).isSelected = false
        findViewById<Button>(R.id.btnTabShopCar).isSelected = false
        findViewById<Button>(R.id.btnTabOrder).isSelected = false
        findViewById<Button>(R.id.btnTabMore).isSelected = false
        val transaction = supportFragmentManager.beginTransaction()
        transaction.hide(supportFragmentManager.findFragmentByTag("index"))
        transaction.hide(supportFragmentManager.findFragmentByTag("shop_car"))
        transaction.hide(supportFragmentManager.findFragmentByTag("order"))
        transaction.hide(supportFragmentManager.findFragmentByTag("more"))
        transaction.commit()
    }
    override fun onClick(v: View?) {
        // The hide and show steps are separate transactions committed in order, so the chosen
        // fragment ends up as the only visible one. A click from a view whose id matches no branch
        // leaves all four fragments hidden and no tab selected.
        hideAllFragment()
        when(v!!.id){
            R.id.btnTabIndex -> {
                supportFragmentManager.beginTransaction()
                        .show(supportFragmentManager.findFragmentByTag("index"))
                        .commit()
                findViewById<Button>(R.id.btnTabIndex).isSelected = true
            }
            R.id.btnTabShopCar -> {
                supportFragmentManager.beginTransaction()
                        .show(supportFragmentManager.findFragmentByTag("shop_car"))
                        .commit()
                findViewById<Button>(R.id.btnTabShopCar).isSelected = true
            }
            R.id.btnTabOrder -> {
                supportFragmentManager.beginTransaction()
                        .show(supportFragmentManager.findFragmentByTag("order"))
                        .commit()
                findViewById<Button>(R.id.btnTabOrder).isSelected = true
            }
            R.id.btnTabMore -> {
                supportFragmentManager.beginTransaction()
                        .show(supportFragmentManager.findFragmentByTag("more"))
                        .commit()
                findViewById<Button>(R.id.btnTabMore).isSelected = true
            }
        }
    }
}
