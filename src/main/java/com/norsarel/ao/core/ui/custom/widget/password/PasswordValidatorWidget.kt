/*
 * Shows a checklist of five password rules (lowercase, uppercase, number, special character, at
 * least ten characters), each with a text label and an icon. The init block fetches the validator
 * and image loader from the injector, inflates the layout, binds the ten views and gives every
 * icon a bullet. resetRequirements marks every rule as missing in red. updateRequirementStates
 * then marks only the rules the password meets, so calling reset first is what returns rules that
 * are no longer met to red. isPasswordValid uses the same strength map to decide whether the whole
 * password passes.
 */
package com.norsarel.ao.core.ui.custom.widget.password

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.cache.ImageLoader
import app.cart.InputValidator
import app.di.provideCustomerValidation
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.unionjoints.engage.R
import javax.inject.Inject

class PasswordValidatorWidget(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Assigned directly from the injector in init rather than by an injection pass, so it is ready
     * before any method is called.
     */
    @Inject
    lateinit var customerValidation: InputValidator

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Looked up once in init after inflation; each label is paired with the icon for the same
     * rule.
     */
    val lowercaseTextView: CustomTextView
    val uppercaseTextView: CustomTextView
    val hasNumberTextView: CustomTextView
    val hasSpecialCharTextView: CustomTextView
    val hasAtLeastTenCharTextView: CustomTextView
    val lowercaseIconView: CustomImageView
    val uppercaseIconView: CustomImageView
    val hasNumberIconView: CustomImageView
    val hasSpecialCharIconView: CustomImageView
    val hasAtLeastTenCharIconView: CustomImageView

    init {
        // The cast is needed to reach formatterModule and the image loader provider, which the
        // component type exposes.
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        customerValidation = provideCustomerValidation(injector.formatterModule)
        imageLoader = injector.provideImageLoaderProvider.get()
        // Inflation must come before the findViewById calls below, or the lookups find no views.
        inflate(context, R.layout.widget_password_validator, this)
        val constraintLayoutPasswordComplexity: ConstraintLayout =
            findViewById(R.id.constraintLayoutPasswordComplexity)
        lowercaseTextView =
            findViewById(R.id.frag_customer_signup_password_lowercase_tv)
        uppercaseTextView =
            findViewById(R.id.frag_customer_signup_password_uppercase_tv)
        hasNumberTextView =
            findViewById(R.id.frag_customer_signup_password_has_number_tv)
        hasSpecialCharTextView =
            findViewById(R.id.frag_customer_signup_password_has_special_char_tv)
        hasAtLeastTenCharTextView =
            findViewById(R.id.frag_customer_signup_password_has_at_least_ten_char_tv)
        lowercaseIconView =
            findViewById(R.id.frag_customer_signup_password_lowercase_iv)
        uppercaseIconView =
            findViewById(R.id.frag_customer_signup_password_uppercase_iv)
        hasNumberIconView =
            findViewById(R.id.frag_customer_signup_password_has_number_iv)
        hasSpecialCharIconView =
            findViewById(R.id.frag_customer_signup_password_has_special_char_iv)
        hasAtLeastTenCharIconView =
            findViewById(R.id.frag_customer_signup_password_has_at_least_ten_char_iv)
        // Every rule starts with a neutral bullet until a password is checked.
        showBulletIcon(lowercaseIconView)
        showBulletIcon(uppercaseIconView)
        showBulletIcon(hasNumberIconView)
        showBulletIcon(hasSpecialCharIconView)
        showBulletIcon(hasAtLeastTenCharIconView)
    }

    // Returns true only when the map is non-empty and none of the strength checks failed.
    fun isPasswordValid(passwordString: String): Boolean {
        // Keys not present in the map do not count against the password.
        val passwordCheckHashMap = customerValidation.checkPasswordStrength(passwordString)
        // An empty map falls through to return false, so no checks at all means not valid.
        if (passwordCheckHashMap.isNotEmpty()) {
            for (it in passwordCheckHashMap.entries) {
                // This tests the whole map on each pass, so the first pass already decides. For
                // example, {lowerCase=true, number=false} returns false, and all-true returns
                // true.
                if (passwordCheckHashMap.containsValue(false)) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * Loads the named bullet image into the given view, with the bundled drawable as placeholder.
     * The two icon methods below work the same way.
     */
    fun showBulletIcon(bulletImageView: CustomImageView) {
        imageLoader.loadImage(
            ImageLoadConfig.newBuilder(bulletImageView)
                .setImageName(context.getString(R.string.icon_bullet_point))
                .setPlaceholderDrawableResourceId(R.drawable.ic_bullet_point)
                .build()
        )
    }

    fun showRequirementMetIcon(bulletImageView: CustomImageView) {
        imageLoader.loadImage(
            ImageLoadConfig.newBuilder(bulletImageView)
                .setImageName(context.getString(R.string.icon_checkmark_requirement_met))
                .setPlaceholderDrawableResourceId(R.drawable.ic_checkmark_requirement_met)
                .build()
        )
    }

    fun showRequirementMissingIcon(bulletImageView: CustomImageView) {
        imageLoader.loadImage(
            ImageLoadConfig.newBuilder(bulletImageView)
                .setImageName(context.getString(R.string.icon_checkmark_requirement_missing))
                .setPlaceholderDrawableResourceId(R.drawable.ic_checkmark_requirement_missing)
                .build()
        )
    }

    /**
     * Marks all five rules unmet: missing icon and red label, whatever the current state.
     */
    fun resetRequirements() {
        showRequirementMissingIcon(lowercaseIconView)
        showRequirementMissingIcon(uppercaseIconView)
        showRequirementMissingIcon(hasNumberIconView)
        showRequirementMissingIcon(hasSpecialCharIconView)
        showRequirementMissingIcon(hasAtLeastTenCharIconView)
        lowercaseTextView.setTextColor(Color.RED)
        uppercaseTextView.setTextColor(Color.RED)
        hasNumberTextView.setTextColor(Color.RED)
        hasAtLeastTenCharTextView.setTextColor(Color.RED)
        hasSpecialCharTextView.setTextColor(Color.RED)
    }

    /**
     * Only turns rules that map to true black with a check icon. A false or absent key leaves that
     * label and icon as they were, so a rule met earlier stays marked as met unless
     * resetRequirements runs first.
     */
    fun updateRequirementStates(password: String) {
        val passwordCheckHashMap = customerValidation.checkPasswordStrength(password)
        // The null check skips keys the validator did not return, which keeps the !! below from
        // throwing.
        if (passwordCheckHashMap["lowerCase"] != null) {
            if (passwordCheckHashMap["lowerCase"]!!) {
                lowercaseTextView.setTextColor(Color.BLACK)
                showRequirementMetIcon(lowercaseIconView)
            }
        }
        if (passwordCheckHashMap["upperCase"] != null) {
            if (passwordCheckHashMap["upperCase"]!!) {
                uppercaseTextView.setTextColor(Color.BLACK)
                showRequirementMetIcon(uppercaseIconView)
            }
        }
        if (passwordCheckHashMap["number"] != null) {
            if (passwordCheckHashMap["number"]!!) {
                hasNumberTextView.setTextColor(Color.BLACK)
                showRequirementMetIcon(hasNumberIconView)
            }
        }
        if (passwordCheckHashMap["specialCharacter"] != null) {
            if (passwordCheckHashMap["specialCharacter"]!!) {
                hasSpecialCharTextView.setTextColor(Color.BLACK)
                showRequirementMetIcon(hasSpecialCharIconView)
            }
        }
        // For example, a nine-character password yields false here, so this label stays red after
        // a reset.
        if (passwordCheckHashMap["atLeastTenCharacters"] != null) {
            if (passwordCheckHashMap["atLeastTenCharacters"]!!) {
                hasAtLeastTenCharTextView.setTextColor(Color.BLACK)
                showRequirementMetIcon(hasAtLeastTenCharIconView)
            }
        }
    }
}
