/*
 * Drives an online yearly card inspection against the server. It assigns a terminal id, relays
 * card read and write commands, reads the card's inspection data, compares the user's face, and
 * creates, looks up and updates the submitted inspection record. Every method follows one pattern:
 * it puts the call's arguments plus the stored token and user id into an Object map and passes it
 * with a fresh millisecond timestamp through PbGetContentUtil.getContentMap. It posts the result
 * as a JSON body to the matching ApiService method and reports through BaseObservablePBus
 * callbacks tagged with the method name. The presenter keeps no state between calls besides the
 * preferences helper, so the order of steps, including the numbered read and write steps, is left
 * to the caller. Exceptions thrown while building or subscribing are caught and printed, and in
 * that case the view gets no callback.
 */
package com.tordevia.pzh.presenter;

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

public class YearlyInspectionPresenter<v extends IBaseView> extends BasePresenter {
    /**
     * The only field; token and user id are read from it anew on every request.
     */
    private SettingSPUtils spUtils;

    public YearlyInspectionPresenter(IBaseView iBaseView, Activity activity) {
        super(iBaseView, activity);
        spUtils = SettingSPUtils.getInstance();
    }

    /**
     * 此接口任务：给闸机分配终端号
     */
    public void selectTerminalId() {
        // Taken once per call, before the try block, as epoch milliseconds in decimal form for
        // getContentMap.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The try covers map building, JSON and body creation, the LifecycleOwner cast, Retrofit
        // setup and subscribing; an exception in any of these is only printed, and neither
        // onSuccess nor onFail runs. Errors delivered later through the observer are outside this
        // catch.
        try {
            HashMap<String, Object> params = new HashMap<>();
            // No caller input: the request carries only the stored token and user id, each an
            // empty string when unset.
            params.put("token", spUtils.getString("token", ""));
            params.put("userId", spUtils.getString("userId", ""));
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(timeStamp, params);
            JSONObject jsonObject = new JSONObject(contentMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            RetrofitClient.getInstance().create(ApiService.class).selectTerminalId(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {

                        @Override
                        protected void onSuccess(String data) {
                            iBaseView.loadDataSuccess(data, "selectTerminalId");
                        }

                        @Override
                        protected void onFail(long error_code, String msg) {
                            // error_code is a long, converted with String.valueOf, so 42 becomes
                            // "42", because the view takes the code as text.
                            iBaseView.loadDataError("", String.valueOf(error_code), msg, "selectTerminalId");
                            ToastUtils.toast(msg);

                        }
                    });
        } catch (Exception e) {
            // Only printed; the caller gets no return value or callback telling it that the
            // request may not have been sent.
            e.printStackTrace();
        }
    }

    /**
     * 此接口任务：发送读取卡片消息
     *
     * @param faccard 授权
     * @param inApdu  通讯指令
     * @param step    次数
     */
    public void readCard(String faccard, Object inApdu, String step) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> params = new HashMap<>();
            // Map keys are what the server sees; note the key inapdu is lowercase while the Java
            // parameter is inApdu.
            params.put("faccard", faccard);
            // inApdu is an Object so the caller can supply whatever structure the endpoint
            // expects; it is stored in params unchanged.
            params.put("inapdu", inApdu);
            // step goes through as a string; since this presenter keeps no counter, the caller
            // must supply the right step for each read.
            params.put("step", step);
            params.put("token", spUtils.getString("token", ""));
            params.put("userId", spUtils.getString("userId", ""));
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(timeStamp, params);
            JSONObject jsonObject = new JSONObject(contentMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            RetrofitClient.getInstance().create(ApiService.class).readCard(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {

                        @Override
                        protected void onSuccess(String data) {
                            // The raw response string is passed on, and the caller reads it before
                            // issuing the next step.
                            iBaseView.loadDataSuccess(data, "readCard");
                        }

                        @Override
                        protected void onFail(long error_code, String msg) {
                            iBaseView.loadDataError("", String.valueOf(error_code), msg, "readCard");
                            ToastUtils.toast(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the card's inspection fields as given, including a caller-supplied city number, to the
     * yearlyInspectionReadCard endpoint; nothing is validated or reformatted here.
     */
    public void yearlyInspectionReadCard(String cardno, String cardtype, String checkyearday, String checkyearnum, String cityno) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("cardno", cardno);
            params.put("cardtype", cardtype);
            params.put("checkyearday", checkyearday);
            params.put("checkyearnum", checkyearnum);
            // The city number comes from the caller here, whereas writeCard puts a constant under
            // the same key.
            params.put("cityno", cityno);
            params.put("token", spUtils.getString("token", ""));
            params.put("userId", spUtils.getString("userId", ""));
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(timeStamp, params);
            JSONObject jsonObject = new JSONObject(contentMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            RetrofitClient.getInstance().create(ApiService.class).yearlyInspectionReadCard(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {

                        @Override
                        protected void onSuccess(String data) {
                            iBaseView.loadDataSuccess(data, "yearlyInspectionReadCard");
                        }

                        @Override
                        protected void onFail(long error_code, String msg) {
                            iBaseView.loadDataError("", String.valueOf(error_code), msg, "yearlyInspectionReadCard");
                            ToastUtils.toast(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 此接口任务：发送写入卡片消息
     */
    public void writeCard(String appsid, String cardtype, Object inapdu, String nextcheckyeardate, String step, String uid, String validatedate, String yearcheckvalue, String yearnum) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        try {
            // Nine caller values plus the constant city number, token and user id make twelve
            // entries; HashMap keeps no order, so the order of the put calls has no effect.
            HashMap<String, Object> params = new HashMap<>();
            params.put("appsid", appsid);
            params.put("cardtype", cardtype);
            // Constant city number, not a parameter of this method.
            params.put("cityno", "6170");
            // inapdu is an Object and stored unchanged, like inApdu in readCard.
            params.put("inapdu", inapdu);
            params.put("nextcheckyeardate", nextcheckyeardate);
            // As with readCard, the caller chooses step; nothing here checks that steps arrive in
            // sequence.
            params.put("step", step);
            params.put("uid", uid);
            params.put("validatedate", validatedate);
            params.put("yearcheckvalue", yearcheckvalue);
            params.put("yearnum", yearnum);
            params.put("token", spUtils.getString("token", ""));
            params.put("userId", spUtils.getString("userId", ""));

            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(timeStamp, params);
            JSONObject jsonObject = new JSONObject(contentMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            RetrofitClient.getInstance().create(ApiService.class).writeCard(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {

                        @Override
                        protected void onSuccess(String data) {
                            // Success only forwards the raw response; any next write step must be
                            // started by the caller.
                            iBaseView.loadDataSuccess(data, "writeCard");
                        }

                        @Override
                        protected void onFail(long error_code, String msg) {
                            iBaseView.loadDataError("", String.valueOf(error_code), msg, "writeCard");
                            ToastUtils.toast(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 此接口任务：用户人脸对比接口
     *
     * @param checkId 检查ID
     * @param image   图片
     */
    public void checkFace(String checkId, String image) {
        // Fresh timestamp for this request, independent of any earlier call in the same
        // inspection.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("checkId", checkId);
            // checkId and image are sent unchanged; the image string goes straight into the JSON
            // body, so its length sets the body size.
            params.put("image", image);
            params.put("token", spUtils.getString("token", ""));
            params.put("userId", spUtils.getString("userId", ""));
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(timeStamp, params);
            JSONObject jsonObject = new JSONObject(contentMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            RetrofitClient.getInstance().create(ApiService.class).checkFace(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {

                        @Override
                        protected void onSuccess(String data) {
                            // The comparison result reaches the view only as the raw response
                            // string under the tag checkFace.
                            iBaseView.loadDataSuccess(data, "checkFace");
                        }

                        @Override
                        protected void onFail(long error_code, String msg) {
                            iBaseView.loadDataError("", String.valueOf(error_code), msg, "checkFace");

                            ToastUtils.toast(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 此接口的任务：根据身份证号和日期查找对应的提交信息。
     *
     * @param oldYearlyDate checkyearday 对应的日期
     * @param cardNo        卡号，身份证必须提交。
     */
    public void selectRecord(String oldYearlyDate, String cardNo) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> params = new HashMap<>();
            // Argument order is date first, then card number, the reverse of createRecord,
            // although both send the same two keys.
            params.put("oldYearlyDate", oldYearlyDate);
            params.put("cardNo", cardNo);
            params.put("token", spUtils.getString("token", ""));
            params.put("userId", spUtils.getString("userId", ""));
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(timeStamp, params);
            JSONObject jsonObject = new JSONObject(contentMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            RetrofitClient.getInstance().create(ApiService.class).selectRecord(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {

                        @Override
                        protected void onSuccess(String data) {
                            iBaseView.loadDataSuccess(data, "selectRecord");
                        }

                        @Override
                        protected void onFail(long error_code, String msg) {
                            // Failure here reaches the view only; unlike the other methods no
                            // toast is shown.
                            iBaseView.loadDataError("", String.valueOf(error_code), msg, "selectRecord");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新卡状态
     *
     * @param id    记录的Id
     * @param state 结果的状态
     */
    public void updateRecord(Long id, int state) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> params = new HashMap<>();
            // id is a boxed Long and state a plain int; both are stored in the Object map as they
            // are.
            params.put("id", id);
            params.put("state", state);
            params.put("token", spUtils.getString("token", ""));
            params.put("userId", spUtils.getString("userId", ""));
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(timeStamp, params);
            JSONObject jsonObject = new JSONObject(contentMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            RetrofitClient.getInstance().create(ApiService.class).updateRecord(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {

                        @Override
                        protected void onSuccess(String data) {
                            // The view gets the raw response and must read from it whether the
                            // update was accepted.
                            iBaseView.loadDataSuccess(data, "updateRecord");
                        }

                        @Override
                        protected void onFail(long error_code, String msg) {
                            iBaseView.loadDataError("", String.valueOf(error_code), msg, "updateRecord");
                            ToastUtils.toast(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户提交网上年检的信息
     *
     * @param cardNo        当前记录的要提交的身份证，当是社保卡时候则需要提交身份证，
     * @param oldYearlyDate 记录对应的有效日期
     */
    public void createRecord(String cardNo, String oldYearlyDate) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        try {
            HashMap<String, Object> params = new HashMap<>();
            // Card number comes first here but second in selectRecord; both methods use the keys
            // cardNo and oldYearlyDate, so mixing up the argument order swaps the values sent.
            params.put("cardNo", cardNo);
            params.put("oldYearlyDate", oldYearlyDate);
            params.put("token", spUtils.getString("token", ""));
            params.put("userId", spUtils.getString("userId", ""));
            HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(timeStamp, params);
            JSONObject jsonObject = new JSONObject(contentMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            RetrofitClient.getInstance().create(ApiService.class).createRecord(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                    .subscribe(new BaseObservablePBus(context) {

                        @Override
                        protected void onSuccess(String data) {
                            // The response tagged createRecord is handed over unparsed; any record
                            // id in it is for the caller to extract.
                            iBaseView.loadDataSuccess(data, "createRecord");
                        }

                        @Override
                        protected void onFail(long error_code, String msg) {
                            iBaseView.loadDataError("", String.valueOf(error_code), msg, "createRecord");
                            ToastUtils.toast(msg);
                        }
                    });
        } catch (Exception e) {
            // As in every method here, a synchronous failure is printed and the view receives
            // neither callback.
            e.printStackTrace();
        }
    }

}
