package com.amap.api.navi;

// Stand-in for AMap's route and navigation page (com.amap.api.navi, a renderer, not served): the
// activity AmapNaviPage.showRouteActivity would open; it shows nothing, and the stand-in AmapNaviPage
// never opens it.

import android.app.Activity;

public class AmapRouteActivity extends Activity {
}
