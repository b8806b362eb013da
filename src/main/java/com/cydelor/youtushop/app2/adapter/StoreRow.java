/*
 * Fills one store row in place: the caller passes an already inflated item view plus raw values,
 * and bind looks up each child by id and writes text, image and star state. Nothing is kept
 * between calls, so a recycled view can simply be bound again.
 */
package com.cydelor.youtushop.app2.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.utils.image.ImageLoader;

import java.text.DecimalFormat;

/**
 * 门店列表的一行（app2_store_list_data_item）：名称、图片、星级、地址、距离和销量，与全部门店列表的写法相同
 */
final class StoreRow {

    private StoreRow() {
    }

    static void bind(Context context, View view, String name, String logo, String address, double distance, int sales,
            int star) {
        TextView tvDistance = (TextView) view.findViewById(R.id.tvDistance);
        // Above 1000 the value is shown in kilometres with two decimals, otherwise in metres with
        // one: 1500 gives "1.50 km", 800 gives "800.0 m", and exactly 1000 stays "1000.0 m".
        if (distance > 1000) {
            tvDistance.setText(new DecimalFormat("#.00").format(distance / 1000) + " km");
        } else {
            tvDistance.setText(new DecimalFormat("#.0").format(distance) + " m");
        }
        ((TextView) view.findViewById(R.id.tvTotalOrder)).setText(sales + "单");
        ImageLoader.load(context, logo, true).into((ImageView) view.findViewById(R.id.ivImg));
        ((TextView) view.findViewById(R.id.tvAddress)).setText(address);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(name);
        LinearLayout stars = (LinearLayout) view.findViewById(R.id.llStar);
        // Selects the first star children. For star 3, children 0 to 2 are selected; above 5 all
        // five are selected, and 0 or less selects none. llStar must hold at least five children.
        for (int i = 0; i < 5; i++) {
            stars.getChildAt(i).setSelected(i < star);
        }
    }
}
