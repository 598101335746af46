/*
 * Assembles an image-loading registry and runs single load requests against it. The constructor
 * takes the caller's component lists, adds built-in mappers, keyers, fetcher factories and a
 * decoder, freezes them into a ComponentSet, and builds an interceptor chain that ends in
 * FinalInterceptor. executeRequest applies the hub's defaults to a request, runs the load on the
 * request's work dispatcher and reports the outcome to its target. notifyFailure handles both a
 * failure result and a caught exception, so the target is told about both in the same way.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri

import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

class ImageRequestHub {
	val defaults: LoadDefaults
	val requestCache: LazyRef
	val scope: CoroutineScope

	val requestService: RequestService

	val components: ComponentSet

	val interceptors: ArrayList<*>

	constructor(
		context: Context,
		defaults: LoadDefaults,
		requestCache: LazyRef,
		fetchStore: LazyRef,
		fetchClient: LazyRef,
		initialComponents: ComponentSet,
		config: LoaderConfig
	) {
		this.defaults = defaults
		this.requestCache = requestCache

		// SupervisorJob stops one failed child from cancelling the scope's other children.
		// Main.immediate runs work at once when the caller is already on the main thread.
		val baseContext = SupervisorJob() + Dispatchers.Main.immediate
		this.scope = CoroutineScope(baseContext + LoaderExceptionHandler(CoroutineExceptionHandler.Key))
		val callbacks = SystemCallbacks(
			this,
			context,
			config.callbackSetting
		)
		this.requestService = RequestService(this, callbacks)

		val builder = RegistryBuilder()
		builder.interceptors = ListOps.toMutableList(initialComponents.interceptors)
		builder.mappers = ListOps.toMutableList(initialComponents.mappers)
		builder.keyers = ListOps.toMutableList(initialComponents.keyers)
		builder.fetcherFactories = ListOps.toMutableList(initialComponents.fetcherFactories)
		builder.decoderFactories = ListOps.toMutableList(initialComponents.decoderFactories)
		builder.addMapper(DataMapper(2), SourceData::class.java)
		builder.addMapper(DataMapper(5), String::class.java)
		builder.addMapper(DataMapper(1), Uri::class.java)
		builder.addMapper(DataMapper(4), Uri::class.java)
		builder.addMapper(DataMapper(3), Int::class.javaObjectType)
		builder.addMapper(DataMapper(0), ByteArray::class.java)
		// Keyers and decoders get their built-in entries through a plain add, which appends.
		// Caller-supplied entries in those two lists therefore stay ahead of the built-in ones.
		val keyers = builder.keyers as ArrayList<Any?>
		keyers.add(TypedEntry(UriKeyer(), Uri::class.java))
		keyers.add(TypedEntry(FileKeyer(config.fileKeySetting), File::class.java))
		builder.addFetcherFactory(NetworkFetcherFactory(fetchClient, fetchStore, config.networkSetting), Uri::class.java)
		builder.addFetcherFactory(SourceFetcherFactory(5), File::class.java)
		builder.addFetcherFactory(SourceFetcherFactory(0), Uri::class.java)
		builder.addFetcherFactory(SourceFetcherFactory(3), Uri::class.java)
		builder.addFetcherFactory(SourceFetcherFactory(6), Uri::class.java)
		builder.addFetcherFactory(SourceFetcherFactory(4), Drawable::class.java)
		builder.addFetcherFactory(SourceFetcherFactory(1), Bitmap::class.java)
		builder.addFetcherFactory(SourceFetcherFactory(2), ByteBuffer::class.java)
		val decoders = builder.decoderFactories as ArrayList<Any?>
		decoders.add(BitmapDecoderFactory(config.decoderSetting, config.decoderMode))

		val interceptorList = ListUtils.toImmutableList(builder.interceptors as ArrayList<*>)
		this.components = ComponentSet(
			interceptorList,
			ListUtils.toImmutableList(builder.mappers as ArrayList<*>),
			ListUtils.toImmutableList(keyers),
			ListUtils.toImmutableList(builder.fetcherFactories as ArrayList<*>),
			ListUtils.toImmutableList(decoders)
		)
		// The final interceptor runs after all registered ones.
		this.interceptors = ListOps.plus(interceptorList, FinalInterceptor(this, requestService))
		AtomicBoolean(false)
		// Registration comes after every field is assigned, so anything the callbacks reach
		// through the hub is already initialised.
		context.registerComponentCallbacks(callbacks)
	}

	suspend fun executeRequest(
		initialRequest: LoadRequest,
		type: Int
	): LoadResult {
		val job = coroutineContext.job
		val lifecycle = initialRequest.lifecycle
		val delegate = RequestDelegate(lifecycle, job)
		// The request is rebuilt so that the hub's defaults apply and any pending override is
		// dropped. Everything below reads this copy, not initialRequest.
		val requestBuilder = LoadRequest.newBuilder(initialRequest)
		requestBuilder.defaults = this.defaults
		requestBuilder.pendingOverride = null
		val request = requestBuilder.build()
		val listener = LoadListener.none
		val result: LoadResult
		try {
			result = try {
				// The exception thrown here is handled by the catch below like any other throwable
				// from the load. The caller then gets a failure result rather than an exception.
				if (request.data === DataSentinels.nullData) {
					throw NullRequestDataException("The request's data is null.")
				}
				lifecycle.addObserver(delegate)
				// Only type 0 waits in LifecycleAwait.awaitStarted before loading. Any other value
				// goes straight on to the load.
				if (type == 0) {
					LifecycleAwait.awaitStarted(request.lifecycle)
				}
				requestCache.value as RequestCache?
				request.target?.onStart(null)
				val size = request.sizeResolver.size() as TargetSize
				val loaded = withContext(
					request.workDispatcher,
					LoadBlock(request, this, size, listener, null, null, 5)
				) as LoadResult
				// On success, a transition starts only when the target is a TransitionTarget and
				// the factory returns something other than NoTransition. Otherwise the drawable
				// goes straight to onSuccess, and a null target receives nothing.
				if (loaded is LoadSuccess) {
					val target = request.target
					val successRequest = loaded.request
					if (target is TransitionTarget) {
						val transition = successRequest.transitionFactory.create(target, loaded)
						if (transition !is NoTransition) {
							transition.start()
						} else {
							target.onSuccess(loaded.drawable)
						}
					} else {
						target?.onSuccess(loaded.drawable)
					}
				} else if (loaded is LoadFailure) {
					notifyFailure(loaded, request.target, listener)
				}
				loaded
			} catch (throwable: Throwable) {
				// Cancellation is rethrown so the coroutine still cancels. Every other throwable
				// becomes a failure result through RequestService.errorResult and is reported like
				// an ordinary failure.
				if (throwable is CancellationException) {
					throw throwable
				}
				val failure = RequestService.errorResult(request, throwable)
				notifyFailure(failure, request.target, listener)
				failure
			}
		} finally {
			// This runs on success, on failure and on cancellation, so the delegate does not stay
			// on the lifecycle after the call ends.
			delegate.lifecycle.removeObserver(delegate)
		}
		return result
	}

	companion object {
		@JvmStatic
		fun notifyFailure(
			failure: LoadFailure,
			target: ImageTarget?,
			listener: LoadListener
		) {
			val request = failure.request
			// A failure transition starts only for a TransitionTarget, and never for NoTransition;
			// any other target is handed the error drawable directly.
			if (target is TransitionTarget) {
				val transition = request.transitionFactory.create(target, failure)
				if (transition !is NoTransition) {
					transition.start()
				} else {
					target.onError(failure.drawable)
				}
			} else {
				target?.onError(failure.drawable)
			}
		}
	}
}
