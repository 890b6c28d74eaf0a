/*
 * Lets the user pick an address inside a given city. A typed query is searched through
 * LocationUtils, the POI results fill a list, and tapping a row remembers that POI and copies its
 * region names into the address field. The title bar's right button then posts the chosen address
 * to EventBus and closes the screen. The city comes from the intent extra that start() writes. The
 * pois list is used by the adapter, the item-click handler and the search callback, and poiItem
 * carries the selection from the click to the confirm step.
 */
package com.belvodex.fengzhimeng_merchant.common.citypicker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.NorEditText;
import com.belvodex.fengzhimeng_merchant.common.widget.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AddressChooseActivity extends BaseActivity {
    /**
     * Intent extra key for the city name; start() writes it and initIntent reads it.
     */
    private static final String CITY = "CITY";
    private AddressAdapter addressAdapter;
    private EditText et_search;
    private ImageView et_search_icon;
    private NorEditText net_city_address;
    private NorEditText net_detial_address;
    /**
     * Set only when a result row is tapped; the confirm handler reads its adcode and coordinates.
     */
    private PoiItem poiItem;
    private RelativeLayout rl_searchbar;
    private TitleBar titlebar_address;
    private TextView tv_city;
    private XRecyclerView xrv;
    LocationUtils locationUtils = new LocationUtils();
    /**
     * Empty until initIntent finds the extra; setAddressSearchText refuses to search while it is
     * empty.
     */
    private String city = "";
    /**
     * List handed to the adapter; it is refilled in place after each search and indexed by item
     * clicks.
     */
    ArrayList<PoiItem> pois = new ArrayList<>();

    /**
     * Entry point for callers: opens this screen with the city to search in.
     */
    public static void start(Context context, String city) {
        Intent starter = new Intent(context, AddressChooseActivity.class);
        starter.putExtra(CITY, city);
        context.startActivity(starter);
    }

    /**
     * Copies the city extra into the field and the city label; without the extra the city stays
     * empty, so every search is then rejected.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent.getStringExtra(CITY) != null) {
            this.city = intent.getStringExtra(CITY);
            this.tv_city.setText(this.city);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        // initView must run first: initIntent writes to tv_city, which initView assigns.
        initView();
        initIntent();
    }

    private void initView() {
        this.titlebar_address = (TitleBar) findViewById(R.id.titlebar_address);
        this.et_search_icon = (ImageView) findViewById(R.id.et_search_icon);
        this.titlebar_address.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onRightClick() {
                // Confirm handler: shows a toast and stops when the address field is empty,
                // otherwise reads the selected POI's adcode and location.
                String address = AddressChooseActivity.this.net_city_address.getContent();
                if (XStringUtils.isEmpty(address)) {
                    ToastUtils.showMessage("地址不能为空");
                    return;
                }
                String details = AddressChooseActivity.this.net_detial_address.getContent();
                String adcode = AddressChooseActivity.this.poiItem.getAdCode();
                LatLonPoint location = AddressChooseActivity.this.poiItem.getLatLonPoint();
                // Example bundle: longitude 116.4 and latitude 39.9 give NOTIFY_ADDRESS_JINGWEI
                // "116.4,39.9", longitude first, and the address is the picked area text followed
                // directly by the typed details.
                Bundle mBundle = new Bundle();
                mBundle.putString("NOTIFY_ADDRESS_ADCODE", adcode);
                mBundle.putString("NOTIFY_ADDRESS_JINGWEI", location.getLongitude() + "," + location.getLatitude());
                mBundle.putString("NOTIFY_ADDRESS_ADDRESS", address + details);
                // The same bundle goes out twice, first as NOTIFY_ADDRESS and then as
                // NOTIFY_ADDRESS_ADD_ACTIVITY, so subscribers for either event name receive the
                // address.
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_ADDRESS", mBundle));
                mBundle.putString("NOTIFY_ADDRESS_ADCODE", adcode);
                mBundle.putString("NOTIFY_ADDRESS_JINGWEI", location.getLongitude() + "," + location.getLatitude());
                mBundle.putString("NOTIFY_ADDRESS_ADDRESS", address + details);
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_ADDRESS_ADD_ACTIVITY", mBundle));
                AddressChooseActivity.this.finish();
            }

            @Override
            public void onBackClick() {
            }
        });
        this.tv_city = (TextView) findViewById(R.id.city);
        this.et_search = (EditText) findViewById(R.id.et_search);
        this.net_detial_address = (NorEditText) findViewById(R.id.net_detial_address);
        this.net_city_address = (NorEditText) findViewById(R.id.net_city_address);
        // setUnEdit is applied to the area field, which item clicks fill below; typed details go
        // in net_detial_address.
        this.net_city_address.setUnEdit();
        this.et_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressChooseActivity.this.setAddressSearchText();
            }
        });
        // Only the keyboard's search action starts a search; both branches return false, leaving
        // the event unconsumed so the default editor handling still runs.
        this.et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                AddressChooseActivity.this.setAddressSearchText();
                return false;
            }
        });
        this.rl_searchbar = (RelativeLayout) findViewById(R.id.rl_searchbar);
        this.xrv = (XRecyclerView) findViewById(R.id.xrv);
        this.xrv.setLayoutManager(new LinearLayoutManager(this));
        this.addressAdapter = new AddressAdapter(this, this.pois);
        this.xrv.setAdapter(this.addressAdapter);
        // Remembers the tapped POI for the confirm step and fills the area field: province P, city
        // C, district D and title T give "PCDT".
        this.addressAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                AddressChooseActivity.this.poiItem = AddressChooseActivity.this.pois.get(position);
                String province = AddressChooseActivity.this.poiItem.getProvinceName();
                String city = AddressChooseActivity.this.poiItem.getCityName();
                String district = AddressChooseActivity.this.poiItem.getAdName();
                String businessArea = AddressChooseActivity.this.poiItem.getTitle();
                AddressChooseActivity.this.net_city_address.setEditText(province + city + district + businessArea);
            }
        });
    }

    /**
     * Checks before searching: an empty query or an empty city each show a toast and skip the
     * search; otherwise LocationUtils.searchPoi runs with the query and city and reports back
     * through the listener.
     */
    private void setAddressSearchText() {
        String query = this.et_search.getText().toString();
        if (XStringUtils.isEmpty(query)) {
            ToastUtils.showMessage("请填写地址详情");
        } else if (XStringUtils.isEmpty(this.city)) {
            ToastUtils.showMessage("城市初始化失败，请稍后再试");
        } else {
            this.locationUtils.searchPoi(query, this.city, new LocationUtils.OnPoiResultListener() {
                @Override
                public void onPoiResult(ArrayList<PoiItem> poiItems) {
                    // Logs each result's fields under the zeroz tag for diagnostics; this does not
                    // change what is shown.
                    if (poiItems != null && poiItems.size() > 0) {
                        for (PoiItem poiItem : poiItems) {
                            String adName = poiItem.getAdName();
                            String cityName = poiItem.getCityName();
                            String provinceName = poiItem.getProvinceName();
                            String direction = poiItem.getDirection();
                            int distance = poiItem.getDistance();
                            String businessArea = poiItem.getBusinessArea();
                            LatLonPoint enter = poiItem.getEnter();
                            LatLonPoint exit = poiItem.getExit();
                            String floorName = poiItem.getIndoorData().getFloorName();
                            String parkingType = poiItem.getParkingType();
                            String snippet = poiItem.getSnippet();
                            String title = poiItem.getTitle();
                            String typeDes = poiItem.getTypeDes();
                            String adcode = poiItem.getAdCode();
                            Log.i("zeroz", "poi搜索结果: =======================================================================");
                            Log.i("zeroz", "poi搜索结果: ===============businessArea:" + businessArea);
                            Log.i("zeroz", "poi搜索结果: ===============provinceName:" + provinceName);
                            Log.i("zeroz", "poi搜索结果: ===============enter:" + enter);
                            Log.i("zeroz", "poi搜索结果: ===============exit:" + exit);
                            Log.i("zeroz", "poi搜索结果: ===============parkingType:" + parkingType);
                            Log.i("zeroz", "poi搜索结果: ===============floorName:" + floorName);
                            Log.i("zeroz", "poi搜索结果: ===============parkingType:" + parkingType);
                            Log.i("zeroz", "poi搜索结果: ===============snippet:" + snippet);
                            Log.i("zeroz", "poi搜索结果: ===============title:" + title);
                            Log.i("zeroz", "poi搜索结果: ===============adName:" + adName);
                            Log.i("zeroz", "poi搜索结果: ===============cityName:" + cityName);
                            Log.i("zeroz", "poi搜索结果: ===============direction:" + direction);
                            Log.i("zeroz", "poi搜索结果: ===============distance:" + distance);
                            Log.i("zeroz", "poi搜索结果: ===============typeDes:" + typeDes);
                            Log.i("zeroz", "poi搜索结果: ===============adCode:" + adcode);
                        }
                    }
                    // Refills pois in place and notifies the adapter, so the rows and the
                    // positions used by item clicks match the new results.
                    AddressChooseActivity.this.pois.clear();
                    AddressChooseActivity.this.pois.addAll(poiItems);
                    AddressChooseActivity.this.addressAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
