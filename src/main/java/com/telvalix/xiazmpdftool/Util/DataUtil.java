package com.telvalix.xiazmpdftool.Util;

import com.telvalix.xiazmpdftool.PDFTool.FileToolEnum;

public class DataUtil {
    /**
     * The tool the viewer's menu chose, read by the tool screens it starts.
     */
    public static FileToolEnum mFileToolEnum;
}
