/*
 * When invoked, asks the fragment's view model to receive the reward for the fragment's current
 * lastIndex.
 */
package com.ys.peaswalk.component

import data.BoxInfoEntity

class BaoXiangAdCallback(private val yuanbaoinfo: BoxInfoEntity,private val fragment: MainFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.receiveReward(fragment.lastIndex)
    }


}
