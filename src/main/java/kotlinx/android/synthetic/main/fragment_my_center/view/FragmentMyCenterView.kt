// Hand-written stand-in for the Kotlin Android Extensions synthetic package of layout fragment_my_center
// (properties on a View): the import `kotlinx.android.synthetic.main.fragment_my_center.view.*` keeps compiling.
package kotlinx.android.synthetic.main.fragment_my_center.view

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ys.module.mine.R

val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val View.recycler_mine: RecyclerView get() = findViewById(R.id.recycler_mine)
