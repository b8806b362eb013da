/*
 * Only inflates the fragment_oil layout for the container without attaching it, wiring no
 * listeners and loading no data.
 */
package com.cydelor.youtushop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelor.youtushop.R;

/**
 * 加油
 *
 */
public class OilFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View viewMe = inflater.inflate(R.layout.fragment_oil, container, false);
        return viewMe;
    }
}
