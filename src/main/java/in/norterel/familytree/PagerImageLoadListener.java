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

	public boolean onResourceReady(GlideDrawable arg0, String arg1,
			Target arg2, boolean arg3, boolean arg4) {
		imageView.setImageDrawable(arg0);
		pBar.setVisibility(View.GONE);
		return false;
	}

	@Override
	public boolean onException(
			Exception arg0, Object arg1,
			Target arg2, boolean arg3) {
		return onLoadError(arg0, (String) arg1, arg2, arg3);
	}

	public boolean onLoadError(Exception arg0, String arg1,
			Target arg2, boolean arg3) {
		Logger.log("Error", (arg0 == null ? null : arg0.getMessage()) + "");
		imageView.setImageResource(R.drawable.splash_logo);
		pBar.setVisibility(View.GONE);
		return false;
	}

	@Override
	public boolean onResourceReady(Object arg0, Object arg1, Target arg2,
			boolean arg3, boolean arg4) {

		return onResourceReady((GlideDrawable) arg0, (String) arg1, arg2,
				arg3, arg4);
	}
}
