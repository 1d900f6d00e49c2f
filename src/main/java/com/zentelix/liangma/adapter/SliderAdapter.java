/*
 * Feeds a ViewPager of slide images for GroupTabFragment, inflating one item_pager_image page per
 * Slider and loading its photo from imageBaseUrl. Each image gets a SliderClickListener, which
 * reads the package-level slides and fragment fields to start an activity.
 */
package com.zentelix.liangma.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.model.Slider;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.ui.group.GroupTabFragment;

import java.util.List;

public final class SliderAdapter extends PagerAdapter {
  List<Slider> slides;
  private LayoutInflater inflater;
  GroupTabFragment fragment;

  public SliderAdapter(GroupTabFragment fragment, List<Slider> slides) {
    super();
    this.slides = slides;
    this.fragment = fragment;
    // The fragment must already be attached to an activity when the adapter is built, since its
    // inflater is taken here.
    inflater = fragment.getActivity().getLayoutInflater();
  }

  @Override
  public int getCount() {
    return slides.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view = inflater.inflate(R.layout.item_pager_image, container, false);

    ImageView imageView = (ImageView) view.findViewById(R.id.image);
    imageView.setOnClickListener(new SliderClickListener(this, position));
    // A slide without a photo shows the default image instead of issuing a request.
    if (slides.get(position).getPhoto() != null) {
    	String imageUri = ApiUrls.imageBaseUrl + slides.get(position).getPhoto();
    	NetworkUtil.imageLoader.displayImage(imageUri, imageView, 
          NetworkUtil.displayOptions(R.drawable.image_default),
          NetworkUtil.listener);
    } else {
    	imageView.setImageResource(R.drawable.image_default);
    }
    // The page view itself is returned as the key object, which isViewFromObject and destroyItem
    // rely on.
    container.addView(view, 0);
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) { }

  @Override
  public boolean isViewFromObject(View v, Object o) {
    return v.equals(o);
  }

  @Override
  public Parcelable saveState() {
    // No pager state is saved, and restoreState ignores whatever it is given.
    return null;
  }

  @Override
  public int getItemPosition(Object object) {
    // Reporting every page as gone makes notifyDataSetChanged rebuild all pages from the current
    // slides list.
    return POSITION_NONE;
  }
}
