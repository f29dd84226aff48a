package com.telvalix.xiazmpdftool.Bean;

/**
 * A PDF file as the all-PDFs list shows it: size in bytes, last-modified time as text.
 */
public class PDFFileInfo {
    private final String fileName;
    private final String filePath;
    private final long fileSize;
    private final String time;

    public PDFFileInfo(String fileName, String filePath, long fileSize, String time) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.time = time;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getTime() {
        return time;
    }
}
