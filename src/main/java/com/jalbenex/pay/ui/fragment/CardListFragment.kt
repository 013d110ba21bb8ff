package com.jalbenex.pay.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.jalbenex.pay.R
import com.jalbenex.pay.base.TFBaseFragment
import com.jalbenex.pay.presenter.entity.CardInfo
import com.jalbenex.pay.presenter.entity.ChannelDetailsData
import com.jalbenex.pay.ui.adapter.CardAdapter

class CardListFragment : TFBaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tf_fragment_card_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCardList()
    }

    private fun setupCardList() {
        // Channel parameters are cached in memory before this screen is shown
        val channelData =
            CacheMemoryStaticUtils.get("channel_params") as ChannelDetailsData
        // view!! holds here because this runs from onViewCreated, after onCreateView returned the
        // layout.
        view!!.findViewById<ImageButton>(R.id.btn_cancel)
            .setOnClickListener { onCancelClick(it) }
        val addCardUrl = channelData.channel_details.quick_pay?.addCardUrl
        // Stored as is. It is null when quick_pay is absent.
        CacheMemoryStaticUtils.put("KEY_ADD_CARD", addCardUrl)
        val cardInfoList = channelData.channel_details.quick_pay?.cardInfoList
        val adapter = context?.let {
            // Needs a card list that is a MutableList, an empty one when none is given. The adapter
            // is built only while a context is attached, else a null adapter is set.
            CardAdapter((cardInfoList ?: mutableListOf<CardInfo>()) as MutableList<CardInfo>, it)
        }
        view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    private fun onCancelClick(view: View) {
        // Pops the activity's top back stack entry.
        mActivity.supportFragmentManager.popBackStack()
    }
}
