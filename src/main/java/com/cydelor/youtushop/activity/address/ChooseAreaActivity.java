/*
 * Lets the user drill down from province to city to area using lists fetched from the server, then
 * returns all three picks. Each level is fetched by getData with the parent's area_id, starting
 * from "0". Only when the response arrives does curType advance and the adapter show the new list.
 * The province and city picks are held until an area is tapped, which sends all three beans back
 * with RESULT_OK. Back press steps up one level using the cached province or city list instead of
 * fetching again.
 */
package com.cydelor.youtushop.activity.address;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.CityDataBean;
import com.cydelor.youtushop.http.bean.CityListDataBean;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParseCityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseAreaActivity extends BaseActivity{
    /**
     * Result extra keys; each holds the CityDataBean chosen at that level.
     */
    public static final String PROVINCE = "PROVINCE";
    public static final String CITY = "CITY";
    public static final String AREA = "AREA";
    private ListView listView = null;
    private List<CityDataBean> proviceList=new ArrayList<CityDataBean>(); 
    private List<CityDataBean> cityList=new ArrayList<CityDataBean>(); 
    private List<CityDataBean> areaList=new ArrayList<CityDataBean>(); 
    private ChooseAreaAdapter adapter=null;
    /**
     * The level codes are consecutive, so curType+1 is always the next level down.
     */
    private final static int TYPE_PROVINCE=1;
    private final static int TYPE_CITY=2;
    private final static int TYPE_AREA=3;
    /**
     * Shows which level is on screen; it changes only in getData's success callback and in
     * onBackPressed.
     */
    private int curType=TYPE_PROVINCE;
    private CityDataBean proviceBean,cityBean,areaBean;
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_choose_area);
    }

    @Override
    protected void initViews() {
        setTitleText(R.string.choose_city);
        setTitleLeftIcon(R.drawable.ic_back);
        listView = (ListView)findViewById(R.id.listView);
        adapter = new ChooseAreaAdapter(ChooseAreaActivity.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local shadows the cityBean field, which is why the field is written through
                // ChooseAreaActivity.this below.
                CityDataBean cityBean=adapter.getItem(position);
                // For example, at curType 1, tapping a province calls getData(2, its area_id).
                // curType stays 1 until the reply arrives, so another tap in the meantime fetches
                // cities for a different province.
                if (TYPE_PROVINCE==curType) {
                    proviceBean=cityBean;
                    getData(curType+1,cityBean.getArea_id());
                }else if (TYPE_CITY==curType) {
                    ChooseAreaActivity.this.cityBean=cityBean;
                    getData(curType+1,cityBean.getArea_id());
                }else if (TYPE_AREA==curType) {
                    areaBean=cityBean;
                    Intent intent=new Intent();
                    intent.putExtra(PROVINCE, proviceBean);
                    intent.putExtra(CITY, ChooseAreaActivity.this.cityBean);
                    intent.putExtra(AREA, areaBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        getData(curType,"0");
    }

    @Override
    public void onBackPressed() {
        // super is not called, so only the province level finishes the screen. Deeper levels
        // restore the cached list and step curType up one level. For example, back at the area
        // level shows cityList and sets curType to 2.
        if (TYPE_PROVINCE==curType) {
            finish();
        }else if (TYPE_CITY==curType) {
            curType=TYPE_PROVINCE;
            adapter.updateData(proviceList);
        }else if (TYPE_AREA==curType) {
            curType=TYPE_CITY;
            adapter.updateData(cityList);
        }
    }
    /**
     * Stores the reply's area_list in the cache for the requested level so back navigation can
     * restore it, then switches curType and the adapter to it. type is final so the callback sees
     * the level that was requested.
     */
    private void getData(final int type,String area_id){
        Map<String, String> map = new HashMap<>();
        map.put("area_id", area_id);
        HttpUtils.cityList(map, new FoaviJsonHttpResponseHandler<ParseCityBean>(this,true,true) {
            @Override
            public void onSuccess(ParseCityBean bean) {
                super.onSuccess(bean);
                 if (type==TYPE_PROVINCE) {
                     proviceList = ((CityListDataBean) bean.getDatas())
                                .getArea_list();
                }else if(type==TYPE_CITY){
                    cityList = ((CityListDataBean) bean.getDatas())
                                .getArea_list();
                    
                }else if(type==TYPE_AREA){
                    areaList = ((CityListDataBean) bean.getDatas())
                                .getArea_list();
                    
                }
                 // The level changes only here, on success; if onSuccess never runs, the current
                 // list and level stay as they are.
                 curType=type;
                 adapter.updateData(((CityListDataBean) bean.getDatas())
                            .getArea_list());
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shows a list that can be replaced. It starts with zero rows because list is null until
     * updateData is called.
     */
    class ChooseAreaAdapter extends BaseAdapter {
        private List<CityDataBean> list;
        private LayoutInflater inflater;

        public ChooseAreaAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void updateData(List<CityDataBean> list) {
            // Stores the reference itself, so the adapter shows the same list object cached in
            // proviceList or cityList.
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public CityDataBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.area_list_item, parent, false);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row shows only the area name; the whole bean is fetched again through getItem
            // when a row is tapped.
            holder.tvName.setText(list.get(position)
                    .getArea_name());
            return convertView;
        }

        private class ViewHolder {
            TextView tvName;
        }
    }
}
