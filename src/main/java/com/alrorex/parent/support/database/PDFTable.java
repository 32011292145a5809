/*
 * Names pdf_table and its columns and builds its create statement; UNIQUE(pdf_name) allows one row
 * per file name, and the other columns take whatever type is bound.
 */
package com.alrorex.parent.support.database;

public class PDFTable {
    public static final String TABLE_NAME = "pdf_table";
    public static final String ID = "_id";
    public static final String PDF_NAME = "pdf_name";
    public static final String PDF_SIZE = "pdf_size";
    public static final String ISLOADING = "isLoading";
    public static final String CREATE_PDF_TABLE_SQL =
            "create table if not exists " + TABLE_NAME + "(" +
                    ID + " integer primary key autoincrement," +
                    PDF_NAME + "," + PDF_SIZE + "," + ISLOADING + ", UNIQUE(pdf_name ))";
}
