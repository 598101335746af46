/*
 * Plain enum with no fields or behaviour; each case carries only its identity and ordinal.
 */
package com.welrovan.hype.presentation.wrapped.screens

/**
 * How an [AnimatedShape] moves: it spins, pulses, drifts, or does all three.
 */
enum class AnimationType {
    ROTATE, SCALE, FLOAT, ALL,
}
