/*
 * Base screen for NFC card reading that repeats the BaseActivity setup with the
 * toolbar_private_bus toolbar, a title and an optional right-hand help view. While the screen is
 * in the foreground it routes every discovered tag back to itself. onStart fetches the NFC adapter
 * and builds a pending intent, onResume enables foreground dispatch and onPause disables it.
 * onStart also passes the launching intent to onNewIntent, so subclasses can read tags in that one
 * method.
 */
package com.tordevia.pzh.base;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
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

public abstract class BaseNfcActivity extends AppCompatActivity implements BaseInterface {

    protected Context context;
    private long lastClick = 0;
    /**
     * Null when the device has no NFC hardware; dispatch calls are then skipped.
     */
    private NfcAdapter adapter;
    private PendingIntent pendingIntent;
    /**
     * Static, so every instance shares it, and each onCreate rebuilds it.
     */
    private static IntentFilter[] tagFilter;
    private static String[][] techList;
    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private TextView mHelp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XUI.initTheme(this); //手动初始化XUI主题，使其加载主题资源
        context = this;
        StatusBarUtils.translucent(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        mToolbar = findViewById(R.id.toolbar_private_bus);
        mToolbarTitle = findViewById(R.id.tv_title);
        mHelp = findViewById(R.id.tv_help);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(getTitle());
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        }
        if (mToolbar != null && isShowBacking()) {
            showBack();
        }
        try {
            //初始化NFC设置参数
            tagFilter = new IntentFilter[]{new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*")};
            // Tech lists for ISO-DEP, NfcV and NfcF tags, with one per inner array so that a match
            // on any one of them is enough.
            techList = new String[][]{{IsoDep.class.getName()}, {NfcV.class.getName()}, {NfcF.class.getName()}};
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // A rejected MIME type is only printed, and setup goes on to initView.
            e.printStackTrace();
        }
        initView();
        initData(savedInstanceState);
    }

    protected void setShowRight(boolean visible) {
        // Requires a tv_help view in the layout; GONE also frees its space, unlike INVISIBLE.
        if (visible) {
            mHelp.setVisibility(View.VISIBLE);
        } else {
            mHelp.setVisibility(View.GONE);
        }
    }

    protected TextView getRight() {
        return mHelp;
    }

    protected Toolbar getToolBar() {
        return mToolbar;
    }

    protected void setToolBarTitle(CharSequence title) {
        mToolbarTitle.setText(title);
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mToolbarTitle.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        mToolbarTitle.setLayoutParams(layoutParams);
        mToolbarTitle.setCompoundDrawables(null, null, null, null);
    }

    protected void showBack() {
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastClick())
                    showBackFinish();
            }
        });
    }

    protected void showBackFinish() {
        finish();
    }

    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClick < 500) {
            return true;
        } else {
            lastClick = now;
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Android requires foreground dispatch to be disabled before the activity pauses.
        if (adapter != null) {
            adapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // Null filters and tech lists send every discovered tag to this activity while it is
            // resumed.
            adapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Built in onStart so both are ready before onResume enables dispatch.
        adapter = NfcAdapter.getDefaultAdapter(this);
        // SINGLE_TOP delivers tag intents to this instance's onNewIntent instead of starting a new
        // copy, and FLAG_MUTABLE lets the system add the tag extras.
        pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        try {
            // Passes the launching intent through the same handler as later tags; any exception it
            // throws is ignored.
            onNewIntent(getIntent());
        } catch (Exception e) {
        }
    }

    protected boolean isShowBacking() {
        return true;
    }

}
