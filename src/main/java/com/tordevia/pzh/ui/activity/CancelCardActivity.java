/*
 * Shows the card number saved under the "CardNo" key in SettingSPUtils and, once the user confirms
 * in a dialog, asks CodePresenter to cancel the card. The activity is the presenter's IBaseView,
 * so the result comes back to loadDataSuccess, which shows a toast and closes the screen. initView
 * reads the @BindView fields, so they must already be bound when it runs.
 */
package com.tordevia.pzh.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.presenter.CodePresenter;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.tip.ToastUtils;

public class CancelCardActivity extends BaseActivity implements IBaseView {

    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.btn_cancel_card)
    Button btnCancelCard;

    /**
     * Shared settings store, read once in initView for the saved card number.
     */
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();
    private CodePresenter codePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_card;
    }

    @Override
    public void initView() {

        BarUtils.setStatusBarColor(this,getResources().getColor(R.color.colorAccent));

        setToolBarTitle(getString(R.string.canceled_card));

        // A missing key gives the empty default, so the blank check below skips the text and the
        // view keeps its layout text.
        String cardNo = spUtils.getString("CardNo","");

        // The activity is passed as both constructor arguments; as the IBaseView it receives the
        // presenter's callbacks.
        codePresenter = new CodePresenter(this,this);

        if(!StringUtils.isEmptyTrim(cardNo)){
            // card_no is a format string: a stored "123" is put into its placeholder.
            tvCardNo.setText(String.format(getString(R.string.card_no),cardNo));
        }


        // A click only opens the confirmation; the cancel request is sent from the positive button
        // alone, so choosing cancel or dismissing the dialog sends nothing.
        btnCancelCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new MaterialDialog.Builder(context)
                        .content(R.string.sure_cancel_card)
                        .buttonsGravity(GravityEnum.CENTER)
                        .contentGravity(GravityEnum.CENTER)
                        .positiveText(R.string.confirm)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                codePresenter.cardCancel();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void loadDataSuccess(String tag, String data) {
        // Any success, whatever its tag or data, is shown the same way before the screen closes.
        ToastUtils.toast(getString(R.string.cancel_card_success));
        finish();
    }

    @Override
    public void loadDataError(String tag, String code, String msg, String routersFun) {

    }
}
