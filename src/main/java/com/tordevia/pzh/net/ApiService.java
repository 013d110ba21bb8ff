/*
 * Declares the Retrofit endpoints of the app's backends. Each method returns a cold
 * Observable<ResponseBody> that sends its request only when subscribed, and one of the
 * BaseObservable observers then parses the raw body according to that backend's envelope. Most
 * methods post a RequestBody the caller has already built, so field names and encoding are the
 * caller's job. A urlname header (app, bus or points) is stripped by BaseUrlInterceptor, which
 * swaps in that backend's scheme, host and port; methods without the header go to the Retrofit
 * base URL unchanged.
 */
package com.tordevia.pzh.net;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths without a leading slash resolve against the Retrofit base URL's path. The two
 * real-time-bus-api paths start with a slash and so replace that base path entirely, and
 * BaseUrlInterceptor never changes the path, only scheme, host and port. MkScoreTaskCompleteV2 and
 * MkScoreH5 post to the same promotion path on the points host, so the server can tell them apart
 * only by their bodies. The private-bus and yearly-inspection methods carry no urlname header and
 * so are sent to the base host.
 */
public interface ApiService {


    /**
     * 系统公告接口
     *
     * @param body 参数
     * @return
     */
    @Headers("urlname:app")
    @POST("qrcode_platform_app_api/api/getNotice")
    Observable<ResponseBody> getNotice(@Body RequestBody body);


    //获取系统参数接口
    @POST("qrcode_platform_app_api/api/getParm")
    Observable<ResponseBody> getParam(@Body RequestBody body);


    //获取验证码
    @POST("qrcode_platform_app_api/api/getVerifyCode")
    Observable<ResponseBody> getVerifyCode(@Body RequestBody verifyCodeRequestBody);



    //登录注册接口
    @POST("qrcode_platform_app_api/api/loginForRegister")
    Observable<ResponseBody> loginForRegister(@Body RequestBody loginRequestBody);


    //申请二维码
    @POST("qrcode_platform_app_api/api/applyCard")
    Observable<ResponseBody> applyCard(@Body RequestBody applyCardRequestBody);

    //查询余额
    @POST("qrcode_platform_app_api/api/getBalance")
    Observable<ResponseBody> getBalance(@Body RequestBody getBalanceRequestBody);

    //我的钱包
    @POST("qrcode_platform_app_api/api/getAuthorize")
    Observable<ResponseBody> getAuthorize(@Body RequestBody getAuthorizeRequestBody);

    //查询账单
    @POST("qrcode_platform_app_api/api/getBill")
    Observable<ResponseBody> getBill(@Body RequestBody getBillRequestBody);

    //充值
    @POST("qrcode_platform_app_api/api/recharge")
    Observable<ResponseBody> recharge(@Body RequestBody rechargeRequestBody);

    //获取充值记录
    @POST("qrcode_platform_app_api/api/getRecharge")
    Observable<ResponseBody> getRecharge(@Body RequestBody getRechargeRequestBody);

    //充值回调
    @POST("qrcode_platform_app_api/api/rechargeCallback")
    Observable<ResponseBody> rechargeCallback(@Body RequestBody rechargeCallbackRequestBody);

    //注销二维码
    @POST("qrcode_platform_app_api/api/cardCancel")
    Observable<ResponseBody> cardCancel(@Body RequestBody cardCancelRequestBody);

    //获取个人邀请码
    @POST("qrcode_platform_app_api/api/getShareCode")
    Observable<ResponseBody> getInvitationCede(@Body RequestBody getInvitationCederequestBody);

    //添加绑定接口
    @POST("qrcode_platform_app_api/api/addShareActivityBind")
    Observable<ResponseBody> addInvitationCede(@Body RequestBody addInvitationCederequestBody);

    //积分任务动作完成上报
    @Headers("urlname:points")
    @POST("promotion")
    Observable<ResponseBody> MkScoreTaskCompleteV2(@Body RequestBody addInvitationCederequestBody);

    //获取积分H5地址
    @Headers("urlname:points")
    @POST("promotion")
    Observable<ResponseBody> MkScoreH5(@Body RequestBody MkScoreH5);

