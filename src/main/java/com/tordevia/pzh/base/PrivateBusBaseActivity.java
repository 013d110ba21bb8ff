/*
 * Base for the private-car card screens: onCreate applies the theme, inflates the subclass layout,
 * binds views, then sets up an optional toolbar with its title and a back arrow before calling
 * initView and initData. Toolbar, title and help views are found by fixed ids and stay null when
 * the layout lacks them, so the helpers that use them need those views present.
 */
package com.tordevia.pzh.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.tordevia.pzh.R;
import com.xuexiang.xui.XUI;
import com.xuexiang.xui.utils.StatusBarUtils;

import java.util.Objects;

/**
 * 私家车卡相关 Activity 父类
 */
public abstract class PrivateBusBaseActivity extends AppCompatActivity implements BaseInterface {
    /**
     * 上次点击时间
     */
    private long lastClick = 0;
    protected Context context;
    private Toolbar mToolbar;
    private TextView mToolbarTitle, mHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated views pick it up.
        XUI.initTheme(this);
        context = this;
        StatusBarUtils.translucent(this);
        setContentView(getLayoutId());
        // Binding has to come after setContentView, because the views it binds only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_private_bus);
        mToolbarTitle = (TextView) findViewById(R.id.tv_title);
        mHelp = (TextView) findViewById(R.id.tv_help);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(getTitle());
            // requireNonNull throws when no action bar exists, so a layout with tv_title also
            // needs the toolbar unless the theme supplies a bar.
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        }
        if (mToolbar != null && isShowBacking()) {
            showBack();
        }
        initView();
        initData(savedInstanceState);
    }

    /**
     * Needs tv_help in the layout, since mHelp is null otherwise; GONE also frees the space the
     * view took.
     */
    protected void setShowRight(boolean showRight) {
        if (showRight) {
            mHelp.setVisibility(View.VISIBLE);
        } else {
            mHelp.setVisibility(View.GONE);
        }
    }

    protected TextView getRight() {
        return mHelp;
    }

    protected boolean isShowBacking() {
        return true;
    }

    protected Toolbar getToolBar() {
        return mToolbar;
    }

    /**
     * The cast needs tv_title to be a direct child of the Toolbar; the title is then centred and
     * any drawables beside it are removed.
     */
    protected void setToolBarTitle(CharSequence title) {
        mToolbarTitle.setText(title);
        Toolbar.LayoutParams param = (Toolbar.LayoutParams) mToolbarTitle.getLayoutParams();
        param.gravity = Gravity.CENTER;
        mToolbarTitle.setLayoutParams(param);
        mToolbarTitle.setCompoundDrawables(null, null, null, null);
    }

    protected void showBack() {
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastClick()) {
                    showBackFinish();
                }
            }
        });
    }

    /**
     * Subclasses can override this exit for the back arrow; by default it just finishes the
     * activity.
     */
    protected void showBackFinish() {
        finish();
    }

    /**
     * 判断点击是否频繁
     */
    public boolean isFastClick() {
        // A click less than 500 ms after the last accepted one counts as fast and leaves lastClick
        // unchanged, e.g. accepted at 1000, rejected at 1300, accepted at 1600.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClick >= 500) {
            lastClick = currentTime;
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
