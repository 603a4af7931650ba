package com.norsarel.ao.core.control.tasker.order.service.impl

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.tasker.order.impl.GetDeliveryStatusTasker
import javax.inject.Inject

/**
 * Job service to check the status of pending delivery orders
 */
class DeliveryStatusJobService : JobService() {

    companion object {
        const val DEFAULT_RESULT = 0 // NOT USED
    }

    @Inject
    lateinit var deliveryStatusTasker: GetDeliveryStatusTasker

    // used to stop execution of the job service if task is cancelled while running
    var jobStopped = false

    override fun onStartJob(parameters: JobParameters?): Boolean {
        deliveryStatusTasker = (EngageDaggerManager.getInjector() as DaggerEngageComponent).provideGetDeliveryStatusTaskerProvider.get()

        jobStopped = false

        parameters?.let {
            Thread(Runnable {
                // Only checked once before the call starts; a stop that arrives during
                // getDeliveryStatus does not interrupt it.
                if (jobStopped) return@Runnable

                deliveryStatusTasker.getDeliveryStatus {
                    // broadcast intent indicating the api call to get delivery status has completed
                    val intent = Intent()
                    intent.action = "deliveryStatusCallCompleted"
                    sendBroadcast(intent)

                    // False means no reschedule; a repeat check has to come from a new scheduleJob
                    // call.
                    jobFinished(parameters, false)
                }
            }).start()
        }

        // Returning true tells the scheduler work continues on the background thread, so the job
        // stays held until jobFinished is called in the callback.
        return true
    }

    override fun onStopJob(parameters: JobParameters?): Boolean {
        jobStopped = true

        // True asks the scheduler to retry the job later under its back-off policy.
        return true
    }

}
