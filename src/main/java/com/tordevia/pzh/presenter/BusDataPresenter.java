/*
 * Issues the bus queries for a screen and reports each reply to its IBaseView through
 * loadDataSuccess or loadDataError, tagged with the calling method's name so one view can tell the
 * replies apart. The first four methods sign a request with a 14-digit timestamp, a three-digit
 * random number and a SignKey built from both, and are handled by BaseObservableBus. The two
 * nearby-station methods instead post a JSON body built by PbGetContentUtil with a millisecond
 * timestamp and are handled by BaseObservablePBus. Each subscription is tied by AutoDispose to the
 * lifecycle of context, which therefore must be a LifecycleOwner.
 */
package com.tordevia.pzh.presenter;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.tordevia.pzh.base.BasePresenter;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.net.ApiService;
import com.tordevia.pzh.net.BaseObservableBus;
import com.tordevia.pzh.net.BaseObservablePBus;
import com.tordevia.pzh.net.RetrofitClient;
import com.tordevia.pzh.net.RxSchedulers;
import com.tordevia.pzh.utils.Const;
import com.tordevia.pzh.utils.PbGetContentUtil;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.tordevia.pzh.utils.SignParamUtil;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xuexiang.xutil.tip.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import static com.uber.autodispose.AutoDispose.autoDisposable;

/**
 * 【公交数据业务相关】
 */
public class BusDataPresenter<V extends IBaseView> extends BasePresenter {
    private SettingSPUtils spUtils;

    public BusDataPresenter(IBaseView iBaseView, Activity activity) {
        super(iBaseView, activity);
        spUtils = SettingSPUtils.getInstance();
    }


    //-------------------新线路查询相关接口---------------

    /**
     * 获取线路列表信息
     */
    public void queryAllSubRouteData() {
        //请求参数
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        // The same scheme repeats in each signed query: the random number is 100 to 999
        // (Math.random() 0.25 gives 325), and queryTime and RandomStr are sent as parameters as
        // well as signed together, so both must be the values passed to SignUp.
        String queryTime = dateFormat.format(new Date());
        int radomNum = (int) (Math.random() * 900 + 100);
        String RandomStr = radomNum + "";
        String _key = SignParamUtil.SignUp(Const.pubKey, queryTime + RandomStr);
        // Each call gets a new ApiService proxy from the shared RetrofitClient; the Retrofit and
        // OkHttp client behind it are the same each time.
        ApiService _api = RetrofitClient.getInstance().create(ApiService.class);
        Observable<ResponseBody> observable = _api.getAllBusLine(
                "com.tordevia",
                queryTime,
                RandomStr,
                _key);
        // AutoDispose disposes the subscription at the matching lifecycle event of context, so no
        // callback reaches a destroyed view; the cast throws ClassCastException if context is not
        // a LifecycleOwner.
        observable.compose(RxSchedulers.compose())
                .as(autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObservableBus(context) {
                    @Override
                    protected void onSuccess(String obj) {
                        // The raw response string is passed on unparsed; the view matches on the
                        // tag string.
                        iBaseView.loadDataSuccess(obj, "queryAllSubRouteData");
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        // The first argument is an empty string in every call in this class; code
                        // and msg come from BaseObservableBus.
                        iBaseView.loadDataError("", code, msg, "queryAllSubRouteData");
                    }
                });
    }

    /**
     * 获取线路基本信息
     */
    public void queryRouteStatData(String routeId) {
        //请求参数
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String queryTime = dateFormat.format(new Date());
        int radomNum = (int) (Math.random() * 900 + 100);
        String RandomStr = radomNum + "";
        String _key = SignParamUtil.SignUp(Const.pubKey, queryTime + RandomStr);
        ApiService _api = RetrofitClient.getInstance().create(ApiService.class);
        Observable<ResponseBody> observable = _api.getRouteStatData(
                routeId,
                "com.tordevia",
                queryTime,
                RandomStr,
                _key);
        observable.compose(RxSchedulers.compose())
                .as(autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObservableBus() {
                    @Override
                    protected void onSuccess(String obj) {
                        iBaseView.loadDataSuccess(obj, "queryRouteStatData");
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        iBaseView.loadDataError("", code, msg, "queryRouteStatData");
                    }
                });
    }

