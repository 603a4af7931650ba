/*
 * Holds a dynamic URL card's content: a navigation callback, images and URLs by integer key, and
 * the key list that gives the page order.
 */
package app.home.cards.dynamicurl

import android.graphics.drawable.Drawable
import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs
import app.home.cards.CardContent

internal class DynamicUrlCardData(
    var onNavigation: (NavEvent, BaseArgs) -> Unit,
    var drawables: HashMap<Int, Drawable>,
    var dynamicUrls: HashMap<Int, String>,
    var keys: List<Int>
) : CardContent()
