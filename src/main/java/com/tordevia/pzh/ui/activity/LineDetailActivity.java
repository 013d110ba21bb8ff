/*
 * Shows one bus route's stops on a BoardView and refreshes real-time bus positions and arrival
 * counts for a selected stop. On each resume it requests the route's station data. The success
 * handler picks the up and, when present, down segment, fills the header, builds the stop list and
 * starts a timer. Every timer tick, and each direction switch, refresh tap or stop-click
 * broadcast, sends two real-time queries for the current route and stop. Their replies come back
 * through loadDataSuccess, keyed by method name. The timer is cancelled in onPause and onDestroy.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.tordevia.pzh.presenter.BusDataPresenter;
import com.tordevia.pzh.utils.AppUtil;
import com.tordevia.pzh.utils.SignParamUtil;
import com.tordevia.pzh.widget.BoardView;
import com.xuexiang.xui.utils.StatusBarUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class LineDetailActivity extends BaseActivity implements IBaseView {

    private BusDataPresenter busDataPresenter;
    private int routeId;
    @BindView(R.id.bv)
    BoardView boardView;
    @BindView(R.id.startBusStop)
    TextView startBusStop;
    @BindView(R.id.endBusStop)
    TextView endBusStop;
    @BindView(R.id.starttime)
    TextView startTime;
    @BindView(R.id.endtime)
    TextView endTime;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.change_line)
    TextView changeLine;
    @BindView(R.id.refresh)
    ImageView refresh;
    @BindView(R.id.one_info)
    LinearLayout one_info;
    @BindView(R.id.two_info)
    LinearLayout two_info;
    @BindView(R.id.cur_info)
    TextView cur_info;

    @BindView(R.id.tv_cur_arrive)
    TextView tv_cur_arrive;

    @BindView(R.id.tv_next_arrive)
    TextView tv_next_arrive;


    private Timer timer;
    private TimerTask task;

    /**
     * Set from the route reply: true only when its first entry has two or more segments, and the
     * direction toggle does nothing while it is false.
     */
    private boolean isHaveUpDown = false;  //是否有上下行之分

    /**
     * The first segment is treated as up and the second as down; segmentDown and stationInfoDown
     * stay unset for a single-segment route.
     */
    private SegmentInfo segmentUp;
    private SegmentInfo segmentDown;
    private List<SegStationInfo> stationInfoUp;
    private List<SegStationInfo> stationInfoDown;
    /**
     * Read by refreshLineInfoView and changeData, so it must be set before either is called.
     */
    private int upDown = 1;    //1-上行,2-下行
    private ObjectAnimator animator;
    private StopEntity busStopInfo;
    /**
     * Stop whose real-time data is polled; it has no value until the route reply or a stop
     * broadcast sets it.
     */
    private String busStopId;


    /**
     * Built with no Looper argument, so it handles messages on the thread that created the
     * activity rather than on the Timer's own thread. Each message, whatever its what value,
     * re-issues both real-time queries using the current routeId and busStopId.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            busDataPresenter.queryBusAllByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)), SignParamUtil.EncryptCodeString(busStopId), "1");
            busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)), SignParamUtil.EncryptCodeString(busStopId), "1");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_line_detail;
    }

    @Override
    public void initView() {
        // Four full turns (1440 degrees) in 2000 ms; used as the refresh icon's spin.
        animator= ObjectAnimator.ofFloat(refresh,"rotation",0f,1440f);
        animator.setDuration(2000);

        IntentFilter filterr = new IntentFilter("CLICK_BUS_STOP");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from clickReceiver; only
        // in-app CLICK_BUS_STOP broadcasts reach it.
        registerReceiver(clickReceiver, filterr, Context.RECEIVER_NOT_EXPORTED);


        StatusBarUtils.setStatusBarLightMode(this);
        busDataPresenter = new BusDataPresenter(this, this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves routeId at 0, which makes onResume skip the route request.
            routeId = intent.getIntExtra("ROUTEID", 0);
            setToolBarTitle(intent.getStringExtra("ROUTENAME"));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the route, resets the direction
        // to up and, through loadDataSuccess, restarts the timer that onPause stopped.
        if (routeId != 0) {
            busDataPresenter.queryRouteStatData(SignParamUtil.EncryptCodeString(String.valueOf(routeId)));
        }
    }

    @Override
    public void loadDataSuccess(String data, String method) {
        switch (method) {
            case "queryRouteStatData":
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<RouteStationInfo>>() {
                }.getType();
                // Only the first RouteStationInfo in the reply is used below, and it must hold at
                // least one segment.
                List<RouteStationInfo> list = gson.fromJson(data, type);
                LogUtils.e(list);

                if (list.get(0).getSegmentList().size() > 1) {
                    isHaveUpDown = true;
                    segmentUp = list.get(0).getSegmentList().get(0);
                    segmentDown = list.get(0).getSegmentList().get(1);
                    stationInfoUp = segmentUp.getStationList();
                    stationInfoDown = segmentDown.getStationList();
                } else {
                    isHaveUpDown = false;
                    segmentUp = list.get(0).getSegmentList().get(0);
                    stationInfoUp = segmentUp.getStationList();
                }

                // The direction is reset to up before refreshLineInfoView and changeData, because
                // both read upDown.
                upDown = 1;
                refreshLineInfoView();
                AppUtil.busStopData = changeData(stationInfoUp);
                // The first station of the up direction becomes the selected stop. busStopId must
                // be assigned before startTimer, because the first tick fires without delay and
                // reads it.
                boardView.drawBusStop(stationInfoUp.get(0).getStationNO());
                busStopId=stationInfoUp.get(0).getStationID();

                startTimer();
                break;

            case "queryBusAllByStationID":
                Gson gson2 = new Gson();

                Type type2 = new TypeToken<ArrayList<StationRealTimeInfo>>() {
                }.getType();

                List<StationRealTimeInfo> stationRealTimeInfoList = gson2.fromJson(data, type2);

                if (stationRealTimeInfoList != null && stationRealTimeInfoList.size() != 0) {

                    // Only the first StationRealTimeInfo entry is read.
                    List<RealTimeBusInfo> list1 = stationRealTimeInfoList.get(0).getRealtimeInfoList();
                    if (list1 != null && list1.size() != 0) {
                        // busData is cleared only when a non-empty list arrives, so an empty or
                        // null reply leaves the previous buses in place.
                        AppUtil.busData.clear();
                        for (int i = 0; i < list1.size(); i++) {
                            // Entries with a spaceNum of 0 are dropped and never added to busData.
                            if (list1.get(i).getSpaceNum() != 0) {
                                BusEntity busEntity = new BusEntity();
                                busEntity.setId(list1.get(i).getBusID());
                                busEntity.setCurBusStop(list1.get(i).getStationID());
                                // A leaveOrStop of 0 maps to arrived = 1, and any other value maps
                                // to arrived = 0.
                                if (list1.get(i).getLeaveOrStop() == 0) {
                                    busEntity.setArrived(1);
                                } else {
                                    busEntity.setArrived(0);
                                }
                                busEntity.setLat(list1.get(i).getBusPostion().getLatitude());
                                busEntity.setLng(list1.get(i).getBusPostion().getLongitude());
                                AppUtil.busData.add(busEntity);
                            }

                        }
                        boardView.drawBus();
                    }


                }
                break;


            case "queryByStationID":

                Gson gson3 = new Gson();
                Type type3 = new TypeToken<ArrayList<StationRealTimeInfo>>() {
                }.getType();

                List<StationRealTimeInfo> stationRealTimeInfoList2 = gson3.fromJson(data, type3);

                if (stationRealTimeInfoList2 != null && stationRealTimeInfoList2.size() != 0) {
                    List<RealTimeBusInfo> list3 = stationRealTimeInfoList2.get(0).getRealtimeInfoList();
                    // With no buses, the single-line panel shows the no-info text and the method
                    // returns before the one- or two-bus branches.
                    if (list3 == null || list3.size() == 0) {
                        two_info.setVisibility(View.GONE);
                        one_info.setVisibility(View.VISIBLE);
                        cur_info.setText(getString(R.string.bus_no_info));
                        return;
                    }
                    if (list3 != null & list3.size() == 1) {
                        two_info.setVisibility(View.GONE);
                        one_info.setVisibility(View.VISIBLE);
                        // A stop count of 0 is shown as no info rather than as "0 stops".
                        if (list3.get(0).getSpaceNum() != 0) {
                            cur_info.setText(String.format(getString(R.string.much_stop), String.valueOf(list3.get(0).getSpaceNum()))  );
                        } else {
                            cur_info.setText(getString(R.string.bus_no_info));
                        }

                    } else {       //2趟车
                        two_info.setVisibility(View.VISIBLE);
                        one_info.setVisibility(View.GONE);
                        int curNum = list3.get(0).getSpaceNum();
                        int nextNum = list3.get(1).getSpaceNum();

                        if (curNum < nextNum) {
                            tv_cur_arrive.setText(String.format(getString(R.string.much_stop), String.valueOf(curNum)));
                            tv_next_arrive.setText(String.format(getString(R.string.much_stop), String.valueOf(nextNum)));
                        } else {
                            tv_cur_arrive.setText(String.format(getString(R.string.much_stop), String.valueOf(nextNum)));
                            tv_next_arrive.setText(String.format(getString(R.string.much_stop), String.valueOf(curNum)));
                        }


                    }

                }
                break;


        }
    }

    @Override
    public void loadDataError(String method, String errorCode, String errorMsg, String apiMark) {

    }

    /**
     * Fills the header from the segment chosen by upDown; any value other than 1 or 2 leaves the
     * header unchanged. Start and end names come from the first and last stations, so the station
     * list must not be empty.
     */
    private void refreshLineInfoView() {
        if (upDown == 1) {
            startBusStop.setText(stationInfoUp.get(0).getStationName());
            endBusStop.setText(stationInfoUp.get(stationInfoUp.size() - 1).getStationName());
            // The time fields must contain a space. The text after the first space is shown, so
            // "day 06:30" displays as "06:30".
            startTime.setText(segmentUp.getFirstTime().split(" ")[1]);
            endTime.setText(segmentUp.getLastTime().split(" ")[1]);
            // A price equal to the price-by-distance text is shown as it is; any other value is
            // put into the yuan format string.
            if (getString(R.string.price_by_distance).equals(segmentUp.getRoutePrice())) {
                price.setText(getString(R.string.price_by_distance));
            } else {
                price.setText(String.format(getString(R.string.unit_yuan), segmentUp.getRoutePrice()));
            }

        }

        if (upDown == 2) {
            startBusStop.setText(stationInfoDown.get(0).getStationName());
            endBusStop.setText(stationInfoDown.get(stationInfoDown.size() - 1).getStationName());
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
     * Turns each segment station into a StopEntity, keeping list order, with the current routeId
     * and upDown stamped on each. It is called after upDown changes so the new entries carry the
     * right direction.
     */
    private List<StopEntity> changeData(List<SegStationInfo> segStationInfoList) {
        List<StopEntity> stopEntities = new ArrayList<>();
        for (int i = 0; i < segStationInfoList.size(); i++) {
            StopEntity stopEntity = new StopEntity();
            stopEntity.setName(segStationInfoList.get(i).getStationName());
            stopEntity.setNo(segStationInfoList.get(i).getStationNO());
            stopEntity.setCityNo(6170);
            stopEntity.setLineNo(routeId);
            stopEntity.setSerial(segStationInfoList.get(i).getDualSerial());
            stopEntity.setLat(segStationInfoList.get(i).getStationPosition().getLatitude());
            stopEntity.setLng(segStationInfoList.get(i).getStationPosition().getLongitude());
            stopEntity.setUpDown(upDown);
            stopEntities.add(stopEntity);
        }
        return stopEntities;
    }


    /**
     * 冒泡排序
     *
     * @param vector Bus
     * @return Vector Bus
     */
    private Vector<BusEntity> sortBus(Vector<BusEntity> vector) {

        try {

            for (int i = 0; i < vector.size(); i++) {
                for (int j = 1; j < (vector.size() - i); j++) {
                    BusEntity temp, temp1, temp2;
                    temp1 = vector.get(j);
                    temp2 = vector.get(j - 1);
                    if ((temp1.getBusStopSerial()) < (temp2.getBusStopSerial())) {
                        temp = vector.get(j - 1);
                        vector.set(j - 1, vector.get(j));
                        vector.set(j, temp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vector;
    }


    public void startTimer() {
        // Cancels any earlier timer first, so repeated route replies leave only one polling timer
        // running.
        stop();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's background thread and only posts a message, so
                // the queries are sent from the handler's thread.
                Message message = new Message();
                message.what = 1;
                timeHandler.sendMessage(message);
            }
        };
        // The first run comes immediately, then one every 10000 ms (10 s).
        timer.schedule(task, 0, 10000);
    }

    /**
     * Cancels the timer and keeps the reference; a later startTimer replaces it with a new one.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }


    @OnClick({R.id.change_line, R.id.refresh})
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.change_line:

                // Switching works only for routes with two directions. It rebuilds the header and
                // stop list for the other direction, then selects that direction's first station.
                if (isHaveUpDown) {
                    if (upDown == 1) {
                        upDown = 2;
                        refreshLineInfoView();
                        AppUtil.busStopData = changeData(stationInfoDown);
                        boardView.drawBusStop(stationInfoDown.get(0).getStationNO());
                        busStopId=stationInfoDown.get(0).getStationID();
                    } else {
                        upDown = 1;
                        refreshLineInfoView();
                        AppUtil.busStopData = changeData(stationInfoUp);
                        boardView.drawBusStop(stationInfoUp.get(0).getStationNO());
                        busStopId=stationInfoUp.get(0).getStationID();
                    }

                    // Queries at once for the new stop instead of waiting up to 10 s for the next
                    // timer tick.
                    busDataPresenter.queryBusAllByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)), SignParamUtil.EncryptCodeString(busStopId), "1");
                    busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)), SignParamUtil.EncryptCodeString(busStopId), "1");
                }
                break;

            case R.id.refresh:
                // Cancelling a running spin first makes each tap start the rotation from 0 again.
                if(animator.isRunning()){
                    animator.cancel();
                }
                animator.start();

                busDataPresenter.queryBusAllByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)), SignParamUtil.EncryptCodeString(busStopId), "1");
                busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)), SignParamUtil.EncryptCodeString(busStopId), "1");
                break;

        }
    }

    /**
     * Handles a stop tapped on the board. The "data" extra must be a StopEntity. The tapped stop
     * is redrawn as selected, and its number becomes busStopId for this query and for later timer
     * ticks.
     */
    BroadcastReceiver clickReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CLICK_BUS_STOP")){
               busStopInfo= (StopEntity)intent.getExtras().get("data");

               String stationNO=busStopInfo.getNo();
               boardView.drawBusStop(stationNO);
               busStopId=String.valueOf(busStopInfo.getNo());

                 busDataPresenter.queryBusAllByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)), SignParamUtil.EncryptCodeString(busStopId), "1");
                 busDataPresenter.queryByStationID(SignParamUtil.EncryptCodeString(String.valueOf(routeId)), SignParamUtil.EncryptCodeString(busStopId), "1");
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the activity is not in the foreground; onResume restarts it through
        // a fresh route request.
        stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in initView.
        unregisterReceiver(clickReceiver);
        stop();
    }
}
