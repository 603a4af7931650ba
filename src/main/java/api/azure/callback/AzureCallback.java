/*
 * Handles the reply to an event post, which has no body, and reports it to listener. A 2xx passes
 * its status with a null result. Any other status becomes a failure whose error code is the
 * status. A transport error becomes the unknown status with empty texts.
 */
package api.azure.callback;

import api.base.ApiCallback;
import api.base.EngageCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Reports a sent event batch to listener: success on a 2xx, the status code otherwise.
 */
public class AzureCallback extends ApiCallback<Void, Void> {

    public final EngageCallback<Void> listener;

    public AzureCallback(EngageCallback<Void> callback, EngageCallback<Void> listener) {
        super(callback);
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful())
            listener.onSuccess(response.code(), null);
        else
            reportFailureCode(listener, response.code());
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        reportUnknownFailure(listener);
    }
}
