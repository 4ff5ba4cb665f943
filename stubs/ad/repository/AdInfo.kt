// Stand-in for the ad service layer (ad.*), which no registry serves: the answer to an ad request.
package ad.repository

class AdInfo(val name: String, val success: Boolean)
