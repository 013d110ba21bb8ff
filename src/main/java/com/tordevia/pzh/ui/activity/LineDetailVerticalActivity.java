/*
 * Shows one bus route in a portrait layout: a Baidu map with station and bus markers above a
 * bottom-sheet list of stops. The route id, direction, starting stop and name arrive as intent
 * extras. onResume asks the presenter for the route's stations, and loadDataSuccess handles each
 * reply by its tag. The route reply builds the shared AppUtil.busStopDataVer list from the chosen
 * direction, fills the adapter, draws markers and starts a timer. The timer, stop taps, direction
 * changes and refresh all send the same arrival queries, whose replies mark buses on the list and
 * map. AppUtil.busStopDataVer, index and busStopId together hold the selection, and every branch
 * reads them.
 */
package com.tordevia.pzh.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordevia.pzh.R;
import com.tordevia.pzh.adapter.StationVerticalAdapter;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.entity.bus.RealTimeBusInfo;
import com.tordevia.pzh.entity.bus.RouteStationInfo;
import com.tordevia.pzh.entity.bus.SegStationInfo;
import com.tordevia.pzh.entity.bus.SegmentInfo;
import com.tordevia.pzh.entity.bus.StationRealTimeInfo;
import com.tordevia.pzh.entity.bus.StopEntity;
import com.tordevia.pzh.net.RemindService;
import com.tordevia.pzh.presenter.BusDataPresenter;
import com.tordevia.pzh.utils.AppUtil;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.tordevia.pzh.utils.SignParamUtil;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 线路详情-竖屏显示
 */
