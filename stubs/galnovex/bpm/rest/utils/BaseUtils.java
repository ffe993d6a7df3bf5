// Stand-in for the workflow server client's helper: the "data" array of an answer.
package galnovex.bpm.rest.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

public final class BaseUtils {

    private BaseUtils() {
    }

    public static ArrayNode getData(JsonNode node) {
        JsonNode data = node == null ? null : node.get("data");
        return data instanceof ArrayNode ? (ArrayNode) data : null;
    }
}
