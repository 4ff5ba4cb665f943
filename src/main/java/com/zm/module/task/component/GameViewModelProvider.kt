/*
 * Function object that fetches the fragment's GameViewModel from ViewModelProviders, so calls on
 * the same fragment get the same instance.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.zm.module.task.viewmodel.GameViewModel

class GameViewModelProvider(private val fragment: Fragment) : () -> GameViewModel {
    override fun invoke(): GameViewModel {
        return ViewModelProviders.of(fragment).get(GameViewModel::class.java)
    }
}
