// Stand-in for ViewPagerIndicator's CirclePageIndicator: the served build takes the old
// support-library ViewPager, and this app's pagers are AndroidX ones. Only setViewPager is called:
// it draws one dot a page and fills the current one.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is fixed at 4dp and the dots at dark grey, while ViewPagerIndicator reads
        // radius and colours from XML attributes.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager pager) {
        // A pager without an adapter is accepted here, where ViewPagerIndicator throws
        // IllegalStateException.
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (radius * 4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float step = radius * 3;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
