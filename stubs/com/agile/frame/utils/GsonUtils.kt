// Stand-in for the in-house frame library (com.agile.frame), which no registry serves: one shared Gson.
package com.agile.frame.utils

import com.google.gson.Gson

object GsonUtils {
    val gson: Gson = Gson()
}
