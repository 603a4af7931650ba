/*
 * Times a request with Firebase Performance: startRequestTrace opens a named trace and
 * countAndStopRequestTrace records the outcome and closes it, so the calls must come in that
 * order.
 */
package com.norsarel.ao.core.control.analytics.performance.impl;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.analytics.performance.IEngageFirebasePerformance;

import java.util.Objects;

public class EngageFirebasePerformance implements IEngageFirebasePerformance {

  public final FirebasePerformance firebasePerformance;
  /**
   * One shared trace, replaced by each start call; stopping before any start throws
   * NullPointerException.
   */
  public Trace trace;

  public EngageFirebasePerformance() {

    DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
    // Fails fast with NullPointerException when the injector is not yet available.
    Objects.requireNonNull(injector);
    firebasePerformance = FirebasePerformance.getInstance();
  }

  @Override
  public void startRequestTrace(String name) {

    trace = firebasePerformance.newTrace(name);
    trace.start();
  }

  @Override
  public void countAndStopRequestTrace(boolean requestFailed) {

    // Adds 1 to either the failure or the success counter on the trace before stopping it.
    trace.incrementMetric(requestFailed ? "FAIL" : "LOYALTY_RESULT_SUCCESS", 1);
    trace.stop();
  }
}
