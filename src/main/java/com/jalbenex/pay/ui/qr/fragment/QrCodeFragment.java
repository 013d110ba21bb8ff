/*
 * Shows a payment code as a white, full-size image built from the fragment's arguments: a type of
 * 2 draws a 700×200 barcode with its text, and any other type draws an 800×800 QR code. updateCode
 * first stores the new string in the arguments, so a view created later shows the latest code, and
 * it redraws at once only when the view already exists.
 */
package com.jalbenex.pay.ui.qr.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalbenex.pay.utils.QRCodeUtil;

/** The payment code full size: type 1 the QR code, 2 the barcode. A tap closes it. */
public class QrCodeFragment extends Fragment {
    private ImageView image;

    public static QrCodeFragment newInstance(int type, String qrNo) {
        QrCodeFragment fragment = new QrCodeFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("qrNo", qrNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        image = new ImageView(inflater.getContext());
        image.setBackgroundColor(Color.WHITE);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // popBackStack undoes the parent manager's most recent back-stack entry, which removes
        // this fragment only when it was the last one added to the back stack.
        image.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        // Runs after image is assigned, so the null check in updateCode passes and the code is
        // drawn before the view is returned.
        updateCode(requireArguments().getString("qrNo"));
        return image;
    }

    public void updateCode(String qrNo) {
        // requireArguments throws when the fragment was created without newInstance.
        requireArguments().putString("qrNo", qrNo);
        if (image != null) {
            // A null bitmap from QRCodeUtil, as when encoding fails, clears the image.
            image.setImageBitmap(requireArguments().getInt("type") == 2
                    ? QRCodeUtil.createBarcode(getContext(), qrNo, 700, 200, true)
                    : QRCodeUtil.createQRCodeBitmap(qrNo, 800, 800, null));
        }
    }
}
