/*
 * Shows the checkout screen where the user picks a payment channel for one transaction and then
 * starts payment. Channel data arrives as a parcelable in the fragment arguments, or later from
 * the channel presenter after a card is added. bindPayChannels hides channels absent from the
 * response, fills in order details and balances, splits the card list and picks a default. Clicks
 * and card broadcasts go through selectPayIcon, which records the checked icon in selectedIcon,
 * while transChannel holds the channel code. submitPay reads both to either reserve a WeChat or
 * UnionPay payment or open the password keyboard, and reservation results come back through
 * onPaySuccess.
 */
package com.jalbenex.pay.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.jalbenex.pay.R;
import com.jalbenex.pay.listener.callback.PayChannelsView;
import com.jalbenex.pay.listener.callback.PayView;
import com.jalbenex.pay.api.imp.TFPayFactory;
import com.jalbenex.pay.base.TFBaseFragment;
import com.jalbenex.pay.broadcast.LocalBroadcastReceiver;
import com.jalbenex.pay.presenter.entity.TFBankCardInfoBean;
import com.jalbenex.pay.presenter.entity.TFGetPayChannelsBackBean;
import com.jalbenex.pay.presenter.entity.TFPayBackBean;
import com.jalbenex.pay.presenter.entity.TFPayParamBean;
import com.jalbenex.pay.presenter.entity.TFTransChannelBean;
import com.jalbenex.pay.presenter.imp.TFPayChannelPresenter;
import com.jalbenex.pay.presenter.imp.TFToPayPresenter;
import com.jalbenex.pay.utils.ClickUtil;
import com.jalbenex.pay.utils.DialogManager;
import com.jalbenex.pay.utils.FragmentUtils;
import com.jalbenex.pay.utils.TFCardStringUtil;
import com.jalbenex.pay.utils.wx.WXParam;
import com.jalbenex.pay.utils.wx.WxUtils;
import com.jalbenex.pay.widget.dialog.NoticeDialog;
import com.jalbenex.pay.widget.dialog.NoticeListener;
import com.jalbenex.pay.widget.web.WebActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付方式
 */
public class TFCheckoutCounterFragment extends TFBaseFragment implements View.OnClickListener, PayChannelsView, PayView {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set only while the wallet is usable; when true, tapping the wallet row opens the recharge
     * page instead of selecting the wallet.
     */
    private boolean walletNotEnough;
    private boolean purseNotEnough;
    private String walletRechargeUrl;
    private String purseRechargeUrl;

    /**
     * True when the response's wallet_useable value is 0; gates wallet selection, row expansion
     * and balance display.
     */
    private boolean walletUsable = false;
    private boolean purseUsable = false;
    private TFGetPayChannelsBackBean payChannelsBean;
    /**
     * Session string passed back to requestPayChannels when a card-added broadcast asks for a
     * reload.
     */
    private String sessionParam = "";
    /**
     * Sequence id of the card last shown by showSelectedCard, or 0 if none; always sent to the
     * keyboard fragment.
     */
    private long seqId;
    private String transactionId;
    /**
     * Channel code sent to the keyboard fragment; written by default selection, card display or
     * selection, and wallet or purse clicks, but not by WeChat or UnionPay clicks.
     */
    private String transChannel;
    private String cardUrl;
    private String walletUrl;
    private String purseUrl;
    private TFPayChannelPresenter payChannelPresenter;
    private TFToPayPresenter toPayPresenter;
    /**
     * Set just before a reservation request; onPaySuccess ignores results while it is empty, and
     * it is never cleared afterwards.
     */
    private String payType = "";
    private ConstraintLayout walletLayout;
    private ConstraintLayout changeLayout;
    private ConstraintLayout wxLayout;
    private ConstraintLayout unionLayout;
    private View cardPayView;
    private View cardShowView;

    private TextView walletPayValue;
    private TextView walletPayLabel;
    private TextView changePayValue;
    private TextView changePayLabel;
    private TextView walletBalanceText;
    private TextView changeBalanceText;

    private ImageView walletCheckIcon;
    private ImageView purseCheckIcon;
    private ImageView cardCheckIcon;
    private ImageView wechatCheckIcon;
    private ImageView unionCheckIcon;

