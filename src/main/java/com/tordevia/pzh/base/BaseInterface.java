/*
 * Hooks the base activities call in onCreate: layout, then views, then data.
 */
package com.tordevia.pzh.base;

import android.os.Bundle;

public interface BaseInterface {
    int getLayoutId();

    void initView();

    void initData(Bundle savedInstanceState);
}
