/*
 * Home tab screen that shows a placeholder banner carousel, a grid of service entries that open
 * other screens (several only after login), an ad slot and a paged notice feed. Notice data is
 * requested through NoticePresenter, and results come back to loadDataSuccess or loadDataError
 * tagged with a method name. Each resume first asks for pinned notices with isTop "1"; that reply
 * fills the header notice and coupon cards, then chains a request for page 1 of ordinary notices
 * with isTop "0". The first two ordinary notices fill a second pair of cards, and the rest, plus
 * later load-more pages, go into the RecyclerView adapter. The fields isTop and page are shared
 * between the request side and the reply side, so a reply is read according to what they hold when
 * it arrives.
 */
package com.tordevia.pzh.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tordevia.pzh.R;
import com.tordevia.pzh.adapter.NoticeAdapter;
import com.tordevia.pzh.base.BaseFragment;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.base.MyApplication;
import com.tordevia.pzh.entity.Notice;
import com.tordevia.pzh.entity.NoticeRequest;
import com.tordevia.pzh.presenter.NoticePresenter;
import com.tordevia.pzh.presenter.PointsMallPresenter;
import com.tordevia.pzh.ui.activity.LoginActivity;
import com.tordevia.pzh.ui.activity.PointsMallActivity;
import com.tordevia.pzh.ui.activity.QuestionsAnswerActivity;
import com.tordevia.pzh.ui.activity.RechargeActivity;
import com.tordevia.pzh.ui.activity.SatisfactionSurveyActivity;
import com.tordevia.pzh.ui.activity.SearchLineActivityNew;
import com.tordevia.pzh.ui.activity.SearchLineActivityNew2;
import com.tordevia.pzh.ui.activity.ShowQrCodeActivity;
import com.tordevia.pzh.ui.activity.WebViewActivity;
import com.tordevia.pzh.ui.activity.advertisement.AdvertisementMainActivity;
import com.tordevia.pzh.ui.activity.driverschool.DriverSchoolActivity;
import com.tordevia.pzh.ui.activity.inspection.YearlyInspectionActivity;
import com.tordevia.pzh.ui.activity.maintenance.MaintenanceMainActivity;
import com.tordevia.pzh.ui.activity.privatebus.CustPublicTransportationActivity;
import com.tordevia.pzh.ui.activity.privatebus.PrivateBusMainActivity;
import com.tordevia.pzh.utils.AppUtil;
import com.tordevia.pzh.utils.Const;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.tordevia.pzh.utils.TimeUtil;
import com.tordevia.pzh.widget.RadiusImageBanner;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragmentNew extends BaseFragment implements IBaseView, PermissionUtils.SimpleCallback {
    @BindView(R.id.rib_simple_usage)
    RadiusImageBanner banner;
    @BindView(R.id.tv_fbc)
    TextView mTvFbc;
    @BindView(R.id.tv_maintenance)
    TextView mTvMaintenance;
    @BindView(R.id.tv_online_inspect)
    TextView mTvOnlineInspect;
    @BindView(R.id.tv_ad)
    TextView mTvAd;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.tv_passenger_flow_survey)
    TextView mTvPassFlowSurvey;
    @BindView(R.id.im_coupon_top1)
    ConstraintLayout imCouponTop1;
    @BindView(R.id.im_coupon_bottom1)
    ConstraintLayout imCouponBottom1;

    @BindView(R.id.tv_travel)
    TextView mTvTravel;
    @BindView(R.id.tv_pv_bus)
    TextView mTvRvBus;
    /**
     * Banner source list; it only ever holds the five empty items added in initView, so the banner
     * cycles through the placeholder drawable.
     */
    private List<BannerItem> mData;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private NoticeAdapter noticeAdapter;
    @BindView(R.id.im_notice_bg)
    AppCompatImageView imNoticeBg;
    @BindView(R.id.tv_notice_title)
    TextView mTvNoticeTitle;
    @BindView(R.id.tv_notice_content)
    TextView mTvNoticeContent;
    @BindView(R.id.tv_notice_time)
    TextView mTvNoticeTime;
    @BindView(R.id.tv_driver_school)
    TextView mTvDriverSchool;
    @BindView(R.id.im_top)
    AppCompatImageView imTop;
    @BindView(R.id.im_top1)
    AppCompatImageView imTop1;
    @BindView(R.id.tv_coupon_top)
    TextView mTvCouponTop;
    @BindView(R.id.tv_coupon_bottom1)
    TextView mTvCouponBottom1;
    @BindView(R.id.tv_coupon_bottom_other1)
    TextView mTvCouponBottomOther1;
    @BindView(R.id.tv_coupon_top_other)
    TextView mTvCouponTopOther;
    @BindView(R.id.tv_coupon_bottom)
    TextView mTvCouponBottom;
    @BindView(R.id.tv_coupon_bottom_other)
    TextView mTvCouponBottomOther;
    @BindView(R.id.tv_coupon_top_other1)
    TextView mTvCouponTopOther1;
    @BindView(R.id.tv_coupon_top1)
    TextView mTvCouponTop1;
    @BindView(R.id.tv_cxtz)
    TextView mTvNoticeType;
    /**
     * Ids of the notices behind the header card and the two upper coupon cards (notice1Id,
     * notice2Id, notice3Id). They stay null until a notice reply fills them, and a click on one of
     * those views does nothing while its id is null.
     */
    private Long notice1Id;
    private Long notice2Id;
    private Long notice3Id;
    @BindView(R.id.im_botom)
    AppCompatImageView imBottom;
    @BindView(R.id.im_botom1)
    AppCompatImageView imBottom1;
    @BindView(R.id.tv_points_mall)
    TextView tvPointsMall;
    @BindView(R.id.tv_satisfaction_survey)
    TextView tv_satisfaction_survey;
    @BindView(R.id.im_survey)
    AppCompatImageView imSurvey;
    @BindView(R.id.im_center_ad)
    RelativeLayout imCenterAd;
    /**
     * Created lazily by requestFlow and released and nulled in onDestroy, so a later requestFlow
     * would build a new one.
     */
    private PandaFlowManager pandaFlowManager;
    /**
     * Screen width in pixels, read in initView before requestFlow needs it and converted to dp
     * there for the ad width.
     */
    private int screenWidth;

    private SettingSPUtils spUtils = SettingSPUtils.getInstance();


    /**
     * Created in initView, so onResume and the load-more listener depend on initView having run
     * first.
     */
    private NoticePresenter noticePresenter = null;

    public static HomeFragmentNew newInstance() {
        return new HomeFragmentNew();
    }
    /**
     * One-based page number of the ordinary (non-pinned) notice list. Load-more raises it before
     * requesting, and loadDataError lowers it again after a failed load-more.
     */
    private int page = 1;
    /**
     * "1" while the pinned-notice request is the one in flight, "0" for ordinary pages;
     * loadDataSuccess chooses its branch from this value.
     */
    private String isTop = "1";
    /**
     * Holds the list from the most recent pinned-notice reply.
     */
    List<Notice> noticesTop=null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    protected void initView(View view) {
        StatusBarUtils.setStatusBarDarkMode(getActivity());
        // Taken here because requestFlow, called at the end of this method, sizes the ad from it.
        screenWidth = ScreenUtils.getScreenWidth();
        mData = new ArrayList<>();
        // Five blank items so the banner has slides to scroll; with empty image URLs each one
        // shows the placeholder drawable set below.
        mData.add(new BannerItem().setImgUrl("").setTitle(""));
        mData.add(new BannerItem().setImgUrl("").setTitle(""));
        mData.add(new BannerItem().setImgUrl("").setTitle(""));
        mData.add(new BannerItem().setImgUrl("").setTitle(""));
        mData.add(new BannerItem().setImgUrl("").setTitle(""));
        ((RadiusImageBanner) banner.setPlaceHolderDrawable(getResources().getDrawable(R.mipmap.home_top_ad)))
                .setSource(mData)
                .startScroll();
        // The fragment is passed as the view, so every presenter result returns to loadDataSuccess
        // or loadDataError.
        noticePresenter = new NoticePresenter(this, getActivity());

        // Pull-down refresh is off because onResume reloads the feed; only pull-up load-more is
        // offered.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);//启用上拉加载功能
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // isTop is set to "0" before the request so the reply is appended as an ordinary
                // page. For example, after the first load-more page goes from 1 to 2 and page "2"
                // is requested.
                isTop = "0";
                page++;
                noticePresenter.getNotice(String.valueOf(page), isTop);
            }

        });
        // Sets up the list layout before the adapter is attached.
        WidgetUtils.initRecyclerView(recyclerView, 0);
        recyclerView.setAdapter(noticeAdapter = new NoticeAdapter(getContext()));
        noticeAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<Notice>() {
            @Override
            public void onItemClick(View itemView, Notice item, int pos) {
                Logger.eTag("onItemClick===", pos + "");
                Logger.eTag("id===", item.getId() + "");
                // The detail page is opened in WebViewActivity with a URL made from
                // Const.NOTICEURL followed by the tapped notice's id.
                Map<String, Object> params = new HashMap<>();
                params.put("WEBVIEW_URL", Const.NOTICEURL + item.getId());
                params.put("WEBVIEW_TITLE", getString(R.string.notice_detail));
                ActivityUtils.startActivity(WebViewActivity.class, params);
            }
        });

        // The ad is requested only once per view creation, unlike the notices, which reload on
        // every resume.
        requestFlow();
    }

    @Override
    protected void initData(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs every time the fragment resumes, so coming back from any opened screen throws
        // away the loaded pages and fetches page 1 again. The page counter for load-more restarts
        // from here. The pinned notices are fetched first; their reply then asks for the ordinary
        // list.
        isTop = "1";
        page = 1;
        noticeAdapter.clear();
        noticePresenter.getNotice(String.valueOf(page), isTop);
    }

    @OnClick({R.id.im_notice_bg, R.id.tv_more, R.id.tv_maintenance, R.id.tv_travel, R.id.tv_code,
            R.id.tv_ad, R.id.tv_pv_bus, R.id.tv_fbc, R.id.tv_online_inspect, R.id.tv_driver_school,
            R.id.im_coupon_top1, R.id.im_coupon_bottom1, R.id.tv_points_mall,
            R.id.tv_satisfaction_survey, R.id.tv_passenger_flow_survey, R.id.im_survey, R.id.im_survey2})
    public void onClick(View view) {
        // Entries that need an account either only toast (survey entries) or toast and open
        // LoginActivity (QR code, inspection, recharge, private bus, points mall).
        switch (view.getId()) {
            case R.id.im_survey:
                // The quiz opens only on the three day strings compared here, and only for a
                // logged-in user. Before the first day or after the last, a toast explains; if no
                // check matches, the tap does nothing.
                if (TimeUtil.getYearMonthDay().equals("20230921")||TimeUtil.getYearMonthDay().equals("20230922")||TimeUtil.getYearMonthDay().equals("20230923"))
                {
                    if (spUtils.isLogin()) {
                        ActivityUtils.startActivity(QuestionsAnswerActivity.class);
                    } else {
                        ToastUtils.toast(getString(R.string.please_login));
                    }
                }
                else if (TimeUtil.isBefore230921()){
                    ToastUtils.toast("活动尚未开始，请于21日活动日再来哦");
                }
                else if (TimeUtil.isBig230923())
                {
                    ToastUtils.toast("活动已结束，敬请期待下次活动");
                }
                break;
            case R.id.im_survey2:
                Map<String, Object> params2 = new HashMap<>();
                // Opens the notice detail page for one fixed notice id rather than one taken from
                // a reply.
                params2.put("WEBVIEW_URL", Const.NOTICEURL + "8390837032376459264");
                params2.put("WEBVIEW_TITLE", getString(R.string.notice_detail));
                ActivityUtils.startActivity(WebViewActivity.class, params2);

                break;
            case R.id.tv_satisfaction_survey:
                if (spUtils.isLogin()) {
                    ActivityUtils.startActivity(SatisfactionSurveyActivity.class);

                } else {
                    ToastUtils.toast(getString(R.string.please_login));
                }
                break;
            case R.id.tv_passenger_flow_survey:
                ActivityUtils.startActivity(CustPublicTransportationActivity.class);
                break;
            case R.id.im_notice_bg:
                Map<String, Object> params = new HashMap<>();
                if (notice1Id != null) {
                    // Only the header notice URL carries the extra isTop=1 query parameter; the
                    // coupon cards use the plain id URL.
                    params.put("WEBVIEW_URL", Const.NOTICEURL + notice1Id + "&isTop=" + 1);
                    params.put("WEBVIEW_TITLE", getString(R.string.notice_detail));
                    ActivityUtils.startActivity(WebViewActivity.class, params);
                }
                break;
            case R.id.im_coupon_top1:
                // notice2Id may come from a pinned notice of topping type 1, or be overwritten by
                // the first ordinary notice on page 1, whichever reply arrived last.
                if (notice2Id != null) {
                    Map<String, Object> params1 = new HashMap<>();
                    params1.put("WEBVIEW_URL", Const.NOTICEURL + notice2Id);
                    params1.put("WEBVIEW_TITLE", getString(R.string.notice_detail));
                    ActivityUtils.startActivity(WebViewActivity.class, params1);
                }
                break;
            case R.id.im_coupon_bottom1:
                if (notice3Id != null) {
                    Map<String, Object> params1 = new HashMap<>();
                    params1.put("WEBVIEW_URL", Const.NOTICEURL + notice3Id);
                    params1.put("WEBVIEW_TITLE", getString(R.string.notice_detail));
                    ActivityUtils.startActivity(WebViewActivity.class, params1);
                }
                break;
            case R.id.tv_more:
                ToastUtils.toast(R.string.wait_apply);
                break;
            case R.id.tv_maintenance://车辆维修
                ActivityUtils.startActivity(MaintenanceMainActivity.class);
                break;
            case R.id.tv_travel://智能规划
                // With location permission the planner opens at once; otherwise a dialog explains
                // why, and onGranted or onDenied continues the flow.
                if (PermissionUtils.isGranted(permissionList)) {
                    ActivityUtils.startActivity(SearchLineActivityNew2.class, "from", "MAIN");
                } else {
                    showPermissionTipDialog();
                }
                break;
            case R.id.tv_code:
                if (spUtils.isLogin()) {
                    ActivityUtils.startActivity(ShowQrCodeActivity.class, "from", "MAIN");
                } else {
                    ToastUtils.toast(getActivity().getString(R.string.please_login));
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_ad:
                ActivityUtils.startActivity(AdvertisementMainActivity.class);
                break;
            case R.id.tv_driver_school:
                ActivityUtils.startActivity(DriverSchoolActivity.class);
                break;
            case R.id.tv_online_inspect:
                if (spUtils.isLogin()) {
                    ActivityUtils.startActivity(YearlyInspectionActivity.class);
                } else {
                    ToastUtils.toast(getActivity().getString(R.string.please_login));
                    ActivityUtils.startActivity(LoginActivity.class);
                }

                break;
            case R.id.tv_fbc://福贝宝
                if (spUtils.isLogin()) {
                    ActivityUtils.startActivity(RechargeActivity.class);

                } else {
                    ToastUtils.toast(getActivity().getString(R.string.please_login));
                    ActivityUtils.startActivity(LoginActivity.class);
                }

                break;
            case R.id.tv_pv_bus:
                if (spUtils.isLogin()) {
                    ActivityUtils.startActivity(PrivateBusMainActivity.class);
                } else {
                    ToastUtils.toast(getActivity().getString(R.string.please_login));
                    ActivityUtils.startActivity(LoginActivity.class);
                }

                break;
            case R.id.tv_points_mall://积分商城
                if (spUtils.isLogin()) {
                    // The stored phone number is sent with the device UUID and app version; the
                    // presenter's reply arrives in loadDataSuccess under "MkScoreH5", which opens
                    // the mall page.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("phone", spUtils.getString("userPhone", ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new PointsMallPresenter<>(this, getActivity())
                            .MkScoreH5(spUtils.getString(AppUtil.UUID, ""), AppUtils.getAppVersionName(), jsonObject);
                } else {
                    ToastUtils.toast(getString(R.string.please_login));
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;

        }
    }

    /**
     * Both fine and coarse location are checked and requested together for the route planner.
     */
    private String[] permissionList = {Manifest.permission.ACCESS_FINE_LOCATION,//精准
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Confirm starts the system permission request with this fragment as callback; Cancel only
     * dismisses, so no screen opens.
     */
    private void showPermissionTipDialog() {
        new MaterialDialog.Builder(getActivity())
                .content(R.string.permission_content_address)
                .contentGravity(GravityEnum.START)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PermissionUtils.permission(permissionList).callback(HomeFragmentNew.this).request();
                    }
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void loadDataSuccess(String json, String method) {
        // Dispatch is by the method name the presenter attaches; names not listed here are
        // ignored.
        switch (method) {
            case "getNotice":
                // A reply that arrives after the Home tab was replaced finds no views to fill.
                if (getView() == null) break;
                // The notice list inside the reply may be null or empty; both branches check for
                // that before reading it.
                NoticeRequest noticeRequest = new Gson().fromJson(json, NoticeRequest.class);
                List<Notice> noticeList = noticeRequest.getNoticeVOList();
                // Pinned branch: taken while isTop still holds "1" from onResume.
                if (isTop == "1") {
                    noticesTop = noticeRequest.getNoticeVOList();
                    if (null != noticeList && noticeList.size() != 0) //顶部
                    {
                        // Each pinned notice is placed by topping type: 1 fills the top coupon
                        // card, 2 the bottom card, and 0 the notice header; other types are
                        // skipped. If two notices share a type, the later one overwrites the
                        // earlier.
                        for (int i = 0; i < noticeList.size(); i++) {
                            int toppingType = noticeList.get(i).getToppingType();
                            switch (toppingType) {
                                case 1: //商家宣传
                                    notice2Id = noticeList.get(i).getId();
                                    mTvCouponTop.setText(noticeList.get(i).getTitle());
                                    mTvCouponTopOther.setText(noticeList.get(i).getSubTitle());
                                    // A signature built from the current time gives each load a
                                    // new cache key, so the header image is fetched again rather
                                    // than served from Glide's cache.
                                    Glide.with(getActivity()).load(noticeList.get(i).getHeaderImage()).signature(new ObjectKey(System.currentTimeMillis())).into(imTop);
                                    break;
                                case 2: //商家宣传
                                    notice3Id = noticeList.get(i).getId();
                                    mTvCouponBottom.setText(noticeList.get(i).getTitle());
                                    mTvCouponBottomOther.setText(noticeList.get(i).getSubTitle());
                                    Glide.with(getActivity()).load(noticeList.get(i).getHeaderImage()).signature(new ObjectKey(System.currentTimeMillis())).into(imBottom);
                                    break;
                                case 0: //公告
                                    // Types 0, 1 and 2 pick the header label; any other type
                                    // leaves the label from an earlier reply.
                                    int type = noticeList.get(i).getType();
                                    if (0 == type) {
                                        mTvNoticeType.setText(R.string.travel_notice);

                                    } else if (1 == type) {
                                        mTvNoticeType.setText(R.string.lost);

                                    } else if (2 == type) {
                                        mTvNoticeType.setText(R.string.coupon);
                                    }
                                    mTvNoticeTitle.setText(noticeList.get(i).getTitle());
                                    mTvNoticeContent.setText(noticeList.get(i).getSubTitle());
                                    mTvNoticeTime.setText(noticeList.get(i).getModifyTime());
                                    notice1Id = noticeList.get(i).getId();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // Whether or not pinned notices came back, the ordinary list is then requested
                    // from page 1 and the adapter is cleared again, so the feed always restarts
                    // after the pinned reply.
                    isTop = "0";
                    page = 1;
                    noticeAdapter.clear();
                    noticePresenter.getNotice(String.valueOf(page), isTop);
                } else {
                    // Ordinary branch: ends the load-more spinner before the page is handled.
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }

                    if (null != noticeList && noticeList.size() != 0) {

                        // On page 1 the first two notices fill the second pair of coupon cards and
                        // replace notice2Id and notice3Id, so those cards then open these notices.
                        // For example, 5 notices give 2 cards and 3 list rows; 1 notice fills only
                        // the upper card and adds no rows.
                        if (page == 1) {
                            notice2Id = noticeList.get(0).getId();
                            mTvCouponTop1.setText(noticeList.get(0).getTitle());
                            mTvCouponTopOther1.setText(noticeList.get(0).getSubTitle());
                            Glide.with(getActivity()).load(noticeList.get(0).getHeaderImage()).signature(new ObjectKey(System.currentTimeMillis())).into(imTop1);

                            if (noticeList.size() > 1) {
                                notice3Id = noticeList.get(1).getId();
                                mTvCouponBottom1.setText(noticeList.get(1).getTitle());
                                mTvCouponBottomOther1.setText(noticeList.get(1).getSubTitle());
                                Glide.with(getActivity()).load(noticeList.get(1).getHeaderImage()).signature(new ObjectKey(System.currentTimeMillis())).into(imBottom1);
                            }
                            // The one or two notices shown on cards are removed so they do not
                            // appear again in the list.
                            noticeList.remove(0);
                            if (noticeList.size() != 0) {
                                noticeList.remove(0);
                            }

                            if (noticeList.size() > 0) {
                                noticeAdapter.loadMore(noticeList);
                            }
                        } else {
                            // Pages after the first are appended whole.
                            noticeAdapter.loadMore(noticeList);
                        }

                    } else {
                        // An empty page shows a toast.
                        ToastUtils.toast(getString(R.string.load_more_data));
                    }
                }
                break;
            case "MkScoreH5":
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws if scoreH5Url is absent, which lands in the catch, and
                    // nothing is shown; a present but empty URL gets a toast instead.
                    String url = jsonObject.getString("scoreH5Url");
                    if (StringUtils.isEmpty(url)) {
                        ToastUtils.toast(R.string.points_mall_url_fail);
                    } else {
                        ActivityUtils.startActivity(PointsMallActivity.class, "url", url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void loadDataError(String response, String code, String msg, String method) {
        // Errors stop the load-more spinner, and a failed load-more page is asked for again next
        // time; nothing is shown to the user.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
        // For example, load-more raised page from 2 to 3 and the request failed: page drops back
        // to 2, so the next pull asks for 3 again. Pinned and first-page failures leave page at 1.
        if ("getNotice".equals(method) && "0".equals(isTop) && page > 1) {
            page--;
        }


    }


    /**
     * Returns true only when the package manager has info for the name; a blank name returns false
     * at once, and an unknown package throws NameNotFoundException, which leaves packageInfo null.
     */
    private boolean checkAppInstalled(Context context, String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断指定包名的应用是否已安装
     *
     * @param context 包名
     * @return 已安装返回 true
     */

    private boolean isAvailable(String context) {
        // Despite its name, the parameter is a package name. The check walks the whole
        // installed-package list and compares each name without regard to case.
        PackageManager packageManager = MyApplication.getApplication().getPackageManager();

        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(context)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Permission callback after the request from the tip dialog succeeds; opens the same planner
     * as the direct path in onClick.
     */
    @Override
    public void onGranted() {
        ActivityUtils.startActivity(SearchLineActivityNew2.class, "from", "MAIN");
    }

    /**
     * On refusal the user still gets a route search, but SearchLineActivityNew instead of
     * SearchLineActivityNew2.
     */
    @Override
    public void onDenied() {
        ToastUtils.toast(R.string.location_pre);
        ActivityUtils.startActivity(SearchLineActivityNew.class);
    }

    public void requestFlow() {
        // Reuses an existing manager, so repeated calls share one instance until onDestroy clears
        // it.
        if (pandaFlowManager == null) {
            pandaFlowManager = new PandaFlowManager(getActivity());
        }
        // The ad is asked for at the full screen width converted from pixels to dp.
        pandaFlowManager.requestFlowAd(getActivity(), "YOUR_FLOW_AD_ID", DensityUtils.px2dp(getActivity(), screenWidth), 0, new PandaFlowListener() {
            /*广告加载成功*/
            @Override
            public void onAdLoaded(View view) {
                // The callback may run after the view is gone, so the container is checked before
                // use.
                if (imCenterAd != null) {
                    // Old content is cleared first so the container never holds more than one ad
                    // view.
                    imCenterAd.removeAllViews();
                    imCenterAd.addView(view);
                }
            }

            /*广告渲染成功*/
            @Override
            public void onAdRenderSuccess() {
            }

            /*广告加载失败
             @param msg 错误信息
             */
            @Override
            public void onAdError(String msg) {

            }

            /*广告曝光*/
            @Override
            public void onAdExposed() {
            }

            /*广告点击回调
             */
            @Override
            public void onAdClicked() {
            }

            /*广告关闭回调
            移除广告
             */
            @Override
            public void onAdClose() {
                // Closing the ad empties the slot; nothing requests a new one until requestFlow
                // runs again.
                if (imCenterAd != null) {
                    imCenterAd.removeAllViews();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad manager with the fragment, and nulls it so a later requestFlow starts
        // fresh.
        if (pandaFlowManager != null) {
            pandaFlowManager.destory();
            pandaFlowManager = null;
        }
    }
}
