package com.cashier.ui.dialog;

// Stand-in for the pay channel dialog of the cashier UI library (com.cashier.ui, not served): a working
// replacement. PayChannelDialog.Builder takes the context (with), the amount and a note line shown under
// it (setAmount; an empty note is not shown), the listener and the channels (setChannels, e.g. from
// ChannelListBuilder); build() makes the dialog, showDialog() shows it: a title "选择支付方式", "¥<amount>",
// one row per channel (its icon and name) in the order given, and a "取消" button. Tapping a row calls
// OnChannelSelectListener.onSelect(dialog, channel id, channel) and leaves the dialog shown (the caller
// closes it when the payment is done); "取消", back or a touch outside cancel it and call onCancel().

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cashier.ui.listener.OnChannelSelectListener;
import com.cashier.ui.model.PayChannel;

import java.util.ArrayList;
import java.util.List;

public class PayChannelDialog {

    public static class Builder {
        private Context context;
        private String amount = "";
        private String note = "";
        private OnChannelSelectListener listener;
        private final List<PayChannel> channels = new ArrayList<>();

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAmount(String amount, String note) {
            this.amount = amount == null ? "" : amount;
            this.note = note == null ? "" : note;
            return this;
        }

        public Builder setListener(OnChannelSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setChannels(List<PayChannel> channels) {
            this.channels.clear();
            if (channels != null) {
                this.channels.addAll(channels);
            }
            return this;
        }

        public PayChannelDialog build() {
            if (context == null) {
                throw new IllegalStateException("PayChannelDialog.Builder: with(context) was not called");
            }
            return new PayChannelDialog(this);
        }
    }

    private final Dialog dialog;

    private PayChannelDialog(Builder builder) {
        final Context context = builder.context;
        final OnChannelSelectListener listener = builder.listener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface ignored) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int pad = dp(context, 16);
        content.setPadding(pad, pad, pad, pad);

        content.addView(text(context, "选择支付方式", 18, Gravity.CENTER));
        content.addView(text(context, "¥" + builder.amount, 22, Gravity.CENTER));
        if (!TextUtils.isEmpty(builder.note)) {
            content.addView(text(context, builder.note, 14, Gravity.CENTER));
        }

        for (final PayChannel channel : builder.channels) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(context, 12), 0, dp(context, 12));
            row.setClickable(true);
            if (channel.getIcon() != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(channel.getIcon());
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(context, 28), dp(context, 28));
                iconParams.rightMargin = dp(context, 12);
                row.addView(icon, iconParams);
            }
            row.addView(text(context, channel.getName(), 16, Gravity.START | Gravity.CENTER_VERTICAL),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelect(dialog, channel.getId(), channel);
                    }
                }
            });
            content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView cancel = text(context, "取消", 16, Gravity.CENTER);
        cancel.setPadding(0, dp(context, 12), 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        content.addView(cancel);

        dialog.setContentView(content, new ViewGroup.LayoutParams(dp(context, 300),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows the dialog. */
    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private static TextView text(Context context, String value, int sp, int gravity) {
        TextView view = new TextView(context);
        view.setText(value == null ? "" : value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.BLACK);
        view.setGravity(gravity);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private static int dp(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
