/*
 * An activity that only shows the pay result layout, with no data or view setup.
 */
package com.tordevia.pzh.ui.activity;

import android.os.Bundle;

import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;

public class PayResultActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }
}