    private TextView priceText;
    private TextView orderNameText;
    private TextView orderNumberText;
    private TextView cardNumText;
    /**
     * Check icon currently marked; submitPay routes payment by comparing against it by identity.
     */
    private ImageView selectedIcon;
    private ImageView cardSelectedIcon;
    private Button payButton;
    private LocalBroadcastReceiver localReceiver;

    private TFBankCardInfoBean selectCardInfoBean;
    private NoticeDialog noticeDialog;
    private ScrollView contentScroll;

    /**
     * Full card list from the response, handed unchanged to the card selection fragment, including
     * cards that land in neither split list.
     */
    private List<TFBankCardInfoBean> cardList = new ArrayList<>();
    /**
     * Both lists are cleared and refilled by initCards on every bind.
     */
    private final ArrayList<TFBankCardInfoBean> enableList = new ArrayList<>();
    private final ArrayList<TFBankCardInfoBean> disableList = new ArrayList<>();
    /**
     * Index reported by the card list broadcast; reset to 0 whenever channels are reloaded.
     */
    private int selectedCardIndex;

    public TFCheckoutCounterFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the session string and the channel bean in the arguments so they survive fragment
     * recreation and are read back in onCreate.
     */
    public static TFCheckoutCounterFragment newInstance(String param1, TFGetPayChannelsBackBean param2) {
        Bundle args = new Bundle();
        TFCheckoutCounterFragment fragment = new TFCheckoutCounterFragment();
        args.putString(ARG_PARAM1, param1);
        args.putParcelable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, sessionParam stays empty and payChannelsBean null, so onCreateView
        // skips binding.
        if (getArguments() != null) {
            sessionParam = getArguments().getString(ARG_PARAM1);
            payChannelsBean = getArguments().getParcelable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views must exist before presenters and the receiver, since both the receiver callback
        // and bindPayChannels write straight into these views.
        View view = inflater.inflate(R.layout.tf_pay_main_fragment, container, false);
        initViews(view);
        initPresenters();
        registerCardReceiver();
        if (payChannelsBean != null) {
            bindPayChannels(payChannelsBean);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in onCreateView through registerCardReceiver.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(localReceiver);
        super.onDestroy();
    }

    /**
     * Listens for two local actions: a card picked in the card list, carrying the card bean and
     * its index, and a card added, which triggers a fresh channel request answered through
     * onGetPayChannelsSuccess.
     */
    private void registerCardReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_ITEM_CLICK");
        intentFilter.addAction("android.intent.action.ADD_CARD_SUCCESS");
        localReceiver = new LocalBroadcastReceiver(intent -> {
            if ("ACTION_ITEM_CLICK".equals(intent.getAction())) {
                selectCardInfoBean = intent.getParcelableExtra("KEY_CARD_DATA");
                // Falls back to index 0 when the extra is absent.
                selectedCardIndex = intent.getIntExtra("KEY_CARD_SELECTED", 0);
                showSelectedCard();
                // showSelectedCard has already made the card's channel current; the check icon
                // only moves if disableList is non-empty.
                selectPayIcon(cardCheckIcon);
            } else if ("android.intent.action.ADD_CARD_SUCCESS".equals(intent.getAction())) {
                // Reloads channels for the same session so the new card appears in the rebuilt
                // lists.
                payChannelPresenter.requestPayChannels(sessionParam, 2);
            }
        });
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    private void bindPayChannels(TFGetPayChannelsBackBean resultBack) {
        // An incomplete element shows a notification whose confirm opens the element URL in
        // WebActivity; cancel does nothing and binding continues either way.
        if (!resultBack.isElement_complete()) {
            String element_data = resultBack.getElement_data();
            String apply_work_url = resultBack.getElement_url();
            DialogManager.getInstance().showNotification(activity, element_data, new DialogManager.Callback() {
                @Override
                public void onConfirm() {
                    WebActivity.start(activity, apply_work_url);
                }

                @Override
                public void onCancel() {

                }
            });
        }

        // A total fee of zero hides the whole scrolling content, leaving only the toolbar.
        if (resultBack.getTotal_fee() == 0) {
            contentScroll.setVisibility(View.GONE);
        } else {
            contentScroll.setVisibility(View.VISIBLE);
        }

        // Used by openCardList and the card selection fragment when the user needs to add a card.
        cardUrl = resultBack.getCard_url();

        // Each row is hidden when its code is absent from trans_channels; this method only ever
        // hides rows, so a rebind cannot bring one back.
        if (isChannelMissing("wallet", resultBack)) {
            walletLayout.setVisibility(View.GONE);
        }
        if (isChannelMissing("coin_purse", resultBack)) {
            changeLayout.setVisibility(View.GONE);
        }
        // The WeChat row is also hidden when the factory's partner number equals this one fixed
        // value, regardless of the response.
        boolean hiddenWx = "120850741".equals(TFPayFactory.getInstance().getBean().getPartnerno());
        if (isChannelMissing("wx", resultBack) || hiddenWx) {
            wxLayout.setVisibility(View.GONE);
        }
        if (isChannelMissing("unionpay_app", resultBack)) {
            unionLayout.setVisibility(View.GONE);
        }
        if (isChannelMissing("quick_pay", resultBack)) {
            cardPayView.setVisibility(View.GONE);
            cardShowView.setVisibility(View.GONE);
        }

        transactionId = resultBack.getTransaction_id();
        // Flags are true when the response value is 0; updateChannelLayouts, selectPayIcon and the
        // balance updates all read them.
        walletUsable = resultBack.getWallet_useable() == 0;
        purseUsable = resultBack.getPurse_useable() == 0;
        // Pattern "0.00" gives exactly two decimals with at least one integer digit, so a fee of 3
        // shows as 3.00.
        DecimalFormat df = new DecimalFormat("0.00");
        String money = df.format(resultBack.getTotal_fee());
        priceText.setText(money);
        orderNameText.setText(resultBack.getGoods_name());
        orderNumberText.setText(resultBack.getOut_trade_no());
        // Plain balance text is set first; updateWalletBalance may replace it with the low-balance
        // version.
        walletBalanceText.setText(getString(R.string.available_balance, String.valueOf(resultBack.getWallet_balance())));
        walletUrl = resultBack.getWallet_url();
        purseUrl = resultBack.getPurse_url();
        // initCards must run before selectDefaultChannel, because the quick_pay default and the
        // card guard in selectPayIcon read disableList.
        cardList = resultBack.getCard_infos();
        initCards();
        selectDefaultChannel(resultBack);
        changePayLabel.setText(resultBack.getPurse_name());
        walletPayLabel.setText(resultBack.getWallet_name());
        // 增加布局高度
        updateChannelLayouts();
        // Balances are updated after the rows have been expanded and their balance text made
        // visible.
        updatePurseBalance(resultBack);
        updateWalletBalance(resultBack);
    }

    /**
     * Does nothing when the wallet is unusable; otherwise stores the low-balance flag and recharge
     * URL read by onWalletPayClick.
     */
    private void updateWalletBalance(TFGetPayChannelsBackBean resultBack) {
        if (!walletUsable) {
            return;
        }
        walletNotEnough = resultBack.isWallet_balance_not_enough();
        walletRechargeUrl = resultBack.getWallet_recharge_url();
        if (resultBack.isWallet_balance_not_enough()) {
            String string = getString(R.string.available_balance_low, String.valueOf(resultBack.getWallet_balance()));
            SpannableStringBuilder builder = new SpannableStringBuilder(string);
            // The colour span covers only the final two characters of the formatted string, so the
            // resource text must be at least two characters long or setSpan fails.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tfb_blue)),
                    string.length() - 2,
                    string.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            walletBalanceText.setText(builder);
            // Half opacity on the label marks the wallet as short of funds while keeping the row
            // tappable for recharge.
            walletPayLabel.setAlpha(0.5f);
        } else {
            walletPayLabel.setAlpha(1f);
            walletBalanceText.setText(getString(R.string.available_balance, String.valueOf(resultBack.getWallet_balance())));
        }
    }

    /**
     * Requires selectCardInfoBean to be non-null; it shows the bank logo and title and also sets
     * seqId and transChannel, so showing a card makes its channel the current one.
     */
    private void showSelectedCard() {
        String cardno = selectCardInfoBean.getCardno();
        String bankname = selectCardInfoBean.getBank_name();
        String cardlogourl = selectCardInfoBean.getBank_logo_url();
        cardSelectedIcon.setVisibility(View.VISIBLE);
        Glide.with(cardSelectedIcon).load(cardlogourl).
                placeholder(R.drawable.sdk_card).
                into(cardSelectedIcon);
        String cardTypeStr = TFCardStringUtil.getCardTitle(bankname, selectCardInfoBean.getCard_type(), cardno);
        cardNumText.setText(cardTypeStr);
        seqId = selectCardInfoBean.getSeqid();
        transChannel = selectCardInfoBean.getTrans_channel();
    }

    /**
     * Takes the first channel whose show_default is 0; if none matches, transChannel keeps its
     * earlier value. For example, channels wx (1) and wallet (0) give "wallet", which checks the
     * wallet icon only if the wallet is usable.
     */
    private void selectDefaultChannel(TFGetPayChannelsBackBean resultBack) {
        List<TFTransChannelBean> transChannels = resultBack.getTrans_channels();
        int transChannellsSize = transChannels.size();
        if (transChannellsSize == 0) {
            return;
        }

        for (int i = 0; i < transChannellsSize; i++) {
            int n = transChannels.get(i).getShow_default();
            if (n == 0) {
                transChannel = transChannels.get(i).getTrans_channel();
                break;
            }
        }

        if ("wallet".equals(transChannel))
            selectPayIcon(walletCheckIcon);
        else if ("coin_purse".equals(transChannel)) {
            selectPayIcon(purseCheckIcon);
        } else if ("wx".equals(transChannel)) {
            selectPayIcon(wechatCheckIcon);
        } else if ("quick_pay".equals(transChannel)) {
            // With no cards in disableList, the card guard in selectPayIcon returns early and no
            // icon is checked; otherwise transChannel becomes the first such card's channel.
            if (disableList.size() == 0) {
                selectPayIcon(cardCheckIcon);
            } else {
                transChannel = disableList.get(0).getTrans_channel();
                selectPayIcon(cardCheckIcon);
            }
        } else {
            // Any other code, including no default found, falls back to the card icon.
            selectPayIcon(cardCheckIcon);
        }
    }

    private void updatePurseBalance(TFGetPayChannelsBackBean resultBack) {
        if (!purseUsable) {
            return;
        }
        purseNotEnough = resultBack.isPurse_balance_not_enough();
        purseRechargeUrl = resultBack.getPurse_recharge_url();
        if (resultBack.isPurse_balance_not_enough()) {
            String string = getString(R.string.available_balance_low, String.valueOf(resultBack.getPurse_balance()));
            SpannableStringBuilder builder = new SpannableStringBuilder(string);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tfb_blue)),
                    string.length() - 2,
                    string.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            changeBalanceText.setText(builder);
            changePayLabel.setAlpha(0.5f);
        } else {
            changePayLabel.setAlpha(1f);
            changeBalanceText.setText(getString(R.string.available_balance, String.valueOf(resultBack.getPurse_balance())));
        }
    }

