/*
 * Builds one JSON request per public method and reports each outcome to the view given to the
 * constructor. Every method puts its arguments into a HashMap and passes that map, with the
 * current millisecond timestamp, to PbGetContentUtil.getContentMap. It then serializes the
 * returned map as the request body and calls the ApiService method of the same name through
 * RetrofitClient. A BaseObservablePBus subscriber, bound to the Activity's lifecycle by
 * AutoDispose, forwards success as a raw string and failure as a status plus message, each tagged
 * with the method name. The seven calls from pBusRecharge onward also read userId and token from
 * SettingSPUtils at call time; the presenter keeps no other state and imposes no order on the
 * calls.
 */
package com.tordevia.pzh.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.tordevia.pzh.base.BasePresenter;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.net.ApiService;
import com.tordevia.pzh.net.BaseObservablePBus;
import com.tordevia.pzh.net.RetrofitClient;
import com.tordevia.pzh.net.RxSchedulers;
import com.tordevia.pzh.utils.PbGetContentUtil;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Relies on the iBaseView and context inherited from BasePresenter. Every request casts context to
 * LifecycleOwner to bind its subscription, so the Activity must also be a LifecycleOwner. A failed
 * cast is caught and only printed, and the view then gets no callback.
 */
public class PrivateBusDataPresenter<V extends IBaseView> extends BasePresenter {

    /**
     * Settings store for the credential-bearing calls; userId and token are looked up on every
     * call rather than copied into fields, so a token saved after construction is still used.
     */
    private SettingSPUtils spUtils;

    /**
     * Obtains the SettingSPUtils singleton once; the view and activity go to BasePresenter and are
     * later used by the callbacks as iBaseView and context.
     */
    public PrivateBusDataPresenter(IBaseView iBaseView, Activity context) {
        super(iBaseView, context);
        spUtils = SettingSPUtils.getInstance();
    }


    /**
     * Submits a request for travel from a start station to an end station, with times and a
     * contact phone. All eleven values are sent as the strings given, with no checks here, so null
     * or empty arguments go into the map unchanged. The steps below repeat in every other method,
     * so a change to the pipeline has to be made in each one.
     */
    @SuppressLint("CheckResult")
    public void addBusNeedInfo(String phone, String startStationId, String startStationLat, String startStationLon, String startStationName,
                               String startTime, String endStationId, String endStationLat, String endStationLon, String endStationName, String endTime) {
        // Taken once, before the body is built, and handed to getContentMap. Each call takes a
        // fresh value, and two calls in the same millisecond get identical strings.
        String times = String.valueOf(System.currentTimeMillis());
        try {
            // A new map per call, so no parameters leak from one request into the next.
            HashMap<String, Object> map = new HashMap<>();
            map.put("phone",phone);
            map.put("startStationId",startStationId);
            map.put("startStationLat",startStationLat);
            map.put("startStationLon",startStationLon);
            map.put("startStationName",startStationName);
            map.put("startTime",startTime);
            map.put("endStationId",endStationId);
            map.put("endStationLat",endStationLat);
            map.put("endStationLon",endStationLon);
            map.put("endStationName",endStationName);
            map.put("endTime",endTime);
            // The request carries whatever getContentMap returns for this timestamp and map; the
            // plain parameter map is never serialized itself.
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(times, map);
            // org.json conversion: key order in the output follows the HashMap and is not
            // guaranteed, String values become quoted JSON strings and numbers stay unquoted.
            JSONObject jsonObject = new JSONObject(contentMap);
            String jsonStr = jsonObject.toString();
            // OkHttp 3 appends charset=utf-8 to a media type that lacks one and encodes the JSON
            // text as UTF-8.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            // Nothing is sent until subscribe. The chain applies the shared RxSchedulers
            // transformer, then AutoDispose disposes the subscription when the Activity reaches
            // the lifecycle end event matching the point of subscription, so a closed screen
            // receives no callbacks.
            RetrofitClient.getInstance().create(ApiService.class)
                    .addBusNeedInfo(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.
                            from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {
                        // Passes the body string to the view unparsed. The view tells requests
                        // apart only by the trailing tag, so renaming a tag needs the same change
                        // in the view.
                        @Override
                        protected void onSuccess(String bean) {
                            iBaseView.loadDataSuccess(bean, "addBusNeedInfo");
                        }

                        @Override
                        protected void onFail(long status, String errorMsg) {
                            // The status is reported as its decimal string; for example, status
                            // 1001 becomes "1001".
                            iBaseView.loadDataError("", String.valueOf(status), errorMsg, "addBusNeedInfo");
                            // The toast follows the view notification on every failure of this
                            // request.
                            ToastUtils.toast(errorMsg);
                        }
                    });
        } catch (Exception ex) {
            // Only exceptions thrown while building or subscribing land here; they are printed,
            // and the view receives neither callback. Errors emitted after subscription go to the
            // subscriber, not to this catch.
            ex.printStackTrace();
        }
    }


