/*
 * Shows the user's bound devices with their profile and membership details, and lets them unbind
 * devices or log out. initData copies the launch extras into the view model, sets up the layout
 * and the list, asks the view model to load, then attaches listeners and observers; from then on
 * the screen is updated through view model LiveData. The type extra sets the mode: type 0 is a
 * normal titled screen that back or swipe can close, while any other value hides the title, blocks
 * back and swipe, and makes the bottom button log out before closing. Unbinding is confirmed
 * through a dialog whose text depends on the value deleteDeviceTypeLiveData emits.
 */
package com.nornelix.daqiandy.ui.device

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.DeviceAdapter
import com.nornelix.daqiandy.databinding.ActivityDeviceBinding
import com.nornelix.daqiandy.utils.DateUtil
import com.nornelix.daqiandy.widgets.CommonDialogFragment
import user.UserManager

class DeviceActivity : BaseMvvmActivity<ActivityDeviceBinding, DeviceViewModel>() {

    /**
     * Created in initData before initListener and initObserver run, since both use it right away.
     */
    private lateinit var deviceAdapter: DeviceAdapter
    override val viewModel: DeviceViewModel by viewModels()

    // Swallow the back key unless the screen was opened with type 0
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Returning true marks the event as handled, so with type 1 a back press never reaches the
        // default handling and the screen stays open.
        if (viewModel.type != 0 && event?.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun initListener() {
        binding.title.llBack.click { finish() }
        // Only taps on the ll_delete child react, and the adapter position is handed to the view
        // model.
        deviceAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ll_delete) {
                viewModel.deleteItem(this, position)
            }
        }
        binding.llLogout.click {
            // With type 0 the button only closes the screen and the session stays intact.
            if (viewModel.type != 0) {
                UserManager.logout()
            }
            finish()
        }
    }

    private fun initObserver() {
        viewModel.devicesLiveData.observe(this) {
            deviceAdapter.setList(it)
            // For example, 3 devices in the list and a total of 5 fill device_number with 3 and 5.
            binding.tvDeviceNum.text =
                String.format(getString(R.string.device_number), it.size, viewModel.deviceTotalNum)
            binding.tvNotice.text = String.format(
                getString(R.string.device_tip4),
                getString(R.string.app_name),
                viewModel.deviceTotalNum.toString()
            )
        }
        // An emitted 0 picks the device_tip message and any other value picks device_tip1. Both
        // confirm buttons make the same deleteDevice call with the emitted value.
        viewModel.deleteDeviceTypeLiveData.observe(this) {
            CommonDialogFragment.newInstance().apply {
                // Read once when the dialog is built; it is null when the screen was opened without
                // a requestCode, because open() only stores the extra when one is given.
                val requestCode = if (intent.hasExtra(REQUEST_CODE)) intent.getIntExtra(REQUEST_CODE, -1) else null
                if (it == 0) {
                    show(
                        supportFragmentManager,
                        this@DeviceActivity.getString(R.string.device_tip),
                        cancelListener = null,
                        confirmListener = object : CommonDialogFragment.ConfirmListener {
                            override fun confirm() {
                                viewModel.deleteDevice(this@DeviceActivity, requestCode, it!!)
                            }
                        },
                        btnConfirmText = this@DeviceActivity.getString(R.string.device_unbind)
                    )
                } else {
                    show(
                        supportFragmentManager,
                        this@DeviceActivity.getString(R.string.device_tip1),
                        cancelListener = null,
                        confirmListener = object : CommonDialogFragment.ConfirmListener {
                            override fun confirm() {
                                viewModel.deleteDevice(this@DeviceActivity, requestCode, it!!)
                            }
                        },
                        btnConfirmText = this@DeviceActivity.getString(R.string.device_unbind)
                    )
                }
            }
        }
        viewModel.logoutLiveData.observe(this) {
            // A false value leaves the screen open.
            if (it) finish()
        }
        viewModel.userLiveData.observe(this) {
            val photo = it?.userImg
            // With no photo URL the head image is not touched.
            photo?.let {
              binding.imgHead.loadCircleImageNet(
                    this,
                    photo,
                    R.mipmap.icon_user_head,
                    64
                )
            }
            binding.tvName.text = it?.nickname
            it?.vipInfo?.let { vip ->
                var date = vip.endDate?.let {
                    DateUtil.getDate(
                        it.toLong(),
                        "dd MMM,yyyy"
                    )
                }
                // vipType 1 selects device_time_vip and every other type selects device_time.
                if (vip.vipType == 1) {
                    binding.tvTime.text = String.format(getString(R.string.device_time_vip), date)
                } else {
                    binding.tvTime.text = String.format(getString(R.string.device_time), date)
                }
            }
            // This observer only ever hides the time line and never shows it again.
            if (!it.isMember()) binding.tvTime.visibility = View.GONE
        }

        // A true on the shared request_401 bus channel also closes this screen.
        LiveDataBus.get().with("request_401", Boolean::class.java).observe(this) {
            if (it) finish()
        }
    }

    override fun initData() {
        val type = intent.getIntExtra(TYPE, 0)
        val isMore = intent.getBooleanExtra(IS_MORE, false)
        val loginType = intent.getIntExtra(LOGIN_TYPE, 0)
        viewModel.type = type
        viewModel.isMore = isMore
        viewModel.loginType = loginType
        // Swipe-back follows the same rule as the back key, so it is on only for type 0.
        mSwipeBackHelper.setSwipeBackEnable(viewModel.type == 0)
        // Filled once here with the current total, then rewritten each time the device list
        // arrives.
        binding.tvNotice.text = String.format(
            getString(R.string.device_tip4),
            getString(R.string.app_name),
            viewModel.deviceTotalNum.toString()
        )
        viewModel.setDeviceCount()
        // Starts at 0 devices out of deviceTotalNum, read after setDeviceCount, until the list
        // observer replaces it.
        binding.tvDeviceNum.text = String.format(
            getString(R.string.device_number),
            0, viewModel.deviceTotalNum
        )
        // INVISIBLE hides the other block but keeps its space in the layout.
        if (type == 0) {
            binding.llTitle.visibility = View.VISIBLE
            binding.group.visibility = View.INVISIBLE
            binding.title.tvTitle.text = getString(R.string.device_title)
        } else {
            binding.llTitle.visibility = View.INVISIBLE
            binding.group.visibility = View.VISIBLE
        }
        deviceAdapter = DeviceAdapter(arrayListOf())
        binding.rlvDevice.adapter = deviceAdapter
        binding.rlvDevice.layoutManager = LinearLayoutManager(this)
        // Runs before the observers attach. LiveData hands the latest value to an observer when it
        // becomes active, so values set here still reach the views.
        viewModel.initData(this)
        initListener()
        initObserver()
        LogUtils.log("DeviceInfoUtils.getIMEI(context)===" + DeviceInfoUtils.getIMEI(this))
    }


    companion object {
        const val TYPE = "type"

        const val IS_MORE = "isMore"

        const val LOGIN_TYPE = "loginType"

        const val REQUEST_CODE = "request_code"

        /**
         * requestCode and loginType default to null. Only a non-null requestCode is stored, which
         * lets the dialog tell the two cases apart.
         */
        fun open(context: Context, type: Int, isMore: Boolean = false, requestCode: Int? = null,loginType:Int? = null) {
            val intent = Intent(context, DeviceActivity::class.java)
            intent.putExtra(TYPE, type)
            intent.putExtra(IS_MORE, isMore)
            intent.putExtra(LOGIN_TYPE, loginType)
            // Leaving the extra out makes the reader fall back to null.
            if (requestCode != null) {
                intent.putExtra(REQUEST_CODE, requestCode)
            }
            context.startActivity(intent)
        }
    }
}
