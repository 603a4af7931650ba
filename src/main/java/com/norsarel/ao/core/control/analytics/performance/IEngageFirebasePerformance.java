package com.norsarel.ao.core.control.analytics.performance;

public interface IEngageFirebasePerformance {

  //This is used to tracking request and measure its usage

  void startRequestTrace(String name);

  /**
   * The same trace is stopped here, so this must follow a startRequestTrace call made earlier.
   */
  void countAndStopRequestTrace(boolean requestFailed);

}
