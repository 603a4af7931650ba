/*
 * A ConstraintLayout that gathers the non-empty texts of the text views passed to
 * appendControlText, one per line, and returns them trimmed as one accessibility message.
 */
package app.home.cards

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.getTextOrEmpty
import com.norsarel.ao.core.ui.custom.layout.CustomTextView

open class AccessibleCardLayout : ConstraintLayout {
    var accessibilityMessageBuilder = StringBuilder()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun appendControlText(tvControl: CustomTextView) {
        accessibilityMessageBuilder.apply {
            // Empty texts are skipped, so a blank control adds no stray newline.
            tvControl.getTextOrEmpty().takeIf { it.isNotEmpty() }?.let {
                append(it)
                append("\n")
            }
        }
    }

    fun getAccessibilityMessage() =
            accessibilityMessageBuilder.toString().trim()
}
