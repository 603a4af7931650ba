package com.norsarel.ao.core.control.butler;

import android.content.Context;
import android.graphics.Typeface;

public interface IFontButler {

  /**
   * Get the typeface for the pass id
   *
   * @param typefaceId passed id
   * @return passed typeface
   */
  Typeface getTypeface(Context context, int typefaceId);

  /**
   * Font names are looked up by id, and setFontName overrides them; resetFonts restores the
   * initial state.
   */
  String getFontName(int fontId);

  void setFontName(int fontId, String name);

  void resetFonts(Context context);
}
