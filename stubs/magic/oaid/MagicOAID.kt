// Stand-in for the OAID SDK (magic.oaid), which no registry serves: the advertising id is a random
// UUID made on first use and kept in SharedPreferences.
package magic.oaid

import android.content.Context
import androidx.core.content.edit
import java.util.UUID

object MagicOAID {

    fun get(context: Context): String {
        val sp = context.getSharedPreferences("magic_oaid", Context.MODE_PRIVATE)
        return sp.getString("oaid", null) ?: UUID.randomUUID().toString().also {
            sp.edit(commit = true) { putString("oaid", it) }
        }
    }
}
