package com.ys.peaswalk.data

/**
 * A bottom tab: its title and route (may carry a query).
 */
data class NavTabEntity(val name: String, val path: String)
