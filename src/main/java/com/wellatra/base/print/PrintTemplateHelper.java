/*
 * Collects ESC/POS commands in one in-memory buffer, so nothing reaches a printer until the caller
 * takes the bytes. Each print method appends to the same stream in call order. The paper width
 * given at construction is used only by printBarCode, to size the barcode.
 */
package com.wellatra.base.print;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Builds one block of ESC/POS commands for a receipt printer of the given paper width (58 or 80
 * mm): start with initPrinter, add barcodes and text, then take the bytes with toByteArray.
 */
public class PrintTemplateHelper {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final int paper;

    public PrintTemplateHelper(int paper) {
        this.paper = paper;
    }

    /** ESC @: resets the printer's modes. */
    public void initPrinter() throws IOException {
        out.write(new byte[]{27, 64});
    }

    /**
     * A centred CODE128 barcode. data is in the printer's CODE128 form ("{B"/"{C" code-set
     * switches, one char per byte); the module width is the widest that fits the paper.
     */
    public void printBarCode(String data) throws IOException {
        byte[] bytes = new byte[data.length()];
        for (int i = 0; i < data.length(); i++) {
            bytes[i] = (byte) data.charAt(i);
        }
        // Any paper value other than 58 is treated as the wide paper. Example: with 12 characters
        // of data the divisor is 12*11+35=167, so 384/167 gives module 2 and 576/167 gives 3; the
        // result is always held between 1 and 3.
        int dots = paper == 58 ? 384 : 576;
        int module = Math.max(1, Math.min(3, dots / (data.length() * 11 + 35)));
        // The copy is patched, so the shared PrintCommand array stays unchanged for later
        // barcodes.
        byte[] setup = PrintCommand.barcodeSetupCommand.clone();
        setup[2] = (byte) module;
        out.write(PrintCommand.alignCenterCommand);
        out.write(setup);
        // The length goes out as one byte before the data; OutputStream.write(int) keeps only the
        // low eight bits.
        out.write(bytes.length);
        out.write(bytes);
    }

    /** Text in the printer's GBK code page. */
    public void printText(String text) throws IOException {
        out.write(text.getBytes(Charset.forName("GBK")));
    }

    /**
     * The buffer is not cleared, so a second call returns everything written so far again.
     */
    public byte[] toByteArray() throws IOException {
        out.flush();
        return out.toByteArray();
    }
}
