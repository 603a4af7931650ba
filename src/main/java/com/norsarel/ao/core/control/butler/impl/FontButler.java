package com.norsarel.ao.core.control.butler.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IFontButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;
import com.unionjoints.engage.R;

import java.util.HashMap;

import javax.inject.Singleton;

@Singleton
public class FontButler extends BaseButler implements IFontButler {
    /**
     * Gets the name of the font assigned to a font id.
     *
     * @param fontId the font id
     * @return the font name
     */
    @Override
    public String getFontName(int fontId) {
        // Returns null for an id that resetFonts or setFontName never stored.
        return getState().fontNames.get(fontId);
    }

    @Override
    public Object getStateInstance() {
        return new FontState();
    }

    /**
     * Gets the typeface for a font id.
     *
     * @param context the context
     * @param fontId  the font id for which a Typeface should be returned.
     * @return the typeface requested, otherwise default typeface
     */
    @Override
    public Typeface getTypeface(Context context, int fontId) {
        // Falls back to the default typeface when the context is null, no name is stored, or the
        // asset cannot be loaded.
        Typeface typeface = Typeface.DEFAULT;
        if (context != null) {
            String fontName = getState().fontNames.get(fontId);
            if (fontName != null && !fontName.isEmpty()) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), fontName);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

        return typeface;
    }

    @Override
    public void inject() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(component.engageModule);
        bus = component.provideBusProvider.get();
        context = AppUtilsKt.provideContext(component.engageModule);
        engageLogger = component.provideEngageLoggerProvider.get();
        vault = component.provideVaultProvider.get();
    }

    /**
     * Resets all font classes to their defaults.
     *
     * @param context the context
     */
    @Override
    public void resetFonts(Context context) {
        // Ids 0 to 4 map to body, header, title, buttons and navigation menu fonts taken from
        // string resources.
        getState().fontNames.put(2, context.getResources().getString(R.string.font_title));
        getState().fontNames.put(1, context.getResources().getString(R.string.font_header));
        getState().fontNames.put(0, context.getResources().getString(R.string.font_body));
        getState().fontNames.put(3, context.getResources().getString(R.string.font_buttons));
        getState().fontNames.put(4, context.getResources().getString(R.string.font_nav_menu));
        saveStateToPersistence();
    }

    /**
     * Sets the font for a font id.
     *
     * @param fontId the font id
     * @param name   the name of the font that will be used
     */
    @Override
    public void setFontName(int fontId, String name) {
        getState().fontNames.put(fontId, name);
        saveStateToPersistence();
    }

    private FontState getState() {
        return (FontState) state;
    }

    @Override
    public String getStateKey() {
        return "FontState";
    }

    public class FontState {
        /**
         * HashMap is kept over SparseArray, with the lint warning suppressed.
         */
        @SuppressLint("UseSparseArrays")
        public HashMap<Integer, String> fontNames = new HashMap<>();
    }
}
