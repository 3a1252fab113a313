/*
 * Supplies network access in three ways. Three API clients are created on first use and cached in
 * static fields. flatResponse turns an HttpResult wrapper into an RxJava Observable that either
 * emits the body and completes or fails with APIException. postVideo POSTs a byte range of a file
 * as a raw body and parses the reply into VideoUploadResult. sendImage builds a multipart body by
 * hand around the bytes from ImageUtil.getSmallBitmap and returns the HTTP status and reply text
 * in a map.
 */
package com.welrora.shanghaibags.network;

import com.welrora.shanghaibags.model.VideoUploadResult;
import com.welrora.shanghaibags.network.api.Api;
import com.welrora.shanghaibags.network.api.RadioTelevisionApi;
import com.welrora.shanghaibags.network.api.VideoPushApi;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.JsonUtils;
import com.welrora.shanghaibags.util.RetrofitNewUtil;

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

public class NetNewWork {


    /**
     * Built by RetrofitNewUtil on the first getApi call and reused after that.
     */
    private static Api api;

    public static Api getApi() {
        if (api == null) {
            api = RetrofitNewUtil.create(Api.class);
        }
        return api;
    }


    /**
     * These static handles belong to postVideo, which nulls them at the start of each call, so
     * they only ever refer to the latest call's stream, connection and channel.
     */
    private static DataOutputStream osVideoPush;

    private static HttpURLConnection connVideoPush;
    private static FileChannel fileChannelVideoPush;

    private static RadioTelevisionApi radioTelevisionApi;
    private static VideoPushApi videoPushApi;

    /**
     * Uses the same lazy caching as getApi, through its own factory method.
     */
    public static RadioTelevisionApi getRadioTelevisionApi() {
        if (radioTelevisionApi == null) {
            radioTelevisionApi = RetrofitNewUtil.createRadioTelevision(RadioTelevisionApi.class);
        }
        return radioTelevisionApi;
    }


    public static VideoPushApi getVideoPushApi() {
        if (videoPushApi == null) {
            videoPushApi = RetrofitNewUtil.createVideoPush(VideoPushApi.class);
        }
        return videoPushApi;
    }

