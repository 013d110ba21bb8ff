/*
 * Shows an advertising screen with three horizontally paged image strips, a three-column grid of
 * quotation entries and a way to place a phone call. initView fills each strip from a fixed list
 * of drawables and attaches it to its own pager layout manager field. onClick later pages that
 * manager backwards or forwards when the matching arrow is tapped. Tapping the call area or the
 * reservation text checks the CALL_PHONE permission: if it is held, a dialog with the number
 * offers to dial through call; if not, an explanation dialog asks for it, and this activity
 * receives the result. Tapping a grid entry opens ShowImageActivity with that entry's position.
 */
package com.tordevia.pzh.ui.activity.advertisement;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordevia.pzh.R;
import com.tordevia.pzh.adapter.ImageAdapter;
import com.tordevia.pzh.adapter.PreviewRecycleAdapter;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.ui.activity.ShowImageActivity;
import com.tordevia.pzh.widget.PagerGridLayoutManager;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.system.PermissionUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广告主页面
 */
public class AdvertisementMainActivity extends BaseActivity implements PermissionUtils.SimpleCallback{

    /**
     * These fields are assigned directly by AdvertisementMainActivity_ViewBinding, which looks
     * each view up by id and fails if it is missing, so the fields must stay non-private.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view1)
    RecyclerView recyclerView1;
    @BindView(R.id.recycler_view2)
    RecyclerView recyclerView2;
    @BindView(R.id.recycler_view3)
    RecyclerView recyclerView3;
    @BindView(R.id.ad_left_arrow)
    AppCompatImageView ad_left_arrow;
    @BindView(R.id.ad_right_arrow)
    AppCompatImageView ad_right_arrow;
    @BindView(R.id.ad_left_arrow1)
    AppCompatImageView ad_left_arrow1;
    @BindView(R.id.ad_right_arrow1)
    AppCompatImageView ad_right_arrow1;
    @BindView(R.id.ad_left_arrow2)
    AppCompatImageView ad_left_arrow2;
    @BindView(R.id.ad_right_arrow2)
    AppCompatImageView ad_right_arrow2;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_call)
    LinearLayout ll_call;
    @BindView(R.id.tv_reservation)
    TextView tv_reservation;


    /**
     * There is one manager per paged strip because the arrow handlers in onClick page a specific
     * manager, and a RecyclerView layout manager cannot be attached to two RecyclerViews at once.
     * All three use the same constructor arguments, so the strips page alike.
     */
    PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(1, 3, 0);
    PagerGridLayoutManager layoutManager1 = new PagerGridLayoutManager(1, 3, 0);
    PagerGridLayoutManager layoutManager2 = new PagerGridLayoutManager(1, 3, 0);

    // 拨打电话权限请求
    private String[] permissionList = {
            Manifest.permission.CALL_PHONE
    };

    /**
     * Ignores the extras bundle; everything shown comes from resources loaded in initView.
     */
    @Override
    public void initData(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id that the binding class looks up, or binding throws
        // when the activity is bound.
        return R.layout.activity_advertisement_main;
    }

