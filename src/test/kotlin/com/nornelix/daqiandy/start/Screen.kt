package com.nornelix.daqiandy.start

import android.app.Activity
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Bundle
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.graphics.Rect
import android.view.InputDevice
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.nornelix.daqiandy.app.DomainLogicHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The host's part of a run: starts the manifest's launcher activity, lets the main looper run as time
 * passes, follows the activities the app starts and finishes, reads what the screen shows and acts as
 * a user would (tap, type, back), and does what Android, FCM and a web page do on a phone (push, Allow,
 * services, results, the page's script calls). It holds no app logic. The device's ANDROID_ID is
 * [androidId]; it is on Wi-Fi.
 */
class Screen(androidId: String = System.getProperty("start.androidId").orEmpty().ifBlank { "start-device-01" }) {

    init {
        // Before the Application starts (runs use @LazyApplication), as a device has it from boot.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, androidId)
    }

    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    /** The intent each shown activity was started with and its request code (-1: no result wanted). */
    private val requests = HashMap<Activity, Pair<Intent, Int>>()
    private val services = HashMap<String, Service>()
    private var permissionsAsked: Any? = null
    private var serviceStarts = 0

    init {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }
    private val surfaced = HashSet<SurfaceView>()
    private val refused = HashSet<ShadowVideoView>()

    val activity: Activity get() = stack.last().get()

    /** The app's activities, the top one last. */
    fun activities(): List<Activity> = stack.map { it.get() }

    init {
        codecs()
    }

    fun launch(): Screen {
        // Android creates the manifest's content providers as the process starts; Robolectric only
        // when one is first used (androidx.startup's, which makes ProcessLifecycleOwner follow the app).
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            app.contentResolver.acquireContentProviderClient(it.authority)?.close()
        }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(intent, -1)
        return wait(1.0)
    }

    /**
     * Finishes the app's activities and starts the launcher again, as a user reopening the app after Android ended
     * its process: the new process's start checks the domains again (DqApplication.onCreate), with no answer
     * kept from before; the rest of the JVM's state stays.
     */
    fun relaunch(): Screen {
        while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).pause().stop().destroy()
        DomainLogicHelper.instance.domainSharedFlow.resetReplayCache()
        DomainLogicHelper.instance.startCheckDomain()
        return launch()
    }

    /** Runs the main looper for the given time, letting background work (network) go on meanwhile. */
    fun wait(seconds: Double): Screen {
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            follow()
            surfaces()
            clips()
        } while (System.nanoTime() < end)
        return this
    }

    /** The device's decoder for the stand-in's video (MPEG-2): each frame comes out as it went in. */
    private fun codecs() {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "video/mpeg2") }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("device.mpeg2.decoder").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setProfileLevels(arrayOf())
                .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)).build()).build())
        ShadowMediaCodec.addDecoder("device.mpeg2.decoder", ShadowMediaCodec.CodecConfig(65536, 65536) { input, output -> output.put(input) })
    }

    /** Each shown TextureView and SurfaceView gets its surface, as a device gives it when the view is first drawn. */
    private fun surfaces() {
        val shown = views().filter { it.width > 0 }
        shown.filterIsInstance<TextureView>().filter { it.surfaceTexture == null }.forEach { view ->
            val listener = view.surfaceTextureListener ?: return@forEach
            val texture = SurfaceTexture(0)
            view.setSurfaceTexture(texture)
            listener.onSurfaceTextureAvailable(texture, view.width, view.height)
        }
        shown.filterIsInstance<SurfaceView>().filter { surfaced.add(it) }.forEach { view ->
            val holder = shadowOf(view).fakeSurfaceHolder
            holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        }
    }

    /**
     * A started VideoView plays through the device's MediaPlayer, which knows only the media registered
     * with it (ShadowMediaPlayer); a clip it doesn't know fails as VideoView reports it, to the error listener.
     */
    private fun clips() {
        val started = views().filterIsInstance<VideoView>().map { shadowOf(it) }
            .filter { it.currentVideoState == ShadowVideoView.START && it.videoURIString != null }
        // A clip hidden or stopped since it failed is given anew when it starts again.
        refused.retainAll(started.toSet())
        started.filter { refused.add(it) }
            .forEach { video ->
                if (ShadowMediaPlayer.getMediaInfo(DataSource.toDataSource(app, Uri.parse(video.videoURIString))) == null) {
                    video.onErrorListener?.onError(MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
                }
            }
    }

    /** Waits until [done] holds, or fails after [seconds]. */
    fun waitFor(seconds: Double = 40.0, done: Screen.() -> Boolean): Screen {
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        while (!done()) {
            check(System.nanoTime() < end) { "screen not reached:\n${describe()}" }
            wait(0.1)
        }
        return this
    }

    /**
     * Starts an activity as Android does: the manifest's launch mode and the intent's flags. The app has one
     * task, so a new task's activity goes on top of it (alone with clear task); singleTask and clear top
     * finish the activities above the one already there, which gets the intent, as a single top one on top
     * does, unless a standard one is finished with them and started anew.
     */
    private fun open(intent: Intent, requestCode: Int) {
        val mode = app.packageManager.getActivityInfo(intent.component!!, 0).launchMode
        val flag = { it: Int -> intent.flags and it != 0 }
        val same = stack.indexOfLast { it.get().componentName == intent.component }
        val clearTask = flag(Intent.FLAG_ACTIVITY_NEW_TASK) && flag(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val clearTop = same >= 0 && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
            || flag(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        val reuse = same >= 0 && !clearTask && (clearTop || same == stack.lastIndex)
            && (mode != ActivityInfo.LAUNCH_MULTIPLE || flag(Intent.FLAG_ACTIVITY_SINGLE_TOP))
        val top = stack.lastOrNull()
        if (reuse && same == stack.lastIndex) {
            top!!.newIntent(intent)
            return
        }
        top?.pause()
        val cleared = stack.subList(if (clearTask) 0 else if (clearTop) same + (if (reuse) 1 else 0) else stack.size, stack.size)
            .toList().onEach { it.get().finish() }
        stack.removeAll(cleared)
        if (reuse) {
            stack.last().restart().newIntent(intent).resume()
        } else {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            stack.add(Robolectric.buildActivity(cls, intent).setup())
            requests[activity] = intent to requestCode
        }
        if (top != null && top !in cleared) top.stop()
        cleared.forEach { requests.remove(it.get()); (if (it === top) it.stop() else it).destroy() }
    }

    private fun follow() {
        while (true) {
            val service = shadowOf(app).nextStartedService
            if (service != null) {
                startService(service)
                continue
            }
            // Both lists hold every started activity, the newest last; the second only adds the request code.
            // Activities started together are opened in the order the app started them, the last on top.
            val started = generateSequence { stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivityForResult } }
                .toList().onEach { shadowOf(app).nextStartedActivity }.asReversed().filter { it.intent.component != null }
            if (started.isNotEmpty()) {
                started.forEach { open(it.intent, it.requestCode) }
                continue
            }
            // A finishing activity below the top (stopped) is destroyed at once, its window with it.
            stack.dropLast(1).filter { it.get().isFinishing }.forEach {
                stack.remove(it)
                requests.remove(it.get())
                it.destroy()
            }
            val top = stack.lastOrNull() ?: return
            if (!top.get().isFinishing || stack.size == 1) return
            top.pause()
            stack.removeAt(stack.size - 1)
            stack.last().start()
            val (intent, requestCode) = requests.remove(top.get())!!
            if (requestCode >= 0) shadowOf(activity).receiveResult(intent, shadowOf(top.get()).resultCode, shadowOf(top.get()).resultIntent)
            stack.last().resume()
            top.stop().destroy()
        }
    }

    /** Creates the service an intent names, once, and hands it the intent as Android does. */
    private fun startService(intent: Intent) {
        val name = app.packageManager.resolveService(intent, 0)?.serviceInfo?.name ?: intent.component?.className ?: return
        val service = services.getOrPut(name) {
            Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create().get()
        }
        service.onStartCommand(intent, 0, ++serviceStarts)
    }

    /** The manifest's FCM messaging service, created as FCM does on the first message. */
    private fun messaging(): FirebaseMessagingService {
        val found = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        val name = found.first().serviceInfo.name
        return services.getOrPut(name) {
            Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java)).create().get()
        } as FirebaseMessagingService
    }

    /** FCM delivers a message: `title` and `body` make its notification, the other keys its data. */
    fun push(values: Map<String, String>): Screen {
        val bundle = Bundle()
        values.forEach { (key, value) ->
            if (key == "title" || key == "body") bundle.putString("gcm.n.$key", value) else bundle.putString(key, value)
        }
        if ("title" in values || "body" in values) bundle.putString("gcm.n.e", "1")
        messaging().onMessageReceived(RemoteMessage(bundle))
        return wait(1.0)
    }

    /** FCM hands the app a new registration token. */
    fun token(token: String): Screen {
        messaging().onNewToken(token)
        return wait(1.0)
    }

    /** Taps the newest notification: its content intent is sent, an auto-cancel one goes away. */
    fun tapNotification(): Screen {
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val shown = manager.activeNotifications.maxByOrNull { it.postTime } ?: error("no notification\n${describe()}")
        shown.notification.contentIntent?.send()
        if (shown.notification.flags and android.app.Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(shown.tag, shown.id)
        return wait(1.0)
    }

    /** The user taps Allow on the permission dialog of the last request: the permissions are granted and the result delivered. */
    fun allow(): Screen {
        val asked = shadowOf(activity).lastRequestedPermission ?: error("no permission asked")
        check(asked !== permissionsAsked) { "no new permission request" }
        permissionsAsked = asked
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        )
        return wait(1.0)
    }

    /** The web page the top activity shows. */
    fun webView(): WebView? = all(activity.window.decorView).filterIsInstance<WebView>().lastOrNull { it.isShown }

    /** Calls [method] of the object the shown page registered as [bridge], as the page's script would; [args] split on commas. */
    fun js(bridge: String, method: String, args: String): Screen {
        val target = shadowOf(webView() ?: error("no web page")).getJavascriptInterface(bridge) ?: error("no bridge: $bridge")
        val call = target.javaClass.methods.filter { it.name == method && it.isAnnotationPresent(JavascriptInterface::class.java) }
            .let { methods -> methods.firstOrNull { it.parameterCount <= 1 && args.isEmpty() == (it.parameterCount == 0) } ?: methods.first() }
        val parts = if (call.parameterCount == 1) listOf(args) else args.split(',').filter { it.isNotEmpty() }
        val values = call.parameterTypes.zip(parts.map { it.trim().removeSurrounding("\"") }).map { (type, text) ->
            when (type) {
                Int::class.java -> text.toInt()
                Long::class.java -> text.toLong()
                Boolean::class.java -> text.toBoolean()
                Double::class.java -> text.toDouble()
                else -> text
            }
        }
        call.invoke(target, *values.toTypedArray())
        return wait(1.0)
    }

    /**
     * The shown windows in their order on the screen: by activity, the top one's last; an activity's own
     * window below its dialogs, a pop-up just above the window it belongs to; others (toasts) on top.
     */
    fun windows(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        val roots = global.viewRootNames.mapNotNull { global.getRootView(it) }.filter { it.isShown }
        val params = { root: View -> root.layoutParams as WindowManager.LayoutParams }
        val parent = { root: View -> roots.firstOrNull { it.windowToken == params(root).token } ?: root }
        val owner = { root: View ->
            val token = params(parent(root)).token
            stack.indexOfFirst { token != null && it.get().window.attributes.token == token }.takeIf { it >= 0 } ?: stack.size
        }
        return roots.sortedWith(compareBy({ owner(it) }, { params(parent(it)).type }, { params(it).type }))
    }

    fun views(): List<View> = windows().flatMap { all(it) }.filter { it.isShown }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    fun idName(view: View): String? =
        if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null

    /** The titles of the bottom navigation's tabs. */
    fun tabs(): List<String> = views().filterIsInstance<BottomNavigationView>().flatMap { nav ->
        (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() }
    }

    fun texts(): List<String> = views().filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }

    /**
     * The view a user would reach: the top window's first, then the ones below; in a window, the first
     * that no other view lies over (a full-screen player over the page it left), else the first.
     */
    fun find(target: String): View? = windows().reversed().map { w -> all(w).filter { it.isShown } }.firstNotNullOfOrNull { views ->
        views.filter { idName(it) == target }
            .ifEmpty { views.filterIsInstance<TextView>().filter { it.text.toString().trim() == target } }
            .ifEmpty { views.filter { it.contentDescription?.toString() == target } }
            .let { found -> found.firstOrNull { !covered(it) } ?: found.firstOrNull() }
    }

    /** Whether a touch at the view's middle goes to a clickable view that is neither it, inside it nor around it. */
    private fun covered(view: View): Boolean {
        val (x, y) = middle(view)
        val over = hit(view.rootView, x.toInt(), y.toInt()) ?: return false
        return over !== view && !isInside(over, view) && !isInside(view, over)
    }

    /** The last-drawn clickable view at (x, y) of the window, as a touch there reaches it. */
    private fun hit(view: View, x: Int, y: Int): View? {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        if (!view.isShown || x < at[0] || y < at[1] || x >= at[0] + view.width || y >= at[1] + view.height) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) hit(view.getChildAt(i), x, y)?.let { return it }
        return view.takeIf { it.isClickable }
    }

    /** The view's middle in its window, where a finger touches it. */
    private fun middle(view: View): Pair<Float, Float> {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return at[0] + view.width / 2f to at[1] + view.height / 2f
    }

    private fun isInside(view: View, outer: View): Boolean = generateSequence(view.parent as? View) { it.parent as? View }.any { it === outer }

    /** A link inside a shown text: the text view and its span whose text is [target]. */
    fun findLink(target: String): Pair<TextView, ClickableSpan>? = views().filterIsInstance<TextView>().reversed().firstNotNullOfOrNull { view ->
        val text = view.text as? Spanned ?: return@firstNotNullOfOrNull null
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .firstOrNull { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString().trim() == target }?.let { view to it }
    }

    /**
     * Taps the view or the link in a text that [target] names: a finger goes down and up at its middle and
     * the window hands the touch to what shows there. A view beyond the screen's edge is pressed directly.
     */
    fun tap(target: String): Screen {
        val found = find(target) ?: findLink(target)?.let { (text, span) ->
            span.onClick(text)
            return wait(1.0)
        } ?: error("nothing to tap: $target\n${describe()}")
        if (touch(found)) return wait(1.0)
        var view: View? = found
        while (view != null && !view.isClickable) {
            // A row of a list (a dialog's choices) is tapped through its list.
            (view.parent as? AdapterView<*>)?.let { list ->
                val position = list.getPositionForView(view)
                list.performItemClick(view, position, list.getItemIdAtPosition(position))
                return wait(1.0)
            }
            view = view.parent as? View
        }
        (view ?: find(target)!!).apply {
            isPressed = true
            performClick()
            isPressed = false
        }
        return wait(1.0)
    }

    /** The user swipes up on the top screen: the last list there that can scroll down moves by half its height. */
    fun scroll(): Screen {
        val list = all(windows().last()).lastOrNull { it.isShown && it.canScrollVertically(1) } ?: error("nothing to scroll\n${describe()}")
        list.scrollBy(0, list.height / 2)
        return wait(1.0)
    }

    private fun touch(view: View): Boolean {
        val root = view.rootView
        val (x, y) = middle(view)
        if (view.width == 0 || view.height == 0 || x >= root.width || y >= root.height || x < 0 || y < 0) return false
        // A view whose middle is clipped by a list or covered by the bar below is not touched there.
        val shown = Rect()
        if (!view.getGlobalVisibleRect(shown) || !shown.contains(x.toInt(), y.toInt())) return false
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0), MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
            .forEach { event ->
                event.source = InputDevice.SOURCE_TOUCHSCREEN
                root.dispatchTouchEvent(event)
                event.recycle()
            }
        return true
    }

    fun type(target: String, text: String): Screen {
        (find(target) as? EditText ?: error("no field: $target")).setText(text)
        return wait(0.5)
    }

    fun back(): Screen {
        activity.onBackPressed()
        return wait(1.0)
    }

    /** The user leaves the app (the home key) and comes back to it after [seconds]. */
    fun leave(seconds: Double): Screen {
        stack.last().pause().stop()
        wait(seconds)
        stack.last().restart().resume()
        return wait(1.0)
    }

    fun describe(): String = buildString {
        append("activity: ").append(activity.javaClass.name).append('\n')
        webView()?.let { append("  web page: ").append(shadowOf(it).lastLoadedUrl).append('\n') }
        for (view in views()) {
            val id = idName(view)
            val text = (view as? TextView)?.text?.toString()?.trim().orEmpty()
            if (text.isNotEmpty() || (id != null && view.isClickable)) {
                append("  ").append(id?.let { "[$it] " } ?: "").append(text).append('\n')
            }
        }
    }

    /** Draws the shown windows, one over the other, into a PNG. */
    fun save(file: File) {
        val roots = windows()
        val width = roots.maxOf { it.width }.coerceAtLeast(1)
        val height = roots.maxOf { it.height }.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        roots.forEach { it.draw(canvas) }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
