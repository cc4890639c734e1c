/*
 * Keeps a private copy of the initial items as the unfiltered source and filters against it, so
 * each new mask starts from the full set rather than from the last result. getFilter creates one
 * AppFilter on first use; it calls keepObject for each item and publishes a new list that getCount
 * and getItem read from.
 */
package com.talrelix.socialmedia.HashTag;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * An ArrayAdapter whose filter keeps the items for which keepObject returns true. getCount and
 * getItem then cover only the kept items.
 */
public abstract class FilteredArrayAdapter<T> extends ArrayAdapter<T> {

    private List<T> originalObjects;
    private List<T> filteredObjects;
    private Filter filter;

    public FilteredArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        // The copy is the filter's source; filteredObjects starts as the caller's own list until
        // the first filter publishes a result.
        this.originalObjects = new ArrayList<T>(objects);
        this.filteredObjects = objects;
    }

    @Override
    public int getCount() {
        return filteredObjects.size();
    }

    @Override
    public T getItem(int position) {
        return filteredObjects.get(position);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new AppFilter();
        }
        return filter;
    }

    /**
     * Decides whether obj stays in the list for the typed mask. A null constraint arrives as "".
     */
    protected abstract boolean keepObject(T obj, String mask);

    private class AppFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence chars) {
            String mask = chars == null ? "" : chars.toString();
            ArrayList<T> keptObjects = new ArrayList<T>();
            for (T object : originalObjects) {
                if (keepObject(object, mask)) {
                    keptObjects.add(object);
                }
            }
            FilterResults results = new FilterResults();
            results.values = keptObjects;
            results.count = keptObjects.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredObjects = (List<T>) results.values;
            // An empty result invalidates the data set instead of reporting a change, telling
            // listeners there is nothing to show.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
