package app.api.controller.impl

import app.api.controller.ApiController

/**
 * Adds no behaviour; it only makes BaseApiController open for extension with the given controller.
 */
open class ApiControllerImpl(apiController: ApiController) : BaseApiController(apiController)