    /**
     * Usable wallet and purse rows grow to 64dp and swap their value text for balance text; the
     * cast requires the rows' parent to be a LinearLayout.
     */
    private void updateChannelLayouts() {
        if (walletUsable) {
            final ViewGroup.LayoutParams params = walletLayout.getLayoutParams();
            LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) params;
            linearLayout.height = SizeUtils.dp2px(64);
            walletLayout.setLayoutParams(linearLayout);
            walletPayValue.setVisibility(View.GONE);
            walletBalanceText.setVisibility(View.VISIBLE);
        }
        if (purseUsable) {
            final ViewGroup.LayoutParams params = changeLayout.getLayoutParams();
            LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) params;
            linearLayout.height = SizeUtils.dp2px(64);
            changeLayout.setLayoutParams(linearLayout);
            changePayValue.setVisibility(View.GONE);
            changeBalanceText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cards with useable 0 go to disableList, 1 to enableList, and other values are dropped; for
     * values 0, 1 and 2 each list gets one card and the third is skipped.
     */
    private void initCards() {
        enableList.clear();
        disableList.clear();
        if (cardList != null && cardList.size() > 0) {
            for (int i = 0; i < cardList.size(); i++) {
                if (cardList.get(i).getUseable() == 0) {
                    disableList.add(cardList.get(i));
                } else if (cardList.get(i).getUseable() == 1) {
                    enableList.add(cardList.get(i));
                }
            }
            // With no cards in disableList, the add-card prompt shows even if enableList has
            // cards.
            if (disableList.size() == 0) {
                cardNumText.setText(R.string.add_card_pay);
            } else {
                // The card shown is the first of disableList, so it matches the default card
                // channel.
                selectCardInfoBean = disableList.get(0);
                showSelectedCard();
            }
        } else {
            cardNumText.setText(R.string.add_card_pay);
        }
    }

