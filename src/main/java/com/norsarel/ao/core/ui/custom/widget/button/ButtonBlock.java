/*
 * Builds a row of two IconButtons from layout attributes. The constructor takes its helpers from
 * the app injector, inflates the row, and reads a styled attribute array for mode, theme, colours,
 * backgrounds, text and icon names, then styles each button. Icons load asynchronously through the
 * image loader, which hands drawables to the two CustomTarget fields, and those set the image on
 * the matching button. In one-button mode the left button is hidden, leaving the right one.
 * Callers later change text, colours, icons, listeners and per-button states through setters that
 * forward to the IconButtons.
 */
package com.norsarel.ao.core.ui.custom.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.di.ResourceIds;
import app.cache.ImageLoader;
import app.ui.tint.ThemeTinter;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.unionjoints.engage.R;

import javax.inject.Inject;

/**
 * View for loading a block of buttons - two possible space holder for creating 1 wide button
 * or 2 buttons with enabled widths set to each one
 */
public class ButtonBlock extends LinearLayout {

    /**
     * This is the state value for normal. IconButton treats it, and any value other than 1 or 2,
     * as enabled and clickable.
     */
    public static final int STATE_NONE = 0;

    @Inject
    public ImageLoader imageLoader;
    @Inject
    public ThemeTinter colorsManager;
    @Inject
    public IStringsManager stringsManager;

    public IconButton leftButton;
    public IconButton rightButton;

    /**
     * A value of 1 hides the left button and 2 shows both; setTwoButtons only moves between these
     * two values.
     */
    public int twoButtonsMode;

    /**
     * Holds the last state passed to the setters, so the getters can report it without asking the
     * buttons.
     */
    public int leftButtonState;
    public int rightButtonState;

    public ButtonBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In edit mode the injector is not queried and nothing is inflated, so the child button
        // fields stay null.
        if (!isInEditMode()) {
            DaggerEngageComponent component
                    = (DaggerEngageComponent) EngageDaggerManager.getInjector();
            colorsManager = component.provideColorsManagerProvider.get();
            imageLoader = component.provideImageLoaderProvider.get();
            stringsManager = component.provideStringsManagerProvider.get();

            inflate(context, R.layout.widget_button_block, this);

            leftButton = findViewById(R.id.view_button_block_container_left_btn);
            rightButton = findViewById(R.id.view_button_block_container_right_btn);

            // Each attribute below is read by its index in ResourceIds.cardAttrs, and the second
            // argument is the value used when the attribute is absent. For colours and text ids,
            // -1 marks unset.
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.cardAttrs);
            // This defaults to 1, so a block with no mode attribute shows only the right button.
            twoButtonsMode = a.getInt(10, 1);

            int leftThemeType = a.getInt(4, 0);
            int rightThemeType = a.getInt(5,
                    0);

            int leftColor = a.getInt(6,
                    -1);
            int rightColor = a.getInt(
                    7, -1);

            Drawable leftBackground = a.getDrawable(
                    0);

            Drawable rightBackground = a.getDrawable(
                    1);

            // The fallback is a colour resource id, resolved through getThemeColor below.
            int textColor = a.getResourceId(11,
                    R.color.bordered_button_text);
            int leftTextId = a.getResourceId(
                    12, -1);
            int rightTextId = a.getResourceId(
                    13, -1);

            String iconLeftUrl = a.getString(
                    8);
            String iconRightUrl = a.getString(
                    9);

            boolean wrapping = a
                    .getBoolean(14,
                            getResources().getBoolean(R.bool.default_wrapping));
            setButtonLeftState(a
                    .getInt(2, 0));
            setButtonRightState(a
                    .getInt(3, 0));
            // Recycling hands the array back to the framework, so every read, including the two
            // state reads above, must come before this call.
            a.recycle();

