/*
 * Fills a list from the education-level string array resource. Each tap reports the dialog and the
 * chosen level to the listener, which owns dismissal.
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
 * 选择学历的对话框（学历见 R.array.education_backgrounds）；选中后回调，由调用方关闭
 */
public class SelectEducationBackgroundDialod extends Dialog {

    public SelectEducationBackgroundDialod(Context context, final OnSelectListener listener) {
        super(context, R.style.my_dialog);
        setContentView(R.layout.dialog_select_list);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.select_education);
        // Shared with the click handler as a final array, so the reported text always matches the
        // row that was tapped.
        final String[] types = context.getResources().getStringArray(R.array.education_backgrounds);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, types));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passing the dialog itself lets one listener shared by several dialogs close the
                // right one.
                listener.onSelect(SelectEducationBackgroundDialod.this, types[position]);
            }
        });
    }

    /**
     * 选中学历的回调
     */
    public interface OnSelectListener {
        void onSelect(SelectEducationBackgroundDialod dialog, String type);
    }
}
