/*
 * Shows a date picker dialog whose title and starting date come from the arguments that
 * newInstance writes, while the date-set listener is passed straight into a field. onCreateDialog
 * reads the arguments back, builds the platform dialog with that listener and allows dates from
 * today's day and month in 1900 up to one year before today.
 */
package app.ui.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.obderex.mobile.obderex_android_app.R
import java.util.Calendar
import java.util.Date

class DatePickerFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = Calendar.getInstance()
        c.time = Date()
        val title = arguments?.getString(KEY_TITLE)
        // Today's values apply only when arguments are null; with arguments, a missing key reads
        // as 0. Month is zero-based, as in Calendar.MONTH.
        val year = arguments?.getInt(KEY_YEAR) ?: c.get(Calendar.YEAR)
        val month = arguments?.getInt(KEY_MONTH) ?: c.get(Calendar.MONTH)
        val day = arguments?.getInt(KEY_DAY) ?: c.get(Calendar.DAY_OF_MONTH)

        val minimumDate = Calendar.getInstance()
        minimumDate.time = Date()

        val dialog =
            DatePickerDialog(activity!!, R.style.DatePickerDialogTheme, dateSetListener, year, month, day)
        // The dialog already holds the requested date, so moving c back a year here only sets the
        // maximum: the latest pickable day is today's day and month one year earlier.
        c.add(Calendar.YEAR, -1)
        minimumDate.set(Calendar.YEAR, 1900)
        dialog.datePicker.maxDate = c.timeInMillis
        dialog.datePicker.minDate = minimumDate.timeInMillis

        dialog.setTitle(title)

        return dialog
    }

    /**
     * Lives only in this field; onCreateDialog passes whatever it holds at that moment, possibly
     * null.
     */
    private var dateSetListener: DatePickerDialog.OnDateSetListener? = null

    fun setDateSetListener(aListener: DatePickerDialog.OnDateSetListener) {
        dateSetListener = aListener
    }

    companion object Factory {
        private const val KEY_TITLE = "title"
        private const val KEY_YEAR = "year"
        private const val KEY_MONTH = "month"
        private const val KEY_DAY = "day"

        fun newInstance(
            aListener: DatePickerDialog.OnDateSetListener,
            title: String,
            year: Int,
            month: Int,
            day: Int
        ): DatePickerFragment {
            val datePickerFragment = DatePickerFragment()
            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putInt(KEY_YEAR, year)
            args.putInt(KEY_MONTH, month)
            args.putInt(KEY_DAY, day)
            datePickerFragment.arguments = args
            datePickerFragment.setDateSetListener(aListener)
            return datePickerFragment
        }
    }
}
