/*
 * Renders a composable off-screen into a PNG and shares it. The view is attached to the activity's
 * window on the main thread, its first layout is awaited, and then it is drawn. The bitmap is
 * written on the IO dispatcher and offered to the chooser through a FileProvider content URI.
 */
package com.welrovan.hype.presentation.wrapped

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.FileProvider
import androidx.core.view.doOnLayout
import androidx.core.view.drawToBitmap
import com.welrovan.hype.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.resume

/**
 * Shares a composable as a picture: it is laid out once at the card's size (1080 x 1920 px)
 * behind the current screen, drawn into a bitmap, saved in the cache and handed to the share sheet.
 */
object ShareUtils {
    private const val WIDTH_PX = 1080
    private const val HEIGHT_PX = 1920

    suspend fun shareWrappedImage(context: Context, content: @Composable () -> Unit) {
        // Without an activity somewhere in the context chain there is no window to draw in, so
        // nothing is shared.
        val activity = context.activity() ?: return
        val bitmap = withContext(Dispatchers.Main) {
            val root = activity.window.decorView as ViewGroup
            val view = ComposeView(activity).apply { setContent(content) }
            // A child with fixed layout params is measured at exactly that size, whatever the screen.
            root.addView(view, 0, ViewGroup.LayoutParams(WIDTH_PX, HEIGHT_PX))
            try {
                // Suspends until the view has been laid out; if it already is, doOnLayout runs at
                // once.
                suspendCancellableCoroutine { continuation -> view.doOnLayout { continuation.resume(Unit) } }
                view.drawToBitmap()
            } finally {
                // Runs whether drawing succeeds, fails or is cancelled, so the view never stays
                // attached.
                root.removeView(view)
            }
        }
        val file = withContext(Dispatchers.IO) {
            // The file name is always the same, so each share overwrites the previous image.
            File(context.cacheDir, "wrapped").apply { mkdirs() }.resolve("wrapped.png").also { file ->
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        // getUriForFile throws if no FileProvider with this authority covers the cache path.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, context.getString(R.string.summary_share)))
    }

    /**
     * Walks the ContextWrapper chain until it reaches an Activity, or returns null when the chain
     * ends without one.
     */
    private fun Context.activity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.activity()
        else -> null
    }
}
