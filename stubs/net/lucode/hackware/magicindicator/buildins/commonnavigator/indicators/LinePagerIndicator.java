// Stand-in for MagicIndicator's LinePagerIndicator: a line along the bottom under the selected tab
// title, as wide as the title (MODE_MATCH_EDGE) or as its content (MODE_WRAP_CONTENT).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    /**
     * The library also has MODE_EXACTLY; any other mode draws here as MODE_MATCH_EDGE.
     */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineHeight;
    private int mode = MODE_MATCH_EDGE;
    private View title;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.BLACK);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onPageSelected(int position, View title) {
        this.title = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (title == null) return;
        boolean wrap = mode == MODE_WRAP_CONTENT && title instanceof CommonPagerTitleView;
        int left = wrap ? ((CommonPagerTitleView) title).getContentLeft() : title.getLeft();
        int right = wrap ? ((CommonPagerTitleView) title).getContentRight() : title.getRight();
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
