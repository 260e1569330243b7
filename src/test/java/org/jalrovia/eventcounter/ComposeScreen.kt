package org.jalrovia.eventcounter

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.AndroidUiFrameClock
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.cancellation.CancellationException

/**
 * Reads and drives the Compose screens of an activity through their semantics, as the compose test
 * rule would (it is not served here). Dialogs and sheets are windows of their own, so every
 * Compose root of the process is searched.
 */
class ComposeScreen(val activity: Activity) {
    /**
     * Lets time pass. As the compose test rule does, state written outside composition is applied
     * here (Compose posts that to the first test's main thread only), and since Robolectric draws
     * nothing, Compose is measured and laid out here.
     */
    fun idle(times: Int = 5) = repeat(times) {
        Snapshot.sendApplyNotifications()
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        roots().forEach { it.measureAndLayoutForTest() }
    }

    private fun roots(): List<ViewRootForTest> {
        val views = mutableListOf<View>(activity.window.decorView)
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        views += global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        val found = mutableListOf<ViewRootForTest>()
        fun walk(v: View) {
            if (v is ViewRootForTest) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        views.distinct().forEach(::walk)
        return found
    }

    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            out += n
            n.children.forEach(::walk)
        }
        roots().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList()) +
            (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    fun texts(): List<String> = nodes().flatMap { it.texts() }

    /** Idles until the screen holds [text] (or [timeoutMs] passes) and returns what it shows. */
    fun waitFor(text: String, timeoutMs: Long = 10_000): List<String> {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle(1)
            if (texts().any { it == text }) break
        }
        return texts()
    }

    /** Clicks the [index]th clickable node showing [text] (or having a clickable ancestor that does). */
    fun click(text: String, index: Int = 0) {
        val clickable = nodes().filter { text in it.texts() }.mapNotNull {
            var n: SemanticsNode? = it
            while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
            n
        }
        (clickable.getOrNull(index) ?: error("no clickable \"$text\" #$index in ${texts()}"))
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Clicks the first clickable node next to the one showing [text], such as a card's button. */
    fun clickBeside(text: String) {
        var n: SemanticsNode? = nodes().firstOrNull { text in it.texts() } ?: error("no \"$text\" in ${texts()}")
        while (n != null) {
            val target = n.children.flatMap { listOf(it) + it.children }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            if (target != null) {
                target.config[SemanticsActions.OnClick].action!!.invoke()
                return idle()
            }
            n = n.parent
        }
        error("nothing clickable beside \"$text\"")
    }

    /** Clicks the last (topmost window's) clickable node that shows no text, such as a bare icon button. */
    fun clickUnlabeled() {
        fun SemanticsNode.allTexts(): List<String> = texts() + children.flatMap { it.allTexts() }
        nodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null && it.allTexts().isEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Where, in its window, the last node showing [text] lies. */
    fun boundsOf(text: String) = nodes().last { text in it.texts() }.boundsInWindow

    /** Touches the topmost window at ([x], [y]) in pixels, as a tap does. */
    fun touch(x: Float, y: Float) {
        val view = roots().last().view
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
            idle(1)
        }
        idle()
    }

    /** Types [value] into the text field that shows [current]. */
    fun type(current: String, value: String) {
        val field = nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && current in it.texts() }
            ?: error("no text field showing \"$current\" in ${texts()}")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    companion object {
        /**
         * As the compose test rule does: infinite animations (a popup follows its anchor frame by
         * frame) stop, else Robolectric's frames, which do not advance the clock, never end.
         */
        private object NoInfiniteAnimations : InfiniteAnimationPolicy {
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException()
        }

        private var providersOf: Any? = null

        /**
         * Creates the manifest's content providers, which Android creates before the app and
         * Robolectric leaves to the test (Compose resources, FileKit and WorkManager need theirs).
         */
        fun startProviders() {
            val app = RuntimeEnvironment.getApplication()
            if (app === providersOf) return
            providersOf = app
            // androidx.startup and WorkManager keep what they started in statics, as if every test
            // were one process
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            for (field in listOf("sDefaultInstance", "sDelegatedInstance")) {
                WorkManagerImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
            }
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
        }

        /** Starts [activity], with [intent] if given, after the providers. */
        @OptIn(InternalComposeUiApi::class)
        fun <A : Activity> launch(activity: Class<A>, intent: Intent? = null): A {
            // a frame clock on this test's Choreographer: Compose keeps the first one it saw on a
            // thread, and Robolectric gives each test a new one
            val context = Dispatchers.Main + AndroidUiFrameClock(Choreographer.getInstance()) + NoInfiniteAnimations
            WindowRecomposerPolicy.setFactory(WindowRecomposerFactory { it.createLifecycleAwareWindowRecomposer(context) })
            startProviders()
            return Robolectric.buildActivity(activity, intent).setup().get()
        }
    }

    /** Draws the activity's window into a bitmap. */
    fun bitmap(): Bitmap {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(file: File) {
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
