/*
 * Binds payment options, given as parallel logo, title and fee lists, into check-out rows, and
 * lets the wallet and coin-purse rows expand an inner list of accounts. The logo string decides
 * how each row looks and acts. The keywords wallet, coin_purse and wx pick a bundled icon, and any
 * string containing http is loaded with Glide. Clicks on the two keyword rows toggle a nested
 * WalletAdapter, wx rows ignore clicks, and all other rows go to the registered
 * OnItemClickListener. setData must run before the adapter is attached, while the account lists
 * and the listener are read only when a row is clicked.
 */
package com.jalbenex.pay.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.jalbenex.pay.R
import com.jalbenex.pay.presenter.entity.WalletX

class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ViewHolder>() {

    /**
     * logo, title and fee are read at the same position, and title sets the row count, so logo and
     * fee need at least as many entries; for example, three titles with two fees fails when row 2
     * binds.
     */
    private lateinit var logo: List<String>
    private lateinit var title: List<String>
    private lateinit var fee: List<String>

    /**
     * Source rows for the nested lists; a null list shows no rows when expanded.
     */
    private var walletList : List<WalletX>? = null
    private var coinPurseList : List<WalletX>? = null


    /**
     * Stores the given list references and redraws every row.
     */
    fun setData(logo: List<String>, title: List<String>, fee: List<String>) {
        this.logo = logo
        this.title = title
        this.fee = fee
        notifyDataSetChanged()
    }

    /**
     * Only stores the list and redraws nothing; it is read the next time the wallet row is
     * clicked.
     */
    fun setWalletList(walletList: List<WalletX>?) {
        this.walletList = walletList
    }

    /**
     * Only stores the list; it is read the next time the coin_purse row is clicked.
     */
    fun setCoinPurseList(coinPurseList: List<WalletX>?) {
        this.coinPurseList = coinPurseList
    }

    /**
     * Reading title before setData throws, since it is lateinit.
     */
    override fun getItemCount(): Int {
        return title.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.tf_check_out_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        fun bindLogo() {
            val context = holder.itemView.context
            // Cancels any Glide load still pending for this recycled view and clears its image, so
            // an earlier row's URL cannot land on this row.
            Glide.with(holder.itemView).clear(holder.logoView)
            holder.logoView.setImageDrawable(null)
            when {
                logo[position] == "wallet" -> {
                    holder.logoView.background = ContextCompat.getDrawable(context, R.drawable.wallet)
                }
                logo[position] == "coin_purse" -> {
                    holder.logoView.background = ContextCompat.getDrawable(context, R.drawable.change_wallet)
                }
                logo[position] == "wx" -> {
                    holder.logoView.background = ContextCompat.getDrawable(context, R.drawable.we_chat)
                }
                // Any other string containing http is loaded as an image URL, with sdk_card shown
                // until it arrives; a string matching no branch leaves the image empty.
                logo[position].contains("http") -> {
                    Glide.with(holder.itemView)
                        .load(logo[position])
                        .placeholder(R.drawable.sdk_card)
                        .into(holder.logoView)
                }

            }

        }
        bindLogo()
        holder.nameView.text = title[position]
        // An empty fee gives blank text; otherwise the fee, for example "0.50", is passed as the
        // argument of rmb_str.
        if (!TextUtils.isEmpty(fee[position])) {
            holder.feeView.text = StringUtils.getString(R.string.rmb_str, fee[position])
        } else {
            holder.feeView.text = ""
        }
        // wallet and coin_purse rows expand in place and never reach clickListener. Other non-wx
        // rows report holder.adapterPosition, the current position rather than the one captured at
        // bind time.
        holder.itemView.setOnClickListener {
            if (logo[position] == "wallet") {
                toggleWalletList(holder, walletList)
            } else if (logo[position] == "coin_purse") {
                toggleCoinPurseList(holder, coinPurseList)
            } else if (logo[position] == "wx") {
                return@setOnClickListener
            } else {
                clickListener?.onItemClick(holder.itemView, holder.adapterPosition)
            }
        }

        // Only wx rows hide the arrow.
        if (logo[position] == "wallet") {
            holder.arrowView.visibility = View.VISIBLE
        } else if (logo[position] == "wx") {
            holder.arrowView.visibility = View.GONE
        } else {
            holder.arrowView.visibility = View.VISIBLE
        }

    }

    /**
     * Holds the row views; recyclerView is the nested list that the toggle methods fill.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logoView: ImageView = itemView.findViewById(R.id.iv_logo)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val feeView: TextView = itemView.findViewById(R.id.tv_fee)
        val recyclerView: androidx.recyclerview.widget.RecyclerView = itemView.findViewById(R.id.recycler_view_item)
        val arrowView: ImageView = itemView.findViewById(R.id.iv_arrow)

    }

    // true while the nested list is collapsed; the next click expands it
    private var walletExpanded = true
    /**
     * Same meaning for the coin_purse row. Both flags belong to the adapter rather than to a row,
     * so every holder shares them.
     */
    private var coinPurseExpanded = true

    /**
     * While the flag is true, copies each WalletX's vaccAlias and amount into two parallel lists,
     * shows them in a new WalletAdapter and sets the ic_expand arrow. Otherwise, installs an empty
     * WalletAdapter and the comp_arrow icon. For example, two WalletX entries give two nested
     * rows; a null list still flips the flag and the arrow but shows no rows.
     */
    private fun toggleWalletList(holder: ViewHolder, walletList: List<WalletX>?) {
        if (walletExpanded) {
            val nestedAdapter = WalletAdapter()
            val aliasList = mutableListOf<String>()
            val amountList = mutableListOf<String>()
            walletList?.forEach {
                aliasList.add(it.vaccAlias)
                amountList.add(it.amount)
            }
            nestedAdapter.setData(aliasList, amountList)
            holder?.recyclerView?.adapter = nestedAdapter
            holder?.arrowView?.background =
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_expand)
            walletExpanded = false

        } else {
            // Collapsing installs a fresh adapter with no data instead of removing the adapter.
            val nestedAdapter = WalletAdapter()
            nestedAdapter.setData(emptyList(), emptyList())
            holder?.recyclerView?.adapter = nestedAdapter
            holder?.arrowView?.background =
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.comp_arrow)

            walletExpanded = true
        }


    }
    /**
     * Same toggle as toggleWalletList, driven by coinPurseExpanded; its walletList parameter
     * receives coinPurseList.
     */
    private fun toggleCoinPurseList(holder: ViewHolder, walletList: List<WalletX>?) {
        if (coinPurseExpanded) {
            val nestedAdapter = WalletAdapter()
            val aliasList = mutableListOf<String>()
            val amountList = mutableListOf<String>()
            walletList?.forEach {
                aliasList.add(it.vaccAlias)
                amountList.add(it.amount)
            }
            nestedAdapter.setData(aliasList, amountList)
            holder?.recyclerView?.adapter = nestedAdapter
            holder?.arrowView?.background =
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_expand)
            coinPurseExpanded = false

        } else {
            val nestedAdapter = WalletAdapter()
            nestedAdapter.setData(emptyList(), emptyList())
            holder?.recyclerView?.adapter = nestedAdapter
            holder?.arrowView?.background =
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.comp_arrow)

            coinPurseExpanded = true
        }


    }

    /**
     * Null until setItemClickListener is called; until then, clicks on other rows do nothing.
     */
    private var clickListener : OnItemClickListener? = null

    fun setItemClickListener(itemClickListener : OnItemClickListener) {
        this.clickListener = itemClickListener
    }
}
