/*
 * Lists payment cards for selection. At construction it reorders the caller's list in place:
 * usable cards ("0") first, then a synthetic add-card row ("-1"), then all other cards. A row
 * whose bank name equals the add-card label opens a web page for the URL cached under KEY_ADD_CARD
 * and pops the back stack. Tapping a usable card stores its position in the static cache under
 * KEY_CARD_SELECTED, which also seeds the initial selection. It then sends a local broadcast with
 * that action, redraws, and pops the back stack after 200 ms.
 */
package com.jalbenex.pay.ui.adapter

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.jalbenex.pay.R
import com.jalbenex.pay.presenter.entity.CardInfo
import com.jalbenex.pay.utils.TFCardStringUtil
import com.jalbenex.pay.widget.web.WebActivity

class CardAdapter(listCardInfo: MutableList<CardInfo>,context: Context) :
    RecyclerView.Adapter<CardAdapter.ViewHolder>() {

    /**
     * This is the caller's list object, so the reordering in init changes the caller's list too.
     */
    private val cards: MutableList<CardInfo> = listCardInfo
    private var addCardLabel: String = ""
    /**
     * Index into the reordered list; that row is drawn with the selected checkbox.
     */
    private var selectedPosition: Int? = null

    init {
        val enable = mutableListOf<CardInfo>()
        val disable = mutableListOf<CardInfo>()
        cards.forEach {
            // Input rows already marked "-1" go into neither list and are dropped, so only the one
            // synthetic add-card row remains.
            if (it.useable == "0") {
                enable.add(it)
            } else if (it.useable != "-1"){
                disable.add(it)
            }
        }
        // Example: input [A "0", B "1", C "0"] becomes [A, C, add card, B], so positions 0 and 1
        // are usable and 3 is disabled.
        cards.clear()
        cards.addAll(enable)
        addCardLabel = context.getString(R.string.add_card)
        cards.add(
            CardInfo(
                bankName = addCardLabel,
                useable = "-1"
            )
        )
        cards.addAll(disable)
        // Defaults to 0 when nothing is cached, which checks the first row.
        this.selectedPosition = CacheMemoryStaticUtils.get("KEY_CARD_SELECTED", 0)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.tf_other_cards_item, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        if (addCardLabel == cards[position].bankName) {//AddCard
            viewHolder.notSupportText.visibility = View.GONE
            viewHolder.payText.text = StringUtils.getString(R.string.add_card)
            viewHolder.bankIcon.setImageResource(R.drawable.sdk_card)
            viewHolder.selectedIcon.setImageResource(R.drawable.comp_arrow)
            viewHolder.itemView.setOnClickListener {
                // Falls back to an empty URL when none is cached.
                var url = CacheMemoryStaticUtils.get("KEY_ADD_CARD", "")
                WebActivity.start(ActivityUtils.getTopActivity(), url)
                ActivityUtils.getTopActivity().run {
                    (this as FragmentActivity)
                        .supportFragmentManager.popBackStack()
                }
            }
        } else {//BankCard
            bindCard(viewHolder)
        }
    }

    private fun bindCard(holder: ViewHolder) {
        val cardInfo = cards[holder.adapterPosition]
        // The title is null when cardType is null; a non-numeric cardType makes toInt throw.
        holder.payText.text = cardInfo.cardType?.let {
            TFCardStringUtil.getCardTitle(
                cardInfo.bankName,
                it.toInt(),
                cardInfo.cardNo
            )
        }
        Glide.with(holder.itemView)
            .load(cardInfo.bankLogoUrl)
            .placeholder(R.drawable.sdk_card)
            .into(holder.bankIcon)
        // Both branches set the icon, because a recycled holder still shows the previous row's
        // image.
        if (selectedPosition == null || selectedPosition != holder.adapterPosition) {
            holder.selectedIcon.setImageResource(R.drawable.comp_checkbox_normal);
        } else {
            holder.selectedIcon.setImageResource(R.drawable.comp_checkbox_selected);
        }

        // Only "0" and "1" change alpha, clickability and the warning text; other values keep what
        // a recycled holder last showed.
        if (cardInfo.useable != null) {
            if (cardInfo.useable?.toInt() == 0) {
                holder.itemView.alpha = 1f
                holder.itemView.isClickable = true
                holder.notSupportText.visibility = View.GONE
            } else if (cardInfo.useable?.toInt() == 1) {
                holder.itemView.alpha = 0.5f
                holder.itemView.isClickable = false
                holder.notSupportText.visibility = View.VISIBLE
            }
        }
        holder.itemView.setOnClickListener {
            // setOnClickListener makes the view clickable again, so this check is what stops
            // disabled cards from being selected.
            if (cardInfo.useable != null && cardInfo.useable?.toInt() == 0) {
                selectedPosition = holder.adapterPosition
                CacheMemoryStaticUtils.put(
                    "KEY_CARD_SELECTED", holder.adapterPosition
                )
                val intent = Intent()
                intent.action = "KEY_CARD_SELECTED"
                LocalBroadcastManager.getInstance(holder.itemView.context).sendBroadcast(intent)
                notifyDataSetChanged()
                // Popping 200 ms later gives the redrawn checkmark a moment on screen before the
                // list closes.
                Handler().postDelayed({
                    ActivityUtils.getTopActivity().run {
                        (this as FragmentActivity)
                            .supportFragmentManager.popBackStack()
                    }
                }, 200)
            }
        }
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val payText: TextView = itemView.findViewById(R.id.tv_pay)
        val notSupportText: TextView = itemView.findViewById(R.id.tv_not_support_card)
        val bankIcon: ImageView = itemView.findViewById(R.id.bank_icon)
        val selectedIcon: ImageView = itemView.findViewById(R.id.iv_selected)
    }
}
