/*
 * Caches one nearby row's views, including the call button and footer, so NearbyAdapter looks them
 * up only when it inflates the row.
 */
package in.norterel.familytree.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class NearbyViewHolder{

    TextView nameText;
    TextView ageText;
    TextView placeText;
    ImageView imageView;
    ImageButton callButton;
    View container;
    View footer;
    final NearbyAdapter adapter;

    NearbyViewHolder(NearbyAdapter adapter) {
        this.adapter = adapter;
    }
}
