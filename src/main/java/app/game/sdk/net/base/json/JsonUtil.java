package app.game.sdk.net.base.json;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The shared Jackson mapper; fields the beans do not hold are ignored.
 */
public class JsonUtil {
    /**
     * One instance does all the parsing; any setting changed here reaches every reply.
     */
    public static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Gives null for a body that is not JSON of that type.
     */
    public static <T> T fromJson(String json, TypeReference<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (Exception e) {
            // Malformed or empty bodies and type mismatches all come back as null, so callers must
            // handle null.
            return null;
        }
    }
}
