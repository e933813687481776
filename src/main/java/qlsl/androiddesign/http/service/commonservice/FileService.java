/*
 * Compresses a list of picture files on a background thread and returns the new files to the
 * calling view's listener. BitmapCompressor decodes each file at a sampled size, compresses it and
 * writes it under the given second-level directory. The results are collected in input order and
 * sent together with code 512 once the loop ends.
 */
package qlsl.androiddesign.http.service.commonservice;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.BitmapCompressor;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * Function: 文件相关接口
 */

public class FileService extends BaseService {
    private static String className = BaseService.getClassName(FileService.class);

    /**
     * 压缩图片文件
     *
     * @param pictureFiles 要压缩的图片文件
     * @param secondDir    保存的二级路径
     * @param namePrefix   保存文件名的前缀,后接序号
     * @param functionView 调用该方法的view
     * @param listener     view与service之间的数据传递监听
     */
    public static void compressFiles(final List<File> pictureFiles, final String secondDir, final String namePrefix, final FunctionView<?> functionView, HttpListener listener) {
        // The progress text is set on the calling thread before getHandlerWithShowing is called.
        // That method is used here in place of getHandler.
        functionView.setProgressBarText("正在压缩文件");
        final HttpHandler handler = getHandlerWithShowing(functionView, listener, className, "compressFiles");
        new HandlerThread(className, "compressFiles") {
            @Override
            public void run() {
                // The output list is filled in the same order as pictureFiles, so result index i
                // matches input index i. An empty input list sends an empty result list.
                List<File> compressFiles = new ArrayList<>();
                int size = pictureFiles.size();
                for (int index = 0; index < size; index++) {
                    File file = pictureFiles.get(index);
                    //加载图片
                    Bitmap sampleBitmap = BitmapCompressor.decodeSampledBitmapFromFile(file.getAbsolutePath());
                    Bitmap compressBitmap = BitmapCompressor.compressBitmap(sampleBitmap);
                    //将压缩后的文件保存到指定位置
                    File compressFile = BitmapCompressor.copyDataToFile(functionView.activity, compressBitmap, secondDir, namePrefix + index);
                    compressFiles.add(compressFile);
                }
                handler.sendMessage(512, compressFiles);
            }
        }.start();
    }
}
