package configs

import android.content.Context
import android.content.SharedPreferences
import com.zm.common.Kue

/**
 * The app's SharedPreferences store, reached as getSp(kue), kue.getSp() and kue.sp.
 */
fun getSp(kue: Kue): SharedPreferences =
    kue.application.getSharedPreferences("kue_sp", Context.MODE_PRIVATE)

@JvmName("getSpOf")
fun Kue.getSp(): SharedPreferences = getSp(this)

val Kue.sp: SharedPreferences
    @JvmName("spOf") get() = getSp(this)

/**
 * Separate store for the daily "shown" flags of the cloud-controlled (云控) dialogs.
 */
fun getYkDialog(kue: Kue): SharedPreferences =
    kue.application.getSharedPreferences("yk_dialog", Context.MODE_PRIVATE)
