/*
 * Lets the user pick an ARGB color in Compose from four inputs that share one selectedColor state
 * inside BlossomColorPicker: a preview swatch, a six-digit hex field, an opacity slider and an
 * embedded ColorPickerView. The hex field and the picker view replace only the RGB bits, and the
 * slider replaces only the alpha byte. A LaunchedEffect keyed on that state reports each new value
 * outward and keeps the hex text in step. ColorPickerDialog wraps the picker in a modal bottom
 * sheet, passes the latest reported color to onConfirm, then hides the sheet and dismisses it. A
 * View extension switches touch interception on or off for every ancestor, so scrolling containers
 * do not take over drags on the picker view.
 */
package com.welrovan.hype.utility

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.welrovan.hype.R
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import unnamed.ColorChangeListener
import unnamed.ColorPickerView

/**
 * The state is seeded from color only on the first composition, because remember has no key; a
 * different color argument later does not reset it.
 */
@Composable
fun BlossomColorPicker(
    color: Int,
    onColorSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // A color without any alpha is treated as fully opaque
    val argb = if (((color ushr 24) and 0xFF) == 0) color or 0xFF000000.toInt() else color
    // For example, 0x00FF8800 becomes 0xFFFF8800, while 0x80FF8800 is kept as it is.
    var selectedColor by remember { mutableStateOf(argb) }
    // Masking to the low 24 bits drops alpha, so 0x80FF8800 shows as "FF8800"; using color instead
    // of argb gives the same text, since the opaque fix-up only touches the alpha byte.
    var hexInput by remember { mutableStateOf(String.format("%06X", color and 0x00FFFFFF)) }
    
    // Runs on the first composition and again for each new selectedColor value, so the caller gets
    // the normalized color at once. The text is rewritten only when it differs, so an unfinished
    // entry is not replaced while selectedColor stays unchanged.
    LaunchedEffect(selectedColor) {
        onColorSelected(selectedColor)
        val newHex = String.format("%06X", selectedColor and 0x00FFFFFF)
        if (hexInput != newHex) {
            hexInput = newHex
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // Color preview and HEX value row
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
            ) {
                // Checkerboard behind the preview so the opacity stays visible
                Canvas(modifier = Modifier.matchParentSize()) {
                    // One extra column and row cover the partial cell at the edge; the circle clip
                    // trims what spills over, e.g. 56dp / 8dp gives 7 + 1 = 8 cells per side.
                    val gridSize = 8.dp.toPx()
                    val cols = (size.width / gridSize).toInt() + 1
                    val rows = (size.height / gridSize).toInt() + 1
                    for (row in 0 until rows) {
                        for (col in 0 until cols) {
                            // Neighbouring cells differ in row + col parity, which gives the
                            // alternating pattern.
                            val color = if ((row + col) % 2 == 0) Color.White else Color(0xFFCCCCCC)
                            drawRect(
                                color = color, topLeft = Offset(col * gridSize, row * gridSize), size = Size(gridSize, gridSize)
                            )
                        }
                    }
                }
                // Drawn over the checkerboard, so a translucent color visibly blends with it.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(Color(selectedColor))
                )
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .border(width = 1.dp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f), shape = CircleShape)
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                    .padding(horizontal = 16.dp)
            ) {
                Text(
                    "#",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(Modifier.width(8.dp))
                // Input loses any '#', is cut to six characters and uppercased, so "#ff8800aa"
                // becomes "FF8800". Only a full six-character value is parsed; shorter text is
                // shown but leaves the color alone.
                BasicTextField(
                    value = hexInput,
                    onValueChange = { newValue ->
                        val uppercase = newValue.replace("#", "").take(6).uppercase(Locale.ROOT)
                        hexInput = uppercase
                        if (uppercase.length == 6) {
                            // Non-hex text such as "GG0000" makes parseColor throw; the exception
                            // is swallowed, so the field keeps the typed text and selectedColor
                            // keeps its last valid value.
                            try {
                                val parsed = android.graphics.Color.parseColor("#$uppercase")
                                val alpha = (selectedColor ushr 24 and 0xFF)
                                // Only the RGB bits come from the text, and the current alpha byte
                                // is put back on top.
                                selectedColor = (parsed and 0x00FFFFFF) or (alpha shl 24)
                            } catch (_: Exception) {}
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily.Monospace
                    ),
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
                    singleLine = true,
                    cursorBrush = SolidColor(MaterialTheme.colorScheme.primary)
                )
            }
        }

        // Opacity
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Alpha byte 0..255, which drives both the percentage label and the slider position.
            val alphaVal = (selectedColor ushr 24) and 0xFF

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(R.string.opacity),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
                // Integer division truncates, e.g. alpha 128 shows 12800 / 255 = 50% and alpha 254
                // shows 99%.
                Text(
                    text = "${alphaVal * 100 / 255}%",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
            }
            Slider(
                value = alphaVal / 255f,
                onValueChange = { newAlpha ->
                    val newAlphaInt = (newAlpha * 255).roundToInt().coerceIn(0, 255)
                    val rgb = selectedColor and 0x00FFFFFF
                    selectedColor = (newAlphaInt shl 24) or rgb
                },
                thumb = {
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .background(MaterialTheme.colorScheme.primary, CircleShape)
                    )
                }
            )
        }

        // factory builds the view once, seeded from the color at that moment; later changes to
        // selectedColor reach the view only through update.
        AndroidView(
            modifier = Modifier.fillMaxWidth().height(320.dp),
            factory = { context ->
                ColorPickerView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Keep ancestors such as the bottom sheet from intercepting drags on the picker
                    setOnTouchListener { v, event ->
                        when (event.actionMasked) {
                            // On press and drag, every ancestor is told not to intercept; on
                            // release or cancel, interception is allowed again.
                            MotionEvent.ACTION_DOWN,
                            MotionEvent.ACTION_MOVE -> v.requestAncestorTouchInterception(false)
                            MotionEvent.ACTION_UP,
                            MotionEvent.ACTION_CANCEL -> v.requestAncestorTouchInterception(true)
                        }
                        // Returning false leaves the event unconsumed, so the picker view still
                        // gets its own touch handling.
                        false
                    }
                    setColor(selectedColor or 0xFF000000.toInt()) // Show the exact color without alpha inside the view
                    setListener(object : ColorChangeListener {
                        override fun onColorChanged(color: Int) {
                            // The picker only changes the RGB part; the current alpha is kept
                            val currentAlpha = (selectedColor ushr 24) and 0xFF
                            // The listener reads selectedColor when the callback fires, so an
                            // opacity change made after the view was created is kept.
                            selectedColor = (color and 0x00FFFFFF) or (currentAlpha shl 24)
                        }
                    })
                }
            },
            update = { view ->
                if ((view.color and 0x00FFFFFF) != (selectedColor and 0x00FFFFFF)) {
                    // The color is pushed into the view only when the RGB bits differ. A change
                    // that came from the view itself already matches, so it does not echo back;
                    // typed hex or the initial value does reach it.
                    view.setColor(selectedColor or 0xFF000000.toInt())
                }
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColorPickerDialog(
    initialColor: Int,
    onConfirm: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    // Starts as the raw initialColor; the picker's first effect replaces it with the normalized
    // value, so a color with zero alpha is confirmed as opaque.
    var selectedColor by remember { mutableStateOf(initialColor) }
    val skipPartiallyExpanded = true
    // With the half-height stop skipped, the sheet opens straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = skipPartiallyExpanded)
    val scope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp)
                .navigationBarsPadding()
        ) {
            // Always given initialColor; the picker keeps its own state, so feeding selectedColor
            // back would not move it anyway.
            BlossomColorPicker(
                color = initialColor,
                onColorSelected = { selectedColor = it }
            )

            Button(
                onClick = {
                    scope.launch {
                        // The caller gets the color before the hide animation starts.
                        onConfirm(selectedColor)
                        sheetState.hide()
                    }.invokeOnCompletion {
                        // Runs when the coroutine ends, whether hide() finished or the job was
                        // cancelled, so the dismissal still happens if the animation is
                        // interrupted.
                        onDismiss()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
            ) {

                Text(text = stringResource(R.string.okay), style = MaterialTheme.typography.bodyLarge)
            }
        }
    }
}

/**
 * Walks from the direct parent up to the root, negating the flag: false asks each ancestor not to
 * intercept, true lets each one intercept again.
 */
private fun View.requestAncestorTouchInterception(allowInterception: Boolean) {
    var ancestor: ViewParent? = parent
    while (ancestor != null) {
        ancestor.requestDisallowInterceptTouchEvent(!allowInterception)
        ancestor = ancestor.parent
    }
}
