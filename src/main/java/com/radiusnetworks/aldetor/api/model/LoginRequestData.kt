/*
 * Email and password pair nested inside LoginRequest's data field.
 */
package com.radiusnetworks.aldetor.api.model

data class LoginRequestData(val email: String, val password: String)
