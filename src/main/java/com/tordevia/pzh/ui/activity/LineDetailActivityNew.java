/*
 * Shows one bus route as a horizontal stop board plus a Baidu map, and polls live bus positions
 * and arrival estimates for a selected stop. initView reads the route, direction and starting stop
 * from the launch intent, and onResume asks the presenter for the route's stations.
 * loadDataSuccess handles each reply according to the presenter method that produced it. The route
 * reply picks the up or down segment, draws station markers, fills the static AppUtil.busStopData
 * list, selects busStopId and starts a ten-second timer whose handler issues the stop-level
 * queries. busStopId, upDown and AppUtil.busStopData are shared by the reply handlers, click
 * handlers and broadcast receiver, and most of those rely on the route reply having set them
 * first.
 */
package com.tordevia.pzh.ui.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.entity.bus.BusEntity;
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
import com.tordevia.pzh.widget.BoardView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 横向详情页面
 */
public class LineDetailActivityNew extends BaseActivity implements IBaseView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    @BindView(R.id.tv_remind)
    TextView tv_remind;
    @BindView(R.id.tv_switch)
    TextView tv_switch;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_expected_departure)
    TextView tv_expected_departure;
    @BindView(R.id.starttime)
    TextView startTime;
    @BindView(R.id.endtime)
    TextView endTime;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.refresh)
    TextView refresh;
    @BindView(R.id.change_line)
    TextView changeLine;
    @BindView(R.id.tv_cur_arrive)
    TextView tv_cur_arrive;
    @BindView(R.id.tv_next_arrive)
    TextView tv_next_arrive;
    @BindView(R.id.cur_info)
    TextView cur_info;
    @BindView(R.id.one_info)
    LinearLayout one_info;
    @BindView(R.id.two_info)
    LinearLayout two_info;
    @BindView(R.id.scroll1)
    NestedScrollView scroll1;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.bv)
    BoardView boardView;

    /**
     * Taken from mapView in initView; every marker, clear and info window in this screen goes
     * through it.
     */
    private BaiduMap mBaiduMap;

    /**
     * Read from the ROUTEID extra with a default of 0. A value of 0 makes onResume skip the route
     * query. Every request encodes it with SignParamUtil.EncryptCodeString.
     */
    private int routeId;
    private String routeName;
    private BusDataPresenter busDataPresenter;
    /**
     * Station lists of the first and second route segments. stationInfoDown stays null when the
     * route reply has only one segment.
     */
    private List<SegStationInfo> stationInfoUp;
    private List<SegStationInfo> stationInfoDown;
    private SegmentInfo segmentUp;
    private SegmentInfo segmentDown;
    /**
     * Stop number passed in by the previous screen and matched against getStationNO to preselect a
     * stop. When it is null or empty, the first station is selected instead.
     */
    private String currentStationId;
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();
    /**
     * Set to true only when the route reply held more than one segment. The change_line button
     * checks it before switching direction.
     */
    private boolean isHaveUpDown = false;

    /**
     * 1 selects the first segment and 2 the second. It is parsed from the UPORDOWN extra and
     * forced to 1 for single-segment routes. Any other value matches no branch, so no stations are
     * drawn.
     */
    private int upDown = 1;
    private InfoWindow mInfoWindow;

    /**
     * Last StopEntity received through the CLICK_BUS_STOP broadcast.
     */
    private StopEntity busStopInfo;
    /**
     * Number of the selected stop. It is sent with the refresh, timer, remind and switch actions.
     * Reply handlers compare it with the reply's station ID to decide whether the arrival panels
     * belong to this stop.
     */
    private String busStopId;

    /**
     * Icon for the live bus markers added in the queryBusAllByStationID reply.
     */
    private BitmapDescriptor bitmapA = BitmapDescriptorFactory
            .fromResource(R.mipmap.station_bg);

    /**
     * Icon for the station markers added by addOverLay.
     */
    private BitmapDescriptor bitmapB = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_station_new);

    @Override
    public int getLayoutId() {
        return R.layout.activity_line_detail_new;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        mBaiduMap = mapView.getMap();

        mapView.showZoomControls(false);

        IntentFilter filter = new IntentFilter("CLICK_BUS_STOP");
        // The receiver is registered as not exported, so broadcasts from other apps do not reach
        // it. It is unregistered in onDestroy.
        registerReceiver(clickReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        // The activity is passed as both context and view, so results come back through
        // loadDataSuccess and loadDataError.
        busDataPresenter = new BusDataPresenter(this, this);

        Intent intent = getIntent();
        if (intent != null) {
            routeId = intent.getIntExtra("ROUTEID", 0);
            String upOrDown = intent.getStringExtra("UPORDOWN");
            // The UPORDOWN extra must be present and numeric, because Integer.parseInt throws
            // NumberFormatException on null or non-numeric text.
            upDown = Integer.parseInt(upOrDown);
            Logger.e("上一页传进来的上下行" + upDown);
            currentStationId = intent.getStringExtra("CURRENTSTATIONID");
            routeName = intent.getStringExtra("ROUTENAME");
            title.setText(routeName);
        }

        //防止scrollview与地图手势冲突
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    scroll1.requestDisallowInterceptTouchEvent(false);
                }else {
                    scroll1.requestDisallowInterceptTouchEvent(true);
                }
            }
        });
    }

    @Override
    public void loadDataSuccess(String response, String methodName) {
        // methodName is the presenter call that produced the reply. Each case parses the JSON into
        // its own list type with Gson.
        switch (methodName) {
            case "queryRouteStatData":
                List<RouteStationInfo> stationInfo = new Gson().fromJson(response,
                        new TypeToken<ArrayList<RouteStationInfo>>() {
                        }.getType());

                // A null or empty reply changes nothing and starts no timer.
                if (!(stationInfo == null || stationInfo.size() == 0)) {
                    LogUtils.e(stationInfo);

                    // Only the first RouteStationInfo is read. With two or more segments, the
                    // first is treated as up and the second as down; any further segments are
                    // ignored.
                    if (stationInfo.get(0).getSegmentList().size() > 1) {
                        isHaveUpDown = true;
                        segmentUp = stationInfo.get(0).getSegmentList().get(0);
                        segmentDown = stationInfo.get(0).getSegmentList().get(1);
                        stationInfoUp = segmentUp.getStationList();
                        stationInfoDown = segmentDown.getStationList();
                    } else {
                        // Forcing direction 1 here, even if the intent asked for 2, keeps the
                        // later code away from the null stationInfoDown.
                        isHaveUpDown = false;
                        upDown = 1;
                        segmentUp = stationInfo.get(0).getSegmentList().get(0);
                        stationInfoUp = segmentUp.getStationList();
                    }
                    // refreshLineInfoView reads the segment chosen by upDown, so it must run after
                    // the segment fields are assigned.
                    refreshLineInfoView();
                    if (upDown == 1) {
                        addOverLay(stationInfoUp);
                        // busStopData is a static list. The timer handler always queries its first
                        // entry, so it must be filled before startTimer runs.
                        AppUtil.busStopData = changeData(stationInfoUp);
                        if (!StringUtils.isEmpty(currentStationId)) {
                            // There is no break, so if several stations share the number the last one
                            // wins. If none matches, busStopId keeps its previous value.
                            for (int i = 0; i < stationInfoUp.size(); i++) {
                                if (currentStationId.equals(stationInfoUp.get(i).getStationNO())) {
                                    boardView.drawBusStop(stationInfoUp.get(i).getStationNO());
                                    busStopId = stationInfoUp.get(i).getStationNO();
                                }
                            }
                        }else {
                            // With no stop passed in, the first station of the up direction is
                            // selected.
                            boardView.drawBusStop(stationInfoUp.get(0).getStationNO());
                            busStopId = stationInfoUp.get(0).getStationNO();
                        }
                    } else if (upDown == 2) {
                        addOverLay(stationInfoDown);
                        AppUtil.busStopData = changeData(stationInfoDown);
                        // The down branch selects the first station before matching. An unmatched
                        // currentStationId therefore falls back to the first stop here, unlike the
                        // up branch.
                        boardView.drawBusStop(stationInfoDown.get(0).getStationNO());
                        busStopId = stationInfoDown.get(0).getStationNO();
                        if (!StringUtils.isEmpty(currentStationId)) {
                            for (int i = 0; i < stationInfoDown.size(); i++) {
                                if (currentStationId.equals(stationInfoDown.get(i).getStationNO())) {
                                    boardView.drawBusStop(stationInfoDown.get(i).getStationNO());
                                    busStopId = stationInfoDown.get(i).getStationNO();
                                }
                            }
                        }
                    }
                    // Runs last because the timer handler reads busStopId and AppUtil.busStopData
                    // as soon as it fires.
                    startTimer();
                }
                break;

            case "queryBusAllByStationID":
                // Each bus reply rebuilds the map. Clearing removes the station markers and the
                // old bus markers, so the stations are redrawn for the current direction before
                // the buses are added.
                mBaiduMap.clear();
                if (upDown == 1) {
                    addOverLay(stationInfoUp);
                }
                if (upDown == 2) {
                    addOverLay(stationInfoDown);
                }

                // Finds the selected stop by comparing stop numbers as strings. It centres the map
                // on that stop at zoom 16 and shows its name popup, so every bus reply re-centres
                // the map.
                for (int i = 0; i < AppUtil.busStopData.size(); i++) {
                    if (busStopId.equals(String.valueOf(AppUtil.busStopData.get(i).getNo()))) {
                        LatLng point = new LatLng(AppUtil.busStopData.get(i).getLat(),
                                AppUtil.busStopData.get(i).getLng());
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.target(point).zoom(16.0f);
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                        showPopWindow(point, AppUtil.busStopData.get(i).getName());
                    }
                }

                List<StationRealTimeInfo> busInfo = new Gson().fromJson(response,
                        new TypeToken<ArrayList<StationRealTimeInfo>>() {
                        }.getType());
                // The bus list is emptied and the board redrawn before parsing, so a reply with no
                // buses leaves an empty board.
                AppUtil.busData.clear();
                boardView.drawBus();
                if (busInfo != null && busInfo.size() != 0) {
                    // Only the first StationRealTimeInfo is used.
                    List<RealTimeBusInfo> realtimeInfoList = busInfo.get(0).getRealtimeInfoList();
                    if (realtimeInfoList != null && realtimeInfoList.size() != 0) {
                        // AppUtil.busData was already cleared above, so an empty response leaves
                        // the board without buses, matching the cleared map markers.
                        for (int i = 0; i < realtimeInfoList.size(); i++) {
                            BusEntity busEntity = new BusEntity();
                            busEntity.setId(realtimeInfoList.get(i).getBusID());
                            busEntity.setName(realtimeInfoList.get(i).getBusName());
                            busEntity.setCurBusStop(realtimeInfoList.get(i).getStationID());
                            // LeaveOrStop 0 becomes arrived 1, and every other value becomes
                            // arrived 0. For example, 1 maps to 0.
                            if (realtimeInfoList.get(i).getLeaveOrStop() == 0) {
                                busEntity.setArrived(1);
                            } else {
                                busEntity.setArrived(0);
                            }
                            busEntity.setLat(realtimeInfoList.get(i).getBusPostion().getLatitude());
                            busEntity.setLng(realtimeInfoList.get(i).getBusPostion().getLongitude());
                            AppUtil.busData.add(busEntity);

                            LatLng point = new LatLng(realtimeInfoList.get(i).getBusPostion().getLatitude(),
                                    realtimeInfoList.get(i).getBusPostion().getLongitude());
                            MarkerOptions option = new MarkerOptions()
                                    .position(point)
                                    .icon(bitmapA)
                                    .clickable(true)
                                    .draggable(false)
                                    .title(realtimeInfoList.get(i).getBusName());
                            mBaiduMap.addOverlay(option);
                        }
                        // The board is redrawn once the full bus list has been rebuilt.
                        boardView.drawBus();
                    }
                }
                break;

            case "queryByStationID":
                List<StationRealTimeInfo> realTimeInfo = new Gson().fromJson(response,
                        new TypeToken<ArrayList<StationRealTimeInfo>>() {
                        }.getType());
                // The timer sends two of these queries: one for the first stop of the direction
                // and one for busStopId. Replies for the first stop drive tv_expected_departure,
                // and replies matching busStopId drive the one_info and two_info panels.
                if (realTimeInfo != null && realTimeInfo.size() != 0) {
                    StationRealTimeInfo info = realTimeInfo.get(0);
                    if (info != null) {
                        List<RealTimeBusInfo> realInfoList = info.getRealtimeInfoList();
                        // When no bus is reported, the departure line is hidden. If the reply is
                        // for the selected stop, the single panel shows the no-info text.
                        if (realInfoList == null || realInfoList.size() == 0) {
                            tv_expected_departure.setVisibility(View.GONE);
                            if (busStopId.equals(info.getStationID())) {
                                two_info.setVisibility(View.GONE);
                                one_info.setVisibility(View.VISIBLE);
                                cur_info.setText(getString(R.string.bus_no_info));
                            }
                        }else {
                            // With exactly one bus, the departure forecast is shown only when the
                            // reply and that bus are both at the direction's first stop.
                            if (realInfoList != null && realInfoList.size() == 1) {
                                if (String.valueOf(AppUtil.busStopData.get(0).getNo()).equals(info.getStationID())
                                        && String.valueOf(AppUtil.busStopData.get(0).getNo()).equals(realInfoList.get(0).getStationID())) {
                                    tv_expected_departure.setVisibility(View.VISIBLE);
                                    tv_expected_departure.setText(realInfoList.get(0).getForeCastInfo1());
                                }
                                if (busStopId.equals(info.getStationID())) {
                                    two_info.setVisibility(View.GONE);
                                    one_info.setVisibility(View.VISIBLE);
                                    // A space count of 0 shows the waiting text. Any other count
                                    // is formatted into much_stop; for example, 3 fills the string
                                    // with "3".
                                    if (realInfoList.get(0).getSpaceNum() == 0) {
                                        cur_info.setText(getString(R.string.wait_go_bus));
                                    } else {
                                        cur_info.setText(String.format(getString(R.string.much_stop), String.valueOf(realInfoList.get(0).getSpaceNum())));
                                    }
                                }
                                // This break leaves the whole switch, so the two-bus code below
                                // runs only for two or more buses.
                                break;
                            }
                            // With two or more buses, replies for other stops stop here, and
                            // tv_expected_departure keeps its previous state. Only the first two
                            // entries are compared, and the smaller count goes in the current
                            // slot. For example, curNum 5 and nextNum 2 show 2 as current and 5 as
                            // next; equal counts take the else branch with the same result.
                            if (!busStopId.equals(info.getStationID())) break;
                            two_info.setVisibility(View.VISIBLE);
                            one_info.setVisibility(View.GONE);
                            int curNum = realInfoList.get(0).getSpaceNum();
                            int nextNum = realInfoList.get(1).getSpaceNum();
                            if (curNum < nextNum) {
                                tv_cur_arrive.setText(String.format(getString(R.string.much_stop), String.valueOf(curNum)));
                                tv_next_arrive.setText(String.format(getString(R.string.much_stop), String.valueOf(nextNum)));
                            } else {
                                tv_cur_arrive.setText(String.format(getString(R.string.much_stop), String.valueOf(nextNum)));
                                tv_next_arrive.setText(String.format(getString(R.string.much_stop), String.valueOf(curNum)));
                            }
                        }
                    }else {
                        // A null first entry only hides the departure line and leaves the panels
                        // unchanged.
                        tv_expected_departure.setVisibility(View.GONE);
                    }
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        // Baidu MapView needs its host's lifecycle forwarded through onResume, onPause and
        // onDestroy.
        mapView.onResume();
        super.onResume();
        // The route query is reissued on every resume. Its reply rebuilds the direction state and
        // restarts the polling that onPause stopped.
        if (routeId != 0) {
            busDataPresenter.queryRouteStatData(SignParamUtil.EncryptCodeString(String.valueOf(routeId)));
        }
    }

    @Override
    public void loadDataError(String msg, String methodName, String code, String businessCode) {

    }

    /**
     * Adds one clickable marker per station, titled with the station name, to whatever is already
     * on the map. Callers clear the map first when they need a fresh layer.
     */
    public void addOverLay(List<SegStationInfo> stationInfoList) {
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < stationInfoList.size(); i++) {
            LatLng point = new LatLng(stationInfoList.get(i).getStationPosition().getLatitude(),
                    stationInfoList.get(i).getStationPosition().getLongitude());
            points.add(point);
            MarkerOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmapB)
                    .clickable(true)
                    .draggable(false)
                    .title(stationInfoList.get(i).getStationName());
            mBaiduMap.addOverlay(option);
        }
    }

    /**
     * Builds a Button as the popup view with the application context. It anchors the popup at the
     * point with a vertical offset of 150.
     */
    public void showPopWindow(LatLng point, String title) {
        Button button = new Button(getApplicationContext());
        button.setBackgroundResource(R.mipmap.icon_pop_name);
        button.setText(title);
        button.setTextColor(getResources().getColor(R.color.white));
        button.setPadding(5, 0, 5, 0);
        mInfoWindow = new InfoWindow(button, point, 150);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * First and last times are expected to be split by a space, and the text after the first space
     * is shown. For example, a value whose date part is followed by " 06:30" shows 06:30. A value
     * with no space throws ArrayIndexOutOfBoundsException. A price equal to the price_by_distance
     * text is shown as is; any other price is formatted into unit_yuan.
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
     * Maps each station to a StopEntity with a fixed city number and the current routeId and
     * upDown. Callers must set upDown before calling it, as change_line does.
     */
    private List<StopEntity> changeData(List<SegStationInfo> stationInfoList) {
        List<StopEntity> list = new ArrayList<>();
        for (int i = 0; i < stationInfoList.size(); i++) {
            StopEntity stop = new StopEntity();
            stop.setName(stationInfoList.get(i).getStationName());
            stop.setNo(stationInfoList.get(i).getStationNO());
            stop.setCityNo(6170);
            stop.setLineNo(routeId);
            stop.setSerial(stationInfoList.get(i).getDualSerial());
            stop.setLat(stationInfoList.get(i).getStationPosition().getLatitude());
            stop.setLng(stationInfoList.get(i).getStationPosition().getLongitude());
            stop.setUpDown(upDown);
            list.add(stop);
        }
        return list;
    }

    /**
     * Bubble-sorts the vector in place by getBusStopSerial, ascending, and returns the same
     * vector. For example, serials 3,1,2 become 1,2,3. An exception is printed, and the vector is
     * returned in whatever order it had reached.
     */
    private Vector<BusEntity> sortBus(Vector<BusEntity> data) {
        try {
            for (int i = 0; i < data.size(); i++) {
                for (int j = 1; j < data.size() - i; j++) {
                    BusEntity temp = data.get(j);
                    BusEntity temp1 = data.get(j - 1);
                    if (temp.getBusStopSerial() < temp1.getBusStopSerial()) {
                        data.set(j - 1, temp);
                        data.set(j, temp1);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }

    private Timer timer;
    private TimerTask task;


    /**
     * 启动定时器
     */
    public void startTimer() {
        // A route reply that arrives after onPause starts no polling.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
        // TimerTask runs on the timer's own thread, so it only posts a message and timeHandler
        // issues the requests on the thread that created the handler.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // 需要做的事:发送消息
                Message message = new Message();
                message.what = 1;
                timeHandler.sendMessage(message);
            }
        };
        // The first run has no delay, and it repeats every 10,000 ms until stop cancels the timer.
        timer.schedule(task, 0, 10 * 1000);
    }

    /**
     * Cancelling discards the scheduled task. startTimer always builds a new Timer, because a
     * cancelled one cannot be rescheduled.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Each tick sends three requests: an arrival query for the direction's first stop, then bus
     * positions and arrivals for busStopId. AppUtil.busStopData must not be empty, because get(0)
     * throws otherwise.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)),
                    SignParamUtil.EncryptCodeString(String.valueOf(AppUtil.busStopData.get(0).getNo())), "1");
            busDataPresenter.queryBusAllByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)),
                    SignParamUtil.EncryptCodeString(busStopId), "1");
            busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)),
                    SignParamUtil.EncryptCodeString(busStopId), "1");
        }
    };

    private ObjectAnimator animator;

    @OnClick({R.id.ll_back, R.id.tv_remind, R.id.tv_feedback, R.id.refresh, R.id.change_line, R.id.tv_switch})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_remind:
                // The selected route and stop are stored in static AppUtil fields and the three
                // remind flags are reset before RemindService starts.
                AppUtil.currentRemindRouteId = String.valueOf(routeId);
                AppUtil.currentRemindStationId = busStopId;
                AppUtil.isRemind2 = false;
                AppUtil.isRemind1 = false;
                AppUtil.isRemind0 = false;
                this.startService(new Intent(this, RemindService.class));
                ToastUtils.toast(R.string.set_remind_success);
                break;
            case R.id.tv_feedback:
                // Feedback opens only for a logged-in user; otherwise a login prompt is shown.
                if (spUtils.isLogin()) {
                    ActivityUtils.startActivity(FeedbackActivity.class);
                } else {
                    ToastUtils.toast(getString(R.string.please_login));
                }
                break;
            case R.id.refresh:
                // Sends the same stop-level queries as the timer except the first-stop query, so
                // the departure forecast is not refreshed here.
                busDataPresenter.queryBusAllByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)),
                        SignParamUtil.EncryptCodeString(busStopId), "1");
                busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)),
                        SignParamUtil.EncryptCodeString(busStopId), "1");
                break;
            case R.id.change_line:
                // A single-segment route shows the line_circle message instead. Otherwise the map
                // is cleared and the direction flipped. upDown is assigned before
                // refreshLineInfoView and changeData because both read it. The first station of
                // the new direction becomes busStopId, and the three timer queries are sent at
                // once instead of waiting for the next tick.
                if (isHaveUpDown) {
                    mBaiduMap.clear();
                    if (upDown == 1) {
                        upDown = 2;
                        refreshLineInfoView();
                        AppUtil.busStopData = changeData(stationInfoDown);
                        boardView.drawBusStop(stationInfoDown.get(0).getStationNO());
                        busStopId = stationInfoDown.get(0).getStationNO();
                        addOverLay(stationInfoDown);
                    } else {
                        upDown = 1;
                        refreshLineInfoView();
                        AppUtil.busStopData = changeData(stationInfoUp);
                        boardView.drawBusStop(stationInfoUp.get(0).getStationNO());
                        busStopId = stationInfoUp.get(0).getStationNO();
                        addOverLay(stationInfoUp);
                    }
                    busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)),
                            SignParamUtil.EncryptCodeString(String.valueOf(AppUtil.busStopData.get(0).getNo())), "1");
                    busDataPresenter.queryBusAllByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)),
                            SignParamUtil.EncryptCodeString(busStopId), "1");
                    busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)),
                            SignParamUtil.EncryptCodeString(busStopId), "1");
                }else {
                    ToastUtils.toast(R.string.line_circle);
                }
                break;
            case R.id.tv_switch:
                // The vertical screen receives the current route, direction and selected stop so
                // it opens in the same state. "V" is stored under the AppUtil.isVOrH key, and this
                // activity is not finished.
                HashMap<String, Object> paramsSwitch = new HashMap<>();
                paramsSwitch.put("ROUTEID", routeId);
                paramsSwitch.put("ROUTENAME", routeName);
                paramsSwitch.put("UPORDOWN", String.valueOf(upDown));
                paramsSwitch.put("CURRENTSTATIONID", busStopId);
                spUtils.putString(AppUtil.isVOrH, "V");
                ActivityUtils.startActivity(LineDetailVerticalActivity.class, paramsSwitch);
                break;
        }
    }

    /**
     * Expects a StopEntity under the "data" extra. It makes that stop the selection, redraws the
     * board marker and sends the same two stop-level queries as refresh.
     */
    BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CLICK_BUS_STOP")) {
                busStopInfo = (StopEntity) intent.getExtras().get("data");
                String stationNo = busStopInfo.getNo();
                boardView.drawBusStop(stationNo);
                busStopId = String.valueOf(busStopInfo.getNo());
                busDataPresenter.queryBusAllByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)),
                        SignParamUtil.EncryptCodeString(busStopId), "1");
                busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)),
                        SignParamUtil.EncryptCodeString(busStopId), "1");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initView and releases the map view.
        unregisterReceiver(clickReceiver);
        mapView.onDestroy();
        mapView = null;
    }

    @Override
    protected void onPause() {
        // Polling stops while the screen is not in front. onResume restarts it through a fresh
        // route query.
        super.onPause();
        stop();
        mapView.onPause();
    }
}
