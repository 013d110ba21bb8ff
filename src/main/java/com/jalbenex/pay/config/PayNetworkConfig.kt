/*
 * Defines three environment ids and a mutable current one, defaulting to production.
 */
package com.jalbenex.pay.config

object PayNetworkConfig {
    const val ENV_PRODUCT = 0
    const val ENV_BETA = 1
    const val ENV_BETA_INTERNAL = 2

    @JvmStatic
    var currentEnv = ENV_PRODUCT
}