    /**
     * 将失败的响应转换为 APIException
     */
    public static <T> Observable<T> flatResponse(final HttpResult<T> response) {
        // The work runs at subscribe time, so each subscriber reads the same response again.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // Checks for unsubscription before each callback so a subscriber that has left
                // gets neither the body nor the completion.
                if (response.isSuccess()) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(response.getBody());
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                } else {
                    // On failure nothing is emitted; the result code and message from the wrapper
                    // become the error.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new APIException(response.getResultCode(), response.getResultMessage()));
                    }
                }
            }
        });
    }

    /**
     * Carries the server's result code and message; both fields are public and can be changed
     * after construction.
     */
    public static class APIException extends Exception {
        public int code;
        public String message;

        public APIException(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Returns the field, not the message kept by Exception, which this constructor never
         * passes up.
         */
        @Override
        public String getMessage() {
            return message;
        }

        public int getCode() {
            return code;
        }
    }

    public static VideoUploadResult postVideo(File file, String token, long startIndex, long endIndex) {

        // Clears the shared handles so the finally block never closes objects left from an earlier
        // call.
        osVideoPush = null;
        connVideoPush = null;
        fileChannelVideoPush = null;
        StringBuffer resultStrBuff;
        try {


            String fileFullName = file.getName();
            // Only the file name is URL-encoded; the token is appended as given.
            String mUrl = "http://transcode.example/videoUpload.php?token=" + token + "&name=" + URLEncoder.encode(fileFullName);

            URL url = new URL(mUrl);
            connVideoPush = (HttpURLConnection) url.openConnection();
            // 5000 * 1000 gives 5,000,000 ms, about 83 minutes, for reading the reply.
            connVideoPush.setReadTimeout(5000 * 1000); // 读取超时
            connVideoPush.setDoInput(true);// 允许输入
            connVideoPush.setDoOutput(true);// 允许输出
            connVideoPush.setUseCaches(false); // 不允许使用缓存
            connVideoPush.setRequestMethod("POST"); // 请求方式
            connVideoPush.setRequestProperty("connection", "keep-alive");
            FileInputStream fileInputStream = new FileInputStream(file);
            fileChannelVideoPush = fileInputStream.getChannel();

            // Bytes to send, e.g. startIndex 0 and endIndex 1048576 gives 1048576, which is also
            // sent as Content-Length.
            long total = endIndex - startIndex;

            // 设置首部:
            connVideoPush.setRequestProperty("Content-Length", total + "");
            connVideoPush.setRequestProperty("Charsert", "UTF-8");

            connVideoPush.setRequestProperty("Content-Type", "multipart/form-data" + ";");

            // The range header uses startIndex and endIndex as given, followed by the file's total
            // length, e.g. "bytes 0-1048576/5000000".
            connVideoPush.setRequestProperty("content-range", "bytes " + startIndex + "-" + endIndex + "/" + file.length());

            osVideoPush = new DataOutputStream(
                    connVideoPush.getOutputStream());

            // Copies the range straight from the file channel into the request body without
            // multipart framing; transferTo reads from startIndex without moving the channel's own
            // position.
            fileChannelVideoPush.transferTo(startIndex, total, Channels.newChannel(osVideoPush));

            // Reading the reply sends the request; the lines are joined without line breaks before
            // JSON parsing.
            BufferedReader resultReader = new BufferedReader(
                    new InputStreamReader(connVideoPush.getInputStream()));
            resultStrBuff = new StringBuffer();
            String resultServerResponse;
            while ((resultServerResponse = resultReader.readLine()) != null) {
                resultStrBuff.append(resultServerResponse);
            }
        } catch (Exception e) {
            // Any failure while connecting, sending or reading returns an unparsed result marked
            // unsuccessful.
            VideoUploadResult result = new VideoUploadResult();
            result.setSuccess(false);
            return result;
        } finally {
            // Closes the output stream and file channel whether or not the upload worked; a
            // failure to close is only printed.
            try {
                if (osVideoPush != null) {
                    osVideoPush.close();
                }
                if (fileChannelVideoPush != null) {
                    fileChannelVideoPush.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached only when the try block finished, so resultStrBuff is always assigned here.
        return JsonUtils.toObject(resultStrBuff.toString(), VideoUploadResult.class);

    }

    /**
     * HttpUrlConnection 模拟上传图片请求
     */
    public static Map<String, String> sendImage(String requestPath) {

        // Declared outside the try so the finally block can close whatever was opened before a
        // failure.
        ByteArrayInputStream is = null;
        DataOutputStream dos = null;
        HttpURLConnection conn = null;
        Map<String, String> responseMap = new HashMap<>();
        try {
            File file = new File(requestPath);
            // A random UUID as boundary is 36 characters long, so it cannot be confused with image
            // bytes in practice.
            String BOUNDARY = UUID.randomUUID().toString();  // 边界标识 随机生成
            String PREFIX = "--", LINE_END = "\r\n";
            String mUrl = "http://transcode.example/imageUpload.php";
            URL url = new URL(mUrl);
            StringBuilder sb = new StringBuilder();
            // Opening part header: "--", boundary, CRLF, then the disposition with field name
            // "file" and a fixed file name whatever the path, then the part type and a blank line.
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINE_END);
            /**
             * 这里重点注意：
             * name里面的值为服务器端需要key   只有这个key 才可以得到对应的文件
             * filename是文件的名字，包含后缀名的   比如:abc.png
             */
            sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"test.jpg\"" + LINE_END);
            sb.append("Content-Type: multipart/form-data; charset=" + "UTF-8" + LINE_END);
            sb.append(LINE_END);
            // Closing delimiter CRLF, "--", boundary, "--"; with a 36-character boundary that is 2
            // + 2 + 36 + 2 = 42 bytes.
            StringBuilder sbEnd = new StringBuilder();
            sbEnd.append(LINE_END);
            sbEnd.append(PREFIX);
            sbEnd.append(BOUNDARY);
            sbEnd.append(PREFIX);
            conn = (HttpURLConnection) url.openConnection();
            // The read timeout here is 5000 ms, far shorter than the one postVideo uses.
            conn.setReadTimeout(5000);
            conn.setDoInput(true);    // 允许输入
            conn.setDoOutput(true);   // 允许输出
            conn.setUseCaches(false);  // 不使用Cache
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");

            // The body carries the bytes ImageUtil.getSmallBitmap returns for the path, not the
            // file read directly.
            ByteArrayOutputStream baos = ImageUtil.getSmallBitmap(requestPath);
            long dataLength = baos.toByteArray().length;       //得到图片的长度
            is = new ByteArrayInputStream(baos.toByteArray());

            // Content-Length must equal exactly what is written: the image bytes plus the opening
            // and closing parts, measured with the same getBytes calls that write them.
            conn.setRequestProperty("Content-Length", "" + (dataLength + sb.toString().getBytes().length + sbEnd.toString().getBytes().length));
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            dos = new DataOutputStream(conn.getOutputStream());
            dos.write(sb.toString().getBytes());
            byte[] bytes = new byte[8192];
            int len = 0;

            // Copies the image into the request in chunks of up to 8192 bytes.
            while ((len = is.read(bytes)) != -1) {
                dos.write(bytes, 0, len);

            }
            dos.write(sbEnd.toString().getBytes());

            BufferedReader resultReader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            StringBuffer resultStrBuff = new StringBuffer();
            String resultServerResponse;
            // Reply lines are joined without line breaks.
            while ((resultServerResponse = resultReader.readLine()) != null) {
                resultStrBuff.append(resultServerResponse);
            }
            // The status code is stored as a decimal string next to the reply text.
            responseMap.put("ResponseCode", conn.getResponseCode() + "");
            responseMap.put("ResponseContent", resultStrBuff.toString());

        } catch (Exception e) {
            // Any failure replaces both entries with "ERROR", including values that were already
            // stored.
            responseMap.put("ResponseContent", "ERROR");
            responseMap.put("ResponseCode", "ERROR");
        } finally {
            try {
                // Closes the image stream, the request stream and the reply stream in that order;
                // an IOException while closing is only printed.
                if (is != null) {
                    is.close();
                }
                if (dos != null) {
                    dos.close();
                }
                if (conn != null && conn.getInputStream() != null) {
                    conn.getInputStream().close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
        return responseMap;

    }
}
