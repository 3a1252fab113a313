/*
 * Provides the app's network entry points: lazily cached Retrofit proxies for three interfaces, an
 * Rx helper, and two blocking uploads over HttpURLConnection. The Rx helper turns an HttpResult
 * into a stream of its body or an APIException. postVideo sends one byte range of a file per call
 * and parses the server's reply as a VideoUploadResult. It keeps its connection, output stream and
 * file channel in static fields that each call resets and its finally block closes. sendImage
 * wraps a compressed image in a multipart body built by hand and reports the HTTP status and
 * response text in a map.
 */
package com.welrora.shanghaibags.network;

import com.welrora.shanghaibags.model.VideoUploadResult;
import com.welrora.shanghaibags.network.api.Api;
import com.welrora.shanghaibags.network.api.RadioTelevisionApi;
import com.welrora.shanghaibags.network.api.VideoPushApi;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.JsonUtils;
import com.welrora.shanghaibags.util.RetrofitUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;

/**
 * 封装网络请求静态方法
 */
public class NetWork {
    private static Api api;
    private static RadioTelevisionApi radioTelevisionApi;
    private static VideoPushApi videoPushApi;

    /**
     * 获取HTTP请求操作类
     *
     * @return HTTP请求操作类
     */
    public static Api getApi() {
        // The first call builds the proxy through RetrofitUtil and stores it, and later calls
        // return that same instance. The two getters below follow this pattern with their own
        // factory methods and fields.
        if (api == null) {
            api = RetrofitUtil.create(Api.class);
        }
        return api;
    }

    public static RadioTelevisionApi getRadioTelevisionApi() {
        if (radioTelevisionApi == null) {
            radioTelevisionApi = RetrofitUtil.createRadioTelevision(RadioTelevisionApi.class);
        }
        return radioTelevisionApi;
    }

    public static VideoPushApi getVideoPushApi() {
        if (videoPushApi == null) {
            videoPushApi = RetrofitUtil.createVideoPush(VideoPushApi.class);
        }
        return videoPushApi;
    }


