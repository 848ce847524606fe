/*
 * Shows a bottom-sheet dialog where the user spends gold coins on a premium plan of some months.
 * newInstance stores the bean in the arguments, and onCreate reads it back. initData fills in the
 * price and months, observes the balance and exchange-status LiveData, and then requests the
 * balance. A confirm click compares the price with the loaded balance. It then either asks the
 * view model to exchange or shows the not-enough-coins line. The status result swaps in the
 * success or failure content and, on success, calls the listener.
 */
package com.nornelix.daqiandy.ui.vip

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.aliyun.svideo.common.utils.FastClickUtil
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.GoldExchangeVipBean
import com.nornelix.daqiandy.databinding.DialogGoldExchangeVipBinding
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.utils.setTargetUnderlineAndSetOnclickText

class GoldExchangeVipDialogFragment :
    BaseBootSheetDialogMvvmFragment<DialogGoldExchangeVipBinding, GoldExchangeVipViewModel>() {

    /**
     * Read from the arguments in onCreate. While it is null, the price and month views are left
     * unset, and the exchange request sends id 0.
     */
    var mGoldExchangeVipBean: GoldExchangeVipBean? = null
    /**
     * Called only when the exchange succeeds. Use removeListener to drop the reference.
     */
    var mGoldExchangeVipDialogFragmentListener: GoldExchangeVipDialogFragmentListener? = null

    override val viewModel: GoldExchangeVipViewModel by viewModels()

    override fun initData() {
        super.initData()
        mGoldExchangeVipBean?.let { bean ->
            binding.exchangeCoin.text = (bean.goldCoinExchangePrice ?: 0).toString()
            binding.exchangeVipMonth.text = DqApplication.instance.getString(
                R.string.months_premium_plan,
                (bean.months ?: 0).toString()
            )
            binding.tip1.visibility = View.VISIBLE
        }
        viewModel.mBalanceCoinLiveData.observe(this) {
            binding.goldCoin.text = (it ?: 0L).toString()
        }
        // The Pair's first value is the success flag. Both branches hide and disable the confirm
        // button, so a second exchange cannot start from the same dialog.
        viewModel.mExchangeStatusLiveData.observe(this) {
            binding.confirmExchange.isClickable = false
            binding.confirmExchange.visibility = View.INVISIBLE
            if (it.first) {
                binding.successContent.visibility = View.VISIBLE
                binding.failContent.visibility = View.GONE
                binding.tip1.visibility = View.INVISIBLE
                binding.succeedTip.text = DqApplication.instance.getString(
                    R.string.the_premium_plan_has_been_successfully_redeemed,
                    mGoldExchangeVipBean?.months ?: 0
                )
                mGoldExchangeVipDialogFragmentListener?.goldExchangeVipDialogFragmentListenerCallback()
                // The click, success and failure paths report event codes 4, 5 and 6.
                UMEventUtil.exchangeVipEvent(5)
            } else {
                binding.successContent.visibility = View.GONE
                binding.failContent.visibility = View.VISIBLE
                binding.tip1.visibility = View.INVISIBLE
                binding.failTip.text = DqApplication.instance.getString(
                    R.string.exchange_vip_fail
                )
                UMEventUtil.exchangeVipEvent(6)
            }
        }
        // Requested after both observers are registered, so the balance value reaches the goldCoin
        // view.
        viewModel.getBalanceCoin()

        initUnEnoughText()
    }

    private fun initUnEnoughText() {
        val targetText = DqApplication.instance.getString(R.string.earn_more_gold_coin)
        binding.unMatchCoin.text =
            DqApplication.instance.getString(R.string.no_enough_gold, targetText)
        // Underlines only targetText inside the not-enough message. Tapping it closes this dialog
        // and posts true on the "open_yowin_tab" bus channel.
        binding.unMatchCoin.setTargetUnderlineAndSetOnclickText(
            targetText, DqApplication.instance.getCompatColor(
                R.color.white
            )
        ) {
            LogUtils.log("兑换会员 -- 金币不够显示标语 点击标语 跳转到首页Rewards页面")
            this.dismiss()
            LiveDataBus.get().with("open_yowin_tab", Boolean::class.java).postValue(true)
        }
    }

    override fun initListener() {
        super.initListener()
        binding.failBtn.setOnClickListener {
            dismiss()
        }
        binding.succeedBtn.setOnClickListener {
            dismiss()
        }
        binding.confirmExchange.setOnClickListener {
            // Debounces rapid repeated taps before any event is reported.
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            UMEventUtil.exchangeVipEvent(4)
            // Until getBalanceCoin has delivered a value, a tap only reports the event and does
            // nothing else.
            if (viewModel.mBalanceCoinLiveData.value == null) {
                return@setOnClickListener
            }

            // Exchanges only when the price is below the balance. For example, a price of 100 with
            // a balance of 150 exchanges, while a price of 200 with a balance of 150 shows the
            // not-enough line.
            if (((mGoldExchangeVipBean?.goldCoinExchangePrice ?: 0) >= (viewModel.mBalanceCoinLiveData.value ?: 0L)).not()) {
                // The result arrives through mExchangeStatusLiveData, handled in initData.
                viewModel.getGoldExchangeProduct(mGoldExchangeVipBean?.id ?: 0L)
            } else {
                LogUtils.log("兑换会员 -- 金币不够显示标语")
                binding.unMatchCoin.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Uses the same "key" that newInstance writes.
            mGoldExchangeVipBean = it.getSerializable("key") as GoldExchangeVipBean
        }
    }

    fun setGoldExchangeVipDialogFragmentListener(listener: GoldExchangeVipDialogFragmentListener) {
        mGoldExchangeVipDialogFragmentListener = listener
    }

    fun removeListener() {
        mGoldExchangeVipDialogFragmentListener = null
    }

    companion object {
        /**
         * Build the dialog through this factory so onCreate can find the bean in its arguments.
         */
        fun newInstance(goldExchangeVipBean: GoldExchangeVipBean): GoldExchangeVipDialogFragment {
            val args = Bundle()
            args.putSerializable("key", goldExchangeVipBean)
            val fragment = GoldExchangeVipDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
