// Stand-in for MagicIndicator's IPagerIndicator: the mark under the selected tab title; it is told
// which title view (a child of the navigator's title row) is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPageSelected(int position, View title);
}
