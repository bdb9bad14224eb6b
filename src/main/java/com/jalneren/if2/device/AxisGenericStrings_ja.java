/*
 * Japanese labels for the image settings panel, used by AxisGeneric.getString through the
 * AxisGenericStrings bundle in a Japanese locale.
 */
package com.jalneren.if2.device;

import java.util.ListResourceBundle;

/*
 *	Japanese strings
 */
public class AxisGenericStrings_ja extends ListResourceBundle {
    static final Object[][] contents = {
        {"tabImg", "映像のパラメータ"},
        {"imgRes", "解像度:"},
        {"imgFPS", "フレームレート:"},
        {"imgComp", "圧縮率（%）:"},
        {"imgMode", "ビデオモード:"},
    };
    public Object[][] getContents() {
        return contents;
    }
}
