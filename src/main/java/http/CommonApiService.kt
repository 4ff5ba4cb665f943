package http

/**
 * Retrofit service of the common API (no calls are made through it yet).
 */
interface CommonApiService