            // Swaps in wrap_content params with zero weight, so each button takes the width of its
            // content instead of a weighted share of the row.
            if (wrapping) {
                leftButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.0f));
                rightButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.0f));
            }

            if (twoButtonsMode == 1) {
                leftButton.setVisibility(GONE);
            }

            // The custom background is set before the theme switch so that the tint below lands on
            // it, not on the inflated default.
            if (leftBackground != null) {
                leftButton.setBackground(leftBackground);
            }

            // Theme 2 tints with the negative colour and theme 3 with the dark colour in SRC_IN
            // mode. Any other value uses the explicit colour if one was given, else the positive
            // colour; for example, theme 0 with the colour unset gets the positive tint.
            switch (leftThemeType) {
                case 2:
                    colorsManager
                            .tintDrawableColor(leftButton.getBackground(),
                                    R.color.buttonNegativeBackground);

                    break;

                case 3:
                    colorsManager
                            .tintDrawable(leftButton.getBackground(), R.color.buttonDarkBackground,
                                    PorterDuff.Mode.SRC_IN);
                    break;

                default:
                    if (leftColor != -1) {
                        // SRC_ATOP paints the colour only over the background's opaque pixels, so
                        // the background keeps its shape.
                        leftButton.getBackground().setColorFilter(leftColor, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        colorsManager
                                .tintDrawableColor(leftButton.getBackground(),
                                        R.color.buttonPositiveBackground);
                    }
                    break;
            }

            if (rightBackground != null) {
                rightButton.setBackground(rightBackground);
            }

            // The right button follows the same rules as the left, using the right-hand
            // attributes.
            switch (rightThemeType) {
                case 2:
                    colorsManager.tintDrawableColor(rightButton.getBackground(),
                            R.color.buttonNegativeBackground);

                    break;

                case 3:
                    colorsManager.tintDrawable(rightButton.getBackground(),
                            R.color.buttonDarkBackground, PorterDuff.Mode.SRC_IN);
                    break;

                default:
                    if (rightColor != -1) {
                        rightButton.getBackground()
                                .setColorFilter(rightColor, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        colorsManager.tintDrawableColor(rightButton.getBackground(),
                                R.color.buttonPositiveBackground);
                    }
                    break;
            }

            // Both labels get the same resolved colour.
            if (textColor != -1) {
                int colorToUse = colorsManager.getThemeColor(textColor);
                leftButton.setTextColor(colorToUse);
                rightButton.setTextColor(colorToUse);
            }

            // Text attributes are string ids resolved through the strings manager, not literal
            // strings.
            if (leftTextId != -1) {
                leftButton.setText(stringsManager.get(leftTextId));
            }
            if (rightTextId != -1) {
                rightButton.setText(stringsManager.get(rightTextId));
            }

            // The callbacks are instance fields, set up before this constructor body runs, so they
            // are ready here even though they are declared further down.
            if (iconLeftUrl != null) {
                ImageLoadConfig mImageLoadInfo = ImageLoadConfig.newBuilder(leftImageCallback)
                        .setImageName(iconLeftUrl).build();
                imageLoader.loadImage(mImageLoadInfo);
            }

            if (iconRightUrl != null) {
                ImageLoadConfig mImageLoadInfo = ImageLoadConfig.newBuilder(rightImageCallback)
                        .setImageName(iconRightUrl).build();
                imageLoader.loadImage(mImageLoadInfo);
            }

            setButtonLeftState(STATE_NONE);
            setButtonRightState(STATE_NONE);
        }
    }

    /**
     * A null URL clears hasImage and hides the image view, so later state changes do not bring
     * back an old icon. Otherwise the loader fetches iconUrl into rightImageCallback, with
     * backupUrl passed as the backup image name.
     */
    public void loadRightIcon(String iconUrl, String backupUrl) {
        if (iconUrl == null) {
            rightButton.hasImage = false;
            rightButton.image.setVisibility(GONE);
        } else {
            ImageLoadConfig mImageLoadInfo = ImageLoadConfig.newBuilder(rightImageCallback)
                    .setImageName(iconUrl)
                    .setBackupImageName(backupUrl)
                    .build();
            imageLoader.loadImage(mImageLoadInfo);
        }
    }

    /**
     * This is the Glide target for the left icon. onLoadStarted shows the placeholder drawable
     * when the loader supplies one, and onResourceReady replaces it with the loaded bitmap; both
     * mark the button as having an image.
     */
    public CustomTarget<BitmapDrawable> leftImageCallback = new CustomTarget<BitmapDrawable>() {
        @Override
        public void onLoadCleared(Drawable drawable) {

        }

        @Override
        public void onResourceReady(BitmapDrawable bitmapDrawable,
                                    Transition<? super BitmapDrawable> glideAnimation) {
            leftButton.setButtonImage(bitmapDrawable);
        }

        @Override
        public void onLoadStarted(Drawable drawable) {
            if (drawable != null) {
                leftButton.setButtonImage(drawable);
            }
        }
    };

    public int getLeftButtonState() {
        return leftButtonState;
    }

    public int getRightButtonState() {
        return rightButtonState;
    }

    /**
     * Stores the state and applies it to the button; IconButton.setButtonState decides what each
     * value looks like.
     */
    public void setButtonLeftState(int state) {
        leftButtonState = state;
        leftButton.setButtonState(state);
    }

    public void setButtonRightState(int state) {
        rightButtonState = state;
        rightButton.setButtonState(state);
    }

    /**
     * Same flow as leftImageCallback, aimed at the right button.
     */
    public CustomTarget<BitmapDrawable> rightImageCallback = new CustomTarget<BitmapDrawable>() {
        @Override
        public void onLoadCleared(Drawable drawable) {

        }

        @Override
        public void onResourceReady(BitmapDrawable bitmapDrawable,
                                    Transition<? super BitmapDrawable> glideAnimation) {
            rightButton.setButtonImage(bitmapDrawable);
        }

        @Override
        public void onLoadStarted(Drawable drawable) {
            if (drawable != null) {
                rightButton.setButtonImage(drawable);
            }
        }
    };

    /**
     * Loads with no backup name; a null icon hides the right image.
     */
    public void setIconRight(String icon) {
        loadRightIcon(icon, null);
    }

    /**
     * Sets a drawable resource directly, bypassing the image loader, so a load still running for
     * the right button can later replace it.
     */
    public void setIconRightWithoutOverride(int resId) {
        rightButton.setButtonImage(
                getContext().getDrawable(resId));
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /**
     * Clicks on the block go to the right button, which in one-button mode is the only one
     * visible.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        setRightOnClickListener(listener);
    }

    /**
     * Tints the right button's background with the same tinter call the constructor uses for theme
     * colours; the overload below takes a hex string instead.
     */
    public void setRightButtonColor(int color) {
        colorsManager.tintDrawableColor(rightButton.getBackground(), color);
    }

    public void setRightButtonColor(String hex) {
        colorsManager.tintDrawableWithHex(rightButton.getBackground(), hex);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setTextColorRight(int textColor) {
        rightButton.setTextColor(textColor);
    }

    public void setTextLeft(String layoutName) {
        leftButton.setText(layoutName);
    }

    public void setTextRight(String layoutName) {
        rightButton.setText(layoutName);
    }

    /**
     * Moves only between modes 1 and 2: true while in 1 shows the left button, and false while in
     * 2 hides it. Any other combination, such as true while already in 2, changes nothing.
     */
    public void setTwoButtons(boolean twoButtonsMode) {
        if (twoButtonsMode && this.twoButtonsMode == 1) {
            this.twoButtonsMode = 2;
            leftButton.setVisibility(VISIBLE);
        } else if (!twoButtonsMode && this.twoButtonsMode == 2) {
            this.twoButtonsMode = 1;
            leftButton.setVisibility(GONE);
        }
    }
}
