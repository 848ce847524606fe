/*
 * A settings screen that sends each row's click to SettingViewModel and turns the LiveData it
 * publishes into UI actions. initData sets the title and the version text, then registers the
 * click listeners and the observers. onResume calls viewModel.initData each time the screen comes
 * back to the foreground. The observers show dialogs, open other screens or close this one,
 * depending on the login state, config, cache size, version info and language data they receive.
 * Choosing a different language saves and applies it, posts to LiveDataBus, then starts
 * MainActivity and closes this screen.
 */
package com.nornelix.daqiandy.ui.setting

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.ext.click
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.BottomSelectItemBean
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.databinding.ActivitySettingBinding
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.downloadcache.DownloadCacheActivity
import com.nornelix.daqiandy.ui.main.MainActivity
import com.nornelix.daqiandy.ui.personal.setting.PersonalHomePageSettingActivity
import com.nornelix.daqiandy.ui.question.HelpCenterActivity
import com.nornelix.daqiandy.ui.update.UpdateFragment
import com.nornelix.daqiandy.ui.videofeature.frg.BottomSelectListFragment
import com.nornelix.daqiandy.utils.AppUpdateUtil
import com.nornelix.daqiandy.utils.LanguageUtil
import com.nornelix.daqiandy.widgets.CommonDialogFragment

class SettingActivity : BaseMvvmActivity<ActivitySettingBinding, SettingViewModel>() {
    /**
     * Kept between version emissions so a dialog that is already showing is not shown again;
     * onDestroy dismisses it if it is still up.
     */
    var updateFragment: UpdateFragment? = null
    override val viewModel: SettingViewModel by viewModels()
    override fun initData() {
        binding.title.tvTitle.text = getString(R.string.setting_title)
        // Shows the version as "name(code)"
        binding.sitUpdate.setRightText("${AppUtils.getVersionName(this)}(${AppUtils.getVersionCode(this)})")
        initListener()
        initObserve()
    }

    private fun initListener() {
        binding.title.llBack.click {
            finish()
        }
        binding.tvLogout.click {
            // Logout only runs from confirm(), so dismissing the dialog or pressing cancel leaves
            // the session alone; the cancel text is passed before the confirm text.
            CommonDialogFragment.newInstance().show(
                supportFragmentManager,
                getString(R.string.setting_exit),
                null,
                object : CommonDialogFragment.ConfirmListener {
                    override fun confirm() {
                        viewModel.logout(this@SettingActivity)
                        UMEventUtil.SettingActivityEvent(12)
                    }
                },
                getString(R.string.setting_exit_cancel),
                getString(R.string.setting_exit_yes)
            )
        }
        binding.sitDevice.click {
            openDevice()
        }
        binding.sitTrash.click {
            viewModel.clearTrash(this)
        }
        binding.sitUpdate.click {
            viewModel.updateVersion(this)
        }
        binding.sitPrivacyPolicy.click {
            // The number passed selects the document: 0 from the privacy policy row and 1 from the
            // agreement row.
            viewModel.openAgreement(this, 0)
        }
        binding.sitAgreement.click {
            viewModel.openAgreement(this, 1)
        }
        binding.sitLogOff.click {
            openLogOff()
        }
        binding.sitLanguage.click {
            UMEventUtil.SettingActivityEvent(10)
            viewModel.getLanguageList()
        }
        binding.sitDownload.click {
            UMEventUtil.SettingActivityEvent(4)
            DownloadCacheActivity.open(this, DownloadCacheActivity.TYPE_INPUT_MINE)
        }

        binding.sitPersonalHome.click {
            UMEventUtil.SettingActivityEvent(1)
            viewModel.goPersonal(this)
        }

        binding.sitPersonalHomeSetting.click {
            UMEventUtil.SettingActivityEvent(2)
            startActivity(Intent(this@SettingActivity,PersonalHomePageSettingActivity::class.java))

        }
        binding.sitQuestion.click {
            UMEventUtil.SettingActivityEvent(7)
            // A null result asks for the config again, and the page opens when configLiveData
            // fires; if the result exists but its value is null, nothing opens and no new request
            // is made.
            val helpCenterUrl = AppConfig.getNetConfigQAUrl()
            if (helpCenterUrl == null) {
                // Config not loaded yet; the help center opens once configLiveData fires
                viewModel.getConfigList()
                return@click
            } else {
                helpCenterUrl.value?.let {
                    HelpCenterActivity.open(this, it)
                }
            }
        }


    }

