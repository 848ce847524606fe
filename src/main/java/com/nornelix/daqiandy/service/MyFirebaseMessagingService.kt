/*
 * Receives Firebase Cloud Messaging pushes, turns them into system notifications and passes
 * refreshed registration tokens on. onMessageReceived binds the data map to a PushBean and hands
 * it to sendNotification, but only when the notification block has a non-empty title and body.
 * sendNotification maps the bean's redirectCategory string to an Intent for one of the app's
 * screens, or to no Intent. It then builds the notification, wraps any Intent in a PendingIntent
 * keyed by a random id, creates the channel on Oreo and later, and posts it. Category "27" also
 * dispatches a logout event on the main thread, and onNewToken stores the token and announces it
 * over LiveEventBus after a delay.
 */
package com.nornelix.daqiandy.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.event.LogOutDialogShowEvent
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.ApplicationLifecycleController
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.MessageMatchExtendBean
import com.nornelix.daqiandy.bean.PushBean
import com.nornelix.daqiandy.event.FcmTokenEvent
import com.nornelix.daqiandy.ui.charactertopic.CharacterTopicActivity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.main.MainActivity
import com.nornelix.daqiandy.ui.message.reply.MessageReplyActivity
import com.nornelix.daqiandy.ui.rewardcenter.RewardCenterActivity
import com.nornelix.daqiandy.ui.sportcircketdetail.CricketDetailActivity
import com.nornelix.daqiandy.ui.sportlive.SportLiveActivity
import com.nornelix.daqiandy.ui.update.UpdateActivity
import com.nornelix.daqiandy.ui.videofeature.VideoFeatureActivity
import com.nornelix.daqiandy.ui.vip.VipWebViewActivity
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // pushBean stays null when the data map is empty, which sendNotification treats as a
        // notification with no tap action.
        var pushBean: PushBean? = null
        if (remoteMessage.data.isNotEmpty()) {
            val gson = Gson()
            // The String map is serialized to JSON and parsed back so Gson binds each key to the
            // PushBean field of the same name; keys without a matching field are ignored.
            val toJson = gson.toJson(remoteMessage.data)
            LogUtils.logJson("toJson:$toJson")
            pushBean = gson.fromJson(toJson, PushBean::class.java)
        }
        // A message without a notification block, or with an empty title or body, shows nothing,
        // even when a data payload was parsed.
        val notification = remoteMessage.notification
        if (notification != null) {
            val title = notification.title
            if (!title.isNullOrEmpty()) {
                val messageBody = notification.body
                if (!messageBody.isNullOrEmpty()) {
                    sendNotification(title, messageBody, pushBean)
                }
            }
        }
    }

    /**
     * FCM calls this when the registration token is created or rotated.
     */
    override fun onNewToken(token: String) {
        sendRegistrationToServer(token)
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }

    /**
     * Chooses the tap target from data, then always posts exactly one notification; when no target
     * is chosen the notification simply has no content intent.
     */
    private fun sendNotification(title: String, messageBody: String, data: PushBean?) {

        // 获取推送携带的数据
        data?.let {
            LogUtils.log("解析走" + it.redirectCategory + "类型 $it")
        }

        // The category is matched as a string. For example, "4" with linkTargetId "123" opens
        // FilmDetailActivity with film_id 123L, while "4" with "abc" makes toLongOrNull return
        // null and drops the tap action. Unlisted categories fall to else.
        val redirectIntent = when (data?.redirectCategory) {
            // This covers both a missing bean and a bean whose redirectCategory is null.
            null -> null
            "1" -> {
                // 跳转到webview
                val linkUrl = data.androidLink
                if (linkUrl.isNullOrEmpty()) {
                    null
                } else {
                    Intent(this, WebViewActivity::class.java).apply {
                        this.putExtra("url_key", linkUrl)
                        // Activities started from outside an existing activity, as a notification
                        // PendingIntent does, need FLAG_ACTIVITY_NEW_TASK.
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
            }
            "2" -> {
                // 用外部应用打开链接
                val linkUrl = data.androidLink
                if (linkUrl.isNullOrEmpty()) {
                    null
                } else {
                    // ACTION_VIEW lets the system choose an outside app that handles the link's
                    // scheme.
                    Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)).apply {
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
            }
            "3" -> {
                // 跳转到视频播放界面
                val linkUrl = data.linkTargetId?.toLongOrNull()
                if (linkUrl == null) {
                    null
                } else {
                    Intent(this, VideoFeatureActivity::class.java).apply {
                        this.putExtra("id", linkUrl)
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
            }
            "4" -> {
                // 跳转到影片
                val linkUrl = data.linkTargetId?.toLongOrNull()
                if (linkUrl == null) {
                    null
                } else {
                    Intent(this, FilmDetailActivity::class.java).apply {
                        this.putExtra("film_id", linkUrl)
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
            }
            "5", "21" -> {
                // 跳转到消息中心回复消息
                Intent(this, MessageReplyActivity::class.java).apply {
                    // Categories "5", "21", "6", "8", "9", "17", "19" and "10" all open
                    // MessageReplyActivity and differ only in categoryId (1, 2, 4 or 5) and the
                    // title resource.
                    this.putExtra("categoryId", 1L)
                    this.putExtra("title", getString(R.string.message_reply_title))
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            "6" -> {
                // 跳转到消息中心点赞
                Intent(this, MessageReplyActivity::class.java).apply {
                    this.putExtra("categoryId", 2L)
                    this.putExtra("title", getString(R.string.message_like_title))
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            "7" -> {
                // 跳转到更新界面
                Intent(this, UpdateActivity::class.java).apply {
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            "8", "9", "17", "19" -> {
                // 跳转到消息中心系统消息
                Intent(this, MessageReplyActivity::class.java).apply {
                    this.putExtra("categoryId", 4L)
                    this.putExtra("title", getString(R.string.message_app_title))
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }

            "10" -> {
                // 跳转到消息中心活动页
                Intent(this, MessageReplyActivity::class.java).apply {
                    this.putExtra("categoryId", 5L)
                    this.putExtra("title", getString(R.string.message_active_title))
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            "12" -> {
                // 跳转到人物详情界面
                val linkUrl = data.linkTargetId?.toLongOrNull()
                if (linkUrl == null) {
                    null
                } else {
                    // Equivalent to the constructor form used elsewhere; redirectType is passed as
                    // the string "2", not a number.
                    Intent().apply {
                        this.putExtra("id", linkUrl)
                        this.putExtra("redirectType", "2")
                        this.setClass(this@MyFirebaseMessagingService, CharacterTopicActivity::class.java)
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
            }
            "18", "32" -> {
                // 跳转到影片
                val linkUrl = data.linkTargetId?.toLongOrNull()
                if (linkUrl == null) {
                    null
                } else {
                    Intent(this, FilmDetailActivity::class.java).apply {
                        this.putExtra("film_id", linkUrl)
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
            }
            "20" -> {
                // 跳转到直播界面
                val strToBean = Gson().fromJson(data.extParamStr, MessageMatchExtendBean::class.java)
                val matchType = data.linkTargetId
                if (matchType != null && strToBean != null) {
                    Intent(this, SportLiveActivity::class.java).apply {
                        putExtra("matchType", strToBean.matchType)
                        putExtra("matchId", matchType)
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                } else {
                    null
                }
            }

            // 跳转至奖励中心
            "22" -> {
                // Unlike the other id branches, task_id is passed on as the unparsed string.
                val tid = data.linkTargetId

                if (tid != null) {
                    Intent(this, RewardCenterActivity::class.java).apply {
                        // ACTION_MAIN with the launcher category, together with
                        // RESET_TASK_IF_NEEDED, makes the launch behave like starting the app from
                        // its icon, with the reward center activity as the target.
                        action = Intent.ACTION_MAIN
                        addCategory(Intent.CATEGORY_LAUNCHER)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        putExtra("task_id", tid)
                    };
                } else {
                    null
                }
            }

            "23" -> {
                // Category "23" still posts a notification, only without a tap action.
                null
            }
            // 跳转到板球详情
            "24", "26" -> {
                // Both "24" and "26" open the cricket detail screen, with match_id as a Long.
                val mid = data.linkTargetId?.toLongOrNull()
                if (mid != null) {
                    Intent(this, CricketDetailActivity::class.java).apply {
                        this.putExtra(
                            "match_id",
                            mid
                        )
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                } else {
                    null
                }
            }
            // 顶下线
            "27" -> {
                LogUtils.logEvent("顶下线 -- Application --走一遍")
                // The event is parsed on the calling thread, and the main-thread block below
                // captures the result.
                val strToBean = Gson().fromJson(data.extParamStr, LogOutDialogShowEvent::class.java)

                // 在主线程分发下线事件
                val handler = Handler(Looper.getMainLooper())
                // isAppInForeground is read when the posted block runs, not when the push arrives,
                // so it reflects the state at dispatch time.
                handler.post {
                    LogUtils.logEvent("顶下线 ---模拟收到推送准备发送事件")
                    if ( ApplicationLifecycleController.instance.isAppInForeground.get()) {
                        LogUtils.logEvent("顶下线 ---app在前台")
                        LiveEventBus
                            .get<LogOutDialogShowEvent>(LogOutDialogShowEvent.LOG_OUT_DIALOG)
                            .post(strToBean)
                    } else {
                        // 应用在后台时先保存事件，稍后再发送
                        LogUtils.logEvent("顶下线 ---app在后台")
                        // In the background the event is parked on DqApplication for later
                        // delivery; a second such push before delivery overwrites the stored
                        // event.
                        DqApplication.instance.hasLogOutEventUnPost = true
                        DqApplication.instance.mLogOutDialogShowEvent =  strToBean
                    }
                }
                // A null Intent here means the logout push still shows its notification, but
                // tapping it opens nothing.
                null
            }

            "29" -> {
                Intent(this, VipWebViewActivity::class.java).apply {
                    // Categories "29" and "30" open the same screen and differ only in type_input,
                    // 16 versus 14.
                    this.putExtra("type_input", 16)
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }

            "30" -> {
                Intent(this, VipWebViewActivity::class.java).apply {
                    this.putExtra("type_input", 14)
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }

            "31" -> {
                Intent(this, MainActivity::class.java).apply {
                    // push_extra marks this launch of MainActivity as coming from a push.
                    this.putExtra("push_extra", true)
                }
            }

            else -> null
        }

        // The channel id and name come from resources, so every notification from this service
        // shares one channel.
        val channelId = getString(R.string.default_notification_channel_id)
        val channelName = getString(R.string.default_notify_channel_name)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.img)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)

        // 奖励中心通知提高优先级
        if (data?.redirectCategory == "22") {
            // Priority from the builder governs devices below Oreo; from Oreo on, the channel
            // importance set below takes its place.
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        }

        // The id lies in 1..10000 and also serves as the PendingIntent request code. A repeated id
        // replaces the earlier notification and its pending intent.
        val notificationId = Random().nextInt(10000) + 1

        redirectIntent?.let {
            // 通知的点击事件
            val pendingIntent =
                PendingIntent.getActivity(
                    this,
                    notificationId,
                    it,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // FLAG_IMMUTABLE is required from Android S on. The request code follows
                        // the notification id, so UPDATE_CURRENT only rewrites the extras of a
                        // notification that is being replaced.
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    } else {
                        // Below S, FLAG_ONE_SHOT lets the pending intent fire only once.
                        PendingIntent.FLAG_ONE_SHOT
                    }
                )
            notificationBuilder.setContentIntent(pendingIntent)
        }

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created again on every notification. Android keeps an existing
            // channel's importance, so the IMPORTANCE_HIGH set for "22" takes effect only if a
            // "22" push is the one that first creates the channel.
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )

            // 奖励中心通知提高重要性
            if (data?.redirectCategory == "22") {
                channel.importance = NotificationManager.IMPORTANCE_HIGH
            }

            notificationManager.createNotificationChannel(channel)
        }
        // Each push becomes its own notification entry unless its random id repeats.
        notificationManager.notify(notificationId, notificationBuilder.build())
    }


    /**
     * The token is nullable here, and a null token does nothing.
     */
    private fun sendRegistrationToServer(token: String?) {
        token?.let {
            // The token is saved before the event fires, so listeners that read it on the event
            // find the new value.
            AndroidHttpConfig.saveFireBaseToken(it)
            // Listeners on the "fcm_token" key receive FcmTokenEvent(1) 5000 ms after the token
            // arrives.
            LiveEventBus.get("fcm_token", FcmTokenEvent::class.java)
                .postDelay(FcmTokenEvent(1), 5000)
        }
    }
}
