/*
 * Binds a list of NavigationRequest entries to navigation drawer rows. The constructor pulls its
 * collaborators straight from the Dagger component, and callers then fill items and set
 * selectedSection, which getView reads on every bind. A row is a header when item.animated is set
 * and a regular entry otherwise, and a recycled view is reused only when its ViewHolder's isHeader
 * matches. Regular rows get a highlight, a title colour, an icon through loadImage and an unread
 * counter, and either kind may swap its icon for a progress bar.
 */
package app.navigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.di.AppUtilsKt;
import app.ui.tint.ThemeTinter;
import app.cache.ImageLoader;
import app.navigation.request.NavigationRequest;

import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IMessagesButler;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NavigationDrawerAdapter extends BaseAdapter {

    @Inject
    public Context context;

    @Inject
    public ImageLoader imageLoader;

    @Inject
    public ThemeTinter colorsManager;

    @Inject
    public CoreConfiguration coreConfiguration;

    @Inject
    public IMessagesButler messagesButler;

    /**
     * Rows in display order. getCount, getItem and getView all index into it, so after changing it
     * the list must be told to redraw, such as with notifyDataSetChanged.
     */
    public List<NavigationRequest> items;

    /**
     * Section to highlight. When it is DYNAMICURL, an item counts as selected by its showSubMenu
     * flag; otherwise by drawerSection equality, so a null value highlights items whose
     * drawerSection is also null.
     */
    public BasePageFragment.DrawerSection selectedSection;

    /**
     * Caches the views found in one inflated row so that rebinding skips most lookups; isHeader
     * records which layout the row came from.
     */
    public static class ViewHolder {
        public CustomTextView titleView;
        public ImageView iconView;
        public LinearLayout background;
        public View selectedIndicator;
        public CustomTextView counterBubble;
        public ProgressBar progressBar;
        public boolean isHeader;

    }

    /**
     * Fills the injectable fields by hand from the shared injector's providers; getInjector must
     * return a DaggerEngageComponent or the cast throws ClassCastException.
     */
    public NavigationDrawerAdapter() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        colorsManager = injector.provideColorsManagerProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        coreConfiguration = injector.provideCoreConfigurationProvider.get();
        imageLoader = injector.provideImageLoaderProvider.get();
        messagesButler = injector.provideMessagesButlerProvider.get();
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NavigationRequest item = items.get(position);
        ViewHolder holder;
        if (item.animated) {
            // A recycled row is reused only if it is already a header, since a regular row has a
            // different title view; the getTag cast expects every convertView to come from this
            // adapter.
            if (convertView == null || !((ViewHolder) convertView.getTag()).isHeader) {
                convertView = View.inflate(parent.getContext(), R.layout.view_list_navigation_header_item, null);
                holder = new ViewHolder();
                holder.isHeader = true;
                holder.titleView = convertView.findViewById(R.id.view_list_navigation_header_item_tv);
                convertView.setTag(holder);
                // Hides the header and all its children from accessibility services.
                convertView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleView.setText(item.title);

        } else {
            if (convertView == null || ((ViewHolder) convertView.getTag()).isHeader) {
                convertView = View.inflate(parent.getContext(), R.layout.view_list_navigation_item, null);
                holder = new ViewHolder();
                holder.isHeader = false;
                holder.titleView = convertView.findViewById(R.id.view_list_navigation_item_name_tv);
                holder.background = convertView.findViewById(R.id.view_list_navigation_item_background_ll);
                holder.counterBubble = convertView.findViewById(R.id.view_list_navigation_item_counter_bubble);
                holder.selectedIndicator = convertView.findViewById(R.id.view_list_navigation_item_selected_indicator);
                holder.iconView = convertView.findViewById(R.id.view_list_navigation_item_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Example: with selectedSection DYNAMICURL, a row with showSubMenu true is highlighted
            // whatever its drawerSection; with any other section, only rows whose drawerSection is
            // that same value are.
            boolean selected = selectedSection == BasePageFragment.DrawerSection.DYNAMICURL ? item.showSubMenu : (item.drawerSection == selectedSection);

            if (holder.selectedIndicator != null) {
                holder.selectedIndicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }

            if (holder.background != null) {
                holder.background.setBackgroundColor(colorsManager.getThemeColor(selected ? R.color.navDrawerHighlight : R.color.transparent));
            }

            if (holder.titleView != null) {

                holder.titleView.setText(item.title);
                holder.titleView.setTextColor(context.getColor(selected ? R.color.navDrawerHighlightText : R.color.navDrawerItemText));
                int iconTint = selected ? R.color.navDrawerHighlightIcon : R.color.navDrawerIcon;

                // When description is null or empty the image name falls back: a positive position
                // is read as a string resource id, while position 0 or below gets an empty name,
                // leaving the menuItemId placeholder as the only given image.
                if (item.description == null || item.description.isEmpty()) {
                    loadImage(holder.iconView, item.menuItemId, iconTint, item.position > 0 ? context.getString(item.position) : "");
                } else {
                    loadImage(holder.iconView, item.menuItemId, iconTint, item.description);
                }
            }

            if (item.addToBackStack) {
                long unreadCardCount = 0;
                // The unread count is fetched only when the current configuration has a
                // brazeApiKey; without one the count stays 0 and the bubble is hidden.
                if (coreConfiguration.getCurrentAppConfiguration().brazeApiKey != null) {
                    unreadCardCount = messagesButler.getUnreadCardsCount();
                }
                if (unreadCardCount > 0) {
                    colorsManager.tintDrawableColor(holder.counterBubble.getBackground(), R.color.primary);
                    holder.counterBubble.setText(String.valueOf(unreadCardCount));
                    holder.counterBubble.setVisibility(View.VISIBLE);
                } else {
                    holder.counterBubble.setVisibility(View.INVISIBLE);
                }
            } else if (holder.counterBubble != null) {
                holder.counterBubble.setVisibility(View.INVISIBLE);
            }

        }

        // Looked up on every bind for both row kinds; a layout without this id yields null and the
        // whole progress block is skipped.
        holder.progressBar = convertView.findViewById(R.id.view_list_navigation_item_pb);
        if (holder.progressBar != null) {
            colorsManager.tintProgressBar(holder.progressBar, R.color.progress1);
            // clearBackStack swaps the two views: true shows the tinted spinner and hides the
            // icon, false does the reverse.
            holder.progressBar.setVisibility(item.clearBackStack ? View.VISIBLE : View.GONE);
            if (holder.iconView != null) {
                holder.iconView.setVisibility(item.clearBackStack ? View.GONE : View.VISIBLE);
            }

        }

        return convertView;
    }

    /**
     * Sends one image request to the image loader: appearance is the image name, and iconResId is
     * the placeholder, tinted with tintResourceId.
     */
    public final void loadImage(ImageView targetView, int iconResId, int tintResourceId, String appearance) {
        imageLoader.load(ImageLoadConfig.newBuilder(targetView)
                .setImageName(appearance)
                .setPlaceholderDrawableResourceId(iconResId)
                .setPlaceholderDrawableTintResourceId(tintResourceId)
                .build());
    }

}