    /**
     * Both presenters are registered with the base class and report back to this fragment through
     * the PayChannelsView and PayView callbacks.
     */
    private void initPresenters() {
        payChannelPresenter = new TFPayChannelPresenter(activity, this);
        addPresenters(payChannelPresenter);
        toPayPresenter = new TFToPayPresenter(activity, this);
        addPresenters(toPayPresenter);
    }

    /**
     * Returns true when the channel list is empty or no entry's code equals trans_channel exactly;
     * for example, "wx" against [wallet, wx] returns false.
     */
    private boolean isChannelMissing(String trans_channel, TFGetPayChannelsBackBean bean) {
        boolean hidechannel = true;
        List<TFTransChannelBean> transChannels = bean.getTrans_channels();
        int transChannellsSize = transChannels.size();
        if (transChannellsSize == 0) {
            return hidechannel;
        }
        for (int i = 0; i < transChannellsSize; i++) {
            if (trans_channel.equals(transChannels.get(i).getTrans_channel())) {
                hidechannel = false;
                break;
            }
        }
        return hidechannel;
    }

    private void initViews(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // Back navigation reports a cancel result through the factory callback, if one is set, and
        // then finishes the host activity.
        toolbar.setNavigationOnClickListener(view1 -> {
            if (TFPayFactory.getInstance().getCallback() != null) {
                Intent intent = new Intent();
                intent.putExtra("retCode", "cancel");
                intent.putExtra("retMsg", StringUtils.getString(R.string.sdk_pay_cancel));
                TFPayFactory.getInstance().getCallback().onPayResult(intent);
            }
            activity.finish();
        });

        payButton = view.findViewById(R.id.button_pay);
        payButton.setOnClickListener(this);
        walletLayout = view.findViewById(R.id.cl_wallet_pay);
        // Wallet and purse rows use dedicated handlers; the other rows and the pay button go
        // through onClick.
        walletLayout.setOnClickListener(view1 -> onWalletPayClick());
        changeLayout = view.findViewById(R.id.cl_change_pay);
        changeLayout.setOnClickListener(view1 -> onChangePayClick());
        cardPayView = view.findViewById(R.id.cl_card_pay);
        cardPayView.setOnClickListener(this);
        cardShowView = view.findViewById(R.id.cl_card_show);
        cardShowView.setOnClickListener(this);
        wxLayout = view.findViewById(R.id.cl_wx_pay);
        wxLayout.setOnClickListener(this);
        unionLayout = view.findViewById(R.id.cl_union_pay);
        unionLayout.setOnClickListener(this);

        walletCheckIcon = view.findViewById(R.id.wallet_iv_end);
        purseCheckIcon = view.findViewById(R.id.change_iv_end);
        cardCheckIcon = view.findViewById(R.id.cb_card);
        wechatCheckIcon = view.findViewById(R.id.cb_we_chat);
        unionCheckIcon = view.findViewById(R.id.cb_union);

        walletPayValue = view.findViewById(R.id.tv_wallet_pay_v);
        walletPayLabel = view.findViewById(R.id.tv_wallet_pay);
        changePayValue = view.findViewById(R.id.tv_change_pay_v);
        changePayLabel = view.findViewById(R.id.tv_change_pay);
        walletBalanceText = view.findViewById(R.id.tv_wallet_balance);
        changeBalanceText = view.findViewById(R.id.tv_change_balance);

        priceText = view.findViewById(R.id.tv_prices);
        orderNameText = view.findViewById(R.id.tv_order_name_v);
        orderNumberText = view.findViewById(R.id.tv_order_number_v);
        cardNumText = view.findViewById(R.id.tv_card_num);
        cardSelectedIcon = view.findViewById(R.id.iv_card_selected);
        contentScroll = view.findViewById(R.id.sv_content_view);
    }

