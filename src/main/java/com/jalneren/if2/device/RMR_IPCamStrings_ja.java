/*
 * Japanese labels for the RMR_IPcam configuration panel, looked up through its bundle by the keys
 * imgPath and imgCustom.
 */
package com.jalneren.if2.device;

import java.util.ListResourceBundle;

public class RMR_IPCamStrings_ja extends ListResourceBundle {
    static final Object[][] contents = {
        {"imgPath", "追加パラメータを入力してください: （例 'p1=1&p2=2&...'）"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"imgCustom", "特別設定"}, //$NON-NLS-1$ //$NON-NLS-2$
        
    };
    public Object[][] getContents() {
        return contents;
    }
}
