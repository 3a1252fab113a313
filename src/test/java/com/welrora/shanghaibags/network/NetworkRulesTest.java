/*
 * Checks two rules of the network layer without a device. LoginEntity.getParams must build a map
 * holding cmd, a timestamp ts in seconds, and a params map whose verify field is the lowercase hex
 * MD5 of cmd, ts, the parameter values and a fixed salt. NetWork.flatResponse must turn a
 * Gson-parsed HttpResult into an Observable that emits the body on success, or fails with an
 * APIException that carries the answer's code and message. The md5 helper recomputes the signature
 * on its own, and parse gives Gson the full generic answer type.
 */
package com.welrora.shanghaibags.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrora.shanghaibags.model.VerifyResult;
import com.welrora.shanghaibags.network.apiEntity.LoginEntity;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the network layer rests on: the md5 signature of a request and the answer envelope.
 */
public class NetworkRulesTest {

    /**
     * Encodes each digest byte as two lowercase hex digits, high nibble first, so leading zeros
     * are kept: the byte 0x0a gives "0a", and the 16-byte digest gives 32 characters.
     */
    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    @Test
    public void loginRequestIsSignedWithCmdTsValuesInOrderAndSalt() throws Exception {
        // The password contains a space, so the test also shows that values enter the signature as
        // typed, not URL-encoded.
        Map<String, Object> request = new LoginEntity().getParams("13800138000", "pass word");

        assertEquals("login_new", request.get("cmd"));
        String ts = (String) request.get("ts");
        long now = System.currentTimeMillis() / 1000;
        // ts counts seconds, not milliseconds; the 5 s tolerance covers the gap between the call
        // and this clock read.
        assertTrue(Math.abs(now - Long.parseLong(ts)) <= 5);

        Map<?, ?> params = (Map<?, ?>) request.get("params");
        assertEquals("13800138000", params.get("phone"));
        assertEquals("pass word", params.get("password"));
        // The values go in as password, then phone, which is the alphabetical order of their keys,
        // followed by the salt.
        assertEquals(md5("login_new" + ts + "pass word" + "13800138000" + "security"), params.get("verify"));
    }

    /**
     * The anonymous TypeToken subclass keeps the type argument, so Gson builds body as the
     * requested class rather than as a generic map.
     */
    private static <T> HttpResult<T> parse(String json, TypeToken<HttpResult<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    @Test
    public void flatResponseEmitsTheBodyOnSuccess() {
        // A resultCode of 1 counts as success here.
        HttpResult<VerifyResult> result = parse(
                "{\"resultCode\":1,\"resultMessage\":\"\",\"body\":{\"isSetPwd\":1}}",
                new TypeToken<HttpResult<VerifyResult>>() {
                });
        assertTrue(result.isSuccess());

        TestSubscriber<VerifyResult> subscriber = new TestSubscriber<>();
        NetWork.flatResponse(result).subscribe(subscriber);

        subscriber.assertNoErrors();
        subscriber.assertCompleted();
        subscriber.assertValueCount(1);
        assertEquals(1, subscriber.getOnNextEvents().get(0).getIsSetPwd());
    }

    @Test
    public void flatResponseFailsWithTheCodeAndMessageOfAnErrorAnswer() {
        // The error answer has no body field at all, and resultCode 3 makes isSuccess false.
        HttpResult<Object> result = parse(
                "{\"resultCode\":3,\"resultMessage\":\"请先设置密码\"}",
                new TypeToken<HttpResult<Object>>() {
                });
        assertFalse(result.isSuccess());

        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        NetWork.flatResponse(result).subscribe(subscriber);

        // The Observable must fail before emitting anything, so a caller never sees a null body.
        subscriber.assertNoValues();
        subscriber.assertError(NetWork.APIException.class);
        NetWork.APIException e = (NetWork.APIException) subscriber.getOnErrorEvents().get(0);
        assertEquals(3, e.getCode());
        assertEquals("请先设置密码", e.getMessage());
    }
}
