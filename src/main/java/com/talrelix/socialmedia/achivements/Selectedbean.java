/*
 * Serializable pair of an image list and the position selected within it.
 */
package com.talrelix.socialmedia.achivements;

import java.io.Serializable;
import java.util.ArrayList;

public class Selectedbean implements Serializable {
    /**
     * Defaults to 0, so the first position is selected unless it is set.
     */
    int selectedItemPosition;
    /**
     * Null until set; the setter keeps the caller's list reference.
     */
    ArrayList<Imagescrollbean> imagescrollbeanArrayList = null;

    public ArrayList<Imagescrollbean> getImagescrollbeanArrayList() {
        return imagescrollbeanArrayList;
    }

    public void setImagescrollbeanArrayList(ArrayList<Imagescrollbean> imagescrollbeanArrayList) {
        this.imagescrollbeanArrayList = imagescrollbeanArrayList;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    /**
     * Not checked against the size of the list.
     */
    public void setSelectedItemPosition(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
    }
}