    /**
     * Checked in order: a low balance opens the recharge page, a usable wallet becomes the
     * selection, and an unusable one opens the wallet URL.
     */
    private void onWalletPayClick() {
        if (walletNotEnough) {
            WebActivity.start(activity, walletRechargeUrl);
        } else {
            if (walletUsable) {
                transChannel = "wallet";
                selectPayIcon(walletCheckIcon);
            } else {
                WebActivity.start(activity, walletUrl);
            }
        }
    }

    /**
     * Same order as onWalletPayClick, applied to the purse flag, recharge URL and purse URL.
     */
    private void onChangePayClick() {
        if (purseNotEnough) {
            WebActivity.start(activity, purseRechargeUrl);
        } else {
            if (purseUsable) {
                transChannel = "coin_purse";//零钱通渠道
                selectPayIcon(purseCheckIcon);
            } else {
                WebActivity.start(activity, purseUrl);
            }
        }
    }

    /**
     * WeChat and UnionPay clicks only move the check icon, since submitPay routes those by
     * selectedIcon; the card row selects only when a card is shown.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_wx_pay) {
            selectPayIcon(wechatCheckIcon);
        } else if (id == R.id.cl_union_pay) {
            selectPayIcon(unionCheckIcon);
        } else if (id == R.id.cl_card_pay) {
            if (selectCardInfoBean != null) {
                transChannel = selectCardInfoBean.getTrans_channel();
                selectPayIcon(cardCheckIcon);
            }

        } else if (id == R.id.cl_card_show) {
            // The fast double-click guard keeps repeated taps from stacking card-list or keyboard
            // fragments.
            if (!ClickUtil.isFastDoubleClick())
                openCardList();
        } else if (id == R.id.button_pay) {
            if (!ClickUtil.isFastDoubleClick())
                submitPay();
        }
    }

    /**
     * With both split lists empty, the add-card web page opens; otherwise the selection fragment
     * shows the full cardList.
     */
    private void openCardList() {
        if (enableList.size() == 0 && disableList.size() <= 0) {
            WebActivity.start(activity, cardUrl);
        } else {
            showCardSelectFragment();
        }
    }

