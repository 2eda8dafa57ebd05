/*
 * Exposes a rectangular crop of a luminance byte buffer to ZXing decoding. Rows and the whole crop
 * are read straight from the bytes starting at (top + y) * dataWidth + left, and the crop can also
 * be rendered as a grey ARGB bitmap.
 */
package com.galtevik.zxing.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class PlanarYUVLuminanceSource extends LuminanceSource {
  
  private final byte[] yuvData;
  private final int dataWidth;
  private final int dataHeight;
  private final int left;
  private final int top;
  
  public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight,
                                 int left, int top, int width, int height) {
    super(width, height);
    
      // The crop must lie inside the data, so left 100 plus width 600 against a dataWidth of 640
      // throws here.
      if (left + width > dataWidth || top + height > dataHeight) {
    	  throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
    }
    
    this.yuvData = yuvData;
    this.dataWidth = dataWidth;
    this.dataHeight = dataHeight;
    this.left = left;
    this.top = top;
  }
  
  @Override
  public byte[] getRow(int y, byte[] row) {
	  if (y < 0 || y >= getHeight()) {
		  throw new IllegalArgumentException("Requested row is outside the image: " + y);
	  }
	  int width = getWidth();
    if (row == null || row.length < width) {
      row = new byte[width];
    }
	  // With y 2, top 10, left 20 and dataWidth 640, the row starts at 12 * 640 + 20 = 7700.
	  int offset = (y + top) * dataWidth + left;
    System.arraycopy(yuvData, offset, row, 0, width);
    return row;
  }
  
  @Override
  public byte[] getMatrix() {
	  int width = getWidth();
	  int height = getHeight();
    // An uncropped source returns the backing array itself rather than a copy, so callers share
    // its bytes.
    if (width == dataWidth && height == dataHeight) {
      return yuvData;
    }
	  int area = width * height;
	  byte[] matrix = new byte[area];
	  int inputOffset = top * dataWidth + left;
    // A full-width crop is one contiguous run, so a single copy is enough; otherwise rows are
    // copied one by one, stepping the input by dataWidth each time.
    if (width == dataWidth) {
      System.arraycopy(yuvData, inputOffset, matrix, 0, area);
      return matrix;
    }
    byte[] yuv = yuvData;
	  for (int y = 0; y < height; y++) {
      int outputOffset = y * width;
      System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
      inputOffset += dataWidth;
    }
    return matrix;
  }
  
  @Override
  public boolean isCropSupported() {
    return true;
  }
  
  public Bitmap toBitmap() {
	  int width = getWidth();
	  int height = getHeight();
	  int[] pixels = new int[width * height];
	  byte[] yuv = yuvData;
	  int inputOffset = top * dataWidth + left;
	  for (int y = 0; y < height; y++) {
		  int outputOffset = y * width;
		  for (int x = 0; x < width; x++) {
			  int grey = yuv[inputOffset + x] & 255;
			  // Multiplying by 0x00010101 repeats the byte into red, green and blue, so 0x80
			  // becomes the opaque colour 0xFF808080.
			  pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
		  }
		  inputOffset += dataWidth;
	  }
	  
	  Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	  bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	  return bitmap;
  }
  
}
