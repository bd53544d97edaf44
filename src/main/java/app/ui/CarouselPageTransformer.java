/*
 * Scales, shifts and raises each ViewPager2 page by how far its centre sits from the pager's
 * centre, so the centred page is full size and on top while its neighbours shrink and slide
 * inward.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

public class CarouselPageTransformer implements ViewPager2.PageTransformer {

    private final int offsetPx;
    private ViewPager2 pager;

    public CarouselPageTransformer(Context context) {
        offsetPx = dpToPx(context);
    }

    private int dpToPx(Context context) {
        return (int) (context.getResources().getDisplayMetrics().density * (90 * 2) + 0.5f);
    }

    @Override
    public void transformPage(View page, float position) {
        if (pager == null) {
            // ViewPager2 hosts its pages in an inner RecyclerView, so the grandparent is the
            // pager. It is looked up once and then cached.
            pager = (ViewPager2) page.getParent().getParent();
        }

        int pageLeft = page.getLeft() - pager.getScrollX() + page.getMeasuredWidth() / 2 - pager.getMeasuredWidth() / 2;
        // Example: a page one pager width right of centre gives offsetRate 0.5, so scale 0.5 and a
        // leftward shift of half offsetPx.
        float offsetRate = pageLeft * 0.5f / pager.getMeasuredWidth();

        float scaleFactor = 1 - Math.abs(offsetRate);
        if (scaleFactor > 0) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setTranslationX(-offsetPx * (offsetRate));
        }

        ViewCompat.setElevation(page, scaleFactor);
    }
}
