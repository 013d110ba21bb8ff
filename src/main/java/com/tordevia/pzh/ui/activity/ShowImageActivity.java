/*
 * Shows one image picked by the integer "imageId" extra of the starting intent, and colors the
 * status bar with the accent color.
 */
package com.tordevia.pzh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;
import com.xuexiang.xutil.display.BarUtils;

public class ShowImageActivity extends BaseActivity {
    @BindView(R.id.image)
    ImageView image;
    /**
     * -1 means no id was passed. Any value other than 0 to 3 leaves the image view without a
     * resource set by this code.
     */
    private int imageId = -1;


    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorAccent));
        Intent intent = getIntent();
        if (intent != null) {
            imageId = intent.getIntExtra("imageId", -1);
            // For example, an imageId of 2 shows R.mipmap.quotation, and 3 shows
            // R.mipmap.station_quotation1.
            switch (imageId) {
                case 0:
                    image.setImageResource(R.mipmap.quotation1);
                    break;
                case 1:
                    image.setImageResource(R.mipmap.quotation2);
                    break;
                case 2:
                    image.setImageResource(R.mipmap.quotation);
                    break;
                case 3:
                    image.setImageResource(R.mipmap.station_quotation1);
                    break;

            }
        }

        // An empty string leaves the toolbar with no visible title.
        setToolBarTitle("");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_image;
    }
}
