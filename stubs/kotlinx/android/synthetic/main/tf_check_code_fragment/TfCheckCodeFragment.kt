// Stand-in for the view properties that the Kotlin Android Extensions plugin (Gradle only) generates for layout tf_check_code_fragment.
package kotlinx.android.synthetic.main.tf_check_code_fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalbenex.pay.R
import com.jalbenex.pay.widget.FillBlankView
import com.jalbenex.pay.widget.NumberKeyboardView

val Fragment.close_pop: View get() = requireView().findViewById<View>(R.id.close_pop)
val Fragment.send_ok: TextView get() = requireView().findViewById<TextView>(R.id.send_ok)
val Fragment.grid_view: FillBlankView get() = requireView().findViewById<FillBlankView>(R.id.grid_view)
val Fragment.tv_time: TextView get() = requireView().findViewById<TextView>(R.id.tv_time)
val Fragment.view_keyboard: NumberKeyboardView get() = requireView().findViewById<NumberKeyboardView>(R.id.view_keyboard)
