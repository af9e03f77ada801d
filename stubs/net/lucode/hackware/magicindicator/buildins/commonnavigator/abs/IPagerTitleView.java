// Stand-in for MagicIndicator's IPagerTitleView: one tab title, told when its page is selected or
// deselected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
