package app.net.api;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xqhy.gamesdk.network.bean.ResponseBean;

/**
 * Reads a reply of the given request as a ResponseBean with untyped data.
 */
public class ErrorTypeRef extends TypeReference<ResponseBean<Object>> {
    /**
     * The type comes from the superclass, ResponseBean<Object>, not from the request passed in.
     */
    public ErrorTypeRef(SignedRequest request) {
    }
}
