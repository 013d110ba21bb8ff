/*
 * Shows the terms and privacy dialog, whose two buttons call the listener set through
 * setOnClickBottomListener; the buttons do not dismiss the dialog themselves, so the listener
 * decides what happens next.
 */
package com.tordevia.pzh.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tordevia.pzh.R;
import com.tordevia.pzh.ui.activity.WebViewActivity;

/**
 * 服务协议与隐私政策弹窗: 同意 / 不同意交给 OnClickBottomListener, 点协议文字打开隐私政策页。
 */
public class DialogFragmentServiceItem extends DialogFragment {
    private OnClickBottomListener onClickBottomListener;

    public void setOnClickBottomListener(OnClickBottomListener listener) {
        this.onClickBottomListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so neither back press nor an outside tap can close it without a choice.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_service_item, container, false);
        view.findViewById(R.id.tv_service_item_content).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // The page base comes from the pzh.web.url system property, with a built-in fallback,
            // followed by the policy path.
            intent.putExtra("WEBVIEW_URL", System.getProperty("pzh.web.url", "http://203.0.113.10:9982/") + "app/YinSi.html");
            intent.putExtra("WEBVIEW_TITLE", getString(R.string.privacy_policy));
            startActivity(intent);
        });
        // The listener must be set before the user taps, since both buttons call it without a null
        // check.
        view.findViewById(R.id.btn_agree).setOnClickListener(v -> onClickBottomListener.onPositiveClick());
        view.findViewById(R.id.btn_disagree).setOnClickListener(v -> onClickBottomListener.onNegativeClick());
        return view;
    }
}
