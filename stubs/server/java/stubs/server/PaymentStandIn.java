/*
 * Stand-in for the payment server of the vendored payment SDK (com.valdano.android.sdk), which
 * cannot be had: a payment server that never takes money. BackendStandIn registers it on its own
 * port (127.0.0.1 only); the SDK reaches it through its stored server address
 * (NetworkConstants.saveIP, read outside PRODUCTION). It answers what the SDK sends, as the SDK
 * builds it (headers of HeaderInterceptor and RequestManager, JSON bodies):
 * - POST /v3/debit (the SDK's debit path): body {data, sdkContext, phonePeContext}, data the
 *   merchant's request as base64 JSON {merchantId, transactionId, amount}. The payment is kept as
 *   FAILED and the debit declined with the error the SDK reads: HTTP 400
 *   {onSuccess: false, code: "PAYMENT_DECLINED", message}; a body it cannot read is BAD_REQUEST.
 * - GET /v3/transaction/{merchantId}/{transactionId}/status: that payment, unpaid, as the SDK's
 *   TransactionStatus reads it: {onSuccess: false, message, data: {merchantId, transactionId,
 *   amount, paymentState: "FAILED", payResponseCode}}; an unknown one is 404 TRANSACTION_NOT_FOUND.
 * It holds no merchant key, so it checks no X-VERIFY checksum, and nothing it answers is a success.
 */
package stubs.server;

import static stubs.server.BackendStandIn.GSON;
import static stubs.server.BackendStandIn.obj;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each debit in PAYMENTS only in memory, emptied by every register call, so a status query
 * made after BackendStandIn registers it again answers 404 even for an earlier transaction; handle
 * serialises both endpoints on that map, and a repeated merchantId/transactionId pair replaces the
 * earlier payment.
 */
final class PaymentStandIn {
    /** The payments by merchantId/transactionId. */
    static final Map<String, JsonObject> PAYMENTS = new HashMap<>();

    static void register(HttpServer server) {
        PAYMENTS.clear();
        server.createContext("/v3/", PaymentStandIn::handle);
    }

    static void handle(HttpExchange ex) throws IOException {
        String[] seg = ex.getRequestURI().getPath().substring(1).split("/");
        String method = ex.getRequestMethod(), body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code = 404;
        JsonObject out = error("NOT_FOUND", "no endpoint " + method + " " + ex.getRequestURI().getPath());
        synchronized (PAYMENTS) {
            if (method.equals("POST") && seg.length == 2 && seg[1].equals("debit")) {
                code = 400;
                try {
                    JsonObject p = payment(body);
                    PAYMENTS.put(p.get("merchantId").getAsString() + "/" + p.get("transactionId").getAsString(), p);
                    out = error("PAYMENT_DECLINED", "The payment failed: this server takes no money");
                } catch (RuntimeException e) {
                    out = error("BAD_REQUEST", "the debit's data is not a base64 JSON request: " + e);
                }
            } else if (method.equals("GET") && seg.length == 5 && seg[1].equals("transaction") && seg[4].equals("status")) {
                JsonObject p = PAYMENTS.get(seg[2] + "/" + seg[3]);
                if (p != null) {
                    code = 200;
                    out = obj("onSuccess", false, "message", "Payment " + p.get("paymentState").getAsString(), "data", p);
                } else {
                    out = error("TRANSACTION_NOT_FOUND", "no transaction " + seg[3] + " of merchant " + seg[2]);
                }
            }
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        BackendStandIn.send(ex, code, GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** The merchant's request of a debit body, as a payment that failed. */
    static JsonObject payment(String body) {
        String data = JsonParser.parseString(body).getAsJsonObject().get("data").getAsString();
        JsonObject request = JsonParser.parseString(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8)).getAsJsonObject();
        return obj("merchantId", request.get("merchantId").getAsString(), "transactionId", request.get("transactionId").getAsString(),
                "amount", request.get("amount").getAsLong(), "paymentState", "FAILED", "payResponseCode", "DECLINED");
    }

    static JsonObject error(String code, String message) {
        return obj("onSuccess", false, "code", code, "message", message);
    }
}
