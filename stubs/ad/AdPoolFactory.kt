// Stand-in for the ad service layer (ad.*), which no registry serves: shows a loaded ad.
package ad

import ad.repository.AdInfo
import android.view.ViewGroup

object AdPoolFactory {

    /** Shows the ad's placeholder in [container]; null when the request did not load. */
    fun loadAd(info: AdInfo, container: ViewGroup): AdView? =
        if (info.success) AdView(container, info.name) else null
}
