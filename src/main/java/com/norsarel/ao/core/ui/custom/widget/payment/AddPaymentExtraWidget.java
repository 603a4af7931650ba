package com.norsarel.ao.core.ui.custom.widget.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.payment.AddExtraClickListener;
import app.ui.payment.AddExtraRetryListener;
import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

import javax.inject.Inject;

/**
 * A custom view that contains a collapsible container that also sets a view as clickable for the
 * user to expand the view. It will be collapsed by default
 */

public class AddPaymentExtraWidget extends RelativeLayout {
    @Inject
    public ThemeTinter colorsManager = ((DaggerEngageComponent) EngageDaggerManager.getInjector())
            .provideColorsManagerProvider.get();

    public CustomTextView collapsedText;
    public RelativeLayout expandedContainer;

    public View extraView;

    public OpenContainerListener openListener;

    /**
     * Instantiates a new Add payment extra widget.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public AddPaymentExtraWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first because the findViewById calls below look up views from this
        // layout.
        inflate(context, R.layout.widget_add_payment_extra, this);

        collapsedText = findViewById(R.id.widget_add_payment_extra_collapsed_tv);
        expandedContainer = findViewById(R.id.widget_add_payment_extra_expanded_view_container);
        ImageView cancelButton = findViewById(R.id.widget_add_payment_extra_cancel_icon_iv);

        colorsManager.tintImageView(cancelButton, R.color.paymentCollapseAddExtraIcon);
        colorsManager.setTextViewDrawable(collapsedText, R.color.paymentCollapseAddExtraIcon,
                R.drawable.ic_add_white_36dp);

        collapsedText.setVisibility(View.VISIBLE);
        // Clicking the collapsed text and the cancel icon are both handled by outside listeners
        // that get this widget.
        collapsedText.setOnClickListener(new AddExtraClickListener(this));
        cancelButton.setOnClickListener(new AddExtraRetryListener(this));
    }

    /**
     * Collapses this view and the extra view within it and sets it's visibility to GONE
     */
    public void collapse() {
        expandedContainer.setVisibility(View.GONE);
        // extraView is set only by addView, so calling this before a child is added throws a
        // NullPointerException.
        extraView.setVisibility(View.GONE);
    }

    /**
     * Only allows a single view to be added to this container
     *
     * @param child the child view that should be added to the container
     */
    @Override
    public void addView(View child) {
        // Only the last child added is tracked in extraView. Earlier children stay in the
        // container but are no longer hidden by collapse.
        expandedContainer.addView(child);
        extraView = child;
        child.setVisibility(View.GONE);
    }

    /**
     * Sets up the widget's collapsed textview
     *
     * @param addText   the text that should be in the collapsed textview
     * @param iconResId the icon that should be behind the text
     */
    public void setCollapsedText(String addText, int iconResId) {
        collapsedText.setText(addText);
        colorsManager.setTextViewDrawable(collapsedText, R.color.paymentExtraCollapsedIcon, iconResId);
    }

    /**
     * Sets the open container listener.
     *
     * @param listener the listener
     */
    public void setOpenContainerListener(OpenContainerListener listener) {
        openListener = listener;
    }

    /**
     * Returns an interface listener for when this container is opened
     */
    public interface OpenContainerListener {
        /**
         * When the container is opened this method is called
         */
        void onOpen();
    }
}
