/*
 * Callback for a row click, giving the clicked view and its position.
 */
package com.jalbenex.pay.ui.adapter

import android.view.View

interface OnItemClickListener {

    fun onItemClick(view: View, position: Int): Unit
}
