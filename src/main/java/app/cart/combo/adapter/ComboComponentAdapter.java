/*
 * Binds a combo item's components into an expandable list. Each component is a group row, and each
 * of its cart item groups is a child row shown as a single radio choice. Child rows show the item
 * image, the name, the price at the combo's selected level, calories, nested selections with an
 * edit button, and an error when the selected choice is incomplete. Tapping an unselected row runs
 * a ComboSelectListener, which writes that item group id into the component and rebinds the whole
 * list. Group and child positions index straight into comboItem's component list.
 */
package app.cart.combo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.cart.CartComboComponent;
import com.norsarel.ao.core.model.cart.CartComboItem;
import com.norsarel.ao.core.model.cart.CartComboItemGroup;
import com.norsarel.ao.core.model.cart.CartLookupTag;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;
import com.unionjoints.engage.R;

public class ComboComponentAdapter extends ModifierListAdapter {
  
  /**
   * The combo being customized. Every position lookup reads its component list, and
   * ComboSelectListener changes the selection on those components in place.
   */
  public CartComboItem comboItem;
  
  /**
   * super(callback) runs injectDependencies before this constructor body, so comboItem is still
   * null during injection.
   */
  public ComboComponentAdapter(CartComboItem comboItem, Refreshable callback) {
    super(callback);
    this.comboItem = comboItem;
  }
  
  /**
   * Fills each dependency from the Dagger component's providers by hand. The base constructor
   * reads context right after this call, so every field it uses must be set here.
   */
  @Override public void injectDependencies() {
    DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
    cartButler = injector.provideCartButlerProvider.get();
    colorsManager = injector.provideColorsManagerProvider.get();
    context = AppUtilsKt.provideContext(injector.engageModule);
    imageLoader = injector.provideImageLoaderProvider.get();
    menuFormatter = injector.provideMenuFormatterProvider.get();
    money = injector.provideMoneyFormatterProvider.get();
    nutritionFormatter = injector.provideNutritionFormatterProvider.get();
    stringsManager = injector.provideStringsManagerProvider.get();
  }

  /**
   * dataChanged is true only for a freshly inflated row, which forces the image to load even if
   * the name matches.
   */
  @Override public void bindChildView(int groupPosition, final int childPosition, ChildViewHolder holder, View convertView, boolean dataChanged) {

    CartComboComponent component = comboItem.getComponents().get(groupPosition);
    CartComboItemGroup child = getChild(groupPosition, childPosition);
    // A row counts as selected when its item group id equals the id stored on the component.
    boolean isSelected = component.getSelectedItemGroupId() == child.getItemGroupId();
    String imageName;

    NoloSalesItem salesItem = child.getSelectedItem();
    if (salesItem != null) {
      imageName = context.getString(R.string.image_name_icon_sales_item) + salesItem.getPosItemId();
      // A recycled holder that already shows this image name skips the reload; holder.imageName
      // records the last image requested.
      if (dataChanged || !imageName.equals(holder.imageName)) {
        holder.imageName = imageName;
        ImageView itemImage = holder.icon;
        bindImage(itemImage, imageName);
      }
    }
    holder.name.setText(child.getDisplayName());
    holder.selectionsButton.setContentDescription(child.getDisplayName() + " " + stringsManager.get(R.string.content_description_nested_modifier_edit));

    // Bind displayed price
    salesItem = child.getSelectedItem();
    if (salesItem == null)
      holder.priceAndCalories.setVisibility(View.GONE);
    else {
      // The price comes from the combo's selected level, so the same choice can show different
      // prices at different levels.
      Money salesItemPrice = child.getSelectedPriceAtComboLevel(comboItem.getSelectedLevel());
      boolean hasPrice = salesItemPrice.isGreaterThanZero();
      String calString = nutritionFormatter.getSalesItemCalorieString(salesItem.getSalesItemId(), comboItem.getMenuItem().getCaloricServingUnit());
      boolean hasCals = null != calString && !calString.isEmpty();
      // There are four cases. With no price and no calories the line is hidden. With both, it
      // shows the formatted price, then " | ", then the calorie string. With only one of them, it
      // shows that one alone. A zero price counts as no price.
      if (!hasPrice && !hasCals)
        holder.priceAndCalories.setVisibility(View.GONE);
      else {
        if (hasPrice && hasCals) {
          String displayPrice = money.format(salesItemPrice) + " | " + calString;
          holder.priceAndCalories.setText(displayPrice);
        } else {
          if (hasPrice) {
            String displayPrice = money.format(salesItemPrice);
            holder.priceAndCalories.setText(displayPrice);
          } else {
            holder.priceAndCalories.setText(calString);
          }
        }
        holder.priceAndCalories.setVisibility(View.VISIBLE);
      }
    }

    // Only the selected row with selections shows nested names and the edit button. The button's
    // CartLookupTag carries the child's id path with index 0 for childClickListener.
    if (isSelected && child.hasSelections()) {
      String nestedItemNames = child.getSelectedItem().getDisplayName();
      holder.nestedList.setText(nestedItemNames);
      holder.nestedList.setVisibility(nestedItemNames.isEmpty() ? View.GONE : View.VISIBLE);
      bindEditButton(holder.selectionsButton);
      holder.selectionsButton.setTag(new CartLookupTag(child.getIdPath(), 0));
      holder.selectionsButton.setOnClickListener(childClickListener);
      holder.selectionsButton.setVisibility(View.VISIBLE);
    } else {
      holder.nestedList.setVisibility(View.GONE);
      holder.selectionsButton.setVisibility(View.GONE);
    }
    // The incomplete-selection error appears only on the selected row; unselected rows never show
    // it.
    if (isSelected && !child.meetsRequirements()) {
      holder.errorMessage.setVisibility(View.VISIBLE);
    } else {
      holder.errorMessage.setVisibility(View.GONE);
    }
    
    // Selecting a row makes its item group the component's selection
    SelectionTag tag = new SelectionTag(groupPosition, child.getItemGroupId());
    // Combo choices are single-select, so the quantity widget and checkbox are hidden and only the
    // radio button shows.
    holder.quantityWidget.setVisibility(View.GONE);
    holder.checkBox.setVisibility(View.GONE);
    holder.radioButton.setVisibility(View.VISIBLE);
    holder.radioButton.setChecked(isSelected);
    // The selected row is disabled and not clickable, so tapping it again does not re-select or
    // refresh. A new listener is attached on every bind.
    boolean canClick = (!isSelected);
    holder.container.setClickable(canClick);
    holder.container.setEnabled(canClick);
    holder.container.setTag(tag);
    holder.container.setOnClickListener(new ComboSelectListener(this));
  }

