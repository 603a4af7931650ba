package app.ui.item.customize.listeners;

import android.view.View;

import app.navigation.NavEvent;
import app.navigation.args.ModifierArgs;

import com.norsarel.ao.core.model.cart.CartLookupTag;

import java.util.List;

/*
 * Click listener for modifiers in a modifier group. Navigates to the clicked modifier
 * using the id path and level from its lookup tag.
 */
public final class ModifierItemClickListener implements View.OnClickListener {
   public final ItemCustomizeBaseFragment fragment;
   public final NavEvent navigationTarget;

   public ModifierItemClickListener(ItemCustomizeBaseFragment fragment, NavEvent navigationTarget) {
      this.fragment = fragment;
      this.navigationTarget = navigationTarget;
   }

   @Override
   public final void onClick(View view) {
      // The fragment's item is stored as pending before navigating so the next page edits the same
      // object.
      fragment.cartButler.setPendingCartItem(fragment.cartItem);

      CartLookupTag tag = (CartLookupTag) view.getTag();

      List<Long> idPath = tag.getIdPath();
      // Clicks are ignored when there is no item or when the tag carries no path, since the next
      // page could not find its modifier.
      if (fragment.cartItem == null || idPath == null || idPath.isEmpty()) {
         return;
      }

      fragment.navigateToTargetFromInitiator(navigationTarget, new ModifierArgs(idPath, tag.getLevel()), false);
   }
}
