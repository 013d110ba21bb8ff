/*
 * Connects the six annotated fields of PositionSearchActivity to views found by id, using the
 * activity's decor view unless a root view is given. unbind releases the fields and can only
 * succeed once.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tordevia.pzh.R;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public class PositionSearchActivity_ViewBinding implements Unbinder {
    private PositionSearchActivity target;

    public PositionSearchActivity_ViewBinding(PositionSearchActivity target) {
        // Searches the whole window, so all six ids must exist in the layout set by getLayoutId.
        this(target, target.getWindow().getDecorView());
    }

    public PositionSearchActivity_ViewBinding(PositionSearchActivity target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mapView'", MapView.class);
        target.etInputKey = Utils.findRequiredViewAsType(source, R.id.et_input_key, "field 'etInputKey'", MaterialEditText.class);
        target.rvPoiSearch = Utils.findRequiredViewAsType(source, R.id.rv_poi_search, "field 'rvPoiSearch'", RecyclerView.class);
        target.rvSearchStation = Utils.findRequiredViewAsType(source, R.id.rv_search_station, "field 'rvSearchStation'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imageView'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        PositionSearchActivity target = this.target;
        // A second call throws, because target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null and must not be used.
        target.mapView = null;
        target.etInputKey = null;
        target.rvPoiSearch = null;
        target.rvSearchStation = null;
        target.smartRefreshLayout = null;
        target.imageView = null;
    }
}
