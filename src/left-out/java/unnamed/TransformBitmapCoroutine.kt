/*
 * Suspending lambda that turns a decoded image's drawable into a bitmap and applies each
 * transformation in order. It returns a new DecodedImage that wraps the final bitmap in a
 * BitmapDrawable and keeps the source's sampled flag, data source and cache key. Before each
 * transformation call, the loop saves its list, options, index, count and scope into fields and
 * sets state to 1. A suspended transform therefore resumes in invokeSuspend with the next index.
 * The scope is checked for cancellation after every transformation.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.Continuation

class TransformBitmapCoroutine(
    val memoryCache: ImageEngine,
    val config: DecodedImage,
    val requestOptions: DecodeOptions,
    val transformations: List<BitmapTransformation>,
    val context: ImageEventListener,
    val scope: ImageRequestData,
    continuation: Continuation<*>?,
) : CoroutineLambdaBase(2, continuation), LambdaFunction {
    /**
     * These fields carry the loop's locals across a suspension and are restored when state is 1.
     */
    var remaining: List<BitmapTransformation>? = null
    var currentOptions: DecodeOptions? = null
    var index = 0
    var count = 0
    var state = 0
    /**
     * Holds the CoroutineScope passed to create; the code reads it back as the scope both at the
     * start and on resume.
     */
    var result: Any? = null

    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        val coroutine = TransformBitmapCoroutine(
            memoryCache, config, requestOptions, transformations, context, scope, completion,
        )
        coroutine.result = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(
        p1 as CoroutineScope,
        p2 as Continuation<*>
    ) as TransformBitmapCoroutine).invokeSuspend(UnitValue.INSTANCE)

    override fun invokeSuspend(`$result`: Any?): Any? {
        val label = state
        var count: Int
        var options: DecodeOptions
        var items: List<BitmapTransformation>
        val coroutineScope: CoroutineScope
        var bitmap: Bitmap
        var i: Int
        if (label != 0) {
            if (label != 1) {
                Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            count = this.count
            val previousIndex = this.index
            options = this.currentOptions!!
            items = this.remaining!!
            coroutineScope = this.result as CoroutineScope
            ResultUtils.throwOnFailure(`$result`)
            // On resume, the value delivered to the coroutine is the bitmap returned by the
            // transformation that had suspended.
            bitmap = `$result` as Bitmap
            coroutineScope.ensureActive()
            // Continues with the transformation after the one that suspended.
            i = previousIndex + 1
        } else {
            ResultUtils.throwOnFailure(`$result`)
            coroutineScope = this.result as CoroutineScope
            val drawable: Drawable = config.drawable
            options = requestOptions
            // A BitmapDrawable's bitmap is used as is only when its config, taken as ARGB_8888 if
            // null, is in validConfigs. Otherwise, and for any other drawable, the drawable is
            // redrawn using the request's config, size, scale and inexact-size flag.
            if (drawable is BitmapDrawable) {
                bitmap = drawable.bitmap
                val bitmapConfig = bitmap.config
                val resolvedConfig = bitmapConfig ?: Bitmap.Config.ARGB_8888
                if (!CollectionSets.contains(BitmapConfigs.validConfigs, resolvedConfig)) {
                    bitmap = DrawableBitmaps.toBitmap(
                        drawable,
                        options.bitmapConfig,
                        options.size,
                        options.scale,
                        options.allowInexactSize
                    )
                }
            } else {
                bitmap = DrawableBitmaps.toBitmap(
                    drawable,
                    options.bitmapConfig,
                    options.size,
                    options.scale,
                    options.allowInexactSize
                )
            }
            items = transformations
            // With an empty transformation list the loop does not run, and the converted bitmap is
            // wrapped directly.
            count = items.size
            i = 0
        }
        while (i < count) {
            val transformation = items[i]
            val size = options.size
            this.result = coroutineScope
            this.remaining = items
            this.currentOptions = options
            this.index = i
            this.count = count
            this.state = 1
            // Passing this as the continuation makes a suspended transform resume in this
            // invokeSuspend, where state 1 restores the saved loop variables.
            val transformed = transformation.transform(bitmap, size, this)
            val suspended = SuspendState.COROUTINE_SUSPENDED
            if (transformed === suspended) {
                return suspended
            }
            bitmap = transformed as Bitmap
            coroutineScope.ensureActive()
            i++
        }
        // The new drawable is built with the resources from the request's context.
        val resources: Resources = scope.context.resources
        val drawable = BitmapDrawable(resources, bitmap)
        val isSampled = config.isSampled
        val dataSource = config.dataSource
        val cacheKey = config.cacheKey
        return DecodedImage(drawable, isSampled, dataSource, cacheKey)
    }
}
