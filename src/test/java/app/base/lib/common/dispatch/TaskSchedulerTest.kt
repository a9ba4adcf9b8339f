/*
 * Checks that TaskScheduler runs init tasks after their dependencies whatever order they were
 * added in. BaseWebInitTask subclasses run on the main looper and other tasks off it. A disabled
 * task is skipped. Each added task gets the context set beforehand. Every task records its name
 * and whether it ran on the main looper. Both collections are synchronized because the tasks run
 * on several threads.
 */
package app.base.lib.common.dispatch

import android.os.Looper
import app.base.lib.startup.task.BaseInitTask
import app.base.lib.startup.task.BaseWebInitTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaskSchedulerTest {
    private val ran: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val threads: MutableMap<String, Boolean> = Collections.synchronizedMap(mutableMapOf())

    inner class First : BaseInitTask() {
        override fun run() {
            // The delay would let Second finish first if it did not wait for its dependency, so
            // the expected order proves the wait.
            Thread.sleep(50)
            record("first")
        }
    }

    inner class Second : BaseInitTask() {
        override fun init() = record("second")
        override fun getDependencies(): List<Class<out BaseInitTask>> = listOf(First::class.java)
    }

    inner class OnMain : BaseWebInitTask() {
        override fun init() = record("main")
        /**
         * Lists Second as a plugin class; the test expects main to run after second.
         */
        override fun getPluginClasses(): List<Class<out BaseInitTask>> = listOf(Second::class.java)
    }

    inner class Off : BaseInitTask() {
        /**
         * Disabled, so "off" must never appear in ran.
         */
        init { enabled = false }
        override fun execute() = record("off")
    }

    private fun record(name: String) {
        ran.add(name)
        threads[name] = Looper.myLooper() == Looper.getMainLooper()
    }

    @Test
    fun runsTasksAfterTheirDependenciesOnTheirThreadsAndSkipsDisabledOnes() {
        TaskScheduler.setContext(RuntimeEnvironment.getApplication())
        val scheduler = TaskScheduler.create()
        // Added in nearly reverse run order, so the result reflects dependencies rather than
        // insertion order.
        scheduler.addTask(OnMain())
        scheduler.addTask(Off())
        scheduler.addTask(Second())
        scheduler.addTask(First())
        scheduler.start()
        scheduler.awaitAll()

        assertEquals(listOf("first", "second", "main"), ran)
        assertEquals(false, threads["first"])
        assertEquals(false, threads["second"])
        assertEquals(true, threads["main"])
    }

    @Test
    fun givesEachTaskTheApplicationContext() {
        val app = RuntimeEnvironment.getApplication()
        TaskScheduler.setContext(app)
        val task = First()
        TaskScheduler.create().addTask(task)
        assertTrue(task.context === app)
    }
}
