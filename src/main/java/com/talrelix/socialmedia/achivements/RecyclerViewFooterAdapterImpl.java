package com.talrelix.socialmedia.achivements;

public class RecyclerViewFooterAdapterImpl {
}
