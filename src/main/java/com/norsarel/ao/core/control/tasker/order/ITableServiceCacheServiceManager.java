/*
 * Declares scheduleJob, taking a Context and a millisecond value, plus reset.
 */
package com.norsarel.ao.core.control.tasker.order;

import android.content.Context;

public interface ITableServiceCacheServiceManager {

    void scheduleJob(Context context, long millis);

    void reset();
}
