package in.norterel.familytree;

import android.view.View;
import android.widget.ProgressBar;

import cloudfrux.marathafamilytree.R;

import com.a.a.d.d.b.b;
import com.a.a.h.b.k;
import com.a.a.h.e;

import in.norterel.familytree.customviews.TouchImageView;
import in.norterel.familytree.util.Logger;

class ImageLoadListener2 implements e {
	final ImagePagerAdapter pagerAdapter;
	final ProgressBar pBar;
	final TouchImageView imageView;

	ImageLoadListener2(ImagePagerAdapter pagerAdapter, TouchImageView imageView,
			ProgressBar pBar) {
		this.pagerAdapter = pagerAdapter;
		this.imageView = imageView;
		this.pBar = pBar;
	}

	public boolean onResourceReady(b arg0, String arg1,
			k arg2, boolean arg3, boolean arg4) {
		imageView.setImageDrawable(arg0);
		pBar.setVisibility(View.GONE);
		return false;
	}

	@Override
	public boolean a(
			Exception arg0, Object arg1,
			k arg2, boolean arg3) {
		return onLoadError(arg0, (String) arg1, arg2, arg3);
	}

	public boolean onLoadError(Exception arg0, String arg1,
			k arg2, boolean arg3) {
		Logger.log("Error", arg0.getMessage() + "");
		imageView.setImageResource(R.drawable.splash_logo);
		pBar.setVisibility(View.GONE);
		return false;
	}

	@Override
	public boolean a(Object arg0, Object arg1, k arg2,
			boolean arg3, boolean arg4) {

		return onResourceReady((b) arg0, (String) arg1, arg2,
				arg3, arg4);
	}
}
