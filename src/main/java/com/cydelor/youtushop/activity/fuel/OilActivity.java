/*
 * Shows a map of nearby fuel stations together with a pull-up list of the same stations, and
 * starts in-app navigation or refuelling from either one. On creation a posted task checks
 * location permission; once it is granted, initMap configures the map and starts continuous
 * location, and the first valid fix centres the camera, requests stations and opens the scroll
 * layout. After that, each finished camera move re-queries stations around the map centre unless
 * `requesting` is set. handleStationResponse replaces `stationList`, rebuilds the list rows and
 * rebuilds `markers`, whose info windows come from getInfoWindow. Navigation runs with this
 * activity as callback, so arriving plays a sound and then opens the refuel page with
 * `lastStationBundle`.
 */
package com.cydelor.youtushop.activity.fuel;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.api.ApiClient;
import com.cydelor.youtushop.api.callback.ApiCallback;
import com.cydelor.youtushop.api.callback.ApiCallbackAlt;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.dialog.ListChooserDialog;
import com.cydelor.youtushop.event.LocationEvent;
import com.cydelor.youtushop.http.bean.FuelStationDataBean;
import com.cydelor.youtushop.http.bean.FuelStationListDataBean;
import com.cydelor.youtushop.http.bean.StationOilBean;
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.utils.DensityUtil;
import com.cydelor.youtushop.utils.LogUtils;
import com.cydelor.youtushop.util.MapUtils;
import com.cydelor.youtushop.util.PermissionReq;
import com.yinglan.scrolllayout.ScrollLayout;

import android.support.v4.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Acts as three map hooks at once: navigation page callbacks (INaviInfoCallback), the blue-dot
 * location source the map activates (LocationSource), and the builder of marker info windows
 * (InfoWindowAdapter).
 */
public class OilActivity extends BaseActivity implements INaviInfoCallback, LocationSource, AMap.InfoWindowAdapter {
    /**
     * Only onRequestPermissionsResult compares against this code; the PermissionReq path in
     * checkLocationPermission reports through its own callback instead.
     */
    public static final int REQUEST_CODE_PERMISSION = 100;
    /**
     * Receives onCreate, onResume, onPause, onDestroy and saved state from the activity lifecycle,
     * because the map view needs them forwarded by hand.
     */
    public MapView mapView = null;
    /**
     * Stays null until initMap runs after permission is granted, so moveCamera and
     * addStationMarkers must not be reached before that.
     */
    public AMap aMap = null;
    public UiSettings uiSettings = null;
    public AMapLocationClient locationClient = null;

    // 是否已完成首次定位
    public boolean locationStarted = false;

    /**
     * Scaled and used as the reference height by the scroll-progress listener in
     * setupScrollLayout.
     */
    public TextView titleView = null;
    public ScrollView scrollView;

    /**
     * Hidden with setToExit in onCreate and opened only once the first location fix calls
     * setupScrollLayout.
     */
    public ScrollLayout scrollLayout = null;

    public RelativeLayout stationContentLayout = null;

    /**
     * Holds the latest fix from the location client, including failed ones; the first-fix task
     * reads it when it runs, not when it is posted.
     */
    public AMapLocation currentLocation = null;

    /**
     * Shared by the location client listener and LocationReceiver; each adds to it twice per valid
     * update and resets it once it reaches 10 or more.
     */
    public int locationUpdateCount = 0;
    /**
     * Replaced as a whole by every successful station response and null before the first one;
     * marker worker threads check membership in it to drop stations from an older list.
     */
    public List<FuelStationDataBean> stationList = null;
    public LinearLayout stationListLayout = null;

    /**
     * Request code for MapSearchActivity, matched together with RESULT_OK in onActivityResult.
     */
    public final int REQUEST_CODE_MAP_SEARCH = 100;
    /**
     * Only changed on the main thread: cleared in addStationMarkers and filled by the posted
     * runnables of the marker workers, so it holds markers for the current list only.
     */
    public final List<Marker> markers = new ArrayList<>();
    /**
     * Map-centre coordinates, seeded from the stored location in initData and overwritten by every
     * camera move that ends while no locate request is pending; they are passed to addStationItem.
     */
    public double userLongitude = 0;
    public double userLatitude = 0;
    /**
     * The map's blue-dot listener, set in activate and cleared in deactivate; pushing a fix into
     * it is what draws the current position.
     */
    public LocationSource.OnLocationChangedListener locationListener;
    public RelativeLayout touchBarLayout;
    public ImageView locateButton;
    public LinearLayout searchLayout;

    /**
     * Both thread fields only post work back to the UI thread; they exist so onDestroy can look at
     * them.
     */
    public Thread permissionThread;
    public Thread stationThread;

    /**
     * Set only by the locate button and cleared after any station response, failure or error;
     * while it is true, the camera move that the button itself triggers does not fire a second
     * station query.
     */
    public boolean requesting = false;

    /**
     * 当前选中的 marker
     */
    public MarkerInfo selectedMarkerInfo;
    /**
     * Gates the list row's navigate button so one tap starts one navigation; reset in onResume.
     */
    public boolean canNavigate = true;

    /**
     * Chooses between the two callback classes in requestStations; onLocationEvent sets it false,
     * and a response carrying data sets it true again.
     */
    public boolean stationsLoaded = true;
    /**
     * Gates both ways of starting navigation (info window and list row) until onResume resets it
     * after returning from the navigation page.
     */
    public boolean navigationReady = true;

