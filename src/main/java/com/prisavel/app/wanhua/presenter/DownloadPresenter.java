/*
 * Downloads a file from a URL into a directory and reports connection, progress, success or error
 * to the view. Unlike the other presenters, it builds its own Retrofit client for the URL's host,
 * and both the request and the file writing run on the io scheduler. The body is streamed into a
 * ".temp" file through FileUtils, using a Controller kept in a field, and then renamed to the
 * final name. disposeLoading() disposes the subscription and stops that Controller.
 */
package com.prisavel.app.wanhua.presenter;

import com.google.gson.GsonBuilder;
import com.prisavel.app.wanhua.contract.DownloadContract;
import com.prisavel.app.wanhua.model.DownloadService;
import com.prisavel.app.wanhua.util.FileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadPresenter extends DownloadContract.Presenter {

    /**
     * A new Controller is set for each download inside map. It stays null until a download's body
     * arrives, and disposeLoading() checks for that.
     */
    private FileUtils.Controller controller;

    private Disposable downloadDisposable;

    public DownloadPresenter(DownloadContract.View view) {
        super(view);
    }

    @Override
    public void download(String url, File dir, String fileName) {
        // HEADERS logging records request and response headers without the file body.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient client = new OkHttpClient.Builder() //配置Http拦截器
                .addInterceptor(interceptor)
                .build();
        // The base URL is the given URL cut after its last slash, as Retrofit needs it to end in
        // one. For a URL ending in /files/app.apk it keeps everything up to and including /files/,
        // and the full URL is then passed to download.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url.substring(0, url.lastIndexOf("/") + 1))
                .client(client) //设置自己配置的OkHttp
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create())) //添加Gson解析
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //添加RxJava支持
                .build();
        DownloadService service = retrofit.create(DownloadService.class);
        // Both subscribeOn and observeOn use io, so map and every Observer callback, including the
        // view calls, run off the main thread.
        service.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(final ResponseBody body) throws Exception {
                        if (isViewAlive()) {
                            // contentLength() gives the body size in bytes before any bytes are
                            // read.
                            mViewRef.get().onConnect(body.contentLength());
                        }
                        File temp = new File(dir, fileName + ".temp");
                        // The controller is kept before the copy starts so disposeLoading() can
                        // stop it; a failed copy ends in onError.
                        controller = new FileUtils.Controller();
                        FileUtils.stream2File(body.byteStream(), temp, controller,
                                new FileUtils.ProgressListener() {
                                    @Override
                                    public void onProgress(long readLength) {
                                        // Progress is the share read so far: with 512 of 2048
                                        // bytes read, the view gets 0.25. contentLength() is read
                                        // again on each update rather than cached.
                                        double ratio = (double) readLength /
                                                body.contentLength();
                                        if (isViewAlive()) {
                                            mViewRef.get().onProgress(ratio);
                                        }
                                    }
                                });
                        // Writing to a temp name first keeps a partial download from taking the
                        // final file name.
                        File apk = new File(dir, fileName);
                        apk.deleteOnExit();
                        // If the rename fails, the finished temp file is returned instead, so the
                        // view may receive a file whose name ends in ".temp".
                        if (temp.renameTo(apk)) {
                            return apk;
                        } else {
                            return temp;
                        }
                    }
                })
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // There is no BaseObserver here, so onStartLoad and onStopLoad are called
                        // directly.
                        downloadDisposable = disposable;
                        if (isViewAlive()) {
                            mViewRef.get().onStartLoad();
                        }
                    }

                    @Override
                    public void onNext(File file) {
                        if (isViewAlive()) {
                            mViewRef.get().onDownloadSuccess(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAlive()) {
                            // Errors from the request or from the copy inside map arrive here, and
                            // only the message text is passed on; onStopLoad is not called on this
                            // path.
                            mViewRef.get().onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAlive()) {
                            // onComplete follows the single onNext, so onStopLoad comes after
                            // onDownloadSuccess.
                            mViewRef.get().onStopLoad();
                        }
                    }
                });
    }

    @Override
    public void disposeLoading() {
        disposeLoading(downloadDisposable);
        // The field is read into a local once so the null check and stop() act on the same
        // Controller, even if a new download replaces the field meanwhile.
        FileUtils.Controller controller = this.controller;
        if (controller != null) {
            controller.stop();
        }
    }
}
