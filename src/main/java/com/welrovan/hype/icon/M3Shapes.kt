/*
 * Supplies a fixed set of RoundedPolygon shapes, each built at most once on first read and then
 * shared. Every public property reads a private lazy delegate, whose lambda calls one create
 * function. Each create function either builds a star with the androidx.graphics.shapes star
 * helper or passes a short list of PNR vertices to customPolygon. All results go through
 * normalized(), which rescales them to fit the unit square. Callers need no setup or call order,
 * since nothing is built until a property is read.
 */
package com.welrovan.hype.icon

import androidx.compose.ui.geometry.Offset
import androidx.graphics.shapes.CornerRounding
import androidx.graphics.shapes.RoundedPolygon
import androidx.graphics.shapes.star

internal object M3Shapes {

    /**
     * These are custom getters with no backing field, so each read runs the delegate's value.
     * Declaring them above the delegates works only because nothing is evaluated during object
     * init. An initializer such as = cookie4Delegate.value would read a delegate field that is
     * still null.
     */
    val cookie4: RoundedPolygon get() = cookie4Delegate.value
    val cookie6: RoundedPolygon get() = cookie6Delegate.value
    val cookie7: RoundedPolygon get() = cookie7Delegate.value
    val cookie9: RoundedPolygon get() = cookie9Delegate.value
    val cookie12: RoundedPolygon get() = cookie12Delegate.value
    val sunny: RoundedPolygon get() = sunnyDelegate.value
    val verySunny: RoundedPolygon get() = verySunnyDelegate.value
    val softBurst: RoundedPolygon get() = softBurstDelegate.value
    val puffy: RoundedPolygon get() = puffyDelegate.value
    val flower: RoundedPolygon get() = flowerDelegate.value

    val pentagon: RoundedPolygon get() = pentagonDelegate.value
    val gem: RoundedPolygon get() = gemDelegate.value
    val burst: RoundedPolygon get() = burstDelegate.value
    val clover4: RoundedPolygon get() = clover4Delegate.value
    val clover8: RoundedPolygon get() = clover8Delegate.value

    /**
     * lazy uses its default synchronized mode. If two threads read the same shape at once, the
     * create function still runs only once and both threads get the same instance.
     */
    private val cookie4Delegate = lazy { createCookie4() }
    private val cookie6Delegate = lazy { createCookie6() }
    private val cookie7Delegate = lazy { createCookie7() }
    private val cookie9Delegate = lazy { createCookie9() }
    private val cookie12Delegate = lazy { createCookie12() }
    private val sunnyDelegate = lazy { createSunny() }
    private val verySunnyDelegate = lazy { createVerySunny() }
    private val softBurstDelegate = lazy { createSoftBurst() }
    private val puffyDelegate = lazy { createPuffy() }
    private val flowerDelegate = lazy { createFlower() }

    private val pentagonDelegate = lazy { createPentagon() }
    private val gemDelegate = lazy { createGem() }
    private val burstDelegate = lazy { createBurst() }
    private val clover4Delegate = lazy { createClover4() }
    private val clover8Delegate = lazy { createClover8() }

    // Packs x into the high and y into the low 32 bits of an offset
    private fun PackedFloats(x: Float, y: Float): Offset = Offset(x, y)

    /**
     * The first vertex lies outside 0..1 at (1.237, 1.236). The normalized() call after
     * customPolygon rescales the finished outline, so raw values past 1 do not leave the returned
     * shape outside the unit square.
     */
    private fun createCookie4(): RoundedPolygon = customPolygon(
        listOf(
            PNR(PackedFloats(1.237f, 1.236f), CornerRounding(0.258f)),
            PNR(PackedFloats(0.5f, 0.918f), CornerRounding(0.233f))
        ),
        4
    ).normalized()

    private fun createCookie6(): RoundedPolygon = customPolygon(
        listOf(
            PNR(PackedFloats(0.723f, 0.884f), CornerRounding(0.394f)),
            PNR(PackedFloats(0.5f, 1.099f), CornerRounding(0.398f))
        ),
        6
    ).normalized()

    /**
     * star(7, 0.75f) alternates 7 outer vertices at the default radius 1 with 7 inner vertices at
     * radius 0.75, giving 14 vertices. CornerRounding(0.5f) rounds every one of them.
     */
    private fun createCookie7(): RoundedPolygon = RoundedPolygon.star(7, 0.75f, rounding = CornerRounding(0.5f)).normalized()

