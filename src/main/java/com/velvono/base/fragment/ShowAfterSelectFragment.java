package com.velvono.base.fragment;

/**
 * A FilterFragment that loads its data only once its page is selected.
 */
public class ShowAfterSelectFragment extends FilterFragment {
    /**
     * The equipment simulator's title and slot count.
     */
    public String itemTitle = "装备模拟";
    public int itemCount = 6;
    private boolean isSelected;

    public void setSelected() {
        isSelected = true;
        if (getView() != null) {
            super.showDatas();
        }
    }

    @Override
    public void showDatas() {
        if (isSelected) {
            super.showDatas();
        }
    }
}
