/*
 * Shows a list of pump choices, one row per ChooseOilGunBean, in which the last entry gets a fixed
 * label instead of its own title. Rows are recycled through a ViewHolder kept in the view's tag.
 * The label and the selected state are reset on every bind, so reused rows carry nothing over.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.ChooseOilGunBean;

import com.cydelor.youtushop.base.MyBaseAdapter;
import java.util.List;

public class ChooseOilGunAdapter extends MyBaseAdapter<ChooseOilGunBean> {

    public Context context;

    public LayoutInflater inflater;

    public List<ChooseOilGunBean> data;

    public ChooseOilGunAdapter(Context context, List<ChooseOilGunBean> list) {
        super(context, list);
        this.context = context;
        this.data = list;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseOilGunAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.choose_oil_gun_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChooseOilGunAdapter.ViewHolder) convertView.getTag();
        }
        // the last item is always shown as "other"
        if (position != data.size() - 1) {
            holder.tvTitle.setText(data.get(position).getTitle());
        } else {
            holder.tvTitle.setText("其他");
        }

        // setSelected follows isCheck on every bind, so a reused row drops the previous row's
        // selection.
        if (data.get(position).isCheck()) {
            holder.tvTitle.setSelected(true);
        } else {
            holder.tvTitle.setSelected(false);
        }
        return convertView;
    }

    public class ViewHolder {

        @Bind(R.id.tvTitle)
        public TextView tvTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
