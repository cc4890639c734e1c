/*
 * Binds a list of Cartbean entries to cart product rows: four texts, a rounded main product image
 * and a circular shop avatar, each image loaded through Universal Image Loader with its own
 * progress bar. Rows are recycled through a Holder stored as the row's tag. Each clickable view
 * also carries the row's current Cartbean as its tag, so a tap acts on the bean bound last, not on
 * one captured earlier. The avatar opens the shop, the cart icon adds the product through
 * CartItemAddOrDeleteAsyntask, and the main image or the "read more" link opens
 * PostDetailsActivity. makeTextViewResizable truncates the description after layout and appends
 * the clickable label.
 */
package com.talrelix.socialmedia.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.CustomTextAGA;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;
import java.util.Random;

public class CartAdapter extends ArrayAdapter<Cartbean> {
	/**
	 * Static, so every adapter instance shares these cached ratios and they outlive a single
	 * adapter; keys are row positions and values come from getRandomHeightRatio.
	 */
	private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();
	/**
	 * Inflater of the activity this adapter was created with.
	 */
	private LayoutInflater inflater = null;
	public FragmentActivity activity;
	MyCommonSession myCommonSession = null;
	MyCommomMethod myCommomMethod=null;
	/**
	 * A single instance reused for every add-to-cart click; each click overwrites its user and
	 * post IDs before passing it to the task.
	 */
	Parameterbean parameterbean=new Parameterbean();
	ConnectionDetector connectionDetector=null;
	Random mRandom;
	/**
	 * The cart text view, handed unchanged to CartItemAddOrDeleteAsyntask on each add.
	 */
	CustomTextAGA customTextAGA_cart=null;
	/**
	 * The same list is given to the ArrayAdapter superclass, and getCount, getItem and getItemId
	 * read it directly.
	 */
	ArrayList<Cartbean> cartbeanArrayList=null;
	public CartAdapter(FragmentActivity mactivity, int layoutId, CustomTextAGA mcustomTextAGA_cart, ArrayList<Cartbean> cartbeanArrayList1) {
		super(mactivity, layoutId,cartbeanArrayList1);
		// If any step throws, the trace is printed and the remaining fields keep their null
		// defaults.
		try{
			customTextAGA_cart=mcustomTextAGA_cart;
			activity = mactivity;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			myCommonSession = new MyCommonSession(activity);
			mRandom = new Random();
			myCommomMethod=new MyCommomMethod(activity);
			connectionDetector=new ConnectionDetector(activity);
			this.cartbeanArrayList=cartbeanArrayList1;
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Caches the child views of one row so findViewById runs only when a row is first inflated.
	 */
	public class Holder {

		DynamicHeightImageView imageView_product_main =null;
		CircleImageView imageView_product_small_circle =null;
		ImageView imageView_cart_icon=null;
		CustomTextAGA customTextAGA_price=null, customTextAGA_shopName=null, customTextAGA_productname=null, customTextAGA_description=null;
		ProgressBar progressBar_main_product=null, progressBar_shop_avtar=null;
	}


	@Override
	public int getCount() {
		return cartbeanArrayList.size();
	}

	@Override
	public Cartbean getItem(int position) {
		return cartbeanArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from Cartbean.hashCode, so how unique they are depends on how Cartbean defines
		// hashCode.
		return cartbeanArrayList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		Cartbean cartbean;
		Holder holder;
		// Any exception while binding is printed, and the row is returned as far as it was built.
		try{
			cartbean = getItem(position);

			// A null rowView means there is nothing to recycle, so a new row is inflated and its
			// Holder is attached as the tag.
			if (rowView == null) {
				holder = new Holder();
				rowView = inflater.inflate(R.layout.cart_dynamical_single_item, null);

				holder.imageView_product_main = (DynamicHeightImageView) rowView.findViewById(R.id.large_imageview);
				holder.imageView_product_small_circle=(CircleImageView) rowView.findViewById(R.id.imageview_shop_avtar);
				holder.imageView_cart_icon=(ImageView) rowView.findViewById(R.id.imageview_cart_icon);

				holder.customTextAGA_price=(CustomTextAGA) rowView.findViewById(R.id.textview_product_price);
				holder.customTextAGA_shopName=(CustomTextAGA) rowView.findViewById(R.id.textview_shopName);
				holder.customTextAGA_productname=(CustomTextAGA) rowView.findViewById(R.id.textview_product_name);
				holder.customTextAGA_description=(CustomTextAGA) rowView.findViewById(R.id.custometextview_product_description);
				holder.progressBar_main_product=(ProgressBar) rowView.findViewById(R.id._progressBar_main_product);
				holder.progressBar_shop_avtar=(ProgressBar) rowView.findViewById(R.id.progressbar_small_image);
				rowView.setTag(holder);
			} else {
				holder = (Holder) rowView.getTag();
			}
			// Texts are set on every bind because a recycled row still shows the values of its
			// previous item.
			MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getProductDescription(), holder.customTextAGA_description);
			MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getProductName(), holder.customTextAGA_productname);
			MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getShopName(), holder.customTextAGA_shopName);
			MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getProductPrice(), holder.customTextAGA_price);

