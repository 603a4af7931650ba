/*
 * RecyclerView adapter that lists menus as cards, each showing a name on a themed background with
 * an image named after the menu id. Menus are sorted once in the constructor, and each bound card
 * gets a SubMenuClickListener that looks up the menu again by position when tapped.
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
import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.engage.api.nolo.model.menu.NoloMenu;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

public class MultipleMenuAdapter extends RecyclerView.Adapter {
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public ThemeTinter colorsManager;

    public List<NoloMenu> menus;
    public Resources resources;
    public MenuSelectionListener listener;

    public MultipleMenuAdapter(List<NoloMenu> menus, Context context) {
        // Dependencies come straight from the injector's providers, so the @Inject fields are
        // filled without an inject call.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        colorsManager = injector.provideColorsManagerProvider.get();
        imageLoader = injector.provideImageLoaderProvider.get();
        resources = context.getResources();
        this.menus = menus;

        // The sorted copy replaces the given list, so positions and SubMenuClickListener lookups
        // refer to the order given by NoloMenu.compareTo, not to the caller's order.
        this.menus = (List) com.annimon.stream.Stream.of(menus)
                .sorted(NoloMenu::compareTo)
                .collect(com.annimon.stream.Collectors.toList());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_multiple_menu_list_item, parent, false);
        return new MultipleMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MultipleMenuViewHolder multipleMenuViewHolder = (MultipleMenuViewHolder) holder;

        NoloMenu menu = menus.get(position);
        multipleMenuViewHolder.nameView.setText(menu.getName());
        multipleMenuViewHolder.container.setBackgroundColor(colorsManager.getThemeColor(R.color.secondary));
        // The listener keeps only the position, so it must match the same sorted list when the
        // card is tapped.
        multipleMenuViewHolder.container.setOnClickListener(new SubMenuClickListener(this, position));

        int menuId = menu.getMenuId();
        // The image name is the prefix string followed by the menu id; a menu with id 7, for
        // example, uses the prefix with 7 appended.
        String imageName = resources.getString(R.string.image_name_multiple_menu_card_background_image_prefix) + menuId;
        imageLoader.loadImage(ImageLoadConfig.newBuilder(multipleMenuViewHolder.imageView)
                .setImageName(imageName)
                .build());
        multipleMenuViewHolder.imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null menu list counts as empty.
        return (menus != null) ? menus.size() : 0;
    }

    public interface MenuSelectionListener {}

    public class MultipleMenuViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public ImageView imageView;
        public CustomTextView nameView;

        public MultipleMenuViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.view_multiple_menu_item_container);
            imageView = itemView.findViewById(R.id.view_multiple_menu_item_iv);
            nameView = itemView.findViewById(R.id.view_multiple_menu_name_tv);
        }
    }
}
