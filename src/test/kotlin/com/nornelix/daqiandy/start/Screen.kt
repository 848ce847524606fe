package com.nornelix.daqiandy.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The host's part of a run: starts the manifest's launcher activity, lets the main looper run as time
 * passes, follows the activities the app starts and finishes, reads what the screen shows and acts as
 * a user would (tap, type, back). It holds no app logic.
 */
class Screen {

    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()

    val activity: Activity get() = stack.last().get()

    fun launch(): Screen {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(intent)
        return wait(1.0)
    }

    /** Runs the main looper for the given time, letting background work (network) go on meanwhile. */
    fun wait(seconds: Double): Screen {
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            follow()
        } while (System.nanoTime() < end)
        return this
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

    private fun open(intent: Intent) {
        stack.lastOrNull()?.pause()?.stop()
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.add(Robolectric.buildActivity(cls, intent).setup())
    }

    private fun follow() {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivity }
            if (next?.component != null) {
                open(next)
                continue
            }
            val top = stack.lastOrNull() ?: return
            if (!top.get().isFinishing || stack.size == 1) return
            top.pause().stop().destroy()
            stack.removeAt(stack.size - 1)
            stack.last().start().resume()
        }
    }

    /** The shown windows, the activity's first, dialogs and pop-ups above it. */
    fun windows(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        return global.viewRootNames.mapNotNull { global.getRootView(it) }.filter { it.isShown }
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

    /** The view a user would reach: the top window's first, then the ones below. */
    fun find(target: String): View? = windows().reversed().map { w -> all(w).filter { it.isShown } }.firstNotNullOfOrNull { views ->
        views.firstOrNull { idName(it) == target }
            ?: views.filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == target }
            ?: views.firstOrNull { it.contentDescription?.toString() == target }
    }

    fun tap(target: String): Screen {
        var view: View? = find(target) ?: error("nothing to tap: $target\n${describe()}")
        while (view != null && !view.isClickable) {
            // A row of a list (a dialog's choices) is tapped through its list.
            (view.parent as? AdapterView<*>)?.let { list ->
                val position = list.getPositionForView(view)
                list.performItemClick(view, position, list.getItemIdAtPosition(position))
                return wait(1.0)
            }
            view = view.parent as? View
        }
        (view ?: find(target)!!).performClick()
        return wait(1.0)
    }

    fun type(target: String, text: String): Screen {
        (find(target) as? EditText ?: error("no field: $target")).setText(text)
        return wait(0.5)
    }

    fun back(): Screen {
        activity.onBackPressed()
        return wait(1.0)
    }

    fun describe(): String = buildString {
        append("activity: ").append(activity.javaClass.name).append('\n')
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
