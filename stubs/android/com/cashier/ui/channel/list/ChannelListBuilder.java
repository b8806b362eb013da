package com.cashier.ui.channel.list;

// Stand-in for the channel list builder of the cashier UI library (com.cashier.ui, not served): a working
// replacement. add(id, name, iconRes) appends a PayChannel; build() gives them, in the order added, for
// PayChannelDialog.Builder.setChannels.

import com.cashier.ui.model.PayChannel;

import java.util.ArrayList;
import java.util.List;

public class ChannelListBuilder {
    private final List<PayChannel> channels = new ArrayList<>();

    public ChannelListBuilder add(int id, String name, int iconRes) {
        channels.add(new PayChannel(id, name, iconRes));
        return this;
    }

    public List<PayChannel> build() {
        return new ArrayList<>(channels);
    }
}
