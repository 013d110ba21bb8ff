/*
 * Base screen for activities built on BaseInterface: onCreate themes the window, inflates the
 * subclass layout, binds views, wires an optional toolbar and title, then calls initView and
 * initData in that order. The toolbar back arrow finishes the screen through the overridable
 * showBackFinish. isFastClick drops a second tap that comes within 500 ms, so a double tap does
 * not run the action twice. Subclasses can remove the arrow by overriding isShowBacking.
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

public abstract class BaseActivity extends AppCompatActivity implements  BaseInterface {

    protected Context context;
    /**
     * Time in ms of the last accepted click; the start value 0 lets the first click pass.
     */
    private long lastClick=0;
    private Toolbar mToolbar;
    private TextView mToolbarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XUI.initTheme(this); //手动初始化XUI主题，使其加载主题资源
        context=this;
        StatusBarUtils.translucent(this);
        setContentView(getLayoutId());
        // Must follow setContentView, since binding looks up views in the inflated layout.
        ButterKnife.bind(this);

        mToolbar = findViewById(R.id.toolbar);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        if (mToolbarTitle!=null){
            mToolbarTitle.setText(getTitle());
            // A layout with toolbar_title but no action bar makes requireNonNull throw here.
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        }
        if (mToolbar!=null&&isShowBacking()) {
            showBack();
        }
        initView();
        initData(savedInstanceState);
    }

    protected Toolbar getToolBar() {
        return mToolbar;
    }

    /**
     * Needs a toolbar_title view placed directly in a Toolbar, or the cast to Toolbar.LayoutParams
     * fails.
     */
    protected void setToolBarTitle(CharSequence title){
        mToolbarTitle.setText(title);
        Toolbar.LayoutParams layoutParams=  (Toolbar.LayoutParams) mToolbarTitle.getLayoutParams();
        layoutParams.gravity=Gravity.CENTER;
        mToolbarTitle.setLayoutParams(layoutParams);
        mToolbarTitle.setCompoundDrawables(null,null,null,null);
    }

    protected void showBack(){
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastClick())
                    showBackFinish();
            }
        });
    }

    protected void showBackFinish(){
        finish();
    }

    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Example: clicks at 1000, 1300 and 1600 ms return false, true and false, because a
        // rejected click does not move lastClick.
        if(now-lastClick<500){
            return true;
        }else{
            lastClick=now;
            return false;
        }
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




    protected boolean isShowBacking() {
        return true;
    }

}
