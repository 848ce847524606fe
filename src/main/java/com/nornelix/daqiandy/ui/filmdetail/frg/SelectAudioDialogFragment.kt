/*
 * Lets the user pick an audio track and, when needed, a video quality, then reports the choice to
 * a listener. onCreate reads the tracks, ids and earlier chosen video from the arguments, and
 * initData fills the track list. Every track selection calls getMovie, which reads audioMap or
 * loads that track's videos through the view model passed to setViewModel. setNextState then
 * either finds a video with the earlier resolution, so the first button finishes at once, or fills
 * the quality list for a second page. isInit keeps the first button inert while a load is pending.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.ResState
import com.nornelix.base.ext.click
import com.nornelix.base.ext.toastCenter
import com.nornelix.base.utils.DensityUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.SelectAudioAdapter
import com.nornelix.daqiandy.adapter.SelectAudioQualityAdapter
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.VideoBean
import com.nornelix.daqiandy.databinding.FragmentSelectAudioDialogBinding
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.requestBody.VideoBody
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailRepository
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailViewModel
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
private const val ARG_PARAM3 = "param3"

private const val ARG_PARAM4 = "param4"
private const val ARG_PARAM5 = "param5"

/**
 * 选择音轨
 */
class SelectAudioDialogFragment : BaseDialogFragment<FragmentSelectAudioDialogBinding>() {
    /**
     * tracks come from the arguments. For videos, null means a video with the earlier resolution
     * was found and one step is enough, while a list means the quality page is needed.
     */
    private var tracks: MutableList<MovieResult.Track>? = null
    private var videos: MutableList<MovieResult.VideoBean>? = null

    /**
     * The track currently highlighted; getMovie also compares against it to drop responses for
     * tracks that are no longer selected.
     */
    private var selctTrack: MovieResult.Track? = null
    /**
     * The video sent to the listener, set either by the resolution match in setNextState or by the
     * quality list, which defaults to its first entry.
     */
    private var videoBean: MovieResult.VideoBean? = null
    /**
     * The video chosen before the dialog opened; only its resolution is used, as the value to
     * match in each loaded track.
     */
    private var videoBeanSelect: MovieResult.VideoBean? = null
    private val filmDetailRepository by lazy {
        FilmDetailRepository()
    }

    private var mViewModel: FilmDetailViewModel? = null
    private var listener: OnSelectListener? = null
    private var movieId: Long = 0L
    private var episodeId: Long = 0L

    /**
     * 自己定义一个音频模块的map来缓存减少请求
     */
    var audioMap = hashMapOf<Long, VideoBean>()

    override fun initData() {
        isInit = false
        LogUtils.log("initData====isInit===$isInit" + "  ${videos == null}")
        initAudioRlv()
    }

    override fun initListener() {
        super.initListener()
        binding.tvAudioDownload.click {
            // Ignored until setNextState has run for the selected track, so a choice is never sent
            // while that track's videos are still loading.
            if (!isInit) {
                LogUtils.log("initData====isInit===$isInit")
                return@click
            }

            // With videos null, the resolution already matched, so the choice is sent and the
            // dialog closes. Otherwise the view switches to the quality page so the user can pick
            // a resolution there.
            videos?.run {
                selctTrack ?: return@click
                if (videos.isNullOrEmpty()) {
                    getMovie(selctTrack?.languageId)
                }
                binding.llAudio.visibility = View.GONE
                binding.llQuality.visibility = View.VISIBLE
            } ?: kotlin.run {
                selctTrack?.let { track ->
                    listener?.select(
                    binding.imgAudioRemember.isSelected,
                    track,
                    videoBean
                )}
                dismiss()
            }

        }
        // Sends the selected track with the current videoBean, which is the first quality unless
        // the user tapped another.
        binding.tvQualityDownload.click {
            selctTrack?.let { track ->
                listener?.select(
                binding.imgAudioRemember.isSelected,
                track,
                videoBean
            )}
            dismiss()
        }
        binding.llBack.click {
            binding.llAudio.visibility = View.VISIBLE
            binding.llQuality.visibility = View.GONE
        }
        binding.tvAudioCancel.click {
            dismiss()
        }
        binding.tvQualityCancel.click {
            dismiss()
        }
        // The two remember toggles mirror each other, so select receives the same flag from either
        // page.
        binding.llAudioRemember.click {
            binding.imgAudioRemember.isSelected = !binding.imgAudioRemember.isSelected
            binding.imgQualityRemember.isSelected = binding.imgAudioRemember.isSelected
        }

        // Same mirroring from the quality page side, so whichever toggle was tapped last sets the
        // flag passed to select.
        binding.llQualityRemember.click {
            binding.imgQualityRemember.isSelected = !binding.imgQualityRemember.isSelected
            binding.imgAudioRemember.isSelected = binding.imgQualityRemember.isSelected
        }
    }

    private suspend fun getVideoLogin(
        id: Long?, episodeId: Long?, resolution: Int?,
        languageId: Long? = null,
    ): ResState<VideoBean> {
        val body = VideoBody(episodeId.toString(), id.toString(), languageId, resolution)
        return filmDetailRepository.getVideoLogin(body)
    }

    private fun initAudioQualityRlv() {
        val selectAudioQualityAdapter = SelectAudioQualityAdapter(arrayListOf())
        binding.rlvQuality.adapter = selectAudioQualityAdapter
        binding.rlvQuality.layoutManager = LinearLayoutManager(requireContext())
        selectAudioQualityAdapter.setList(videos)
        // A tap moves the highlight and makes that row the video that will be sent.
        selectAudioQualityAdapter.itemClick { _, _, position ->
            selectAudioQualityAdapter.setSelectPosition(position)
            videoBean = videos?.get(position)
            selectAudioQualityAdapter.notifyDataSetChanged()
        }
        // Preselects the first quality so confirming without a tap still sends one. With an empty
        // list, videoBean keeps its earlier value.
        if (!videos.isNullOrEmpty()) {
            selectAudioQualityAdapter.setSelectPosition(0)
            videoBean = videos?.get(0)
            selectAudioQualityAdapter.notifyDataSetChanged()
        }
    }

