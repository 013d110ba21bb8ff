/*
 * Collects a feedback type, a feedback text and a contact phone number, checks them in that order
 * and sends them through FeedbackPresenter.saveFeedback. The type is kept in a field that
 * onRadioButtonClicked sets from the clicked view's id. The activity is the presenter's IBaseView,
 * so a successful save returns to loadDataSuccess, which shows a toast and closes the screen.
 */
package com.tordevia.pzh.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.presenter.FeedbackPresenter;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.tip.ToastUtils;

public class FeedbackActivity extends BaseActivity implements IBaseView {

    @BindView(R.id.et_input_feedback)
    EditText etInputFeedback;
    @BindView(R.id.et_contract_number)
    MaterialEditText etContractNumber;
    @BindView(R.id.btn_commit)
    Button btn_commit;

    private FeedbackPresenter feedbackPresenter;
    /**
     * "-1" means no type has been chosen yet; submitting is refused until onRadioButtonClicked
     * replaces it with "0" to "3".
     */
    private String type = "-1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {

        BarUtils.setStatusBarColor(this,getResources().getColor(R.color.text_tip_color));

        setToolBarTitle(getString(R.string.other));

        feedbackPresenter = new FeedbackPresenter(this,this);

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order: type, text, phone present, phone valid. The first one
                // that fails shows its toast and returns, so only one message appears per click.
                if("-1".equals(type)){
                    ToastUtils.toast(getString(R.string.input_feedback_type));
                    return;
                }

                String feedback = etInputFeedback.getText().toString().trim();
                if(StringUtils.isEmptyTrim(feedback)){
                    ToastUtils.toast(getString(R.string.input_feedback));
                    return;
                }

                // Read from the MaterialEditText instead of getText, because the same widget also
                // runs the validation below.
                String mobile = etContractNumber.getEditValue();
                if(StringUtils.isEmptyTrim(mobile)){
                    ToastUtils.toast(getString(R.string.input_phone_no));
                    return;
                }

                // validate() applies whatever validators the field carries; the request is sent
                // only if they pass.
                if(etContractNumber.validate()){
                    // Arguments are passed as phone, text, type, in that order.
                    feedbackPresenter.saveFeedback(mobile,feedback,type);
                } else {
                    ToastUtils.toast(getString(R.string.check_phone));
                }
            }
        });

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void loadDataSuccess(String tag, String data) {
        ToastUtils.toast(getString(R.string.commit_success));
        finish();
    }

    @Override
    public void loadDataError(String tag, String code, String msg, String routersFun) {

    }

    /**
     * Maps the clicked view to a type code: complaints "0", suggestion "1", consulting "2", praise
     * "3". Any other id leaves the previous type unchanged.
     */
    public void onRadioButtonClicked(View view) {
        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.tv_complaints:
                type = "0";
                break;
            case R.id.tv_consulting:
                type = "2";
                break;
            case R.id.tv_praise_category:
                type = "3";
                break;
            case R.id.tv_suggestion:
                type = "1";
                break;
        }
    }
}
