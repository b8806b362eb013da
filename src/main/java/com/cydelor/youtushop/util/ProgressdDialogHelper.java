/*
 * Fills a dialog view with a message and drives the DownloadingView progress indicator inside it.
 * The text view is looked up once and cached. The progress view is looked up and animated only by
 * setContentPlainText, so that call must come before setProgress.
 */
package com.cydelor.youtushop.util;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.update.DownloadingView;

public class ProgressdDialogHelper {
    private View parentView;
    private TextView tv_content;
    private DownloadingView loading;
    public ProgressdDialogHelper(View parentView) {
        this.parentView=parentView;
    }

    public void setContentText(String content){
        // The content is parsed as HTML, so tags in it are rendered rather than shown as text.
        if (tv_content==null){ tv_content = (TextView) parentView.findViewById(R.id.tv_textview); }
        tv_content.setText(Html.fromHtml(content));
    }
    public void setContentPlainText(String content){
        if (tv_content==null){ tv_content = (TextView) parentView.findViewById(R.id.tv_textview);
        }
        LogUtil.d("执行了");
        loading = (DownloadingView) parentView.findViewById(R.id.loading);
        loading.startAnim();
        tv_content.setText(content);
    }
    public void setProgress(long byteWritten,long totalSize){
        // Percent written, in integer math: 512 of 2048 bytes gives 25. A totalSize of zero throws
        // ArithmeticException.
        long l = (byteWritten * 100) / totalSize;
        loading.setProgress((int)l);
    }
}