    private fun initAudioRlv() {
        val selectAudioAdapter = SelectAudioAdapter(arrayListOf())
        binding.rlvAudio.adapter = selectAudioAdapter
        binding.rlvAudio.layoutManager = LinearLayoutManager(requireContext())
        selectAudioAdapter.setList(tracks)
        selectAudioAdapter.itemClick { _, _, position ->
            isInit = false
            selectAudioAdapter.setSelectPosition(position)

            selctTrack = tracks?.get(position)
            selectAudioAdapter.notifyDataSetChanged()
            getMovie(selctTrack?.languageId)
        }
        // When the dialog opens, the first track is highlighted and its videos are requested right
        // away.
        if (!tracks.isNullOrEmpty()) {
            selectAudioAdapter.setSelectPosition(0)
            selctTrack = tracks?.get(0)
            selectAudioAdapter.notifyDataSetChanged()
            getMovie(selctTrack?.languageId)
        }
    }

    /**
     * Checks every loaded video against the earlier resolution; if several match, the last one
     * wins. For example, with an earlier 720 and loaded 480, 720 and 1080, videoBean becomes the
     * 720 entry, videos is cleared and the button reads download. With an earlier resolution that
     * is not in the list, the button reads next and the quality list is filled.
     */
    private fun setNextState(it: VideoBean?) {
        var isSure = false
        it?.videos?.forEach { video ->
            if (video.resolution == videoBeanSelect?.resolution) {
                videoBean = video
                isSure = true
            }
        }
        if (isSure) {
            isInit = true
            videos = null
            // The text is only set while the fragment is attached, because getString needs its
            // context.
            if (isAdded)
            binding.tvAudioDownload.text = getString(R.string.select_audio_download)
        } else {
            if (isAdded) {
                binding.tvAudioDownload.text = getString(R.string.select_audio_next)
            }
            videos = it?.videos as MutableList<MovieResult.VideoBean>?
            initAudioQualityRlv()
            isInit = true
        }
    }

    var isInit: Boolean = false

    /**
     * The cached path applies the result synchronously. Otherwise the request always asks for
     * resolution 1 with the track's language. If no view model is set, nothing is loaded and
     * isInit stays false, so the first button does nothing.
     */
    fun getMovie(languageId: Long?) {
        val audio = audioMap[languageId]
        if (audio != null) {
            setNextState(audio)
        } else {
            mViewModel?.launch({
                val state = getVideoLogin(movieId, episodeId, 1, languageId)
                if (state is ResState.Success) {
                    val data = state.data
                    // The response is cached before the checks below, so even a response that
                    // arrives too late serves later selections of the same track.
                    audioMap[languageId!!] = data
                    withContext(Dispatchers.Main) {
                        // Only applied if the fragment is still attached and the same track is
                        // still selected, so a slow answer for an earlier tap cannot overwrite a
                        // later one.
                        if (isAdded && languageId == selctTrack?.languageId) {
                            setNextState(data)
                        }
                    }
                } else if (state is ResState.Error) {
                    withContext(Dispatchers.Main) {
                        toastCenter(state.exception.msg.toString())
                    }
                    LogUtils.log(state.exception.msg.toString())

                }
            }, {
                // Logs what this block receives and shows a generic error toast, but only while
                // the fragment is still attached.
                withContext(Dispatchers.Main) {
                    LogUtils.log(it.toString())
                    if (isAdded) {
                        toastCenter(getString(R.string.select_audio_error))
                    }
                }
            }, {}, true, true)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            tracks: List<MovieResult.Track>?,
            movieId: Long,
            episodeId: Long,
            videoBean: MovieResult.VideoBean
        ) =
            SelectAudioDialogFragment().apply {
                // The values go into arguments so onCreate can read them back. The track list is
                // only stored when it is non-null.
                arguments = Bundle().apply {
                    tracks?.let {
                        putSerializable(
                            ARG_PARAM1,
                            it as Serializable
                        )
                    }
                    putLong(ARG_PARAM3, movieId)
                    putLong(ARG_PARAM4, episodeId)
                    putSerializable(ARG_PARAM5, videoBean)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // A missing list leaves tracks null, and missing ids default to 0.
            tracks = getSerializable(ARG_PARAM1) as MutableList<MovieResult.Track>?
            episodeId = getLong(ARG_PARAM4, 0L)
            movieId = getLong(ARG_PARAM3, 0L)
            videoBeanSelect = getSerializable(ARG_PARAM5) as MovieResult.VideoBean?
        }
    }

    override fun onResume() {
        super.onResume()
        CanceledOnTouchOutside()
        if (dialog != null) {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            // The width is fixed at 236 dp on every resume, and the height wraps the content.
            dialog!!.window!!.setLayout(DensityUtils.dp2px(context, 236f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    interface OnSelectListener {
        fun select(selected: Boolean, selectTrack: MovieResult.Track, videoBean: MovieResult.VideoBean?)
    }

    /**
     * The view model must be set before the track list loads, otherwise getMovie makes no request.
     */
    fun setViewModel(viewModel: FilmDetailViewModel) {
        this.mViewModel = viewModel
    }

    /**
     * After removal, later getMovie calls that miss the cache make no request.
     */
    fun removeViewModel() {
        this.mViewModel = null
    }
}
