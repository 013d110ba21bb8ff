/*
 * Shows riding and recharge records as two fixed tabs over a ViewPager. initView builds one
 * FragmentAdapter and adds a tab and a fragment together for each record type, so tab and page
 * indices always match. It then links the TabSegment to the pager.
 */
package com.tordevia.pzh.ui.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.ui.fragment.RechargeRecordFragment;
import com.tordevia.pzh.ui.fragment.RidingRecordFragment;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.TabSegment;
import com.xuexiang.xutil.display.BarUtils;

public class RecordActivity extends BaseActivity {

    @BindView(R.id.tabSegment)
    TabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;

    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this,getResources().getColor(R.color.colorAccent));
        setToolBarTitle(getString(R.string.query_record));

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), 1);

        // Tab 0 and page 0 are riding records; the second pair fills index 1 in both.
        mTabSegment.addTab(new TabSegment.Tab(getString(R.string.riding_record)));
        adapter.addFragment(new RidingRecordFragment(), getString(R.string.riding_record));

        mTabSegment.addTab(new TabSegment.Tab(getString(R.string.recharge_record)));
        adapter.addFragment(new RechargeRecordFragment(), getString(R.string.recharge_record));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorAccent));
        mContentViewPager.setAdapter(adapter);
        // Opens on riding records without a scroll animation.
        mContentViewPager.setCurrentItem(0, false);
        mTabSegment.setupWithViewPager(mContentViewPager, false);
        mTabSegment.setMode(TabSegment.MODE_FIXED);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record;
    }
}
