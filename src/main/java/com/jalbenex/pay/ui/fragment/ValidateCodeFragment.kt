/*
 * Drives the SMS verification step of a payment: it shows where the code was sent, runs a resend
 * countdown, collects six digits from an on-screen keyboard and then chains two server calls. A
 * full code goes to the captcha presenter, and only that check's success callback sends the
 * payment request through the pay presenter, whose result either opens a loading page or is handed
 * to the result helper. Countdown ticks from CountdownManager are stored in a field and posted to
 * a main-looper handler that redraws the resend button. The channel data and seqid come from the
 * in-memory cache, so an earlier screen must have stored them.
 */
package com.jalbenex.pay.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.jalbenex.pay.R
import com.jalbenex.pay.base.TFBaseFragment
import com.jalbenex.pay.listener.callback.CaptchaView
import com.jalbenex.pay.listener.callback.PayView
import com.jalbenex.pay.presenter.entity.ChannelDetailsData
import com.jalbenex.pay.presenter.entity.TFCheckCaptchaBackBean
import com.jalbenex.pay.presenter.entity.TFCheckCaptchaParamBean
import com.jalbenex.pay.presenter.entity.TFGetCaptchaBackBean
import com.jalbenex.pay.presenter.entity.TFGetCaptchaParamBean
import com.jalbenex.pay.presenter.entity.TFPayBackBean
import com.jalbenex.pay.presenter.imp.PayPresenter
import com.jalbenex.pay.presenter.imp.TFPayCaptchaPresenter
import com.jalbenex.pay.utils.FragmentUtils
import com.jalbenex.pay.utils.PayResultUtils
import com.jalbenex.pay.widget.CountdownManager
import com.jalbenex.pay.widget.NumberKeyboardView
import com.jalbenex.pay.widget.dialog.NoticeDialog
import com.jalbenex.pay.widget.dialog.NoticeListener
import kotlinx.android.synthetic.main.tf_check_code_fragment.*

/**
 * 验证码页
 */
class ValidateCodeFragment : TFBaseFragment(), NumberKeyboardView.KeyboardListener, CaptchaView, PayView {
    // Holds the most recently built notice dialog; each show method replaces it.
    private var dialog: NoticeDialog? = null

