// Hand-written stand-in for the Kotlin Android Extensions synthetic package of layout fragment_mine:
// the import `kotlinx.android.synthetic.main.fragment_mine.*` keeps compiling unchanged.
package kotlinx.android.synthetic.main.fragment_mine

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ys.module.mine.R

/**
 * Each property calls requireView() and findViewById on every read, with no caching. It throws
 * IllegalStateException whenever the fragment has no view, that is before onCreateView returns one
 * or after onDestroyView.
 */
val Fragment.btn_login: Button get() = requireView().findViewById(R.id.btn_login)
val Fragment.btn_copy: Button get() = requireView().findViewById(R.id.btn_copy)
val Fragment.recycler_mine: RecyclerView get() = requireView().findViewById(R.id.recycler_mine)
/**
 * The view type comes from findViewById's generic return. If a view of another class sits under
 * the id, reading the property throws ClassCastException.
 */
val Fragment.txt_current_coin: TextView get() = requireView().findViewById(R.id.txt_current_coin)
val Fragment.txt_current_coin_detail: TextView get() = requireView().findViewById(R.id.txt_current_coin_detail)
val Fragment.txt_current_money: TextView get() = requireView().findViewById(R.id.txt_current_money)
val Fragment.txt_current_money_detail: TextView get() = requireView().findViewById(R.id.txt_current_money_detail)
val Fragment.txt_current_money_tip: TextView get() = requireView().findViewById(R.id.txt_current_money_tip)
val Fragment.image_head_image: ImageView get() = requireView().findViewById(R.id.image_head_image)
val Fragment.mine_msg: TextView get() = requireView().findViewById(R.id.mine_msg)
val Fragment.invitation_code: TextView get() = requireView().findViewById(R.id.invitation_code)
val Fragment.txt_username: TextView get() = requireView().findViewById(R.id.txt_username)
/**
 * Callers keep no reference from these getters. Reading one again repeats the lookup, so the value
 * always reflects the current view tree.
 */
val Fragment.frame_ad: FrameLayout get() = requireView().findViewById(R.id.frame_ad)
