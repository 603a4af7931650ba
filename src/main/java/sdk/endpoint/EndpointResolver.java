/*
 * Chooses the API base URL from the environment in ProcessorOptions. Sandbox, QA and staging each
 * have their own base, while production, any other value and null all get the production base.
 */
package sdk.endpoint;

import sdk.enums.Environment;
import sdk.result.ProcessorOptions;

public class EndpointResolver {
    /**
     * options must be non-null, because its environment field is read directly with no check.
     */
    public static String getBaseUrl(ProcessorOptions options) {
        Environment environment = options.environment;
        if (environment != null) {
            switch (environment) {
                case SANDBOX:
                    return "https://sandbox-api.example:50486/V1/";
                case QA:
                    return "https://qa-api.example/V1/";
                case STAGING:
                    return "https://staging-api.example/V1/";
                default:
                    return "https://api.example/V1/";
            }
        }
        return "https://api.example/V1/";
    }
}
