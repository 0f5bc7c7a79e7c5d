// Stand-in for a JSON library's exception under a third name (see json.JsonException).
package app.json;

public class JsonException extends S3.JsonException {
    public JsonException(String message) {
        super(message);
    }
}