    private fun initObserve() {
        viewModel.backActivity.observe(this) {
            finish()
        }
        // Only a false login state closes the screen; true emissions are ignored.
        viewModel.loginLiveData.observe(this) {
            if (!it) {
                finish()
            }
        }
        // Opens the help center on each config emission, whatever call triggered the load, and
        // does nothing while the QA URL or its value is still null.
        viewModel.configLiveData.observe(this) {
            val helpCenterUrl = AppConfig.getNetConfigQAUrl()
            helpCenterUrl?.value?.let {
                HelpCenterActivity.open(this, it)
            }
        }

        viewModel.cacheSizeLiveData.observe(this) {
            binding.sitTrash.setRightText(it)
        }

        viewModel.versionLiveData.observe(this) { appVersionBean ->
            if (appVersionBean.updateType == 0) {
                AppUpdateUtil.update(this, appVersionBean.downloadUrl)
            } else {
                if (updateFragment == null) {
                    updateFragment = UpdateFragment.newInstance()
                }
                // Leaves a dialog that is already showing as it is, so repeated taps on the update
                // row don't stack dialogs.
                if (updateFragment?.dialog?.isShowing == true) {
                    return@observe
                }
                updateFragment?.show(supportFragmentManager, appVersionBean)
            }
        }

        // Each item's value is its index in result, so select() maps back with result[item.value];
        // for example, the third entry has value 2 and reads result[2].
        viewModel.languageListLiveData.observe(this) { result ->
            val list = result.mapIndexed { index, language ->
                BottomSelectItemBean(language.name ?: "", index)
            }

            BottomSelectListFragment.newInstance().show(supportFragmentManager,
                getString(R.string.video_feature_select_type_title), list,
                object : BottomSelectListFragment.SelectListener {
                    override fun select(item: BottomSelectItemBean) {
                        LogUtils.log("select language : ${result[item.value].name}")
                        UMEventUtil.languageEvent(result[item.value].value ?: "")
                        // Skips the update when the chosen value equals the saved one, and that
                        // includes both being null.
                        if (AndroidHttpConfig.getAppLanguageSetting()?.value != result[item.value].value)
                            viewModel.updateLanguage(this@SettingActivity,result[item.value])
                    }
                })
        }

        viewModel.languageLiveData.observe(this) {
            binding.sitLanguage.setRightText(it.name ?: "")
        }
        viewModel.updateLanguageLiveData.observe(this) {
            // The setting is saved before changeAppLanguage runs and before MainActivity starts,
            // so the screen that is started next finds the new language already stored.
            AndroidHttpConfig.saveAppLanguageSetting(it)
            binding.sitLanguage.setRightText(it.name)
            LanguageUtil.changeAppLanguage(this@SettingActivity,it)
            // Posts true on the "change_language" channel so that observers outside this screen
            // can react before MainActivity is relaunched and this screen closes.
            LiveDataBus.get().with("change_language", Boolean::class.java).value = true
            startActivity(Intent(this@SettingActivity,MainActivity::class.java))
            finish()
        }

    }

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the update dialog only while it is showing, so it does not outlive this
        // activity.
        if (updateFragment?.dialog?.isShowing == true) {
            updateFragment?.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the data shown here is reloaded after the user comes back from
        // another screen.
        viewModel.initData(this)
    }


    fun openDevice() {
        viewModel.openDevice(this)
    }

    fun openLogOff() {
        viewModel.openLogOff(this)
    }

}
