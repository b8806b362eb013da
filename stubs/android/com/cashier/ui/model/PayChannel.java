package com.cashier.ui.model;

// Stand-in for the pay channel of the cashier UI library (com.cashier.ui, not served): a working
// replacement, a plain bean: an id (what OnChannelSelectListener.onSelect gets as `which`, e.g. 101), a
// name shown in PayChannelDialog and an icon drawable resource (0: none). Built by ChannelListBuilder; a
// server list of them (Gson) fills the same fields by these names: id, name, icon.

public class PayChannel {
    private int id;
    private String name;
    private int icon;

    public PayChannel() {
    }

    public PayChannel(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return "PayChannel{id=" + id + ", name=" + name + "}";
    }
}
