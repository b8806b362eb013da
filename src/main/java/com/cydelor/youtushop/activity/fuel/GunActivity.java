/*
 * Lets the user pick a fuel gun at a station and then choose one of its transactions to pay for.
 * initData reads the station id from the launching bundle and fills a grid with 24 numbered guns
 * plus a manual-entry cell. It then asks the server for the station details and closes the screen
 * behind a dialog when the reported distance exceeds 500. Tapping a gun, or typing a number into
 * the input popup, fetches that gun's transactions, and a non-empty list opens a TransPopup.
 * Choosing an entry there hands the gun, station, action and transaction ids to PayActivity, and
 * onNewIntent repeats the whole setup for a new bundle.
 */
package com.cydelor.youtushop.activity.fuel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.ChooseOilGunAdapter;
import com.cydelor.youtushop.http.bean.ChooseOilGunBean;
import com.cydelor.youtushop.http.bean.FuelStationDataBean;
import com.cydelor.youtushop.http.bean.FuelTransDataBean;
import com.cydelor.youtushop.http.parsebean.ParseFuelStationDataBean;
import com.cydelor.youtushop.http.parsebean.ParseFuelTransBean;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.dialog.ConfirmDialog;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.component.InputPopup;
import com.cydelor.youtushop.component.TransPopup;

import java.util.ArrayList;
import java.util.List;

public class GunActivity extends BaseActivity {

    @Bind(R.id.gunGridView)
    public GridView gunGridView;
    @Bind(R.id.layout_root)
    public LinearLayout layoutRoot;

