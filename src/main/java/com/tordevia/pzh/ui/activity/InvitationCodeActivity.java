/*
 * Requests the user's invitation code as soon as the view is set up. It shows the code as text and
 * as a QR bitmap sized from the screen width, and lets the user copy it to the clipboard. A blank
 * code, or error code "9017" from the presenter, opens a non-cancelable dialog whose confirm
 * button closes the screen. The copy handler reads the code field that loadDataSuccess fills in.
 */
package com.tordevia.pzh.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.presenter.InvitationCodePresenter;
import com.tordevia.pzh.utils.GetBitMapListener;
import com.tordevia.pzh.utils.ZXingUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.BarUtils;

import org.json.JSONObject;

public class InvitationCodeActivity extends BaseActivity implements IBaseView {

    @BindView(R.id.im_invitation_code)
    AppCompatImageView imInvitationCode;
    @BindView(R.id.tv_invitation_code)
    TextView tvInvitationCode;
    @BindView(R.id.copy)
    TextView tvCopy;

    private InvitationCodePresenter invitationCodePresenter;
    /**
     * Holds the last share code received; it stays null until loadDataSuccess sets it.
     */
    private String code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_code;
    }

    @Override
    public void initView() {

        BarUtils.setStatusBarColor(this,getResources().getColor(R.color.colorAccent));

        setToolBarTitle(getString(R.string.invitation_code));

        invitationCodePresenter = new InvitationCodePresenter(this,this);

        // The request starts during initView; its outcome returns through loadDataSuccess or
        // loadDataError.
        invitationCodePresenter.getInvitationCode();

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while reaching the clipboard is swallowed, and no message is shown
                // either way.
                try{
                    ClipboardManager cbm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    cbm.setPrimaryClip(ClipData.newPlainText("Label",code));
                }catch (Exception e){
                    return;
                }

            }
        });

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void loadDataSuccess(String tag, String data) {
        try{

            // The JSON is parsed from the tag argument and must contain a "shareCode" key; a
            // missing key or bad JSON throws and is caught at the end of the method.
            JSONObject jsonObject = new JSONObject(tag);
            code= jsonObject.getString("shareCode");
            // A blank code or the literal text "null" counts as no code. The dialog cannot be
            // cancelled, so leaving it means confirming, which finishes the activity.
            if(StringUtils.isEmptyTrim(code) || code.equals("null")){
                new MaterialDialog.Builder(context)
                        .content(R.string.tip_title)
                        .buttonsGravity(GravityEnum.CENTER)
                        .contentGravity(GravityEnum.CENTER)
                        .positiveText(R.string.confirm)
                        .cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        })
                        .show();
                return;
            }
            tvInvitationCode.setText(String.format(getString(R.string.invitation_code_s),code));

            //生成二维码图片
            Point point = new Point();
            // Fills point with the display size in pixels; its x, for example 1080, is passed as
            // the size argument for the QR bitmap.
            getWindowManager().getDefaultDisplay().getSize(point);

            int width = point.x;

            // The bitmap arrives through GetBitMapListener.getBit and is set on the image view
            // there.
            ZXingUtils.encodeAsBitmap(code, width, true,null,new GetBitMapListener() {
                @Override
                public void getBit(Bitmap icon) {
                    imInvitationCode.setImageBitmap(icon);
                }
            });
        }catch (Exception e){
            // Any failure in parsing or display setup is only printed, and the screen keeps
            // whatever it showed before.
            e.printStackTrace();

        }

    }

    @Override
    public void loadDataError(String tag, String code, String msg, String routersFun) {
        // Only this error code gets a response: the server's message in a dialog whose confirm
        // closes the screen. Other errors show nothing.
        if("9017".equals(code)){
            new MaterialDialog.Builder(context)
                    .content(msg)
                    .buttonsGravity(GravityEnum.CENTER)
                    .contentGravity(GravityEnum.CENTER)
                    .positiveText(R.string.confirm)
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .show();
        }
    }
}
