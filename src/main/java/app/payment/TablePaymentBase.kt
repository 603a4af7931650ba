/*
 * Holds a money formatter and a table service butler next to the inherited context and strings
 * manager. The init block fills all four from the Dagger component's providers, so construction
 * needs the injector to be a DaggerEngageComponent. The class adds no behavior of its own.
 */
package app.payment

import app.di.provideContext
import app.payment.base.InjectedBase
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ITableServiceButler
import com.norsarel.ao.core.control.formatter.IMoneyFormatter
import javax.inject.Inject

class TablePaymentBase : InjectedBase()
{
    @Inject
    lateinit var moneyFormatter: IMoneyFormatter

    @Inject
    lateinit var tableServiceButler: ITableServiceButler

    init
    {
        val engageComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent

        context = provideContext(engageComponent.engageModule)

        stringsManager = engageComponent.provideStringsManagerProvider.get()
        moneyFormatter = engageComponent.provideMoneyFormatterProvider.get()
        tableServiceButler = engageComponent.provideTableServiceButlerProvider.get()
    }
}
