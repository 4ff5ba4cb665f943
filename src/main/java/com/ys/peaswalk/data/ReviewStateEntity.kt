/*
 * Holds a single review state code, parsed as a BaseEntity answer.
 */
package com.ys.peaswalk.data

import data.BaseEntity

data class ReviewStateEntity(val state: Int) : BaseEntity()
