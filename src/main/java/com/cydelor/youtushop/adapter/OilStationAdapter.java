/*
 * Fills grid cells of oil_station_gridview_item with a drawable resource and a name for each
 * station detail item. A cell is inflated and given a ViewHolder in its tag only when the grid
 * supplies no recycled view. Otherwise the holder is read back from the tag and both views are
 * overwritten.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.OilStationDetailDataBean;

import com.cydelor.youtushop.base.MyBaseAdapter;
import java.util.List;

public class OilStationAdapter extends MyBaseAdapter<OilStationDetailDataBean> {

    public Context context;
    public LayoutInflater inflater;
    public List<OilStationDetailDataBean> items;

    public OilStationAdapter(Context context, List<OilStationDetailDataBean> items) {
        super(context, items);
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.oil_station_gridview_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getImg must be a valid drawable resource id, or getDrawable throws
        // Resources.NotFoundException. The drawable is applied as the background, so it is drawn
        // to the view's bounds.
        holder.imgView.setBackground(context.getResources().getDrawable(items.get(position).getImg()));
        // The name is set with no empty check, so a null name shows as empty text.
        holder.tvTitle.setText(items.get(position).getName());
        return convertView;
    }

    /**
     * 定义ViewHolder
     */
    public class ViewHolder {
        @Bind(R.id.imgView)
        public ImageView imgView;
        @Bind(R.id.tvTitle)
        public TextView tvTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
