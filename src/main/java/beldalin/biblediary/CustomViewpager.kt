package beldalin.biblediary

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The reading screen's section pager, inflated from XML as R.id.viewpager. It behaves as a plain
 * ViewPager, so sections can be swiped as well as picked from the tabs.
 */
class CustomViewpager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)
