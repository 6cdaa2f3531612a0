package com.galsarel.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import hprose.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
  /**
   * Decodes a downsampled bitmap and encodes it as PNG, which is lossless, so the quality of 100
   * has no effect. The size depends only on the pixel dimensions. A file that cannot be decoded
   * yields null.
   */
  public static String compressBitmapToBase64(String filePath,int reqWidth,int reqHeight) {

      Bitmap bitmap=decodeSampledBitmap(filePath,reqWidth,reqHeight);
      if (bitmap == null) {
          return null;
      }
      Logger.logDebug("bitmap width: "+(bitmap.getWidth())+" height: "+bitmap.getHeight());
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
      byte[] b = baos.toByteArray();
      // Base64编码
      Logger.logDebug("编码后的---"+ Base64.encode(b));
      return Base64.encode(b);

  }
  //calculate the image size for compression
  public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
      // Raw height and width of image
      final int height = options.outHeight;
      final int width = options.outWidth;
      // reqWidth and reqHeight must be positive. Example: 4000x3000 with a 1000x1000 request gives
      // ratios 4 and 3, so 3. The decoder rounds that down to a power of two and samples by 2.
      int inSampleSize = 1;
      if (height > reqHeight || width > reqWidth) {
          // Calculate ratios of height and width to requested height and width
          final int heightRatio = Math.round((float) height / (float) reqHeight);
          final int widthRatio = Math.round((float) width / (float) reqWidth);
          // Choose the smallest ratio as inSampleSize value, this will guarantee
          // a final image with both dimensions larger than or equal to the requested height and width.
          inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
      }
      return inSampleSize;
  }
  //compress the image
  public static Bitmap decodeSampledBitmap(String filePath,int reqWidth, int reqHeight) {
      final BitmapFactory.Options options = new BitmapFactory.Options();
      // The first pass only fills outWidth and outHeight. The second pass decodes pixels with the
      // computed sample size.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(filePath, options);
      options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
      options.inJustDecodeBounds = false;
      return BitmapFactory.decodeFile(filePath, options);
  }
}