    private void showCardSelectFragment() {
        // The raw cast requires cardList to be an ArrayList at runtime.
        Fragment fragment = TFSelectCardFragment.newInstance((ArrayList) cardList, selectedCardIndex, cardUrl);
        FragmentUtils.addFragment(activity.getSupportFragmentManager(), fragment, R.id.tf_fragment_container, false, true);
    }

    /**
     * WeChat and UnionPay reserve through the presenter; any other selection, or none, opens the
     * keyboard fragment with transChannel, transactionId and seqId.
     */
    private void submitPay() {
        if (unionCheckIcon == selectedIcon) {
            payWithUnionpay();
        } else if (wechatCheckIcon == selectedIcon) {
            payWithWechat();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("trans_channel", transChannel);
            bundle.putString("transaction_id", transactionId);
            bundle.putLong("seqid", seqId);
            Fragment payKeyboardFragment = new TFPayKeyboardFragment();
            payKeyboardFragment.setArguments(bundle);
            FragmentUtils.addFragment(activity.getSupportFragmentManager(), payKeyboardFragment, R.id.tf_fragment_container, false, true);
        }
    }

    /**
     * payType is set before the request so onPaySuccess knows which SDK to launch.
     */
    private void payWithWechat() {
        payType = "wx";
        TFPayParamBean payBean = new TFPayParamBean();
        payBean.setTrans_channel("wx");
        payBean.setTransaction_id(transactionId);
        toPayPresenter.reservePay(payBean);
    }

    private void payWithUnionpay() {
        payType = "unionpay_app";
        TFPayParamBean payBean = new TFPayParamBean();
        payBean.setTrans_channel("unionpay_app");
        payBean.setTransaction_id(transactionId);
        toPayPresenter.reservePay(payBean);
    }

