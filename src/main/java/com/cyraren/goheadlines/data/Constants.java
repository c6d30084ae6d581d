/*
 * Template drawables indexed by grid position; MainActivity builds one grid cell per entry and
 * starts on index 0.
 */
package com.cyraren.goheadlines.data;

import com.cyraren.goheadlines.R;

public class Constants {
    /**
     * Headline templates drawn over the preview, in list order.
     */
    public static final int[] imageResources = {
            R.drawable.template_0,
            R.drawable.template_1,
            R.drawable.template_2
    };
}
