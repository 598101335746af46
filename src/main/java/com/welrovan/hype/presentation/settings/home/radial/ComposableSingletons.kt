/*
 * Provides ready-made composable lambdas for the radial wheel settings screen: icons, a search
 * label, a spacer and empty-state text. Each lambda is stored once in an object property, and its
 * getter returns that stored instance rather than building a new lambda on every call. Callers can
 * therefore pass a stable reference into slots such as text-field icons, labels or lazy list
 * items. The three icons pass a null content description, so accessibility services treat them as
 * decorative.
 */
package com.welrovan.hype.presentation.settings.home.radial

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme

/** Shared composable lambdas used by the radial wheel settings screen. */
object ComposableSingletons {
    /**
     * The -90 degree rotation turns the arrow drawable a quarter turn counterclockwise.
     */
    private val `arrowIcon`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.arrow),
            contentDescription = null,
            modifier = Modifier.rotate(-90f)
        )
    }
    private val `searchLabelLambda`: @Composable () -> Unit = {
        Text(text = stringResource(R.string.delay_settings_search_label))
    }
    /**
     * The LazyItemScope receiver lets this lambda be passed directly as item content in a lazy
     * list.
     */
    private val `spacer24Lambda`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
    }
    private val `emptyRadialWheelTextOneLambda`: @Composable LazyItemScope.() -> Unit = {
        EmptyRadialWheelText()
    }
    /**
     * Its body is the same as the previous lambda, but it is a separate property, so its getter
     * returns a different instance.
     */
    private val `emptyRadialWheelTextTwoLambda`: @Composable LazyItemScope.() -> Unit = {
        EmptyRadialWheelText()
    }
    /**
     * Padding comes before size, so the 8dp start padding sits outside the 24dp icon box, and the
     * icon takes 32dp of width in total.
     */
    private val `searchIcon`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.search),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp).size(24.dp),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
    /**
     * The onSurface tint makes the icon follow the current MaterialTheme colour scheme, not the
     * drawable's own colour.
     */
    private val `clearIcon`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.cross),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
    fun getSearchIcon(): @Composable () -> Unit {
        return searchIcon
    }
    fun getClearIcon(): @Composable () -> Unit {
        return clearIcon
    }
    fun getArrowIcon(): @Composable () -> Unit {
        return arrowIcon
    }
    fun getEmptyRadialWheelTextOneLambda(): @Composable LazyItemScope.() -> Unit {
        return emptyRadialWheelTextOneLambda
    }
    fun getSearchLabelLambda(): @Composable () -> Unit {
        return searchLabelLambda
    }
    fun getEmptyRadialWheelTextTwoLambda(): @Composable LazyItemScope.() -> Unit {
        return emptyRadialWheelTextTwoLambda
    }
    fun getSpacer24Lambda(): @Composable LazyItemScope.() -> Unit {
        return spacer24Lambda
    }
}
