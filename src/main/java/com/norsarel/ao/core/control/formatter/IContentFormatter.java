/*
 * Contract for converting a dp measure into whole pixels.
 */
package com.norsarel.ao.core.control.formatter;

public interface IContentFormatter {
    int dpToPx(int dp);
}
