/*
 * Implements ThemeTinter by turning a color resource id into a final color and applying it to a
 * drawable as a color filter. getThemeColor is the hub: it reads the resource, and when that value
 * matches the primary or secondary resource, a string setting from settingsButler can replace it.
 * Most tint methods pass their id to applyDefaultTint, which resolves it with getThemeColor and
 * calls applyTint with SRC_ATOP. applyTint mutates the drawable and picks a BlendMode or
 * PorterDuff filter by SDK level.
 */
package app.ui.tint.impl

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.BlendMode
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuff.Mode
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import app.di.provideContext
import app.ui.tint.ThemeTinter

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.unionjoints.engage.R

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ThemeTinterImpl : ThemeTinter {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var settingsButler: ISettingsButler

    /**
     * Fills both fields from the Dagger component at construction, so they are set before any
     * method runs; the injector must be a DaggerEngageComponent or the cast throws.
     */
    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let {
            context = provideContext(it.engageModule)
            settingsButler = it.provideSettingsButlerProvider.get()
        }
    }

    /**
     * Matches on the resolved value, not the id: any id whose color equals R.color.primary's takes
     * the mobilecolorprimary setting, and likewise for secondary. If primary and secondary share a
     * value, the primary branch wins because when checks in order. Other colors return as the
     * resource gives them.
     */
    override fun getThemeColor(colorId: Int): Int {
        var resolvedColor = ContextCompat.getColor(context, colorId)
        resolvedColor =
            when (resolvedColor) {
                ContextCompat.getColor(context, R.color.primary) ->
                    readSettingColor("mobilecolorprimary", resolvedColor)
                ContextCompat.getColor(context, R.color.secondary) ->
                    readSettingColor("mobilecolorsecondary", resolvedColor)
                else -> resolvedColor
            }

        return resolvedColor
    }

    /**
     * A null or empty string, a length other than 6 or 7, or text Color.parseColor rejects all
     * fall back to defaultColor. For example, "FF8800" becomes "#FF8800" and parses, while "#F80"
     * (length 4) keeps the default.
     */
    private fun readSettingColor(settingName: String, defaultColor: Int): Int {
        val value = settingsButler.getSetting(0, settingName).stringValue

        var resolvedColor =
            if (value.isNullOrEmpty()) {
                defaultColor
            } else {
                // Accepts "RRGGBB" or a 7-character value such as "#RRGGBB"
                val normalizedColor =
                    when (value.length) {
                        6 -> "#$value"
                        in 7..7 -> value
                        else -> ""
                    }

                if (normalizedColor.isNotEmpty()) {
                    try {
                        Color.parseColor(normalizedColor)
                    } catch (e: IllegalArgumentException) {
                        defaultColor
                    }
                } else {
                    defaultColor
                }
            }

        return resolvedColor
    }

    /**
     * @param colorId   Android resource id
     * @return Tinted drawable, or null if the drawable is null
     */
    override fun tintDrawable(drawable: Drawable, colorId: Int, mode: PorterDuff.Mode): Drawable? {
        // Unlike applyDefaultTint, this uses the caller's mode; the drawable is non-null here, so
        // the result is the mutated drawable.
        val themeColor = getThemeColor(colorId)
        val drawableRet = applyTint(drawable, themeColor, mode)
        return drawableRet
    }

    override fun tintImageView(imageView: ImageView, colorId: Int) {
        val viewDrawable = imageView.drawable
        if (viewDrawable != null) {
            // The result is not needed: mutate() returns the same drawable instance, so the filter
            // lands on the one the view holds.
            applyDefaultTint(viewDrawable, colorId)

        }
    }

    /**
     * @param colorHex Hex value in r,g,b or a,r,g,b form
     * @return Tinted drawable, or null if the value is empty or IllegalArgumentException
     */
    override fun tintDrawableWithHex(drawable: Drawable, colorHex: String): Drawable? {
        var drawableRet: Drawable? = null
        try {
            // Parses the hex directly with SRC_ATOP, so getThemeColor and its setting overrides do
            // not apply.
            if (colorHex.isNotEmpty()) {
                val colorInt = Color.parseColor(colorHex)
                drawableRet = applyTint(drawable, colorInt, Mode.SRC_ATOP)
            }
        } catch (e: IllegalArgumentException) {

        }
        return drawableRet
    }

    override fun setTextViewDrawable(textView: TextView?, colorId: Int, drawableId: Int) {
        if (textView != null) {
            // getDrawable(id, null) loads without a theme and throws Resources.NotFoundException
            // for an unknown id.
            val audioVectorDrawable = context.resources.getDrawable(drawableId, null)
            val mutableDrawable = applyDefaultTint(audioVectorDrawable, colorId)
            if (mutableDrawable != null) {
                // Places the drawable in the start (left) slot at its intrinsic size and clears
                // the other three slots.
                textView.setCompoundDrawablesWithIntrinsicBounds(mutableDrawable, null, null, null)
            } else if (audioVectorDrawable != null) {
                textView.setCompoundDrawablesWithIntrinsicBounds(audioVectorDrawable, null, null, null)
            }
        }
    }

    override fun alphaToColor(alpha: Float): Int {
        val rgb = getThemeColor(R.color.titleBarBackground)
        // Clamps to 0..255 after truncation: alpha 0.5 gives 127, 1.5 gives 255 and -0.2 gives 0.
        // The RGB comes from the themed title bar background, whose own alpha is dropped.
        val alphaValue = Math.min(255, Math.max(0, (255 * alpha).toInt()))
        val r = Color.red(rgb)
        val g = Color.green(rgb)
        val b = Color.blue(rgb)
        return Color.argb(alphaValue, r, g, b)
    }

    override fun isLightColor(color: Int): Boolean {
        val sum = Color.red(color) + Color.green(color) + Color.blue(color)
        // Sums the three channels and ignores alpha: white sums to 765 and is light, while grey
        // (100,100,100) sums to 300 and is not.
        return sum > 375
    }

    override fun tintCheckBox(checkBox: CheckBox, colorId: Int, drawableId: Int) {
        val drawable = context.resources.getDrawable(drawableId, null)
        val mutableDrawable = applyDefaultTint(drawable, colorId)
        if (mutableDrawable != null) {
            checkBox.buttonDrawable = mutableDrawable
        } else {
            checkBox.setButtonDrawable(drawable)
        }
    }

    override fun tintImageButton(imageButton: ImageButton, colorId: Int) {
        val viewDrawable = imageButton.drawable
        if (viewDrawable != null) {
            // A colorId with no color resource makes getThemeColor throw
            // Resources.NotFoundException; catching it leaves the button's drawable untinted.
            try {
                applyDefaultTint(viewDrawable, colorId)
            } catch (e: Resources.NotFoundException) {

            }

        }
    }

    override fun getTintedDrawable(@DrawableRes imageResource: Int, @ColorRes colorId: Int): Drawable? {
        return applyDefaultTint(context.resources.getDrawable(imageResource, null), colorId)
    }

    override fun tintProgressBar(progressBar: ProgressBar, colorId: Int) {
        // Only the indeterminate drawable is tinted; if it is null, the bar is unchanged.
        applyDefaultTint(progressBar.indeterminateDrawable, colorId)
    }

    override fun tintSwitch(switchButton: SwitchCompat, @ColorRes onColorId: Int, @ColorRes offColorId: Int) {
        val onColor = getThemeColor(onColorId)
        val offColor = getThemeColor(offColorId)

        // ColorStateList takes the first state set that matches, so the checked entry must come
        // before the empty set, which matches every state.
        val thumbStates = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        val thumbColors = intArrayOf(onColor, offColor)
        switchButton.thumbTintList = ColorStateList(thumbStates, thumbColors)

        // Track colors reuse the thumb RGB at alpha 128 and drop the resolved colors' own alpha.
        val trackOnColor = Color.argb(128, Color.red(onColor), Color.green(onColor), Color.blue(onColor))
        val trackOffColor = Color.argb(128, Color.red(offColor), Color.green(offColor), Color.blue(offColor))

        val trackStates = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        val trackColors = intArrayOf(trackOnColor, trackOffColor)
        switchButton.trackTintList = ColorStateList(trackStates, trackColors)
    }

    override fun getPrimaryDarkColor(): Int {
        var primaryDarkColor = ContextCompat.getColor(context, R.color.primaryDark)
        // A shade is derived only when the primaryDark resource resolves to exactly #111111; any
        // other value is returned as is, without going through getThemeColor.
        if (primaryDarkColor == Color.parseColor("#111111")) {
            // Derive a darker shade from the primary color at half brightness
            val primaryColor = getThemeColor(R.color.primary)
            val alpha = Color.alpha(primaryColor)
            var red = Color.red(primaryColor)
            var green = Color.green(primaryColor)
            var blue = Color.blue(primaryColor)
            // Math.round halves each channel, rounding .5 up: (255, 100, 51) becomes (128, 50,
            // 26), and alpha is kept.
            red = Math.round(red * 0.50f)
            green = Math.round(green * 0.50f)
            blue = Math.round(blue * 0.50f)
            primaryDarkColor = Color.argb(alpha, Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255))
        }
        return primaryDarkColor
    }

    /**
     * @param colorId   Android resource id
     * @return Tinted drawable, or null if the drawable is null
     */
    override fun tintDrawableColor(drawable: Drawable, colorId: Int): Drawable? {
        val drawableRet = applyDefaultTint(drawable, colorId)
        return drawableRet
    }

    /**
     * A null drawable returns null; otherwise mutate() gives the drawable its own state, so the
     * filter does not reach other drawables loaded from the same resource.
     */
    private fun applyTint(drawable: Drawable?, color: Int, mode: PorterDuff.Mode): Drawable? {
        if (drawable == null)
            return null

        val drawableRet = drawable.mutate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Each PorterDuff mode maps to the BlendMode of the same name, except MULTIPLY, which
            // maps to MODULATE, and ADD, which maps to PLUS.
            val blendMode = when (mode) {
                Mode.SRC_ATOP -> BlendMode.SRC_ATOP
                Mode.SRC_IN -> BlendMode.SRC_IN
                Mode.SRC_OUT -> BlendMode.SRC_OUT
                Mode.CLEAR -> BlendMode.CLEAR
                Mode.SRC -> BlendMode.SRC
                Mode.OVERLAY -> BlendMode.OVERLAY
                Mode.DST -> BlendMode.DST
                Mode.SRC_OVER -> BlendMode.SRC_OVER
                Mode.DST_OVER -> BlendMode.DST_OVER
                Mode.DST_IN -> BlendMode.DST_IN
                Mode.DST_OUT -> BlendMode.DST_OUT
                Mode.DST_ATOP -> BlendMode.DST_ATOP
                Mode.XOR -> BlendMode.XOR
                Mode.DARKEN -> BlendMode.DARKEN
                Mode.LIGHTEN -> BlendMode.LIGHTEN
                Mode.MULTIPLY -> BlendMode.MODULATE
                Mode.SCREEN -> BlendMode.SCREEN
                Mode.ADD -> BlendMode.PLUS
            }
            drawableRet.colorFilter = android.graphics.BlendModeColorFilter(color, blendMode)
        } else {
            drawableRet.setColorFilter(color, mode)
        }

        return drawableRet
    }

    private fun applyDefaultTint(drawable: Drawable?, colorId: Int): Drawable? {
        // SRC_ATOP paints the color only where the drawable already has pixels, so its shape and
        // transparency stay.
        return applyTint(drawable, getThemeColor(colorId), Mode.SRC_ATOP)
    }
}
