/*
 * Holds the coin count that GameRepository parses from game reward replies.
 */
package com.zm.module.task.data

data class GameCoinEntity(
    val coin:Int
)
