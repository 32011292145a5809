/*
 * Tracks PDF entries in pdf_table by file name. Inserting adds a name with its size and the
 * loading flag false, updating rewrites size and flag for that name, deleting removes it, and the
 * lookup returns the stored size. Every method matches rows on pdf_name, which the table declares
 * unique.
 */
package com.alrorex.parent.support.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

public class PDFLoadingDBDao {
    private static String TAG = "TAG";
    private PDFLoadingDBDao() {
    }
    public static void insterOnePdf(String pdf_name,int pdf_size) {
        ContentValues contentValues=new ContentValues();
        contentValues.put(PDFTable.PDF_NAME,pdf_name);
        contentValues.put(PDFTable.PDF_SIZE,pdf_size);
        contentValues.put(PDFTable.ISLOADING,false);
        // insert returns the new row id, or -1 when the row is rejected, for example by the unique
        // pdf_name constraint.
        long id=DBHelper.getWsd().insert(PDFTable.TABLE_NAME,null,contentValues);
        Log.d(TAG,id+"");
    }
    public static void deleteOnePdf(String pdf_name) {
        DBHelper.getWsd().delete(PDFTable.TABLE_NAME,PDFTable.PDF_NAME+"=?",new String[]{pdf_name});
    }
    public static int getPdfSizeForName(String name) {
        // Single quotes are stripped from name before it goes into the literal, so a name
        // containing them is looked up without them; name must not be null.
        String sql = "select * from "+PDFTable.TABLE_NAME+" where "+PDFTable.PDF_NAME+"='"+name.replace("'", "")+"'";
        // Stays 0 when no row has the name.
        int pdf_size=0;
        Cursor c = DBHelper.getRsd().rawQuery(sql,null);
        if(c.moveToFirst()){
            for (int i = 0; i < c.getCount(); i++) {
                c.move(i);
                pdf_size = c.getInt(c.getColumnIndex(PDFTable.PDF_SIZE));
            }
        }
        c.close();
        return pdf_size;
    }
    public static void updateOnePdf(String pdf_name,int pdf_size,boolean isLoading) {
        ContentValues contentValues=new ContentValues();
        contentValues.put(PDFTable.PDF_SIZE,pdf_size);
        contentValues.put(PDFTable.ISLOADING,isLoading);
        DBHelper.getWsd().update(PDFTable.TABLE_NAME,contentValues,PDFTable.PDF_NAME+"=?",new String[]{pdf_name});
    }
}
