/*
 * Japanese entries for the MainFrameStrings bundle; ResourceBundle selects this class by its _ja
 * suffix when the default locale is Japanese.
 */
package com.jalneren.if2.main;

import java.util.ListResourceBundle;

public class MainFrameStrings_ja extends ListResourceBundle {
 
	/**
	 * Each row pairs a key with its text. The letter in parentheses matches the mnemonic MainFrame
	 * sets on that menu item, and the \n in updateMsgYes splits the dialog message into two lines.
	 */
	static final Object[][] contents = {
		{ "camNum", "カメラ" },
		{ "menuCamAdd", "追加(A)" },
		{ "menuHelp", "ヘルプ(H)" },
		{ "menuHelpAbout", "バージョン情報(A)" },
		{ "menuHelpWiki", "ウィキを開く(W)" },
		{ "menuHelpUpdate", "利用可能な更新をチェックする(U)" },
		{ "menuFile", "ファイル(F)" },
		{ "menuFileOpen", "動画ファイルを開く(O)" },
		{ "menuCam", "カメラ(C)" },
		{ "menuFileExit", "終了(X)" },

        { "MJPEG_video_files", "MJPEG 動画ファイル" },
        { "Select_video_file", "動画ファイルの選択" },
        
		{ "aboutWindow", "バージョン情報" },
		{ "version", "バージョン:" },
		{ "rev", "リビジョン:" },
		{ "updateTitle", "更新の確認できました!" },
		{ "updateMsgYes", "新しいバージョンが利用可能です。\nダウンロードページをご覧になりますか？" },
		{ "updateMsgNo", "只今、利用できる更新がありません。" },
	};
	
	@Override
	public Object[][] getContents() {
		return contents;
	}

}
