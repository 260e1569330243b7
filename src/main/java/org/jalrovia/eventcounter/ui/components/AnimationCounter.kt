/*
 * Shows a number that counts down once per second from 60, with buttons that add or subtract one.
 * The number is drawn twice: once as a whole value that slides as one block, and once as a row of
 * Digit items that each animate on their own. Both views read the same remembered count state, so
 * any change from the timer or a button recomposes and animates both together.
 */
package org.jalrovia.eventcounter.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
@Preview(showBackground = true)
fun AnimationCounterPreview() {
    AnimationCounter()
}

@Composable
fun AnimationCounter() {
    // remember keeps the value across recompositions; it starts again at 60 only when the
    // composable re-enters composition.
    var count by remember {
        mutableStateOf(60)
    }
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so the countdown starts only once; after count reaches 0 the loop exits, and
    // later presses of add do not restart it. The coroutine runs in scope, which is cancelled when
    // this composable leaves composition.
    LaunchedEffect(Unit) {
        scope.launch {
            // Button presses change the same state the loop reads; pressing add at 5 gives 6, and
            // the next tick brings it back to 5.
            while (count > 0) {
                delay(1000L)
                count -= 1
            }
        }
    }
    Column(// main container
        modifier = Modifier.fillMaxSize(),// fill max screen size
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconButton(// icon button to add counter
            onClick = {
                count += 1
            }
        ) {
            Icon(
                imageVector = Icons.Filled.Add,
                tint = Color.White,
                contentDescription = "add"
            )
        }
        AnimatedContent(
            targetState = count,
            transitionSpec = {
                if (targetState > initialState) {
                    slideInVertically { -it } togetherWith slideOutVertically { it }
                } else {
                    slideInVertically { it } togetherWith slideOutVertically { -it }
                }
            }
        ) { targetCount ->
            Text(
                text = "$targetCount",
                fontSize = 24.sp,
                fontFamily = FontFamily.Monospace
            )
        }
        Spacer(
            modifier = Modifier.padding(16.dp)
        )
        Row(
            modifier = Modifier
                .animateContentSize()
                .padding(horizontal = 32.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Each character of the count becomes one Digit, so 60 gives two items, and a count
            // below zero from the down button includes the minus sign as an item; size receives
            // the whole count, not the character count.
            val digits = "$count".mapIndexed { index, char ->
                Digit(char = char, size = count, index = index)
            }
            digits.forEach {
                AnimatedContent(
                    targetState = it,
                    transitionSpec = {
                        if (targetState > initialState) {
                            slideInVertically { -it } togetherWith slideOutVertically { it }
                        } else {
                            slideInVertically { it } togetherWith slideOutVertically { -it }
                        }
                    }
                ) {
                    Text(
                        text = "${it.char}",
                        fontSize = 24.sp,
                        fontFamily = FontFamily.Monospace,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        IconButton(
            onClick = {
                count -= 1
            }
        ) {
            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                tint = Color.White,
                contentDescription = ""
            )
        }
    }
}
