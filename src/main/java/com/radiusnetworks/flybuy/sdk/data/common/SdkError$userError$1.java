package com.radiusnetworks.flybuy.sdk.data.common;

import java.util.List;

import t.p.c_2;
import t.t.b.l;
import t.t.c.i;
import t.t.c.j;

/**
 * Joins one field's messages with newlines; SdkError then joins these per-field results with
 * newlines too.
 */
public final class SdkError$userError$1 extends j implements l<List<? extends String>, String> {
    public static final SdkError$userError$1 INSTANCE = new SdkError$userError$1();

    public SdkError$userError$1() {
        super(1);
    }

    @Override
    public final String invoke(List<? extends String> list) {
        i.f(list, "it");
        return c_2.h(list, "\n", null, null, 0, null, null, 62);
    }
}
