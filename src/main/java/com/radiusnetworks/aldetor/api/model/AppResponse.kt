package com.radiusnetworks.aldetor.api.model

/**
 * Body of GET /m/v1/app.
 */
data class AppResponse(val data: AppData? = null)
