/*
 * Base for expandable-list adapters over cart selection rows. It inflates group and child rows
 * once, caches their views in holders stored as view tags, and hands each bind to the subclass's
 * bindGroupView or bindChildView. Subclasses supply every dependency through injectDependencies,
 * which the constructor calls before reading context. The adapter also provides image-loading
 * helpers, records each group's expansion state, and sets the group's expand indicator.
 * SelectionTag carries a group index and an item id from a row to its click listener.
 */
package app.cart.combo.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.cache.ImageLoader;
import app.ui.item.customize.ExpansionState;
import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.formatter.IMenuFormatter;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.control.formatter.INutritionFormatter;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.layout.ScrollingTextView;
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox;
import com.norsarel.ao.core.ui.custom.widget.button.CustomRadioButton;
import com.norsarel.ao.core.ui.custom.widget.quantity.ModifierCellQuantityWidget;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public abstract class ModifierListAdapter extends BaseExpandableListAdapter {

  // view inflation and per-group expansion state
  public final LayoutInflater           inflater;
  /**
   * Keyed by group position and rewritten from isExpanded on every getGroupView call.
   */
  public final SparseArray<ExpansionState> expandStates;
  // Dependencies
  @Inject public ICartButler        cartButler;
  @Inject public Context                      context;
  // Callback
  public Refreshable callback;
  @Inject public ImageLoader                  imageLoader;
  @Inject public IMenuFormatter menuFormatter;
  @Inject public IMoneyFormatter money;
  @Inject public INutritionFormatter nutritionFormatter;
  @Inject public IStringsManager stringsManager;
  @Inject public ThemeTinter colorsManager;
  /**
   * Used as the edit button's click handler in child rows; it receives a CartLookupTag through the
   * view tag.
   */
  public View.OnClickListener childClickListener;

  /**
   * injectDependencies must run first because the inflater comes from the injected context. Fields
   * a subclass sets in its own constructor are not yet assigned when injectDependencies runs.
   */
  public ModifierListAdapter(Refreshable callback) {
    injectDependencies();
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.expandStates = new SparseArray<>();
    this.callback = callback;
  }

  /**
   * Loads the edit icon into the button, with a tinted vector placeholder.
   */
  public void bindEditButton(ImageButton editButton) {
    ImageLoadConfig imageConfig = ImageLoadConfig
        .newBuilder(editButton)
        .setImageName(context.getString(R.string.image_name_icon_edit_modifier))
        .setPlaceholderDrawableResourceId(R.drawable.ic_mode_edit_white_24dp)
        .setPlaceholderDrawableTintResourceId(R.color.itemCustomizationModifierCellEditIconTint)
        .build();
    imageLoader.loadImage(imageConfig);
  }

  /**
   * Loads a menu image by name, falling back to the menu placeholder image and the cart's design
   * id, then makes the view visible.
   */
  public void bindImage(ImageView itemImage, String imageName) {
    ImageLoadConfig imageConfig = ImageLoadConfig
        .newBuilder(itemImage)
        .setImageName(imageName)
        .setBackupImageName(context.getString(R.string.image_name_menu_placeholder))
        .setDesignId(cartButler.getCartDesignId())
        .setPlaceholderDrawableResourceId(R.drawable.thumbnail_placeholder)
        .build();
    imageLoader.loadImage(imageConfig);
    itemImage.setVisibility(View.VISIBLE);
  }

  public abstract void injectDependencies();

  /**
   * The last flag is true only when the row was just inflated, so subclasses can skip redundant
   * work on recycled rows.
   */
  public abstract void bindChildView(int groupPosition, final int childPosition, ChildViewHolder holder, View result, boolean b);

  @Override
  public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    // A new child row is inflated from the parent's context; if no inflater is available, null is
    // returned.
    if (convertView == null) {
      ChildViewHolder holder = new ChildViewHolder();
      LayoutInflater vi;
      vi = (LayoutInflater) parent
          .getContext()
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      if (vi == null) {return null;}
      convertView = vi.inflate(R.layout.view_customization_list, parent, false);

      // Bind your vars to the content
      holder.container = (RelativeLayout) convertView.findViewById(R.id.view_customization_list_container_rl);
      holder.name = (CustomTextView) convertView.findViewById(R.id.view_customization_list_name_tv);
      holder.radioButton = (CustomRadioButton) convertView.findViewById(R.id.view_customization_list_radio_button);
      holder.checkBox = (CustomCheckBox) convertView.findViewById(R.id.view_customization_list_check_box);
      // The tint is applied once when the row is created, not on every bind.
      holder.checkBox.applyButtonTint();
      holder.quantityWidget = (ModifierCellQuantityWidget) convertView.findViewById(R.id.view_customization_list_quantity_widget);
      holder.selectionsButton = (ImageButton) convertView.findViewById(R.id.view_customization_list_selections_button);
      holder.priceAndCalories = (CustomTextView) convertView.findViewById(R.id.view_customization_list_price_and_calories_tv);
      holder.nestedList = (ScrollingTextView) convertView.findViewById(R.id.view_customization_list_nested_list_tv);
      holder.errorMessage = (ScrollingTextView) convertView.findViewById(R.id.view_customization_list_error_message_tv);
      holder.icon = (ImageView) convertView.findViewById(R.id.view_customization_list_icon_iv);
      // Set resources
      holder.errorMessage.setText(stringsManager.get(R.string.Modifier_Error_ChildrenIncomplete));
      convertView.setTag(holder);

      bindChildView(groupPosition, childPosition, holder, convertView, true);
    } else {
      ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
      bindChildView(groupPosition, childPosition, holder, convertView, false);
    }
    return convertView;
  }


  public abstract void bindGroupView(int groupPosition, GroupViewHolder holder, View groupView);

  public View getGroupView(int groupPosition, boolean isExpanded, View groupView, ViewGroup parent) {
    // Create ViewHolder for each group
    GroupViewHolder holder;
    // Group rows use the inflater built from the injected context, unlike child rows.
    if (groupView == null) {
      groupView = this.inflater.inflate(R.layout.view_customization_list_group, parent, false);

      holder = new GroupViewHolder();
      holder.name = (CustomTextView) groupView.findViewById(R.id.frag_menu_modifier_group_name);
      holder.indicator = (ImageView) groupView.findViewById(R.id.frag_menu_modifier_group_indicator);
      holder.summary = (ScrollingTextView) groupView.findViewById(R.id.frag_menu_modifier_group_summary);
      holder.selectionCount = (CustomTextView) groupView.findViewById(R.id.frag_menu_modifier_group_selection_count);
      holder.errorMessage = (ScrollingTextView) groupView.findViewById(R.id.frag_menu_modifier_error_message);
      holder.price = (CustomTextView) groupView.findViewById(R.id.frag_menu_modifier_group_price);
      holder.discountedPrice = (CustomTextView) groupView.findViewById(R.id.frag_menu_modifier_group_price_discounted);
      groupView.setTag(holder);
    } else {
      holder = (GroupViewHolder) groupView.getTag();
    }

    bindGroupView(groupPosition, holder, groupView);
    // record the expansion state and update the indicator
    if (isExpanded) {
      expandStates.put(groupPosition, ExpansionState.EXPANDED);
    } else {
      expandStates.put(groupPosition, ExpansionState.NOT_EXPANDED);
    }
    // The state is stored and read back, so the indicator always follows the isExpanded passed in.
    if (expandStates.get(groupPosition) == ExpansionState.EXPANDED)
    {
      holder.indicator.setImageResource(R.drawable.navigation_expanded);
    } else
    {
      holder.indicator.setImageResource(R.drawable.navigation_expand);
    }
    colorsManager.tintImageView(holder.indicator, R.color.itemCustomizationModifierGroupCellArrow);
    return groupView;
  }

  /**
   * Stable ids require getGroupId and getChildId to return the same value for the same item across
   * data changes.
   */
  @Override public boolean hasStableIds()                                   {return true;}

  @Override public boolean isChildSelectable(int groupPosition, int childPosition) {return true;}

  /**
   * Stored as a row container's tag: groupIndex is the adapter's group position, and itemGroupId
   * identifies the choice or modifier inside that group.
   */
  public class SelectionTag
  {
    public int groupIndex;
    public int itemGroupId;

    public SelectionTag(int groupIndex, int itemGroupId) {
      this.groupIndex = groupIndex;
      this.itemGroupId = itemGroupId;
    }
  }

  //holder class for recycling rows
  public class ChildViewHolder
  {
    public RelativeLayout container;
    public ImageView icon;
    public CustomTextView name;
    public CustomTextView priceAndCalories;
    public ScrollingTextView nestedList;
    public ScrollingTextView errorMessage;
    public CustomRadioButton radioButton;
    public CustomCheckBox checkBox;
    public ModifierCellQuantityWidget quantityWidget;
    public ImageButton selectionsButton;
    /**
     * Name of the last image requested for this row, so a rebind can skip loading the same image
     * again.
     */
    public String imageName;
  }

  /**
   * Views of a group header row, kept as that row's tag so a recycled header reuses them.
   */
  public class GroupViewHolder
  {
    public CustomTextView name;
    public ImageView indicator;
    public ScrollingTextView summary;
    public CustomTextView selectionCount;
    public ScrollingTextView errorMessage;
    public CustomTextView price;
    public CustomTextView discountedPrice;
  }

}
