/*
 * A dialog for rating a fuelling service. The caller fills in the station name and the comment
 * choices, then the user sets stars and ticks any of the check boxes. The commit button calls back
 * without closing the dialog. The listener then reads getRating and getCommentContent itself and
 * decides when to dismiss.
 */
package com.cydelor.youtushop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.httpV2.beans.CommentInfoBean;

import java.util.List;

/**
 * 加油服务评价对话框：星级加可多选的评价内容，点击提交回调
 */
public class CommentDialog extends Dialog {

    private TextView tvStationName;
    private RatingBar ratingBar;
    private LinearLayout llComments;

    public CommentDialog(Context context, final OnCommitListener onCommitListener) {
        super(context, R.style.my_dialog);
        setContentView(R.layout.dialog_comment);
        tvStationName = (TextView) findViewById(R.id.tvStationName);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        llComments = (LinearLayout) findViewById(R.id.llComments);
        findViewById(R.id.tvCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommitListener.onCommit();
            }
        });
    }

    /**
     * 设置油站名称
     */
    public void setStationName(String stationName) {
        tvStationName.setText(stationName);
    }

    /**
     * 设置可选的评价内容
     */
    public void setComments(List<CommentInfoBean> comments) {
        // Old check boxes are removed first, so a second call replaces the choices instead of
        // appending. llComments must hold only check boxes, because getCommentContent casts every
        // child.
        llComments.removeAllViews();
        for (CommentInfoBean comment : comments) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(comment.getContent());
            llComments.addView(checkBox);
        }
    }

    /**
     * 选中的评价内容，以逗号分隔
     */
    public String getCommentContent() {
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < llComments.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) llComments.getChildAt(i);
            if (checkBox.isChecked()) {
                // A comma goes only between entries. Ticking "A" and "C" out of A, B, C gives
                // "A,C"; ticking nothing gives an empty string.
                if (content.length() > 0) {
                    content.append(",");
                }
                content.append(checkBox.getText());
            }
        }
        return content.toString();
    }

    /**
     * 评价星级，满分 5 星
     */
    public int getRating() {
        // The cast truncates toward zero, so a rating of 3.5 stars is reported as 3.
        return (int) ratingBar.getRating();
    }

    /**
     * 点击提交的回调
     */
    public interface OnCommitListener {
        void onCommit();
    }
}
