package app.api.controller.impl

import nolo.NoloApiClient

/**
 * Adds no behaviour; it only makes EngageApiClient open for extension with the given client.
 */
open class ApiControllerImpl(apiController: NoloApiClient) : EngageApiClient(apiController)
