/*
 * Schedules one delayed, persisted job that runs TableServiceCacheService, keeping its id in jobID
 * so a later call can cancel the pending job before scheduling the next, and reset() clears that
 * id.
 */
package com.norsarel.ao.core.control.tasker.order.service.impl;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.order.ITableServiceCacheServiceManager;

public class TableServiceCacheServiceManager implements ITableServiceCacheServiceManager {
    public int jobID = 0;

    public TableServiceCacheServiceManager() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
    }

    @Override
    public void reset() {
        // With jobID at 0, the next scheduleJob skips its cancel step.
        jobID = 0;
    }

    @Override
    public void scheduleJob(Context context, long timeInMillis) {
        // If no scheduler is returned, nothing is cancelled or scheduled and jobID is unchanged.
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        if (jobScheduler != null) {
            // cancel the pending job before scheduling a new one
            if (jobID > 0) {
                jobScheduler.cancel(jobID);
                jobID = 0;
            }

            ComponentName serviceName = new ComponentName(context, TableServiceCacheService.class);
            // jobID++ hands the builder the value before incrementing, so after a cancel the job
            // gets id 0 and jobID becomes 1; the job runs no sooner than timeInMillis later and
            // stays scheduled across device reboots.
            JobInfo jobinfo = new JobInfo.Builder(jobID++, serviceName)
                    .setMinimumLatency(timeInMillis)
                    .setPersisted(true)
                    .build();
            jobScheduler.schedule(jobinfo);
        }
    }
}
