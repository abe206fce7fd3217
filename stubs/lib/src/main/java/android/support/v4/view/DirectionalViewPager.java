/*
 * Stand-in for the DirectionalViewPager library, which no registry serves: a support-v4 ViewPager
 * that takes an orientation. Only horizontal paging is asked for (the guide), and ViewPager pages
 * horizontally, so that is all this stand-in does.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class DirectionalViewPager extends ViewPager {

    public static final int HORIZONTAL = 0;

    public DirectionalViewPager(Context context) {
        super(context);
    }

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pages already run horizontally, the one orientation the app sets.
     */
    public void setOrientation(int orientation) {
    }
}
