/*
 * Carries the settings for a single image load. These cover where the result goes (an ImageView,
 * TextView, CheckBox, Glide target or callback), how the image is named or addressed, and its
 * placeholder, scaling, priority and size. Callers choose a newBuilder overload for the
 * destination, chain setters, and call build. build copies every builder field into the config's
 * public fields. Every builder constructor runs setDefaults, so any value a setter never touches
 * comes from there rather than being zero.
 */
package com.norsarel.ao.core.model.images;

import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.CustomTarget;

import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox;

public class ImageLoadConfig {
    /**
     * Codes stored in scaleType. The builder starts with CENTER_INSIDE.
     */
    public static final int NO_SCALING = 0;
    public static final int CENTER_INSIDE = 1;
    public static final int CENTER_CROP = 2;
    public static final int FIT_CENTER = 3;

    public Drawable placeholderDrawable;
    public ImageLoadCallback imageLoadCallback;
    public ImageView imageView;
    public TextView textView;
    public CheckBox checkBox;
    public CustomTarget target;
    public int designId;
    public String baseImageName;
    public String baseImageNameAlt;
    public String fullImageUrl;
    public boolean nameIncludesFileFormat;
    public Priority glidePriority;
    public String backupImageName;
    public int placeholderDrawableTintResourceId;
    public int placeholderDrawableResourceId;
    public int scaleType;
    public int size;

    /**
     * The no-argument builder leaves every destination null, so it is set up purely through
     * setters.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(ImageView imageView) {
        return new Builder(imageView);
    }

    /**
     * There is no CustomTextView builder constructor, so this goes to the TextView one and the
     * view ends up in textView.
     */
    public static Builder newBuilder(CustomTextView textView) {
        return new Builder(textView);
    }

    public static Builder newBuilder(CheckBox checkBox) {
        return new Builder(checkBox);
    }

    public static Builder newBuilder(TextView textView) {
        return new Builder(textView);
    }

    /**
     * Unlike the plain CheckBox overload, this reaches the CustomCheckBox constructor, which sets
     * size to 75.
     */
    public static Builder newBuilder(CustomCheckBox checkBox) {
        return new Builder(checkBox);
    }

    public static Builder newBuilder(CustomTarget imageTarget) {
        return new Builder(imageTarget);
    }

    public static Builder newBuilder(ImageLoadCallback callback) {
        return new Builder(callback);
    }

    /**
     * Values are copied, so later builder changes do not reach this config. Views, targets and
     * callbacks are shared by reference.
     */
    private ImageLoadConfig(Builder builder) {
        imageView = builder.imageView;
        textView = builder.textView;
        checkBox = builder.checkBox;
        target = builder.target;
        designId = builder.designId;
        baseImageName = builder.baseImageName;
        baseImageNameAlt = builder.baseImageNameAlt;
        nameIncludesFileFormat = builder.includesFileFormat;
        scaleType = builder.scaleType;
        imageLoadCallback = builder.imageLoadCallback;
        backupImageName = builder.backupImageName;
        placeholderDrawableResourceId = builder.placeholderDrawableResourceId;
        placeholderDrawableTintResourceId = builder.placeholderDrawableTintResourceId;
        glidePriority = builder.glidePriority;
        fullImageUrl = builder.fullImageUrl;
        size = builder.size;
    }

    public static final class Builder {
        private String baseImageName;
        private String baseImageNameAlt;
        private String fullImageUrl;
        private String backupImageName;
        private Priority glidePriority;
        private int placeholderDrawableTintResourceId;
        private int placeholderDrawableResourceId;
        private int scaleType;
        private ImageView imageView;
        private TextView textView;
        private CheckBox checkBox;
        private CustomTarget target;
        private ImageLoadCallback imageLoadCallback;
        private boolean includesFileFormat;
        private int designId;
        public int size;

        private Builder() {
            setDefaults();
        }

        private Builder(ImageView imgView) {
            imageView = imgView;
            setDefaults();
        }

        private Builder(TextView txtView) {
            textView = txtView;
            setDefaults();
        }

        private Builder(CheckBox chkBox) {
            checkBox = chkBox;
            setDefaults();
        }

        private Builder(CustomCheckBox chkBox) {
            checkBox = chkBox;
            setDefaults();
            // This assignment must come after setDefaults, which resets size to -1. Swapping the
            // two lines would lose the 75.
            size = 75;
        }

        private Builder(CustomTarget imgTarget) {
            target = imgTarget;
            setDefaults();
        }

        private Builder(ImageLoadCallback glideCallback) {
            imageLoadCallback = glideCallback;
            setDefaults();
        }

        /**
         * Every constructor calls this. A config built with no setters therefore has designId 1,
         * CENTER_INSIDE scaling, NORMAL priority, and -1 for both placeholder ids and for size.
         */
        private void setDefaults() {
            designId = 1;
            includesFileFormat = false;
            scaleType = CENTER_INSIDE;
            placeholderDrawableResourceId = -1;
            placeholderDrawableTintResourceId = -1;
            glidePriority = Priority.NORMAL;
            size = -1;
        }

        /**
         * The Integer is unboxed into an int field, so passing null throws NullPointerException.
         */
        public Builder setDesignId(Integer id) {
            designId = id;
            return this;
        }

        public Builder setImageName(String imgName) {
            baseImageName = imgName;
            return this;
        }

        public Builder setImageNameAlt(String imgName) {
            baseImageNameAlt = imgName;
            return this;
        }

        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }

        /**
         * Only ever sets the flag to true. build copies it into nameIncludesFileFormat.
         */
        public Builder nameIncludesImageFileFormat() {
            includesFileFormat = true;
            return this;
        }

        /**
         * Replaces any callback that was given to the ImageLoadCallback newBuilder overload.
         */
        public Builder setGlideCallback(ImageLoadCallback glideCallback) {
            this.imageLoadCallback = glideCallback;
            return this;
        }

        /**
         * Kept separately from baseImageName and baseImageNameAlt. build copies all three.
         */
        public Builder setBackupImageName(String backupName) {
            backupImageName = backupName;
            return this;
        }

        public Builder setPlaceholderDrawableResourceId(int id) {
            placeholderDrawableResourceId = id;
            return this;
        }

        /**
         * Any int is accepted. Only the four constants above are defined, and nothing here checks
         * the value.
         */
        public Builder setScaleType(int scale) {
            scaleType = scale;
            return this;
        }

        public Builder setPlaceholderDrawableTintResourceId(int colorId) {
            placeholderDrawableTintResourceId = colorId;
            return this;
        }

        /**
         * Raises the Glide priority from NORMAL to HIGH. No setter here picks any other priority.
         */
        public Builder prioritize() {
            glidePriority = Priority.HIGH;
            return this;
        }

        public Builder setImageUrl(String url) {
            this.fullImageUrl = url;
            return this;
        }
    }

    /**
     * Result callback for a load. onSuccess receives the loaded drawable, and onFailure takes no
     * arguments.
     */
    public interface ImageLoadCallback {
        void onSuccess(Drawable drawable);

        void onFailure();
    }
}
