/*
 * Marks values meant to hold a METRIC_TYPE code; it is dropped after compilation.
 */
package com.norsarel.engage.api.nolo.model.loyalty.extendedStandings

@Retention(AnnotationRetention.SOURCE)
annotation class LoyaltyMetricType
