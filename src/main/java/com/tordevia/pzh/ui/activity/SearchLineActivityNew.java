/*
 * Shows bus stops near the user on a map and the real-time arrival state of each line that serves
 * the chosen stop, with a text filter over all route names. Presenter callbacks all arrive in
 * loadDataSuccess, keyed by method name: the route list feeds the filter, a GPS lookup yields
 * nearby stops, a stop yields its lines, and per-line real-time queries run one after another. A
 * shared index and a 10 s timer drive that chain, and stop() must cancel the timer whenever the
 * line list is hidden or replaced. The location client, map view and POI search follow the
 * activity lifecycle in onResume, onPause and onDestroy.
 */
package com.tordevia.pzh.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tordevia.pzh.R;
import com.tordevia.pzh.adapter.AroundLineAdapter;
import com.tordevia.pzh.adapter.PoiSearchAdapter;
import com.tordevia.pzh.adapter.SearchLineAdapter;
import com.tordevia.pzh.adapter.SearchStationAdapter;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.entity.bus.AllRouteNameInfo;
import com.tordevia.pzh.entity.bus.AroundStationLineInfo;
import com.tordevia.pzh.entity.bus.AroundStationLineList;
import com.tordevia.pzh.entity.bus.RealTimeBusInfo;
import com.tordevia.pzh.entity.bus.RouteNameInfo;
import com.tordevia.pzh.entity.bus.StationRealTimeInfo;
import com.tordevia.pzh.entity.privatebus.StationInfo;
import com.tordevia.pzh.entity.privatebus.StationInfoList;
import com.tordevia.pzh.presenter.BusDataPresenter;
import com.tordevia.pzh.presenter.PointsMallPresenter;
import com.tordevia.pzh.utils.AppUtil;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.tordevia.pzh.utils.SignParamUtil;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.display.ScreenUtils;
import com.xuexiang.xutil.system.PermissionUtils;
import com.xuexiang.xutil.tip.ToastUtils;
import com.lanmevik.media.flow.PandaFlowManager;
import com.lanmevik.media.listener.PandaFlowListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchLineActivityNew extends BaseActivity implements IBaseView, PermissionUtils.SimpleCallback, OnGetPoiSearchResultListener {

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.et_input_station)
    MaterialEditText et_input_station;
    @BindView(R.id.recycler_view_line)
    RecyclerView lineRecycleView;
    @BindView(R.id.rv_poi_search)
    RecyclerView rvPoiSearch;
    @BindView(R.id.rv_search_station)
    RecyclerView rvSearchStation;
    @BindView(R.id.tv_station_name)
    TextView tv_station_name;
    @BindView(R.id.tv_exchange_station)
    TextView tv_exchange_station;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.nestedScrollView)
    NestedScrollView clContent;

    private BaiduMap mBaiduMap;
    /**
     * Stays null if the constructor throws, so every use below is null-checked and location then
     * simply never reports.
     */
    private LocationClient mLocationClient = null;
    private MyLocationListener myLocationListener = new MyLocationListener();
    private boolean isFirstLoc = true; // 是否首次定位
    private String[] permissionList = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private InfoWindow mInfoWindow;

    private AroundLineAdapter aroundLineAdapter;
    /**
     * Normal stop marker; bitmapB marks the stop at the position passed to addOverLay.
     */
    private BitmapDescriptor bitmapA = BitmapDescriptorFactory.fromResource(R.mipmap.station_bg);
    private BitmapDescriptor bitmapB = BitmapDescriptorFactory.fromResource(R.mipmap.station_bg_select);

    private PoiSearchAdapter poiSearchAdapter;
    private SearchStationAdapter searchStationAdapter;

    private PoiSearch mPoiSearch = null;
    private String searchKey;
    private String city = null;//城市

    /**
     * Page number of the POI city search; onGetPoiResult clears the old results only when it is 0.
     */
    private int page = 0;
    private BusDataPresenter busDataPresenter;
    private List<StationInfo> stationInfos;
    private PointsMallPresenter pointsMallPresenter;
    /**
     * Station number of the current stop, used in every real-time query and passed on to the line
     * detail screen.
     */
    private String selectStationId;
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();
    /**
     * Row of aroundStationLineLists to query next, so index - 1 is the row whose real-time answer
     * is awaited; 0 means nothing is awaited.
     */
    private int index = 0;
    private Timer timer;
    private TimerTask task;
    private PandaFlowManager pandaFlowManager;
    private String from;
    private int screenWidth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_line_new;
    }

    @Override
    public void initView() {
        screenWidth = ScreenUtils.getScreenWidth();
        city = getString(R.string.city);
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
            if ("JS".equals(from)) {
                pointsMallPresenter = new PointsMallPresenter(this, this);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("phone", spUtils.getString("userPhone", ""));
                    jsonObject.put("scene", "SEARCH_BUS_V2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The id is created once and stored, so later task reports send the same value.
                if (StringUtils.isEmpty(spUtils.getString(AppUtil.UUID, ""))) {
                    spUtils.putString(AppUtil.UUID, UUID.randomUUID().toString());
                }
                pointsMallPresenter.MkScoreTaskComplete(spUtils.getString(AppUtil.UUID, ""),
                        AppUtils.getAppVersionName(), jsonObject);
                ToastUtils.toast(R.string.task);
            }
        }
        busDataPresenter = new BusDataPresenter(this, this);
        busDataPresenter.queryAllSubRouteData();
        mBaiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        try {
            mLocationClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true); // 打开gps
        option.setCoorType("gcj02"); // 设置坐标类型
        // Asks for a fix every 1000 ms, though the listener uses only the first one.
        option.setScanSpan(1000);
        //设置locationClientOption
        if (mLocationClient != null) {
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(myLocationListener);
        }

        WidgetUtils.initRecyclerView(lineRecycleView, 1);
        WidgetUtils.initRecyclerView(rvPoiSearch, 1);
        WidgetUtils.initRecyclerView(rvSearchStation, 1);
        aroundLineAdapter = new AroundLineAdapter();
        lineRecycleView.setAdapter(aroundLineAdapter);
        if (poiSearchAdapter == null) {
            poiSearchAdapter = new PoiSearchAdapter(context);
        }
        if (searchStationAdapter == null) {
            searchStationAdapter = new SearchStationAdapter(context);
        }
        lineAdapter = new SearchLineAdapter();
        rvPoiSearch.setAdapter(lineAdapter);
        rvSearchStation.setAdapter(searchStationAdapter);
        // The scroll view acts as a bottom sheet: focusing or tapping the input expands it, and
        // choosing a stop or place collapses it.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(clContent);
        et_input_station.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        et_input_station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        smartRefreshLayout.setVisibility(View.GONE);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        //线路item点击事件
        aroundLineAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<AroundStationLineList>() {
            @Override
            public void onItemClick(View itemView, AroundStationLineList data, int position) {
                HashMap<String, Object> param = new HashMap<>();
                param.put("ROUTEID", data.getRouteid());
                param.put("ROUTENAME", data.getRoutename());
                // Direction from the data is shifted up by one, so "0" is sent as "1"; a
                // non-numeric value makes parseInt throw here.
                param.put("UPORDOWN", String.valueOf(Integer.parseInt(data.getRundirection()) + 1));
                param.put("CURRENTSTATIONID", selectStationId);
                ActivityUtils.startActivity(LineDetailActivityNew.class, param);
            }
        });
        //选中站点点击事件
        searchStationAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<StationInfo>() {
            @Override
            public void onItemClick(View itemView, StationInfo data, int position) {
                // The station number becomes the key for real-time queries, while the station id
                // below is what the line lookup takes.
                selectStationId = data.getOutStationNo();
                tv_station_name.setText(data.getName());
                // Clears the old markers and info window first, so addOverLay does not stack a
                // second set on the map.
                mBaiduMap.clear();
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                addOverLay(position);
                LatLng ll = new LatLng(Double.valueOf(data.getLat()), Double.valueOf(data.getLon()));
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                showPopWindow(ll, data);
                // Resetting to 0 makes any real-time answer still on its way for the old stop fail
                // the index guard in loadDataSuccess and be dropped.
                index = 0;
                busDataPresenter.selectLineByStationId(data.getOutStationId());
            }
        });
        et_input_station.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing stops the 10 s refresh and swaps the line list for the route-name
                // results.
                stop();
                lineRecycleView.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
                smartRefreshLayout.setEnableLoadMore(false);
                rvSearchStation.setVisibility(View.GONE);
                String text = s.toString();
                // Empty input shows every route; otherwise only routes whose name contains the
                // text, case-sensitive, so "1" keeps any name with a 1 in it such as "10" or "21".
                // Until the route list has loaded, the list is left unchanged.
                if (StringUtils.isEmpty(text)) {
                    if (allLines != null && allLines.size() != 0) {
                        lineAdapter.clear();
                        lineAdapter.loadMore(allLines);
                    }
                } else {
                    if (allLines != null && allLines.size() != 0) {
                        searchLines.clear();
                        for (int i = 0; i < allLines.size(); i++) {
                            if (allLines.get(i).getRouteName().contains(text)) {
                                searchLines.add(allLines.get(i));
                            }
                        }
                        lineAdapter.clear();
                        lineAdapter.loadMore(searchLines);
                    }
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the search, so the first load-more asks for page 1 and page 0
                // results are never cleared by it.
                page++;
                mPoiSearch.searchInCity(new PoiCitySearchOption()
                        .city(city)
                        .keyword(searchKey)
                        .pageNum(page)
                        .pageCapacity(30)
                        .scope(2)//检索详细信息
                        .cityLimit(true));//是否严格限定在当前城市进行检索
            }
        });
        poiSearchAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<PoiInfo>() {
            @Override
            public void onItemClick(View itemView, PoiInfo data, int position) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Looks up stops around the chosen place; the answer comes back through the same
                // selectStationByGps branch as a GPS fix.
                busDataPresenter.selectStationByGps(String.valueOf(data.getLocation().latitude),
                        String.valueOf(data.getLocation().longitude), "");
                mBaiduMap.clear();
            }
        });
    }

    //创建InfoWindow展示的view
    public void showPopWindow(LatLng ll, StationInfo data) {
        // Uses a Button as the bubble view so the stop name sits on the pop-up background image.
        Button button = new Button(getApplicationContext());
        button.setBackgroundResource(R.mipmap.icon_pop_name);
        button.setText(data.getName());
        button.setTextColor(getResources().getColor(R.color.white));
        button.setPadding(5, 0, 5, 0);
        //创建InfoWindow ， 传入view， 地理坐标， y 轴偏移量
        mInfoWindow = new InfoWindow(button, ll, 150);
        //显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * Draws one marker per nearby stop, with the stop at position highlighted. stationInfos must
     * already be set, which happens only in a non-empty selectStationByGps answer.
     */
    public void addOverLay(int position) {
        for (int i = 0; i < stationInfos.size(); i++) {
            LatLng ll = new LatLng(Double.valueOf(stationInfos.get(i).getLat()),
                    Double.valueOf(stationInfos.get(i).getLon()));
            MarkerOptions ooA;
            if (i == position) {
                ooA = new MarkerOptions().position(ll).icon(bitmapB)
                        .clickable(true)
                        .draggable(false)
                        .title(stationInfos.get(i).getName());
            } else {
                ooA = new MarkerOptions().position(ll).icon(bitmapA)
                        .clickable(true)
                        .draggable(false)
                        .title(stationInfos.get(i).getName());
            }
            mBaiduMap.addOverlay(ooA);
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_exchange_station})
    public void onClick(View view) {
        // The exchange button stops the refresh and shows the nearby-stop list instead of lines or
        // route results.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_exchange_station:
                stop();
                lineRecycleView.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.GONE);
                rvSearchStation.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 实现实位回调监听
    class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mapView == null) {
                return;
            }
            // Only the first fix triggers the nearby-stop lookup; the flag is never set back in
            // this class, so later fixes and later resumes do not query again.
            if (isFirstLoc) {
                isFirstLoc = false;
                busDataPresenter.selectStationByGps(String.valueOf(location.getLatitude()),
                        String.valueOf(location.getLongitude()), "");
            }
        }
    }

    @Override
    protected void onResume() {
        // Each resume reloads the ad, and either queries stops around a fixed coordinate when
        // location permission is missing or starts the location client.
        mapView.onResume();
        requestFlow();
        if (!PermissionUtils.isGranted(permissionList)) {
            //未开启定位权限，使用默认坐标
            LatLng ll = new LatLng(26.582373, 101.718507);
            busDataPresenter.selectStationByGps(String.valueOf(ll.latitude),
                    String.valueOf(ll.longitude), "");
        } else {
            //开启定位图层
            mBaiduMap.setMyLocationEnabled(true);
            if (mLocationClient != null) {
                //开始定位
                mLocationClient.start();
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops location updates and the real-time refresh so neither runs while the screen is
        // hidden.
        mapView.onPause();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        // Set to null after destroy so the location listener's null check drops any fix that still
        // arrives.
        mapView = null;
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (pandaFlowManager != null) {
            pandaFlowManager.destory();
            pandaFlowManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void loadDataSuccess(String data, String method) {
        // Handles every presenter answer by the name of the method that made the request.
        switch (method) {
            case "queryAllSubRouteData":
                AllRouteNameInfo allRouteNameInfo = new Gson().fromJson(data, AllRouteNameInfo.class);
                if (allRouteNameInfo != null) {
                    // If parsing yields null, allLines keeps its old value, possibly null, which
                    // the text filter treats as nothing to filter.
                    allLines = allRouteNameInfo.getRouteList();
                }
                break;
            case "selectStationByGps":
                StationInfoList stationInfoList = new Gson().fromJson(data, StationInfoList.class);
                // An empty or missing stop list leaves the map, lines and stop list as they were.
                if (stationInfoList != null && stationInfoList.getStationInfos() != null &&
                        stationInfoList.getStationInfos().size() != 0) {
                    // The nearest stop, at position 0, is selected by default: highlighted,
                    // centered at zoom 16, named and used for the line lookup.
                    stationInfos = stationInfoList.getStationInfos();
                    addOverLay(0);
                    LatLng ll = new LatLng(Double.valueOf(stationInfos.get(0).getLat()),
                            Double.valueOf(stationInfos.get(0).getLon()));
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(16.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    showPopWindow(ll, stationInfos.get(0));
                    tv_station_name.setText(stationInfos.get(0).getName());
                    selectStationId = stationInfos.get(0).getOutStationNo();
                    index = 0;
                    busDataPresenter.selectLineByStationId(stationInfos.get(0).getOutStationId());
                    searchStationAdapter.clear();
                    searchStationAdapter.loadMore(stationInfos);
                }
                break;
            case "selectLineByStationId":
                lineRecycleView.setVisibility(View.VISIBLE);
                rvSearchStation.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.GONE);
                // Cancels any earlier timer before a new one may start, so the previous station's
                // 10 s refresh never reads this station's list and only one refresh runs at a time.
                stop();
                AroundStationLineInfo aroundStationLineInfo = new Gson().fromJson(data, AroundStationLineInfo.class);
                if (aroundStationLineInfo != null) {
                    // Starts the real-time chain with row 0: the query is sent for row index (0)
                    // and index becomes 1, then the 10 s timer repeats the chain. An empty line
                    // list starts neither, so the timer only ever reads a non-empty list.
                    aroundStationLineLists = aroundStationLineInfo.getLineList();
                    if (aroundStationLineLists != null && aroundStationLineLists.size() != 0) {
                        aroundLineAdapter.clear();
                        aroundLineAdapter.loadMore(aroundStationLineLists);
                        Logger.e("请求的站点线路号为 =======" + aroundStationLineLists.get(index).getRouteid() + "===" + selectStationId);
                        busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(aroundStationLineLists.get(index).getRouteid())),
                                SignParamUtil.EncryptCodeString(selectStationId), "1");
                        index = index + 1;
                        startTimer();
                    }
                }
                break;
            case "queryByStationID":
                // An answer arriving after a new station reset index has no awaited row.
                if (index < 1) {
                    break;
                }
                // The answer is a JSON array; only its first element is read.
                List<StationRealTimeInfo> list = new Gson().fromJson(data, new TypeToken<ArrayList<StationRealTimeInfo>>() {
                }.getType());
                if (list != null && list.size() != 0) {
                    StationRealTimeInfo stationRealTimeInfo = list.get(0);
                    List<RealTimeBusInfo> realtimeInfoList = stationRealTimeInfo.getRealtimeInfoList();
                    // The row is written only when the answer's route id matches the awaited row,
                    // so a late answer for another route leaves it unchanged.
                    if (realtimeInfoList == null || realtimeInfoList.size() == 0) {
                        if (aroundStationLineLists.get(index - 1).getRouteid() == stationRealTimeInfo.getRouteID()) {
                            aroundStationLineLists.get(index - 1).setStationNum("暂无车辆");
                        }
                    } else {
                        if (aroundStationLineLists.get(index - 1).getRouteid() == stationRealTimeInfo.getRouteID()) {
                            // A space count of 0 means the nearest bus is at the stop; otherwise
                            // it is shown as a stop count, e.g. 3 gives "3站".
                            if (realtimeInfoList.get(0).getSpaceNum() == 0) {
                                aroundStationLineLists.get(index - 1).setStationNum("已到站");
                            } else {
                                aroundStationLineLists.get(index - 1).setStationNum(realtimeInfoList.get(0).getSpaceNum() + "站");
                            }
                        }
                    }
                } else {
                    // An empty or null answer marks the awaited row as having no bus, with no
                    // route check.
                    aroundStationLineLists.get(index - 1).setStationNum("暂无车辆");
                }
                aroundLineAdapter.clear();
                aroundLineAdapter.loadMore(aroundStationLineLists);
                // Moves on to the next row until every row has been asked once. With 3 lines: row
                // 0 is sent and index is 1; each answer fills row index - 1 and sends the next, so
                // the third answer fills row 2 and 3 < 3 ends the chain.
                if (index < aroundStationLineLists.size()) {
                    busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(aroundStationLineLists.get(index).getRouteid())),
                            SignParamUtil.EncryptCodeString(selectStationId), "1");
                    index = index + 1;
                }
                break;
        }
    }

    @Override
    public void loadDataError(String errCode, String msgCode, String errDesc, String requestTime) {

    }

    @Override
    public void onGranted() {
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        if (mLocationClient != null) {
            //开始定位
            mLocationClient.start();
        }
    }

    @Override
    public void onDenied() {
        ToastUtils.toast(R.string.location_pre);
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        smartRefreshLayout.setVisibility(View.VISIBLE);
        smartRefreshLayout.finishLoadMore();
        // Errors other than not-found and success add nothing to the list.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtils.toast(R.string.no_find);
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            if (page == 0) {
                poiSearchAdapter.clear();
            }
            poiSearchAdapter.loadMore(result.getAllPoi());
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * Cancelled Timers cannot be reused, so a new one is built each time. The first tick comes
     * after 10 s and then every 10 s, on the Timer's own thread, which is why it only posts a
     * message to timeHandler.
     */
    public void startTimer() {
        timer = new Timer();
        task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                timeHandler.sendMessage(message);
            }
        };
        timer.schedule(task, 10000, 10000);
    }

    /**
     * The timer field keeps its cancelled Timer, so calling this again is harmless.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    // 定时从第一条线路开始重新查询实时车辆
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Restarts the chain at row 0; loadDataSuccess then steps through the remaining rows
            // as answers come in.
            index = 0;
            busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(aroundStationLineLists.get(index).getRouteid())),
                    SignParamUtil.EncryptCodeString(selectStationId), "1");
            index = index + 1;
        }
    };
    /**
     * All route names from queryAllSubRouteData, the source for the text filter.
     */
    List<RouteNameInfo> allLines;
    /**
     * Lines serving the current stop; loadDataSuccess and the timer handler both read it, and
     * real-time answers write arrival text into its rows.
     */
    private List<AroundStationLineList> aroundStationLineLists;
    List<RouteNameInfo> searchLines = new ArrayList<>();
    SearchLineAdapter lineAdapter;

    /**
     * Treats the keyboard as shown when the hidden part of the window is over a third of its
     * height. A 1920 px window with a 1000 px visible frame hides 920 px, above 640, so this
     * returns true.
     */
    public boolean isSoftKeyboardShow() {
        int screenHeight = getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int heightDifference = screenHeight - (rect.bottom - rect.top);
        return heightDifference > screenHeight / 3;
    }

    @Override
    public void initData(Bundle bundle) {

    }


    /**
     * The manager is made once and reused on each resume. The ad is requested at the full screen
     * width converted from px to dp, with a height of 100.
     */
    public void requestFlow() {
        if (pandaFlowManager == null) {
            pandaFlowManager = new PandaFlowManager(this);
        }
        pandaFlowManager.requestFlowAd(this,
                "YOUR_FLOW_AD_ID",
                DensityUtils.px2dp(this, screenWidth), 100, new PandaFlowListener() {
                    @Override
                    public void onAdLoaded(View adView) {
                        // The view may already be released when the callback arrives, so it is
                        // checked before use; loading replaces any earlier ad view.
                        if (rlAd != null) {
                            rlAd.removeAllViews();
                            rlAd.addView(adView);
                        }
                    }

                    @Override
                    public void onAdError(String error) {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdExposed() {

                    }

                    @Override
                    public void onAdClose() {
                        if (rlAd != null) {
                            rlAd.removeAllViews();
                        }
                    }

                    @Override
                    public void onAdRenderSuccess() {

                    }
                });
    }
}
