/*
 * Lets the user switch the server environment. initData fills a spinner from ServerConfig.envNames
 * and preselects the current domain. On OK, a different choice is mapped to a DomainType and
 * saved, and the app is then logged out and relaunched in a new process so that everything starts
 * again against the new server.
 */
package com.nornelix.daqiandy.widgets

import android.content.Context
import android.content.Intent
import android.os.Process
import android.util.DisplayMetrics
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.utils.DensityUtils
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.databinding.FragmentBuildConfigDialogBinding
import user.UserManager

class BuildConfigDialogFragment : BaseDialogFragment<FragmentBuildConfigDialogBinding>() {

    /**
     * Index of the current domain in envNames, or -1 when its name is not in the list.
     * updateBaseUrl uses it to ignore an unchanged choice.
     */
    var selectIndex = -1
    private fun buildSpinnerGroup(spinnerGroup: Spinner) {
        val list = ServerConfig.envNames
        val arrayAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
            this.requireActivity(),
            android.R.layout.simple_spinner_item, list
        )
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerGroup.setAdapter(arrayAdapter)
        val domain = ServerConfig.getDomain()
        for (i in list.indices) {
            // Matches the DomainType name against the display strings, so the entries in envNames
            // must equal the enum names.
            if (domain.name == list[i]) {
                selectIndex = i
                break
            }
        }
        if (selectIndex >= 0) {
            spinnerGroup.setSelection(selectIndex)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): BuildConfigDialogFragment {

            return BuildConfigDialogFragment()
        }
    }

    override fun initListener() {
        binding.ok.setOnClickListener {
            updateBaseUrl()
            dismiss()
        }
        binding.cancel.setOnClickListener { dismiss() }
    }

    override fun onResume() {
        super.onResume()
        CanceledOnTouchOutside()
        setBackEnable()

        if (dialog != null) {
            val metrics = DisplayMetrics()
            requireActivity().windowManager.getDefaultDisplay().getMetrics(metrics)
            val dialog = dialog
            val window = dialog!!.window
            // Gives the dialog a fixed size of 267 by 160 dp, converted to pixels for the current
            // display.
            window!!.setLayout(
                DensityUtils.dp2px(context, 267f),
                DensityUtils.dp2px(
                    context,
                    160f
                )
            )
        }
    }

    private fun updateBaseUrl() {
        val selectedItem = binding.spinnerServer.selectedItem as String
        val array = ServerConfig.envNames
        var positionItem = -1
        for (i in array.indices) {
            if (selectedItem == array[i]) {
                positionItem = i
                break
            }
        }
        // Nothing happens when the selected text is not found in the list or equals the current
        // environment.
        if (positionItem < 0 || selectIndex == positionItem) return

        val domainType: ServerConfig.DomainType

        // The mapping goes by position: 1 gives UAT, 2 gives DEV, and 0 or any other index gives
        // PRO, so envNames must keep that order.
        domainType = when (positionItem) {
            1 -> {
                ServerConfig.DomainType.UAT
            }

            2 -> {
                ServerConfig.DomainType.DEV
            }

            else -> {
                ServerConfig.DomainType.PRO
            }
        }
        AndroidHttpConfig.deleteDifferenceTime()
        ServerConfig.setDomainType(domainType)

        context?.let { restart(it) }
    }

    /**
     * Logs the user out before the switch. The launch intent uses NEW_TASK and CLEAR_TASK to
     * replace the whole back stack, and `!!` throws if the package has no launcher activity.
     */
    fun restart(context: Context) {
        UserManager.logout()
        val packageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)!!

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)

        // Killing the current process after starting the new task makes the new activity come up
        // in a fresh process that reads the saved domain.
        Process.killProcess(Process.myPid())
    }

    override fun initData() {
        buildSpinnerGroup(binding.spinnerServer)
    }
}
