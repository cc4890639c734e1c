/*
 * Plain data holder for one feed entry: every member is a field with a getter and setter that
 * return and store it unchanged, with no parsing or checks, so each field is null, or false for
 * the status flag, until set. CreateNewPostActivity and CreateNewShopPostActivity get one back
 * from MyCommomMethod after sending a post. They test isServiceASuccess() and then either queue
 * the bean for the feed or toast getNullmessage(). Numeric values stay strings, so callers parse
 * them before any arithmetic.
 */
package com.talrelix.socialmedia.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One social, page, shop or shared post, or a suggested-friends row (see getPost_from()). Counters and
 * flags are strings ("1"/"0"); the first bean of a list carries the service status.
 */
public class SocialPostBean implements Serializable {

	/**
	 * Java serialization compares this id when reading a serialized bean back; a mismatch makes
	 * the read fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to false, so a bean whose setter was never called reads as a failed call, and the
	 * post screens then toast getNullmessage().
	 */
	private boolean isServiceASuccess;
	/**
	 * The text the post screens show as a toast when the status flag is false.
	 */
	private String nullmessage;
	private String loadMoreId;
	private String postId;
	private String userID;
	private String userType;
	private String name;
	private String profile_image;
	private String postDate;
	private String title;
	private String isowner;
	/**
	 * "shop", "social", "page" or "suggestedFriends".
	 */
	private String post_from;
	/**
	 * "1" text, "2" image, "3" video.
	 */
	private String post_type;
	/**
	 * Width and height are strings as well, so any ratio needs parsing first: "300" over "150"
	 * gives 2.0.
	 */
	private String small_image;
	/**
	 * The big image URL; for a video post, the video URL.
	 */
	private String big_image;
	private String small_image_width;
	private String small_image_height;
	private String itemName;
	private String itemPrice;
	private String itemDetail;
	/**
	 * Counters are strings, so changing one means parse, adjust and format back, e.g. "4" parsed,
	 * plus one, stored as "5".
	 */
	private String likeCount;
	private String commentCount;
	private String shareCount;
	/**
	 * These flags are strings, so compare them with equals rather than ==.
	 */
	private String isLike;
	private String isDislike;
	private String isSave;
	private String isPublish;
	private String isPublishDisplay;
	private String isCartAdded;
	/**
	 * "0" an original post, "1" a shared one.
	 */
	private String isShare;
	private String shareText;
	private String shareDate;
	/**
	 * Declared as ArrayList rather than List, so its setter accepts only an ArrayList, while the
	 * other list setters take any List.
	 */
	private ArrayList<SocialPostShareUserBean> sharedUserList;
	/**
	 * Each TagUserBean carries its offsets as strings, so they must be parsed before use as span
	 * bounds.
	 */
	private List<TagUserBean> tagUserList;
	private List<TagUserBean> tagShareUserList;
	/**
	 * Null until set, as every field here is, so check it before iterating.
	 */
	private List<SuggestedFriendsBean> suggestedFriendsList;

	public boolean isServiceASuccess() {
		return isServiceASuccess;
	}

	public void setIsServiceASuccess(boolean isServiceASuccess) {
		this.isServiceASuccess = isServiceASuccess;
	}

	public String getNullmessage() {
		return nullmessage;
	}

	public void setNullmessage(String nullmessage) {
		this.nullmessage = nullmessage;
	}

	public String getLoadMoreId() {
		return loadMoreId;
	}

	public void setLoadMoreId(String loadMoreId) {
		this.loadMoreId = loadMoreId;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProfile_image() {
		return profile_image;
	}

	public void setProfile_image(String profile_image) {
		this.profile_image = profile_image;
	}

	public String getPostDate() {
		return postDate;
	}

	public void setPostDate(String postDate) {
		this.postDate = postDate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIsowner() {
		return isowner;
	}

	public void setIsowner(String isowner) {
		this.isowner = isowner;
	}

	/**
	 * An unset bean returns null here, so write "social".equals(getPost_from()) to avoid a
	 * NullPointerException.
	 */
	public String getPost_from() {
		return post_from;
	}

	public void setPost_from(String post_from) {
		this.post_from = post_from;
	}

	/**
	 * Null until set; the values match the postType strings CreateNewPostActivity sends with a new
	 * post.
	 */
	public String getPost_type() {
		return post_type;
	}

	public void setPost_type(String post_type) {
		this.post_type = post_type;
	}

	public String getSmall_image() {
		return small_image;
	}

	public void setSmall_image(String small_image) {
		this.small_image = small_image;
	}

	public String getBig_image() {
		return big_image;
	}

	public void setBig_image(String big_image) {
		this.big_image = big_image;
	}

	public String getSmall_image_width() {
		return small_image_width;
	}

	public void setSmall_image_width(String small_image_width) {
		this.small_image_width = small_image_width;
	}

	public String getSmall_image_height() {
		return small_image_height;
	}

	public void setSmall_image_height(String small_image_height) {
		this.small_image_height = small_image_height;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public String getItemDetail() {
		return itemDetail;
	}

	public void setItemDetail(String itemDetail) {
		this.itemDetail = itemDetail;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getShareCount() {
		return shareCount;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	public String getIsLike() {
		return isLike;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	public String getIsDislike() {
		return isDislike;
	}

	public void setIsDislike(String isDislike) {
		this.isDislike = isDislike;
	}

	public String getIsSave() {
		return isSave;
	}

	public void setIsSave(String isSave) {
		this.isSave = isSave;
	}

	public String getIsPublish() {
		return isPublish;
	}

	public void setIsPublish(String isPublish) {
		this.isPublish = isPublish;
	}

	public String getIsPublishDisplay() {
		return isPublishDisplay;
	}

	public void setIsPublishDisplay(String isPublishDisplay) {
		this.isPublishDisplay = isPublishDisplay;
	}

	public String getIsCartAdded() {
		return isCartAdded;
	}

	public void setIsCartAdded(String isCartAdded) {
		this.isCartAdded = isCartAdded;
	}

	public String getIsShare() {
		return isShare;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public String getShareText() {
		return shareText;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public String getShareDate() {
		return shareDate;
	}

	public void setShareDate(String shareDate) {
		this.shareDate = shareDate;
	}

	public ArrayList<SocialPostShareUserBean> getSharedUserList() {
		return sharedUserList;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through this
	 * bean.
	 */
	public void setSharedUserList(ArrayList<SocialPostShareUserBean> sharedUserList) {
		this.sharedUserList = sharedUserList;
	}

	public List<TagUserBean> getTagUserList() {
		return tagUserList;
	}

	public void setTagUserList(List<TagUserBean> tagUserList) {
		this.tagUserList = tagUserList;
	}

	public List<TagUserBean> getTagShareUserList() {
		return tagShareUserList;
	}

	public void setTagShareUserList(List<TagUserBean> tagShareUserList) {
		this.tagShareUserList = tagShareUserList;
	}

	public List<SuggestedFriendsBean> getSuggestedFriendsList() {
		return suggestedFriendsList;
	}

	public void setSuggestedFriendsList(List<SuggestedFriendsBean> suggestedFriendsList) {
		this.suggestedFriendsList = suggestedFriendsList;
	}
}
