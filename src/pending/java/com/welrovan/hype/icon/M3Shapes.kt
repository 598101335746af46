package com.welrovan.hype.icon

import java.lang.Float.floatToRawIntBits
import unnamed.by4
import unnamed.c24
import unnamed.lg0
import unnamed.vy0

/**
 * Each shape is built on first read of its property and then reused. Kotlin's default lazy is
 * synchronized, so concurrent first reads build it only once.
 */
internal object M3Shapes {

    val cookie4: by4 get() = cookie4Delegate.value
    val cookie6: by4 get() = cookie6Delegate.value
    val cookie7: by4 get() = cookie7Delegate.value
    val cookie9: by4 get() = cookie9Delegate.value
    val cookie12: by4 get() = cookie12Delegate.value
    val sunny: by4 get() = sunnyDelegate.value
    val verySunny: by4 get() = verySunnyDelegate.value
    val softBurst: by4 get() = softBurstDelegate.value
    val puffy: by4 get() = puffyDelegate.value
    val flower: by4 get() = flowerDelegate.value

    val pentagon: by4 get() = pentagonDelegate.value
    val gem: by4 get() = gemDelegate.value
    val burst: by4 get() = burstDelegate.value
    val clover4: by4 get() = clover4Delegate.value
    val clover8: by4 get() = clover8Delegate.value

    /**
     * The getters read these only when called, so declaring the delegates after the getters does
     * not leave them uninitialized.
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
    private fun PackedFloats(x: Float, y: Float): c24 =
        c24((floatToRawIntBits(x).toLong() shl 32) or (floatToRawIntBits(y).toLong() and 0xffffffffL))

    /**
     * PackedFloats keeps the raw bits, so x = 0.5f becomes 0x3F000000 in the high word. Vertices
     * may lie outside 0..1, as 1.237f does here.
     */
    private fun createCookie4(): by4 = customPolygon(
        listOf(
            PNR(PackedFloats(1.237f, 1.236f), vy0(2, 0.258f)),
            PNR(PackedFloats(0.5f, 0.918f), vy0(2, 0.233f))
        ),
        4
    ).b()

    private fun createCookie6(): by4 = customPolygon(
        listOf(
            PNR(PackedFloats(0.723f, 0.884f), vy0(2, 0.394f)),
            PNR(PackedFloats(0.5f, 1.099f), vy0(2, 0.398f))
        ),
        6
    ).b()

    private fun createCookie7(): by4 = lg0.J(7, 0.75f, vy0(2, 0.5f)).b()

    private fun createCookie9(): by4 = lg0.J(9, 0.8f, vy0(2, 0.5f)).b()

    private fun createCookie12(): by4 = lg0.J(12, 0.8f, vy0(2, 0.5f)).b()

    private fun createSunny(): by4 = lg0.J(8, 0.8f, vy0(2, 0.15f)).b()

    private fun createVerySunny(): by4 = customPolygon(
        listOf(
            PNR(PackedFloats(0.5f, 1.080f), vy0(2, 0.085f)),
            PNR(PackedFloats(0.358f, 0.843f), vy0(2, 0.085f))
        ),
        8
    ).b()

    private fun createSoftBurst(): by4 = customPolygon(
        listOf(
            PNR(PackedFloats(0.193f, 0.277f), vy0(2, 0.053f)),
            PNR(PackedFloats(0.176f, 0.055f), vy0(2, 0.053f))
        ),
        10
    ).b()

    /**
     * Negative coordinates such as -0.040f set the sign bit. PackedFloats masks y to 32 bits so
     * the sign-extended Int cannot overwrite x in the high word.
     */
    private fun createPuffy(): by4 = customPolygon(
        listOf(
            PNR(PackedFloats(0.500f, 0.053f)),
            PNR(PackedFloats(0.545f, -0.040f), vy0(2, 0.405f)),
            PNR(PackedFloats(0.670f, -0.035f), vy0(2, 0.426f)),
            PNR(PackedFloats(0.717f, 0.066f), vy0(2, 0.574f)),
            PNR(PackedFloats(0.722f, 0.128f)),
            PNR(PackedFloats(0.777f, 0.002f), vy0(2, 0.360f)),
            PNR(PackedFloats(0.914f, 0.149f), vy0(2, 0.660f)),
            PNR(PackedFloats(0.926f, 0.289f), vy0(2, 0.660f)),
            PNR(PackedFloats(0.881f, 0.346f)),
            PNR(PackedFloats(0.940f, 0.344f), vy0(2, 0.126f)),
            PNR(PackedFloats(1.003f, 0.437f), vy0(2, 0.255f))
        ),
        2,
        true
    ).b()

    private fun createFlower(): by4 = customPolygon(
        listOf(
            PNR(PackedFloats(0.370f, 0.187f)),
            PNR(PackedFloats(0.416f, 0.049f), vy0(2, 0.381f)),
            PNR(PackedFloats(0.479f, 0.001f), vy0(2, 0.095f))
        ),
        8,
        true
    ).b()

    private fun createPentagon(): by4 = customPolygon(
        listOf(
            PNR(PackedFloats(0.500f, -0.009f), vy0(2, 0.172f)),
            PNR(PackedFloats(1.030f, 0.365f), vy0(2, 0.164f)),
            PNR(PackedFloats(0.828f, 0.970f), vy0(2, 0.169f))
        ),
        1,
        true
    ).b()

    /**
     * The -0.000f below is negative zero. Its raw bits 0x80000000 land in the low word, so writing
     * 0.000f would change the packed value.
     */
    private fun createGem(): by4 = customPolygon(
        listOf(
            PNR(PackedFloats(0.499f, 1.023f), vy0(0.241f, 0.778f)),
            PNR(PackedFloats(-0.005f, 0.792f), vy0(2, 0.208f)),
            PNR(PackedFloats(0.073f, 0.258f), vy0(2, 0.228f)),
            PNR(PackedFloats(0.433f, -0.000f), vy0(2, 0.491f))
        ),
        1,
        true
    ).b()

    private fun createBurst(): by4 = customPolygon(
        listOf(
            PNR(PackedFloats(0.500f, -0.006f), vy0(2, 0.006f)),
            PNR(PackedFloats(0.592f, 0.158f), vy0(2, 0.006f))
        ),
        12
    ).b()

    private fun createClover4(): by4 = customPolygon(
        listOf(
            PNR(PackedFloats(0.500f, 0.074f)),
            PNR(PackedFloats(0.725f, -0.099f), vy0(2, 0.476f))
        ),
        4,
        true
    ).b()

    private fun createClover8(): by4 = customPolygon(
        listOf(
            PNR(PackedFloats(0.500f, 0.036f)),
            PNR(PackedFloats(0.758f, -0.101f), vy0(2, 0.209f))
        ),
        8
    ).b()
}
