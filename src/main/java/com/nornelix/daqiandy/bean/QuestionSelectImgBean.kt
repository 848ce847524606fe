package com.nornelix.daqiandy.bean

/**
 * 提交问题时，选择的图片
 */
class QuestionSelectImgBean(
    var type: Int,
    var url:String=""
) {}