			// Limits the description to 3 lines plus the read_more label; viewMore true makes the
			// label open the details screen.
			makeTextViewResizable(cartbean, holder.customTextAGA_description, 3,	activity.getString(R.string.read_more), true);
			// Here implement product main image

			if (MyCommomMethod.isImageUrlValid(cartbean.getProductImageUrl())) {
				// A final copy is needed so the anonymous listeners below can reach this row's
				// views.
				final Holder finalHolder = holder;
				// Not cached in memory, cached on disc, corners rounded with radius 10;
				// resetViewBeforeLoading clears the old bitmap a recycled row may still show.
				DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.displayer(
						new RoundedBitmapDisplayer(10))
						.cacheOnDisc(true).resetViewBeforeLoading(true)
						.build();

				ImageLoader.getInstance().displayImage(cartbean.getProductImageUrl(), holder.imageView_product_main,
						displayImageOptions,
						new SimpleImageLoadingListener() {
					@SuppressLint("NewApi")
					@Override
					public void onLoadingStarted(
							String imageUri, View view) {
						// Resets progress left over from the last load in this recycled row before
						// the bar is shown.
						finalHolder.progressBar_main_product.setProgress(0);
						finalHolder.progressBar_main_product.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri,
							View view, FailReason failReason) {
						finalHolder.progressBar_main_product
						.setVisibility(View.GONE);
					}

					@SuppressLint("NewApi")
					@Override
					public void onLoadingComplete(
							String imageUri, View view,
							Bitmap loadedImage) {
						finalHolder.progressBar_main_product
						.setVisibility(View.GONE);
						finalHolder.imageView_product_main.setVisibility(View.VISIBLE);
						finalHolder.imageView_product_main
						.setImageBitmap(loadedImage);
					}
				}, new ImageLoadingProgressListener() {
					@SuppressLint("NewApi")
					@Override
					public void onProgressUpdate(
							String imageUri,
							View view, int current,
							int total) {
						// The float factor keeps the fraction before rounding: with 2 of 3 bytes
						// read, 100f*2/3 = 66.67 rounds to 67, while integer math would give 66.
						finalHolder.progressBar_main_product
						.setProgress(Math
								.round(100.0f
										* current
										/ total));
					}
				});
			} else {
				// Nothing is loaded into the view on this path; any pending load is cancelled, the
				// view is cleared and the spinner is hidden.
				ImageLoader.getInstance().cancelDisplayTask(holder.imageView_product_main);
				holder.imageView_product_main.setImageDrawable(null);
				holder.progressBar_main_product.setVisibility(View.GONE);
				holder.imageView_product_main.setVisibility(View.VISIBLE);
			}
			//Here implement small product image 
			if (MyCommomMethod.isImageUrlValid(cartbean
					.getShopAvtartURL())) {
				final Holder finalHolder = holder;
				// The avatar uses the shared options held statically by IntiGramHomeActivity
				// instead of the per-call options above.
				ImageLoader.getInstance().displayImage(cartbean.getShopAvtartURL(), holder.imageView_product_small_circle,
						IntiGramHomeActivity.displayImageOptions,
						new SimpleImageLoadingListener() {
					@SuppressLint("NewApi")
					@Override
					public void onLoadingStarted(
							String imageUri, View view) {
						finalHolder.progressBar_shop_avtar.setProgress(0);
						finalHolder.progressBar_shop_avtar
						.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri,
							View view, FailReason failReason) {
						finalHolder.progressBar_shop_avtar
						.setVisibility(View.GONE);
					}

					@SuppressLint("NewApi")
					@Override
					public void onLoadingComplete(
							String imageUri, View view,
							Bitmap loadedImage) {
						finalHolder.progressBar_shop_avtar
						.setVisibility(View.GONE);
						finalHolder.imageView_product_small_circle.setVisibility(View.VISIBLE);
						finalHolder.imageView_product_small_circle.setImageBitmap(loadedImage);
					}
				}, new ImageLoadingProgressListener() {
					@SuppressLint("NewApi")
					@Override
					public void onProgressUpdate(
							String imageUri,
							View view, int current,
							int total) {
						finalHolder.progressBar_shop_avtar
						.setProgress(Math
								.round(100.0f
										* current
										/ total));
					}
				});
			} else {
				// Unlike the main image, an invalid avatar URL falls back to the default profile
				// drawable instead of an empty view.
				ImageLoader.getInstance().cancelDisplayTask(holder.imageView_product_small_circle);
				holder.imageView_product_small_circle.setImageResource(R.drawable.defult_profileimg);
				holder.progressBar_shop_avtar.setVisibility(View.GONE);
				holder.imageView_product_small_circle.setVisibility(View.VISIBLE);
			}
			// Records in the bean the row position it was last bound to.
			cartbean.setItemPosition(position);


