/*
 * Inflates a fixed layout as this fragment's view without attaching it to the container; no data
 * loading or listeners are set up here.
 */
package com.cydelor.youtushop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelor.youtushop.R;

public class OilCardRecordFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_oil_card_record, container, false);
    }
}
