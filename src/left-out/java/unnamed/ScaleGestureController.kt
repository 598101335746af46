/*
 * Scales and colours a toggle node from its selected, enabled and pressed state. The node hands
 * drawing to a CachedDrawNode and keeps an AnimatableValue for scale. onAttach launches the
 * interaction task and builds the colour animation once, from the supplied colours or, when there
 * are none, from theme defaults. launchAnimations starts two further tasks in the node scope.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ScaleGestureController : NodeDelegator, LocalConsumerNode {
	var pressed: Boolean = false
	var interactionJob: Job? = null
	var colorAnimation: AnimatableValue? = null
	var selected: Boolean
	var enabled: Boolean
	var interactionSource: InteractionSourceRef
	var pressedScale: Float
	var restingScale: Float
	var colors: ToggleColors?
	var tint: TintSource?
	val scaleAnimation: AnimatableValue
	val drawNode: CachedDrawNode

	constructor(
		selected: Boolean,
		enabled: Boolean,
		interactionSource: InteractionSourceRef,
		colors: ToggleColors?,
		tint: TintSource?
	) : super() {
		this.selected = selected
		this.enabled = enabled
		this.interactionSource = interactionSource
		this.pressedScale = 2.0f
		this.restingScale = 1.0f
		this.colors = colors
		this.tint = tint

		val initialScale = if (!this.pressed || !selected) 1.0f else 2.0f

		val animationState = FloatValue(initialScale)

		val converter = Converters.floatConverter
		this.scaleAnimation = AnimatableValue(animationState, converter, null, 12)

		val callback = NodeLambda(3, this)
		val cache = DrawCache()
		val node = CachedDrawNode(cache, callback)
		this.delegate(node)
		this.drawNode = node
	}

	suspend fun observeInteractions() {
		// pressed is reset before collecting, so a press left over from an earlier collection does
		// not carry into this one.
		this.pressed = false

		val interactions = ArrayList<Any?>()
		(this.interactionSource as InteractionSourceImpl)
			.interactions.collect(InteractionCollector(0, interactions, this))
	}

	/**
	 * With false, Compose does not invalidate this node automatically when the node is updated.
	 */
	override fun shouldAutoInvalidate(): Boolean {
		return false
	}

	override fun onAttach() {
		this.interactionJob = this.nodeScope().launch(block = ScaleNodeTask(this, null, 2))

		// Because of this null check, a reattach keeps the existing colour animation instead of
		// rebuilding it from the current colours.
		if (this.colorAnimation == null) {
			val currentColors = this.colors
			val colorBits = (currentColors ?: ToggleDefaults.colors(
				(LocalReads.currentValueOf(this, ThemeLocals.theme) as ThemeValues).colorScheme,
				LocalReads.currentValueOf(this, StyleLocals.style) as StyleValues
			)).color(this.selected, this.enabled, this.pressed)

			val color = ColorValue(colorBits)
			// The colour space comes from the starting colour, so the converter maps animated
			// vectors back into that same space.
			val colorSpace = ColorValue.colorSpaceOf(colorBits)

			val toVector = ConversionFunctions.colorToVector
			val typeConverter = TwoWayConverterValue(toVector, ConversionLambda(9, colorSpace))
			this.colorAnimation = AnimatableValue(
				color,
				typeConverter,
				null,
				12
			)
		}
	}

	fun launchAnimations() {
		this.nodeScope().launch(block = ScaleNodeTask(this, null, 0))
		this.nodeScope().launch(block = ScaleNodeTask(this, null, 1))
	}
}