    /**
     * Extras bundle stored under "INTENT_BUNDLE". It supplies stationId here, and loadStationData
     * and onCLickAfterCheck read it again later.
     */
    public Bundle intentBundle = null;
    public String gunNo;
    public String stationId;
    public List<ChooseOilGunBean> gunList = new ArrayList<>();
    public ChooseOilGunAdapter gunAdapter;
    /**
     * Grid position of the most recently tapped cell, or -1 before any tap. It is used to uncheck
     * the previous cell so that only the latest tap stays checked.
     */
    public int selectedIndex = -1;
    public InputPopup inputPopup;
    public TransPopup transPopup;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_oil_gun);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        intentBundle = getIntent().getBundleExtra("INTENT_BUNDLE");
        if (intentBundle != null) {
            stationId = intentBundle.getString("stationId");
        }
        gunList = buildGunList();
        gunAdapter = new ChooseOilGunAdapter(this, gunList);
        gunGridView.setAdapter(gunAdapter);
        gunGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with cell 3 checked, tapping 5 checks 5, unchecks 3 and sets
                // selectedIndex to 5. Tapping 5 again unchecks nothing, because position equals
                // selectedIndex.
                gunList.get(position).setCheck(true);
                if (selectedIndex >= 0 && position != selectedIndex) {
                    gunList.get(selectedIndex).setCheck(false);
                }
                selectedIndex = position;
                gunAdapter.notifyDataSetChanged();
                // the last cell opens a popup for entering the gun number by hand
                if (position == gunList.size() - 1) {
                    setupInputPopup();
                } else {
                    // Numbered cells use their own number string as the gun number sent to the
                    // server.
                    loadTrans(stationId, gunList.get(position).getNum());
                }
            }
        });
        loadStationData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intentBundle = intent.getBundleExtra("INTENT_BUNDLE");
        if (intentBundle != null) {
            stationId = intentBundle.getString("stationId");
        }
        gunList = buildGunList();
        gunAdapter = new ChooseOilGunAdapter(this, gunList);
        gunGridView.setAdapter(gunAdapter);
        gunGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gunList.get(position).setCheck(true);
                if (selectedIndex >= 0 && position != selectedIndex) {
                    gunList.get(selectedIndex).setCheck(false);
                }
                selectedIndex = position;
                gunAdapter.notifyDataSetChanged();
                if (position == gunList.size() - 1) {
                    setupInputPopup();
                } else {
                    loadTrans(stationId, gunList.get(position).getNum());
                }
            }
        });
        loadStationData();
    }

    private void loadStationData() {
        // The coordinates from ConstantUtils are turned into strings by concatenating them with an
        // empty string.
        UrlConfig.getStationDetail(intentBundle.getString("stationId"),
                ConstantUtils.longitude + "",
                ConstantUtils.latitude + "",
                new FoaviJsonHttpResponseHandler<ParseFuelStationDataBean>(this, true, true) {
                    @Override
                    public void onSuccess(ParseFuelStationDataBean bean) {
                        super.onSuccess(bean);
                        // A distance over 500 stops the flow, and the dialog's confirm callback
                        // finishes the activity. Any other distance fills in the station header
                        // instead.
                        if (bean.getData().getDistance()>500){
                            new ConfirmDialog(GunActivity.this, (dialog, which) -> {
                                finish();
                            },"距离加油站太远，请重试","","确定").show();
                        }else {
                            showStationInfo(bean.getData());
                        }
                    }
                });
    }

    private void setupInputPopup() {
        // Only constructs the popup on layoutRoot. A non-empty entered string becomes the gun
        // number passed to loadTrans, and an empty one is ignored.
        inputPopup = new InputPopup(this, layoutRoot, new InputPopup.InputListener() {
            @Override
            public void onInput(String s) {
                if (!TextUtils.isEmpty(s)) {
                    loadTrans(stationId, s);
                }
            }
        });
    }

    private void loadTrans(String stationId, String oilGunNo) {
        UrlConfig.getTrans(stationId, oilGunNo,
                ConstantUtils.longitude + "",
                ConstantUtils.latitude + "",
                new FoaviJsonHttpResponseHandler<ParseFuelTransBean>(this, true, true) {
                    @Override
                    public void onSuccess(ParseFuelTransBean bean) {
                        super.onSuccess(bean);
                        // Both the bean and its data are checked before use, so a response without
                        // data shows nothing at all, not even the reselect toast.
                        if (bean != null && bean.getData() != null) {
                            Bundle transBundle = new Bundle();
                            displayTransList(bean.getData().getActionId(),
                                    bean.getData().getTransList(), oilGunNo);
                        }
                    }
                });
    }

    /**
     * Fills the header views, which are looked up by id on each call. Only the title and the
     * address receive text.
     */
    private void showStationInfo(FuelStationDataBean stationDataBean) {
        TextView distanceTV = (TextView) findViewById(R.id.stationDistance);
        TextView titleTV = (TextView) findViewById(R.id.stationTitle);
        TextView addressTV = (TextView) findViewById(R.id.stationAddress);
        titleTV.setText(stationDataBean.getStation_name());
        addressTV.setText(stationDataBean.getAddress());
    }

    /**
     * Produces 25 cells. Indices 0 to 23 carry numbers "1" to "24", and index 24 is a title-only
     * manual-entry cell with no number, which is why the click handler treats size - 1 specially.
     */
    private List<ChooseOilGunBean> buildGunList() {
        List<ChooseOilGunBean> gunList = new ArrayList<>();
        for (int i = 1; i <= 24; i++) {
            ChooseOilGunBean gun = new ChooseOilGunBean();
            gun.setNum(i + "");
            gun.setTitle(i + "号");
            gunList.add(gun);
        }
        ChooseOilGunBean inputCell = new ChooseOilGunBean();
        inputCell.setTitle("手动输入");
        gunList.add(inputCell);
        return gunList;
    }

    private void displayTransList(String actionId, List<FuelTransDataBean> transList, String oilGunNo) {
        // A null or empty list shows a toast asking the user to pick a gun again instead of
        // opening the popup.
        if (transList != null && transList.size() > 0) {
            transPopup = new TransPopup(this, layoutRoot, new TransPopup.TransListener() {
                @Override
                public void onTransSelected(String transId) {
                    Bundle bundle = new Bundle();
                    bundle.putString("oilGunNo", oilGunNo);
                    bundle.putString("gasStationNo", stationId);
                    bundle.putString("actionId", actionId);
                    bundle.putString("transId", transId);
                    openActivity(PayActivity.class, bundle);
                }
            });
            transPopup.showTransList(transList, oilGunNo);
        } else {
            showToast("请重新选择油枪号");
        }
    }

    @OnClick({R.id.oil_gun_change})
    @Override
    public void onCLickAfterCheck(View v) {
        super.onCLickAfterCheck(v);
        // The change-station button forwards the launching bundle's latitude and longitude strings
        // to StationActivity.
        switch (v.getId()) {
            case R.id.oil_gun_change:
                Bundle bundle = new Bundle();
                bundle.putString("latitude", intentBundle.getString("latitude"));
                bundle.putString("longitude", intentBundle.getString("longitude"));
                jumpToActivity(StationActivity.class, bundle);
                break;
        }
    }

    @Override
    public void initTitle() {
        setTitleText("选择油枪");
        setLeftIcon(R.drawable.ic_back);
    }

}
