/*
 * Serializes a failed API call to JSON with the inherited gson and stores it under
 * failed_api_call.
 */
package app.navigation.args

import app.failedcalls.FailedApiCall
import app.navigation.args.base.BaseArgs

class FailedApiCallArgs(failedApiCall: FailedApiCall) : BaseArgs() {

    init {
        bundle.putString("failed_api_call", gson.toJson(failedApiCall))
    }
}
