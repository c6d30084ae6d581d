/*
 * Item click handler that shows the image resource at the clicked position in
 * Constants.imageResources and records that position as selected.
 */
package com.cyraren.goheadlines;

import android.view.View;
import android.widget.AdapterView;

import com.cyraren.goheadlines.data.Constants;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    ImageItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Clicking the already selected item does nothing; position indexes imageResources
        // directly, so it must be within that array.
        if(position != this.activity.selectedPosition) {
            this.activity.imageView.setImageResource(Constants.imageResources[position]);
            this.activity.selectedPosition = position;
        }
    }
}
