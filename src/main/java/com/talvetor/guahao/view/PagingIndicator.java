package com.talvetor.guahao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A dot under a pager that is checked while its page shows.
 */
public class PagingIndicator extends RadioButton {

    public PagingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
