package com.alibaba.android.vlayout;

// Stand-in for Alibaba's vlayout (com.alibaba.android:vlayout, not served): a small working replacement of its
// adapter that shows several sub-adapters one after the other in one RecyclerView, each laid out by the helper it
// creates (VirtualLayoutManager). With consistent item types the sub-adapters' view types are used as they are (a
// type is created by the adapter that last reported it); otherwise each adapter's types are kept apart.

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A sub-adapter: a RecyclerView adapter that says how its items are laid out. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final VirtualLayoutManager layoutManager;
    private final boolean hasConsistItemType;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    /** View type -> the adapter that creates it, and (types kept apart) the adapter's own type. */
    private final SparseArray<Adapter> typeAdapters = new SparseArray<>();
    private final SparseArray<Integer> ownTypes = new SparseArray<>();

    private final RecyclerView.AdapterDataObserver forward = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateRanges();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        this.layoutManager = layoutManager;
        this.hasConsistItemType = hasConsistItemType;
    }

    /** Shows these adapters, in this order. */
    public void setAdapters(List<Adapter> list) {
        for (Adapter adapter : adapters) {
            adapter.unregisterAdapterDataObserver(forward);
        }
        adapters.clear();
        helpers.clear();
        typeAdapters.clear();
        ownTypes.clear();
        for (Adapter adapter : list) {
            adapters.add(adapter);
            helpers.add(adapter.onCreateLayoutHelper());
            adapter.registerAdapterDataObserver(forward);
        }
        updateRanges();
        notifyDataSetChanged();
    }

    private void updateRanges() {
        int start = 0;
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            helpers.get(i).setRange(start, start + count - 1);
            start += count;
        }
        layoutManager.setLayoutHelpers(helpers);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int index = adapterIndex(position);
        Adapter adapter = adapters.get(index);
        int own = adapter.getItemViewType(position - offset(index));
        int type = hasConsistItemType ? own : index * 1000 + own;
        typeAdapters.put(type, adapter);
        ownTypes.put(type, own);
        return type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return typeAdapters.get(viewType).onCreateViewHolder(parent, ownTypes.get(viewType));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = adapterIndex(position);
        adapters.get(index).onBindViewHolder(holder, position - offset(index));
    }

    private int adapterIndex(int position) {
        int start = 0;
        for (int i = 0; i < adapters.size(); i++) {
            start += adapters.get(i).getItemCount();
            if (position < start) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    private int offset(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += adapters.get(i).getItemCount();
        }
        return start;
    }
}