    @Override
    public void initView() {

        //关闭debug
        PagerGridLayoutManager.setDebug(false);

        // Each strip gets a separate adapter, so each drawable list appears only in its own strip.
        ImageAdapter adapter = new ImageAdapter();
        ImageAdapter adapter1 = new ImageAdapter();
        ImageAdapter adapter2 = new ImageAdapter();

        // The first strip shows 19 images in the order ad_body1 to ad_body19, and list order is
        // display order.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        List<Drawable> drawables = new ArrayList<>();
        drawables.add(getDrawable(R.mipmap.ad_body1));
        drawables.add(getDrawable(R.mipmap.ad_body2));
        drawables.add(getDrawable(R.mipmap.ad_body3));
        drawables.add(getDrawable(R.mipmap.ad_body4));
        drawables.add(getDrawable(R.mipmap.ad_body5));
        drawables.add(getDrawable(R.mipmap.ad_body6));
        drawables.add(getDrawable(R.mipmap.ad_body7));
        drawables.add(getDrawable(R.mipmap.ad_body8));
        drawables.add(getDrawable(R.mipmap.ad_body9));
        drawables.add(getDrawable(R.mipmap.ad_body10));
        drawables.add(getDrawable(R.mipmap.ad_body11));
        drawables.add(getDrawable(R.mipmap.ad_body12));
        drawables.add(getDrawable(R.mipmap.ad_body13));
        drawables.add(getDrawable(R.mipmap.ad_body14));
        drawables.add(getDrawable(R.mipmap.ad_body15));
        drawables.add(getDrawable(R.mipmap.ad_body16));
        drawables.add(getDrawable(R.mipmap.ad_body17));
        drawables.add(getDrawable(R.mipmap.ad_body18));
        drawables.add(getDrawable(R.mipmap.ad_body19));
        adapter.setList(drawables);

        // The second strip shows 19 images, station1 to station19, on its own manager
        // layoutManager1.
        recyclerView1.setLayoutManager(layoutManager1);
        recyclerView1.setAdapter(adapter1);
        List<Drawable> drawables1 = new ArrayList<>();
        drawables1.add(getDrawable(R.mipmap.station1));
        drawables1.add(getDrawable(R.mipmap.station2));
        drawables1.add(getDrawable(R.mipmap.station3));
        drawables1.add(getDrawable(R.mipmap.station4));
        drawables1.add(getDrawable(R.mipmap.station5));
        drawables1.add(getDrawable(R.mipmap.station6));
        drawables1.add(getDrawable(R.mipmap.station7));
        drawables1.add(getDrawable(R.mipmap.station8));
        drawables1.add(getDrawable(R.mipmap.station9));
        drawables1.add(getDrawable(R.mipmap.station10));
        drawables1.add(getDrawable(R.mipmap.station11));
        drawables1.add(getDrawable(R.mipmap.station12));
        drawables1.add(getDrawable(R.mipmap.station13));
        drawables1.add(getDrawable(R.mipmap.station14));
        drawables1.add(getDrawable(R.mipmap.station15));
        drawables1.add(getDrawable(R.mipmap.station16));
        drawables1.add(getDrawable(R.mipmap.station17));
        drawables1.add(getDrawable(R.mipmap.station18));
        drawables1.add(getDrawable(R.mipmap.station19));
        adapter1.setList(drawables1);

        // The third strip holds 14 images, private1 to private14, paged by layoutManager2.
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView2.setAdapter(adapter2);
        List<Drawable> drawables2 = new ArrayList<>();
        drawables2.add(getDrawable(R.mipmap.private1));
        drawables2.add(getDrawable(R.mipmap.private2));
        drawables2.add(getDrawable(R.mipmap.private3));
        drawables2.add(getDrawable(R.mipmap.private4));
        drawables2.add(getDrawable(R.mipmap.private5));
        drawables2.add(getDrawable(R.mipmap.private6));
        drawables2.add(getDrawable(R.mipmap.private7));
        drawables2.add(getDrawable(R.mipmap.private8));
        drawables2.add(getDrawable(R.mipmap.private9));
        drawables2.add(getDrawable(R.mipmap.private10));
        drawables2.add(getDrawable(R.mipmap.private11));
        drawables2.add(getDrawable(R.mipmap.private12));
        drawables2.add(getDrawable(R.mipmap.private13));
        drawables2.add(getDrawable(R.mipmap.private14));
        adapter2.setList(drawables2);

        PreviewRecycleAdapter adapter3 = new PreviewRecycleAdapter();

        // There are four entries: three copies of the same body quotation string and one station
        // quotation string. A click passes on the position rather than the text, so the identical
        // entries are still told apart.
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.body_media_quotation));
        list.add(getString(R.string.body_media_quotation));
        list.add(getString(R.string.body_media_quotation));
        list.add(getString(R.string.station_media_quotation));

        // With three spans, the four entries fill one full row of three and a second row holding
        // only the fourth.
        GridLayoutManager layoutmanager = new GridLayoutManager(this, 3);
        //设置布局管理器
        recyclerView3.setLayoutManager(layoutmanager);
        //设置适配器
        recyclerView3.setAdapter(adapter3);
        //显示数据
        adapter3.loadMore(list);
        List<Drawable> drawables3 = new ArrayList<>();
        drawables3.add(getDrawable(R.mipmap.quotation));
        drawables3.add(getDrawable(R.mipmap.quotation1));
        drawables3.add(getDrawable(R.mipmap.quotation2));
        drawables3.add(getDrawable(R.mipmap.station_quotation1));
        // Clicks on grid entries open a separate image screen instead of acting here.
        adapter3.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, String item, int position) {
                HashMap<String, Object> args = new HashMap<>();
                // The position, 0 to 3 for the four entries, is the only value sent, under key
                // imageId; reordering list changes which index each entry sends.
                args.put("imageId", position);
                ActivityUtils.startActivity(ShowImageActivity.class, args);

            }
        });

    }

    /**
     * The binding class gives each id listed here a click listener that calls this method. An id
     * added here also needs a case in the switch below to do anything.
     */
    @OnClick({ R.id.ll_back, R.id.ad_left_arrow,R.id.ll_call,R.id.ad_left_arrow1,R.id.ad_right_arrow1,R.id.ad_left_arrow2,R.id.ad_right_arrow2,R.id.ad_right_arrow,R.id.tv_reservation})
    void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.ll_back:
                finish();
                break;
            case R.id.ad_left_arrow:
                // Left arrows page back and right arrows page forward on the manager of the same
                // strip: unsuffixed arrows on the first strip, suffix 1 on the second, suffix 2 on
                // the third.
                layoutManager.scrollToPrePager();
                break;
            case R.id.ad_right_arrow:
                layoutManager.scrollToNextPager();
                break;
            case R.id.ad_left_arrow1:
                layoutManager1.scrollToPrePager();
                break;
            case R.id.ad_right_arrow1:
                layoutManager1.scrollToNextPager();
                break;
            case R.id.ad_left_arrow2:
                layoutManager2.scrollToPrePager();
                break;
            case R.id.ad_right_arrow2:
                layoutManager2.scrollToNextPager();
                break;
            // The call area and the reservation text fall through to the same permission check.
            case R.id.ll_call:
            case R.id.tv_reservation:
                // The number dialog is shown only when CALL_PHONE is already granted, because call
                // uses ACTION_CALL, which places the call directly and needs that permission.
                if (PermissionUtils.isGranted(permissionList)){
                    showSimpleTipDialog();
                }else {
                    showPermissionTipDialog();
                }
                break;
            default:
                break;

        }
    }

    /**
     * This places the call immediately rather than opening the dialer. Without CALL_PHONE,
     * startActivity throws a SecurityException, which is why the only caller is the dialog reached
     * through the granted branch of onClick.
     */
    public void call(String phone){
        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_CALL);
        // phone is appended to the tel: scheme as is, without any null or format check.
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * 显示简单的权限描述弹窗
     */
    @SuppressWarnings("CheckResult")
    private void showPermissionTipDialog() {
        // The positive button starts the system permission request with this activity as callback,
        // so the outcome arrives in onGranted or onDenied. The negative button only closes the
        // dialog and requests nothing.
        new MaterialDialog.Builder(this)
                .content(R.string.permission_content_phone)
                .contentGravity(GravityEnum.START)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PermissionUtils.permission(permissionList)
                                .callback(AdvertisementMainActivity.this)
                                .request();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })

                .show();
    }

    private void showSimpleTipDialog() {
        // The displayed text and the number passed to call are two separate literals, so changing
        // one leaves the other as it was.
        new MaterialDialog.Builder(this)
                .content("0000-5550123")
                .contentGravity(GravityEnum.CENTER)
                .positiveText(R.string.call_phone)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        call("00005550123");
                    }
                })
                .show();
    }

    /**
     * Nothing happens on grant. The user taps the call area or reservation text again, and onClick
     * then finds the permission held and shows the number dialog.
     */
    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied() {
        // A refusal only shows a toast. On the next tap isGranted still fails, so the explanation
        // dialog appears again.
        ToastUtils.toast(R.string.call_per);
    }

}