    /**
     * 导航去的油站信息
     */
    public Bundle lastStationBundle;
    /**
     * A new player is created on every arrival.
     */
    public MediaPlayer arriveSoundPlayer;
    public String destinationName;
    /**
     * Captured from titleView when the scroll layout is set up and used to pull the list up while
     * the title shrinks.
     */
    public float titleHeight = 0;
    /**
     * Written by onScrollFinished; while it is false the ScrollView's touch listener consumes
     * events, so the inner list only scrolls by itself when the panel is CLOSED.
     */
    public boolean scrollClosed = false;
    public IntentFilter intentFilter;
    public LocationReceiver locationReceiver;
    public static final float VOLUME = 9.1f;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_oil);
    }

    /**
     * Looks up the list container and starts the map centre at the last stored coordinates, before
     * any fix of this screen.
     */
    @Override
    public void initData() {
        stationListLayout = findViewById(R.id.stationList);
        this.userLatitude = ConstantUtils.latitude;
        this.userLongitude = ConstantUtils.longitude;
    }

    /**
     * Sets the title, hides the scroll bar and makes the ScrollView's own scrolling depend on the
     * panel state.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        setTitleText("附近油站");
        setLeftIcon(R.drawable.ic_back);

        touchBarLayout = findViewById(R.id.blockTouchBar);
        scrollView = findViewById(R.id.scrollView);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Returning true marks the touch as handled, which stops the ScrollView from
                // scrolling; this happens whenever the last finished state was not CLOSED.
                return !scrollClosed;
            }
        });
    }

    /**
     * Forwards the saved state to the map view before anything uses it, wires the locate and
     * search buttons, then posts the permission check; EventBus registration comes last so the
     * sticky LocationEvent handler can already call moveCamera.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.bmapView);
        mapView.onCreate(savedInstanceState);

        scrollLayout = findViewById(R.id.scrollDownLayout);
        // Kept hidden until the first valid location fix opens it through setupScrollLayout.
        scrollLayout.setToExit();
        stationContentLayout = findViewById(R.id.stationContent);
        titleView = findViewById(R.id.blockTitle);
        locateButton = findViewById(R.id.imgLocal);
        searchLayout = findViewById(R.id.llSearch);
        locateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The flag is raised before the query and the camera move so that the
                // camera-finish listener skips its own query for this move.
                requesting = true;
                requestStations(ConstantUtils.latitude, ConstantUtils.longitude, false);
                moveCamera(ConstantUtils.latitude, ConstantUtils.longitude);
                // Closes any open info window so it does not stay attached to a marker that the
                // new station list will replace.
                if (selectedMarkerInfo != null && selectedMarkerInfo.marker.isInfoWindowShown()) {
                    selectedMarkerInfo.marker.hideInfoWindow();
                    selectedMarkerInfo = null;
                }
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startMapSearch();

            }
        });

        // The thread only posts back to the UI thread, so checkLocationPermission and initMap both
        // run on the main thread after onCreate has returned.
        permissionThread = new Thread(new Runnable() {

            @Override
            public void run() {
                runOnUiThread(() -> checkLocationPermission());
            }
        });
        permissionThread.start();
        // The subscriber is sticky, so a LocationEvent posted before this screen existed is
        // delivered right after registration.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs once permission is held, from any of three paths: already granted, PermissionReq
     * granted, or onRequestPermissionsResult.
     */
    private void initMap() {
        // 初始化地图
        aMap = mapView.getMap();
        uiSettings = aMap.getUiSettings();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        // Zoom is clamped to 6–20, and moveCamera's fixed zoom of 12 falls inside that range.
        aMap.setMaxZoomLevel(20);
        aMap.setMinZoomLevel(6);
        // Info windows come from getInfoWindow, which returns a full custom view.
        aMap.setInfoWindowAdapter(OilActivity.this);
        // 隐藏比例尺、缩放按钮和指南针
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng arg0) {
                LogUtils.logWithTag(TAG, "onMapClick:lastMarkerShow=" + (selectedMarkerInfo == null ? false
                        : selectedMarkerInfo.marker.isInfoWindowShown()));
                // getInfoWindow stamps the time when it builds a window, so a map click arriving
                // within 100 ms of that stamp leaves the window open; for example, a window built
                // at t and a click at t+50 ms keeps it, while a click at t+300 ms closes it.
                if (selectedMarkerInfo != null
                        && new Date().getTime() - selectedMarkerInfo.timestamp > 100
                        && selectedMarkerInfo.marker.isInfoWindowShown()) {
                    selectedMarkerInfo.marker.hideInfoWindow();
                    selectedMarkerInfo = null;
                }

            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {

            @Override
            public void onMapLoaded() {
                // Places the pin only after the map has loaded, because it needs the projection of
                // the current camera target.
                addCenterMarker(aMap);
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChangeFinish(CameraPosition arg0) {
                // Every finished pan or zoom re-queries stations around the new centre, except the
                // move caused by the locate button.
                if (!requesting) {
                    userLongitude = arg0.target.longitude;
                    userLatitude = arg0.target.latitude;
                    requestStations(userLatitude, userLongitude, false);
                }
            }

            @Override
            public void onCameraChange(CameraPosition arg0) {

            }
        });
        // Location starts only after the map is configured, so the first fix can call moveCamera
        // on a non-null map.
        initLocation();
    }

    /**
     * Builds a client that reports every 2000 ms with address data, and its listener turns the
     * first valid fix into the screen's initial setup.
     */
    private void initLocation() {
        // 初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Fixes are ignored once the map view is gone or when the SDK delivers none.
                if (location == null || mapView == null) {
                    return;
                }
                // Failed fixes are counted and stored as the current location too; only the branch
                // below filters them.
                locationUpdateCount++;
                currentLocation = location;
                // A latitude or longitude below 1 is treated as a failed fix, so neither the
                // global coordinates nor the map are touched.
                if (location.getLatitude() < 1 || location.getLongitude() < 1) {
                    // 定位失败
                } else {
                    // City and province are what startMapSearch later requires before it opens the
                    // search screen.
                    String currentCity = location.getCity();
                    ConstantUtils.city = currentCity;
                    ConstantUtils.province = location.getProvince();
                    if (OilActivity.this.locationListener != null) {
                        OilActivity.this.locationListener.onLocationChanged(location);// 显示系统小蓝点
                    }
                    // Runs only on the first valid fix of this screen; LocationReceiver shares the
                    // same flag, so whichever arrives first does the setup.
                    if (!locationStarted) {
                        moveCamera(location.getLatitude(), location.getLongitude());
                        requestStations(location.getLatitude(), location.getLongitude(), false);
                        // Posting through a thread defers setupScrollLayout to a later UI-thread
                        // message, and the task reads currentLocation only when it runs.
                        stationThread = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                runOnUiThread(() -> setupScrollLayout(currentLocation.getLatitude(), currentLocation.getLongitude()));
                            }
                        });
                        stationThread.start();
                        locationStarted = true;
                    }
                    // The stored coordinates are the start point for navigation and the target of
                    // the locate button and recentering.
                    ConstantUtils.longitude = location.getLongitude();
                    ConstantUtils.latitude = location.getLatitude();

                    // Together with the increment above, the count rises by two per valid fix:
                    // from 0 it goes 2, 4, 6, 8, 10, then 11 resets it to 0 on the sixth fix.
                    if (locationUpdateCount >= 10) {
                        locationUpdateCount = 0;
                    } else {
                        locationUpdateCount++;
                    }
                }
            }
        };
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        // 设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // 设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        // 不允许模拟位置
        mLocationOption.setMockEnable(false);
        // 持续定位，不只定位一次
        mLocationOption.setOnceLocation(false);
        // Turns on device sensors for the location client.
        mLocationOption.setSensorEnable(true);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(mLocationOption);
        // 启动定位
        locationClient.stopLocation();
        locationClient.startLocation();
    }

    /**
     * Rebuilds station markers: it removes the old ones, picks a 90×99 default icon (the cached
     * MapUtils bitmap if present, else the resource), then starts one worker per station to fetch
     * that station's icon.
     */
    private void addStationMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Clearing happens on the main thread before any new worker posts, so markers from an
        // earlier list cannot mix with the new ones.
        markers.clear();

        Bitmap oilStationBitmap = null;
        if (MapUtils.markerBitmap != null) {
            oilStationBitmap = MapUtils.scaleBitmap(MapUtils.markerBitmap, 90, 99);
        } else {
            oilStationBitmap = MapUtils.scaleBitmap(
                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_marker), 90, 99);
        }
        // Copied into an effectively final local so the worker lambdas can capture it.
        Bitmap finalMarkerBitmap = oilStationBitmap;

        // Markers are added in the order their icons finish loading, not in list order.
        for (FuelStationDataBean station : stationList) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    BitmapDescriptor bitmapDescriptor = null;
                    if (!TextUtils.isEmpty(station.getIcon())) {
                        Bitmap img = null;
                        try {
                            // submit with Integer.MIN_VALUE asks Glide for the original size, and
                            // get() blocks, which is why this runs on a worker thread.
                            img = Glide.with(OilActivity.this).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .load(station.getIcon()).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        } catch (ExecutionException e2) {
                            e2.printStackTrace();
                        } finally {
                            // Runs whether or not the load threw, so a station with a broken icon
                            // URL still gets a marker with the default icon.
                            if (img != null) {
                                Bitmap newimg = MapUtils.scaleBitmap(img, 90, 99);
                                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(newimg);
                            } else {
                                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(finalMarkerBitmap);
                            }
                        }
                    } else {
                        bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(finalMarkerBitmap);
                    }

                    // The bundle carries the whole station under "item"; getInfoWindow and the
                    // list row's click handler both read it back from the marker.
                    Bundle oilStationBundle = new Bundle();
                    oilStationBundle.putSerializable("item", station);

                    LatLng stationPosition = new LatLng(Double.parseDouble(station.getLatitude()),
                            Double.parseDouble(station.getLongitude()));
                    MarkerOptions mOt = new MarkerOptions();
                    mOt.position(stationPosition).icon(bitmapDescriptor).draggable(false).setFlat(true)
                            .perspective(true);

                    // Map and marker list are only touched on the UI thread.
                    runOnUiThread(() -> {
                        if (!stationList.contains(station)) {
                            return;// 已换成新的油站列表，旧列表的油站不再添加
                        }
                        Marker googleStationMarker = aMap.addMarker(mOt);
                        googleStationMarker.setObject(oilStationBundle);
                        markers.add(googleStationMarker);
                    });
                }
            }).start();
        }
        // Registered again on every rebuild; returning true consumes the click, so only the custom
        // info window appears and any previously open one is closed first.
        aMap.setOnMarkerClickListener((marker) -> {
            if (selectedMarkerInfo != null && selectedMarkerInfo.marker.isInfoWindowShown()) {
                selectedMarkerInfo.marker.hideInfoWindow();
                selectedMarkerInfo = null;
            }
            marker.showInfoWindow();
            return true;
        });
    }

    /**
     * All three permissions must be held to skip the request; if any one is missing, all three are
     * requested again, and a denial only shows a toast, so the map is never set up.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            PermissionReq.with(this).permissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE).result(
                    new PermissionReq.Result() {
                        @Override
                        public void onGranted() {
                            initMap();
                        }

                        @Override
                        public void onDenied() {
                            MyApplication.showToast("请允许易驰获取定位");
                        }
                    }).request();
        } else {
            initMap();
        }
    }

    /**
     * 启动地图搜索
     */
    private void startMapSearch() {
        // Province and city are only filled by a valid location fix, so search is refused until
        // one has arrived.
        if (TextUtils.isEmpty(ConstantUtils.province) || TextUtils.isEmpty(ConstantUtils.city)) {
            showMessage("定位失败，请重新进入获取定位");
            return;
        }
        Intent intent = new Intent(this, MapSearchActivity.class);
        intent.putExtra("province", ConstantUtils.province);
        intent.putExtra("city", ConstantUtils.city);
        startActivityForResult(intent, REQUEST_CODE_MAP_SEARCH);
    }

    /**
     * Keeps the current zoom at 12 and resets bearing to 0 through the update's delegate, then
     * animates; the camera-finish listener then queries stations for the new centre unless
     * `requesting` is set.
     */
    private void moveCamera(double lat, double lng) {

        CameraUpdate LngLatTarget = CameraUpdateFactory.changeLatLng(new LatLng(lat, lng));
        LngLatTarget.getCameraUpdateFactoryDelegate().zoom = 12;
        LngLatTarget.getCameraUpdateFactoryDelegate().bearing = 0;
        aMap.animateCamera(LngLatTarget);

    }

    /**
     * 查询目的地进来的回调父类处理之后，回调本函数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles MapSearchActivity results after the base class has processed the same callback.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MAP_SEARCH && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            double latitude = data.getDoubleExtra("latitude", 0);

            double longitude = data.getDoubleExtra("longitude", 0);
            // Missing extras default to 0, so a result without coordinates, or with non-positive
            // ones, is ignored.
            if (latitude > 0 && longitude > 0) {
                moveCamera(latitude, longitude);
                // reorder=true sorts the returned stations by ascending distance before the list
                // is built.
                requestStations(latitude, longitude, true);
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Called by the map once this activity is its location source; fixes pushed into this
        // listener draw the blue dot.
        locationListener = listener;
    }

    @Override
    public void deactivate() {
        locationListener = null;
    }

    /**
     * Stops the location client and map view and unregisters from EventBus before the base class
     * finishes teardown.
     */
    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (permissionThread != null && permissionThread.isAlive()) {
            permissionThread.stop();
        }
        if (stationThread != null && stationThread.isAlive()) {
            stationThread.stop();
        }
        // Pairs with the registration at the end of onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onExitPage(int arg0) {
        // 退出导航页面时回调这个方法，通知页面消失移动镜头
        moveCamera(ConstantUtils.latitude, ConstantUtils.longitude);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Only the first grant result is checked, which is the first permission that was
            // requested.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initMap();
            } else {
                Toast.makeText(getApplicationContext(), "无法定位，请允许获取定位权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
        // Coming back to this screen, for example from the navigation page, allows one more
        // navigation start from each entry point.
        canNavigate = true;
        navigationReady = true;

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Saves map state into the same bundle that onCreate later passes to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    // 收到定位事件后移动镜头到当前位置
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        // The next station request then uses ApiCallbackAlt instead of ApiCallback, until a
        // response with data sets the flag back.
        stationsLoaded = false;
        LogUtils.log(ConstantUtils.latitude.toString() + "   " + ConstantUtils.longitude.toString());
        moveCamera(ConstantUtils.latitude, ConstantUtils.longitude);
    }

    /**
     * No content view is supplied, since getInfoWindow builds the whole window.
     */
    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    /**
     * Rebuilds the window from the station stored on the marker and records it as the selected
     * marker with a timestamp that the map-click guard uses; markers without a station bundle get
     * null.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // 当click了marker的时候显示的window
        Bundle bundle = (Bundle) marker.getObject();
        if (bundle == null) {
            return null;
        }
        FuelStationDataBean stationBean = (FuelStationDataBean) bundle.getSerializable("item");
        if (stationBean == null) {
            return null;
        }
        View infoView = createInfoView(stationBean);
        selectedMarkerInfo = new MarkerInfo(marker, new Date().getTime());
        return infoView;
    }

    /**
     * Builds the popup: station name, one equally weighted column per fuel grade, optional tags,
     * plus a navigate button and a details button that both copy station fields into a bundle.
     */
    private View createInfoView(FuelStationDataBean stationBean) {
        if (stationBean == null) {
            return null;
        }
        View infoView = LayoutInflater.from(this).inflate(R.layout.pop_map, null);

        TextView detailTextView = infoView.findViewById(R.id.tvDetails);
        TextView navigateTextView = infoView.findViewById(R.id.tvNavigate);
        navigateTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 启动导航页面
                if (navigationReady) {
                    // Stays false until onResume, so repeated taps start one navigation.
                    navigationReady = false;
                    // Kept so that onArriveDestination's sound completion can open the refuel page
                    // for this station.
                    lastStationBundle = new Bundle();
                    lastStationBundle.putString("stationId", Integer.toString(stationBean.getId()));
                    lastStationBundle.putString("stationName", stationBean.getStation_name());
                    lastStationBundle.putString("latitude", stationBean.getLatitude());
                    lastStationBundle.putString("longitude", stationBean.getLongitude());
                    lastStationBundle.putString("stationAddress", stationBean.getAddress());
                    LatLng startLatLng = new LatLng(ConstantUtils.latitude, ConstantUtils.longitude);
                    LatLng endLatLng = new LatLng(Double.valueOf(stationBean.getLatitude()),
                            Double.valueOf(stationBean.getLongitude()));
                    // Routes from the stored current position straight to the station (no
                    // waypoints) in driving mode, with this activity receiving the navigation
                    // callbacks.
                    AmapNaviParams params = new AmapNaviParams(new Poi("我的位置", startLatLng, ""), null,
                            new Poi(destinationName, endLatLng, ""), AmapNaviType.DRIVER, AmapPageType.NAVI);
                    params.setUseInnerVoice(true);
                    AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, OilActivity.this,
                            CustomAmapRouteActivity.class);
                }
            }
        });
        // Opens the confirm page with the station fields and its tag list.
        detailTextView.setOnClickListener(arg0 -> {
            // 启动加油页面
            Bundle bundle = new Bundle();
            bundle.putString("stationId", Integer.toString(stationBean.getId()));
            bundle.putString("stationName", stationBean.getStation_name());
            bundle.putString("latitude", stationBean.getLatitude());
            bundle.putString("longitude", stationBean.getLongitude());
            bundle.putString("stationAddress", stationBean.getAddress());
            bundle.putSerializable("station", (Serializable) stationBean.getTags());
            bundle.putString("stationId", stationBean.getId() + "");
            launchActivity(ConfirmActivity.class, bundle);
        });
        LinearLayout layoutMark = infoView.findViewById(R.id.layoutMark);
        LinearLayout layoutItem = infoView.findViewById(R.id.layoutItem);
        LinearLayout layoutStationTag = infoView.findViewById(R.id.tagList);
        TextView stationNameView = infoView.findViewById(R.id.stationName);
        if (!TextUtils.isEmpty(stationBean.getStation_name())) {
            stationNameView.setText(stationBean.getStation_name());
        }
        String[] stagsArray = null;

        if (!TextUtils.isEmpty(stationBean.getStation_tag())) {
            String stags = stationBean.getStation_tag();
            if (stags.contains(",")) {
                stagsArray = stags.split(",");
            } else {
                stagsArray = new String[]{stags};
            }
        }

        if (stationBean.getStation_oil() != null && stationBean.getStation_oil().size() > 0) {

            List<StationOilBean> stationOilList = stationBean.getStation_oil();
            // The weight sum equals the number of grades and each row gets weight 1, so three
            // grades take a third of the width each.
            layoutItem.setWeightSum(stationOilList.size());
            for (int i = 0; i < stationOilList.size(); i++) {
                View stationOilView = LayoutInflater.from(OilActivity.this).inflate(R.layout.pop_map_item, null);
                TextView tvOilNum = stationOilView.findViewById(R.id.tvOilNum);
                TextView tvOilPrice = stationOilView.findViewById(R.id.tvOilPrice);
                if (!TextUtils.isEmpty(stationOilList.get(i).getOilName())) {
                    tvOilNum.setText(stationOilList.get(i).getOilName());
                }
                if (!TextUtils.isEmpty(stationOilList.get(i).getUnitPrice())) {
                    tvOilPrice.setText(stationOilList.get(i).getUnitPrice());
                }
                layoutItem.addView(stationOilView);
                // Layout params only exist after addView, where the LinearLayout supplies its own
                // params type, so the weight is set after adding.
                LinearLayout.LayoutParams layouPparams = (LinearLayout.LayoutParams) stationOilView.getLayoutParams();
                layouPparams.weight = 1;
                stationOilView.setLayoutParams(layouPparams);
            }
        }

        if (!CommUtil.isEmpty(stationBean.getTags())) {
            layoutStationTag.setVisibility(View.VISIBLE);
            MapUtils.addTagViews(this, layoutStationTag, stationBean.getTags());
        }
        LatLng latLng = new LatLng(Double.valueOf(stationBean.getLatitude()),
                Double.valueOf(stationBean.getLongitude()));
        return infoView;
    }

    /**
     * Opens the panel with a minimum offset of 0 and an exit offset of the touch bar height plus
     * 150, then links title size and list position to the drag progress; the max offset of 500 is
     * replaced later by each list row.
     */
    private void setupScrollLayout(final double latitude, final double longitude) {
        scrollLayout.setMinOffset(0);
        scrollLayout.setExitOffset(touchBarLayout.getHeight() + 150);
        titleHeight = titleView.getHeight();
        scrollLayout.setMaxOffset(500);
        scrollLayout.setToOpen();
        scrollLayout.setIsSupportExit(true);
        // 禁止横向滚动
        scrollLayout.setAllowHorizontalScroll(false);
        scrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {

            @Override
            public void onScrollProgressChanged(float yProgress) {
                // At progress p the title scales to p and the list moves up by titleHeight×(1−p);
                // with a 60 px title and p=0.5 the title is half size and topMargin is −30.
                if (yProgress > 0) {
                    // 放大效果
                    titleView.setScaleX(yProgress);
                    titleView.setScaleY(yProgress);
                    RelativeLayout.LayoutParams sllayoutParams = (RelativeLayout.LayoutParams) scrollView
                            .getLayoutParams();
                    sllayoutParams.topMargin = -1 * (int) (titleHeight * (1 - yProgress));
                    scrollView.setLayoutParams(sllayoutParams);
                }
            }

            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                // Only OPENED and CLOSED change the flag; any other finishing state leaves the
                // previous value.
                switch (currentStatus.name()) {
                    case "OPENED":// 完全打开
                        scrollClosed = false;
                        break;
                    case "CLOSED":
                        scrollClosed = true;
                        break;
                }
            }

            @Override
            public void onChildScroll(int top) {
            }
        });
    }

    /**
     * Sends the same first-page station query in both branches; only the callback class differs,
     * chosen by stationsLoaded, and both hand the result to handleStationResponse on the main
     * thread.
     */
    private void requestStations(double latitude, double longitude, final boolean reorder) {

        String lat = Double.toString(latitude);
        String lng = Double.toString(longitude);
        if (stationsLoaded) {
            ApiClient.getInstance().getStationList("1", lat, lng).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(new ApiCallback<BaseResponseBean<FuelStationListDataBean>>(
                    OilActivity.this) {

                @Override
                public void onSuccess(BaseResponseBean<FuelStationListDataBean> reponseBean) {
                    handleStationResponse(reponseBean, reorder);
                }

                @Override
                public void onFailure(int code, String message) {
                    // Failure and error must clear the flag too, or camera moves would never
                    // trigger queries again.
                    requesting = false;
                    showMessage(message);
                }

                @Override
                public void onError(Throwable e) {
                    requesting = false;
                }

            });
        } else {
            ApiClient.getInstance().getStationList("1", lat, lng).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(new ApiCallbackAlt<BaseResponseBean<FuelStationListDataBean>>(
                    OilActivity.this) {

                @Override
                public void onSuccess(BaseResponseBean<FuelStationListDataBean> reponseBean) {
                    handleStationResponse(reponseBean, reorder);
                }

                @Override
                public void onFailure(int code, String message) {
                    requesting = false;
                    showMessage(message);
                }

                @Override
                public void onError(Throwable e) {
                    requesting = false;
                }

            });
        }
    }

    /**
     * Replaces the station list, optionally sorts it, and rebuilds list rows and markers only when
     * the new list is non-empty; an empty list keeps the old rows and markers on screen.
     */
    private void handleStationResponse(BaseResponseBean<FuelStationListDataBean> reponseBean, boolean reorder) {
        if (reponseBean != null && reponseBean.getData() != null) {
            stationsLoaded = true;
            stationList = (reponseBean.getData().getStationList());
            if (reorder && stationList != null && stationList.size() > 0) {
                Collections.sort(stationList, new Comparator<FuelStationDataBean>() {
                    @Override
                    public int compare(FuelStationDataBean first, FuelStationDataBean second) {
                        // Sorts by ascending distance: comparing 300 with 120 returns 1, so the
                        // 120 station comes first.
                        return first.getDistance() > second.getDistance() ? 1 : -1;
                    }
                });
            }
            if (!CommUtil.isEmpty(stationList)) {
                stationListLayout.removeAllViews();
                // The position index drives the badge choice in addStationItem: index 0 and index
                // 1 are treated differently from the rest.
                int count = 0;
                for (FuelStationDataBean station : stationList) {
                    addStationItem(station, userLatitude, userLongitude, count);
                    count++;
                }
                addStationMarkers();
            }
        }
        // Cleared even when the response had no data, so camera moves start queries again.
        requesting = false;
    }

    /**
     * The timestamp is milliseconds from Date.getTime at the moment the info window was built.
     */
    public class MarkerInfo {
        public Marker marker;
        public long timestamp;

        public MarkerInfo(Marker marker, long timestamp) {
            this.marker = marker;
            this.timestamp = timestamp;
        }
    }

    /**
     * Projects the camera target to screen pixels and pins the marker 25 dp above that point,
     * tying the marker to a screen position rather than a map coordinate.
     */
    private void addCenterMarker(AMap aMap) {
        LatLng l = aMap.getCameraPosition().target;
        Point p = aMap.getProjection().toScreenLocation(l);
        MarkerOptions optiond = new MarkerOptions();
        Marker markerd = aMap
                .addMarker(optiond.anchor(0.5f, 0.5f).zIndex(1.0f).icon(
                        BitmapDescriptorFactory.fromResource(R.mipmap.ic_datouzhen)));
        // 设置大头针的位置
        markerd.setPositionByPixels(p.x, p.y - DensityUtil.dpToPx(this, 25));
    }

    /**
     * No custom navigation views are supplied, for the top or the bottom.
     */
    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    /**
     * On arrival the sound plays first, then the route page and the custom route activity are
     * closed and the camera returns to the stored position.
     */
    @Override
    public void onArriveDestination(boolean arg0) {
        playArriveSound();

        // 导航结束回调
        AmapNaviPage.getInstance().exitRouteActivity();
        if (CustomAmapRouteActivity.instance != null) {
            CustomAmapRouteActivity.instance.finish();
        }
        moveCamera(ConstantUtils.latitude, ConstantUtils.longitude);
    }

    /**
     * The refuel page opens from the sound's completion callback, so if any step of loading or
     * playing throws, the exception is swallowed and the page does not open.
     */
    private void playArriveSound() {
        arriveSoundPlayer = new MediaPlayer();
        arriveSoundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        arriveSoundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                // Uses whichever bundle the most recent navigation start stored.
                openActivity(GunActivity.class, lastStationBundle);
            }
        });
        AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(R.raw.over_navi);
        try {
            arriveSoundPlayer.setDataSource(
                    fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            fileDescriptor.close();
            arriveSoundPlayer.setVolume(VOLUME, VOLUME);
            arriveSoundPlayer.prepare();
            arriveSoundPlayer.start();
        } catch (Exception e) {
        }
    }

    /**
     * The remaining navigation callbacks take no action.
     */
    @Override
    public void onArrivedWayPoint(int arg0) {
    }

    @Override
    public void onCalculateRouteFailure(int arg0) {
    }

    @Override
    public void onCalculateRouteSuccess(int[] arg0) {
    }

    @Override
    public void onGetNavigationText(String arg0) {
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onMapTypeChanged(int location) {
    }

    @Override
    public void onReCalculateRoute(int location) {
    }

    @Override
    public void onStartNavi(int location) {
    }

    @Override
    public void onStopSpeaking() {
    }

    @Override
    public void onStrategyChanged(int location) {
    }

    /**
     * Handles a location broadcast from ConstantUtils.lastLocation in the same way as the client
     * listener, and shares its counter and first-fix flag; it also recomputes list distances when
     * the counter reaches 10 or more.
     */
    public class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                showMessage("OilActivity Broadcast");
                if (ConstantUtils.lastLocation != null) {
                    // Added twice per broadcast: from 0 the count goes 2, 4, 6, 8, 10, and the
                    // sixth broadcast reaches 11, which recomputes the distances and resets to 0.
                    locationUpdateCount++;
                    if (locationListener != null) {
                        locationListener.onLocationChanged(ConstantUtils.lastLocation);// 显示系统小蓝点
                    }
                    if (!locationStarted) {
                        moveCamera(ConstantUtils.latitude, ConstantUtils.longitude);
                        requestStations(ConstantUtils.latitude, ConstantUtils.longitude, false);
                        stationThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(() -> setupScrollLayout(ConstantUtils.latitude, ConstantUtils.longitude));
                            }
                        });
                        stationThread.start();
                        locationStarted = true;
                    }
                    if (locationUpdateCount >= 10) {
                        updateStationDistances(ConstantUtils.latitude, ConstantUtils.longitude);
                        locationUpdateCount = 0;
                    } else {
                        locationUpdateCount++;
                    }

                }
            }
        }
    }

    /**
     * Inflates one list row without attaching it, fills it from the station, wires its buttons,
     * then appends it and updates the panel height.
     */
    private void addStationItem(final FuelStationDataBean station, final double latitude, final double longitude,
                                final int count) {
        Bundle oilStationBundle = new Bundle();
        final View stationItemView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.station_item, stationListLayout, false);
        // The row's tag holds its distance in metres, which updateStationDistances overwrites
        // later.
        stationItemView.setTag((Double) station.getDistance());
        TextView stationDistanceTextView = stationItemView.findViewById(R.id.stationDistance);
        TextView stationTitleTextView = stationItemView.findViewById(R.id.stationTitle);
        TextView tvNear = stationItemView.findViewById(R.id.tvNear);
        TextView tvPopularityTall = stationItemView.findViewById(R.id.tvPopularityTall);
        TextView stationAddressTextView = stationItemView.findViewById(R.id.stationAddress);
        LinearLayout layoutTag = stationItemView.findViewById(R.id.tagList);
        LinearLayout layoutStationInfo = stationItemView.findViewById(R.id.stationInfo);
        LinearLayout layoutGoOil = stationItemView.findViewById(R.id.llGoOil);
        LinearLayout layoutNagvi = stationItemView.findViewById(R.id.llGoNavi);
        ImageButton imageStationOil = stationItemView.findViewById(R.id.stationToOil);
        stationTitleTextView.setText(station.getStation_name());
        stationAddressTextView.setText(station.getAddress());
        // Index 0 shows the near badge, index 1 hides the popularity badge, and later rows hide
        // both.
        if (0 == count) {
            tvNear.setVisibility(View.VISIBLE);
        } else if (1 == count) {
            tvPopularityTall.setVisibility(View.GONE);
        } else {
            tvNear.setVisibility(View.GONE);
            tvPopularityTall.setVisibility(View.GONE);
        }

        String distance;
        // The server distance is formatted in two ranges: 1530 gives "1.53 km", 356 gives "356.0
        // m", and anything under 1 shows "1 m".
        if (station.getDistance() > 1000) {
            DecimalFormat df = new DecimalFormat("#.00");
            distance = df.format(station.getDistance() / 1000) + " km";
        } else if (station.getDistance() < 1) {
            distance = "1 m";
        } else {
            DecimalFormat df = new DecimalFormat("#.0");
            distance = df.format(station.getDistance()) + " m";
        }

        // The button choice uses a fresh distance from the stored current position rather than the
        // server value: over 500 m shows navigate, otherwise refuel.
        double mDistance = MapUtils.calculateDistance(Double.parseDouble(station.getLongitude()), Double.parseDouble(station.getLatitude()), ConstantUtils.longitude, ConstantUtils.latitude);
        if (mDistance > 500) {
            layoutNagvi.setVisibility(View.VISIBLE);
        } else {
            layoutGoOil.setVisibility(View.VISIBLE);
        }
        stationDistanceTextView.setText(distance);

        if (!CommUtil.isEmpty(station.getTags())) {
            layoutTag.removeAllViews();
            layoutTag.setVisibility(View.VISIBLE);
            MapUtils.addTagViews(this, layoutTag, station.getTags());
        } else {
            layoutTag.setVisibility(View.GONE);
        }
        // Bundle里面有id、station_name、latitude、longitude以及address
        oilStationBundle.putString("stationId", Integer.toString(station.getId()));
        oilStationBundle.putString("stationName", station.getStation_name());
        oilStationBundle.putString("latitude", station.getLatitude());
        oilStationBundle.putString("longitude", station.getLongitude());
        oilStationBundle.putString("stationAddress", station.getAddress());
        // Finds markers whose station name equals this row's, then closes any open window, centres
        // on the station and opens that marker's window; every matching marker is handled in turn.
        layoutStationInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 弹出弹出框
                List<Marker> markerList = markers;
                for (Marker marker : markerList) {
                    Bundle bundle = (Bundle) marker.getObject();
                    if (bundle == null) {
                        continue;
                    }
                    FuelStationDataBean stationBean = (FuelStationDataBean) bundle.getSerializable("item");
                    if (stationBean == null) {
                        continue;
                    }
                    if (!station.getStation_name().equals(stationBean.getStation_name())) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(station.getLatitude()) && !TextUtils.isEmpty(station.getLongitude())) {
                        if (selectedMarkerInfo != null && selectedMarkerInfo.marker.isInfoWindowShown()) {
                            selectedMarkerInfo.marker.hideInfoWindow();
                            selectedMarkerInfo = null;

                        }
                        moveCamera(Double.parseDouble(station.getLatitude()),
                                Double.parseDouble(station.getLongitude()));
                        marker.showInfoWindow();

                    }
                }
            }
        });
        layoutGoOil.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 开始加油
                openActivity(GunActivity.class, oilStationBundle);
            }
        });
        layoutNagvi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 开始去加油
                if (canNavigate) {
                    // Stored before starting so the arrival sound can open the refuel page for
                    // this station.
                    lastStationBundle = oilStationBundle;
                    startNavigation(station.getLatitude(), station.getLongitude(),
                            station.getStation_name());
                    canNavigate = false;
                }
            }
        });
        stationListLayout.addView(stationItemView);
        // Runs after the row is laid out, so its measured height is known; the panel opens to
        // three rows plus the touch bar plus 40, so 200 px rows and an 80 px bar give 720, and the
        // last row added sets the final value.
        stationItemView.post(() -> {
            int stationHeight = stationItemView.getMeasuredHeight();//获取高度
            scrollLayout.setMaxOffset(stationHeight * 3 + touchBarLayout.getHeight() + 40);
            scrollLayout.setToOpen();
        });
    }

    /**
     * 打开第三方地图导航选择单窗口
     *
     * @param latitude
     * @param longitude
     */
    private void showNavigationChooser(final Double latitude, final Double longitude, final String stationAddress) {
        // Offers three external map apps in a three-column chooser; the chosen item's tag selects
        // the matching MapUtils call.
        ListChooserDialog listChooserDialog = new ListChooserDialog(OilActivity.this, "请选择您使用的地图", false);
        List<HashMap<String, Object>> data = new ArrayList<>();

        HashMap<String, Object> item = new HashMap<>();
        item.put("icon", getResources().getDrawable(R.drawable.ic_map_baidu));
        item.put("text", "百度地图");
        item.put("tag", "baidu");
        data.add(item);

        item = new HashMap<>();
        item.put("icon", getResources().getDrawable(R.drawable.ic_map_gaode));
        item.put("text", "高德地图");
        item.put("tag", "gaode");
        data.add(item);


        item = new HashMap<>();
        item.put("icon", getResources().getDrawable(R.drawable.ic_map_tenxun));
        item.put("text", "腾讯地图");
        item.put("tag", "tenxun");
        data.add(item);

        listChooserDialog.setMessage("导航去油站");
        listChooserDialog.setItems(data);
        listChooserDialog.setCancelable(true);
        listChooserDialog.setColumnCount(3);
        listChooserDialog.show();
        listChooserDialog.setItemListener(new ListChooserDialog.ItemListener() {
            @Override
            public void onItemClick(int selectedPosition, String selectedTag) {
                switch (selectedTag) {
                    case "baidu":
                        MapUtils.openBaiduMap(latitude, longitude, stationAddress);
                        break;
                    case "gaode":
                        MapUtils.openGaodeMap(latitude, longitude, stationAddress);
                        break;
                    case "tenxun":
                        MapUtils.openTencentMap(latitude, longitude, stationAddress);
                        break;
                }
                // The dialog closes one second after an app is launched, not at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listChooserDialog.dismiss();
                    }
                }, 1000);

            }
        });
        // Makes the scroll layout visible again whenever the chooser closes.
        listChooserDialog.setDismissListener(new ListChooserDialog.DismissListener() {
            @Override
            public void onDismiss() {
                scrollLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 更新距离
     *
     * @param userLatitude
     * @param userLongitude
     */
    private void updateStationDistances(Double userLatitude, Double userLongitude) {
        // Does nothing without stations or with non-positive coordinates; row i is assumed to
        // belong to station i, which holds because handleStationResponse adds rows in list order.
        if (this.stationList != null && this.stationList.size() > 0
                && userLatitude > 0 && userLongitude > 0) {
            FuelStationDataBean station;
            for (int i = 0; i < this.stationList.size(); i++) {
                station = this.stationList.get(i);
                // Each distance is measured from the given position and stored both as the row tag
                // and as text, using the same km/m split as addStationItem: 1530 becomes "1.53
                // km".
                Double distance = MapUtils.calculateDistance(userLongitude, userLatitude,
                        Double.parseDouble(station.getLongitude()), Double.parseDouble(station.getLatitude()));
                stationListLayout.getChildAt(i).setTag(distance);
                TextView stationDistanceTextView = stationListLayout.getChildAt(i).findViewById(R.id.stationDistance);
                LinearLayout layoutGoOil = stationListLayout.getChildAt(i).findViewById(R.id.llGoOil);
                LinearLayout layoutNagvi = stationListLayout.getChildAt(i).findViewById(R.id.llGoNavi);
                String distanceText = "";
                if (distance > 1000) {
                    DecimalFormat df = new DecimalFormat("#.00");
                    distanceText = df.format(distance / 1000) + " km";
                } else {
                    DecimalFormat df = new DecimalFormat("#.0");
                    distanceText = df.format(distance) + " m";
                }
                // Over 500 m reveals the navigate button, otherwise the refuel button.
                if (distance > 500) {
                    layoutNagvi.setVisibility(View.VISIBLE);
                } else {
                    layoutGoOil.setVisibility(View.VISIBLE);
                }

                stationDistanceTextView.setText(distanceText);
            }
        }
    }

    /**
     * 启动导航
     *
     * @param srcLatitude
     * @param srcLongitude
     * @param stationName
     */
    private void startNavigation(String srcLatitude, String srcLongitude, String stationName) {
        // Empty coordinates return without changing navigationReady.
        if (TextUtils.isEmpty(srcLatitude) || TextUtils.isEmpty(srcLongitude)) {
            return;
        }
        if (navigationReady) {
            navigationReady = false;
            // The navigation engine is initialised before the route page opens, and this activity
            // is passed so onArriveDestination fires on arrival.
            CommonUtils.initNavi(this);
            LatLng startLatLng = new LatLng(ConstantUtils.latitude, ConstantUtils.longitude);
            LatLng endLatLng = new LatLng(Double.valueOf(srcLatitude), Double.valueOf(srcLongitude));
            AmapNaviParams params = new AmapNaviParams(new Poi("我的位置", startLatLng, ""), null,
                    new Poi(stationName, endLatLng, ""), AmapNaviType.DRIVER, AmapPageType.NAVI);
            params.setUseInnerVoice(true);
            AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, this,
                    CustomAmapRouteActivity.class);
        }
    }
}
