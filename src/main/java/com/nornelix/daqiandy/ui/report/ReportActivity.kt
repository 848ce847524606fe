/*
 * Runs a report form: it reads a report type and target id from the launching intent, lets the
 * user pick a report category, write text and attach images, then submits through ReportViewModel.
 * Two adapters are built first, then listeners and LiveData observers are wired to them, so the
 * view model's lists and events drive what the screen shows. Picking an image goes through runtime
 * permission checks generated from the annotations, and the permission result callback passes back
 * into those generated checks.
 */
package com.nornelix.daqiandy.ui.report

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.base.ext.toastCenter
import com.nornelix.base.utils.DensityUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.InputLengthFilter
import com.nornelix.base.utils.SoftKeyBoardUtil
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.QuestionImgAdapter
import com.nornelix.daqiandy.adapter.ReportTypeAdapter
import com.nornelix.daqiandy.bean.QuestionSelectImgBean
import com.nornelix.daqiandy.bean.ReportTypeBean
import com.nornelix.daqiandy.databinding.ActivityReportBinding
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.widgets.recycleviewdivide.GridSpacingItemDecoration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class ReportActivity : BaseMvvmActivity<ActivityReportBinding, ReportViewModel>() {

    /**
     * Lateinit: assigned in initRecycleView, which must run before initListener or initObserver
     * touch it.
     */
    private lateinit var questionImgAdapter: QuestionImgAdapter
    private lateinit var reportTypeAdapter: ReportTypeAdapter

    companion object {
        private  var TYPE = "type"
        const val TYPE_ID = "type_id"
        const val TYPE_FILE = 1
        const val TYPE_SHORT = 2
        const val TYPE_FILE_COMMENT = 3
        const val TYPE_SHORT_COMMENT = 4

        /**
         * When shortVideoId is null, no usable long is stored, so initData reads TYPE_ID back as
         * 0; a missing type likewise reads as 0.
         */
        fun open(context: Context, type: Int, shortVideoId: Long? = null) {
            val intent = Intent(context, ReportActivity::class.java).apply {
                putExtra(TYPE, type)
                putExtra(TYPE_ID, shortVideoId)
            }
            context.startActivity(intent)
        }
    }

    override val viewModel: ReportViewModel by viewModels()
    override fun initData() {
        viewModel.type = intent.getIntExtra(TYPE, 0)
        viewModel.typeId = intent.getLongExtra(TYPE_ID, 0)
        binding.title.tvTitle.text = getString(R.string.report_title)
        // The 300 given to the filter is the same limit the counter below shows as its
        // denominator.
        binding.etQuestion.filters = arrayOf<InputFilter>(InputLengthFilter(this, 300))
        binding.etQuestion.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Counts trimmed text, so surrounding spaces are not counted: "  ab " shows 2/300.
                binding.tvNum.text = "${binding.etQuestion.text.trim().length}/300"
            }

        })
        // Both adapters must exist before initListener and the observers below use them, or the
        // lateinit access throws.
        initRecycleView()
        initTypeRecycleView()
        viewModel.initData()
        initListener()
        initObserver()

        viewModel.reportTypeLiveData.observe(this){
            reportTypeAdapter.setList(it)
        }

    }

    private fun initListener() {

        binding.title.llBack.click {
            finish()
        }


        // API levels above 32 (33 and up) also ask for the READ_MEDIA permissions; older levels
        // ask only for CAMERA.
        questionImgAdapter.setOnItemClickListener { adapter, view, position ->
            if (Build.VERSION.SDK_INT > 32){
                selectImg33WithPermissionCheck(position)
            }else{
                selectImgWithPermissionCheck(position)
            }
        }



        // Child clicks on an image item remove that item through the view model, which then
        // republishes selectImgLiveData.
        questionImgAdapter.setOnItemChildClickListener { adapter, view, position ->
            viewModel.cliclDeleteItem(this, position)
        }

        // Each submit event shows a success toast and closes the screen.
        viewModel.submitLiveData.observe(this){
            toastCenter(getString(R.string.report_sucess_tip))
            finish()
        }


        binding.tvCommit.click {
            viewModel.submitReportFormActivity(binding.etQuestion.text.toString())
        }


        // Tapping the enlarged image overlay hides it again; imgBigLiveData shows it.
        binding.llImgBig.click {
            binding.llImgBig.visibility = View.GONE
        }


        // The adapter's selection is updated before the chosen item is handed to the view model,
        // so the highlight and the stored type stay in step.
        reportTypeAdapter.itemClick{_, _, position ->
            reportTypeAdapter.setSelectPosition(position)
            val item = reportTypeAdapter.data[position]
            viewModel.selectReportType(item)

        }

    }



    private fun initObserver() {
        viewModel.selectImgLiveData.observe(this) {
            questionImgAdapter.setList(it)
        }

        viewModel.imgBigLiveData.observe(this){
            binding.imgBig.loadCommonNet(this, it)
            binding.llImgBig.visibility = View.VISIBLE
        }
    }



    private fun initRecycleView() {
        val list = arrayListOf<QuestionSelectImgBean>()
        questionImgAdapter = QuestionImgAdapter(list)
        binding.rlvImg.adapter = questionImgAdapter
        val linearLayoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.rlvImg.layoutManager = linearLayoutManager




        // Runs in lifecycleScope, so the keyboard call is cancelled if the activity is destroyed
        // within the 300 ms wait.
        lifecycleScope.launch {
            delay(300)
            SoftKeyBoardUtil.showKeyBord(binding.etQuestion, this@ReportActivity)
        }


    }


    fun initTypeRecycleView() {
        val list = arrayListOf<ReportTypeBean>()
        reportTypeAdapter = ReportTypeAdapter(list)
        binding.rlvReport.adapter = reportTypeAdapter
        // Pads get 4 columns and other devices get 3; the spacing decoration below must use the
        // same span count.
        if (DeviceInfoUtils.isPad(this)){
            binding.rlvReport.layoutManager = GridLayoutManager(this, 4)
        }else{
            binding.rlvReport.layoutManager = GridLayoutManager(this, 3)
        }
        // 添加分割线


        val itemDecoration = if (DeviceInfoUtils.isPad(this)){
            // Spacing values are converted from dp to pixels for the current screen density.
            GridSpacingItemDecoration(4, DensityUtils.dp2px(this@ReportActivity, 10f),
                DensityUtils.dp2px(this@ReportActivity, 12f), true)
        }else{
            GridSpacingItemDecoration(3, DensityUtils.dp2px(this@ReportActivity, 10f),
                DensityUtils.dp2px(this@ReportActivity, 12f), true)
        }
        binding.rlvReport.addItemDecoration(itemDecoration)

    }


    /**
     * Called only through the generated selectImgWithPermissionCheck once CAMERA is granted.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    fun selectImg(position: Int){
        viewModel.cliclItem(this,position)
    }

    /**
     * Variant for API 33 and up, where media reads need the granular READ_MEDIA permissions as
     * well as CAMERA.
     */
    @NeedsPermission(Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
    fun selectImg33(position: Int){
        viewModel.cliclItem(this,position)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the generated permission dispatcher, which calls selectImg or
        // selectImg33 when the requested permissions were granted.
        onRequestPermissionsResult(requestCode, grantResults)
    }






}
