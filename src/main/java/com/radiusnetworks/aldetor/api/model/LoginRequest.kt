/*
 * Wraps login credentials under a single data key for the request.
 */
package com.radiusnetworks.aldetor.api.model

data class LoginRequest(val data: LoginRequestData)
