package com.telvalix.xiazmpdftool.Bean;

/**
 * One reading-history entry: the PDF's path and name, a thumbnail path (empty for none), the page
 * last read out of the page count, and when it was opened.
 */
public class HistoryBean {
    private Long id;
    private String pdfPath;
    private String pdfName;
    private String pdfImg;
    private int pageRead;
    private int pageAll;
    private String time;

    public HistoryBean(Long id, String pdfPath, String pdfName, String pdfImg, int pageRead, int pageAll, String time) {
        this.id = id;
        this.pdfPath = pdfPath;
        this.pdfName = pdfName;
        this.pdfImg = pdfImg;
        this.pageRead = pageRead;
        this.pageAll = pageAll;
        this.time = time;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public String getPdfName() {
        return pdfName;
    }

    public String getPdfImg() {
        return pdfImg;
    }

    public int getPageRead() {
        return pageRead;
    }

    public void setPageRead(int pageRead) {
        this.pageRead = pageRead;
    }

    public int getPageAll() {
        return pageAll;
    }

    public void setPageAll(int pageAll) {
        this.pageAll = pageAll;
    }

    public String getTime() {
        return time;
    }
}
