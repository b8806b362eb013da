/*
 * A grid chooser dialog in which each cell shows an icon and text from a map-based item list, and
 * a click reports the cell's position and tag. The inner adapter always reads the current items
 * field, so setItems swaps the list and refreshes the grid in place. Clicking a cell does not
 * close the dialog. The optional DismissListener runs on every dismissal, including the cancel
 * button when it is enabled.
 */
package com.cydelor.youtushop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.youtushop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 宫格选择对话框：每格一个图标和文字，点击回调该格的位置和 tag
 * 条目的 key："icon"（Drawable）、"text"（文字）、"tag"（回调的标识）
 */
public class ListChooserDialog extends Dialog {

    private TextView tvMessage;
    private GridView gridView;
    /**
     * Starts as an empty list, so the adapter reports zero cells until setItems is called.
     */
    private List<HashMap<String, Object>> items = new ArrayList<>();
    private ItemAdapter adapter;
    private ItemListener itemListener;
    private DismissListener dismissListener;

    /**
     * @param context
     * @param title      标题
     * @param showCancel 是否在底部显示取消按钮
     */
    public ListChooserDialog(Context context, String title, boolean showCancel) {
        super(context, R.style.my_dialog);
        setContentView(R.layout.dialog_list_chooser);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        gridView = (GridView) findViewById(R.id.gridView);
        TextView tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvTitle.setText(title);
        // Without showCancel the button keeps whatever visibility the layout gives it and gets no
        // click handler.
        if (showCancel) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        adapter = new ItemAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional. The "tag" value must be a String or the cast throws; a
                // missing tag arrives as null.
                if (itemListener != null) {
                    itemListener.onItemClick(position, (String) items.get(position).get("tag"));
                }
            }
        });
        // Hooked through setOnDismissListener so that every dismissal reaches the DismissListener,
        // even one set after construction. That covers the cancel button, a back press and a
        // caller's dismiss.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * 设置标题下的说明文字
     */
    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    /**
     * 设置条目
     */
    public void setItems(List<HashMap<String, Object>> items) {
        // The list is kept by reference, not copied, so later changes to it appear the next time
        // the grid redraws.
        this.items = items;
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置每排的列数
     */
    public void setColumnCount(int columnCount) {
        gridView.setNumColumns(columnCount);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 条目点击回调
     */
    public interface ItemListener {
        void onItemClick(int position, String tag);
    }

    /**
     * 对话框关闭回调
     */
    public interface DismissListener {
        void onDismiss();
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, which stays stable only while the list is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, and a new one is inflated only when none is offered. Both
            // views are rebound below, so a reused cell never keeps the previous icon or text.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_list_chooser_item, parent, false);
            }
            ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
            TextView tvText = (TextView) convertView.findViewById(R.id.tvText);
            // A missing "icon" gives null, which clears the image; a value of any other type makes
            // the cast throw.
            ivIcon.setImageDrawable((Drawable) items.get(position).get("icon"));
            tvText.setText((String) items.get(position).get("text"));
            return convertView;
        }
    }
}
