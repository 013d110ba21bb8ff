/*
 * Shows the introduction page for one person, chosen by the "name" string that
 * MaintenanceMainActivity puts in the intent. initView sets the title to that string and, for each
 * of the three recognised names, an image and up to three text resources. For an unknown or
 * missing name, only the title and status bar are set and the views keep their layout contents.
 */
package com.tordevia.pzh.ui.activity.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;
import com.xuexiang.xutil.display.BarUtils;

public class PeopleIntroduceActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;

    private String name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_people_introduce;
    }

    /**
     * 初始化数据
     *
     * @param bundle bundle
     */
    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView() {
        // The status bar color is set before the content is filled, and it applies whatever name
        // arrives.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorAccent));
        Intent intent = getIntent();
        if (intent != null) {
            // The name is null when the extra is missing. Calling equals on the literal keeps each
            // comparison from throwing in that case.
            name = intent.getStringExtra("name");
            setToolBarTitle(name);//设置标题
            if ("张三".equals(name)) {
                imageView.setImageResource(R.mipmap.liuqiwei);
                text1.setText(R.string.introduce1);
                text2.setText(R.string.introduce2);
                // Entries with only two paragraphs set the third view to empty text, so it shows
                // nothing instead of its layout default.
                text3.setText("");
            } else if ("赵六".equals(name)) {
                imageView.setImageResource(R.mipmap.caoyu);
                text1.setText(R.string.introduce3);
                text2.setText(R.string.introduce4);
                text3.setText(R.string.introduce5);
            } else if ("王五".equals(name)) {
                imageView.setImageResource(R.mipmap.lichengrong);
                text1.setText(R.string.introduce6);
                text2.setText(R.string.introduce7);
                text3.setText("");
            }
        }
    }
}
