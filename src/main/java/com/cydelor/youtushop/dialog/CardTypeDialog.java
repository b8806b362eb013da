/*
 * Shows a dialog that lists identity document types in a plain one-line list. Tapping a row closes
 * the dialog and passes that row's label to the listener given to the constructor.
 */
package com.cydelor.youtushop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cydelor.youtushop.R;

/**
 * 选择证件类型的对话框，证件类型与 CPSVCard.CPSVCHolderIdType 的顺序一致
 */
public class CardTypeDialog extends Dialog {

    public static final String[] CARD_TYPES = {"身份证", "军官证", "护照", "营业执照", "驾驶证", "组织机构代码证", "内地通行证"};

    public CardTypeDialog(Context context, final CardTypeListener cardTypeListener) {
        super(context, R.style.my_dialog);
        setContentView(R.layout.dialog_card_type);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, CARD_TYPES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs, so whatever the listener opens
                // appears once this dialog is already closing.
                dismiss();
                // The adapter shows exactly this array with no header rows, so the position
                // indexes it directly: position 2 passes 护照.
                cardTypeListener.onCardTypeSelected(CARD_TYPES[position]);
            }
        });
    }

    /**
     * 选中证件类型的回调
     */
    public interface CardTypeListener {
        void onCardTypeSelected(String cardType);
    }
}
