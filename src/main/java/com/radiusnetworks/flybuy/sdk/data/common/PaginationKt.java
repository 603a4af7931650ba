/*
 * Converts an API Pages model into an SDK Pagination, copying the current page and the page count.
 */
package com.radiusnetworks.flybuy.sdk.data.common;

import com.radiusnetworks.aldetor.api.model.Pages;

import kotlin.jvm.internal.Intrinsics;

public final class PaginationKt {
  public static final Pagination toPagination(Pages pages) {
    Intrinsics.checkParameterIsNotNull(pages, "$this$toPagination");
    return new Pagination(pages.getCurrent(), pages.getCount());
  }
}
