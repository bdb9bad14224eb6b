/*
 * Japanese labels for CoregaGeneric's panel: a prompt for extra URL parameters of the form
 * p1=1&p2=2, and the custom-settings title.
 */
package com.jalneren.if2.device;

import java.util.ListResourceBundle;

/*
 *	Japanese strings
 */
public class CoregaGenericStrings_ja extends ListResourceBundle {
    static final Object[][] contents = {
        {"imgPath", "追加パラメータを入力してください: （例 'p1=1&p2=2&...'）"},
        {"imgCustom", "特別設定"},
    };
    public Object[][] getContents() {
        return contents;
    }
}
