package com.radiusnetworks.flybuy.sdk.data.common;

import com.radiusnetworks.flybuy.api.model.Pages;

import t.t.c.i;

public final class PaginationKt {
  /**
   * Copies only the current page and page count from the API pages.
   */
  public static final Pagination toPagination(Pages pages) {
    i.f(pages, "$this$toPagination");
    return new Pagination(pages.getCurrent(), pages.getCount());
  }
}
