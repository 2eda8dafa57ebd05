/*
 * Value object for one print item; printType picks which payload is read, and the other fields
 * carry text, image, barcode, QR or raw-byte settings.
 */
package com.wellatra.cashier.print.base;

import android.graphics.Bitmap;

import com.wellatra.base.vo.BaseVO;

public class PrintBean extends BaseVO {
    public static final int TEXT = 0;
    public static final int BITMAP = 1;
    public static final int BARCODE = 2;
    public static final int QRCODE = 3;
    public static final int TYPE_BYTE = 4;
    public int printType = 0;
    public String printText;// 打印文字或者二维码文字
    public Bitmap printBitmap;// 打印图片
    public String typeface = "gh";// 字体名称
    public int textSize; //文字大小
    public String barCode;
    public int barCodeHeight = 162;
    public int barCodeWidth = 2;
    public int textposition = 0;
    public int symbology = 8;
    public int modulesize = 8;// 二维码模块大小(1-16)
    public int errorlevel = 1;// 二维码纠错等级 0-3  0-L 1-M 2-Q 3-H
    public String qrCode;

    public byte[] byteData;

    /**
     * The argument is stored as printType; BluetoothPrint.printBean acts only on TEXT, BITMAP and
     * TYPE_BYTE.
     */
    public PrintBean(int i) {
        this.printType = i;
    }
}
