/*
 * A share sheet: show stores what is being shared and then displays the sheet, and initView lists
 * the platforms, adding a report entry only for films. A tap goes to clickPlatform. That method
 * first tells the item listener, builds the link from a given url or from the AppConfig entry for
 * shareType, and hands the text to SMS, the clipboard, ShareUtil or Facebook. Facebook reports its
 * outcome through a callback that the CallbackManager fires from onActivityResult, so its success
 * is reported there and not straight after the tap.
 */
package com.nornelix.daqiandy.ui.charactertopic.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.nornelix.base.ext.toastCenter
import com.nornelix.base.view.BaseBootSheetDialogFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.PlayerShareFilmToAppAdapter
import com.nornelix.daqiandy.bean.PlatformBean
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.databinding.FragmentBottomSelectListBinding
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.utils.ShareUtil

/**
 * Share sheet: builds the share link of what is shown (by shareType: 1 category, 2 actor, 3 film
 * (with a report entry), 4 app, 9 sport video, 11/12 reward center with its own url) and hands it
 * to the picked platform.
 */
class ShareFragment : BaseBootSheetDialogFragment<FragmentBottomSelectListBinding>() {

    companion object {
        /**
         * A platform type, not a shareType: 4 here means the report entry, while shareType 4 means
         * sharing the app.
         */
        const val TYPE_REPORT = 4

        @JvmStatic
        fun newInstance(): ShareFragment = ShareFragment()
    }

    interface OnItemClickListener {
        /**
         * Called for every tapped platform type, including report, before any sharing starts.
         */
        fun clickItem(itemType: Int)
    }

    interface OnShareClickListener {
        /**
         * For SMS, copy, Twitter, WhatsApp and Instagram this fires once the share has been handed
         * off; for Facebook it fires only after the dialog reports success.
         */
        fun shareSuccess()
    }

    private var title: String? = null
    private var content: String? = null
    private var id: Long? = null
    /**
     * Set by show before the sheet opens; initView and shareLink read it. The default 2 builds an
     * actor link.
     */
    private var shareType = 2
    private var url: String? = null
    /**
     * When set, it is appended to the built link as a matchType parameter.
     */
    private var matchType: String? = null
    private var itemClickListener: OnItemClickListener? = null
    private var shareListener: OnShareClickListener? = null
    /**
     * Created on the first Facebook share and kept, so that onActivityResult can pass the result
     * back to it.
     */
    private var callbackManager: CallbackManager? = null

