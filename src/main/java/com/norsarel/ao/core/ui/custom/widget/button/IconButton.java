/*
 * Makes a button from an inflated container holding a label, an optional image and a progress bar.
 * Background, click listener and callOnClick are forwarded to the inner container, so tinting and
 * clicks act on it rather than on the outer layout. setButtonState switches between the normal,
 * disabled and loading looks. hasImage records whether an image has been set, so those switches
 * show the image only when one exists.
 */
package com.norsarel.ao.core.ui.custom.widget.button;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.loading.CustomProgressBar;
import com.unionjoints.engage.R;

public class IconButton extends LinearLayout {

    public LinearLayout container;
    public CustomTextView label;
    public ImageView image;
    public CustomProgressBar progressBar;
    /**
     * setButtonImage sets this flag; it is cleared only from outside, as ButtonBlock.loadRightIcon
     * does for a null icon.
     */
    public boolean hasImage;

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_icon_button, this);

        container = findViewById(R.id.icon_button_container_ll);
        label = findViewById(R.id.icon_button_label_tv);
        image = findViewById(R.id.icon_button_image_iv);
        progressBar = findViewById(R.id.icon_button_progress_pb);
    }

    @Override public boolean callOnClick() {
        return container.callOnClick();
    }

    @Override
    public Drawable getBackground() {
        return container.getBackground();
    }

    @Override
    public void setBackground(Drawable background) {
        container.setBackground(background);
    }

    public void setButtonImage(Drawable resource) {

        hasImage = true;
        // The drawable goes into the image view's background, not its source, so it is drawn to
        // fill the view's bounds.
        image.setVisibility(VISIBLE);
        image.setBackground(resource);
    }

    // 1 = disabled, 2 = loading, anything else = normal
    public void setButtonState(int buttonState) {
        // For example, state 2 keeps the view enabled but makes the container unclickable, hides
        // the label and image, dims to 0.75 and shows the spinner. State 1 disables the view,
        // keeps its content visible and dims to 0.5.
        switch (buttonState) {
            case 1:
                setEnabled(false);
                label.setVisibility(VISIBLE);
                if (hasImage) image.setVisibility(VISIBLE);
                container.setClickable(false);
                container.setAlpha(0.5f);
                progressBar.setVisibility(GONE);
                break;
            case 2:
                setEnabled(true);
                label.setVisibility(GONE);
                if (hasImage) image.setVisibility(GONE);
                container.setClickable(false);
                container.setAlpha(0.75f);
                progressBar.setVisibility(VISIBLE);
                break;
            case ButtonBlock.STATE_NONE:
            default:
                setEnabled(true);
                label.setVisibility(VISIBLE);
                if (hasImage) image.setVisibility(VISIBLE);
                container.setClickable(true);
                container.setAlpha(1.0f);
                progressBar.setVisibility(GONE);
                break;
        }
    }

    @Override public void setOnClickListener(OnClickListener l) {
        container.setOnClickListener(l);
    }

    public void setProgressTint(int color) {
        // mutate gives this bar its own drawable state, so the colour filter does not spread to
        // other bars that share the same drawable.
        progressBar.getIndeterminateDrawable().mutate()
                .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setTextColor(int textColor) {
        label.setTextColor(textColor);
    }
}
