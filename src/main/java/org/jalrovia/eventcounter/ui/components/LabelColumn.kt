/*
 * Draws a full-width box with a label text at its top-left, and below it a bordered, rounded
 * column that holds the caller's content. The column is pushed 32dp down so the label sits in the
 * gap just above the border. The preview composable shows a demo inside the column: a switch, a
 * text field and a five-star rating, each kept in remembered state.
 */
package org.jalrovia.eventcounter.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * This component wraps its content in a Column and adds a border around it
 * and renders a Text in the top-left corner that is sort of inside the border.
 *
 * An example use case is;
 *
 * LabeledColumn(label = "DEBIT") {
 *   .. content ..
 * }
 *
 */

@Composable
fun LabeledColumn(
    label: String,
    content: @Composable ColumnScope.() -> Unit
) {
    // Box stacks its children on top of each other, so the label and the bordered column share the
    // same area instead of being laid out one after the other.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Start padding 16dp against the column's 8dp puts the label 8dp to the right of the
        // border's left edge.
        Text(
            text = label,
            modifier = Modifier
                .padding(start = 16.dp, top = 2.dp)
        )
        // Padding comes before border in the modifier chain, so the border is drawn inside the
        // padded area; the 32dp top inset leaves room for the label. RoundedCornerShape(16) with
        // an Int rounds each corner by 16 percent of the size.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(alignment = Alignment.Center)
                .padding(
                    start = 8.dp,
                    top = 32.dp,
                    end = 8.dp,
                    bottom = 8.dp
                )
                .border(
                    width = 2.dp,
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.75f),
                    shape = RoundedCornerShape(16),
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
            content = content
        )
    }
}

@Preview
@Composable
fun MyScreen() {
    Surface(
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // checked and score are remembered outside the content lambda, so they are shared with
            // the rest of the screen; text below is remembered inside the lambda.
            var checked by remember { mutableStateOf(true) }
            var score by remember { mutableStateOf(5) }
            LabeledColumn(label = "My label") {
                var text by remember { mutableStateOf("Some TextField") }
                Text("Some text")
                Switch(checked = checked, onCheckedChange = {
                    checked = it
                })
                TextField(value = text, onValueChange = {
                    text = it
                })

                // Show star rating buttons
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.
                    align(Alignment.CenterHorizontally)
                ) {
                    // With score 3, icons 1 to 3 are filled stars and icons 4 and 5 are outlines;
                    // tapping icon n sets score to n.
                    for (repeat in 1..5) {
                        Icon(
                            imageVector = if (score >= repeat) Icons.Filled.Star else Icons.Filled.StarBorder,
                            null,
                            modifier = Modifier
                                .clickable { score = repeat }
                                .width(32.dp)
                                .height(32.dp)
                        )
                    }
                }
                // Reads the same score state, so it updates whenever a star is tapped.
                Text(text = "$score stars", modifier = Modifier.align(Alignment.CenterHorizontally))

            }
        }
    }
}
