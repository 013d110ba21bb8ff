/*
 * Shows a flat list of account rows, each an alias beside its amount formatted through the rmb_str
 * string resource.
 */
package com.jalbenex.pay.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.jalbenex.pay.R

class WalletAdapter : RecyclerView.Adapter<WalletAdapter.ViewHolder>() {

    /**
     * Parallel lists read by index, with alias setting the row count, so fee needs at least as
     * many entries. Both stay unset until setData runs, and getItemCount throws before then.
     */
    private lateinit var alias: List<String>
    private lateinit var fee: List<String>

    fun setData(alias: List<String>, fee: List<String>) {
        this.alias = alias
        this.fee = fee
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return alias.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.tf_pay_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.nameView.text = alias[position]
        // Each fee is passed as the format argument; an empty value is still formatted rather than
        // blanked.
        holder.priceView.text =  StringUtils.getString(R.string.rmb_str,fee[position])
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val nameView: TextView = itemView.findViewById(R.id.tv_name)

        val priceView: TextView = itemView.findViewById(R.id.tv_item_price)

    }
}
