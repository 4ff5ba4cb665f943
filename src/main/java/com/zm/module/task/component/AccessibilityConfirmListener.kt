/*
 * Wires the accessibility dialog's confirm button to the system accessibility settings screen,
 * opened from the given activity.
 */
package com.zm.module.task.component

import androidx.appcompat.app.AppCompatActivity

import component.AccessibilityDialog

import utils.download.install.AccessibilityUtil

internal class AccessibilityConfirmListener(private val activity: AppCompatActivity): AccessibilityDialog.PositiveClickListener {
    override fun onConfirm() {
        AccessibilityUtil.jumpToAccessSetting(activity)
    }
}
