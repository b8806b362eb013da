/*
 * Shows the first-run guide: a ViewPager of images whose URLs arrive in the launching bundle under
 * GuideList, with a row of dot indicators and an enter button. initViews builds one ImageView per
 * URL and the dots. initData then tracks page changes to move the highlighted dot and to show
 * btnIn only on the last page. Either btnIn or tvSkip opens MainActivity, finishes the guide and
 * clears the IS_FIRST_IN flag. onDestroy clears the flag again, so leaving by back also counts as
 * seen.
 */
package com.cydelor.youtushop.activity.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.main.MainActivity;
import com.cydelor.youtushop.adapter.LoadingAdapter;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.data.SettingSP;
import com.cydelor.youtushop.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.btnIn)
    TextView btnIn;
    @Bind(R.id.ll_dot)
    LinearLayout dotLayout;
    @Bind(R.id.tvSkip)
    TextView tvSkip;
    /**
     * These are the selected and unselected dot backgrounds. imgSize is the dot width and height
     * in pixels, since LayoutParams takes raw pixel values.
     */
    private int img1 = R.mipmap.dot_select;
    private int img2 = R.mipmap.dot_normal;
    private int imgSize = 15;
    private LoadingAdapter adapter;
    private ArrayList<String> guide_images;
    private List<ImageView> dotViewLists = new ArrayList<>();
    private List<ImageView> image_list = new ArrayList<>(); //轮播图片集合

    /**
     * Both branches do the same thing. The flag is still written after finish() because finish
     * only schedules the close, so this method runs to its end.
     */
    @OnClick({R.id.btnIn, R.id.tvSkip})
    void setBtnIn(TextView btn) {
        switch (btn.getId()) {
            case R.id.btnIn:
                gotoActivity(MainActivity.class, null);
                finish();
                break;
            case R.id.tvSkip:
                gotoActivity(MainActivity.class, null);
                finish();
                break;
        }
        SettingSP.getInstance().putBoolean("IS_FIRST_IN", false);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // With no GuideList, the pager gets an empty list and no dots are made.
        guide_images = getBundleExtra().getStringArrayList("GuideList");
        if (guide_images != null) {
            for (int i = 0; i < guide_images.size(); i++) {
                ImageView imgView = new ImageView(this);
                ImageUtil.displayImage(guide_images.get(i), imgView, R.mipmap.start_loading);
                image_list.add(imgView);
            }
            if (guide_images != null) {
                // A single image has no page to swipe to, so the enter button is shown at once and
                // no dots are built. With two or more images, btnIn waits for onPageSelected to
                // reach the last index.
                if (guide_images.size() == 1) {
                    btnIn.setVisibility(View.VISIBLE);
                } else {
                    initDot();
                }
            }
        }
        adapter = new LoadingAdapter(this, image_list);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: with 4 images, position 3 shows btnIn and positions 0 to 2 hide it. The
                // loop below highlights the dot at position % size and resets every other dot, so
                // one stays selected.
                if (guide_images.size() - 1 == position) {
                    btnIn.setVisibility(View.VISIBLE);
                } else {
                    btnIn.setVisibility(View.GONE);
                }
                for (int i = 0; i < guide_images.size(); i++) {
                    if (position % guide_images.size() == i) {
                        dotViewLists.get(i).setBackgroundResource(img1);
                    } else {
                        dotViewLists.get(i).setBackgroundResource(img2);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initDot() {
        for (int i = 0; i < guide_images.size(); i++) {
            ImageView imageView = new ImageView(this);
            // Each dot is forced to imgSize by imgSize with 10 pixel margins on both sides. Only
            // the first dot starts selected, matching the pager's initial page 0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 10;
            params.rightMargin = 10;
            params.height = imgSize;
            params.width = imgSize;
            if (i == 0) {   //默认选中第一张轮播图片
                imageView.setBackgroundResource(img1);
            } else {
                imageView.setBackgroundResource(img2);
            }
            dotLayout.addView(imageView, params);
            dotViewLists.add(imageView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SettingSP.getInstance().putBoolean("IS_FIRST_IN", false);
    }
}
