/*
 * Order tab fragment that only inflates its layout and keeps no state.
 */
package com.cydelor.youtushop.app2.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelor.youtushop.R;

/**
 * app2 的“订单”标签页
 */
public class App2FragmentOrder extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.app2_fragment_order, container, false);
    }
}