    /**
     * Looks up stations around a point. lat and lon are sent as the strings supplied, so their
     * format is whatever the caller passes.
     */
    @SuppressLint("CheckResult")
    public void searchAroundStation(String lat, String lon) {
        String times = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("lat",lat);
            map.put("lon",lon);
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(times, map);
            JSONObject jsonObject = new JSONObject(contentMap);
            String jsonStr = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            // Same pipeline as addBusNeedInfo; only the ApiService method called here selects the
            // endpoint.
            RetrofitClient.getInstance().create(ApiService.class)
                    .searchAroundStation(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.
                            from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {
                        @Override
                        protected void onSuccess(String bean) {
                            iBaseView.loadDataSuccess(bean, "searchAroundStation");
                        }

                        @Override
                        protected void onFail(long status, String errorMsg) {
                            iBaseView.loadDataError("", String.valueOf(status), errorMsg, "searchAroundStation");
                            ToastUtils.toast(errorMsg);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Requests a page of routes. isPage, pageNum and pageSize are ints and serialize as JSON
     * numbers; for example, (1, 2, 10) yields isPage 1, pageNum 2 and pageSize 10 without quotes.
     */
    @SuppressLint("CheckResult")
    public void selectBusRouteInfo(int isPage, int pageNum, int pageSize, int lineType) {
        String times = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("isPage",isPage);
            map.put("pageNum",pageNum);
            map.put("pageSize",pageSize);
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(times, map);
            JSONObject jsonObject = new JSONObject(contentMap);
            String jsonStr = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            RetrofitClient.getInstance().create(ApiService.class)
                    .selectBusRouteInfo(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.
                            from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {
                        @Override
                        protected void onSuccess(String bean) {
                            iBaseView.loadDataSuccess(bean, "selectBusRouteInfo");
                        }

                        @Override
                        protected void onFail(long status, String errorMsg) {
                            iBaseView.loadDataError("", String.valueOf(status), errorMsg, "selectBusRouteInfo");
                            ToastUtils.toast(errorMsg);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Fetches one route by lineId. The boxed Long is written as a JSON number; for example, lineId
     * 42 appears as 42, not "42".
     */
    @SuppressLint("CheckResult")
    public void selectBusRouteDetail(Long lineId) {
        String times = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("lineId",lineId);
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(times, map);
            JSONObject jsonObject = new JSONObject(contentMap);
            String jsonStr = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            RetrofitClient.getInstance().create(ApiService.class)
                    .selectBusRouteDetail(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.
                            from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {
                        @Override
                        protected void onSuccess(String bean) {
                            iBaseView.loadDataSuccess(bean, "selectBusRouteDetail");
                        }

                        @Override
                        protected void onFail(long status, String errorMsg) {
                            iBaseView.loadDataError("", String.valueOf(status), errorMsg, "selectBusRouteDetail");
                            ToastUtils.toast(errorMsg);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Same single-key body as selectBusRouteDetail but a different endpoint and tag, which is how
     * the view distinguishes the two answers for one lineId.
     */
    @SuppressLint("CheckResult")
    public void selectLinePurchasableDate(Long lineId) {
        String times = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("lineId",lineId);
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(times, map);
            JSONObject jsonObject = new JSONObject(contentMap);
            String jsonStr = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            RetrofitClient.getInstance().create(ApiService.class)
                    .selectLinePurchasableDate(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.
                            from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {
                        @Override
                        protected void onSuccess(String bean) {
                            iBaseView.loadDataSuccess(bean, "selectLinePurchasableDate");
                        }

                        @Override
                        protected void onFail(long status, String errorMsg) {
                            iBaseView.loadDataError("", String.valueOf(status), errorMsg, "selectLinePurchasableDate");
                            ToastUtils.toast(errorMsg);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Adds searchTime to lineId. searchTime is passed through as a string, so its format is agreed
     * between the caller and the server and is not checked here.
     */
    @SuppressLint("CheckResult")
    public void selectLinePurchasableSchedule(Long lineId, String searchTime) {
        String times = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("lineId",lineId);
            map.put("searchTime",searchTime);
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(times, map);
            JSONObject jsonObject = new JSONObject(contentMap);
            String jsonStr = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            RetrofitClient.getInstance().create(ApiService.class)
                    .selectLinePurchasableSchedule(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.
                            from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {
                        @Override
                        protected void onSuccess(String bean) {
                            iBaseView.loadDataSuccess(bean, "selectLinePurchasableSchedule");
                        }

                        @Override
                        protected void onFail(long status, String errorMsg) {
                            iBaseView.loadDataError("", String.valueOf(status), errorMsg, "selectLinePurchasableSchedule");
                            ToastUtils.toast(errorMsg);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests the amount for one schedule of a line. All four values go in one body, and unlike
     * pBusRecharge no user credentials are added.
     */
    @SuppressLint("CheckResult")
    public void getAmount(Long lineId, String searchTime, Long scheduleId, String scheduleTime) {
        String times = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("lineId",lineId);
            map.put("searchTime",searchTime);
            map.put("scheduleId",scheduleId);
            map.put("scheduleTime",scheduleTime);
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(times, map);
            JSONObject jsonObject = new JSONObject(contentMap);
            String jsonStr = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            RetrofitClient.getInstance().create(ApiService.class)
                    .getAmount(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.
                            from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {
                        @Override
                        protected void onSuccess(String bean) {
                            iBaseView.loadDataSuccess(bean, "getAmount");
                        }

                        @Override
                        protected void onFail(long status, String errorMsg) {
                            iBaseView.loadDataError("", String.valueOf(status), errorMsg, "getAmount");
                            ToastUtils.toast(errorMsg);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Submits a payment for a chosen schedule. Besides the ten arguments, it adds token and userId
     * read at this moment, so the body has twelve keys. scene is an int and goes out as a JSON
     * number, while totalAmount stays a string.
     */
    @SuppressLint("CheckResult")
    public void pBusRecharge(Long lineId, String orderNo, String payMode, int scene, String scheduleTime, String stationName, String totalAmount,
                             Long scheduleId, String takeOnTime, Long stationId) {
        String times = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("lineId",lineId);
            map.put("orderNo",orderNo);
            map.put("payMode",payMode);
            map.put("scene",scene);
            map.put("scheduleId",scheduleId);
            map.put("scheduleTime",scheduleTime);
            map.put("stationName",stationName);
            map.put("totalAmount",totalAmount);
            // The empty string is only the fallback given to getString; either way, the key is
            // present in the body and the request is still sent.
            map.put("token",spUtils.getString("token", ""));
            map.put("userId",spUtils.getString("userId", ""));
            map.put("takeOnTime",takeOnTime);
            map.put("stationId",stationId);
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(times, map);
            JSONObject jsonObject = new JSONObject(contentMap);
            String jsonStr = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            RetrofitClient.getInstance().create(ApiService.class)
                    .pBusRecharge(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.
                            from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {
                        @Override
                        protected void onSuccess(String bean) {
                            iBaseView.loadDataSuccess(bean, "pBusRecharge");
                        }

                        @Override
                        protected void onFail(long status, String errorMsg) {
                            iBaseView.loadDataError("", String.valueOf(status), errorMsg, "pBusRecharge");
                            ToastUtils.toast(errorMsg);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Pages through the user's tickets: the stored credentials plus the three paging ints, five
     * keys in all.
     */
    @SuppressLint("CheckResult")
    public void selectUserTicketsInfo(int isPage, int pageNum, int pageSize) {
        String times = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> map = new HashMap<>();
            // Read again for every page, so each page request carries whatever credentials are
            // stored when that page is asked for.
            map.put("userId",spUtils.getString("userId", ""));
            map.put("token",spUtils.getString("token", ""));
            map.put("isPage",isPage);
            map.put("pageNum",pageNum);
            map.put("pageSize",pageSize);
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(times, map);
            JSONObject jsonObject = new JSONObject(contentMap);
            String jsonStr = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            RetrofitClient.getInstance().create(ApiService.class)
                    .selectUserTicketsInfo(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.
                            from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {
                        @Override
                        protected void onSuccess(String bean) {
                            iBaseView.loadDataSuccess(bean, "selectUserTicketsInfo");
                        }

                        @Override
                        protected void onFail(long status, String errorMsg) {
                            iBaseView.loadDataError("", String.valueOf(status), errorMsg, "selectUserTicketsInfo");
                            ToastUtils.toast(errorMsg);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches one ticket; ticketId is sent with the stored userId and token.
     */
    @SuppressLint("CheckResult")
    public void selectUserTicketDetailInfo(Long ticketId) {
        String times = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("userId",spUtils.getString("userId", ""));
            map.put("token",spUtils.getString("token", ""));
            map.put("ticketId",ticketId);
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(times, map);
            JSONObject jsonObject = new JSONObject(contentMap);
            String jsonStr = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            RetrofitClient.getInstance().create(ApiService.class)
                    .selectUserTicketDetailInfo(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.
                            from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {
                        @Override
                        protected void onSuccess(String bean) {
                            iBaseView.loadDataSuccess(bean, "selectUserTicketDetailInfo");
                        }

                        @Override
                        protected void onFail(long status, String errorMsg) {
                            iBaseView.loadDataError("", String.valueOf(status), errorMsg, "selectUserTicketDetailInfo");
                            ToastUtils.toast(errorMsg);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Cancels by tradeNo. Here it is a Long and is written as a JSON number, whereas pBusRecharge
     * sends its orderNo as a string.
     */
    @SuppressLint("CheckResult")
    public void cancelOrder(Long tradeNo) {
        String times = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("userId",spUtils.getString("userId", ""));
            map.put("token",spUtils.getString("token", ""));
            map.put("tradeNo",tradeNo);
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(times, map);
            JSONObject jsonObject = new JSONObject(contentMap);
            String jsonStr = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            RetrofitClient.getInstance().create(ApiService.class)
                    .cancelOrder(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.
                            from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {
                        @Override
                        protected void onSuccess(String bean) {
                            iBaseView.loadDataSuccess(bean, "cancelOrder");
                        }

                        @Override
                        protected void onFail(long status, String errorMsg) {
                            iBaseView.loadDataError("", String.valueOf(status), errorMsg, "cancelOrder");
                            ToastUtils.toast(errorMsg);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Requests QR authorisation for a ticket. qrcodeVersion and the two public key coordinates are
     * forwarded as the strings supplied, with no encoding or checks in this method.
     */
    @SuppressLint("CheckResult")
    public void selectUserTicketQrcodeAuth(Long ticketId, String qrcodeVersion, String userPublicKeyX, String userPublicKeyY) {
        String times = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("userId",spUtils.getString("userId", ""));
            map.put("token",spUtils.getString("token", ""));
            map.put("ticketId",ticketId);
            map.put("qrcodeVersion",qrcodeVersion);
            map.put("userPublicKeyX",userPublicKeyX);
            map.put("userPublicKeyY",userPublicKeyY);
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(times, map);
            JSONObject jsonObject = new JSONObject(contentMap);
            String jsonStr = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            RetrofitClient.getInstance().create(ApiService.class)
                    .selectUserTicketQrcodeAuth(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.
                            from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {
                        @Override
                        protected void onSuccess(String bean) {
                            iBaseView.loadDataSuccess(bean, "selectUserTicketQrcodeAuth");
                        }

                        @Override
                        protected void onFail(long status, String errorMsg) {
                            iBaseView.loadDataError("", String.valueOf(status), errorMsg, "selectUserTicketQrcodeAuth");
                            ToastUtils.toast(errorMsg);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Same body shape as selectUserTicketsInfo but a different endpoint and tag; view code
     * branching on tags must keep the two apart.
     */
    @SuppressLint("CheckResult")
    public void selectUserOrdersInfo(int isPage, int pageNum, int pageSize) {
        String times = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("userId",spUtils.getString("userId", ""));
            map.put("token",spUtils.getString("token", ""));
            map.put("isPage",isPage);
            map.put("pageNum",pageNum);
            map.put("pageSize",pageSize);
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(times, map);
            JSONObject jsonObject = new JSONObject(contentMap);
            String jsonStr = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            RetrofitClient.getInstance().create(ApiService.class)
                    .selectUserOrdersInfo(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.
                            from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {
                        @Override
                        protected void onSuccess(String bean) {
                            iBaseView.loadDataSuccess(bean, "selectUserOrdersInfo");
                        }

                        @Override
                        protected void onFail(long status, String errorMsg) {
                            iBaseView.loadDataError("", String.valueOf(status), errorMsg, "selectUserOrdersInfo");
                            ToastUtils.toast(errorMsg);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Fetches one order by tradeNo with the same three keys that cancelOrder sends, so only the
     * endpoint and the tag separate a detail lookup from a cancellation.
     */
    @SuppressLint("CheckResult")
    public void selectOrderDetailInfo(Long tradeNo) {
        String times = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("userId",spUtils.getString("userId", ""));
            map.put("token",spUtils.getString("token", ""));
            map.put("tradeNo",tradeNo);
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(times, map);
            JSONObject jsonObject = new JSONObject(contentMap);
            String jsonStr = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            RetrofitClient.getInstance().create(ApiService.class)
                    .selectOrderDetailInfo(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.
                            from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {
                        @Override
                        protected void onSuccess(String bean) {
                            iBaseView.loadDataSuccess(bean, "selectOrderDetailInfo");
                        }

                        @Override
                        protected void onFail(long status, String errorMsg) {
                            iBaseView.loadDataError("", String.valueOf(status), errorMsg, "selectOrderDetailInfo");
                            ToastUtils.toast(errorMsg);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