    /**
     * 根据站点ID获取公交车辆实时信息
     */
    public void queryByStationID(String routeId, String stationId, String isMainSubCombine) {
        //请求参数
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String queryTime = dateFormat.format(new Date());
        int radomNum = (int) (Math.random() * 900 + 100);
        String RandomStr = radomNum + "";
        String _key = SignParamUtil.SignUp(Const.pubKey, queryTime + RandomStr);
        ApiService _api = RetrofitClient.getInstance().create(ApiService.class);
        // isMainSubCombine is sent exactly as the caller gives it, alongside the route and station
        // IDs.
        Observable<ResponseBody> observable = _api.getBusByStationId(
                routeId,
                stationId,
                isMainSubCombine,
                "com.tordevia",
                queryTime,
                RandomStr,
                _key);
        observable.compose(RxSchedulers.compose())
                .as(autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObservableBus() {
                    @Override
                    protected void onSuccess(String obj) {
                        iBaseView.loadDataSuccess(obj, "queryByStationID");
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        iBaseView.loadDataError("", code, msg, "queryByStationID");
                    }
                });
    }

    /**
     * 获取本站的所有相关线路实时信息
     */
    public void queryBusAllByStationID(String subId, String routeId, String stationId) {
        //请求参数
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String queryTime = dateFormat.format(new Date());
        int radomNum = (int) (Math.random() * 900 + 100);
        String RandomStr = radomNum + "";
        String _key = SignParamUtil.SignUp(Const.pubKey, queryTime + RandomStr);
        ApiService _api = RetrofitClient.getInstance().create(ApiService.class);
        Observable<ResponseBody> observable = _api.getBusAllByStationId(
                subId,
                routeId,
                stationId,
                "com.tordevia",
                queryTime,
                RandomStr,
                _key);
        observable.compose(RxSchedulers.compose())
                .as(autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObservableBus() {
                    @Override
                    protected void onSuccess(String obj) {
                        iBaseView.loadDataSuccess(obj, "queryBusAllByStationID");
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        iBaseView.loadDataError("", code, msg, "queryBusAllByStationID");
                    }
                });
    }

    //------------周边公交接口----

    /**
     * 获取周边站点
     */
    public void selectStationByGps(String lat, String log, String LineType) {
        // Millisecond timestamp, unlike the 14-digit one in the signed queries; it goes only into
        // PbGetContentUtil.getContentMap.
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> objectHashMap = new HashMap<>();
            // Keys are the server's names: lat gets lat, lon gets the log argument, and
            // stationName gets LineType.
            objectHashMap.put("lat", lat);
            objectHashMap.put("lon", log);
            objectHashMap.put("stationName", LineType);
            Map<String, String> contentMap = PbGetContentUtil.getContentMap(timestamp, objectHashMap);
            JSONObject jsonObject = new JSONObject(contentMap);
            // The map returned by getContentMap, not objectHashMap itself, is serialized as a JSON
            // object and posted as application/json.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            ApiService _api = RetrofitClient.getInstance().create(ApiService.class);
            Observable<ResponseBody> observable = _api.selectStationByGps(requestBody);
            observable.compose(RxSchedulers.compose())
                    .as(autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus() {
                        @Override
                        protected void onSuccess(String obj) {
                            iBaseView.loadDataSuccess(obj, "selectStationByGps");
                        }

                        // BaseObservablePBus reports a numeric code, turned into a String for the
                        // view; the message is also shown as a toast.
                        @Override
                        protected void onFail(long code, String msg) {
                            iBaseView.loadDataError("", String.valueOf(code), msg, "selectStationByGps");
                            ToastUtils.toast(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有线路信息
     */
    public void selectLineByStationId(String outStationId) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> objectHashMap = new HashMap<>();
            // Paging fields are all sent as 0 alongside the station ID.
            objectHashMap.put("isPage", 0);
            objectHashMap.put("pageNum", 0);
            objectHashMap.put("pageSize", 0);
            objectHashMap.put("outStationId", outStationId);
            Map<String, String> contentMap = PbGetContentUtil.getContentMap(timestamp, objectHashMap);
            JSONObject jsonObject = new JSONObject(contentMap);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            ApiService _api = RetrofitClient.getInstance().create(ApiService.class);
            Observable<ResponseBody> observable = _api.selectLineByStationId(requestBody);
            // Subscription, disposal and tags follow the same pattern as selectStationByGps.
            observable.compose(RxSchedulers.compose())
                    .as(autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {
                        @Override
                        protected void onSuccess(String obj) {
                            iBaseView.loadDataSuccess(obj, "selectLineByStationId");
                        }

                        @Override
                        protected void onFail(long code, String msg) {
                            iBaseView.loadDataError("", String.valueOf(code), msg, "selectLineByStationId");
                            ToastUtils.toast(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
