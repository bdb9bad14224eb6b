package com.jalneren.if2.main;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

/**
 * <p>CamVista プロジェクト</p>
 * <p>タイトル: Prop2StaticArray</p>
 * <p>説明: .propertiesファイルから文字配列を生成する雛形を求める</p>
 * <p>StreamTokenizerクラスのごく自然なサンプルプログラムです。</p>
 */
public class Prop2StaticArray {

    //指定したPropertiesファイルを解析して、文字配列コードを生成
    public static void main(String[] argv) {
        // The path is relative to the working directory, so the tool must be run from the source
        // root.
        final String filename = "com/jalneren/if2/device/AxisGeneric.properties";
        FileInputStream fis=null;
        try {
            fis = new FileInputStream(filename);
        } catch(FileNotFoundException fnfe) {
            fnfe.printStackTrace();
            return;
        }
        StreamTokenizer in = new StreamTokenizer(new BufferedReader(new InputStreamReader(fis)));
        // The range from ' ' to '_' spans ASCII 32 to 95, so spaces, digits, uppercase letters and
        // punctuation join words. Keys and values containing spaces therefore come out as one
        // token, which is why they are trimmed below.
        // Digits, '-' and '.' are made ordinary first, so they join words and are not read as numbers.
        in.ordinaryChars('-', '9');
        in.wordChars(' ', '_'); //英数字と'_'、そして' '(半角スペース)を単語に含む
        in.commentChar('#'); //'#'が出てきたら、行末までをコメントとする
        // Setting '=' after wordChars overrides the range, so "key=value" splits into two tokens.
        in.whitespaceChars('=', '='); //'='を空白とみなす
        in.eolIsSignificant(true); //空行を読み飛ばさない

        try {
            while (true){
                in.nextToken();
                // Blank lines and comment-only lines yield just EOL and are skipped. Every other
                // line holds a key and then a value; a line with a key alone gives an empty value.
                if (in.ttype == StreamTokenizer.TT_EOF) break;
                if (in.ttype == StreamTokenizer.TT_EOL) continue;
                String key = in.sval.trim();
                in.nextToken();
                String val = in.sval == null ? "" : in.sval.trim();
                // For example, the line "a=b" is printed as { "a", "b" }, which is the row format
                // used in MainFrameStrings_ja.
                System.out.format("{ \"%s\", \"%s\" },%n", key, val);
            }
        }
        catch(IOException ioe) {
            //これ以上トークンがない
            return;
        }
    }

}
