// Stand-in for the maker's view SDK (not served by any registry): a popup entry was chosen.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int index, String text);
}
