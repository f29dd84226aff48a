package com.telvalix.xiazmpdftool.PDFTool;

public enum FileToolEnum {
    PDF_PNG, PDF_Bitmaps, PDF_Word, PDF_Insign_Pngs, PDF_Insign_Txt, PDF_Replace_Txt, PDF_Replace_Img
}
