/*
 * Shows a sub-menu's items in a RecyclerView as list rows or square tiles, followed by a
 * nutritional disclaimer footer when that string is non-empty. The constructor takes its services
 * from the Dagger component, maps each menu item to a SubMenuEntry, reads display settings and
 * starts async loads of the customize and add-to-cart icons. Rows bound before an icon arrives get
 * a tinted bundled drawable and are queued in pencilViews or cartViews. Each Glide target then
 * pushes the loaded icon into its queued views and empties the queue. Row, pencil and cart taps
 * are wired on every bind to listener objects that receive the adapter, position and holder.
 */
package app.menu.ui.list;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.ImageLoader;
import app.di.AppUtilsKt;
import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.IMenuButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.IMenuFormatter;
import com.norsarel.ao.core.control.formatter.INutritionFormatter;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.layout.SquareRelativeLayout;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SubMenuAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Inject public ICartButler cartButler;
    @Inject public ThemeTinter colorsManager;
    @Inject public Context context;
    @Inject public ImageLoader imageLoader;
    @Inject public IMenuButler menuButler;
    @Inject public IMenuFormatter menuFormatter;
    @Inject public INutritionFormatter nutritionFormatter;
    @Inject public ISettingsButler settingsButler;
    @Inject public IStringsManager stringsManager;

    /**
     * Entry i is shown at adapter position i; position items.size() is the footer, and it exists
     * only when the disclaimer is non-empty.
     */
    public List<SubMenuEntry> items;
    public ItemActionListener pencilListener;
    public ItemActionListener cartListener;
    public ItemActionListener itemListener;
    /**
     * This flag, along with disclaimer and tileFormat, is read once in the constructor, so later
     * settings changes reach only a newly built adapter.
     */
    public boolean showThumbnails;
    public String disclaimer;
    public boolean tileFormat;
    /**
     * Pencil icons bound while pencilDrawable is still null; pencilTarget replaces their image and
     * then clears the list.
     */
    public List<ImageView> pencilViews;
    /**
     * Add-to-cart icons bound while cartDrawable is still null; cartTarget drains this list.
     */
    public List<ImageView> cartViews;
    /**
     * Stays null until the matching Glide target delivers, and from then on binds apply it
     * directly instead of queuing.
     */
    public Drawable pencilDrawable;
    public Drawable cartDrawable;

    public SubMenuAdapter2(List<NoloMenuItem> menuItems) {
        // The cast to the concrete component is needed to reach its provider fields; if the
        // injector is some other implementation, it throws ClassCastException.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        cartButler = component.provideCartButlerProvider.get();
        colorsManager = component.provideColorsManagerProvider.get();
        context = AppUtilsKt.provideContext(component.engageModule);
        imageLoader = component.provideImageLoaderProvider.get();
        menuButler = component.provideMenuButlerProvider.get();
        menuFormatter = component.provideMenuFormatterProvider.get();
        nutritionFormatter = component.provideNutritionFormatterProvider.get();
        settingsButler = component.provideSettingsButlerProvider.get();
        stringsManager = component.provideStringsManagerProvider.get();
        // MenuItemMapper turns each menu item into a row entry with this adapter in scope; the raw
        // List cast drops the Stream's element type so the result fits List<SubMenuEntry>.
        items = (List) com.annimon.stream.Stream.of(menuItems)
                .map(new MenuItemMapper(this))
                .collect(com.annimon.stream.Collectors.toList());
        showThumbnails = settingsButler.showMenuItemThumbnails();
        disclaimer = stringsManager.get(R.string.MenuItem_NutritionalDisclaimer);
        // Any format other than "tile" selects the list layout; a null format throws here because
        // equals is called on it.
        tileFormat = settingsButler.getSubMenuFormat().equals("tile");
        pencilViews = new ArrayList<>();
        cartViews = new ArrayList<>();

        // pencilTarget and cartTarget are field initializers, so they already exist when the
        // constructor body passes them to the loader.
        imageLoader.loadImage(ImageLoadConfig.newBuilder(pencilTarget)
            .setImageName(context.getString(R.string.image_name_icon_submenu_customize_icon))
            .build());

        imageLoader.loadImage(ImageLoadConfig.newBuilder(cartTarget)
            .setImageName(context.getString(R.string.image_name_icon_submenu_add_to_cart_icon))
            .build());
    }

    /**
     * Receives the customize icon and casts it to BitmapDrawable. It applies the icon to every
     * queued pencil view, then empties the queue so later binds use pencilDrawable directly.
     */
    public com.bumptech.glide.request.target.CustomTarget pencilTarget = new com.bumptech.glide.request.target.CustomTarget() {
        @Override
        public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transaction) {
            pencilDrawable = (BitmapDrawable) resource;
            for(ImageView imageView: pencilViews) {
                imageView.setImageDrawable(pencilDrawable);
            }
            // Clearing stops a later delivery from re-applying the icon to these views and lets
            // the list drop views that have been recycled.
            pencilViews.clear();
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {

        }
    };

    /**
     * Same flow as pencilTarget, but for the add-to-cart icon, draining cartViews and filling
     * cartDrawable.
     */
    public com.bumptech.glide.request.target.CustomTarget cartTarget = new com.bumptech.glide.request.target.CustomTarget() {
        @Override
        public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transaction) {
            cartDrawable = (BitmapDrawable) resource;
            for(ImageView imageView: cartViews) {
                imageView.setImageDrawable(cartDrawable);
            }
            cartViews.clear();
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {

        }
    };

    //region Interfaces
    public interface ItemActionListener {
        /**
         * Called with the row view, its adapter position and the icon view that was tapped.
         */
        void onItemAction(View view, int position, ImageView actionIcon);
    }
    //endregion

    //region Adapter
    @Override
    public int getItemCount() {
        // For example, 5 entries with a non-empty disclaimer give 6 positions, the sixth being the
        // footer; a null or empty disclaimer gives 5.
        int count = items.size();
        if (disclaimer != null && !disclaimer.isEmpty()) {
            count++;
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        // The footer position has no entry behind it, so it reports id 0.
        if (position < items.size()) {
            SubMenuEntry itemData = getItem(position);
            return itemData.item.getId();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the footer at position items.size(), and every earlier position is type 0.
        // Without a disclaimer the count stops before that position, so type 1 never occurs.
        return position == items.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders are created only for viewType 1, so this check matches getItemViewType.
        if (viewHolder instanceof FooterViewHolder) {

            ((FooterViewHolder)viewHolder).disclaimerView.setText(stringsManager.get(R.string.MenuItem_NutritionalDisclaimer));

        } else {

            // Every other holder came from the type 0 branch of onCreateViewHolder, so the cast
            // holds.
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            SubMenuEntry itemData = getItem(position);
            final NoloMenuItem item = itemData.item;
            int id = item.getId();

            // The placeholder is set before the async load so that a recycled holder does not keep
            // the previous item's picture while the new one loads.
            if (showThumbnails) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.drawable.thumbnail_placeholder);

                // Both the transition name and the image name derive from the item id; for id 42,
                // the image name is the formatter's prefix followed by "42".
                AppUtilsKt.setTransitionName(holder.imageView, id);
                String transImageName = menuFormatter.getMenuItemImagePrefix() + id;
                ImageLoadConfig.Builder configBuilder = ImageLoadConfig.newBuilder(holder.imageView)
                    .setImageName(transImageName)
                    .setBackupImageName(context.getString(R.string.image_name_menu_placeholder))
                    .setScaleType(ImageLoadConfig.NO_SCALING)
                    .setDesignId(cartButler.getCartDesignId())
                    .setPlaceholderDrawableResourceId(R.drawable.thumbnail_placeholder);
                // In tile format the thumbnail placeholder is also tinted and the tile background
                // is set to the theme's secondary color; this happens only when thumbnails are
                // shown.
                if (tileFormat) {
                    configBuilder.setPlaceholderDrawableTintResourceId(R.color.menuTilePlaceholderTint);
                    holder.itemLayout.setBackgroundColor(colorsManager.getThemeColor(R.color.secondary));
                }
                imageLoader.loadImage(configBuilder.build());
            }

            String name = item.getDisplayName();
            holder.nameView.setText(name);

            holder.priceView.setVisibility(View.VISIBLE);
            String calories = itemData.calories;
            String price = itemData.price;

            // With calories, a price "4.99" and calories "250 Cal" show as "4.99 | 250 Cal"; when
            // calories is null, only the price is shown.
            if (calories != null) {
                holder.priceView.setText(String.format("%s | %s", price, calories));
            } else {
                holder.priceView.setText(price);
            }

            // Listeners are rebuilt on each bind with the current position, so a recycled holder
            // does not act on its previous row.
            holder.container.setOnClickListener(new ItemSelectClickListener(this, position, holder));

            // Items that allow modifications show the pencil. For the rest it is GONE in tiles,
            // and INVISIBLE in lists so that it still holds its space.
            boolean needCustomize = menuButler.modificationsAvailableForMenuItem(item);
            if (needCustomize) {
                // Until the customize icon arrives, the row shows the bundled pencil with a tint,
                // and the view is queued for pencilTarget to replace.
                if (pencilDrawable == null) {
                    pencilViews.add(holder.pencilView);
                    holder.pencilView.setImageDrawable(context.getDrawable(R.drawable.ic_edit_item_pencil));
                    colorsManager.tintImageView(holder.pencilView, R.color.subMenuPencilTint);
                } else {
                    holder.pencilView.setImageDrawable(pencilDrawable);
                }
                holder.pencilView.setVisibility(View.VISIBLE);
                holder.pencilView.setOnClickListener(new ItemClickListener(this, position, holder));
            } else {
                holder.pencilView.setVisibility(tileFormat ? View.GONE : View.INVISIBLE);
            }

            // The add-to-cart icon shows only when the item has no required modifications.
            // Otherwise it is hidden the same way as the pencil, depending on tileFormat.
            boolean needMods = menuButler.modificationsRequiredForMenuItem(item);
            if (!needMods) {
                // Same fallback-and-queue step as the pencil, using cartViews, the bundled cart
                // icon and its own tint color.
                if (cartDrawable == null) {
                    cartViews.add(holder.cartView);
                    holder.cartView.setImageDrawable(context.getDrawable(R.drawable.ic_add_to_cart));
                                        colorsManager.tintImageView(holder.cartView, R.color.subMenuCartTint);
                } else {
                    holder.cartView.setImageDrawable(cartDrawable);
                }
                holder.cartView.setVisibility(View.VISIBLE);
                holder.cartView.setOnClickListener(new ItemActionClickListener(this, position, holder));
            } else {
                holder.cartView.setVisibility(tileFormat ? View.GONE : View.INVISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        // viewType 1 builds the footer; any other type builds an item row, inflated from the tile
        // or list layout chosen by tileFormat.
        if (viewType == 1) {
            return new FooterViewHolder(LayoutInflater.from(c).inflate(R.layout.view_submenu_footer, parent, false));
        } else {
            int layout = tileFormat ? R.layout.view_submenu_tile_item : R.layout.view_submenu_list_item;
            return new ItemViewHolder(LayoutInflater.from(c).inflate(layout, parent, false));
        }
    }

    /**
     * Returns null for the footer position or any later one; onBindViewHolder calls it only for
     * item positions.
     */
    public SubMenuEntry getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }
    //endregion

    //region ViewHolder
    public class ItemViewHolder extends  RecyclerView.ViewHolder {
        public ViewGroup container;
        public CustomTextView nameView;
        public CustomTextView priceView;
        public ImageView cartView;
        public ImageView pencilView;
        public ImageView imageView;
        public SquareRelativeLayout itemLayout;

        /**
         * Both the tile and list layouts need every id looked up here, because cartView and
         * pencilView are used at once and would throw if missing.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup)itemView.findViewById(R.id.view_submenu_item_container);
            nameView = (CustomTextView)itemView.findViewById(R.id.view_submenu_item_name_tv);
            priceView = (CustomTextView)itemView.findViewById(R.id.view_submenu_item_price_and_calories_tv);
            imageView = (ImageView)itemView.findViewById(R.id.view_submenu_item_iv);
            pencilView = (ImageView)itemView.findViewById(R.id.view_submenu_item_pencil_iv);
            cartView = (ImageView)itemView.findViewById(R.id.view_submenu_item_add_to_cart_iv);
            // Tagging the cart icon with its holder lets code that has only the icon view get back
            // to the row's views.
            cartView.setTag(this);
            itemLayout = (SquareRelativeLayout)itemView.findViewById(R.id.view_submenu_item_rl);

            // Both icons are marked important for accessibility so accessibility services treat
            // them as targets of their own, apart from the row.
            pencilView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            cartView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

    }

    public class FooterViewHolder extends  RecyclerView.ViewHolder {
        public CustomTextView disclaimerView;

        /**
         * Holds only the disclaimer text view, which onBindViewHolder fills from the strings
         * manager.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
            disclaimerView = (CustomTextView)itemView.findViewById(R.id.view_submenu_calorie_disclaimer_tv);
        }
    }
    //endregion
}
