package com.norsarel.ao.core.ui.base.model

import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs
import app.order.delivery.FlowStep
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.ui.base.popup.Notification
import javax.inject.Inject
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base View Model class, that must extends [Observable] to implement [Observable.OnPropertyChangedCallback]
 */
abstract class BaseViewModel : ViewModel(), Observable {

    /**
     * Notification live data
     */
    val notification = MutableLiveData<Notification>()

    /**
     * [NavigationConfig] live data
     */
    val navConfig = MutableLiveData<NavigationConfig>()

    /**
     * Filled by the subclass's inject() during construction, so they are usable from the first
     * line of a subclass body that runs after this base init.
     */
    @Inject
    lateinit var settingsButler: ISettingsButler

    @Inject
    lateinit var stringsManager: IStringsManager

    /**
     * Observable callbacks, for implementation [Observable ob] interface
     */
    private val callbacks: PropertyChangeRegistry by lazy { PropertyChangeRegistry() }

    /**
     * Injections from dagger
     */
    abstract fun inject()

    /**
     * Runs before any subclass property initializers, so inject() must not depend on subclass
     * fields that are set in their declarations.
     */
    init {
        inject()
    }

    /**
     * Observable.OnPropertyChangedCallback() realisation, see details at base interface
     *
     * @param callback [Observable.OnPropertyChangedCallback] instance with callbacks
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        // Callbacks are kept in the lazily created registry; nothing is allocated until the first
        // observer registers.
        callbacks.add(callback)
    }

    /**
     * Observable.OnPropertyChangedCallback() realisation, see details at base interface
     *
     * @param callback [Observable.OnPropertyChangedCallback] instance with callbacks
     */
    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    /**
     * Simple implementation of [FlowStep.NavListener], that can be used for simple navigation case
     */
    inner class SimpleNavigationListener(private val onSimpleCallback: (() -> Unit)?) : FlowStep.NavListener {

        /**
         * See parent doc for [FlowStep.NavListener]
         */
        override fun onNavigate(initiator: NavEvent, args: BaseArgs) {
            // Navigation is published before the callback runs, so observers see the new config
            // even if the callback tears down the step.
            navConfig.value = NavigationConfig(initiator, args)
            onSimpleCallback?.invoke()
        }

        /**
         * See parent doc for [FlowStep.NavListener]
         */
        override fun onNotify(notification: Notification?) {
            // Qualified with the outer instance because the parameter of the same name would
            // otherwise shadow the live data.
            this@BaseViewModel.notification.value = notification
            onSimpleCallback?.invoke()
        }

        /**
         * See parent doc for [FlowStep.NavListener]
         */
        override fun onCancel() {
            // A cancel posts nothing; only the optional callback runs.
            onSimpleCallback?.invoke()
        }
    }
}