public class LineDetailVerticalActivity extends BaseActivity implements IBaseView {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_switch)
    TextView tv_switch;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.starttime)
    TextView startTime;
    @BindView(R.id.endtime)
    TextView endTime;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.change_line)
    TextView changeLine;
    @BindView(R.id.refresh)
    TextView refresh;
    @BindView(R.id.tv_expected_departure)
    TextView tv_expected_departure;
    @BindView(R.id.tv_remind)
    TextView tv_remind;
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    @BindView(R.id.recycler_view_station)
    RecyclerView recycler_view_station;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    private BaiduMap mBaiduMap;
    private BusDataPresenter busDataPresenter;
    private int routeId;
    private String routeName;
    /**
     * segmentUp is the first segment of the route reply and segmentDown the second; the down
     * fields are only assigned when the reply has at least two segments.
     */
    private SegmentInfo segmentUp, segmentDown;
    private List<SegStationInfo> stationInfoUp, stationInfoDown;
    /**
     * Station number taken from the intent and used once, after the route loads, to preselect a
     * stop by comparing it with each StopEntity number as a string.
     */
    private String currentStationId;
    private StopEntity busStopInfo;
    /**
     * Number of the selected stop, sent encrypted with each arrival query and compared with the
     * station id of queryByStationID replies.
     */
    private String busStopId;
    private StationVerticalAdapter stationVerticalAdapter;
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();
    /**
     * True only when the route reply has more than one segment; the direction-change button checks
     * it before touching the down fields.
     */
    private boolean isHaveUpDown = false;
    /**
     * 1 selects segmentUp and 2 selects segmentDown; any other value leaves the labels, the list
     * and the map unchanged.
     */
    private int upDown = 1;
    /**
     * Position in AppUtil.busStopDataVer of the selected stop; it picks the highlighted marker,
     * the map centre and the single entry that shows distance text.
     */
    private int index = 0; //记录点击的站点

    @Override
    public int getLayoutId() {
        return R.layout.activity_line_detail_vertical;
    }

    @Override
    public void initView() {
        mBaiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        busDataPresenter = new BusDataPresenter(this, this);
        // The bottom sheet is forced open so the stop list is visible as soon as the screen
        // appears.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(nestedScrollView);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        Intent intent = getIntent();
        if (intent != null) {
            routeId = intent.getIntExtra("ROUTEID", 0);
            // The UPORDOWN extra must be a numeric string; Integer.parseInt throws
            // NumberFormatException on null or non-numeric text.
            upDown = Integer.parseInt(intent.getStringExtra("UPORDOWN"));
            currentStationId = intent.getStringExtra("CURRENTSTATIONID");
            routeName = intent.getStringExtra("ROUTENAME");
            title.setText(routeName);
        }
        WidgetUtils.initRecyclerView(recycler_view_station, 0);
        stationVerticalAdapter = new StationVerticalAdapter(this);
        recycler_view_station.setAdapter(stationVerticalAdapter);
        stationVerticalAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<StopEntity>() {
            @Override
            public void onItemClick(View itemView, StopEntity item, int position) {
                // A tap records the position and stop number, then sends three queries before
                // marking only the tapped entry as clicked.
                index = position;
                busStopId = String.valueOf(item.getNo());
                // This first query targets the route's first stop so its reply can set the
                // expected-departure label; its spaceNum update only applies when the first stop
                // is the selected one, because the reply handler compares station ids with
                // busStopId.
                busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)),
                        SignParamUtil.EncryptCodeString(String.valueOf(AppUtil.busStopDataVer.get(0).getNo())), "1");
                busDataPresenter.queryBusAllByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)), SignParamUtil.EncryptCodeString(busStopId), "1");
                busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)), SignParamUtil.EncryptCodeString(busStopId), "1");
                // Every entry is rewritten, so exactly one entry has its click flag set after the
                // loop.
                for (int i = 0; i < AppUtil.busStopDataVer.size(); i++) {
                    if (i == position) {
                        AppUtil.busStopDataVer.get(i).setClick(true);
                    } else {
                        AppUtil.busStopDataVer.get(i).setClick(false);
                    }
                }
                stationVerticalAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
        // routeId stays 0 when no extra was given, and then nothing is requested. Otherwise the
        // route is reloaded on every resume, and its reply restarts the timer that onPause
        // stopped.
        if (routeId != 0) {
            busDataPresenter.queryRouteStatData(SignParamUtil.EncryptCodeString(String.valueOf(routeId)));
        }

    }

    @Override
    protected void onPause() {
        mapView.onPause();
        // Stopping here ends the periodic queries while the screen is hidden.
        stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @OnClick({R.id.change_line, R.id.refresh, R.id.ll_back, R.id.tv_switch, R.id.tv_remind, R.id.tv_feedback})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_line:    //换向
                if (isHaveUpDown) {
                    // Changing direction clears all markers and resets the selection to the first
                    // stop. busStopDataVer has to be replaced before addOverLay, because
                    // addOverLay centres the map on busStopDataVer.get(index).
                    mBaiduMap.clear();
                    index = 0;
                    if (upDown == 1) {
                        upDown = 2;
                        refreshLineInfoView();
                        AppUtil.busStopDataVer = changeData(stationInfoDown);
                        // busStopId is taken straight from the first station's number, so it
                        // matches the number in the new list's first entry.
                        busStopId = stationInfoDown.get(0).getStationNO();
                        addOverLay(stationInfoDown);
                    } else {
                        upDown = 1;
                        refreshLineInfoView();
                        AppUtil.busStopDataVer = changeData(stationInfoUp);
                        busStopId = stationInfoUp.get(0).getStationNO();
                        addOverLay(stationInfoUp);
                    }
                    // The first entry is marked as clicked, the adapter is emptied and refilled
                    // with the new list, and the same three queries as a stop tap are sent for the
                    // first stop.
                    AppUtil.busStopDataVer.get(0).setClick(true);
                    stationVerticalAdapter.clear();
                    stationVerticalAdapter.loadMore(AppUtil.busStopDataVer);
                    busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)),
                            SignParamUtil.EncryptCodeString(String.valueOf(AppUtil.busStopDataVer.get(0).getNo())), "1");
                    busDataPresenter.queryBusAllByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)), SignParamUtil.EncryptCodeString(busStopId), "1");
                    busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)), SignParamUtil.EncryptCodeString(busStopId), "1");

                } else {
                    // A route with a single segment has no other direction, so only a toast is
                    // shown.
                    ToastUtils.toast(R.string.line_circle);
                }
                break;
            case R.id.ll_back:    //返回
                finish();
                break;
            case R.id.refresh:    //刷新
                // Refresh resends only the two queries for the selected stop, not the first-stop
                // query used for the expected-departure label.
                busDataPresenter.queryBusAllByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)), SignParamUtil.EncryptCodeString(busStopId), "1");
                busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)), SignParamUtil.EncryptCodeString(busStopId), "1");
                break;
            case R.id.tv_switch:   //切换显示方式
                // Opens LineDetailActivityNew with the current route, direction and selected stop,
                // stores "H" under AppUtil.isVOrH in the settings, and closes this screen.
                HashMap<String, Object> map = new HashMap<>();
                map.put("ROUTEID", routeId);
                map.put("ROUTENAME", routeName);
                map.put("UPORDOWN", String.valueOf(upDown));
                map.put("CURRENTSTATIONID", busStopId);
                ActivityUtils.startActivity(LineDetailActivityNew.class, map);
                spUtils.putString(AppUtil.isVOrH, "H");
                finish();
                break;
            case R.id.tv_remind:   //提醒
                // The route and stop to watch are stored in AppUtil statics, and the three remind
                // flags are reset to false before RemindService is started.
                AppUtil.currentRemindRouteId = String.valueOf(routeId); //设置当前需要提醒的线路id
                AppUtil.currentRemindStationId = busStopId; //设置当前需要提醒的站点id
                AppUtil.isRemind2 = false;  //提醒标志位置
                AppUtil.isRemind1 = false;
                AppUtil.isRemind0 = false;
                startService(new Intent(this, RemindService.class));
                ToastUtils.toast(R.string.set_remind_success);
                break;
            case R.id.tv_feedback:   //意见反馈
                // Feedback opens only for a logged-in user; otherwise a login prompt is shown.
                if (spUtils.isLogin()) {
                    ActivityUtils.startActivity(FeedbackActivity.class);
                } else {
                    ToastUtils.toast(getString(R.string.please_login));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataSuccess(String data, String tag) {
        switch (tag) {
            case "queryRouteStatData":
                Gson gson = new Gson();
                // The reply is parsed as a JSON array of RouteStationInfo, and only its first
                // element is read, so the array must not be empty.
                List<RouteStationInfo> routeInfoList = gson.fromJson(data, new TypeToken<ArrayList<RouteStationInfo>>() {
                }.getType());
                LogUtils.e(routeInfoList);
                // With two or more segments the first is treated as up and the second as down.
                // With one segment only the up fields are set, and the down fields keep whatever
                // they held before.
                if (routeInfoList.get(0).getSegmentList().size() > 1) {
                    isHaveUpDown = true;
                    segmentUp = routeInfoList.get(0).getSegmentList().get(0);
                    segmentDown = routeInfoList.get(0).getSegmentList().get(1);
                    stationInfoUp = segmentUp.getStationList();
                    stationInfoDown = segmentDown.getStationList();
                } else {
                    isHaveUpDown = false;
                    segmentUp = routeInfoList.get(0).getSegmentList().get(0);
                    stationInfoUp = segmentUp.getStationList();
                }
                refreshLineInfoView();
                if (upDown == 1) {
                    AppUtil.busStopDataVer = changeData(stationInfoUp);
                } else if (upDown == 2) {
                    AppUtil.busStopDataVer = changeData(stationInfoDown);
                }
                stationVerticalAdapter.clear();
                stationVerticalAdapter.loadMore(AppUtil.busStopDataVer);
                // With no incoming station the first stop is selected. Otherwise every matching
                // entry is flagged and the last match sets index and busStopId. For example, if
                // the third entry's number equals currentStationId, index becomes 2. If nothing
                // matches, both fields keep their previous values.
                if (StringUtils.isEmpty(currentStationId)) {
                    busStopId = String.valueOf(AppUtil.busStopDataVer.get(0).getNo());
                    AppUtil.busStopDataVer.get(0).setClick(true);
                    index = 0;
                } else {
                    for (int i = 0; i < AppUtil.busStopDataVer.size(); i++) {
                        if (currentStationId.equals(String.valueOf(AppUtil.busStopDataVer.get(i).getNo()))) {
                            busStopId = String.valueOf(AppUtil.busStopDataVer.get(i).getNo());
                            AppUtil.busStopDataVer.get(i).setClick(true);
                            index = i;
                        }
                    }
                }
                if (upDown == 1) {
                    addOverLay(stationInfoUp);
                } else if (upDown == 2) {
                    addOverLay(stationInfoDown);
                }
                // A timer is started on every successful route load while the screen is shown. The
                // first tick fires at once, then every 10 seconds.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    startTimer();  //开启定时器
                }
                break;
            case "queryBusAllByStationID":   //根据站点id获取离站与进站信息
                // The map is cleared and every stop's bus fields are reset before station markers
                // are redrawn, so buses from the last poll do not linger.
                mBaiduMap.clear();
                for (int i = 0; i < AppUtil.busStopDataVer.size(); i++) {  //先设置默认值
                    AppUtil.busStopDataVer.get(i).setStopBusNo("");
                    AppUtil.busStopDataVer.get(i).setLeaveBusNo("");
                    AppUtil.busStopDataVer.get(i).setShowCenterCar(false);
                    AppUtil.busStopDataVer.get(i).setShowTopCar(false);
                    AppUtil.busStopDataVer.get(i).setShowBottomCar(false);
                }
                if (upDown == 1) {
                    addOverLay(stationInfoUp);
                }
                if (upDown == 2) {
                    addOverLay(stationInfoDown);
                }
                Gson busAllGson = new Gson();
                List<StationRealTimeInfo> realTimeBusInfoList = busAllGson.fromJson(data, new TypeToken<ArrayList<StationRealTimeInfo>>() {
                }.getType());
                // Copies the bus list, then for each middle item (1 to size-2) drops the copy's
                // head when its name equals the first bus, and drops the copy's tail when it
                // equals the last. For example, names A,B,A,C become B,A,C. Lists of two or fewer
                // buses are left as they are.
                if (realTimeBusInfoList != null && realTimeBusInfoList.size() != 0) {
                    List<RealTimeBusInfo> realTimeBusInfos = realTimeBusInfoList.get(0).getRealtimeInfoList();
                    if (realTimeBusInfos != null && realTimeBusInfos.size() != 0) {
                        List<RealTimeBusInfo> realTimeBusInfo = new ArrayList<>(); //去除首尾重复的车辆
                        realTimeBusInfo.addAll(realTimeBusInfos);
                        for (int i = 1; i < realTimeBusInfos.size() - 1; i++) {
                            if (realTimeBusInfos.get(i).getBusName().equals(realTimeBusInfos.get(0).getBusName())) {
                                realTimeBusInfo.remove(0);
                            }
                            if (realTimeBusInfos.get(i).getBusName().equals(realTimeBusInfos.get(realTimeBusInfos.size() - 1).getBusName())) {
                                realTimeBusInfo.remove(realTimeBusInfo.size() - 1);
                            }
                        }
                        // Each bus is matched to the stops whose number equals its station id. A
                        // leaveOrStop of 0 appends its name to stopBusNo, and any other value
                        // appends it to leaveBusNo, separated by spaces. For example, buses 5 and
                        // 7 stopped at one stop give "5 7".
                        for (int i = 0; i < realTimeBusInfo.size(); i++) {
                            for (int j = 0; j < AppUtil.busStopDataVer.size(); j++) {
                                String stopId = AppUtil.busStopDataVer.get(j).getNo(); //站点id
                                if (realTimeBusInfo.get(i).getStationID().equals(stopId)) { //遍历车辆返回的站点数据 ，和当前的站点一致的
                                    if (realTimeBusInfo.get(i).getLeaveOrStop() == 0) {
                                        String stopBusName = AppUtil.busStopDataVer.get(j).getStopBusNo();
                                        if (StringUtils.isEmpty(stopBusName)) {
                                            AppUtil.busStopDataVer.get(j).setStopBusNo(realTimeBusInfo.get(i).getBusName());
                                        } else {
                                            AppUtil.busStopDataVer.get(j).setStopBusNo(stopBusName + " " + realTimeBusInfo.get(i).getBusName());
                                        }
                                    } else {
                                        String leaveBusName = AppUtil.busStopDataVer.get(j).getLeaveBusNo();
                                        if (StringUtils.isEmpty(leaveBusName)) {
                                            AppUtil.busStopDataVer.get(j).setLeaveBusNo(realTimeBusInfo.get(i).getBusName());
                                        } else {
                                            AppUtil.busStopDataVer.get(j).setLeaveBusNo(leaveBusName + " " + realTimeBusInfo.get(i).getBusName());
                                        }
                                    }
                                    // When several buses share a stop, the last matching bus
                                    // decides the entry's leaveOrStop.
                                    AppUtil.busStopDataVer.get(j).setLeaveOrStop(realTimeBusInfo.get(i).getLeaveOrStop());
                                    // A bus at the first stop shows the centre car. A bus leaving
                                    // it shows the bottom car there and the top car on the next
                                    // entry, which draws it between the two stops. The continue
                                    // below keeps the first and last stops out of the general
                                    // branch.
                                    if (j == 0) {  //第一个站点只有离站和进站中间的图片
                                        if (realTimeBusInfo.get(i).getLeaveOrStop() == 0) {
                                            AppUtil.busStopDataVer.get(j).setShowCenterCar(true);
                                        } else {
                                            AppUtil.busStopDataVer.get(j).setShowBottomCar(true);
                                            AppUtil.busStopDataVer.get(j + 1).setShowTopCar(true);
                                        }
                                    }
                                    if (j == 0 || j == AppUtil.busStopDataVer.size() - 1) { //起点站 或者终点站
                                        continue;
                                    } else {
                                        if (realTimeBusInfo.get(i).getLeaveOrStop() == 0) {
                                            AppUtil.busStopDataVer.get(j).setShowCenterCar(true);
                                        } else {
                                            AppUtil.busStopDataVer.get(j).setShowBottomCar(true);
                                            AppUtil.busStopDataVer.get(j + 1).setShowTopCar(true);
                                        }
                                    }
                                }
                            }
                            // A bus marker using bitmapA is added for every bus, whether or not
                            // its station matched a listed stop, and the adapter is refreshed
                            // after each bus.
                            LatLng latLng = new LatLng(realTimeBusInfo.get(i).getBusPostion().getLatitude(), realTimeBusInfo.get(i).getBusPostion().getLongitude());
                            MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmapA).clickable(true).draggable(false).title(realTimeBusInfo.get(i).getBusName());
                            mBaiduMap.addOverlay(option);
                            stationVerticalAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case "queryByStationID":
                Gson busGson = new Gson();
                List<StationRealTimeInfo> realTimeInfoList = busGson.fromJson(data, new TypeToken<ArrayList<StationRealTimeInfo>>() {
                }.getType());
                // Only the first StationRealTimeInfo in the reply, and only its first bus record,
                // are read.
                if (realTimeInfoList != null && realTimeInfoList.size() != 0) {
                    StationRealTimeInfo stationInfo = realTimeInfoList.get(0);
                    List<RealTimeBusInfo> rInfoList = stationInfo.getRealtimeInfoList();
                    if (rInfoList != null && rInfoList.size() != 0) {
                        if (rInfoList != null) {
                            // The expected-departure label is shown only when both the reply's
                            // station and its first bus record refer to the list's first stop.
                            if (String.valueOf(AppUtil.busStopDataVer.get(0).getNo()).equals(stationInfo.getStationID())
                                    && String.valueOf(AppUtil.busStopDataVer.get(0).getNo()).equals(rInfoList.get(0).getStationID())) { //起点站 预计出车时间
                                tv_expected_departure.setVisibility(View.VISIBLE);
                                tv_expected_departure.setText(rInfoList.get(0).getForeCastInfo1());
                            }
                            // Only a reply for the selected stop writes text to the entry at
                            // index: a nonzero spaceNum is formatted into much_stop with the
                            // count, and zero gives the arrive string.
                            if (busStopId.equals(stationInfo.getStationID())) {
                                if (rInfoList.get(0).getSpaceNum() != 0) {
                                    AppUtil.busStopDataVer.get(index).setSpaceNum(String.format(getString(R.string.much_stop), String.valueOf(rInfoList.get(0).getSpaceNum())));
                                } else {
                                    AppUtil.busStopDataVer.get(index).setSpaceNum(getString(R.string.arrive));
                                }
                            }
                        }
                    } else {
                        // When the station has no bus records, the selected entry gets the bus_no
                        // text if the station matches, and the departure label is hidden.
                        if (busStopId.equals(stationInfo.getStationID())) {
                            AppUtil.busStopDataVer.get(index).setSpaceNum(getString(R.string.bus_no));
                        }
                        tv_expected_departure.setVisibility(View.GONE);
                    }
                } else {
                    // An empty reply writes bus_no to the entry at index without checking the
                    // station.
                    AppUtil.busStopDataVer.get(index).setSpaceNum(getString(R.string.bus_no));
                }
                // Clearing every other entry leaves the distance text on the selected stop alone.
                for (int i = 0; i < AppUtil.busStopDataVer.size(); i++) {
                    if (i != index) {
                        AppUtil.busStopDataVer.get(i).setSpaceNum("");
                    }
                }
                stationVerticalAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 将SegStationInfo转换成StopEntity
     *
     * @param segStationInfo
     */
    private List<StopEntity> changeData(List<SegStationInfo> segStationInfo) {
        // Builds one StopEntity per station in list order, with ids counting from 1. cityNo is the
        // constant 6170, lineNo is routeId, and upDown is copied from the field, so the field must
        // already hold the new direction, as the direction-change code ensures.
        List<StopEntity> stopEntityList = new ArrayList<>();
        int id = 1;
        for (int i = 0; i < segStationInfo.size(); i++) {
            StopEntity stopEntity = new StopEntity();
            stopEntity.setId(id);
            stopEntity.setName(segStationInfo.get(i).getStationName());
            stopEntity.setNo(segStationInfo.get(i).getStationNO());
            stopEntity.setCityNo(6170);
            stopEntity.setLineNo(routeId);
            stopEntity.setSerial(segStationInfo.get(i).getDualSerial());
            stopEntity.setLat(segStationInfo.get(i).getStationPosition().getLatitude());
            stopEntity.setLng(segStationInfo.get(i).getStationPosition().getLongitude());
            stopEntity.setUpDown(upDown);
            stopEntityList.add(stopEntity);
            id++;
        }
        return stopEntityList;
    }

    /**
     * Fills the first and last times and the price for the current direction. Each time string
     * must contain a space, and the text after the first space is shown; a string without one
     * makes split(" ")[1] throw ArrayIndexOutOfBoundsException. A price equal to the
     * price_by_distance string is shown as it is, and any other price is formatted with unit_yuan.
     */
    private void refreshLineInfoView() {
        if (upDown == 1) {
            startTime.setText(segmentUp.getFirstTime().split(" ")[1]);
            endTime.setText(segmentUp.getLastTime().split(" ")[1]);
            if (getString(R.string.price_by_distance).equals(segmentUp.getRoutePrice())) {
                price.setText(getString(R.string.price_by_distance));
            } else {
                price.setText(String.format(getString(R.string.unit_yuan), segmentUp.getRoutePrice()));
            }
        }
        if (upDown == 2) {
            startTime.setText(segmentDown.getFirstTime().split(" ")[1]);
            endTime.setText(segmentDown.getLastTime().split(" ")[1]);
            if (getString(R.string.price_by_distance).equals(segmentDown.getRoutePrice())) {
                price.setText(getString(R.string.price_by_distance));
            } else {
                price.setText(String.format(getString(R.string.unit_yuan), segmentDown.getRoutePrice()));
            }
        }
    }

    /**
     * Marker icons are created once per activity instance: bitmapA for buses, bitmapB for stations
     * and bitmapC for the selected station.
     */
    private BitmapDescriptor bitmapA = BitmapDescriptorFactory.fromResource(R.mipmap.station_bg);
    private BitmapDescriptor bitmapB = BitmapDescriptorFactory.fromResource(R.mipmap.icon_ver_station);
    private BitmapDescriptor bitmapC = BitmapDescriptorFactory.fromResource(R.mipmap.icon_ver_sel_station);

    /**
     * 添加覆盖物
     */
    public void addOverLay(List<SegStationInfo> stationInfo) {
        // Adds one marker per station and highlights the one whose position equals index. The
        // passed list and AppUtil.busStopDataVer must describe the same direction so that index
        // points at the same stop in both.
        List<LatLng> latLngList = new ArrayList<>();
        for (int i = 0; i < stationInfo.size(); i++) {
            LatLng latLng = new LatLng(
                    Double.valueOf(stationInfo.get(i).getStationPosition().getLatitude()),
                    Double.valueOf(stationInfo.get(i).getStationPosition().getLongitude()));
            latLngList.add(latLng);
            MarkerOptions option;
            if (index == i) {
                option = new MarkerOptions().position(latLng).icon(bitmapC).clickable(true).draggable(false).title(stationInfo.get(i).getStationName());
            } else {
                option = new MarkerOptions().position(latLng).icon(bitmapB).clickable(true).draggable(false).title(stationInfo.get(i).getStationName());
            }
            mBaiduMap.addOverlay(option);
        }

        // The map is animated to the selected stop at zoom 16, and that stop's name is shown in a
        // popup over it.
        LatLng point = new LatLng(Double.valueOf(AppUtil.busStopDataVer.get(index).getLat()), Double.valueOf(AppUtil.busStopDataVer.get(index).getLng()));
        MapStatus.Builder builder = new MapStatus.Builder();
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();
        Point targetP = new Point(width / 2, height / 3);
        builder.target(point).zoom(16.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        showPopWindow(point, AppUtil.busStopDataVer.get(index).getName());//显示popWindow
    }

    public void showPopWindow(LatLng point, String name) {
        Button button = new Button(getApplicationContext());
        button.setBackgroundResource(R.mipmap.icon_pop_name);
        button.setText(name);
        button.setTextColor(getResources().getColor(R.color.white));
        button.setPadding(5, 0, 5, 0);
        // The button is the info window's view, placed with a y offset of 150 pixels from the
        // stop's point.
        InfoWindow mInfoWindow = new InfoWindow(button, point, 150);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * The Handler is created with no looper argument during field initialisation, so it runs on
     * the activity's thread. Each timer message therefore sends the same three queries as a stop
     * tap, on that thread.
     */
    private Handler timeHandler = new Handler() { //定时刷新实时数据
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)),
                    SignParamUtil.EncryptCodeString(String.valueOf(AppUtil.busStopDataVer.get(0).getNo())), "1");
            busDataPresenter.queryBusAllByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)), SignParamUtil.EncryptCodeString(busStopId), "1");
            busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)), SignParamUtil.EncryptCodeString(busStopId), "1");
        }
    };

    private Timer timer;
    private TimerTask task;

    public void startTimer() {
        // Cancelling first means repeated route replies replace the running timer instead of
        // adding another; a cancelled Timer cannot be scheduled again, so a new one is made each
        // time.
        stop();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                timeHandler.sendMessage(message);
            }
        };
        timer.schedule(task, 0, 1000 * 10);
    }

    /**
     * Only cancels; the timer and task fields keep their references, and calling this with no
     * timer does nothing.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void initData(Bundle bundle) {

    }

    /**
     * Failed requests are ignored, so the screen keeps showing the last successful data.
     */
    @Override
    public void loadDataError(String res, String url, String method, String sign) {

    }
}