    // Latest remaining seconds from the countdown callback, read on the main thread by
    // updateCountdownView.
    private var countdownSeconds = 0
    // Remaining time passed in by the previous screen, shown once when a countdown is already
    // running.
    private var restTime = 0
    // Read from the cache in onViewCreated and needed by both captcha requests and the payment
    // request.
    private lateinit var entity: ChannelDetailsData
    private lateinit var payPresenter: PayPresenter
    private lateinit var captchaPresenter: TFPayCaptchaPresenter
    // Message 0 is the only message handled; it moves the countdown redraw onto the main looper,
    // whatever thread the tick came from.
    @SuppressLint("HandlerLeak")
    // 倒计时
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> updateCountdownView()
            }
        }
    }

    private fun showDialog(msg: String) {
        dialog = NoticeDialog.Builder(mActivity, ConfirmDialogListener())
            .setBody(msg)
            .setConfirmText(getString(R.string.main_confirm))
            .build()
        dialog?.show()
    }

    private fun showExitDialog(msg: String) {
        dialog = NoticeDialog.Builder(mActivity, object : NoticeListener() {
            override fun onConfirmClick() {
                mActivity.onBackPressed()
            }
        }).setBody(msg)
            .setConfirmText(getString(R.string.main_confirm))
            .build()
        dialog?.show()
    }

    // Both presenters report back to this fragment through the CaptchaView and PayView callbacks;
    // addPresenters registers them with the base fragment.
    private fun initPresenters() {
        payPresenter = PayPresenter(mActivity, this)
        captchaPresenter = TFPayCaptchaPresenter(mActivity, this)

        addPresenters(captchaPresenter)
        addPresenters(payPresenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tf_check_code_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        entity = CacheMemoryStaticUtils.get<ChannelDetailsData>("channel_params")

        val phone = arguments?.getString("KEY_PARAM_PHONE")

        // Only an 11-character number is masked and shown; otherwise send_ok keeps its layout
        // text.
        if (!TextUtils.isEmpty(phone) && phone?.length == 11) {
            // The first slice length is 11 - 8 = 3, so for example 12345678901 becomes
            // 123****8901.
            val pphone = phone.substring(0, phone.length - phone.substring(3).length) + "****" + phone.substring(7)
            send_ok.text = getString(R.string.sent_to_u_phone, pphone)
        }

        // 初始化
        initPresenters()
        // 启动计时器
        startCountdown()

        view_keyboard.setIOnKeyboardListener(this)

        close_pop.setOnClickListener {
            mActivity.finish()
        }

        // Resending also clears any partial code so the next six digits start fresh.
        tv_time.setOnClickListener {
            // 再次请求验证码
            requestCaptcha()
            grid_view.setText("")
        }

    }

    /**
     * 输入
     *
     * @param text 数字或者删除等
     */
    override fun onKeyInput(text: String) {
        grid_view.append(text)
        // Submission fires only when the length reaches exactly six, so the sixth key press sends
        // the code.
        if (6 == grid_view.length()) {
            val code = grid_view.allText
            submitCaptcha(code)
        }
    }

    override fun onBusinessException(errMsg: String) {
        // Clears the entered code before reporting so the user can type it again.
        grid_view.setText("")
        showDialog(errMsg)
    }

    override fun onDeleteKey() {
        // On an empty field len is -1 and nothing is deleted; otherwise only the last character is
        // removed.
        val len = grid_view.length() - 1
        if (len >= 0) {
            grid_view.text?.delete(len, len + 1)
        }

    }

    // 请求验证码
    private fun requestCaptcha() {
        TFGetCaptchaParamBean().apply {
            // seqid defaults to 0 when it is absent from the cache.
            seqid = CacheMemoryStaticUtils.get("seqid", 0).toLong()
            transaction_id = entity.transaction_id
            captchaPresenter.requestCaptcha(this)
        }
    }

    /**
     * 提交验证码
     *
     * @param code 验证码
     */
    private fun submitCaptcha(code: String) {
        TFCheckCaptchaParamBean().apply {
            seqid = CacheMemoryStaticUtils.get("seqid", 0).toLong()
            sms = code
            transaction_id = entity.transaction_id
            captchaPresenter.checkCaptcha(this)
        }
    }

    /**
     * 提交支付信息
     */
    private fun submitPayment() {
        val seqid = CacheMemoryStaticUtils.get("seqid", 0)
        // Runs only after the captcha check succeeds; seqid is sent as a string inside a JSON
        // object under the map key.
        payPresenter.requestReservatePay(mapOf(
                "transaction_id" to entity.transaction_id,
                "trans_channel" to entity.trans_channel,
                "channel_details" to entity.channel_details,
                "map" to GsonUtils.toJson(mapOf("seqid" to seqid.toString()), Map::class.java)
        ))
    }

    /**
     * 验证码读秒器
     */
    private fun startCountdown() {
        // A positive remaining time means a countdown is already running; it is cancelled and
        // restarted, and the passed-in rest time is shown until the first tick.
        if (CountdownManager.getInstance().remainingSeconds > 0) {
            restTime = arguments?.getInt("KEY_REST_TIME") ?: 0
            tv_time.text = getString(R.string.countdown, restTime)
            tv_time.setTextColor(ContextCompat.getColor(mActivity, R.color.tfb_font_gray))

            CountdownManager.getInstance().timer.cancel()
            CountdownManager.getInstance().timer = null
            CountdownManager.getInstance().startCountdown {
                countdownSeconds = it
                handler.sendEmptyMessage(0)
            }

            return
        }

        CountdownManager.getInstance().startCountdown {
            countdownSeconds = it
            handler.sendEmptyMessage(0)
        }
    }

    /**
     * 更新UI
     */
    private fun updateCountdownView() {
        // Ticks can arrive after the fragment detaches, so it returns before touching views.
        if (null == activity) return
        // At zero or below the button turns blue and clickable for a resend; otherwise it shows
        // the seconds in gray and ignores clicks.
        if (countdownSeconds <= 0) {
            tv_time.text = activity!!.getString(R.string.re_send_code)
            tv_time.setTextColor(ContextCompat.getColor(mActivity, R.color.tfb_blue))
            tv_time.isClickable = true
        } else {
            tv_time.text = mActivity.getString(R.string.countdown, countdownSeconds)
            tv_time.setTextColor(ContextCompat.getColor(mActivity, R.color.tfb_font_gray))
            tv_time.isClickable = false
        }
    }

    /**
     * 继续读秒
     */
    private fun resumeCountdown() {

        // Starts a new countdown through the manager, reporting ticks the same way as
        // startCountdown.
        CountdownManager.getInstance().startCountdown {
            countdownSeconds = it
            handler.sendEmptyMessage(0)
        }
    }

    // After a new code is sent, the countdown restarts and the old input is cleared.
    override fun onGetCaptchaSuccess(data: TFGetCaptchaBackBean) {
        // 继续读秒计时
        resumeCountdown()
        grid_view.setText("")
        ToastUtils.showShort(data.retMsg)
    }

    override fun onCheckCaptchaSuccess(data: TFCheckCaptchaBackBean) {
        submitPayment()
    }

    // Captcha failures show a dialog whose confirm navigates back.
    override fun onCaptchaFailure(retCode: String, regMsg: String) {
        showExitDialog(regMsg)
    }

    override fun onPaySuccess(data: TFPayBackBean) {
        // The message and element flag are stored in the memory cache before either branch runs.
        CacheMemoryStaticUtils.put("dialog_content", data.retMsg)
        CacheMemoryStaticUtils.put("element_complete", data.isElement_complete)
        // 交易状态为 3 时进入加载页
        if (3 == data.trade_state) {
            FragmentUtils.addFragment(
                mActivity.supportFragmentManager,
                LoadingExtFragment(),
                R.id.tf_fragment_container,
                false,
                true
            )
        } else {
            PayResultUtils(data.trade_state)
        }
    }

    // Confirm handler with an empty body, used by showDialog.
    private class ConfirmDialogListener : NoticeListener() {
        override fun onConfirmClick() {

        }
    }

    companion object
}
