/*
 * Declares the theming operations that tint drawables and widgets with app colors, and the helpers
 * that resolve or derive those colors. Most methods take a color resource id rather than a color
 * value. getColor has a default body that forwards to getThemeColor, so an implementation only
 * supplies the latter. ThemeTinterImpl passes every color id it receives through getThemeColor,
 * where the primary and secondary values can be replaced from settings.
 */
package app.ui.tint

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.SwitchCompat

interface ThemeTinter {

    fun tintDrawable(drawable: Drawable, colorId: Int, mode: PorterDuff.Mode): Drawable?

    fun tintDrawableWithHex(drawable: Drawable, colorHex: String): Drawable?

    fun tintImageView(imageView: ImageView, colorId: Int)

    fun setTextViewDrawable(textView: TextView?, colorId: Int, drawableId: Int)

    fun alphaToColor(alpha: Float): Int

    fun isLightColor(color: Int): Boolean

    fun tintCheckBox(checkBox: CheckBox, colorId: Int, drawableId: Int)

    fun tintImageButton(imageButton: ImageButton, colorId: Int)

    fun getTintedDrawable(@DrawableRes imageResource: Int, @ColorRes colorId: Int): Drawable?

    fun tintProgressBar(progressBar: ProgressBar, colorId: Int)

    fun tintSwitch(switchButton: SwitchCompat, @ColorRes onColorId: Int, @ColorRes offColorId: Int)

    fun getPrimaryDarkColor(): Int

    fun tintDrawableColor(drawable: Drawable, colorId: Int): Drawable?

    fun getThemeColor(colorId: Int): Int

    /**
     * The color resource as the theme shows it; the same as getThemeColor.
     */
    fun getColor(colorId: Int): Int = getThemeColor(colorId)
}