    //调查问卷-问题接口
    @POST("app-system-api/system/questionnaireSubject")
    Observable<ResponseBody> questionnaireSubject(@Body RequestBody questionnaireSubject);

    //调查问卷-答案提交---答对问题提交接口
    @POST("app-system-api/system/questionnaireAnswer")
    Observable<ResponseBody> questionnaireAnswer(@Body RequestBody questionnaireAnswer);

    //用户答对问题统计接口
    @POST("app-system-api/system/answerCorrectUser")
    Observable<ResponseBody> answerCorrectUser(@Body RequestBody answerCorrectUser);


    //新增意见反馈接口
    @POST("qrcode_platform_app_api/api/saveFeedback")
    Observable<ResponseBody> saveFeedback(@Body RequestBody saveFeedbackRequestBody);

    //周边站点查询
    @POST("private-bus-api/searchAroundStation")
    Observable<ResponseBody> searchAroundStation(@Body RequestBody searchAroundStationRequestBody);


    //公交彩虹线站点位置查询运营时间等信息
    @POST("private-bus-api/selectBusRouteDetail")
    Observable<ResponseBody> selectBusRouteDetail(@Body RequestBody searchAroundStationRequestBody);

    //公交彩虹线路查询信息
    @POST("private-bus-api/selectBusRouteInfo")
    Observable<ResponseBody> selectBusRouteInfo(@Body RequestBody searchAroundStationRequestBody);


    //可购票日期查询
    @POST("private-bus-api/selectLinePurchasableDate")
    Observable<ResponseBody> selectLinePurchasableDate(@Body RequestBody searchAroundStationRequestBody);

    //可购票班次查询
    @POST("private-bus-api/selectLinePurchasableSchedule")
    Observable<ResponseBody> selectLinePurchasableSchedule(@Body RequestBody searchAroundStationRequestBody);


    //提交公交票单子
    @POST("private-bus-api/pBusRecharge")
    Observable<ResponseBody> pBusRecharge(@Body RequestBody searchAroundStationRequestBody);



    //查询被订单车票详情列表
    @POST("private-bus-api/selectOrderDetailInfo")
    Observable<ResponseBody> selectOrderDetailInfo(@Body RequestBody searchAroundStationRequestBody);

    //根据订单编号查询车票使用二维码信息
    @POST("private-bus-api/selectUserTicketDetailInfo")
    Observable<ResponseBody> selectUserTicketDetailInfo(@Body RequestBody searchAroundStationRequestBody);

    //获取二维码
    @POST("private-bus-api/selectUserTicketQrcodeAuth")
    Observable<ResponseBody> selectUserTicketQrcodeAuth(@Body RequestBody searchAroundStationRequestBody);

    //查询我的车票
    @POST("private-bus-api/selectUserTicketsInfo")
    Observable<ResponseBody> selectUserTicketsInfo(@Body RequestBody searchAroundStationRequestBody);

    //取消订单接口
    @POST("private-bus-api/cancelOrder")
    Observable<ResponseBody> cancelOrder(@Body RequestBody searchAroundStationRequestBody);

    //查询我的订单
    @POST("private-bus-api/selectUserOrdersInfo")
    Observable<ResponseBody> selectUserOrdersInfo(@Body RequestBody searchAroundStationRequestBody);

    //查询车票退回金额
    @POST("private-bus-api/getAmount")
    Observable<ResponseBody> getAmount(@Body RequestBody searchAroundStationRequestBody);

    //新增公交需求信息
    @POST("private-bus-api/addBusNeedInfo")
    Observable<ResponseBody> addBusNeedInfo(@Body RequestBody searchAroundStationRequestBody);

    /**
     * Fetches route statistics for one RouteID from the bus host. The last four parameters,
     * PackageName, TimeStamp, Random and SignKey, recur on every bus GET here; this interface only
     * places them as query strings, so the caller must produce a matching signature. Retrofit
     * leaves out a query parameter whose value is null, and the trailing slash stays before the
     * query string, as in Query_RouteStatData/?RouteID=...
     */
    @GET("BusService/Query_RouteStatData/")
    @Headers("urlname:bus")
    Observable<ResponseBody> getRouteStatData(@Query("RouteID") String RouteID,
                                              @Query("PackageName") String PackageName,
                                              @Query("TimeStamp") String TimeStamp,
                                              @Query("Random") String random,
                                              @Query("SignKey") String SignKey
    );

