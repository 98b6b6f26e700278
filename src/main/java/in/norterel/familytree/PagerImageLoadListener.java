/*
 * Reacts to Glide finishing a pager image load: success puts the drawable in the zoomable view,
 * failure logs and shows the splash logo, and both hide the progress bar. Untyped callbacks cast
 * and forward to typed ones.
 */
package in.norterel.familytree;

import android.view.View;
import android.widget.ProgressBar;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

import in.norterel.familytree.customviews.TouchImageView;
import in.norterel.familytree.util.Logger;

class PagerImageLoadListener implements RequestListener {
	final ImagePagerAdapter pagerAdapter;
	final ProgressBar pBar;
	final TouchImageView imageView;

	PagerImageLoadListener(ImagePagerAdapter pagerAdapter, TouchImageView imageView,
			ProgressBar pBar) {
		this.pagerAdapter = pagerAdapter;
		this.imageView = imageView;
		this.pBar = pBar;
	}

	/**
	 * Returning false lets Glide still pass the resource to the target as usual.
	 */
	public boolean onResourceReady(GlideDrawable resource, String model,
			Target target, boolean isFromMemoryCache, boolean isFirstResource) {
		imageView.setImageDrawable(resource);
		pBar.setVisibility(View.GONE);
		return false;
	}

	@Override
	public boolean onException(
			Exception exception, Object model,
			Target target, boolean isFirstResource) {
		// The model must be a String, or this cast throws.
		return onLoadError(exception, (String) model, target, isFirstResource);
	}

	public boolean onLoadError(Exception exception, String model,
			Target target, boolean isFirstResource) {
		// A null exception or message is logged as the text null.
		Logger.log("Error", (exception == null ? null : exception.getMessage()) + "");
		imageView.setImageResource(R.drawable.splash_logo);
		pBar.setVisibility(View.GONE);
		return false;
	}

	@Override
	public boolean onResourceReady(Object resource, Object model, Target target,
			boolean isFromMemoryCache, boolean isFirstResource) {

		// The resource must be a GlideDrawable for this cast to succeed.
		return onResourceReady((GlideDrawable) resource, (String) model, target,
				isFromMemoryCache, isFirstResource);
	}
}
