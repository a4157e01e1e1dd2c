/*
 * Manages photo files on external storage. createImgFile makes the image folder, and its result is
 * passed to selectPhotoAlbumIntent, which asks a gallery app to pick and crop an image into a
 * timestamp-named file there. savePhotoBitmap and getPhotoBitmap share a separate fixed photo
 * folder, so the name of the file returned by a save can later be passed to getPhotoBitmap. Every
 * generated name comes from one shared timestamp formatter.
 */
package com.zalvavex.market.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoUtil {

    private static final String TAG = "PhotoUtil";

    /**
     * Names have one-second resolution, so two files made in the same second get the same name.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    public PhotoUtil() {
        super();
    }

    /** 创建目录 */
    public static File createImgFile() {
        /** 头像存取sd中的路径 */
        String path = "/bleweight/myImage";
        File outFile = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 仅在sd卡已挂载时创建,否则返回null
            outFile = new File(Environment.getExternalStorageDirectory() + path);
            if (!outFile.exists()) {
                outFile.mkdirs();
            }
        }
        return outFile;
    }



    /**
     * 跳进onActivityResult
     */
    public static Intent selectPhotoAlbumIntent(File imgFile) {
        // imgFile must be non-null, so the null that createImgFile returns when no card is mounted
        // cannot be used here. The target file is only named at this point, not created.
        File img = new File(imgFile.getAbsolutePath() + "/" + dateFormat.format(new Date())
                + ".jpg");
        Log.i(TAG, "albumFile:" + img.getPath());

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // These extras ask the picking app to crop to a 1:1 square, write a 100 by 100 JPEG to the
        // target file, and also return the image data in the result.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100); // 输出图片大小
        intent.putExtra("outputY", 100);
        intent.putExtra("output", Uri.fromFile(img));
        intent.putExtra("outputFormat", "JPEG"); // 图片格式
        intent.putExtra("return-data", true);

        Log.i(TAG, "selectPhotoAlbumIntent OVER:");
        return intent;
    }

  /**
   * 获取照片
   * @param photoName 照片名字
   * @return
   */
    public static Bitmap getPhotoBitmap(String photoName){
        String photoPath =Environment.getExternalStorageDirectory() + "/bleweight/photo/";
        File mFile=new File(photoPath+photoName);
        // Returns null when the named file is absent; otherwise the result is whatever decodeFile
        // gives for that path.
        if (mFile.exists()) {
            return BitmapFactory.decodeFile(photoPath+photoName);
        }else{
            return null;
        }
    }
   /**
    * 保存照片
    * @param bm
    * @return
    */
    public static File savePhotoBitmap(Bitmap bm){
        String photoName=dateFormat.format(new Date())+".jpg";
        String photoPath =Environment.getExternalStorageDirectory() + "/bleweight/photo/";
        File f= new File(photoPath+photoName);
        LogUtil.i(TAG, "savePhotoBitmap", "f.exists()="+f.exists());
        FileOutputStream fos;
        // The photo folder is created on first save, so callers need not prepare it.
        File dir=new File(photoPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file with the same timestamp name is deleted first, so a second save within
        // the same second replaces it.
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // On failure the exception is only printed and the File is still returned, so a returned
        // file may be empty or missing.
        try {
            fos = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  f;
    }
}
