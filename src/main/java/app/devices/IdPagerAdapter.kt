/*
 * Shows each MyIDLib record as one ViewPager page, inflating item_id and styling it from the
 * record's status string. ViewPager calls getCount to size the pager, instantiateItem to build and
 * attach a page, isViewFromObject to match the returned View to its page, and destroyItem to
 * detach it again. Tapping a page hands its record to clickEvent, and tapping the delete icon
 * hands it to deleteEvent; that icon is visible only for ERROR, ERROR_SEND and REJECTED. The list
 * is held as passed in and read by index on every build and click.
 */
package app.devices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.binding.ItemIdBinding
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.domain.models.MyIDLib

/**
 * The list is not copied here, so pages and click callbacks always read whatever the caller's list
 * holds at that index when they run.
 */
class IdPagerAdapter(private val context: Context, private val views: List<MyIDLib>, val clickEvent: (MyIDLib) -> Unit, val deleteEvent: (MyIDLib) -> Unit) : PagerAdapter() {

    override fun getCount(): Int {
        return views.size
    }

    /**
     * instantiateItem returns the inflated View itself as the page key, so identity of view and
     * key is the whole test.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Titles are one-based: position 0 gives "View 1" and position 4 gives "View 5".
     */
    override fun getPageTitle(position: Int): CharSequence {
        return "View ${(position + 1)}"
    }

