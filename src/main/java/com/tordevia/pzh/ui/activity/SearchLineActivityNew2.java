/*
 * Shows a map screen where the user finds bus stations near a location, by typed text or by a
 * picked point, and sees the bus lines at the chosen station with a live arrival count for each. A
 * station list reply from busDataPresenter draws the station markers, auto-selects the first
 * station and calls chooseStation. chooseStation starts a chain on linePresenter: the station's
 * lines are loaded, then arrivals are queried one line at a time. The chain is driven by the
 * shared counter index, and a 10-second timer restarts it. The lifecycle methods start and stop
 * location updates and that timer, and onResume also reloads an ad.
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

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordevia.pzh.R;
import com.tordevia.pzh.adapter.AroundLineAdapter;
import com.tordevia.pzh.adapter.PoiSearchAdapter;
import com.tordevia.pzh.adapter.SearchLineAdapter;
import com.tordevia.pzh.adapter.SearchLineStationAdapter;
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

public class SearchLineActivityNew2 extends BaseActivity implements IBaseView, PermissionUtils.SimpleCallback {
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.et_input_station)
    MaterialEditText et_input_station;
    @BindView(R.id.recycler_view_line)
    RecyclerView lineRecycleView;
    @BindView(R.id.rv_search_station)
    RecyclerView rvSearchStation;
    @BindView(R.id.rv_poi_search)
    RecyclerView rvPoiSearch;
    @BindView(R.id.tv_station_name)
    TextView tv_station_name;
    @BindView(R.id.tv_exchange_station)
    TextView tv_exchange_station;
    @BindView(R.id.rv_line_station)
    RecyclerView rvLineStation;
    @BindView(R.id.nestedScrollView)
    NestedScrollView clContent;
    @BindView(R.id.constraint_line)
    ConstraintLayout constraintLine;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    /**
     * Stays null if the constructor throws in initView, which is why every use checks for null.
     */
    private LocationClient mLocationClient = null;
    //百度地图控制器
    private BaiduMap mBaiduMap;
    private MyLocationListener myLocationListener = new MyLocationListener();
    BDLocation mLocation;
    /**
     * Only the first location fix starts a station search; later fixes just refresh mLocation.
     */
    private boolean isFirstLoc = true;
    private BusDataPresenter busDataPresenter;
    /**
     * onResume checks both permissions: if either is missing, it searches stations at a fixed
     * coordinate instead of starting location.
     */
    private String[] permissionList = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private InfoWindow mInfoWindow;
    /**
     * bitmapA marks ordinary stations and bitmapB marks the selected one in addOverLay.
     */
    private BitmapDescriptor bitmapA = BitmapDescriptorFactory.fromResource(R.mipmap.station_bg);
    private BitmapDescriptor bitmapB = BitmapDescriptorFactory.fromResource(R.mipmap.station_bg_select);
    /**
     * Position in aroundStationLineLists of the next line whose arrivals are queried; it is
     * incremented after each request, so index - 1 names the line whose reply is pending.
     */
    private int index = 0;
    // Counts the station choices; linePresenter passes on only the replies asked for the latest one.
    private int choice = 0;
    private BusDataPresenter linePresenter;
    /**
     * Latest station list from selectStationByGps. addOverLay and both station adapters' click
     * positions index into it, because both adapters are loaded from this same list.
     */
    private List<StationInfo> stationInfos;
    private AroundLineAdapter aroundLineAdapter;

    private String selectStationId;
    private List<AroundStationLineList> aroundStationLineLists;
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();
    /**
     * Empty when the station search came from a location or a POI, so the reply fills
     * searchStationAdapter. Non-empty when it came from typed text, so the reply fills
     * searchLineStationAdapter.
     */
    private String searchStationName;
    SearchLineAdapter lineAdapter;
    SearchLineStationAdapter searchLineStationAdapter;
    /**
     * Filled once by queryAllSubRouteData; until that reply arrives, typing filters no lines.
     */
    List<RouteNameInfo> allLines;
    List<RouteNameInfo> searchLines = new ArrayList<>();
    private SearchStationAdapter searchStationAdapter;
    private PoiSearchAdapter poiSearchAdapter;
    private PandaFlowManager pandaFlowManager;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    /**
     * Screen width in pixels, converted to dp in requestFlow for the ad width.
     */
    private int screenWidth;

    private PointsMallPresenter pointsMallPresenter;
    private String from;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_line_new2;
    }

    @Override
    public void initView() {
        screenWidth = ScreenUtils.getScreenWidth();
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
            // Opened with "JS": reports a completed score task with the stored phone and a scene
            // name, then shows a toast.
            if ("JS".equals(from)) {
                pointsMallPresenter = new PointsMallPresenter(this, this);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("phone",spUtils.getString("userPhone",""));
                    jsonObject.put("scene","SEARCH_BUS_V2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A UUID is created only when none is stored, so later launches report the same
                // id.
                if(StringUtils.isEmpty(spUtils.getString(AppUtil.UUID,""))){
                    spUtils.putString(AppUtil.UUID,UUID.randomUUID().toString());
                }
                pointsMallPresenter.MkScoreTaskComplete(spUtils.getString(AppUtil.UUID,""),AppUtils.getAppVersionName(),jsonObject);
                ToastUtils.toast(R.string.task);
            }
        }
        // busDataPresenter serves the route list and station searches with this activity as its
        // view; per-station line and arrival queries go through linePresenter instead.
        busDataPresenter = new BusDataPresenter(this, this);
        busDataPresenter.queryAllSubRouteData();
        mBaiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        try {
            mLocationClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks for addresses, GPS, gcj02 coordinates and a fix every 1000 ms, although
        // MyLocationListener acts on the first fix only.
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("gcj02");
        option.setScanSpan(1000);
        if (mLocationClient != null) {
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(myLocationListener);
        }
        WidgetUtils.initRecyclerView(lineRecycleView, 1);
        WidgetUtils.initRecyclerView(rvPoiSearch, 1);
        WidgetUtils.initRecyclerView(rvSearchStation, 1);
        WidgetUtils.initRecyclerView(rvLineStation, 1);
        // The adapters are created only if still null, so the lists keep their adapter instances.
        if(aroundLineAdapter==null){
            aroundLineAdapter = new AroundLineAdapter();
        }
        if(poiSearchAdapter==null){
            poiSearchAdapter = new PoiSearchAdapter(context);
        }
        if(searchStationAdapter==null){
            searchStationAdapter = new SearchStationAdapter(context);
        }
        if(searchLineStationAdapter==null){
            searchLineStationAdapter = new SearchLineStationAdapter(context);
        }
        lineRecycleView.setAdapter(aroundLineAdapter);
        rvLineStation.setAdapter(searchLineStationAdapter);
        lineAdapter = new SearchLineAdapter();
        // rvPoiSearch shows the SearchLineAdapter route names filtered by typed text.
        rvPoiSearch.setAdapter(lineAdapter);
        rvSearchStation.setAdapter(searchStationAdapter);
        // The bottom sheet around clContent expands when the search box gets focus or a click, and
        // collapses when a station or POI is picked.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(clContent);
        //点击搜索框的时候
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
        // The line-search panel stays hidden until text is typed.
        constraintLine.setVisibility(View.GONE);
        aroundLineAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<AroundStationLineList>() {
            @Override
            public void onItemClick(View itemView, AroundStationLineList item, int position) {
                //跳转到线路详情
                HashMap<String, Object> map = new HashMap<>();
                map.put("ROUTEID", item.getRouteid());
                map.put("ROUTENAME", item.getRoutename());
                // The direction is sent one higher than stored, e.g. "0" becomes "1"; a
                // non-numeric value throws NumberFormatException.
                map.put("UPORDOWN", String.valueOf(Integer.parseInt(item.getRundirection()) + 1));
                map.put("CURRENTSTATIONID", selectStationId);
                // A stored "V", or no stored value, opens the vertical line detail screen.
                if ("V".equals(spUtils.getString(AppUtil.isVOrH, "V"))) {
                    ActivityUtils.startActivity(LineDetailVerticalActivity.class, map);
                } else {
                    ActivityUtils.startActivity(LineDetailActivityNew.class, map);
                }
            }
        });
        // position indexes stationInfos, which this adapter was loaded from. The map is cleared
        // first so that addOverLay redraws every marker with only this one highlighted.
        searchStationAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<StationInfo>() {
            @Override
            public void onItemClick(View itemView, StationInfo item, int position) {
                selectStationId = item.getOutStationNo();
                tv_station_name.setText(item.getName());
                mBaiduMap.clear();
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                addOverLay(position);
                LatLng center = new LatLng(Double.valueOf(item.getLat()), Double.valueOf(item.getLon()));
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(center);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                showPopWindow(center, item);
                chooseStation(item.getOutStationId());
            }
        });
        // Same steps as a searchStationAdapter click, for stations found by typed text.
        searchLineStationAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<StationInfo>() {
            @Override
            public void onItemClick(View itemView, StationInfo item, int position) {
                selectStationId = item.getOutStationNo();
                tv_station_name.setText(item.getName());
                mBaiduMap.clear();
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                addOverLay(position);
                LatLng center = new LatLng(Double.valueOf(item.getLat()), Double.valueOf(item.getLon()));
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(center);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                showPopWindow(center, item);
                chooseStation(item.getOutStationId());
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
            public void afterTextChanged(Editable editable) {
                //搜索线路
                stop();
                lineRecycleView.setVisibility(View.GONE);
                constraintLine.setVisibility(View.VISIBLE);
                rvSearchStation.setVisibility(View.GONE);
                String s = editable.toString();
                if (StringUtils.isEmpty(s)) {
                    if (allLines != null && allLines.size() != 0) {
                        lineAdapter.clear();
                        lineAdapter.loadMore(allLines);
                    }
                    searchLineStationAdapter.clear();
                } else {
                    if (allLines != null && allLines.size() != 0) {
                        searchLines.clear();
                        for (int i = 0; i < allLines.size(); i++) {
                            if (allLines.get(i).getRouteName().contains(s)) {
                                searchLines.add(allLines.get(i));
                            }
                        }
                        lineAdapter.clear();
                        lineAdapter.loadMore(searchLines);
                    }
                    // Without a fix yet, the search centres on the same fixed coordinate that
                    // onResume uses without permission.
                    if (mLocation != null) {
                        searchStationName = s;
                        busDataPresenter.selectStationByGps(String.valueOf(mLocation.getLatitude()), String.valueOf(mLocation.getLongitude()), s);
                    } else {
                        searchStationName = s;
                        busDataPresenter.selectStationByGps("26.582373", "101.718507", s);
                    }
                }
            }
        });
        //点击poi对应的位置
        poiSearchAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<PoiInfo>() {
            @Override
            public void onItemClick(View itemView, PoiInfo item, int position) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                searchStationName = "";
                busDataPresenter.selectStationByGps(String.valueOf(item.getLocation().latitude), String.valueOf(item.getLocation().longitude), "");
                mBaiduMap.clear();
            }
        });
    }

    /**
     * Draws the station name on a button used as the map's InfoWindow at the given point.
     */
    public void showPopWindow(LatLng latLng, StationInfo item) {
        //InfoWindow展示的view,这里定义了一个button,也可以是自定义的InfoWindow
        Button button = new Button(getApplicationContext());
        button.setBackgroundResource(R.mipmap.icon_pop_name);
        button.setText(item.getName());
        button.setTextColor(getResources().getColor(R.color.white));
        button.setPadding(5, 0, 5, 0);
        mInfoWindow = new InfoWindow(button, latLng, 150);
        //添加InfoWindow到地图当中
        mBaiduMap.showInfoWindow(mInfoWindow);
    }


    /**
     * Adds one clickable marker per station in stationInfos, with bitmapB only at position i. An i
     * outside the list highlights none. Callers clear the map first, because markers are only ever
     * added here.
     */
    public void addOverLay(int i) {
        for (int j = 0; j < stationInfos.size(); j++) {
            LatLng point = new LatLng(Double.valueOf(stationInfos.get(j).getLat()), Double.valueOf(stationInfos.get(j).getLon()));
            //构建Marker图标
            MarkerOptions option;
            if (j == i) {
                //构建MarkerOption，用于在地图上添加Marker
                option = new MarkerOptions()
                        .position(point)
                        .icon(bitmapB)
                        .clickable(true)
                        .draggable(false)
                        .title(stationInfos.get(j).getName());
            } else {
                //构建MarkerOption，用于在地图上添加Marker
                option = new MarkerOptions()
                        .position(point)
                        .icon(bitmapA)
                        .clickable(true)
                        .draggable(false)
                        .title(stationInfos.get(j).getName());
            }
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
        }
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        requestFlow();
        if (!PermissionUtils.isGranted(permissionList)) {
            LatLng center = new LatLng(26.582373, 101.718507);
            searchStationName = "";
            busDataPresenter.selectStationByGps(String.valueOf(center.latitude), String.valueOf(center.longitude), "");
        } else {
            mBaiduMap.setMyLocationEnabled(true);
            if (mLocationClient != null) {
                mLocationClient.start();
            }
        }
        if (aroundStationLineLists != null && aroundStationLineLists.size() != 0 && lineRecycleView.getVisibility() == View.VISIBLE) {
            stop();
            startTimer();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        // Stop the arrival refresh and location updates while the screen is not visible.
        stop();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onPause();
    }

    /**
     * Nulling mapView makes MyLocationListener ignore fixes that arrive after this point.
     */
    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        mapView = null;
        if (pandaFlowManager != null) {
            pandaFlowManager.destory();
            pandaFlowManager = null;
        }
        super.onDestroy();
    }


    @Override
    public void initData(Bundle bundle) {

    }


    @OnClick({R.id.ll_back, R.id.tv_exchange_station})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_exchange_station:
                stop();
                lineRecycleView.setVisibility(View.GONE);
                constraintLine.setVisibility(View.GONE);
                rvSearchStation.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /** Loads the lines of the chosen station, then their counts, on a presenter of this choice. */
    private void chooseStation(String outStationId) {
        // The anonymous view keeps asked, so replies for an earlier station are dropped and errors
        // are ignored.
        int asked = ++choice;
        linePresenter = new BusDataPresenter(new IBaseView() {
            @Override
            public void loadDataSuccess(String data, String method) {
                if (asked == choice) {
                    SearchLineActivityNew2.this.loadDataSuccess(data, method);
                }
            }

            @Override
            public void loadDataError(String method, String errorCode, String errorMessage, String totalMessage) {
            }
        }, this);
        // The refresh of the previous station stops, and index restarts at 0 so the new line list
        // is queried from its first line; the timer restarts when the line list arrives.
        stop();
        index = 0;
        linePresenter.selectLineByStationId(outStationId);
    }

    private TimerTask task;
    private Timer timer;

    /**
     * Posts message 1 to timeHandler after 10 seconds and then every 10 seconds, so the refresh
     * runs on the thread that owns the handler, not on the timer thread.
     */
    public void startTimer() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                timeHandler.sendMessage(message);
            }
        };
        timer.schedule(task, 10000, 10000);
    }

    //停止计时器
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private Handler timeHandler = new Handler() {
        // Each tick resets index and queries the first line again; the queryByStationID replies
        // then step through the remaining lines.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            index = 0;
            linePresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(aroundStationLineLists.get(index).getRouteid())), SignParamUtil.EncryptCodeString(selectStationId), "1");
            index++;
        }
    };


    @Override
    public void loadDataSuccess(String data, String method) {
        switch (method) {
            case "queryAllSubRouteData":
                AllRouteNameInfo allRouteNameInfo = new Gson().fromJson(data, AllRouteNameInfo.class);
                if (allRouteNameInfo != null) {
                    allLines = allRouteNameInfo.getRouteList();
                }
                break;
            // With a non-empty result the first station is selected automatically: markers are
            // redrawn with it highlighted, the map centres on it at zoom 16, its name is shown and
            // its lines are loaded.
            case "selectStationByGps":
                StationInfoList stationInfoList = new Gson().fromJson(data, StationInfoList.class);
                if (stationInfoList != null && stationInfoList.getStationInfos() != null && stationInfoList.getStationInfos().size() != 0) {
                    stationInfos = stationInfoList.getStationInfos();
                    mBaiduMap.clear();
                    addOverLay(0);
                    LatLng center = new LatLng(Double.valueOf(stationInfos.get(0).getLat()), Double.valueOf(stationInfos.get(0).getLon()));
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(center).zoom((float) 16);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    showPopWindow(center, stationInfos.get(0));
                    tv_station_name.setText(stationInfos.get(0).getName());
                    selectStationId = stationInfos.get(0).getOutStationNo();
                    chooseStation(stationInfos.get(0).getOutStationId());
                    // Where the list goes depends on how the search started, per
                    // searchStationName.
                    if(StringUtils.isEmpty(searchStationName)){
                        lineRecycleView.setVisibility(View.GONE);
                        constraintLine.setVisibility(View.GONE);
                        rvSearchStation.setVisibility(View.VISIBLE);
                        searchStationAdapter.clear();
                        searchStationAdapter.loadMore(stationInfos);
                    }else{
                        searchLineStationAdapter.clear();
                        searchLineStationAdapter.loadMore(stationInfos);
                    }
                }
                break;
            // Shows the line list, queries arrivals for the line at index, which chooseStation
            // reset to 0, moves index on to 1 and restarts the 10-second refresh.
            case "selectLineByStationId":
                lineRecycleView.setVisibility(View.VISIBLE);
                rvSearchStation.setVisibility(View.GONE);
                constraintLine.setVisibility(View.GONE);
                //线路状态  查询实时的数据
                AroundStationLineInfo aroundStationLineInfo = new Gson().fromJson(data, AroundStationLineInfo.class);
                if (aroundStationLineInfo != null) {
                    aroundStationLineLists = aroundStationLineInfo.getLineList();
                    if (aroundStationLineLists != null && aroundStationLineLists.size() != 0) {
                        aroundLineAdapter.clear();
                        aroundLineAdapter.loadMore(aroundStationLineLists);
                        Logger.e("请求的站点线路号为 =======" + aroundStationLineLists.get(index).getRouteid() + "===" + selectStationId);
                        linePresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(aroundStationLineLists.get(index).getRouteid())), SignParamUtil.EncryptCodeString(selectStationId), "1");
                        index++;
                        stop();
                        startTimer();
                    }
                }
                break;
            case "queryByStationID":
                List<StationRealTimeInfo> stationRealTimeInfo = new Gson().fromJson(data, new TypeToken<ArrayList<StationRealTimeInfo>>() {
                }.getType());
                if (stationRealTimeInfo == null || stationRealTimeInfo.size() == 0) {
                    // index was advanced right after each request and only one arrival request of
                    // the chosen station is outstanding at a time (replies of an earlier choice are
                    // dropped in chooseStation), so index - 1 is the line this response belongs to.
                    aroundStationLineLists.get(index - 1).setStationNum("暂无车辆");
                } else {
                    StationRealTimeInfo info = stationRealTimeInfo.get(0);
                    List<RealTimeBusInfo> realtimeInfoList = info.getRealtimeInfoList();
                    if (realtimeInfoList == null || realtimeInfoList.size() == 0) {
                        if (aroundStationLineLists.get(index - 1).getRouteid() == info.getRouteID()) {
                            aroundStationLineLists.get(index - 1).setStationNum("暂无车辆");
                        }
                    } else {
                        if (aroundStationLineLists.get(index - 1).getRouteid() == info.getRouteID()) {
                            if (realtimeInfoList.get(0).getSpaceNum() == 0) {
                                aroundStationLineLists.get(index - 1).setStationNum("已到站");
                            } else {
                                aroundStationLineLists.get(index - 1).setStationNum(realtimeInfoList.get(0).getSpaceNum() + "站");
                            }
                        }
                    }
                }
                // The whole list is reloaded so the adapter shows the updated arrival text.
                aroundLineAdapter.clear();
                aroundLineAdapter.loadMore(aroundStationLineLists);
                if (index < aroundStationLineLists.size()) {
                    linePresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(aroundStationLineLists.get(index).getRouteid())), SignParamUtil.EncryptCodeString(selectStationId), "1");
                    index++;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataError(String method, String errorCode, String errorMessage, String totalMessage) {

    }


    /**
     * Stores each non-null fix for the typed station search, and starts one station search at the
     * first fix.
     */
    class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mapView == null) {
                return;
            }
            mLocation = location;
            if (isFirstLoc) {
                isFirstLoc = false;
                searchStationName = "";
                busDataPresenter.selectStationByGps(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), "");
            }
        }
    }

    @Override
    public void onGranted() {
        mBaiduMap.setMyLocationEnabled(true);
        if (mLocationClient != null) {
            mLocationClient.start();
        }
    }


    @Override
    public void onDenied() {
        ToastUtils.toast(R.string.location_pre);
    }

    /**
     * Treats the keyboard as open when the visible frame is more than a third shorter than the
     * decor view: with a 1920 height and a 1000 visible frame, 920 > 640 gives true.
     */
    public boolean isSoftKeyboardShow() {
        int screenHeight = getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        //获取屏幕的可用高度
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //屏幕高度与可用高度之差大于屏幕高度的三分之一,就认为键盘弹出了
        int heightDifference = screenHeight - (rect.bottom - rect.top);
        return heightDifference > screenHeight/3;
    }

    /**
     * Requests a flow ad as wide as the screen in dp and 100 high, reusing one manager until
     * onDestroy. A loaded view replaces what rlAd holds, and closing the ad empties it; both check
     * rlAd for null first.
     */
    public void requestFlow() {
        if (pandaFlowManager == null) {
            pandaFlowManager = new PandaFlowManager(this);
        }
        pandaFlowManager.requestFlowAd(this, "YOUR_AD_SLOT_ID", DensityUtils.px2dp(this, screenWidth), 100, new PandaFlowListener() {
            @Override
            public void onAdRenderSuccess() {
            }

            @Override
            public void onAdLoaded(View view) {
                if (rlAd != null) {
                    rlAd.removeAllViews();
                    rlAd.addView(view);
                }
            }

            @Override
            public void onAdExposed() {

            }

            @Override
            public void onAdError(String s) {

            }

            @Override
            public void onAdClose() {
                if (rlAd != null) {
                    rlAd.removeAllViews();
                }
            }

            @Override
            public void onAdClicked() {

            }
        });
    }
}
