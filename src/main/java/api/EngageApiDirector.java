/*
 * Holds one shared set of ordering-server API objects, all built by initialize around a single
 * NoloApiClient. initialize must run before any getter or call method is used. It creates the
 * client, hands it to each service and to one ApiControllerImpl, and returns this for chaining.
 * getBaseUriCall and getServerTimeCall enqueue calls on that client's api and pass the reply
 * through a NoloCallback to the caller's EngageCallback.
 */
package api;

import android.content.Context;

import api.azure.callback.AzureApiController;
import api.base.EngageCallback;
import app.net.sessionkey.CpService;
import mobilepay.callbacks.BaseHolder;
import mobilepay.callbacks.CallbackBase;
import nolo.NoloApiClient;
import nolo.callbacks.NoloCallback;
import nolo.services.SettingsService;
import app.api.controller.impl.ApiControllerImpl;
import app.api.controller.impl.EngageApiClient;
import api.nolo.impl.BatchService;
import api.nolo.impl.CardService;
import api.nolo.impl.PaymentService;
import api.nolo.impl.ReceiptService;
import api.nolo.impl.RefundService;
import api.nolo.impl.ReportService;
import api.nolo.impl.SessionService;
import api.nolo.impl.TerminalService;
import api.nolo.impl.TokenService;
import api.nolo.impl.ValidationService;
import api.nolo.impl.WalletService;

public class EngageApiDirector {

    /**
     * After initialize both names refer to the same client, and every service below is constructed
     * from it.
     */
    public NoloApiClient config, network;
    /**
     * initialize does not assign this, so getMpApi returns whatever a caller has stored here, or
     * null.
     */
    public BaseHolder mobilePayHolder;
    public CallbackBase mobilePayCallbacks;
    /**
     * Like mobilePayHolder, this is not set by initialize; getAzureEventService returns null until
     * some caller assigns it.
     */
    public AzureApiController azureController;
    public WalletService walletService;
    public PaymentService paymentService;
    public SessionService sessionService;
    public ValidationService validationService;
    public TerminalService terminalService;
    // One ordering-server client, reached by the callers under these names.
    public EngageApiClient engageClient, apiClient, api, nolo, customerApi, customerApiClient, customerClient, paymentClient,
            storedValueClient, contentClient, engageApiClient, engageLoyaltyClient, loyaltyApi, noloApiClient, orderApi,
            noloController, settingsClient, siteClient, siteInstructionsClient, deviceClient, timeApiClient, timesClient;
    public SettingsService settingsService;
    public CardService cardService;
    public RefundService refundService;
    public TokenService tokenService;
    public BatchService batchService;
    public ReceiptService receiptService;
    public ReportService reportService;
    public CpService cpApiClient;

    /**
     * Created eagerly at class load. INSTANCE copies this reference once, so putting a new object
     * into instance later leaves INSTANCE pointing at the first one.
     */
    public static EngageApiDirector instance = new EngageApiDirector();
    public static final EngageApiDirector INSTANCE = instance;

    /**
     * A second call replaces every service and client with new objects built from the new
     * arguments. Objects handed out earlier keep the old client.
     */
    public EngageApiDirector initialize(String baseUrl, String cpAppKey, String cpGlobalMerchantId,
                                        String mpMid, String mpAccessToken, boolean isVerbose, Context context) {

        config = network = new NoloApiClient(baseUrl, cpAppKey, cpGlobalMerchantId, mpMid, mpAccessToken, isVerbose, context);
        walletService = new WalletService(config);
        paymentService = new PaymentService(config);
        sessionService = new SessionService(config);
        validationService = new ValidationService(config);
        terminalService = new TerminalService(config);
        // A single ApiControllerImpl is chained through every alias, so all of them are the same
        // object.
        engageClient = apiClient = api = nolo = customerApi = customerApiClient = customerClient = paymentClient =
                storedValueClient = contentClient = engageApiClient = engageLoyaltyClient = loyaltyApi = noloApiClient = orderApi =
                noloController = settingsClient = siteClient = siteInstructionsClient = deviceClient = timeApiClient = timesClient = new ApiControllerImpl(config);
        settingsService = new SettingsService(config);
        cardService = new CardService(config);
        refundService = new RefundService(config);
        tokenService = new TokenService(config);
        batchService = new BatchService(config);
        receiptService = new ReceiptService(config);
        reportService = new ReportService(config);

        return this;
    }

    /**
     * Alias for initialize, with the same arguments and result.
     */
    public EngageApiDirector init(String baseUrl, String cpAppKey, String cpGlobalMerchantId,
                                  String mpMid, String mpAccessToken, boolean isVerbose, Context context) {
        return initialize(baseUrl, cpAppKey, cpGlobalMerchantId, mpMid, mpAccessToken, isVerbose, context);
    }

    public EngageApiClient getClient() {
        return engageClient;
    }

    public BaseHolder getMpApi() {
        return mobilePayHolder;
    }

    public AzureApiController getAzureEventService() {
        return azureController;
    }

    @SuppressWarnings("unchecked")
    public void getBaseUriCall(EngageCallback callback) {
        // Throws NullPointerException if initialize has not run, since config is still null then.
        // NoloCallback also receives config, so the reply is handled against the same client.
        config.api.getBaseUri().enqueue(new NoloCallback<>(callback, config));
    }

    @SuppressWarnings("unchecked")
    public void getServerTimeCall(EngageCallback callback) {
        config.api.getServerTime().enqueue(new NoloCallback<>(callback, config));
    }
}
