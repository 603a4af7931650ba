/*
 * Reads image settings from XML attributes when the view is inflated and starts loading the image
 * at once, so the view needs no further calls. The constructor takes the shared loader from the
 * application injector, copies each styled attribute into an ImageLoadConfig builder made for this
 * view, marks the request as prioritized if asked, starts the load and then recycles the attribute
 * array.
 */
package com.norsarel.ao.core.ui.custom.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.cache.ImageLoader;
import app.di.ResourceIds;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.images.ImageLoadConfig;

import javax.inject.Inject;

public class CustomImageView extends AppCompatImageView {

    @Inject
    public ImageLoader imageLoader;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor has no injector, so there the view stays a plain image view.
        if (isInEditMode()) {
            return;
        }

        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        imageLoader = injector.provideImageLoaderProvider.get();

        Context cont = getContext();

        if (cont != null && attrs != null) {

            // Indices 0 to 7 are positions in ResourceIds.tabAttrs; an absent string reads as
            // null, the resource ids default to -1 and the scale type to 1.
            TypedArray a = cont.obtainStyledAttributes(attrs, ResourceIds.tabAttrs);

            final String imageUrl = a.getString(3);
            final String imageNameAlt = a.getString(1);
            final int scaleType = a.getInt(7, 1);
            final String backupImageName = a.getString(0);
            final int placeholderResource = a.getResourceId(4, -1);
            final int placeholderTintResource = a.getResourceId(5, -1);
            final String imageName = a.getString(2);
            final boolean prioritize = a.getBoolean(6, false);

            final ImageLoadConfig.Builder builder = ImageLoadConfig.newBuilder(this);
            builder.setImageUrl(imageUrl);
            builder.setImageNameAlt(imageNameAlt);
            builder.setScaleType(scaleType);
            builder.setBackupImageName(backupImageName);
            builder.setPlaceholderDrawableResourceId(placeholderResource);
            builder.setPlaceholderDrawableTintResourceId(placeholderTintResource);
            builder.setImageName(imageName);
            if (prioritize) {
                builder.prioritize();
            }

            imageLoader.load(builder.build());


            // Recycled only after build and load, once every value has been copied out of the
            // array.
            a.recycle();

        }

    }
}