    private fun createCookie9(): RoundedPolygon = RoundedPolygon.star(9, 0.8f, rounding = CornerRounding(0.5f)).normalized()

    private fun createCookie12(): RoundedPolygon = RoundedPolygon.star(12, 0.8f, rounding = CornerRounding(0.5f)).normalized()

    /**
     * This uses the same star helper as the cookies, but with 8 points and a rounding of only
     * 0.15, so the tips stay sharper than with the 0.5 used above.
     */
    private fun createSunny(): RoundedPolygon = RoundedPolygon.star(8, 0.8f, rounding = CornerRounding(0.15f)).normalized()

    private fun createVerySunny(): RoundedPolygon = customPolygon(
        listOf(
            PNR(PackedFloats(0.5f, 1.080f), CornerRounding(0.085f)),
            PNR(PackedFloats(0.358f, 0.843f), CornerRounding(0.085f))
        ),
        8
    ).normalized()

    private fun createSoftBurst(): RoundedPolygon = customPolygon(
        listOf(
            PNR(PackedFloats(0.193f, 0.277f), CornerRounding(0.053f)),
            PNR(PackedFloats(0.176f, 0.055f), CornerRounding(0.053f))
        ),
        10
    ).normalized()

    private fun createPuffy(): RoundedPolygon = customPolygon(
        listOf(
            PNR(PackedFloats(0.500f, 0.053f)),
            PNR(PackedFloats(0.545f, -0.040f), CornerRounding(0.405f)),
            PNR(PackedFloats(0.670f, -0.035f), CornerRounding(0.426f)),
            PNR(PackedFloats(0.717f, 0.066f), CornerRounding(0.574f)),
            PNR(PackedFloats(0.722f, 0.128f)),
            PNR(PackedFloats(0.777f, 0.002f), CornerRounding(0.360f)),
            PNR(PackedFloats(0.914f, 0.149f), CornerRounding(0.660f)),
            PNR(PackedFloats(0.926f, 0.289f), CornerRounding(0.660f)),
            PNR(PackedFloats(0.881f, 0.346f)),
            PNR(PackedFloats(0.940f, 0.344f), CornerRounding(0.126f)),
            PNR(PackedFloats(1.003f, 0.437f), CornerRounding(0.255f))
        ),
        2,
        true
    ).normalized()

    private fun createFlower(): RoundedPolygon = customPolygon(
        listOf(
            PNR(PackedFloats(0.370f, 0.187f)),
            PNR(PackedFloats(0.416f, 0.049f), CornerRounding(0.381f)),
            PNR(PackedFloats(0.479f, 0.001f), CornerRounding(0.095f))
        ),
        8,
        true
    ).normalized()

    private fun createPentagon(): RoundedPolygon = customPolygon(
        listOf(
            PNR(PackedFloats(0.500f, -0.009f), CornerRounding(0.172f)),
            PNR(PackedFloats(1.030f, 0.365f), CornerRounding(0.164f)),
            PNR(PackedFloats(0.828f, 0.970f), CornerRounding(0.169f))
        ),
        1,
        true
    ).normalized()

    private fun createGem(): RoundedPolygon = customPolygon(
        listOf(
            PNR(PackedFloats(0.499f, 1.023f), CornerRounding(0.241f, 0.778f)),
            PNR(PackedFloats(-0.005f, 0.792f), CornerRounding(0.208f)),
            PNR(PackedFloats(0.073f, 0.258f), CornerRounding(0.228f)),
            PNR(PackedFloats(0.433f, -0.000f), CornerRounding(0.491f))
        ),
        1,
        true
    ).normalized()

    private fun createBurst(): RoundedPolygon = customPolygon(
        listOf(
            PNR(PackedFloats(0.500f, -0.006f), CornerRounding(0.006f)),
            PNR(PackedFloats(0.592f, 0.158f), CornerRounding(0.006f))
        ),
        12
    ).normalized()

    private fun createClover4(): RoundedPolygon = customPolygon(
        listOf(
            PNR(PackedFloats(0.500f, 0.074f)),
            PNR(PackedFloats(0.725f, -0.099f), CornerRounding(0.476f))
        ),
        4,
        true
    ).normalized()

    private fun createClover8(): RoundedPolygon = customPolygon(
        listOf(
            PNR(PackedFloats(0.500f, 0.036f)),
            PNR(PackedFloats(0.758f, -0.101f), CornerRounding(0.209f))
        ),
        8
    ).normalized()
}
