/*
 * Checks the nearby-stations screen: the list under the map, the station markers and the screens
 * they lead to. Setup restarts the server data, logs in, grants the location and phone-state
 * permissions, and starts the app's location client. Only then does it open OilActivity and idle 2
 * s. Tests move the map through oil.aMap: animateCamera changes the centre, and clickMarker stands
 * in for a tap. The stations list is then expected to be rebuilt for the new centre. Markers are
 * matched to stations through the Bundle each one carries under "item".
 */
package com.cydelor.youtushop.activity.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.FuelStationDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Nearby stations: the map's markers and the list under it, from the device's location. */
@RunWith(RobolectricTestRunner.class)
public class OilActivityTest {

    /**
     * A new activity is built by each setUp, so no test sees another's map or list.
     */
    private OilActivity oil;

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
        AppDriver.loginAs("13800000001");
        // The permissions are granted before the activity starts, so its permission checks pass
        // without a prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // Locating is started and given 100 ms before the activity opens, so a location is already
        // under way when the screen asks for one.
        MyApplication.getInstance().getLocationClient().startLocation();
        AppDriver.idle(100);
        oil = (OilActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), OilActivity.class));
        // Two seconds cover the map's load callback, the location and the stations request for it.
        AppDriver.idle(2000);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void listsTheNearStationsNearestFirst() throws Exception {
        LinearLayout list = (LinearLayout) oil.findViewById(R.id.stationList);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("示例加油站（世纪大道站）", text(first, R.id.stationTitle));
        // The test expects metres below a kilometre (146.5 m) and kilometres above it (1.88 km).
        assertEquals("146.5 m", text(first, R.id.stationDistance));
        // Only the nearest station gets the near tag and the go-oil button. The farther one offers
        // navigation instead, as the second row's checks show.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvNear).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.llGoOil).getVisibility());
        View second = list.getChildAt(1);
        assertEquals("示例加油站（张杨路站）", text(second, R.id.stationTitle));
        assertEquals("1.88 km", text(second, R.id.stationDistance));
        assertEquals(View.VISIBLE, second.findViewById(R.id.llGoNavi).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.llGoOil).getVisibility());
        // Only markers carrying a station object are counted, so the centre pin does not add to
        // the two.
        assertEquals(2, stationMarkers());
    }

    @Test
    public void aMarkersWindowShowsPricesAndOpensTheStation() throws Exception {
        Marker marker = marker("示例加油站（世纪大道站）");
        // clickMarker calls the activity's marker listener directly. The window read next is the
        // one that click produced through the activity's InfoWindowAdapter.
        oil.aMap.clickMarker(marker);
        View window = marker.getInfoWindowView();
        // texts joins each visible TextView's text with a newline in view-tree order. The contains
        // check therefore proves that each grade is followed by its own price.
        assertTrue(AppDriver.texts(window).contains("92#\n6.80\n95#\n7.25"));
        assertTrue(AppDriver.texts(window).contains("24小时\n便利店"));

        window.findViewById(R.id.tvDetails).performClick();
        Activity confirm = AppDriver.next(500);
        assertTrue(confirm instanceof ConfirmActivity);
        assertEquals("示例加油站（世纪大道站）", ((TextView) confirm.findViewById(R.id.tvOilName)).getText().toString());
        Bundle extras = confirm.getIntent().getBundleExtra("INTENT_BUNDLE");
        // The station id travels as a String inside the bundle extra INTENT_BUNDLE.
        assertEquals("1", extras.getString("stationId"));
    }

    @Test
    public void goOilOpensTheGunsOfTheStation() throws Exception {
        View first = ((LinearLayout) oil.findViewById(R.id.stationList)).getChildAt(0);
        first.findViewById(R.id.llGoOil).performClick();
        Activity guns = AppDriver.next(500);
        assertTrue(guns instanceof GunActivity);
        assertEquals("1", guns.getIntent().getBundleExtra("INTENT_BUNDLE").getString("stationId"));
    }

    @Test
    public void theListFollowsTheMapsCentre() throws Exception {
        // The camera moves at once, and the change callbacks are posted to the main looper. The
        // idle runs them and the stations request for the new centre.
        oil.aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(31.1450, 121.8040)));
        AppDriver.idle(1500);
        LinearLayout list = (LinearLayout) oil.findViewById(R.id.stationList);
        // Around this centre only the airport station is near. The list and markers are replaced
        // rather than appended to, leaving one of each.
        assertEquals(1, list.getChildCount());
        assertEquals("示例加油站（浦东机场站）", text(list.getChildAt(0), R.id.stationTitle));
        assertEquals(1, stationMarkers());
        assertTrue(marker("示例加油站（浦东机场站）") != null);
    }

    @Test
    public void aLocateTheNetworkFailsDoesNotStopTheListFollowingTheMap() throws Exception {
        // The server stops, so the locate tap's request fails. server() then starts it again on
        // the same port with fresh data, and the later camera move must still load stations.
        AppDriver.offline();
        oil.findViewById(R.id.imgLocal).performClick();
        AppDriver.idle(1500);
        AppDriver.server();
        oil.aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(31.1450, 121.8040)));
        AppDriver.idle(1500);
        LinearLayout list = (LinearLayout) oil.findViewById(R.id.stationList);
        assertEquals(1, list.getChildCount());
        assertEquals("示例加油站（浦东机场站）", text(list.getChildAt(0), R.id.stationTitle));
    }

    @Test
    public void arrivingAtANavigatedStationOpensItsGuns() throws Exception {
        // This centre lies between the stations, so the airport station comes second in the list.
        oil.aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(31.18, 121.67)));
        AppDriver.idle(1500);
        View airport = ((LinearLayout) oil.findViewById(R.id.stationList)).getChildAt(1);
        assertEquals("示例加油站（浦东机场站）", text(airport, R.id.stationTitle));
        airport.findViewById(R.id.llGoNavi).performClick();
        AppDriver.idle(200);
        // Intents started by the navigation tap are cleared, so next() below only sees the one
        // started on arrival.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        oil.onArriveDestination(true);
        // The guns screen is expected only after the arrival sound completes, so the completion is
        // triggered by hand. Station 3 is the one navigated to.
        Shadows.shadowOf(oil.arriveSoundPlayer).invokeCompletionListener(); // the arrival sound has played
        Activity guns = AppDriver.next(1000);
        assertTrue(guns instanceof GunActivity);
        assertEquals("3", guns.getIntent().getBundleExtra("INTENT_BUNDLE").getString("stationId"));
    }

    @Test
    public void searchingAPlaceFindsNothingAndLeavesTheMap() throws Exception {
        oil.findViewById(R.id.llSearch).performClick();
        Activity search = AppDriver.next(500);
        assertTrue(search instanceof MapSearchActivity);
        // The search screen receives the map's current city.
        assertEquals("上海市", ((MapSearchActivity) search).city);
        ((EditText) search.findViewById(R.id.etSearch)).setText("世纪公园");
        AppDriver.idle(200);
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_clear).getVisibility());
        // The typed place finds nothing, so the clear button shows and the result list stays
        // empty.
        assertEquals(0, ((ListView) search.findViewById(R.id.searchListView)).getAdapter().getCount());

        search.findViewById(R.id.imgBack).performClick();
        assertTrue(search.isFinishing());
        // Going back finishes the search with RESULT_CANCELED, and the map's list keeps its two
        // stations.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(search).getResultCode());
        assertEquals(2, ((LinearLayout) oil.findViewById(R.id.stationList)).getChildCount());
    }

    private Marker marker(String name) {
        Marker found = null;
        for (Marker m : oil.aMap.getMarkers()) {
            Bundle b = (Bundle) m.getObject();
            // Markers without a Bundle, such as the centre pin, are skipped. The loop does not
            // stop at a match, so when names repeat, the last marker wins.
            if (b != null && name.equals(((FuelStationDataBean) b.getSerializable("item")).getStation_name())) {
                found = m;
            }
        }
        // Null when no marker carries a station with this name.
        return found;
    }

    /** The markers on the map that stand for a station (the map's centre pin has none). */
    private int stationMarkers() {
        int count = 0;
        for (Marker m : oil.aMap.getMarkers()) {
            if (m.getObject() != null) {
                count++;
            }
        }
        return count;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
