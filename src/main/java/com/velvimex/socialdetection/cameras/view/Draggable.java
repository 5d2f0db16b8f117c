/*
 * Abstract adapter and holder types for DraggableParentView: getCount says how many children to
 * build, and convertView creates the view for one position.
 */
package com.velvimex.socialdetection.cameras.view;

import android.view.View;
import android.view.ViewGroup;

public class Draggable {

    public abstract static class DraggableAdapter {
        public abstract int getCount();

        public abstract View convertView(ViewGroup parent, int position);
    }

    public abstract static class DraggableViewHolder {
        public DraggableViewHolder(int layoutId) {
        }

        public DraggableViewHolder(View convertview) {
        }
    }
}
