package com.talrelix.socialmedia.swipe;

import java.util.List;

/**
 * Keeps track of which swipe items of an adapter are open.
 */
public interface SwipeItemManagerInterface {
    void openItem(int position);

    void closeItem(int position);

    void closeAllExcept(SwipeLayout layout);

    void removeShownLayouts(SwipeLayout layout);

    List<Integer> getOpenItems();

    List<SwipeLayout> getOpenLayouts();

    boolean isOpen(int position);

    /**
     * The mode decides whether one or several items may be open at once.
     */
    void setMode(Mode mode);

    Mode getMode();

    enum Mode {
        Single, Multiple
    }

}