    /**
     * Use this instead of the base show, because the fields must be set before initView reads
     * shareType.
     */
    fun show(
        manager: FragmentManager, image: String?, title: String?, content: String?, id: Long?,
        shareType: Int = 2, url: String? = null, matchType: String? = null
    ) {
        this.title = title
        this.content = content
        this.id = id
        this.shareType = shareType
        this.url = url
        this.matchType = matchType
        super.show(manager, "ShareFragment")
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    fun setOnShareListener(listener: OnShareClickListener) {
        shareListener = listener
    }

    /**
     * The platform type codes are 0 SMS, 1 Facebook, 5 Twitter, 6 WhatsApp, 7 Instagram and 3 copy
     * link; the list order is the order on screen.
     */
    override fun initView() {
        binding.title.text = getString(R.string.detail_share)
        val platforms = mutableListOf(
            PlatformBean(R.drawable.ic_send_message, getString(R.string.share_massage), 0),
            PlatformBean(R.drawable.ic_platform_fb, getString(R.string.share_fb), 1),
            PlatformBean(R.drawable.ic_platform_twitter, getString(R.string.share_twitter), 5),
            PlatformBean(R.drawable.ic_platform_whatsapp, getString(R.string.share_whats_up), 6),
            PlatformBean(R.drawable.ic_instagram, getString(R.string.share_instagram), 7),
            PlatformBean(R.drawable.ic_copy_link, getString(R.string.share_copy_link1), 3)
        )
        // The report entry appears only when a film is shared.
        if (shareType == 3) {
            platforms.add(PlatformBean(R.drawable.ic_share_report, getString(R.string.report_title), TYPE_REPORT))
        }
        val adapter = PlayerShareFilmToAppAdapter(platforms)
        // Four columns, so six or seven entries take two rows.
        binding.rlvList.layoutManager = GridLayoutManager(context, 4)
        binding.rlvList.adapter = adapter
        // The adapter position indexes the same list, so the tapped entry's type is looked up
        // directly.
        adapter.itemClick { _, _, position -> clickPlatform(platforms[position].type) }
    }

    /**
     * A url passed to show wins as it is, which is how the reward center types 11 and 12 get their
     * link. Otherwise the AppConfig value is followed by the id: value "V" with id 123 gives
     * "V123", and with matchType "2" gives "V123&matchType=2".
     */
    private fun shareLink(): String {
        url?.let { return it }
        val config = when (shareType) {
            1 -> AppConfig.getShareCateogry()
            2 -> AppConfig.getShareActor()
            3 -> AppConfig.getShareFilm()
            // The app link is returned alone, without an id or matchType.
            4 -> return AppConfig.getShareApp()?.value.orEmpty()
            9 -> AppConfig.getShareShareSportVideo()
            else -> null
        }
        // A shareType with no match, or a missing config, leaves only the id, for example "123";
        // with a null id as well, the link is empty.
        val link = config?.value.orEmpty() + (id ?: "")
        return if (matchType == null) link else "$link&matchType=$matchType"
    }

    private fun clickPlatform(type: Int) {
        itemClickListener?.clickItem(type)
        // Report only closes the sheet; no link is built.
        if (type == TYPE_REPORT) {
            dismiss()
            return
        }
        val context = requireContext()
        val link = shareLink()
        // Title, or content when there is no title, then the link, joined by a space. Title "A"
        // with link "L" gives "A L"; an empty link is dropped, so the result is just "A".
        val text = listOfNotNull(title ?: content, link.ifEmpty { null }).joinToString(" ")
        when (type) {
            0 -> {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text)
                // No app can handle smsto, so a toast is shown and the method returns; the sheet
                // stays open and shareSuccess isn't called.
                if (intent.resolveActivity(context.packageManager) == null) {
                    toastCenter(R.string.share_no_sms)
                    return
                }
                startActivity(intent)
            }
            1 -> {
                shareFacebook(link, title.orEmpty())
                // Returns here because success and closing come from the Facebook callback.
                return
            }
            3 -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // What is copied is the combined text, not the bare link; the title is only the
                // clip's label.
                clipboard.setPrimaryClip(ClipData.newPlainText(title.orEmpty(), text))
                toastCenter(R.string.share_copy)
            }
            5 -> ShareUtil.shareTwitter(context, null, text)
            6 -> ShareUtil.shareWhatsApp(context, null, text)
            7 -> ShareUtil.shareInstagram(context, null, text)
        }
        // Reached for copy and for the intent-based platforms, and also for any type not listed in
        // the when.
        shareListener?.shareSuccess()
        dismiss()
    }

    private fun shareFacebook(link: String, hashtag: String) {
        // With no way to share a link to Facebook, a toast is shown and the sheet stays open.
        if (!ShareDialog.canShow(ShareLinkContent::class.java)) {
            toastCenter(String.format(getString(R.string.share_install_tip), "Facebook"))
            return
        }
        // The manager is reused across taps, so only one manager receives results in
        // onActivityResult.
        val manager = callbackManager ?: CallbackManager.Factory.create().also { callbackManager = it }
        val dialog = ShareDialog(this)
        dialog.registerCallback(manager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
                toastCenter(R.string.share_success)
                shareListener?.shareSuccess()
                // The result can arrive after the fragment's state is saved, and a plain dismiss
                // would throw at that point.
                dismissAllowingStateLoss()
            }

            // Cancel and error only show a toast and leave the sheet open so the user can pick
            // again.
            override fun onCancel() {
                toastCenter(R.string.share_cancel)
            }

            override fun onError(error: FacebookException) {
                toastCenter(R.string.share_faile)
            }
        })
        val builder = ShareLinkContent.Builder().setContentUrl(Uri.parse(link))
        if (hashtag.isNotEmpty()) {
            // Spaces are removed, so a title of "My Film" becomes the hashtag "#MyFilm".
            builder.setShareHashtag(ShareHashtag.Builder().setHashtag("#${hashtag.replace(" ", "")}").build())
        }
        dialog.show(builder.build())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the Facebook dialog's result to the manager so the callback above runs; it does
        // nothing when no Facebook share has started.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }
}
