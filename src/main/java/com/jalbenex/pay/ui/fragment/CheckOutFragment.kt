/*
 * Runs the checkout screen: it reads cached channel details, lists the payment sources, and takes
 * the payment password or a WeChat confirm tap before asking the server to pay. Presenters call
 * back into the view methods here: onPwdRandomSuccess gives the server random for the password
 * grid, onCheckPwdSuccess leads to the SMS screen or requestPayment, and onPaySuccess picks the
 * next screen by channel and trade_state. Shared state links the steps: showPaymentOptions sets
 * seqId and hasCard, which checkPassword and requestPayment read later. Local broadcasts for card
 * selection and card adding redraw the options or fetch the channel details again.
 */
package com.jalbenex.pay.ui.fragment

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorvatix.mobile.sipedit.grid.GridSipEditText
import com.jalbenex.pay.R
import com.jalbenex.pay.api.imp.TFPayFactory
import com.jalbenex.pay.base.TFBaseFragment
import com.jalbenex.pay.broadcast.LocalBroadcastReceiver
import com.jalbenex.pay.listener.callback.ChannelDetailsView
import com.jalbenex.pay.listener.callback.PageUrlView
import com.jalbenex.pay.listener.callback.PayView
import com.jalbenex.pay.listener.callback.PwdCheckView
import com.jalbenex.pay.listener.callback.PwdRandomView
import com.jalbenex.pay.presenter.entity.ChannelDetailsData
import com.jalbenex.pay.presenter.entity.TFCheckPwdBackBean
import com.jalbenex.pay.presenter.entity.TFCheckPwdParamBean
import com.jalbenex.pay.presenter.entity.TFGetPageUrlBackBean
import com.jalbenex.pay.presenter.entity.TFPayBackBean
import com.jalbenex.pay.presenter.entity.TFPwdRandomBean
import com.jalbenex.pay.presenter.imp.ChannelDetailsPresenter
import com.jalbenex.pay.presenter.imp.PayPresenter
import com.jalbenex.pay.presenter.imp.TFInnerPagePresenter
import com.jalbenex.pay.presenter.imp.TFPayPwdPresenter
import com.jalbenex.pay.presenter.imp.TFPwdKeyboardRandomPresenter
import com.jalbenex.pay.ui.activity.LoadingActivity
import com.jalbenex.pay.ui.activity.SmsActivity
import com.jalbenex.pay.ui.adapter.ItemAdapter
import com.jalbenex.pay.ui.adapter.OnItemClickListener
import com.jalbenex.pay.utils.DialogManager
import com.jalbenex.pay.utils.DialogUtils
import com.jalbenex.pay.utils.FragmentUtils
import com.jalbenex.pay.utils.PasswordKeyboardUtils
import com.jalbenex.pay.utils.PayResultUtils
import com.jalbenex.pay.utils.TFCardStringUtil
import com.jalbenex.pay.utils.wx.WeChatUtils
import com.jalbenex.pay.utils.wx.WxPayUtils
import com.jalbenex.pay.widget.dialog.NoticeDialog
import com.jalbenex.pay.widget.dialog.NoticeListener
import com.jalbenex.pay.widget.web.WebActivity

/**
 * 收银台
 *
 */
