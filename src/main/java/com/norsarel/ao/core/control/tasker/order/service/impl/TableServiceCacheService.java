/*
 * Resets the table-service cache when the job scheduler runs this job: it clears the butler's
 * check code, drops its loyalty-applied flag and resets the cache service manager, finishing
 * synchronously inside onStartJob.
 */
package com.norsarel.ao.core.control.tasker.order.service.impl;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ITableServiceButler;
import com.norsarel.ao.core.control.tasker.order.ITableServiceCacheServiceManager;

import javax.inject.Inject;

public class TableServiceCacheService extends JobService {

    @Inject
    public ITableServiceButler tableServiceButler;
    @Inject
    public ITableServiceCacheServiceManager tableServiceCacheServiceManager;


    @Override
    public boolean onStartJob(JobParameters params) {
        // The system creates this service, so the @Inject fields are not filled automatically;
        // they are pulled from the component's providers here, before anything reads them.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        tableServiceButler = injector.provideTableServiceButlerProvider.get();
        tableServiceCacheServiceManager = injector.provideTableServiceCacheServiceManagerProvider.get();

        tableServiceButler.setCheckCode(null);
        tableServiceButler.setLoyaltyHasBeenApplied(false);
        tableServiceCacheServiceManager.reset();

        // all work is done, nothing keeps running in the background
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the scheduler to run the job again; that happens only if loyalty was
        // applied and a check code is still set when the job is stopped.
        return tableServiceButler.hasLoyaltyBeenApplied() && tableServiceButler.getCheckCode() != null;
    }
}
