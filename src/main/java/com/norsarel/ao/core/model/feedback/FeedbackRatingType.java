/*
 * Three rating categories, in the order detractor, passive, promoter.
 */
package com.norsarel.ao.core.model.feedback;

public enum FeedbackRatingType {
    DETRACTOR,
    PASSIVE,
    PROMOTER
}