    /**
     * Asks the bus host about vehicles for one route at one station. IsmainsubCombine is passed
     * through as a plain string, and the four signing parameters follow it in the same order as in
     * the other bus calls.
     */
    @GET("BusService/Query_ByStationID/")
    @Headers("urlname:bus")
    Observable<ResponseBody> getBusByStationId(   @Query("RouteID") String RouteID,
                                          @Query("StationID") String StationID,
                                          @Query("IsmainsubCombine") String IsmainsubCombine,
                                          @Query("PackageName") String PackageName,
                                          @Query("TimeStamp") String TimeStamp,
                                          @Query("Random") String random,
                                          @Query("SignKey") String SignKey
    );
    /**
     * Takes exactly the same arguments as getBusByStationId and differs only in calling the
     * ReturnAll endpoint, so a caller can switch between the two without changing how it builds
     * the parameters.
     */
    @GET("BusService/Query_ByStationIDReturnAll/")
    @Headers("urlname:bus")
    Observable<ResponseBody> getBusAllByStationId(   @Query("RouteID") String RouteID,
                                                  @Query("StationID") String StationID,
                                                  @Query("IsmainsubCombine") String IsmainsubCombine,
                                                  @Query("PackageName") String PackageName,
                                                  @Query("TimeStamp") String TimeStamp,
                                                  @Query("Random") String random,
                                                  @Query("SignKey") String SignKey
    );
    /**
     * Lists all sub-route data. It needs no route or station, only the signing parameters, so it
     * is the one bus call that can be made before any RouteID is known.
     */
    @GET("BusService/Query_AllSubRouteData/")
    @Headers("urlname:bus")
    Observable<ResponseBody> getAllBusLine( @Query("PackageName") String PackageName,
                                            @Query("TimeStamp") String TimeStamp,
                                            @Query("Random") String random,
                                            @Query("SignKey") String SignKey
    );
    /**
     * 公交线路搜索并返回经停站点
     * @param body
     * @return
     */
    @POST("/real-time-bus-api/station/selectLineByStationId")
    Observable<ResponseBody> selectLineByStationId(@Body RequestBody body);
    /**
     * 查询坐标点周边站点
     * @param body
     * @return
     */
    @POST("/real-time-bus-api/station/selectStationByGps")
    Observable<ResponseBody> selectStationByGps(@Body RequestBody body);

    //获取年审状态
    @POST("yearly-inspection-api/yearlyInspection/selectRecord")
    Observable<ResponseBody> selectRecord(@Body RequestBody requestBody);
    //更新年审状态
    @POST("yearly-inspection-api/yearlyInspection/updateRecord")
    Observable<ResponseBody> updateRecord(@Body RequestBody requestBody);
    //创建年审状态紀錄
    @POST("yearly-inspection-api/yearlyInspection/createRecord")
    Observable<ResponseBody> createRecord(@Body RequestBody requestBody);
    //获取终端编号
    @POST("yearly-inspection-api/user/selectTerminalId")
    Observable<ResponseBody> selectTerminalId(@Body RequestBody requestBody);

    //传回人脸信息和实人标记
    @POST("yearly-inspection-api/user/checkFace")
    Observable<ResponseBody> checkFace(@Body RequestBody requestBody);
    //写卡接口
    @POST("yearly-inspection-api/yearlyInspection/write")
    Observable<ResponseBody> writeCard(@Body RequestBody requestBody);
    //从云端读取
    @POST("yearly-inspection-api/yearlyInspection/read")
    Observable<ResponseBody> yearlyInspectionReadCard(@Body RequestBody requestBody);
    //主动读卡
    @POST("yearly-inspection-api/cpu/read")
    Observable<ResponseBody> readCard(@Body RequestBody requestBody);

}
