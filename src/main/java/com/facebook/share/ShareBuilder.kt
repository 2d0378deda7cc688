package com.facebook.share

/**
 * A builder for a share model.
 * @param P A Share model type.
 * @param E A Share model builder.
 */
interface ShareBuilder<P, E : ShareBuilder<P, E>> {
    /**
     * Builds the share model.
     * @return the share model.
     */
    fun build(): P
}
