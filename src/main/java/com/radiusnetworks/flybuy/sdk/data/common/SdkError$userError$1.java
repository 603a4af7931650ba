/*
 * Shared function object that SdkError.userError applies to each message list to turn it into
 * text.
 */
package com.radiusnetworks.flybuy.sdk.data.common;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SdkError$userError$1 extends Lambda<String> implements Function1<List<? extends String>, String> {
    public static final SdkError$userError$1 INSTANCE = new SdkError$userError$1();

    public SdkError$userError$1() {
        super(1);
    }

    @Override
    public final String invoke(List<? extends String> list) {
        Intrinsics.checkParameterIsNotNull(list, "it");
        // Joins with newlines, no prefix or suffix and limit -1, so nothing is truncated and "..."
        // never appears; ["a","b"] gives "a\nb".
        return CollectionsKt.joinToString(list, "\n", "", "", -1, "...", null);
    }
}
