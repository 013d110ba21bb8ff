/*
 * Connects SearchLineActivityNew's map, lists, refresh layout, input box and other view fields to
 * their layout views, and sends clicks on the back and exchange-station views to the activity's
 * onClick. Each id is looked up under the given root, or under the decor view when only the
 * activity is passed, and a missing or mistyped view fails with an error naming the field. unbind
 * nulls every field, removes both click listeners and may run only once.
 */
package com.tordevia.pzh.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tordevia.pzh.R;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public class SearchLineActivityNew_ViewBinding implements Unbinder {
  private SearchLineActivityNew target;

  /**
   * Held so unbind can remove the back view's click listener.
   */
  private View llBackView;

  /**
   * Held so unbind can remove the exchange-station view's click listener.
   */
  private View exchangeStationView;

  public SearchLineActivityNew_ViewBinding(SearchLineActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchLineActivityNew_ViewBinding(final SearchLineActivityNew target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.lineRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view_line, "field 'lineRecycleView'", RecyclerView.class);
    // Finding and casting separately lets this one view both fill ll_back and receive a click
    // listener.
    View view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvPoiSearch = Utils.findRequiredViewAsType(source, R.id.rv_poi_search, "field 'rvPoiSearch'", RecyclerView.class);
    target.rvSearchStation = Utils.findRequiredViewAsType(source, R.id.rv_search_station, "field 'rvSearchStation'", RecyclerView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'clContent'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange_station, "field 'tv_exchange_station' and method 'onClick'");
    target.tv_exchange_station = Utils.castView(view, R.id.tv_exchange_station, "field 'tv_exchange_station'", TextView.class);
    exchangeStationView = view;
    // Rapid repeat clicks are filtered before the activity's onClick gets the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_station_name = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tv_station_name'", TextView.class);
    target.et_input_station = Utils.findRequiredViewAsType(source, R.id.et_input_station, "field 'et_input_station'", MaterialEditText.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchLineActivityNew target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.lineRecycleView = null;
    target.ll_back = null;
    target.rvPoiSearch = null;
    target.rvSearchStation = null;
    target.clContent = null;
    target.tv_exchange_station = null;
    target.tv_station_name = null;
    target.et_input_station = null;
    target.smartRefreshLayout = null;
    target.rlAd = null;

    // Detaching both listeners drops the views' references to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    exchangeStationView.setOnClickListener(null);
    exchangeStationView = null;
  }
}
