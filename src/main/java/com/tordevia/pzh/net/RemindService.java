/*
 * Runs as a started and bound Android service that checks, every ten seconds, the route and
 * station held in AppUtil's currentRemindRouteId and currentRemindStationId, and plays a sound
 * with a toast as a bus comes within two, one and zero stations. A Timer thread builds a signed
 * URL in queryByStationID, fetches it synchronously and stores the body in result, then posts an
 * empty message to timeHandler. The handler parses that body on the main thread and sets AppUtil's
 * isRemind flags. Once all three flags are set, the next timer tick cancels the timer and polling
 * ends.
 */
package com.tordevia.pzh.net;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordevia.pzh.R;
import com.tordevia.pzh.base.MyApplication;
import com.tordevia.pzh.entity.bus.RealTimeBusInfo;
import com.tordevia.pzh.entity.bus.StationRealTimeInfo;
import com.tordevia.pzh.utils.AppUtil;
import com.tordevia.pzh.utils.Const;
import com.tordevia.pzh.utils.MediaPlayUtil;
import com.tordevia.pzh.utils.SignParamUtil;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RemindService extends Service {

    /**
     * Returned to every client that binds, so it can reach this instance through getService.
     */
    RemindServiceBinder remindServiceBinder = new RemindServiceBinder();

    private Timer timer;
    private TimerTask task;

    /**
     * Written on the timer thread and read later by timeHandler; the posted message carries no
     * data, so the body travels only through result.
     */
    private Response response = null;
    private String result = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return remindServiceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e("服务被创建了");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command calls startTimer, which cancels any running timer first, so repeated
        // starts restart polling instead of adding timers.
        startTimer();
        Logger.e("服务onStartCommand执行了");
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    public void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Nothing is queried until both IDs are set; with either empty the tick does
                // nothing and the timer keeps running.
                if (!StringUtils.isEmpty(AppUtil.currentRemindRouteId) && !StringUtils.isEmpty(AppUtil.currentRemindStationId)) {
                    // In this class the flags are only set, once each, by timeHandler and never
                    // cleared; when all three are true every alert has fired, so polling stops
                    // until startTimer runs again.
                    if (AppUtil.isRemind2 && AppUtil.isRemind1 && AppUtil.isRemind0) {
                        timer.cancel();
                        timer = null;
                    } else {
                        queryByStationID();
                    }
                }
            }
        };
        // First run is immediate (delay 0), then every 1000 * 10 = 10,000 ms.
        timer.schedule(task, 0, 1000 * 10);
    }

    @SuppressLint("HandlerLeak")
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            Logger.e("返回的结果" + result);
            // The body is parsed as a JSON array and only its first entry is used.
            List<StationRealTimeInfo> stationRealTimeInfoList = new Gson().fromJson(result, new TypeToken<ArrayList<StationRealTimeInfo>>() {
            }.getType());
            if (stationRealTimeInfoList != null && stationRealTimeInfoList.size() != 0) {
                StationRealTimeInfo stationRealTimeInfo = stationRealTimeInfoList.get(0);
                List<RealTimeBusInfo> realTimeBusInfoList = stationRealTimeInfo.getRealtimeInfoList();
                if (realTimeBusInfoList != null && realTimeBusInfoList.size() != 0) {
                    // Every bus is tested against all three distances, and each flag lets its
                    // alert fire at most once. Example: buses at spaceNum 3 and 1 trigger only the
                    // one-station alert; on a later poll a bus at 1 is skipped because isRemind1
                    // is already true.
                    for (int i = 0; i < realTimeBusInfoList.size(); i++) {
                        if (realTimeBusInfoList.get(i).getSpaceNum() == 2 && !AppUtil.isRemind2) {
                            MediaPlayUtil.MediaUtilInstance(MyApplication.getApplication().getAssets(), "dangdang.mp3");
                            ToastUtils.toast(R.string.two_station);
                            AppUtil.isRemind2 = true;
                        }
                        if (realTimeBusInfoList.get(i).getSpaceNum() == 1 && !AppUtil.isRemind1) {
                            MediaPlayUtil.MediaUtilInstance(MyApplication.getApplication().getAssets(), "dangdang.mp3");
                            AppUtil.isRemind1 = true;
                            ToastUtils.toast(R.string.one_station);
                        }
                        if (realTimeBusInfoList.get(i).getSpaceNum() == 0 && !AppUtil.isRemind0) {
                            MediaPlayUtil.MediaUtilInstance(MyApplication.getApplication().getAssets(), "dangdang.mp3");
                            AppUtil.isRemind0 = true;
                            ToastUtils.toast(R.string.one_station);
                        }
                    }
                }
            }
            super.handleMessage(msg);
        }
    };


    /**
     * 根据 站点ID 查询相关线路的实时信息
     */
    public void queryByStationID() {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String uploadPicTime = formatter.format(new Date());
            //生成随机数
            int radomNum = (int) (Math.random() * 900 + 100);
            String RandomStr = radomNum + "";
            //sign
            String _key = SignParamUtil.SignUp(Const.pubKey, uploadPicTime + RandomStr);

            // 构架OkHttpClient
            OkHttpClient client = new OkHttpClient();
            // The host comes from the pzh.bus.url system property when set; both IDs pass through
            // EncryptCodeString, and TimeStamp and Random must be the same values that went into
            // SignKey.
            String url = System.getProperty("pzh.bus.url", "http://203.0.113.10:2001/") + "BusService/Query_ByStationID/?" +
                    "RouteID=" + SignParamUtil.EncryptCodeString(AppUtil.currentRemindRouteId) +
                    "&StationID=" + SignParamUtil.EncryptCodeString(AppUtil.currentRemindStationId) +
                    "&IsmainsubCombine=1" +
                    "&PackageName=" + "com.tordevia" +
                    "&TimeStamp=" + uploadPicTime +
                    "&Random=" + RandomStr +
                    "&SignKey=" + _key;
            Request request = new Request.Builder().url(url).build();
            // In this class the method runs only from the timer task, so the blocking execute()
            // stays off the main thread; on IOException only a stack trace is printed and no
            // message is sent.
            response = client.newCall(request).execute();
            result = response.body().string();
            Message message = new Message();
            message.what = 1;
            timeHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public class RemindServiceBinder extends Binder {
        public RemindService getService() {
            return RemindService.this;
        }
    }

}
