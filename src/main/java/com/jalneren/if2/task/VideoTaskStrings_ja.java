/*
 * Supplies the Japanese text for the keys that VideoTaskIntl looks up. ResourceBundle.getBundle
 * picks this class for a Japanese locale because its name is the bundle's base name plus the _ja
 * suffix. Each entry pairs a key used by the settings window with its display text, so keys must
 * match those passed to getString exactly. A key absent here and from any parent bundle appears on
 * screen as the key between exclamation marks.
 */
package com.jalneren.if2.task;

import java.util.ListResourceBundle;

public class VideoTaskStrings_ja extends ListResourceBundle {

	/**
	 * Returns the shared static array itself; ListResourceBundle copies its pairs into a lookup
	 * table when the bundle is first queried.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Entries follow the window's structure: camera information, connection, recording, relay, the
	 * three fixed tabs, buttons and chooser title, then the tabs inserted for device panels.
	 */
	static final Object[][] contents = new Object[][] { 
			new Object[] { "camProps", "カメラ・プロパティ" },
            new Object[] { "camInfo", "カメラ情報" },
            new Object[] { "camName", "カメラ名:" },
            new Object[] { "camDev", "種類:" },
            new Object[] { "camDesc", "デバイス説明:" },

            new Object[] { "taskConn", "接続" },
            new Object[] { "connIP", "ホスト名・IP:" },
            new Object[] { "connPort", "ポート番号:" },
            new Object[] { "connUser", "ユーザー名:" },
            new Object[] { "connPwd", "パスワード:" },
            
            new Object[] { "taskRec", "記録設定" },
            new Object[] { "recOk", "記録を有効" },
            new Object[] { "recFileName", "記録先（ファイル名）:" },
            new Object[] { "recBrowse", "ファイル一覧..." },
            new Object[] { "recSrc", "記録のソース:" },
            new Object[] { "recSrcOrig", "原映像" },
            new Object[] { "recSensor", "センサを使用:" },
            new Object[] { "recSensorNone", "無し" },
            
            new Object[] { "taskRelay", "中継サーバーのパラメータ" },
            new Object[] { "relayPort", "ポート番号:" },
            new Object[] { "relayOk", "中継の有効" },
            new Object[] { "relaySrc", "中継のソース:" },
            new Object[] { "relaySrcOrig", "原映像" },

            new Object[] { "tabGeral", "一般" },
            new Object[] { "tabRec", "記録" },
            new Object[] { "tabRelay", "中継" },

            new Object[] { "btnOK", "OK" },
            new Object[] { "btnCancel", "キャンセル" },
            new Object[] { "ChooserFileSel", "ファイルの選択" },
            
            new Object[] { "tabImg", "映像" },
            new Object[] { "imgParam", "映像パラメータ" },
            new Object[] { "tabCtrl", "制御" },
            new Object[] { "imgCtrl", "カメラの制御" },
    };
}
