package com.cashier.ui.listener;

// Stand-in for the channel listener of the cashier UI library (com.cashier.ui, not served): a working
// replacement. PayChannelDialog calls onSelect with its (still shown) dialog, the chosen channel's id and,
// as args[0], the chosen PayChannel; onCancel when the dialog is cancelled (its cancel button, back, or a
// touch outside).

import android.app.Dialog;

public interface OnChannelSelectListener {
    void onSelect(Dialog dialog, int which, Object... args);

    void onCancel();
}
