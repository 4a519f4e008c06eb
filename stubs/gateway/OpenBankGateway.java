/*
 * Stand-in for the bank's open-bank gateway, which no machine here reaches; it is not the bank's
 * code. It takes what AccessInvoker posts and answers what H5OpenBankServiceImpl reads: it decrypts
 * rq with cKey16, verifies the SHA256withRSA signature with ./pub_key.pem (the public half of the
 * stand-in ./pri_key.key), refuses a serial it has seen before (4001), and keeps its applications
 * and accounts in memory. GET /h5 is the customer's step at the bank: it opens the account or
 * records the transfer, then redirects.
 * Settings (system properties): gateway.port (8099), gateway.appId, gateway.cKey, gateway.cKey16.
 */
package gateway;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class OpenBankGateway {
    static final String APP_ID = System.getProperty("gateway.appId", "YOUR_APP_ID");
    static final String C_KEY = System.getProperty("gateway.cKey", "YOUR_CKEY");
    static final String C_KEY16 = System.getProperty("gateway.cKey16", "YOUR_CKEY16");

    private final Map<String, JSONObject> applications = new ConcurrentHashMap<>();
    private final Set<String> accounts = ConcurrentHashMap.newKeySet();
    private final Set<String> serials = ConcurrentHashMap.newKeySet();
    private final AtomicLong nextAccount = new AtomicLong(6228480000000001L);
    private final PublicKey publicKey;
    private String pageUrl;

    private OpenBankGateway() throws Exception {
        String pem = Files.readString(Path.of("pub_key.pem")).replaceAll("-----[A-Z ]+-----", "");
        publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(pem)));
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(Integer.getInteger("gateway.port", 8099));
        System.out.println("stand-in gateway on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port) throws Exception {
        OpenBankGateway gateway = new OpenBankGateway();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        gateway.pageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/h5?code=";
        server.createContext("/WcfServiceAccess/service1.svc/Access", gateway::access);
        server.createContext("/h5", gateway::page);
        server.start();
        return server;
    }

    private void access(HttpExchange exchange) throws IOException {
        JSONObject input = JSONObject.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String rqJson;
        try {
            rqJson = aes(Cipher.DECRYPT_MODE, input.getString("rq"));
        } catch (Exception e) {
            send(exchange, 200, answer("9001", "rq解密失败").toJSONString());
            return;
        }
        if (!verify(input.getString("sendsite") + input.getString("id") + input.getString("reqtime")
                + input.getString("method") + C_KEY + rqJson, input.getString("signature"))) {
            send(exchange, 200, answer("9002", "验签失败").toJSONString());
            return;
        }
        JSONObject output = answer("0000", "成功");
        output.put("sendsite", input.getString("sendsite"));
        output.put("id", input.getString("id"));
        output.put("restime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        output.put("method", input.getString("method"));
        try {
            output.put("rs", aes(Cipher.ENCRYPT_MODE, handle(JSONObject.parseObject(rqJson)).toJSONString()));
        } catch (Exception e) {
            throw new IOException(e);
        }
        send(exchange, 200, output.toJSONString());
    }

    private JSONObject handle(JSONObject rq) {
        if (!APP_ID.equals(rq.getString("appId"))) {
            return answer("1001", "appId无效");
        }
        String serial = rq.getString("serial");
        if (serial != null && !serials.add(serial)) {
            return answer("4001", "流水号重复");
        }
        String trCode = String.valueOf(rq.getString("TrCode"));
        switch (trCode) {
            case "H5transfer":
                if (!accounts.contains(rq.getString("accEBank"))) {
                    return answer("2001", "电子账户不存在");
                }
                // an account this stand-in opened: applied for like an opening
            case "H5open":
                String code = UUID.randomUUID().toString().replace("-", "");
                rq.put("done", false);
                applications.put(code, rq);
                JSONObject applied = answer("0000", "受理成功");
                applied.put("returnMsg", pageUrl + code);
                return applied;
            case "H5openquery":
            case "H5transferquery":
                JSONObject application = applications.get(String.valueOf(rq.getString("code")));
                if (application == null || !trCode.equals(application.getString("TrCode") + "query")) {
                    return answer("3001", "查询码不存在");
                }
                if (!application.getBooleanValue("done")) {
                    return answer("3002", "客户尚未完成办理");
                }
                JSONObject done = answer("0000", "办理成功");
                done.put("acq_trace", application.getString("serial"));
                for (String key : new String[] {"acc", "transMoney", "transType"}) {
                    done.put(key, application.getString(key));
                }
                return done;
            default:
                return answer("9003", "交易码不支持");
        }
    }

    /** The customer's step at the bank, then back to the caller's redirectUrl with the code. */
    private void page(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String code = query.get("code");
        JSONObject application = code == null ? null : applications.get(code);
        if (application == null) {
            send(exchange, 404, "unknown code");
            return;
        }
        synchronized (application) {
            if (!application.getBooleanValue("done")) {
                if ("H5open".equals(application.getString("TrCode"))) {
                    String acc = String.valueOf(nextAccount.getAndIncrement());
                    accounts.add(acc);
                    application.put("acc", acc);
                } else {
                    application.put("transMoney", query.get("transMoney"));
                    application.put("transType", query.get("transType"));
                }
                application.put("done", true);
            }
        }
        String redirectUrl = application.getString("redirectUrl");
        exchange.getResponseHeaders().set("Location",
                redirectUrl + (redirectUrl.contains("?") ? "&" : "?") + "code=" + code);
        send(exchange, 302, "");
    }

    private static JSONObject answer(String retCode, String retMsg) {
        JSONObject answer = new JSONObject();
        answer.put("RetCode", retCode);
        answer.put("RetMsg", retMsg);
        return answer;
    }

    private boolean verify(String text, String sign) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    private static String aes(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(C_KEY16.getBytes(StandardCharsets.UTF_8), 16), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
