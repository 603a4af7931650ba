package com.radiusnetworks.aldetor.sdk.data.room;

import kotlin.jvm.functions.Function1;

import org.threeten.bp.temporal.TemporalAccessor;
import org.threeten.bp.temporal.TemporalQuery;

// Lets a Kotlin function be used where a TemporalQuery is expected
public final class TemporalQueryAdapter implements TemporalQuery
{
  /**
   * Receives the TemporalAccessor and its result is returned unchanged as the query result.
   */
  private final Function1 function;
  
  public TemporalQueryAdapter(final Function1 function) {
    this.function = function;
  }

  @Override
  public final Object queryFrom(TemporalAccessor temporal) {
    return function.invoke(temporal);
  }
}
