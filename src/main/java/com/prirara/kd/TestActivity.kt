/*
 * Displays the activity_test layout and does nothing else.
 */
package com.prirara.kd

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class TestActivity: AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
    }

}