    /**
     * Choosing an unusable wallet or purse, or the card icon with an empty disableList, returns
     * without changing anything, so the earlier selection stays. Otherwise the pay button is
     * enabled, the chosen icon checked and the others cleared, while unusable wallet or purse
     * icons are left as they are.
     */
    private void selectPayIcon(ImageView select) {
        if (walletCheckIcon == select && !walletUsable) {
            return;
        }
        if (purseCheckIcon == select && !purseUsable) {
            return;
        }
        if (cardCheckIcon == select && disableList.size() == 0) {
            return;
        }
        payButton.setEnabled(true);
        selectedIcon = select;
        select.setImageResource(R.drawable.comp_checkbox_selected);
        ArrayList<ImageView> list = new ArrayList<>();
        if (walletUsable) list.add(walletCheckIcon);
        if (purseUsable) list.add(purseCheckIcon);
        list.add(cardCheckIcon);
        list.add(wechatCheckIcon);
        list.add(unionCheckIcon);
        list.remove(select);
        for (ImageView imageView : list) {
            imageView.setImageResource(R.drawable.comp_checkbox_normal);
        }
    }

    /**
     * The index resets because the card list is about to be replaced.
     */
    @Override
    public void onGetPayChannelsSuccess(TFGetPayChannelsBackBean resultBack) {
        selectedCardIndex = 0;
        bindPayChannels(resultBack);
    }

    /**
     * An empty channel result leaves the screen as it is.
     */
    @Override
    public void onPayChannelsNone() {

    }

    @Override
    public void onPaySuccess(TFPayBackBean payBackBean) {
        // Trade state 3 launches the SDK that matches payType, state 1 shows the returned message,
        // and any other state is ignored.
        if (!TextUtils.isEmpty(payType)) {
            if (payBackBean.getTrade_state() == 3) {
                if ("wx".equals(payType)) {
                    startWechatPay(payBackBean);
                } else if ("unionpay_app".equals(payType)) {
                    startUnionPay(payBackBean);
                }
            } else if (payBackBean.getTrade_state() == 1) {
                showNoticeDialog(payBackBean.getRetMsg());
            }
        }

    }

    /**
     * Parses returnMsg as JSON and passes its "msg" field to UPPayAssistEx.startPay; a parse
     * failure is only logged and no payment starts.
     */
    private void startUnionPay(TFPayBackBean payBackBean) {
        try {
            JSONObject jsonObject = new JSONObject(payBackBean.getReturnMsg());
            String msg = jsonObject.getString("msg");
            UPPayAssistEx.startPay(this.activity, null, null, msg, "00");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses any earlier dialog so only one is on screen; confirming just closes it.
     */
    private void showNoticeDialog(String content) {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        noticeDialog = new NoticeDialog.Builder(this.activity, new NoticeListener() {
            @Override
            public void onConfirmClick() {
            }
        }).setBody(content).setConfirmText(getString(R.string.main_confirm)).build();
        noticeDialog.show();
    }

    /**
     * Needs parsed params with a non-empty appId and prepayid, then checks that WeChat is
     * installed and recent enough. Each failure shows a toast and stops.
     */
    private void startWechatPay(TFPayBackBean payBackBean) {
        WXParam wxParam = WxUtils.getWXParam(payBackBean.getReturnMsg());
        if (wxParam != null && !TextUtils.isEmpty(wxParam.getAppId()) && !TextUtils.isEmpty(wxParam.getPrepayid())) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, wxParam.getAppId());
            if (!msgApi.isWXAppInstalled()) {
                ToastUtils.showShort(activity.getString(R.string.tf_not_install_chat));
                return;
            }
            // minimum WeChat API level that supports payment
            boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 570425345;
            if (!isPaySupported) {
                ToastUtils.showShort(activity.getString(R.string.tf_check_chat_login));
                return;
            }
            // The appId is stored in the factory before the request is sent.
            TFPayFactory.getInstance().setAppId(wxParam.getAppId());
            PayReq req = new PayReq();
            req.appId = wxParam.getAppId();
            req.partnerId = wxParam.getPartnerid();
            req.prepayId = wxParam.getPrepayid();
            req.packageValue = wxParam.getPackageStr();
            req.nonceStr = wxParam.getNonceStr();
            req.timeStamp = wxParam.getTimeStamp();
            req.sign = wxParam.getPaySign();
            // The extData tag travels with the request to WeChat.
            req.extData = "wechat_pay";
            msgApi.sendReq(req);
        } else {
            ToastUtils.showShort(activity.getString(R.string.tf_chat_param_error));
        }
    }
}
