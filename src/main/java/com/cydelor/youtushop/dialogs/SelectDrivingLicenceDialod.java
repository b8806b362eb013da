/*
 * A dialog listing licence vehicle classes from a string array resource. Tapping one passes the
 * dialog and the chosen text to the listener, which has to dismiss it.
 */
package com.cydelor.youtushop.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.R;

/**
 * 选择驾驶证准驾车型的对话框（车型见 R.array.driving_licence_types）；选中后回调，由调用方关闭
 */
public class SelectDrivingLicenceDialod extends Dialog {

    public SelectDrivingLicenceDialod(Context context, final OnDrivingTypeSelectedListener listener) {
        super(context, R.style.my_dialog);
        setContentView(R.layout.dialog_select_list);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.please_selector_car_type);
        // The array is read once and kept final, so the click handler indexes the same array the
        // adapter shows and positions always match.
        final String[] types = context.getResources().getStringArray(R.array.driving_licence_types);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, types));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is not dismissed here, so the listener can keep it open, for example
                // when it rejects the choice.
                listener.onTypeSelected(SelectDrivingLicenceDialod.this, types[position]);
            }
        });
    }

    /**
     * 选中准驾车型的回调
     */
    public interface OnDrivingTypeSelectedListener {
        void onTypeSelected(SelectDrivingLicenceDialod dialog, String type);
    }
}
