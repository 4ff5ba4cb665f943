package com.zm.common.router

import android.view.View
import androidx.fragment.app.FragmentTransaction

/**
 * Handed to a push's shared-element block: views added here are shared with the page being shown.
 */
class SharedElement internal constructor(private val transaction: FragmentTransaction) {

    fun add(view: View, name: String) {
        transaction.addSharedElement(view, name)
    }
}