    /**
     * 处理接口, 将请求返回结果根据code来分发。
     *
     * @param response 接口返回的数据
     * @param <T>      泛型
     * @return 根据参数code选择性返回Observable对象
     */
    public static <T> Observable<T> flatResponse(final HttpResult<T> response) {
        // Nothing runs until a subscriber arrives. A successful result then emits its body once
        // and completes. A failed one ends the stream with an APIException carrying the server's
        // result code and message, so callers can flatMap each HttpResult into its body and handle
        // failures in onError.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                if (response.isSuccess()) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(response.getBody());
                    }
                    // Checked again because the subscriber may unsubscribe while handling onNext,
                    // in which case completion is skipped.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                } else {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new APIException(response.getResultCode(), response.getResultMessage()));
                    }
                }
            }
        });
    }

    /**
     * State for the upload in progress, which postVideo's finally block closes. Being static,
     * these fields are shared by every call of postVideo.
     */
    private static HttpURLConnection connVideoPush = null;
    private static DataOutputStream osVideoPush = null;
    private static FileChannel fileChannelVideoPush = null;

    /**
     * 手动上传视频
     *
     * @param file     上传的文件
     * @param token    token
     * @param startPos 起始位置
     * @param endPos   结束位置
     * @return 上传结果
     */
    public static VideoUploadResult postVideo(File file, String token,
                                              long startPos, long endPos) {
        // Cleared first so that, if this call fails before opening its own connection or streams,
        // the finally block does not act on objects left from an earlier call.
        connVideoPush = null;
        osVideoPush = null;
        fileChannelVideoPush = null;
        StringBuffer b;
        BufferedReader in = null;
        try {

            // The token goes into the query unchanged, while the file name is URL-encoded with the
            // platform default charset, so "my clip.mp4" is sent as "my+clip.mp4".
            String url = "http://upload.example/videoUpload.php?token=" + token + "&name=" + URLEncoder.encode(file.getName());
            URL mURL = new URL(url);
            connVideoPush = (HttpURLConnection) mURL.openConnection();
            // Read timeout in milliseconds, a thousand times the five seconds sendImage allows.
            connVideoPush.setReadTimeout(5000000);
            /* 允许Input、Output，不使用Cache */
            connVideoPush.setDoInput(true);
            connVideoPush.setDoOutput(true);
            connVideoPush.setUseCaches(false);
            /* 设置传送的method=POST */
            connVideoPush.setRequestMethod("POST");
            /* setRequestProperty */
            connVideoPush.setRequestProperty("connection", "keep-alive");

            /*
             * 得到文件类型的数据流
			 */
            FileInputStream fis = null;

            fis = new FileInputStream(file);
            fileChannelVideoPush = fis.getChannel();

            /* 设置 Content-Length */
            connVideoPush.setRequestProperty("Content-Length", (endPos - startPos) + "");
            /* 设置CharSet */
            connVideoPush.setRequestProperty("Charsert", "UTF-8");
            /* 设置 Content-Type */
            connVideoPush.setRequestProperty("Content-Type", "multipart/form-data" + ";");

            // Content-Length is endPos - startPos, and this header repeats both bounds as given
            // plus the full file size. For startPos 0, endPos 1048576 and a 3000000-byte file, the
            // headers are 1048576 and "bytes 0-1048576/3000000".
            connVideoPush.setRequestProperty("content-range", "bytes " + startPos + "-" + endPos + "/" + file.length());

            osVideoPush = new DataOutputStream(connVideoPush.getOutputStream());
            // Requests endPos - startPos bytes starting at startPos directly from the file
            // channel, without using or moving the channel's own position. The body has to be
            // written before getInputStream is called below, which is where the response is
            // awaited.
            fileChannelVideoPush.transferTo(startPos, endPos - startPos, Channels.newChannel(osVideoPush));

            /* 取得返回的資料 */
            in = new BufferedReader(new InputStreamReader(
                    connVideoPush.getInputStream()));
            // Response lines are appended without separators, so the text parsed at the end has
            // its line breaks removed.
            b = new StringBuffer();
            String line;
            while ((line = in.readLine()) != null) {
                b.append(line);
            }

        } catch (Exception e) {
            // Any failure, including an unreadable file or an HTTP error status thrown from
            // getInputStream, returns a result marked unsuccessful. The finally block still runs
            // before the return.
            VideoUploadResult videoUploadResult = new VideoUploadResult();
            videoUploadResult.setSuccess(false);
            return videoUploadResult;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (osVideoPush != null) osVideoPush.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (fileChannelVideoPush != null) fileChannelVideoPush.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connVideoPush != null) connVideoPush.disconnect();
        }
        // Reached only when the try block completed, so b holds the whole response text, which
        // JsonUtils parses into the result.
        return JsonUtils.toObject(b.toString(), VideoUploadResult.class);
    }

    /**
     * 压缩的图片上传
     *
     * @param path 图片路径
     * @return map （保存返回的code和json）
     */
    public static Map<String, String> sendImage(String path) {
        Map map = new HashMap<String, String>();
        HttpURLConnection con = null;
        // Random per call, so the boundary string is unlikely to occur inside the image bytes.
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String PREFIX = "--";
        String LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型
        ByteArrayInputStream inputStream = null;

        File file = new File(path);
        DataOutputStream outStream = null;
        try {
            URL uri = new URL("http://upload.example/imageUpload.php");
            // 开启一个连接通道
            con = (HttpURLConnection) uri.openConnection();
            con.setReadTimeout(5 * 1000); // 设置从主机读取数据超时
            con.setDoInput(true); // 设置是否从httpUrlConnection读入，默认情况下是true;
            con.setDoOutput(true); // 设置是否向httpUrlConnection输出
            con.setUseCaches(false); // Post请求不能使用缓存
            con.setRequestMethod("POST");
            con.setRequestProperty("connection", "keep-alive");

            // 准备数据内流
            StringBuilder sb = new StringBuilder();
            // 文件参数部分，test.jpg为上传后的文件名
            sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
            // The filename is fixed, so the server receives test.jpg whatever path was passed in.
            sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"test.jpg\"").append(LINE_END);
            sb.append("Content-Type: multipart/form-data; charset=").append("UTF-8").append(LINE_END);
            sb.append(LINE_END);

            StringBuilder foot = new StringBuilder();
            foot.append(LINE_END);
            // Closing delimiter of CRLF, "--", the boundary and "--". With a 36-character UUID
            // boundary, this comes to 42 bytes.
            foot.append(PREFIX).append(BOUNDARY).append(PREFIX);

            /* 从压缩后的Bitmap文件中获取流 */
            ByteArrayOutputStream baos = ImageUtil.getSmallBitmap(path);
            int dataLength = baos.toByteArray().length;
            inputStream = new ByteArrayInputStream(baos.toByteArray());

            //计算信息的长度，包括两个部分的长度，再加上数据长度
            int contentLength = sb.toString().getBytes().length + dataLength + foot.toString().getBytes().length;
            // The declared length must match the bytes written below, which come from the same
            // getBytes() calls. For example, a 150-byte header, a 20000-byte image and the 42-byte
            // footer give 20192.
            con.setRequestProperty("Content-Length", contentLength + "");
            con.setRequestProperty("Charsert", "UTF-8");
            con.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

            outStream = new DataOutputStream(con.getOutputStream());
            outStream.write(sb.toString().getBytes());

            byte[] buffer = new byte[8192];
            int count = 0;
            while ((count = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, count);
            }
            outStream.write(foot.toString().getBytes());

            BufferedReader in = new BufferedReader(new InputStreamReader(
                    con.getInputStream()));
            StringBuffer b = new StringBuffer();
            String line;
            while ((line = in.readLine()) != null) {
                b.append(line);
            }
            // ResponseCode holds the HTTP status as text, such as "200", and ResponseContent holds
            // the reply lines joined without separators.
            map.put("ResponseCode", con.getResponseCode() + "");
            map.put("ResponseContent", b.toString());
        } catch (Exception e) {
            // Any exception sets both keys to "ERROR", which callers can test through
            // ResponseCode.
            map.put("ResponseCode", "ERROR");
            map.put("ResponseContent", "ERROR");
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outStream != null) outStream.close();
                if (con != null && con.getInputStream() != null)
                    con.getInputStream().close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Raised by flatResponse for an HttpResult that is not successful, carrying the server's code
     * and message.
     */
    public static class APIException extends Exception {
        public int code;
        public String message;

        public APIException(int code, String args) {
            this.code = code;
            this.message = args;
        }

        @Override
        public String getMessage() {
            // Overridden because the constructor never passes the message to Exception, so the
            // inherited getMessage would return null.
            return message;
        }

        public int getCode() {
            return code;
        }
    }
}