  /**
   * Fills the component header with its name, the selected choice's name as a summary, and any
   * inline error from the menu formatter. Selection count and prices are always hidden for combo
   * components.
   */
  @Override public void bindGroupView(int groupPosition, GroupViewHolder holder, View groupView) {
    CartComboComponent component = comboItem.getComponents().get(groupPosition);

    if (component != null) {
      holder.name.setText(component.getName());
      CartComboItemGroup selectedItem = component.getSelectedItemGroup();
      if (selectedItem != null) {
        holder.summary.setText(selectedItem.getDisplayName());
        holder.summary.setVisibility(View.VISIBLE);
      } else
        holder.summary.setVisibility(View.GONE);

      String error = menuFormatter.getComponentInlineError(component);
      if (error != null && !error.isEmpty()) {
        holder.errorMessage.setText(error);
        holder.errorMessage.setVisibility(View.VISIBLE);
      } else
        holder.errorMessage.setVisibility(View.GONE);

      holder.selectionCount.setVisibility(View.GONE);
      holder.price.setVisibility(View.GONE);
      holder.discountedPrice.setVisibility(View.GONE);
    }
    // A null component hides the whole group row, so a recycled view does not keep stale text
    // visible.
    groupView.setVisibility(component == null ? View.GONE : View.VISIBLE);
  }

  /**
   * Child position indexes the component's cart item group list directly; an out-of-range position
   * throws from the list.
   */
  @Override public CartComboItemGroup getChild(int groupPosition, int childPosition) {
    return comboItem.getComponents().get(groupPosition).getCartItemGroups().get(childPosition);
  }

  public CartComboComponent getComponent(int groupPosition) {
    return comboItem.getComponents().get(groupPosition);
  }

  /**
   * Child ids are item group ids. Because the base reports stable ids, these must stay the same
   * for a given choice across refreshes.
   */
  @Override public long getChildId(int groupPosition, int childPosition) {
    return getChild(groupPosition, childPosition).getItemGroupId();
  }

  @Override public int getChildrenCount(int groupPosition) {return comboItem.getComponents().get(groupPosition).getItemGroupCount();}

  @Override public Object getGroup(int groupPosition) {return comboItem.getComponents().get(groupPosition);}

  @Override public int getGroupCount() {return comboItem.getComponentCount();}

  @Override public long getGroupId(int groupPosition) {return comboItem.getComponents().get(groupPosition).getId();}
  
}
