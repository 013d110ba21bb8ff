/*
 * Loads one page of announcements and hands the raw reply to the view tagged getNotice. The
 * request fixes cityNo, a page size of 10 and isPage "1", leaving only the page number and the
 * isTop filter to the caller. The map is passed through CryptValiUtils.getContentMap with a
 * millisecond timestamp and then posted as JSON.
 */
package com.tordevia.pzh.presenter;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.tordevia.pzh.base.BasePresenter;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.net.ApiService;
import com.tordevia.pzh.net.BaseObservableNew;
import com.tordevia.pzh.net.RetrofitClient;
import com.tordevia.pzh.net.RxSchedulers;
import com.tordevia.pzh.utils.CryptValiUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 公告
 */
public class NoticePresenter<V extends IBaseView> extends BasePresenter {

    public NoticePresenter(IBaseView iBaseView, Activity activity) {
        super(iBaseView, activity);
    }

    /**
     * Both arguments are sent exactly as given; because pageSize is fixed at 10, a view that wants
     * more rows must call again with the next pageNo rather than ask for a larger page.
     */
    public void getNotice(String pageNo, String isTop) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("cityNo", "6170");
        dataMap.put("pageNo", pageNo);
        // Changing this value changes how many rows each page holds for every caller at once.
        dataMap.put("pageSize", "10");
        dataMap.put("isPage", "1");
        dataMap.put("isTop", isTop);
        HashMap<String, String> contentMap = CryptValiUtils.getInstance().getContentMap(timeStamp, dataMap);

        JSONObject jsonObject = new JSONObject(contentMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitClient.getInstance().create(ApiService.class)
                .getNotice(body)
                .compose(RxSchedulers.compose())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) context)))).subscribe(new BaseObservableNew() {

            @Override
            protected void onSuccess(String o) {
                iBaseView.loadDataSuccess(o, "getNotice");
            }

            @Override
            protected void onFail(String ret, String msg) {
                // On failure the view gets ret and msg under the getNotice tag, and the message is
                // also toasted.
                iBaseView.loadDataError("", ret, msg, "getNotice");
                ToastUtils.toast(msg);
            }
        });
    }
}