class CheckOutFragment : TFBaseFragment(), PwdRandomView,  //密码随机数
    PayView,  //支付
    PwdCheckView,  //校验密码
    PageUrlView,  //获取元素页面
    ChannelDetailsView {
    /**
     * Stays empty until onGetPageUrlSuccess runs; the forget-password button opens whatever value
     * is held at that moment.
     */
    private var pageUrl = ""
    /**
     * Set only by onPwdRandomSuccess, and checkPassword sends it as it stands, so a password
     * finished before the random arrives goes out with an empty value.
     */
    private var serverRandom: String = ""
    /**
     * The seqId of the card at the selected position, or 0 when no card is there; it is rewritten
     * on each showPaymentOptions call and also stored in the cache as "seqid".
     */
    private var seqId = 0

    //渠道返回的参数
    private lateinit var channelDetails : ChannelDetailsData

    /**
     * Presenter 定义
     */
    private lateinit var keyboardRandomPresenter : TFPwdKeyboardRandomPresenter
    private lateinit var checkPwdPresenter : TFPayPwdPresenter
    private lateinit var payPresenter : PayPresenter
    private lateinit var urlPresenter : TFInnerPagePresenter
    private lateinit var channelDetailsPresenter : ChannelDetailsPresenter

    /**
     * Set false when the selected position has no card whose useable is "0"; while false, a
     * finished password shows a toast instead of being checked.
     */
    private var hasCard = true
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.tf_fragment_check_out, container, false)
        return rootView
    }

    /**
     * Presenters must exist before initViews, because initViews may call showPasswordKeyboard
     * (random and page-URL presenters), and the receiver it registers calls
     * channelDetailsPresenter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenters()
        initViews()
    }

    /**
     * 初始化界面元素
     */
    private fun initViews() {
        //获取渠道参数
        channelDetails = CacheMemoryStaticUtils.get<ChannelDetailsData>("channel_params")
        //关闭当前页面
        requireView().findViewById<ImageButton>(R.id.btn_cancel).setOnClickListener {
            // Cancelling reports retCode "cancel" through the factory callback before the host
            // activity closes, so the caller learns the outcome before the screen goes away.
            val intent = Intent()
            intent.putExtra("retCode", "cancel")
            intent.putExtra("retMsg", StringUtils.getString(R.string.sdk_pay_cancel))
            TFPayFactory.getInstance().callback.onPayResult(intent)
            mActivity.finish()
        }

        // For the "wx" channel a confirm button shows first. Only pwd_checked equal to "N" swaps
        // in the password grid, and any other value, null included, requests payment at once.
        // Every other channel shows the password grid straight away.
        if (channelDetails.trans_channel == "wx") {
            requireView().findViewById<GridSipEditText>(R.id.pwd_input).visibility = View.INVISIBLE
            requireView().findViewById<Button>(R.id.btn_confirm).visibility = View.VISIBLE

            requireView().findViewById<GridSipEditText>(R.id.pwd_input).h()
            requireView().findViewById<Button>(R.id.btn_confirm).setOnClickListener {
                if ("N" == channelDetails.pwd_checked) {
                    //显示支付密码键盘
                    requireView().findViewById<GridSipEditText>(R.id.pwd_input).visibility = View.VISIBLE
                    requireView().findViewById<Button>(R.id.btn_confirm).visibility = View.INVISIBLE
                    showPasswordKeyboard()
                } else {
                    //支付请求
                    requestPayment()
                }
            }
        } else {
            //显示支付密码键盘
            showPasswordKeyboard()
        }
        // Clears the previous card index, so a later read of this key falls back to its default of
        // 0 until a new selection is cached.
        CacheMemoryStaticUtils.remove("KEY_CARD_SELECTED")
        //填充银行卡信息
        showPaymentOptions(0)

        registerReceiver()
        // Runs after the receiver is registered; when element_complete is false it only shows a
        // dialog and does not stop the rest of the flow.
        handleElementUrl()
    }

    private lateinit var broadcastReceiver: LocalBroadcastReceiver
    private fun registerReceiver() {
        val broadcastManager = LocalBroadcastManager.getInstance(mActivity)
        val intentFilter = IntentFilter()
        intentFilter.addAction("KEY_CARD_SELECTED")
        intentFilter.addAction("android.intent.action.ADD_CARD_SUCCESS")
        // The receiver forwards each matching intent to handleBroadcast; it is unregistered in
        // onDestroy.
        broadcastReceiver = LocalBroadcastReceiver(this::handleBroadcast)
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter)
    }


    /**
     * Only two actions are registered. "KEY_CARD_SELECTED" redraws the options with the cached
     * index (default 0). The other one, an added card, asks for sign authorisation with the cached
     * sign_params and the argument 2.
     */
    private fun handleBroadcast(it: Intent) {
        if ("KEY_CARD_SELECTED" == it.action) {
            val i: Int = CacheMemoryStaticUtils.get("KEY_CARD_SELECTED", 0)
            showPaymentOptions(i)
        } else {
            //获取签约授权
            val signParams = CacheMemoryStaticUtils.get("sign_params", "")
            channelDetailsPresenter.requestSignAuth(signParams, 2)
        }
    }


    private fun initPresenters() {
        keyboardRandomPresenter = TFPwdKeyboardRandomPresenter(mActivity, this)
        checkPwdPresenter = TFPayPwdPresenter(mActivity, this)
        payPresenter = PayPresenter(mActivity, this)
        urlPresenter = TFInnerPagePresenter(mActivity, this)
        channelDetailsPresenter = ChannelDetailsPresenter(mActivity, this)
    }


    /**
     * 请求银行元素页面
     */
    private fun handleElementUrl() {
        // Resets the pay-failure flag and caches element_complete and element_url in the shared
        // memory cache before deciding whether to show the dialog.
        CacheMemoryStaticUtils.put("IS_PAY_FAILURE_UPDATE_INFO", false)
        val elementComplete = channelDetails.element_complete
        CacheMemoryStaticUtils.put("element_complete", elementComplete)
        CacheMemoryStaticUtils.put("element_url", channelDetails.element_url)
        // When the bank elements are incomplete, a notice with element_data is shown; confirm
        // opens element_url in WebActivity and cancel does nothing.
        if (!elementComplete) {
            val elementData = channelDetails.element_data
            val elementUrl = channelDetails.element_url
            //要素信息配置页面
            DialogManager.getInstance().showNotification(this.mActivity, elementData, object : DialogManager.Callback {
                override fun onConfirm() {
                    //配置信息
                    WebActivity.start(mActivity, elementUrl)
                }

                override fun onCancel() {}
            })
        }
    }

    /**
     * 弹出支付密码键盘
     */
    private fun showPasswordKeyboard() {
        // Each call requests a fresh server random and the inner page URL (transaction_id plus
        // sign_params), then sets up the grid and attaches a new delegator.
        keyboardRandomPresenter.requestRandom()
        val signParams = CacheMemoryStaticUtils.get("sign_params", "")
        urlPresenter.requestInnerPageUrl(mutableMapOf("transaction_id" to channelDetails.transaction_id, "sign_params" to signParams))
        PasswordKeyboardUtils.initKeyboard(requireView().findViewById<GridSipEditText>(R.id.pwd_input))
        requireView().findViewById<GridSipEditText>(R.id.pwd_input).m()
        requireView().findViewById<GridSipEditText>(R.id.pwd_input).setGridSipEditTextDelegator(object : GridSipEditListenerAdapter() {
            // The delegator's c callback checks the password only while hasCard is true; otherwise
            // it shows a toast asking the user to add a card.
            override fun c(edit: GridSipEditText?) {
                if (hasCard) {
                    checkPassword()
                } else {
                    ToastUtils.showShort(R.string.please_add_card)
                }
            }
        })
    }

    /**
     * 校验支付密码
     */
    private fun checkPassword() {
        // Builds the check request from the grid's encryptData: clientRandom from b() and
        // encryptedValue from a(). serverRandom, channel, transaction and the selected card's
        // seqId come from this fragment's state.
        val encryptData = requireView().findViewById<GridSipEditText>(R.id.pwd_input).encryptData
        val paramBean = TFCheckPwdParamBean()
        paramBean.clientRandom = encryptData.b()
        paramBean.serverRandom = serverRandom
        paramBean.encryptedValue = encryptData.a()
        paramBean.trans_channel = channelDetails.trans_channel
        paramBean.transaction_id = channelDetails.transaction_id
        paramBean.seqid = seqId.toLong()
        checkPwdPresenter.checkPwd(paramBean)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so that no broadcast reaches a fragment that is being
        // destroyed.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    /**
     * 填充支付信息
     */
    private fun showPaymentOptions(position: Int) {
        requireView().findViewById<TextView>(R.id.tv_company).text = channelDetails.short_name
        requireView().findViewById<TextView>(R.id.tv_prices).text = channelDetails.total_fee
        // total_fee must parse as a Double; for example "0.00" gives 0.0 and hides the list, while
        // "12.50" shows it.
        if (channelDetails.total_fee.toDouble() == 0.0) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
        }
        val imageList: MutableList<String> = ArrayList()
        val titleList: MutableList<String> = ArrayList()
        val priceList: MutableList<String> = ArrayList()
        // The three lists are filled in step, one entry per present source, in the order wallet,
        // coin purse, card, WeChat. For example, a wallet plus a card gives two rows, with the
        // card at row 1. Position indexes cardInfoList, not these rows.
        val itemAdapter = ItemAdapter()
        //钱包配置信息不为空
        if (channelDetails.channel_details.wallet != null) {
            //钱袋配置信息
            imageList.add("wallet")
            val wallet = channelDetails.channel_details.wallet
            titleList.add(wallet!!.walletAlias)
            priceList.add(wallet.amount)
            itemAdapter.setWalletList(wallet.walletList)
        }
        //零钱包配置信息不为空
        if (channelDetails.channel_details.coin_purse != null) {
            //零钱包配置信息
            imageList.add("coin_purse")
            val coinPurse = channelDetails.channel_details.coin_purse
            titleList.add(coinPurse!!.coinPurseAlias)
            priceList.add(coinPurse.amount)
            itemAdapter.setCoinPurseList(coinPurse.coinPurseList)
        }

        //银行卡配置信息不为空
        if (channelDetails.channel_details.quick_pay != null) {
            val quickPay = channelDetails.channel_details.quick_pay
            // A missing list or an out-of-range position gives null, which is not "0", so hasCard
            // becomes false. For example, position 2 with two cards shows the add-card row.
            hasCard = quickPay?.cardInfoList?.getOrNull(position)?.useable == "0"
            if (hasCard) {
                //银行卡信息
                val imgUrl = quickPay?.cardInfoList?.getOrNull(position)?.bankLogoUrl ?: ""
                val bankName = quickPay?.cardInfoList?.getOrNull(position)?.bankName?:StringUtils.getString(R.string.add_card)
                val cardType = quickPay?.cardInfoList?.getOrNull(position)?.cardType?.toIntOrNull()?:0
                val cardNo = quickPay?.cardInfoList?.getOrNull(position)?.cardNo
                val bankTitle: String = TFCardStringUtil.getCardTitle(bankName, cardType, cardNo)
                imageList.add(imgUrl)
                titleList.add(bankTitle)
                priceList.add(quickPay?.amount?:"")
            } else {
                // Without a usable card the row keeps its slot, with an empty image and the
                // add-card title, so the list indexes stay aligned.
                imageList.add("")
                titleList.add(StringUtils.getString(R.string.add_card))
                priceList.add("")
            }
        }

        //微信配置信息不为空
        if (channelDetails.channel_details.wx != null) {
            imageList.add("wx")
            titleList.add(getString(R.string.wx_pay))
            priceList.add(channelDetails.channel_details.wx?.amount ?: "")
        }
        itemAdapter.setData(imageList, titleList, priceList)
        itemAdapter.setItemClickListener(object : OnItemClickListener {
            // Every row opens the same card flow; the click's position is not read. A null size,
            // from missing quick_pay or missing cardInfoList, is not 0 and so opens the card list.
            override fun onItemClick(view: View, position: Int) {//跳转到银行卡列表界面
                val size = channelDetails.channel_details.quick_pay?.cardInfoList?.size
                if (size != 0) {
                    FragmentUtils.addFragment(mActivity.supportFragmentManager, CardListFragment(), R.id.tf_fragment_container, false, true)
                } else {//跳转到添加银行卡界面
                    val addCardUrl = channelDetails.channel_details.quick_pay?.addCardUrl
                    WebActivity.start(mActivity, addCardUrl)
                    // After WebActivity is started, the top back-stack entry is popped.
                    mActivity.supportFragmentManager.popBackStack()
                }
            }
        })

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = itemAdapter

        //保存seqId到缓存
        seqId = channelDetails.channel_details.quick_pay?.cardInfoList?.getOrNull(position)?.seqId?:0
        CacheMemoryStaticUtils.put("seqid", seqId)
    }

    /**
     * Replaces the details, caches them again and resets the selection to 0 before redrawing. It
     * does not request a new random or check the elements again.
     */
    override fun onChannelDetailsSuccess(data: ChannelDetailsData) {
        //渠道参数
        channelDetails = data
        CacheMemoryStaticUtils.put("channel_params", data)
        CacheMemoryStaticUtils.put("KEY_CARD_SELECTED", 0)
        //填充银行卡信息
        showPaymentOptions(0)
    }

    override fun onGetPageUrlSuccess(data: TFGetPageUrlBackBean) {
        pageUrl = data.page_url
    }

    /**
     * An is_send_sms of 0 caches the result under "KEY_CHECK_PWD" and opens the SMS screen; any
     * other value goes straight to requestPayment.
     */
    override fun onCheckPwdSuccess(data: TFCheckPwdBackBean) {
        requireView().findViewById<GridSipEditText>(R.id.pwd_input).f()
        if (data.is_send_sms == 0) {
            CacheMemoryStaticUtils.put("KEY_CHECK_PWD", data)
            SmsActivity.start(mActivity)
        } else {
            requestPayment()
        }
    }


    /**
     * Shows retMsg in a notice whose cancel button is labelled "forget password" and opens
     * pageUrl.
     */
    override fun onCheckPwdFailure(retCode: String, retMsg: String) {
        requireView().findViewById<GridSipEditText>(R.id.pwd_input).f()
        showForgetPasswordDialog(retMsg)
    }

    override fun onNetWorkTimeout() {
        // Unlike the other error callbacks, a timeout only shows a dialog and leaves the password
        // grid as it is.
        DialogUtils.showDialog(mActivity, getString(R.string.network_timeout))
    }

    /**
     * These errors clear the entered password. Business and general errors also show their message.
     */
    override fun onBusinessException(errMsg: String) {
        requireView().findViewById<GridSipEditText>(R.id.pwd_input).f()
        DialogUtils.showDialog(mActivity, errMsg)
    }
    override fun onDataException() {
        requireView().findViewById<GridSipEditText>(R.id.pwd_input).f()
    }
    override fun onGeneralError(errMsg: String) {
        requireView().findViewById<GridSipEditText>(R.id.pwd_input).f()
        DialogUtils.showDialog(mActivity, errMsg)
    }
    override fun onNetWorkError() {
        requireView().findViewById<GridSipEditText>(R.id.pwd_input).f()
    }


    /**
     * 支付密码输入错误次数
     */
    private fun showForgetPasswordDialog(retMsg: String) {
        NoticeDialog.Builder(mActivity, object : NoticeListener() {
            override fun onCancelClick() {
                super.onCancelClick()
                WebActivity.start(mActivity, pageUrl)
            }
        }).setBody(retMsg)
            .setCancelText(getString(R.string.btn_forget_pwd))
            .setConfirmText(getString(R.string.main_confirm))
            .build().show()
    }


    /**
     * 请求支付
     */
    private fun requestPayment() {
        // The "map" entry is a JSON string holding seqid as a string; for example, seqId 12 gives
        // {"seqid":"12"}.
        val paymentParams: Map<String, Any> = mapOf(
            "transaction_id" to channelDetails.transaction_id,
            "trans_channel" to channelDetails.trans_channel,
            "channel_details" to channelDetails.channel_details,
            "map" to GsonUtils.toJson(mapOf("seqid" to seqId.toString()), MutableMap::class.java)
        )
        payPresenter.requestReservatePay(paymentParams)
    }

    /**
     * 支付成功，显示支付结果
     */
    override fun onPaySuccess(data: TFPayBackBean) {
        // Caches the message and the element flag from the result before choosing the next screen.
        CacheMemoryStaticUtils.put("dialog_content", data.retMsg)
        CacheMemoryStaticUtils.put("element_complete", data.isElement_complete)
        // For WeChat with trade_state other than 1, the activity finishes and then either the mini
        // program or app payment starts. For "wx_lite", WeChatUtils' static fields are set before
        // launchMiniProgram, and a null wx_lite_env gives type 0.
        if (channelDetails.trans_channel == "wx" && data.trade_state != 1) {
            mActivity.finish()
            if (channelDetails.channel_details.wx?.wx_type == "wx_lite") {
                //微信小程序
                WeChatUtils.APP_ID = channelDetails.channel_details.wx?.wx_lite_app_id
                WeChatUtils.PATH = channelDetails.channel_details.wx?.wx_lite_path
                WeChatUtils.USER_NAME = channelDetails.channel_details.wx?.wx_lite_user_name
                WeChatUtils.MINI_PROGRAM_TYPE = channelDetails.channel_details.wx?.wx_lite_env?.toInt()?:0
                WeChatUtils.newInstance().launchMiniProgram(mActivity)
            } else {
                //微信APP支付
                WxPayUtils.invoke(mActivity, data)
            }
        } else {
            // A trade_state of 3 opens LoadingActivity; every other state, for a non-WeChat
            // channel or a WeChat state of 1, goes to PayResultUtils.
            if (data.trade_state == 3) {
                //交易中：进度提示
                requireView().findViewById<GridSipEditText>(R.id.pwd_input).h()
                LoadingActivity.start(mActivity)
            } else {
                //交易成功：成功提示
                //交易失败：失败原因
                PayResultUtils.invoke(data.trade_state)
            }
        }

    }

    /**
     * 密码键盘随机数请求成功，设置随机数到协议控件
     */
    override fun onPwdRandomSuccess(data: TFPwdRandomBean) {
        // The random is stored for checkPassword to send back and is passed to the grid, so both
        // sides use the same value.
        this.serverRandom = data.serverRandom
        requireView().findViewById<GridSipEditText>(R.id.pwd_input).setServerRandom(serverRandom)
    }

}
