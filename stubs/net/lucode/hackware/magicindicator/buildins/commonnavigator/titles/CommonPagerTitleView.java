// Stand-in for MagicIndicator's CommonPagerTitleView: a tab title showing a content view of the
// app's own; selection changes go to its OnPagerTitleChangeListener, and the content's bounds (in
// navigator coordinates, from the ContentPositionDataProvider, else the title's own bounds) tell a
// wrap-content indicator where to draw.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {

    public interface ContentPositionDataProvider {
        int getContentLeft();

        int getContentTop();

        int getContentRight();

        int getContentBottom();
    }

    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        /**
         * Never called in this stub, which passes on no scroll progress; the library calls onLeave
         * and onEnter while pages scroll.
         */
        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }

    private ContentPositionDataProvider positionProvider;
    private OnPagerTitleChangeListener changeListener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(View content) {
        removeAllViews();
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContentPositionDataProvider(ContentPositionDataProvider provider) {
        positionProvider = provider;
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        changeListener = listener;
    }

    public int getContentLeft() {
        return positionProvider != null ? positionProvider.getContentLeft() : getLeft();
    }

    public int getContentRight() {
        return positionProvider != null ? positionProvider.getContentRight() : getRight();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (changeListener != null) changeListener.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (changeListener != null) changeListener.onDeselected(index, totalCount);
    }
}
