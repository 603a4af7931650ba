package com.norsarel.ao.core.control.tasker.order.service.impl

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager

class DeliveryStatusServiceManager {

    /**
     * The cast fails at construction time if the injector is not a DaggerEngageComponent.
     */
    init {
        // make sure the injector is the Dagger component
        (EngageDaggerManager.getInjector() as DaggerEngageComponent)
    }

    /**
     * Schedules the Job to check the status of pending delivery orders
     * @param context current context
     * @param latencyMillis setting for min latency; zero means no latency
     */
    fun scheduleJob(context: Context, latencyMillis: Long) {
        // JobInfo is configured by using the JobInfo.Builder class, which makes it easy to
        // specify the various parameters and then call build() to generate the JobInfo object.
        // JobInfo is a parcelable object to be passed into the scheduler
        val serviceComponent = ComponentName(context, DeliveryStatusJobService::class.java)
        // The fixed id 1000 is what lets cancel(1000) find this job again.
        val builder = JobInfo.Builder(1000, serviceComponent)
        builder.setMinimumLatency(latencyMillis) // min latency for job to be scheduled to execute
        // The job waits until an unmetered network is available, so it can run well after the
        // minimum latency ends.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
        val jobInfo = builder.build()

        // schedule the job using the JobScheduler service
        val tm = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        tm.let {
            // Cancelling id 1000 first keeps a single pending delivery check, so a new latency
            // replaces any earlier one instead of adding a second job.
            it.cancel(1000)
            it.schedule(jobInfo)
        }
    }
}
