/*
 * Feeds a ViewPager with full-screen zoomable images from a list of URL strings. Each page is
 * inflated on demand and loaded through Glide with a placeholder and a load listener that receives
 * that page's progress bar. The page is then added to the container and returned as the page key.
 * Because the key is the view itself, isViewFromObject compares by identity and destroyItem can
 * remove it directly.
 */
package in.norterel.familytree;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;

import in.norterel.familytree.customviews.TouchImageView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

	private ArrayList	images;
	private Context		context;
	final ActivityLogin	activity;

	public ImagePagerAdapter(ActivityLogin login, Context context,
			ArrayList images) {
		activity = login;
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The list holds the same strings that are loaded as URLs, so the title is the image
		// address itself.
		return (CharSequence) images.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.item_pager_images_full, container, false);

		final TouchImageView imageView = (TouchImageView) view
				.findViewById(R.id.ivPager);
		final ProgressBar pBar = (ProgressBar) view
				.findViewById(R.id.pBarPagerItems);

		Glide.with(imageView.getContext()).load((String) images.get(position))
				.placeholder(R.drawable.splash_logo).fitCenter()
				.listener(new PagerImageLoadListener(this, imageView, pBar))
				.into(imageView);
		// Tags the image view with its page index under the R.string.app_name key.
		imageView.setTag(R.string.app_name, position);
		container.addView(view);
		return (Object) view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
