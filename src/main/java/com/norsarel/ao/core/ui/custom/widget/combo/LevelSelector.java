/*
 * Builds a picker of three level buttons under a header and a chevron. Each button carries level
 * 0, 1 or 2, equal to its array index. selectLevel marks the one button whose level matches,
 * setAvailableLevels hides buttons outside a set, and toggleExpanded flips the button row using
 * the shared collapsed flag. Clicks on the header and the buttons go to a
 * LevelSelectorClickListener, and clicks on the chevron go to a LevelClearListener, each built
 * around this view.
 */
package com.norsarel.ao.core.ui.custom.widget.combo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.level.LevelClearListener;
import app.ui.level.LevelSelectorClickListener;
import app.ui.tint.ThemeTinter;
import com.annimon.stream.Stream;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

import java.util.Set;

import javax.inject.Inject;

/**
 * The combo level selector view
 */

@SuppressWarnings("FieldCanBeLocal")
public class LevelSelector extends LinearLayout {
    public CustomTextView headerText;
    public ImageView chevron;
    public View divider;
    public LinearLayout buttonsContainer;
    public LevelSelectorButton[] levelButtons;

    public OnLevelSelectedListener onLevelSelectedListener;

    public Context context;
    public boolean collapsed = true;
    public LinearLayout container;

    @Inject
    public ThemeTinter colorsManager;

    public LevelSelector(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ThemeTinter is taken by hand from the component's provider instead of being
        // injected, and it must be set before the chevron is tinted below.
        DaggerEngageComponent appComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        colorsManager = appComponent.provideColorsManagerProvider.get();

        // Inflating into this view must come before every findViewById call, or those calls would
        // find nothing.
        inflate(context, R.layout.view_level_selector, this);
        this.context = context;

        container = (LinearLayout) findViewById(R.id.view_level_selector_container);
        headerText = (CustomTextView) findViewById(R.id.view_level_selector_header_tv);
        chevron = (ImageView) findViewById(R.id.view_level_selector_chevron_iv);

        headerText.setOnClickListener(new LevelSelectorClickListener(this));
        chevron.setOnClickListener(new LevelClearListener(this));
        chevron.setImageResource(R.drawable.navigation_expanded);
        colorsManager.tintImageView(chevron, R.color.itemCustomizationModifierGroupCellArrow);
        divider = findViewById(R.id.view_level_selector_divider);
        buttonsContainer = (LinearLayout) findViewById(R.id.view_level_selector_buttons_ll);

        // The array index equals the level each button gets below, so setTexts addresses buttons
        // by index and selectLevel by level.
        levelButtons = new LevelSelectorButton[3];
        levelButtons[0] = (LevelSelectorButton) findViewById(R.id.view_level_selector_small_button);
        levelButtons[1] = (LevelSelectorButton) findViewById(R.id.view_level_selector_medium_button);
        levelButtons[2] = (LevelSelectorButton) findViewById(R.id.view_level_selector_large_button);

        levelButtons[0].setLevel(0);
        levelButtons[1].setLevel(1);
        levelButtons[2].setLevel(2);

        Stream<LevelSelectorButton> buttons = Stream.of(levelButtons);
        while (buttons.iterator().hasNext()) {
            LevelSelectorButton button = (LevelSelectorButton) buttons.iterator().next();
            button.setSelected(false);
            // buttonClickListener is a field initializer, which runs right after the super call,
            // so it is already set when this line runs.
            button.setOnClickListener(buttonClickListener);
        }
    }

    /**
     * Selects the button whose level equals the argument and deselects every other one. A level no
     * button has deselects all of them.
     */
    public void selectLevel(final int level) {
        Stream<LevelSelectorButton> buttons = Stream.of(levelButtons);
        while (buttons.iterator().hasNext()) {
            LevelSelectorButton button = (LevelSelectorButton) buttons.iterator().next();
            button.setSelected(level == button.getLevel());
        }
    }

    /** Clears the selection without telling the level listener. */
    public void reset() {
        // -1 matches none of the levels 0 to 2 that the constructor assigns.
        selectLevel(-1);
    }

    public void setTexts(String headerText, String smallText, String mediumText, String largeText) {
        this.headerText.setText(headerText);
        // Small, medium and large go to levels 0, 1 and 2 in that order.
        this.levelButtons[0].setText(smallText);
        this.levelButtons[1].setText(mediumText);
        this.levelButtons[2].setText(largeText);
    }

    public final void toggleExpanded() {
        // The flag is read before it flips. With collapsed true, its starting value, the call
        // hides the buttons, shows navigation_expand and sets collapsed to false, so the next call
        // shows them again.
        int src = collapsed ? R.drawable.navigation_expand : R.drawable.navigation_expanded;
        int visibility = collapsed ? View.GONE : View.VISIBLE;

        buttonsContainer.setVisibility(visibility);
        chevron.setImageResource(src);
        colorsManager.tintImageView(chevron, R.color.itemCustomizationModifierGroupCellArrow);
        collapsed = !collapsed;
    }

    public void setAvailableLevels(Set<Integer> availableLevels) {
        final Set<Integer> finalAvailableLevels = availableLevels;

        Stream<LevelSelectorButton> buttons = Stream.of(levelButtons);
        while (buttons.iterator().hasNext()) {
            LevelSelectorButton input = (LevelSelectorButton) buttons.iterator().next();
            // An empty set hides every button, and a null set throws a NullPointerException here.
            if(finalAvailableLevels.contains(input.getLevel())) {
                input.setVisibility(VISIBLE);
            } else {
                input.setVisibility(GONE);
            }
        }
    }


    /**
     * Listeners
     */
    public View.OnClickListener buttonClickListener = new LevelSelectorClickListener(this);

    public void setOnLevelSelectedListener(OnLevelSelectedListener listener) {
        this.onLevelSelectedListener = listener;
    }

    /**
     * INTERFACES
     */

    public interface OnLevelSelectedListener {
        void onLevelSelected(int level);
    }

}