			// Listeners are rebuilt on every bind and read the bean from the tag, so a recycled
			// row always acts on its current item.
			holder.imageView_product_small_circle.setTag(cartbean);
			holder.imageView_product_small_circle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					try{
						Cartbean cartbean_clicked=(Cartbean) v.getTag();
						try {
							// Opens the shop by its ID; FROM_SHOP tells the redirect that the ID
							// belongs to a shop.
							myCommomMethod.reDirectToPageOrUserProfile(cartbean_clicked.getShopID(), MyCommonKeyword.FROM_SHOP, myCommonSession, activity);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
			holder.imageView_cart_icon.setTag(cartbean);
			holder.imageView_cart_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					try {

						// Connectivity is checked first; when offline only a toast is shown and
						// the cart stays as it is.
						if(!connectionDetector.isConnectingToInternet()){
							MyCommomMethod.customToastMessage(activity.getResources().getString(R.string.no_internet_connection), activity);
						} else {
							Cartbean cartbean_clicked=(Cartbean) v.getTag();
							// Adds the product only if it is not already in the cart: quantity
							// starts at 1, the logged-in user is set on both the bean and
							// parameterbean, the icon is animated, and the add task runs.
							if(!cartbean_clicked.isProductExits()){
								cartbean_clicked.setQuantity(1);
								cartbean_clicked.setUserID(myCommonSession.getLoggedUserID());
								myCommomMethod.addToCartAnimation(v);
								parameterbean.setUserID(myCommonSession.getLoggedUserID());
								// The post ID comes from the bean captured when this listener was
								// built, which is the same bean tagged on this icon in that bind.
								parameterbean.setPostId(cartbean.getProductID());
								new CartItemAddOrDeleteAsyntask(activity, cartbean_clicked, parameterbean, MyCommonKeyword.ADD_CART_ITEM, customTextAGA_cart).execute();
							} else {
								MyCommomMethod.customToastMessage(activity.getResources().getString(R.string.this_product_already_added), activity);
							}
						}
					} catch (Resources.NotFoundException e) {	e.printStackTrace();}
				}
			});
			holder.imageView_product_main.setTag(cartbean);
			holder.imageView_product_main.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Cartbean cartbean_clicked=(Cartbean) v.getTag();

						// The whole bean is passed as a Serializable extra under "bean".
						Intent intent = new Intent(activity, PostDetailsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", cartbean_clicked);
						intent.putExtras(bundle);
						activity.startActivity(intent);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowView;
	}

	/**
	 * Gives each position a random height ratio once and reuses it afterwards. The 0.0 default of
	 * the lookup marks "not yet assigned", which works because generated ratios are never below
	 * 1.0.
	 */
	private double getPositionRatio(final int position) {
		double ratio = sPositionHeightRatios.get(position, 0.0);

		if (ratio == 0) {
			ratio = getRandomHeightRatio();
			sPositionHeightRatios.append(position, ratio);
			Log.d("TAG", "getPositionRatio:" + position + " ratio:" + ratio);
		}
		return ratio;
	}

	private double getRandomHeightRatio() {
		// nextDouble is in [0, 1); halved it is in [0, 0.5), and adding 1 gives [1.0, 1.5). For
		// example, 0.6 becomes 1.3.
		return (mRandom.nextDouble() / 2.0) + 1.0; // height will be 1.0 - 1.5
	}

	/**
	 * When an animation ends, clears it and puts the view back at its current size with fixed
	 * margins of 50 left and 100 top. The RelativeLayout params assume the view's parent is a
	 * RelativeLayout.
	 */
	private class MyAnimationListener implements Animation.AnimationListener {

		ImageView imageView=null;
		MyAnimationListener(ImageView mimageView){
			imageView=mimageView;
		}
		@SuppressLint("NewApi")
		@Override
		public void onAnimationEnd(Animation animation) {
			imageView.clearAnimation();
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageView.getWidth(), imageView.getHeight());
			lp.setMargins(50, 100, 0, 0);
			imageView.setLayoutParams(lp);
		}
		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

	}


    /**
     * Line positions exist only after the view has been laid out, so truncation runs in a one-shot
     * global layout listener. The original text is kept in the view's tag the first time only, so
     * later binds do not overwrite it.
     */
    public void makeTextViewResizable(final Cartbean cartbean, final CustomTextAGA tv, final int maxLine, final String expandText, final boolean viewMore) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener removes itself before calling setText; otherwise the layout pass
                // that setText triggers would run it again on the text it already cut.
                obs.removeGlobalOnLayoutListener(this);

                // With maxLine 0 the text is cut inside the first line to leave room for the
                // label.
                if (maxLine == 0) {
					int lineEndIndex = tv.getLayout().getLineEnd(0);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
					tv.setText(text);
					tv.setMovementMethod(LinkMovementMethod.getInstance());
					tv.setText(
							addClickablePartTextViewResizable(cartbean, Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,viewMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine ) {
					int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    String text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
					tv.setText(text);
					// The LinkMovementMethod is what sends taps to the ClickableSpan; the text
					// also passes through Html.fromHtml, so HTML markup in it is rendered.
					tv.setMovementMethod(LinkMovementMethod.getInstance());
					tv.setText(
							addClickablePartTextViewResizable(cartbean, Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,viewMore), TextView.BufferType.SPANNABLE);
                } else {
					// Text shorter than maxLine lines is kept whole and the label is still
					// appended after it.
					int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
					tv.setText(text);
					tv.setMovementMethod(LinkMovementMethod.getInstance());
					tv.setText(
							addClickablePartTextViewResizable(cartbean, Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,viewMore), TextView.BufferType.SPANNABLE);
                }
            }
        });

    }

    /**
     * Makes the first occurrence of the label in the text clickable. If the label is absent, an
     * unstyled copy of the text is returned.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Cartbean cartbean, final Spanned strSpanned,
																	 final CustomTextAGA tv, final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {


                    // With viewMore false the span is clickable but does nothing.
                    if (viewMore) {
						Intent intent = new Intent(activity, PostDetailsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", cartbean);
						intent.putExtras(bundle);
						activity.startActivity(intent);
                    }
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }

}
