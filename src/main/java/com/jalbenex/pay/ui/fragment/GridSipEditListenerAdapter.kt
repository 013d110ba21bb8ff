/*
 * Implements every listener callback with an empty body, so a subclass overrides only the
 * callbacks it needs; each callback ignores its arguments, null ones included, and returns
 * nothing.
 */
package com.jalbenex.pay.ui.fragment

import com.lorvatix.mobile.sipedit.grid.GridSipEditStateType
import com.lorvatix.mobile.sipedit.grid.GridSipEditText
import com.lorvatix.mobile.sipedit.grid.a_2

open class GridSipEditListenerAdapter : a_2 {
    override fun a(gridSipEditText: GridSipEditText?, code: Int) {

    }

    override fun b(gridSipEditText: GridSipEditText?, code: Int) {

    }

    override fun a(type: GridSipEditStateType?) {

    }

    override fun a(gridSipEditText: GridSipEditText?) {

    }

    override fun b(gridSipEditText: GridSipEditText?) {

    }

    override fun c(gridSipEditText: GridSipEditText?) {

    }
}