    /**
     * Each call inflates a fresh page, so a page never carries styling over from another record.
     */
    override fun instantiateItem(container: ViewGroup, p: Int): Any {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val vp = container as ViewPager
        val view = layoutInflater.inflate(R.layout.item_id, null)

        val binding = ItemIdBinding.bind(view)

        // Any status string not listed here matches no branch, so the page keeps the layout's
        // default icons, colours, alpha and elevation.
        when (views[p].status) {
            "PENDING" -> {
                binding.poweredIcon.setImageDrawable(context.getDrawable(R.drawable.icon_waiting_jenid))
                binding.ivFlag.setImageDrawable(context.getDrawable(R.drawable.flag_waiting_gradient))
                binding.tvTypeTitle.setTextColor(context.getColor(R.color.bioBlack))
                binding.tvType.setTextColor(context.getColor(R.color.bioBlack))
                binding.ivDelete.visibility = View.GONE
                binding.ivFlag.alpha = 1f
                binding.tvType.alpha = 0.5f
                binding.tvTypeTitle.alpha = 0.5f
                view.elevation = 0f
            }
            "BACKOFFICE" -> {
                binding.poweredIcon.setImageDrawable(context.getDrawable(R.drawable.icon_waiting_back))
                binding.ivFlag.setImageDrawable(context.getDrawable(R.drawable.flag_waiting_gradient))
                binding.tvTypeTitle.setTextColor(context.getColor(R.color.bioBlack))
                binding.tvType.setTextColor(context.getColor(R.color.bioBlack))
                binding.ivDelete.visibility = View.GONE
                binding.ivFlag.alpha = 1f
                binding.tvType.alpha = 0.5f
                binding.tvTypeTitle.alpha = 0.5f
                view.elevation = 0f
            }
            "VALIDATED" -> {
                // VALIDATED and FINISHED are the only states that show a country flag from
                // getFlagResource; the other states use a fixed gradient flag.
                binding.poweredIcon.setImageDrawable(context.getDrawable(R.drawable.icon_atention))
                binding.ivFlag.setImageDrawable(context.getDrawable(getFlagResource(views[p])))
                binding.tvTypeTitle.setTextColor(context.getColor(R.color.bioBlack))
                binding.tvType.setTextColor(context.getColor(R.color.bioBlack))
                binding.ivDelete.visibility = View.GONE
                // Unlike FINISHED, a validated page dims its flag to half opacity as well as its
                // type texts.
                binding.ivFlag.alpha = 0.5f
                binding.tvType.alpha = 0.5f
                binding.tvTypeTitle.alpha = 0.5f
                // Only the VALIDATED and FINISHED pages are raised to 30f elevation; every other
                // listed state sets 0f.
                view.elevation = 30f
            }
            "ERROR" -> {
                binding.poweredIcon.setImageDrawable(context.getDrawable(R.drawable.icon_ko))
                binding.ivFlag.setImageDrawable(context.getDrawable(R.drawable.flag_reject_gradient))
                binding.tvTypeTitle.setTextColor(context.getColor(R.color.myDocumentsFlagBlockRedEnd))
                binding.tvType.setTextColor(context.getColor(R.color.myDocumentsFlagBlockRedEnd))
                binding.ivDelete.visibility = View.VISIBLE
                binding.ivFlag.alpha = 1f
                binding.tvType.alpha = 1f
                binding.tvTypeTitle.alpha = 1f
                view.elevation = 0f
            }
            "ERROR_SEND" -> {
                binding.poweredIcon.setImageDrawable(context.getDrawable(R.drawable.icon_ko))
                binding.ivFlag.setImageDrawable(context.getDrawable(R.drawable.flag_reject_gradient))
                binding.tvTypeTitle.setTextColor(context.getColor(R.color.myDocumentsFlagBlockRedEnd))
                binding.tvType.setTextColor(context.getColor(R.color.myDocumentsFlagBlockRedEnd))
                binding.ivDelete.visibility = View.VISIBLE
                binding.ivFlag.alpha = 1f
                binding.tvType.alpha = 1f
                binding.tvTypeTitle.alpha = 1f
                view.elevation = 0f
            }
            "FINISHED" -> {
                binding.poweredIcon.setImageDrawable(context.getDrawable(R.drawable.icon_valid))
                binding.ivFlag.setImageDrawable(context.getDrawable(getFlagResource(views[p])))
                binding.tvTypeTitle.setTextColor(context.getColor(R.color.bioBlue))
                binding.tvType.setTextColor(context.getColor(R.color.bioBlack))
                binding.ivDelete.visibility = View.GONE
                binding.ivFlag.alpha = 1f
                binding.tvType.alpha = 1f
                binding.tvTypeTitle.alpha = 1f
                view.elevation = 30f
            }
            "REJECTED" -> {
                binding.poweredIcon.setImageDrawable(context.getDrawable(R.drawable.icon_ko))
                binding.ivFlag.setImageDrawable(context.getDrawable(R.drawable.flag_reject_gradient))
                binding.tvTypeTitle.setTextColor(context.getColor(R.color.myDocumentsFlagBlockRedEnd))
                binding.tvType.setTextColor(context.getColor(R.color.myDocumentsFlagBlockRedEnd))
                binding.ivDelete.visibility = View.VISIBLE
                binding.ivFlag.alpha = 1f
                binding.tvType.alpha = 1f
                binding.tvTypeTitle.alpha = 1f
                view.elevation = 0f
            }
        }

        // Index 0 puts the new page first in the pager's child list rather than in position order.
        vp.addView(view, 0)
        // The tag encodes the position, so page 2 is tagged "myview2" and can be found with
        // findViewWithTag.
        view.tag = "myview$p"
        val imageViewDelete : ImageView = view.findViewById(R.id.ivDelete)
        // Both listeners capture p and look views[p] up at click time, so they report whichever
        // record sits at that index when tapped.
        imageViewDelete.setSafeOnClickListener {
            deleteEvent(views[p])
        }
        view.setSafeOnClickListener {
            clickEvent(views[p])
        }
        return view
    }

    /**
     * Only detaches the view; the pager will call instantiateItem again to rebuild the page if it
     * comes back into range.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val vp = container as ViewPager
        val view = `object` as View
        vp.removeView(view)

    }

    /**
     * Maps the record's country string to a flag drawable; any value other than the three listed,
     * including an unexpected spelling, falls back to flag_spain_gradient.
     */
    private fun getFlagResource(myIDLib: MyIDLib): Int {
        return when(myIDLib.country) {
            "UNITED KINGDOM" -> R.drawable.ic_flag_british_vert
            "NL" -> R.drawable.ic_flag_of_the_netherlands
            "USA" -> R.drawable.ic_flag_usa_vert
            else -> R.drawable.flag_spain_gradient
        }
    }

    /**
     * Returns an index only when the key is the very same MyIDLib instance held in views; anything
     * else, including an equal copy or a View, gives POSITION_NONE.
     */
    override fun getItemPosition(mObject: Any): Int {
        for (i in 0 until count) {
            if (mObject is MyIDLib && mObject === views[i]) {
                return i
            }
        }
        return POSITION_NONE
    }

}
