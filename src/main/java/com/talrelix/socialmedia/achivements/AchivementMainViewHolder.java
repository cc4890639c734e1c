/*
 * Empty class with no fields or methods; holds no state.
 */
package com.talrelix.socialmedia.achivements;

public class AchivementMainViewHolder {
}
