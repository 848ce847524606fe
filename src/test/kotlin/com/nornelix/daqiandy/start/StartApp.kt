package com.nornelix.daqiandy.start

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command (README): starts the stand-in server, points the app at it through the
 * "daqiandy.server" setting unless it is given, then runs the app from its launcher under Robolectric,
 * following it to the screen it reaches. Steps, split on spaces: `tap:<id or text>`, `type:<id>=<text>`,
 * `back`, `scroll`, `wait:<seconds>`, `push:<key>=<value>,…`, `notification`, `token:<token>`,
 * `js:<bridge>.<method>(<args>)`, `allow`, `relaunch`, `leave:<seconds>` (home key, back after that
 * time); a step in single quotes may hold spaces. After the start and after each step it prints the
 * screen and saves a PNG of it.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = StubServer.start()
        if (System.getProperty("daqiandy.server").isNullOrBlank()) System.setProperty("daqiandy.server", server.baseUrl())
        // Steps are split on spaces; a step in single quotes may hold spaces ('tap:Live TV').
        val steps = args.flatMap { arg -> Regex("'([^']*)'|(\\S+)").findAll(arg).map { it.groupValues[1].ifEmpty { it.groupValues[2] } }.toList() }
        System.setProperty("start.steps", steps.joinToString("\n"))
        val result = JUnitCore.runClasses(StartRun::class.java)
        result.failures.forEach { println(it.trace) }
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartRun {
    @Test
    fun run() {
        val steps = System.getProperty("start.steps").orEmpty().lines().filter { it.isNotBlank() }
        val out = File(System.getProperty("start.out", "target/start"))
        val screen = Screen().launch().wait(8.0)
        show(screen, out, 0, "start")
        steps.forEachIndexed { i, step ->
            when {
                step == "back" -> screen.back()
                step == "scroll" -> screen.scroll()
                step.startsWith("tap:") -> screen.tap(step.removePrefix("tap:"))
                step.startsWith("type:") -> step.removePrefix("type:").split('=', limit = 2).let { screen.type(it[0], it[1]) }
                step.startsWith("wait:") -> screen.wait(step.removePrefix("wait:").toDouble())
                step.startsWith("push:") -> screen.push(
                    step.removePrefix("push:").split(Regex(",(?=\\w+=)")).associate { it.substringBefore('=') to it.substringAfter('=') }
                )
                step == "notification" -> screen.tapNotification()
                step.startsWith("token:") -> screen.token(step.removePrefix("token:"))
                step.startsWith("js:") -> Regex("js:(\\w+)\\.(\\w+)\\((.*)\\)").matchEntire(step)!!.destructured.let { (bridge, method, args) ->
                    screen.js(bridge, method, args)
                }
                step == "allow" -> screen.allow()
                step == "relaunch" -> screen.relaunch()
                step.startsWith("leave:") -> screen.leave(step.removePrefix("leave:").toDouble())
                else -> error("unknown step: $step")
            }
            // A player's bars hide 2.5 s after a touch and the splash's banner leaves after its 5 s countdown:
            // a tap's or a relaunch's screen is shown before then.
            screen.wait(if (step.startsWith("tap:") || step == "relaunch") 0.5 else 2.0)
            show(screen, out, i + 1, step)
        }
    }

    private fun show(screen: Screen, out: File, n: Int, step: String) {
        val png = File(out, "screen-$n.png")
        screen.save(png)
        println("== $step\n${screen.describe()}  (picture: $png)")
    }
}
