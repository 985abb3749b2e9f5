/*
 * Caches child views per item view so repeated lookups of the same id skip findViewById; the cache
 * is a SparseArray stored in the item view's tag.
 */
package com.taltator.gyt.sn.grid;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    /**
     * 减少不必要findViewById操作。
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findCachedView(View view, int id) {
        // The tag must be unset or already hold this cache; any other object in the tag makes this
        // cast throw.
        SparseArray<View> cachedViews = (SparseArray<View>) view.getTag();
        if (cachedViews == null) {
            cachedViews = new SparseArray<>();
            view.setTag(cachedViews);
        }
        View viewById = cachedViews.get(id);
        if (viewById == null) {
            viewById = view.findViewById(id);
            cachedViews.put(id, viewById);
        }
        return (T) viewById;
    }

}
