/*
 * RecyclerView adapter that shows submenus as tiles or list rows, depending on the menu format
 * setting read once at construction. Each bound row shows the display name, resets its image to a
 * placeholder and then loads an image named after the submenu id. Taps go through
 * TileClickListener to the SubMenuClickCallback given to the constructor, along with the position
 * and the image view. Item ids come from submenu ids.
 */
package app.menu.ui.list;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.ImageLoader;
import app.di.AppUtilsKt;
import app.locator.AnalyticsHelper;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IAppSessionButler;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.IMenuFormatter;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.engage.api.nolo.model.menu.NoloSubMenu;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

public class SubMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<NoloSubMenu> subMenus;
    public Resources resources;
    public SubMenuClickCallback listener;

    public boolean tileMode;

    @Inject
    public ImageLoader imageLoader;

    @Inject
    public IMenuFormatter menuFormatter;

    @Inject
    public ICartButler cartButler;

    @Inject
    public IAppSessionButler appSession;

    @Inject
    public ISettingsButler settingsButler;

    @Inject
    public AnalyticsHelper analyticsHelper;

    public SubMenuAdapter(List<NoloSubMenu> subMenus, Context context, SubMenuClickCallback subMenuClickCallback) {
        // Dependencies come straight from the injector's providers, so the @Inject fields are
        // filled without an inject call.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        appSession = injector.provideAppSessionButlerProvider.get();
        cartButler = injector.provideCartButlerProvider.get();
        imageLoader = injector.provideImageLoaderProvider.get();
        menuFormatter = injector.provideMenuFormatterProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        resources = context.getResources();
        this.subMenus = subMenus;
        listener = subMenuClickCallback;
        // Only the exact format value tile selects tile mode; any other value gives list rows, and
        // the choice stays fixed for this adapter.
        tileMode = settingsButler.getMenuFormat().equals("tile");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (tileMode) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_menu_tile_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_menu_list_item, parent, false);
        }
        return new SubMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubMenuViewHolder subMenuViewHolder = (SubMenuViewHolder) holder;

        NoloSubMenu subMenu = subMenus.get(position);

        subMenuViewHolder.nameView.setText(subMenu.getDisplayName(true));
        subMenuViewHolder.container.setOnClickListener(new TileClickListener(this, position, subMenuViewHolder.imageView));

        // Resetting to the placeholder first keeps a recycled view from showing the previous
        // submenu's image while the new one loads.
        subMenuViewHolder.imageView.setImageResource(R.drawable.thumbnail_placeholder);
        // The submenu id also serves as the image's transition name, so the image view handed to
        // the click callback carries that same name.
        AppUtilsKt.setTransitionName(subMenuViewHolder.imageView, subMenu.getId());
        // For example, a submenu with id 12 asks for the formatter's prefix with 12 appended, and
        // falls back to the placeholder image name set below.
        String menuImageName = menuFormatter.getSubmenuImagePrefix() + subMenu.getId();

        ImageLoadConfig.Builder imageConfig = ImageLoadConfig.newBuilder(subMenuViewHolder.imageView)
                .setImageName(menuImageName)
                .setBackupImageName(resources.getString(R.string.image_name_menu_placeholder))
                .setDesignId(cartButler.getCartDesignId())
                .setScaleType(ImageLoadConfig.NO_SCALING)
                .setPlaceholderDrawableResourceId(R.drawable.thumbnail_placeholder);

        // Only tiles tint the placeholder drawable; list rows keep it untinted.
        if (tileMode) {
            imageConfig.setPlaceholderDrawableTintResourceId(R.color.menuTilePlaceholderTint);
        }

        imageLoader.loadImage(imageConfig.build());
        subMenuViewHolder.imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public long getItemId(int position) {
        NoloSubMenu menu = subMenus.get(position);
        // A null entry gets id 0.
        return (menu == null) ? 0 : menu.getId();
    }

    @Override
    public int getItemCount() {
        // subMenus must not be null here, since no guard is applied.
        return subMenus.size();
    }

    public interface SubMenuClickCallback {
        void onItemClick(int position, ImageView imageView);
    }

    public class SubMenuViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView nameView;
        public ImageView imageView;
        public ViewGroup container;

        public SubMenuViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.view_menu_item_container);
            nameView = itemView.findViewById(R.id.view_menu_item_tv);
            imageView = itemView.findViewById(R.id.view_menu_item_iv);
        }
    }
}
