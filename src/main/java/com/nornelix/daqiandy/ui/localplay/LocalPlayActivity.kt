/*
 * Plays a local film in an embedded player and handles subtitle choice, playback speed and moving
 * to the next episode. initData links the player and view model first, then registers observers.
 * play() runs its setup inside the view model's ad-check callback, which loads the subtitle and
 * film lists. The finishedData list is stored in filmList, and checkNext and getNext compare its
 * numbers with the current film's number. Subtitle and speed choices come from pop-up windows
 * whose clicks update the view model or the player, and the lifecycle callbacks forward pause,
 * resume, stop and restart to the player.
 */
package com.nornelix.daqiandy.ui.localplay

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import cn.jzvd.Jzvd
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.SpeedAdapter
import com.nornelix.daqiandy.bean.SpeedBean
import com.nornelix.daqiandy.bean.TrackBean
import com.nornelix.daqiandy.databinding.ActivityLocalPlayBinding
import com.nornelix.daqiandy.dialog.PlayerRightSelectPopWindow
import com.nornelix.daqiandy.dialog.PlayerTrackSelectPopWindow
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.room.entity.SubtitleEntity
import com.nornelix.daqiandy.widgets.player.NormalPlayer
import kotlinx.coroutines.delay
import java.io.File
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class LocalPlayActivity : BaseMvvmActivity<ActivityLocalPlayBinding, LocalPlayViewModel>() {
    override val viewModel: LocalPlayViewModel by viewModels()
    /**
     * Assigned only in play(), and play() is only called after initView's type check passes, so
     * checkNext, getNext and onTrackClick throw UninitializedPropertyAccessException if they run
     * before that.
     */
    private lateinit var filmEntity: FilmEntity

    companion object {
        const val ENTITY = "filmEntity"
        /**
         * A null filmEntity still starts the activity, but initView's type check then fails, so
         * nothing plays.
         */
        fun open(context: Context, filmEntity: FilmEntity?) {
            context.startActivity(Intent(context, LocalPlayActivity::class.java).apply {
                putExtra(ENTITY, filmEntity)
            })
        }
    }

    /**
     * initView runs first so the player and view model are linked before any observer registered
     * in initListener can fire.
     */
    override fun initData() {
        initView()
        initListener()
    }

    private fun initListener() {
        // Each new list replaces filmList, so a later playNext searches the latest list, and the
        // next button's visibility is worked out again.
        viewModel.finishedData.observe(this) {
            filmList = it
            checkNext(it)
        }

        viewModel.clickIsShowSubtitleView.observe(this) {
            LogUtils.log("当前选择字幕id${viewModel.subtitleSelectedId}")
            val localList = ArrayList<TrackBean>()
            // Iterating a copy means changes to viewModel.subtitles during the loop do not affect
            // what is listed.
            val list = CopyOnWriteArrayList(viewModel.subtitles)
            if (list.isNotEmpty()) {
                list.forEach {
                    LogUtils.trace("localurl===${(it?.url ?: "null")}")
                    // A subtitle is listed only if its id, title and url are all set and the file
                    // at url exists; it is marked selected when its languageId equals
                    // subtitleSelectedId.
                    if (it?.languageId != null && it?.title != null && it?.url != null) {
                        if (it?.url?.let { url ->
                                File(
                                    url
                                ).exists()
                            } == true) {
                            localList.add(
                                TrackBean(
                                    it?.languageId!!,
                                    it.title!!, isDefault = false,
                                    isSelected = it?.languageId == viewModel.subtitleSelectedId,
                                    url = it.url!!, obj = it
                                )
                            )
                            if (it.isSelected == true) {
                                LogUtils.log("点击底部字幕跟音频按钮后 == 被选择字幕的信息${it}")
                            }
                        }
                    }
                }
            }
            // The off entry is added only when at least one local subtitle qualifies, and it is
            // selected when no local entry matches, for example after setSubtitleOff stores
            // OFF_LANGUAGE_ID; with no local subtitles the pop-up gets an empty list.
            val subList = ArrayList<TrackBean>()
            if (localList.isNotEmpty()) {
                var selected = false
                for (i in localList) {
                    if (i.isSelected) {
                        selected = true
                    }
                }
                subList.add(
                    TrackBean(
                        OFF_LANGUAGE_ID,
                        getString(R.string.player_subtitle_off),
                        isDefault = false,
                        isSelected = !selected, url = "", ""
                    )
                )
                subList.addAll(localList)
            }
            val popupWindow = PlayerTrackSelectPopWindow(this, subList, null)
            popupWindow.showAtLocation(binding.lpPlayer, Gravity.TOP or Gravity.END, 0, 0)
            popupWindow.onSubtitleItemClick = OnItemClickListener { adapter, _, position ->
                popupWindow.dismiss()
                // Position 0 is always the off entry because it is added before the local entries;
                // every other row carries its SubtitleEntity in obj.
                if (position == 0) {
                    // off
                    setSubtitleOff()
                } else {
                    val subtitleItem = (adapter.getItem(position) as? TrackBean)?.obj as? SubtitleEntity
                    if (subtitleItem != null) {
                        LogUtils.log("点击了字幕${subtitleItem}")
                        selectSubtitle(subtitleItem.languageId)
                        binding.lpPlayer.setLocaleSubtitleViewVisible(true)
                    }
                }
            }
        }
    }

    private fun initView() {
        // A missing extra, or one that is not a FilmEntity, returns before the player is wired, so
        // nothing plays and filmEntity stays unset.
        val film = intent.getSerializableExtra(ENTITY)
        if (film !is FilmEntity) {
            return
        }
        // The player and view model hold references to each other; viewModelLocal is set before
        // initObserver is called.
        binding.lpPlayer.viewModelLocal = viewModel
        binding.lpPlayer.initObserver()
        viewModel.dpPlayer = binding.lpPlayer
        play(film)
        viewModel.closeActivity.observe(this) {
            finish()
        }
    }

    private fun play(filmEntity: FilmEntity) {
        this.filmEntity = filmEntity
        viewModel.filmEntity = filmEntity
        // All steps run inside the ad-check callback; playback itself waits until the activity is
        // resumed, plus one more second, while the listener, track button and list loading are set
        // up at once.
        viewModel.checkIsNetPlayerAd {
            lifecycleScope.launchWhenResumed {
                delay(1000)
                viewModel.play(filmEntity)
            }
            binding.lpPlayer.jzVideoListener = jzVideoListener
            binding.lpPlayer.checkSelectTrackVisibility(filmEntity)
            viewModel.getLocalSubtitleList(
                this,
                filmEntity.userId,
                filmEntity.movieId,
                filmEntity.type,
                filmEntity.episodeId
            )
            viewModel.getLocalList(
                this,
                filmEntity.userId,
                filmEntity.movieId
            )
        }
    }

    /**
     * Next-button visibility: GONE for a null or empty list, VISIBLE if any entry's number is
     * above the current one, INVISIBLE otherwise or when the current number is null; for example,
     * current 3 and numbers 1, 2, 5 give VISIBLE.
     */
    private fun checkNext(list: List<FilmEntity>?) {
        if (list.isNullOrEmpty()) {
            binding.lpPlayer.setPlayNextVisibility(View.GONE)
            return
        }
        filmEntity.number?.let { it1 ->
            var result = false
            for (it in list) {
                it.number?.let { it2 ->
                    if (it2 > it1) {
                        result = true
                        return@let
                    }
                }
            }
            if (result) {
                binding.lpPlayer.setPlayNextVisibility(View.VISIBLE)
            } else {
                binding.lpPlayer.setPlayNextVisibility(View.INVISIBLE)
            }
        } ?: binding.lpPlayer.setPlayNextVisibility(View.INVISIBLE)
    }

    private var filmList:List<FilmEntity>?=null
    /**
     * Attached to the player in each play() call; its callbacks close the screen, switch episodes,
     * show pop-ups and save progress.
     */
    private val jzVideoListener = object : NormalPlayer.JzVideoListener {
        override fun onStateComplete() {
            super.onStateComplete()
            finish()
        }

        // play(next) replaces filmEntity, so later next lookups start from the new episode;
        // nothing happens when getNext finds no candidate.
        override fun playNext() {
            val next = getNext()
            if (next != null) {
                UMEventUtil.PlayerWindowEvent(10)
                play(next)
                resetPlayerSpeedText()
            }
        }

        override fun replayClick(currentPosition: Long, isReplay: Boolean) {
            binding.lpPlayer.startVideo()
        }

        override fun speedClick() {
            // speedList is shared across pop-ups, so the last choice stays marked; a click clears
            // every flag, marks the chosen row, applies its speed and shows a toast.
            val adapter = SpeedAdapter(speedList)
            val speedPopupWindow = PlayerRightSelectPopWindow(this@LocalPlayActivity, adapter)
            speedPopupWindow.showAtLocation(
                binding.lpPlayer, Gravity.TOP or Gravity.END, 0, 0
            )
            adapter.itemClick { _, _, position ->
                val select = speedList[position]
                for (i in speedList) {
                    i.isSelected = false
                }
                select.isSelected = true
                binding.lpPlayer.setSpeed(select.speed, select.text)
                playerToast(createSpeedToast(select))
                speedPopupWindow.dismiss()
            }
        }

        override fun onTrackClick() {
            binding.lpPlayer.checkSelectTrackVisibility(filmEntity, true)
        }

        override fun onProgressChanged(progress: Int, position: Int, duration: Int) {
            LogUtils.trace("onProgressChanged===position===${position}  duration====${duration}  total===${progress}" +
                "  ===${binding.lpPlayer.currentPositionWhenPlaying}")
            // Runs on every progress update, passing the progress value and the player's current
            // position to the view model.
            viewModel.savePlayingPosition(progress, binding.lpPlayer.currentPositionWhenPlaying, this@LocalPlayActivity)
        }

        override fun backClick() {
            finish()
        }
    }
    private fun getNext(): FilmEntity? {
        val list = filmList
        if (list.isNullOrEmpty()) {
            return null
        }
        // Picks the smallest number greater than the current one; for example, current 3 and
        // numbers 1, 4, 6 give 4. It returns null when filmList is empty or the current number is
        // null.
        val number = filmEntity.number ?: return null
        val candidate = list
            .filter { it.number != null && it.number!! > number }
            .minByOrNull { it.number!! }
        if (candidate != null) {
            return candidate
        }
        return null
    }
    /**
     * Index 3 must stay the 1.0x entry, because resetPlayerSpeedText selects it by position.
     */
    private val speedList = mutableListOf(
        SpeedBean(2.0f, "2.0x", false),
        SpeedBean(1.5f, "1.5x", false),
        SpeedBean(1.25f, "1.25x", false),
        SpeedBean(1.0f, "1.0x", true),
        SpeedBean(0.75f, "0.75x", false)
    )

    /**
     * Appends the formatted episode number only when type is 1 and both totalNumber and number are
     * positive; otherwise it returns the plain title.
     */
    private fun getFullTitle(it: FilmEntity): String? {
        return if (it.totalNumber > 0 && (it.number ?: 0) > 0 && it.type == 1) {
            it.title + " " + String.format(getString(R.string.detail_film_number), it.number)
        } else {
            it.title
        }
    }

    private fun playerToast(content: CharSequence) {
        binding.lpPlayer.playToast(content)
    }

    /**
     * The color span starts at the space after the prefix and covers the speed text; for "1.5x"
     * and a prefix of length P it spans P to P+5.
     */
    private fun createSpeedToast(speedItem: SpeedBean): SpannableStringBuilder {
        val prefix = getString(R.string.player_toast_open)
        val suffix = getString(R.string.player_toast_speed)
        val str = "$prefix ${speedItem.text} $suffix"
        val builder = SpannableStringBuilder(str)
        val textColor = resources.getColor(R.color.player_speed_txt)
        builder.setSpan(
            ForegroundColorSpan(textColor), prefix.length, prefix.length + 1 + speedItem.text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    /**
     * Marks no subtitle both in subtitleSelectedId and in the off row of the subtitle pop-up.
     */
    private val OFF_LANGUAGE_ID = -1L

    /**
     * The off id is stored before updateSelectSubtitle is called, so the update sees the new
     * selection.
     */
    private fun setSubtitleOff() {
        binding.lpPlayer.setLocaleSubtitleViewVisible(false)
        viewModel.subtitleSelectedId = OFF_LANGUAGE_ID
        viewModel.updateSelectSubtitle()
    }

    private fun selectSubtitle(id: Long?) {
        viewModel.onChangeSubtitle(id)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Releases every Jzvd player when the activity is destroyed.
        Jzvd.releaseAllVideos()
    }



    /**
     * The player's own pause hook runs before Jzvd.goOnPlayOnPause; onResume mirrors this order.
     */
    override fun onPause() {
        super.onPause()
        binding.lpPlayer.onPause()
        Jzvd.goOnPlayOnPause()
    }

    /**
     * Paired with stopBrandsVideo in onStop, so restarting the activity calls restartBrandsVideo.
     */
    override fun onRestart() {
        super.onRestart()
        binding.lpPlayer.restartBrandsVideo()
    }

    override fun onResume() {
        super.onResume()
        binding.lpPlayer.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun onStop() {
        super.onStop()
        binding.lpPlayer.stopBrandsVideo()
    }

    /**
     * When a speed other than 1.0x is selected, its flag is cleared and index 3 is marked instead;
     * the player is always given the speed and text of index 3, for example after 1.5x was chosen.
     */
    private fun resetPlayerSpeedText() {
        var resetSpeed = false
        for (i in speedList) {
            if (i.isSelected && i.text != "1.0x") {
                resetSpeed = true
                i.isSelected = false
            }
        }
        if (resetSpeed) {
            speedList[3].isSelected = true
        }
        binding.lpPlayer.updateSpeedText(speedList[3].speed, speedList[3].text)
    }

}
