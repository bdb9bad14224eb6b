/*
 * Japanese labels for the RelayCam configuration panel: imgPath asks for the camera name to
 * connect to, and imgCustom titles the box.
 */
package com.jalneren.if2.device;

import java.util.ListResourceBundle;

public class RelayCamStrings_ja extends ListResourceBundle {
    static final Object[][] contents = {
        {"imgPath", "接続するのCamVista上のカメラ名を入力してください"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"imgCustom", "特別設定"}, //$NON-NLS-1$ //$NON-NLS-2$
        
    };
    public Object[][] getContents() {
        return contents;
    }
}
