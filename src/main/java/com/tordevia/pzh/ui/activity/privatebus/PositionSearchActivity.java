/*
 * Lets the user pick a bus station on a Baidu map, either by searching place names in the
 * configured city or by moving the map, and returns the chosen station to the caller. A typed
 * keyword starts a city POI search whose pages fill poiSearchAdapter through onGetPoiResult.
 * Tapping a place, a first location fix, a finger drag of the map, or a missing location
 * permission each send coordinates to PrivateBusDataPresenter.searchAroundStation. Its JSON reply
 * arrives in loadDataSuccess, which refills the station list and redraws station markers. initView
 * must run before onResume, since onResume uses mBaiduMap, the presenter and mLocationClient.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tordevia.pzh.R;
import com.tordevia.pzh.adapter.PoiSearchAdapter;
import com.tordevia.pzh.adapter.SearchStationAdapter;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.entity.privatebus.StationInfo;
import com.tordevia.pzh.entity.privatebus.StationInfoList;
import com.tordevia.pzh.presenter.PrivateBusDataPresenter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.system.PermissionUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PositionSearchActivity extends BaseActivity implements OnGetPoiSearchResultListener, IBaseView {

    /**
     * Filled by PositionSearchActivity_ViewBinding, not by this class.
     */
    @BindView(R.id.bmapView)
    MapView mapView;
    @BindView(R.id.et_input_key)
    MaterialEditText etInputKey;
    @BindView(R.id.rv_poi_search)
    RecyclerView rvPoiSearch;
    @BindView(R.id.rv_search_station)
    RecyclerView rvSearchStation;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.im_back)
    AppCompatImageView imageView;

    private BaiduMap mBaiduMap;
    private InfoWindow mInfoWindow;
    private LocationClient mLocationClient = null;
    private MyLocationListener myLocationListener = new MyLocationListener();
    /**
     * Set to false by the first location callback, so only that first fix recenters the map and
     * queries stations; later fixes, delivered about once a second, are ignored.
     */
    private boolean isFirstLoc = true;
    private PoiSearchAdapter poiSearchAdapter;
    private SearchStationAdapter searchStationAdapter;
    private PoiSearch mPoiSearch = null;
    private String searchKey;
    private String city = null;
    /**
     * Zero-based POI result page; afterTextChanged resets it to 0, load-more increments it, and
     * onGetPoiResult uses 0 to decide whether to replace the list or append to it.
     */
    private int page = 0;
    /**
     * Reason code from the last onMapStatusChangeStart, read in onMapStatusChangeFinish to decide
     * whether to query stations at the new map centre.
     */
    private int mapStatusChangeReason;
    private PrivateBusDataPresenter privateBusDataPresenter;
    /**
     * Station marker icon, used in loadDataSuccess.
     */
    private BitmapDescriptor bitmapA = BitmapDescriptorFactory.fromResource(R.mipmap.map);
    /**
     * Single-place marker icon, used for the searched place and for the fixed point placed when
     * permission is missing.
     */
    private BitmapDescriptor bitmapB = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map);
    /**
     * Holds the coordinates of the markers last drawn; it is cleared together with the map.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    /**
     * Row of the station list highlighted last, so its background can be reset when another row is
     * chosen.
     */
    private View beforeView;
    /**
     * Read from the launching intent (0 when absent); only 100 and 200 let the select button
     * return a result.
     */
    private int requestCode;
    private String[] permissionList = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};


    @Override
    protected void onResume() {
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mapView.onResume();
        // Without location permission, a marker at a fixed coordinate is shown and stations around
        // it are requested; with permission, the location client is started instead and the first
        // fix drives the same query.
        if (!PermissionUtils.isGranted(permissionList)) {

            LatLng point = new LatLng(26.582373, 101.718507);
            MarkerOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmapB)
                    .clickable(true)
                    .draggable(false)
                    .title("攀枝花市政府");
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
            // The reply reaches loadDataSuccess, which clears the map, so this marker is replaced
            // by station markers once stations load.
            privateBusDataPresenter.searchAroundStation("26.582373", "101.718507");

        } else {
            // 开启定位图层
            mBaiduMap.setMyLocationEnabled(true);

            if (mLocationClient != null) {
                // 开启定位
                mLocationClient.start();
            }
        }
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_position_search;

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView() {

        StatusBarUtils.setStatusBarLightMode(this);
        // 获取baiduMap对象
        mBaiduMap = mapView.getMap();
        //设置不显示缩放控件
        mapView.showZoomControls(false);
        // The activity is both context and IBaseView, so presenter replies come back to
        // loadDataSuccess and loadDataError.
        privateBusDataPresenter = new PrivateBusDataPresenter<>(this, this);
        city = getString(R.string.city);
        Intent intent = getIntent();
        if (intent != null) {
            requestCode = intent.getIntExtra("requestCode", 0);
        }
        mPoiSearch = PoiSearch.newInstance();
        // 设置搜索监听
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // 设置搜索结果列表布局
        WidgetUtils.initRecyclerView(rvPoiSearch, DividerItemDecoration.VERTICAL);
        WidgetUtils.initRecyclerView(rvSearchStation, DividerItemDecoration.VERTICAL);

        // Adapters are created only once, so the listeners set below stay attached to the same
        // instances.
        if (poiSearchAdapter == null) {
            poiSearchAdapter = new PoiSearchAdapter(context);
        }

        if (searchStationAdapter == null) {
            searchStationAdapter = new SearchStationAdapter(context);
        }

        rvPoiSearch.setAdapter(poiSearchAdapter);
        rvSearchStation.setAdapter(searchStationAdapter);
        // The POI results panel stays hidden until onGetPoiResult shows it; only load-more is
        // enabled, for paging.
        smartRefreshLayout.setVisibility(View.GONE);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PositionSearchActivity.this.finish();
            }
        });


        // If the constructor throws, mLocationClient stays null; the null checks here, in onResume
        // and in onDestroy then skip all location work.
        try {
            mLocationClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //定位初始化
        LocationClientOption option = new LocationClientOption();

        //可选，是否需要地址信息，默认为不需要，即参数为false
        //如果开发者需要获得当前点的地址信息，此处必须为true
        option.setIsNeedAddress(true);

        option.setOpenGps(true);
        option.setCoorType("gcj02");
        //可选，扫描间隔，单位毫秒，当<1000(1s)时，定时定位无效
        option.setScanSpan(1000);
        // The listener is registered before onResume calls start, so the first fix is not missed.
        if (mLocationClient != null) {
            mLocationClient.setLocOption(option);
            //注册定位监听回调接口
            mLocationClient.registerLocationListener(myLocationListener);
        }


        etInputKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit resets paging, empties both lists and hides the results panel; an empty
            // field stops there, otherwise page 0 of a city-limited search with 20 results per
            // page is requested.
            @Override
            public void afterTextChanged(Editable edit) {
                String text = edit.toString();
                Logger.e("afterTextChanged====" + text);
                // 重置
                page = 0;
                searchStationAdapter.clear();
                poiSearchAdapter.clear();
                smartRefreshLayout.setVisibility(View.GONE);
                if (text.length() <= 0) {
                    return;
                }
                searchKey = text.trim();
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .city(city) //必填
                        .keyword(searchKey) //必填
                        .pageNum(page)
                        .pageCapacity(20)
                        .scope(2)
                        .cityLimit(true));
            }
        });

        poiSearchAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<PoiInfo>() {
            @Override
            public void onItemClick(View itemView, PoiInfo item, int position) {

                // The station query is sent first; the map is then cleared and only the chosen
                // place's marker is drawn.
                privateBusDataPresenter.searchAroundStation(String.valueOf(item.getLocation().latitude), String.valueOf(item.getLocation().longitude));
                latLngs.clear();
                mBaiduMap.clear();
                LatLng point = new LatLng(item.getLocation().latitude, item.getLocation().longitude);
                latLngs.add(point);
                //构建MarkerOption，用于在地图上添加Marker
                MarkerOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmapB)
                        .clickable(true)
                        .draggable(false)
                        .title(item.getName());
                //在地图上添加Marker，并显示
                mBaiduMap.addOverlay(option);
            }
        });

        searchStationAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<StationInfo>() {
            @Override
            public void onItemClick(View itemView, StationInfo item, int position) {
                // Only one row is highlighted at a time: the previous row's background is removed
                // before this row's is set.
                if (beforeView != null) {
                    beforeView.findViewById(R.id.search_station_bg).setBackgroundResource(0);
                }
                itemView.findViewById(R.id.search_station_bg).setBackgroundResource(R.mipmap.search_station_bg);
                beforeView = itemView;
                //移动到站点位置
                LatLng point = new LatLng(Double.valueOf(item.getLat()), Double.valueOf(item.getLon()));
                //定义地图状态
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(point);
                //移动地图，新建地图状态更新
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // Popup label shown 80 pixels above the station point via an InfoWindow, the same
                // way as for marker taps.
                Button button = new Button(getApplicationContext());
                button.setBackgroundResource(R.mipmap.popup);
                button.setText(item.getName());
                button.setPadding(5, 0, 5, 0);

                //使用InfoWindow在地图上的某个经纬度位置上方显示一个弹窗
                //第一个参数为弹窗展示的View
                //第二个参数为弹窗展示的位置的经纬度
                //第三个参数为 Y轴偏移量
                mInfoWindow = new InfoWindow(button, point, -80);
                //显示InfoWindow
                mBaiduMap.showInfoWindow(mInfoWindow);


                // The select button's listener is attached only when its row is clicked, so that
                // button does nothing until the row has been tapped once.
                itemView.findViewById(R.id.select_station).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("stationInfo", item);
                        intent.putExtras(bundle);

                        // The result code equals the request code, so the caller can tell which of
                        // its two requests is answered; any other request code leaves the activity
                        // open with no result.
                        if (requestCode == 100) {
                            PositionSearchActivity.this.setResult(100, intent);
                            PositionSearchActivity.this.finish();
                        } else if (requestCode == 200) {
                            PositionSearchActivity.this.setResult(200, intent);
                            PositionSearchActivity.this.finish();
                        }

                        }
                });
            }
        });


        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 地图状态改变开始
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            /**
             * 地图状态改变开始，记录改变原因
             * @param mapStatus 当前地图状态
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
                mapStatusChangeReason = reason;
            }

            /**
             * 地图状态改变结束
             * @param mapStatus 地图状态改变结束后的地图状态
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                Logger.e("地图滑动了====" + mBaiduMap.getMapStatus().target.latitude);
                Logger.e("地图滑动了====" + mBaiduMap.getMapStatus().target.longitude);
                // A station query at the new map centre is sent only when the recorded reason
                // equals 1; moves with other reasons, such as the animations started by this
                // class, just log the position.
                if (mapStatusChangeReason == 1) {
                    privateBusDataPresenter.searchAroundStation(String.valueOf(mBaiduMap.getMapStatus().target.latitude), String.valueOf(mBaiduMap.getMapStatus().target.longitude));
                }

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }
        });

        //为Marker标志物添加点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            // Shows the marker's title in a popup above it; returning true marks the click as
            // consumed.
            @Override
            public boolean onMarkerClick(Marker marker) {

                Button button = new Button(getApplicationContext());
                button.setBackgroundResource(R.mipmap.popup);
                button.setText(marker.getTitle());
                button.setPadding(5, 0, 5, 0);

                //使用InfoWindow在地图上的某个经纬度位置上方显示一个弹窗
                //第一个参数为弹窗展示的View
                //第二个参数为弹窗展示的位置的经纬度
                //第三个参数为 Y轴偏移量
                mInfoWindow = new InfoWindow(button, marker.getPosition(), -80);
                //显示InfoWindow
                mBaiduMap.showInfoWindow(mInfoWindow);

                return true;
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page reuses the last searchKey, and onGetPoiResult appends it because
                // page is now above 0.
                page++;
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .city(city) //必填
                        .keyword(searchKey) //必填
                        .pageNum(page)
                        .pageCapacity(20)
                        .scope(2)
                        .cityLimit(true));
            }
        });

    }


    @Override
    protected void onPause() {
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        // Nulling mapView makes MyLocationListener ignore any location that arrives after
        // destruction.
        mapView = null;
        // 释放 Poi 检索实例
        mPoiSearch.destroy();
        // Both icons are released here, so no marker can be added after destroy.
        bitmapA.recycle();
        bitmapB.recycle();
        super.onDestroy();
    }


    @Override
    public void onGetPoiResult(PoiResult poiResult) {

        Logger.e("获取到百度搜索的搜索结果是" + poiResult.error);
        Logger.e("获取到百度搜索的搜索结果是" + poiResult.getAllPoi());

        // The panel is shown and the load-more spinner is stopped before the result is checked, so
        // both happen even when nothing is found.
        smartRefreshLayout.setVisibility(View.VISIBLE);
        smartRefreshLayout.finishLoadMore();
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtils.toast(R.string.no_find);
            return;
        }

        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Page 0 replaces the list and later pages append, so a list of 20 items grows to 40
            // after one load-more.
            if (page == 0) {
                poiSearchAdapter.clear();
            }
            poiSearchAdapter.loadMore(poiResult.getAllPoi());

        }

    }

    /**
     * 获取poi详情
     *
     * @param poiDetailResult poi详情的结果
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    /**
     * 获取poi详情
     *
     * @param poiDetailSearchResult poi详情的结果
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    /**
     * 室内poi信息回调
     *
     * @param poiIndoorResult 室内poi信息
     */
    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }


    /**
     * 实现定位回调
     */
    class MyLocationListener extends BDAbstractLocationListener {
        /**
         * Ignores null fixes and any fix after mapView is cleared; on the first valid fix it zooms
         * to level 16 around the position and queries nearby stations.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mapView == null) {
                return;
            }
            if (isFirstLoc) {
                isFirstLoc = false;

                //移动到定位点
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(16.0f);
                builder.target(ll);
                //移动地图，新建地图状态更新
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                privateBusDataPresenter.searchAroundStation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));

            }
        }
    }

    /**
     * Every reply replaces the list and the map contents: old rows, markers and points are
     * cleared, the results panel is hidden, and one marker per station is drawn from its latitude
     * and longitude strings.
     */
    @Override
    public void loadDataSuccess(String response, String method) {


        searchStationAdapter.clear();
        latLngs.clear();
        mBaiduMap.clear();
        smartRefreshLayout.setVisibility(View.GONE);
        StationInfoList stationInfos = new Gson().fromJson(response, StationInfoList.class);
        searchStationAdapter.loadMore(stationInfos.getStationInfos());

        // Each station's lat and lon strings are parsed with Double.valueOf, so a non-numeric
        // value throws here.
        for (int i = 0; i < stationInfos.getStationInfos().size(); i++) {
            LatLng point = new LatLng(Double.valueOf(stationInfos.getStationInfos().get(i).getLat()), Double.valueOf(stationInfos.getStationInfos().get(i).getLon()));
            latLngs.add(point);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmapA)
                    .clickable(true)
                    .draggable(false)
                    .title(stationInfos.getStationInfos().get(i).getName());
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);

        }
    }

    @Override
    public void loadDataError(String errorCode, String msg, String data, String method) {

    }
}
