/*
 * Binds SearchLineActivity's route list and search box fields to their layout views and clears
 * them on unbind. Lookups run under the given root, or under the decor view in the one-argument
 * form. They fail with an error naming the field when a view is missing or of the wrong type.
 */
package com.tordevia.pzh.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

/**
* 查询线路
*/
public class SearchLineActivity_ViewBinding implements Unbinder {
  private SearchLineActivity target;

  public SearchLineActivity_ViewBinding(SearchLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchLineActivity_ViewBinding(SearchLineActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etLineSearch = Utils.findRequiredViewAsType(source, R.id.line_search, "field 'etLineSearch'", MaterialEditText.class);
  }

  @Override
  public void unbind() {
    SearchLineActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etLineSearch = null;
  }
}
