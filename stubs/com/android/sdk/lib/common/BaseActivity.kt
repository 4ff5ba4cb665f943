// Stand-in for the base activity library (com.android.sdk.lib.common), which no registry serves:
// the AppCompatActivity that com.zm.common.BaseActivity extends. It adds nothing of its own.
package com.android.sdk.lib.common

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
