/*
 * Immutable value holder for one dialog record; as a data class, its equality and copy cover all
 * thirteen fields.
 */
package com.zm.module.walk.data

data class KingDialogEntity(
    val id: Int,
    val strategy_id: Int,
    val start_time: String,
    val end_time: String,
    val flag: String,
    val dialog_type: Int,
    val dialog_probability: Int,
    val close_rate: Int,
    val dialog_img: String,
    val page_url: String,
    val coin: Int,
    val coin_id: Int,
    val is_receive: Int
)
