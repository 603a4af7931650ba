/*
 * Loads a table service check, optionally after applying loyalty, and reports the outcome through
 * CheckCallbacks. applyLoyaltyAndCheck tries loyalty first when the setting allows it, and both
 * loyalty outcomes go on to checkTableService, which is told whether loyalty failed.
 * checkTableService fetches the check, records a newly seen check code on the table service butler
 * and schedules the cache job, then reports success, loyalty failure or fetch failure. inject
 * fills this class's fields and the inherited ones from the Dagger component.
 */
package app.checkin.payment

import api.EngageApiDirector
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.butler.ITableServiceButler
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.ao.core.control.tasker.loyalty.impl.TableServiceLoyaltyTasker
import com.norsarel.ao.core.control.tasker.order.ITableServiceCacheServiceManager
import com.norsarel.ao.core.control.tasker.order.impl.TableServiceCheckTasker
import java.util.Objects
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TableServiceCheckFlow : BaseTasker() {

    @Inject internal lateinit var settingsButler: ISettingsButler
    @Inject internal lateinit var tableServiceButler: ITableServiceButler
    @Inject internal lateinit var tableServiceCheckTasker: TableServiceCheckTasker
    @Inject internal lateinit var tableServiceLoyaltyTasker: TableServiceLoyaltyTasker
    @Inject internal lateinit var tableServiceCacheServiceManager: ITableServiceCacheServiceManager

    /**
     * With loyalty disabled the fetch runs with loyaltyFailed false, so the caller sees only
     * success or failure.
     */
    fun applyLoyaltyAndCheck(checkCode: String, refresh: Boolean, callback: CheckCallbacks) {
        if (!settingsButler.mobileTableServiceLoyaltyEnabled) {
            checkTableService(false, checkCode, refresh, callback)
            return
        }

        // The applied flag is set before the fetch, so it stays set even if the fetch then fails.
        val onSuccess: () -> Unit = {
            tableServiceButler.setLoyaltyHasBeenApplied(true)
            checkTableService(false, checkCode, refresh, callback)
        }

        // A loyalty failure does not end the flow: the check is still fetched, and only a
        // successful fetch is then reported as onLoyaltyFailure.
        val onFailure: () -> Unit = { checkTableService(true, checkCode, refresh, callback) }

        tableServiceLoyaltyTasker.addTableServiceLoyalty(checkCode, onSuccess, onFailure)
    }

    fun checkTableService(loyaltyFailed: Boolean, checkCode: String, refresh: Boolean, callback: CheckCallbacks) {
        tableServiceCheckTasker.getCheck(checkCode, refresh,
                {
                    // A null stored code always counts as a new code. A stored "X" with checkCode
                    // "X" gives true; a stored "X" with "Y" gives false.
                    val sameCheckCode: Boolean = tableServiceButler.checkCode != null &&
                            tableServiceButler.checkCode == checkCode

                    if (!sameCheckCode) {
                        tableServiceButler.checkCode = checkCode
                        // Scheduled only when the code changes, 4 hours (14,400,000 ms) ahead, so
                        // refetching the same code does not reschedule the job.
                        tableServiceCacheServiceManager.scheduleJob(context, TimeUnit.HOURS.toMillis(4))
                    }

                    if (loyaltyFailed) {
                        // Passes true only when the code was new and the job was just scheduled.
                        callback.onLoyaltyFailure(!sameCheckCode)
                    } else {
                        callback.onSuccess()
                    }
                },
                { callback.onFailure() })
    }

    /**
     * Sets inherited fields (analyticsHelper, bus, context, engageApiDirector, stringsManager) as
     * well as this class's own. context must be set before checkTableService hands it to
     * scheduleJob.
     */
    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).run {
            analyticsHelper = provideAnalyticsHelperProvider.get()
            bus = provideBusProvider.get()
            context = provideContext(engageModule)
            Objects.requireNonNull(engageModule)
            engageApiDirector = EngageApiDirector.instance
            stringsManager = provideStringsManagerProvider.get()
            settingsButler = provideSettingsButlerProvider.get()
            tableServiceButler = provideTableServiceButlerProvider.get()
            tableServiceCacheServiceManager = provideTableServiceCacheServiceManagerProvider.get()
            tableServiceCheckTasker = provideTableServiceCheckTaskerProvider.get()
            tableServiceLoyaltyTasker = provideTableServiceLoyaltyTaskerProvider.get()
        }
    }

    /**
     * The three handlers are mutable properties, so a caller can replace one after construction.
     * Each fetch result is routed to one of them by checkTableService.
     */
    class CheckCallbacks(var onSuccess: () -> Unit,
                         var onLoyaltyFailure: (shouldScheduleRefresh: Boolean) -> Unit,
                         var onFailure: () -> Unit)
}
