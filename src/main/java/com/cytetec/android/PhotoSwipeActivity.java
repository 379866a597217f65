/*
 * Full-screen pager over an article's media, opened with the image and video lists from the
 * article screen. When the first video entry is non-null the pages are the video list followed by
 * the images, otherwise the images alone. The adapter uses this list only for its page count, and
 * each page fragment rebuilds the same list from the activity's intent extras and picks its entry
 * by page index. The first page of an article with a video is a play button that opens the video
 * id, and the other pages are zoomable images.
 */
package com.cytetec.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.Locale;

public class PhotoSwipeActivity extends ActionBarActivity {
    SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;
    public static final String ARG_NID = "nid";
    public static final String ARG_IMG = "img_list";
    public static final String ARG_VIDEO = "video_list";

    private ArrayList<String> img_list = null;
    private ArrayList<String> video_list = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set before setContentView and the action bar is hidden, so the
        // media fills the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_swipe);
        getSupportActionBar().hide();

        Bundle bundle = getIntent().getExtras();
        img_list = bundle.getStringArrayList(ARG_IMG);
        video_list = bundle.getStringArrayList(ARG_VIDEO);
        ArrayList<String> list;
        // One video id plus two images gives three pages; with no video there is one page per
        // image.
        if(video_list.get(0) != null){
            list = new ArrayList<String>(video_list);
            list.addAll(img_list);
        }else{
            list = new ArrayList<String>(img_list);
        }

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(),list);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the combined list only for getCount; pages do not read it.
         */
        ArrayList<String> img_list = null;
        public SectionsPagerAdapter(FragmentManager fm,ArrayList<String> img_list) {
            super(fm);
            this.img_list = img_list;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets only its index and recomputes the list itself, so both places must
            // apply the same video-first order for indexes to line up.
            return PlaceholderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return img_list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles exist only for the first three positions; later pages get null.
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return getString(R.string.title_section1).toUpperCase(l);
                case 1:
                    return getString(R.string.title_section2).toUpperCase(l);
                case 2:
                    return getString(R.string.title_section3).toUpperCase(l);
            }
            return null;
        }
    }

    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";
        private FrameLayout imageFrame;
        private ArrayList<String> img_list = null;
        private ArrayList<String> video_list = null;
        private ArrayList<String> list;
        private int page;
        /**
         * Set when this page's list starts with a video, so that page 0 shows the play button
         * instead of an image.
         */
        public boolean has_video = false;

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public PlaceholderFragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_photo_swipe,
                    container, false);
            // The lists come from the host activity's intent; the fragment arguments hold only the
            // page number.
            Bundle bundle = getActivity().getIntent().getExtras();
            img_list = bundle.getStringArrayList(ARG_IMG);
            video_list = bundle.getStringArrayList(ARG_VIDEO);

            page = getArguments().getInt(ARG_SECTION_NUMBER);
            imageFrame = (FrameLayout) rootView.findViewById(R.id.imageFrame);

            if (video_list.get(0) != null) {
                list = new ArrayList<String>(video_list);
                list.addAll(img_list);
                has_video = true;
            } else {
                list = new ArrayList<String>(img_list);

            }
            if (has_video && page == 0) {
                ImageView imageView1 = new ImageView(getActivity());
                Picasso.with(getActivity()).load(R.drawable.play_video)
                        .into(imageView1);
                imageView1.setBackgroundColor(getResources().getColor(R.color.Black));
                imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageFrame.addView(imageView1);
                imageView1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            // Tries the YouTube app scheme first with the id from the list; if no
                            // app handles it, ActivityNotFoundException sends the same id to the
                            // web watch page in a browser.
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("vnd.youtube:" + list.get(0)));
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            Intent i = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://www.youtube.com/watch?v="
                                            + list.get(0)));
                            startActivity(i);
                        }
                    }
                });
            } else {
                // Every page other than a video's page 0 loads list[page] into a zoomable view
                // fitted to the screen; page 2 of [video, img1, img2] shows img2.
                ImageViewTouch imageViewTouch = new ImageViewTouch(getActivity(), null);
                imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                Picasso.with(getActivity()).load(list.get(page))
                        .into(imageViewTouch);
                imageFrame.addView(imageViewTouch);
            }
            return rootView;
        }
    }
}
