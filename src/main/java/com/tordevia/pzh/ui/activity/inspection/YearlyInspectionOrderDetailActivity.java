/*
 * Shows the order-detail layout with its title and status bar color and the toolbar's right action
 * hidden; it loads no data, as initData is empty.
 */
package com.tordevia.pzh.ui.activity.inspection;

import android.os.Bundle;

import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseNfcActivity;
import com.xuexiang.xutil.display.BarUtils;

public class YearlyInspectionOrderDetailActivity extends BaseNfcActivity {


    @Override
    public void initView() {
        setToolBarTitle(getString(R.string.order_detail));
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.text_tip_color));
        setShowRight(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yearly_inspection_order_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
