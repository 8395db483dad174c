/*
 * Reads a text asset through the global context's AssetManager and returns its lines joined into
 * one string.
 */
package com.ralrobex.toolset.file;

import com.calnolor.wheat.ability.util.GlobalContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {

    public static String readAssetFile(String fileName) {
        StringBuilder builder = new StringBuilder(); // 保存读到的文本
        try {
            InputStream is = GlobalContext.getContext().getResources().getAssets().open(fileName);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr); // 从文件流读取
            String line;
            while ((line = br.readLine()) != null) {
                // readLine drops line endings and none are added back, so "a\nb" comes back as
                // "ab".
                builder.append(line);
            }
            br.close();
            isr.close();
            is.close();
        } catch (IOException e) {
            // A missing or unreadable asset is printed, and the text read so far, possibly empty,
            // is returned.
            e.printStackTrace();
        }
        return builder.toString();
    }


}
