package app.thirdparty.common.util;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signing for requests and the "resultStatus={..};memo={..};result={..}" form of payment results.
 */
public class ToastUtils {
    /**
     * HmacSHA256 of data with key, as lowercase hex.
     */
    public static String sign(String data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
            // Two zero-padded hex digits per byte: byte 0x0a gives "0a", so the SHA-256 result is
            // always 64 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String buildResult(int code, String memo, String result) {
        // memo and result must not contain ';', or parseResult splits them apart.
        return "resultStatus={" + code + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * The result of a payment that the user cancelled (6001).
     */
    public static String defaultResult() {
        return buildResult(6001, "用户取消", "");
    }

    /**
     * Reads resultStatus, memo and result out of a result string.
     */
    public static Map<String, String> parseResult(String result) {
        Map<String, String> parts = new HashMap<>();
        // Segments with no key before "={" or no closing "}" are skipped; a repeated key keeps its
        // last value.
        for (String segment : result.split(";")) {
            int open = segment.indexOf("={");
            if (open > 0 && segment.endsWith("}")) {
                // "resultStatus={9000}" becomes the key resultStatus with the value 9000.
                parts.put(segment.substring(0, open), segment.substring(open + 2, segment.length() - 1));
            }
        }
        return parts;
    }
}
