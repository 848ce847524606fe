package com.nornelix.daqiandy.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * @ClassName     EmMessageEvent
 * @Description   消息事件
 */
class EmMessageEvent(var type: Int) : LiveEvent {

    /**
     * type is a plain Int; nothing here limits it to these constants, so receivers must ignore
     * unknown values.
     */
    companion object {
        const val EVENT_TYPE_REWARD = 1     //金币增减
        const val EVENT_TYPE_APP_SHARE = 2  //分享分数
        const val EVENT_TYPE_APP_SIGN = 3  //签到
        const val EVENT_TYPE_ROULETTE_CLOSE = 4  //轮盘关闭
        const val EVENT_NEW_USER = 5  //新用户
        const val EVENT_TYPE_APP_STATUS = 6  //应用后台前台切换
        const val EVENT_TAB_REWARD = 7  //波比游戏ico更新
    }
}
