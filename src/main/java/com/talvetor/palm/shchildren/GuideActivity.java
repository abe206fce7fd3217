/*
 * Runs a horizontally paged guide whose pages come from GuidePagerAdapter, with four indicator
 * images and a pass button. onCreate first collects the indicators into a list, then wires the
 * pager and the button, and marks page 0 as selected. Each later page selection calls
 * updateIndicators again. The selected indicator's drawable goes to level 1 and the rest to level
 * 0, and the pass button shows only on the last indicator's page.
 */
package com.talvetor.palm.shchildren;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.DirectionalViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.talvetor.guahao.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 引导页面
 */
@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseSecondaryActivity implements OnPageChangeListener {

  @InjectView(R.id.pager) private DirectionalViewPager viewPager;
  @InjectView(R.id.pass_guide) private Button passButton;

  @InjectView(R.id.imgIndication_01) private ImageView indicator1;
  @InjectView(R.id.imgIndication_02) private ImageView indicator2;
  @InjectView(R.id.imgIndication_03) private ImageView indicator3;
  @InjectView(R.id.imgIndication_04) private ImageView indicator4;
  /**
   * Filled once by initIndicators in the order 1 to 4, so list index i matches page i;
   * updateIndicators depends on that order.
   */
  private final List<ImageView> indicators = new ArrayList<ImageView>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Has to run before updateIndicators(0) below, which reads this list.
    initIndicators();

    viewPager.setOrientation(DirectionalViewPager.HORIZONTAL);
    viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
    viewPager.setOnPageChangeListener(this);

    passButton.setOnClickListener(new FinishGuideOnClickListener(this));

    // Sets the starting state for page 0 before any swipe reaches onPageSelected.
    updateIndicators(0);
  }

  private void initIndicators() {
    indicators.add(indicator1);
    indicators.add(indicator2);
    indicators.add(indicator3);
    indicators.add(indicator4);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    updateIndicators(position);
  }

  /**
   * Example with four indicators: selectedIndex 3 gives levels 0,0,0,1 and, being
   * indicatorCount-1, shows the pass button; selectedIndex 1 gives 0,1,0,0 and leaves it
   * invisible.
   */
  private void updateIndicators(int selectedIndex) {
    final int indicatorCount = indicators.size();
    for (int i = 0; i < indicatorCount; i++) {
      final Drawable drawable = indicators.get(i).getDrawable();
      if (selectedIndex == i) {
        drawable.setLevel(1);
      } else {
        drawable.setLevel(0);
      }
    }
    if (selectedIndex == indicatorCount-1) {
      passButton.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the button's space in the layout, so the page does not
      // shift when it appears.
      passButton.setVisibility(View.INVISIBLE);
    }
  }
}
